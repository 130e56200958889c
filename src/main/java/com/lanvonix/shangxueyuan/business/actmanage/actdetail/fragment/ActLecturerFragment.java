/*
 * Shows the lecturers of one course as a single-page list, with a bottom button that opens the
 * lecturer settings screen to add one. The list presenter gets the course id in onCreate, before
 * any load. Each item can be edited or removed. A removal is confirmed in a dialog and then sent
 * through the remove presenter. The presenter reports back through onRemoveSuccess or
 * onRemoveFail. An ActLecturerChangeEvent on the RxBus reloads the first page. After every
 * first-page result, the bottom button's label and enabled state are recomputed from the adapter's
 * item count.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.OnItemClickListener;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.YXBaseListFragment;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.adapter.ActManagerLecturerAdapter;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ActMemberLecturerBean;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.event.ActLecturerChangeEvent;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.interfaces.ActLecturerRemoveContract;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.manager.ManagerLecturerSettingActivity;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.presenter.ActLecturerPresenter;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.presenter.ActLecturerRemovePresenter;
import com.lanvonix.shangxueyuan.business.releasetask.dialog.ConfirmDialog;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

@YXCreatePresenter(presenter = {ActLecturerPresenter.class, ActLecturerRemovePresenter.class})
public class ActLecturerFragment extends YXBaseListFragment implements ActLecturerRemoveContract.IView {

    @YXPresenterVariable
    ActLecturerPresenter mListPresenter;
    @YXPresenterVariable
    ActLecturerRemovePresenter mRemovePresenter;
    private long courseId;
    private TextView tv_command_btn;

    // Stores the id under "courseId" in the arguments, so onCreate can read it back when the
    // fragment is recreated; without arguments courseId stays 0.
    public static ActLecturerFragment getInstance(long courseId) {
        ActLecturerFragment fragment = new ActLecturerFragment();
        Bundle args = new Bundle();
        args.putLong("courseId", courseId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            courseId = getArguments().getLong("courseId");
        }
        mListPresenter.setCourseId(courseId);
        // Registration here is paired with unregister in onDestroy, so events are received for the
        // whole fragment lifetime, including while no view exists.
        RxBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        // The bottom bar is inflated without attaching it (attachToRoot false) and handed to
        // setBottomView for the base list to place.
        final View buttonView = inflater.inflate(R.layout.act_manager_bottom_command_layout, container, false);
        setBottomView(buttonView);
        tv_command_btn = buttonView.findViewById(R.id.tv_command_btn);
        tv_command_btn.setOnClickListener(view1 ->
                ManagerLecturerSettingActivity.invoke(mContext, courseId));
        // Runs once as soon as the button exists, so it has a label before the first page arrives;
        // later results refresh it again.
        updateCommandBtnState();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only the first page is ever loaded, which fits the ten-lecturer cap enforced by the
        // bottom button.
        mRecyclerView.setLoadingMoreEnabled(false);
    }

    @Override
    protected BaseAdapter initAdapter() {
        ActManagerLecturerAdapter adapter = new ActManagerLecturerAdapter(mContext);
        // Clicks are routed by the id of the clicked child view; ids other than edit and remove
        // are ignored.
        adapter.setOnItemClickListener((OnItemClickListener<ActMemberLecturerBean>) (view, actMemberLecturerBean, i) -> {
            switch (view.getId()) {
                case R.id.tv_command_edit:
                    ManagerLecturerSettingActivity.invoke(mContext, courseId, actMemberLecturerBean);
                    break;
                case R.id.tv_command_remove:
                    //移除
                    ConfirmDialog mConfirmDialog = ConfirmDialog.newInstance("确认移除？", "移除后内容无法恢复", "确定", "取消");
                    mConfirmDialog.show(getActivity().getFragmentManager(), "showTip");
                    // The remove request is sent only when the dialog's OK is pressed; cancelling
                    // leaves the list untouched.
                    mConfirmDialog.setOnClickOkListener(() -> mRemovePresenter.removeLecturer(courseId, actMemberLecturerBean.getId()));
                    break;
            }
        });
        return adapter;
    }

    @Override
    protected void showErrorView(String errorMsg) {
        // Whatever message is passed in is replaced by the fixed prompt saying no lecturer has
        // been added, so failures and empty lists look the same.
        super.showErrorView("您还未添加主讲人");
    }

    @Override
    public void onFirstPageSuccess() {
        super.onFirstPageSuccess();
        updateCommandBtnState();
    }

    @Override
    public void onFirstPageError(Error errMsg) {
        super.onFirstPageError(errMsg);
        updateCommandBtnState();
    }

    private void updateCommandBtnState() {
        // The limit of 10 is hard-coded, e.g. 3 items give "添加主讲人3/10" with the button enabled,
        // while 10 items disable it.
        tv_command_btn.setText(String.format("添加主讲人%d/%d", mAdapter.getItemCount(), 10));
        tv_command_btn.setEnabled(mAdapter.getItemCount() < 10);
    }

    @Override
    public void onRemoveSuccess() {
        ToastManager.showMsgSystem("移除成功");
        // Calls the base class's doBusiness rather than any override, to run the list's business
        // step again after a removal.
        super.doBusiness();
    }

    @Override
    public void onRemoveFail(String errorCode, String errorMsg) {
        // On failure the list is not reloaded; only the server's message is shown.
        ToastManager.showMsgSystem(errorMsg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActLecturerChangeEvent event) {
        // Delivered on the main thread, so refetching the first page can touch the list directly.
        if (event != null) {
            mFetcher.fetchFirstPage();
        }
    }
}
