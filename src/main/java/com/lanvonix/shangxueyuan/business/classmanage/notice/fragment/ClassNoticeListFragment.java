/*
 * Shows a paged list of class notices for one class and notice type, and lets the user delete a
 * notice or open its detail. getInstance stores the class id and type as arguments. onCreate reads
 * them back and hands them to ClassNoticePresenter, which builds each list request. The adapter's
 * click listener either confirms a delete and forwards it to ClassNoticeDeletePresenter, or opens
 * the detail screen. The delete result comes back through deleteSuccess or deleteFail, and a
 * ClassNoticeListRefreshEvent on the EventBus also reloads the list, for example after
 * ClassNoticeDetailPresenter marks a notice read.
 */
package com.lanvonix.shangxueyuan.business.classmanage.notice.fragment;

import android.os.Bundle;

import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.YXBaseListFragment;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.business.classmanage.notice.ClassNoticeTypeEnum;
import com.lanvonix.shangxueyuan.business.classmanage.notice.activity.ClassNoticeDetailActivity;
import com.lanvonix.shangxueyuan.business.classmanage.notice.adapter.ClassNoticeAdapter;
import com.lanvonix.shangxueyuan.business.classmanage.notice.event.ClassNoticeListRefreshEvent;
import com.lanvonix.shangxueyuan.business.classmanage.notice.interfaces.ClassNoticeDeleteContract;
import com.lanvonix.shangxueyuan.business.classmanage.notice.presenter.ClassNoticeDeletePresenter;
import com.lanvonix.shangxueyuan.business.classmanage.notice.presenter.ClassNoticePresenter;
import com.lanvonix.shangxueyuan.business.releasetask.dialog.ConfirmDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@YXCreatePresenter(presenter = {ClassNoticePresenter.class, ClassNoticeDeletePresenter.class})
public class ClassNoticeListFragment extends YXBaseListFragment implements ClassNoticeDeleteContract.IView {

    // Argument keys shared by getInstance and onCreate; both must use the same strings, or the
    // values read back are null.
    public static final String CLASS_ID = "classId";
    public static final String TYPE = "type";
    @YXPresenterVariable
    private ClassNoticePresenter mNoticePresenter;
    @YXPresenterVariable
    private ClassNoticeDeletePresenter mDeletePresenter;

    // Passes the arguments in a Bundle rather than a constructor, so the platform can restore them
    // when it re-creates the fragment.
    public static ClassNoticeListFragment getInstance(String classId, ClassNoticeTypeEnum typeEnum) {
        ClassNoticeListFragment listFragment = new ClassNoticeListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(CLASS_ID, classId);
        bundle.putSerializable(TYPE, typeEnum);
        listFragment.setArguments(bundle);
        return listFragment;
    }

    private String mClassId;
    private ClassNoticeTypeEnum mType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must have been set through getInstance; without them getArguments()
        // returns null and this line throws.
        mClassId = getArguments().getString(CLASS_ID);
        mType = (ClassNoticeTypeEnum) getArguments().getSerializable(TYPE);
        // The list presenter needs its class id and type before any list request, because its
        // query reads both.
        mNoticePresenter.setParameter(mClassId, mType);
        // Registered here and unregistered in onDestroy, so refresh events reach only a live
        // fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    protected BaseAdapter initAdapter() {
        ClassNoticeAdapter adapter = new ClassNoticeAdapter(getContext());
        // One listener serves the whole row: a click on the delete button's id takes the confirm
        // path, and a click on any other view opens the notice detail.
        adapter.setOnItemClickListener((v, bean, position) -> {
            if (v.getId() == R.id.tv_notice_delete) {
                ConfirmDialog confirmDialog = ConfirmDialog.newInstance(null,
                        "您确认要删除该条公告吗？",
                        "确定");
                confirmDialog.show(getActivity().getFragmentManager(), "delete");
                // The delete request goes out only after the user confirms; its result arrives
                // later in deleteSuccess or deleteFail.
                confirmDialog.setOnClickOkListener(() -> {
                    mDeletePresenter.deleteNotice(bean.getId());
                    confirmDialog.dismiss();
                });
                return;
            }
            ClassNoticeDetailActivity.invoke(getContext(), bean.getId());
        });
        return adapter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void deleteSuccess() {
        YXToastUtil.showToast("删除成功");
        // Reloads the list so the deleted notice disappears from it.
        refresh();
    }

    @Override
    public void deleteFail(String message) {
        YXToastUtil.showToast(message);
    }

    // Delivered on the main thread, so refresh() may touch the views even when the event was
    // posted from a network callback.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClassNoticeListRefreshEvent event) {
        refresh();
    }

}
