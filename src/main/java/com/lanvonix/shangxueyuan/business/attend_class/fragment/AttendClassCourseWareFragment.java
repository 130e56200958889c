/*
 * Shows a lesson's courseware as a clickable list and enables a button that opens the lesson's
 * comment screen. On the first view creation it inflates and binds the layout, builds the list
 * adapter and asks the presenter for data. The presenter answers through showData, which drops
 * video resources and decides whether the comment button is enabled. Tapping a row hands the
 * resource's extension, URLs and name to ResUtils, which picks how to open it. clickCommentClass,
 * wired by the generated view binding, opens the comment screen for the "id" extra of the host
 * activity's intent.
 */
package com.lanvonix.shangxueyuan.business.attend_class.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpFragment;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.business.attend_class.activity.AttendClassMyActivity;
import com.lanvonix.shangxueyuan.business.attend_class.adapter.AttendClassCourseWareAdapter;
import com.lanvonix.shangxueyuan.business.attend_class.bean.AttendClassCourseWareBean;
import com.lanvonix.shangxueyuan.business.attend_class.bean.AttendClassHomeBean;
import com.lanvonix.shangxueyuan.business.attend_class.interfaces.AttendClassCourseWareContract;
import com.lanvonix.shangxueyuan.business.attend_class.presenter.AttendClassCourseWarePresenter;
import com.lanvonix.shangxueyuan.customerviews.YXRecyclerView;
import com.lanvonix.shangxueyuan.customerviews.emptyview.EmptyView;
import com.lanvonix.shangxueyuan.util.NoFastClickUtils;
import com.lanvonix.shangxueyuan.util.ResUtils;

import java.util.ArrayList;
import java.util.List;

@YXCreatePresenter(presenter = AttendClassCourseWarePresenter.class)
public class AttendClassCourseWareFragment extends YXBaseMvpFragment implements AttendClassCourseWareContract.IView {
    /**
     * Root kept after the first inflation, so the layout is built, bound and loaded only once per
     * fragment instance.
     */
    private View mView;

    /**
     * Must be set before onCreateView runs, because onRefreshData calls it with no null check.
     */
    @YXPresenterVariable
    AttendClassCourseWareContract.IPresenter mPresenter;

    /**
     * Both views are assigned by the generated binding during ButterKnife.bind and set back to
     * null on unbind, which is why showData checks mRecyclerView first.
     */
    YXRecyclerView<AttendClassCourseWareBean,AttendClassCourseWareAdapter.ViewHolder> mRecyclerView;
    FrameLayout mCommentClassView;

    public static AttendClassCourseWareFragment newInstance() {
        AttendClassCourseWareFragment fragment = new AttendClassCourseWareFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning the cached view skips binding again and skips a second data request when the
        // view is created again.
        if (mView != null) {
            return mView;
        }
        mView = inflater.inflate(R.layout.fragment_attend_class_course_ware, container, false);
        ButterKnife.bind(this, mView);
        // Starts disabled; showData enables it only once it sees a lesson status other than
        // "notStarted".
        mCommentClassView.setEnabled(false);
        initListView();
        // Data is requested only after binding, since showData writes into the bound views.
        onRefreshData();
        return mView;
    }

    private void initListView() {
        // With no activity attached, no adapter is set, because the empty view needs a context.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        AttendClassCourseWareAdapter adapter = new AttendClassCourseWareAdapter();
        adapter.setEmptyView(new EmptyView.Builder(activity).setTextContent("暂无课件").build());
        // The position indexes the adapter's current data, which is the filtered list passed to
        // setAll, so video resources never reach this handler.
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            AttendClassCourseWareBean data = adapter.getData().get(position);
            ResUtils.selectResourcePlayWay(AttendClassCourseWareFragment.this,
                    data.getResourceExt(),
                    data.getResourceUrl(),
                    data.getResourcePreviewUrl(),
                    data.getResourceName());
        });
        mRecyclerView.setAdapter(adapter);
    }

    public void onRefreshData() {
        mPresenter.requestData();
    }

    @Override
    public void showData(AttendClassHomeBean.DataBean data) {
        if (mRecyclerView == null) {
            return;
        }
        // Null data keeps the button disabled; any other status, including a null one, enables it.
        mCommentClassView.setEnabled(data != null && !"notStarted".equals(data.getLessonStatus()));
        List<AttendClassCourseWareBean> list = data != null ? data.getLessonResourceVOList() : null;
        // A null data object, a null list and an empty list all reach setAll as null.
        if (list == null || list.isEmpty()) {
            mRecyclerView.setAll(null);
            return;
        }
        //视频资源不在课件列表中显示
        List<AttendClassCourseWareBean> listResult = new ArrayList<>();
        // Example: resources typed document, video and image give a two-item list; a resource with
        // a null type is kept, because the comparison is called on the literal.
        for (AttendClassCourseWareBean bean : list){
            if (!"video".equals(bean.getResourceType())){
                listResult.add(bean);
            }
        }
        mRecyclerView.setAll(listResult);
    }

    void clickCommentClass() {
        // A click that follows the previous one too quickly, as judged by NoFastClickUtils, is
        // ignored.
        if (NoFastClickUtils.isFastDoubleClick()) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The lesson id comes from the host activity's launch intent, not from this fragment's
        // arguments, which newInstance leaves empty.
        String id = activity.getIntent().getStringExtra("id");
        if (TextUtils.isEmpty(id)) {
            return;
        }
        AttendClassMyActivity.invoke(activity, id);
    }
}
