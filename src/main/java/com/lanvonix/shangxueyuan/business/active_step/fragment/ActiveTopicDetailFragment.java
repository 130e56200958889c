/*
 * Shows one activity segment, either a task or a discussion, as a paged list of replies under a
 * header that describes the segment. The segment bean arrives through the fragment arguments and
 * is kept in mTopicDetailBean, which the header, the click handlers, the empty-state text and the
 * submit counter all read. After the view is built, a posted step passes the segment id to the
 * list presenter, fills the header and requests the first page. Each page result then refreshes
 * the submit count. Deleting or liking a reply goes through its own presenter and comes back
 * through the delete and like callbacks, and an RxBus event can trigger a reload.
 */
package com.lanvonix.shangxueyuan.business.active_step.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.OnItemClickListener;
import com.lanvonix.lib.yx_basic_library.util.GlideApp;
import com.lanvonix.lib.yx_basic_library.util.YXDateFormatUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.YXBaseListFragment;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.abeijing.customviews.CustomExpandableTextView;
import com.lanvonix.shangxueyuan.business.active_common.report.ActiveSegmentReportActivity;
import com.lanvonix.shangxueyuan.business.active_step.activity.ActiveReplyDetailActivity;
import com.lanvonix.shangxueyuan.business.active_step.adapter.ActiveTopicReplyAdapter;
import com.lanvonix.shangxueyuan.business.active_step.bean.ActiveMaterialBean;
import com.lanvonix.shangxueyuan.business.active_step.bean.ActiveTopicDetailBean;
import com.lanvonix.shangxueyuan.business.active_step.bean.ActiveTopicReplyBean;
import com.lanvonix.shangxueyuan.business.active_step.event.ActiveRefreshTopicCompletionEvent;
import com.lanvonix.shangxueyuan.business.active_step.event.ActiveRefreshTopicReplyEvent;
import com.lanvonix.shangxueyuan.business.active_step.interfaces.ActiveReplyDeleteContract;
import com.lanvonix.shangxueyuan.business.active_step.interfaces.ActiveReplyLikeContract;
import com.lanvonix.shangxueyuan.business.active_step.presenter.ActiveReplyDeletePresenter;
import com.lanvonix.shangxueyuan.business.active_step.presenter.ActiveReplyLikePresenter;
import com.lanvonix.shangxueyuan.business.active_step.presenter.ActiveReplyListPresenter;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.activity.PersonalHomePageActivity;
import com.lanvonix.shangxueyuan.business.releasetask.dialog.ConfirmDialog;
import com.lanvonix.shangxueyuan.customerviews.VoicePlayView;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.ArrayList;
import java.util.List;

@YXCreatePresenter(presenter = {ActiveReplyListPresenter.class, ActiveReplyDeletePresenter.class, ActiveReplyLikePresenter.class})
public class ActiveTopicDetailFragment extends YXBaseListFragment implements ActiveReplyDeleteContract.IView, ActiveReplyLikeContract.IView {

    @YXPresenterVariable
    ActiveReplyListPresenter mPresenter;
    @YXPresenterVariable
    ActiveReplyDeletePresenter mDeletePresenter;
    @YXPresenterVariable
    ActiveReplyLikePresenter mLikePresenter;

    // Bundle key under which getInstance stores the segment bean and onCreate reads it back.
    private static final String DATA = "data";

    private ActiveTopicReplyAdapter mAdapter;
    private View mHeadView;
    private TextView tv_title;
    private TextView tv_status;
    private TextView tv_label;
    private TextView tv_start_time;
    private TextView tv_end_time;
    private TextView tv_submit_count;
    private TextView tv_complete_detail;
    private ImageView iv_type_icon;
    private LinearLayout ll_time;
    private LinearLayout ll_content;
    VoicePlayView voicePlayView;
    private CustomExpandableTextView custom_expandable_view;
    private FrameLayout fl_images_container;
    private FrameLayout fl_voicePlayView_15;
    private LinearLayout ly_voicePlayView;
    // Created on the first header fill that has image attachments, and reused on later refreshes.
    private ActiveImagesFragment mImagesFragment;

    // Current segment, replaced by refreshHeadData and refreshCompletionData; click handlers read
    // it when they fire, so they always see the newest bean.
    private ActiveTopicDetailBean mTopicDetailBean;

    // Passes the bean through the arguments Bundle as a Serializable rather than a field, so
    // onCreate can read it back from getArguments.
    public static ActiveTopicDetailFragment getInstance(ActiveTopicDetailBean data){
        ActiveTopicDetailFragment fragment = new ActiveTopicDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(DATA, data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was built through getInstance; without arguments getArguments()
        // returns null here.
        mTopicDetailBean = (ActiveTopicDetailBean) getArguments().getSerializable(DATA);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The header is inflated with the RecyclerView as parent only for layout params, then
        // attached as a list header rather than a child.
        initHeadView(mRecyclerView);
        mRecyclerView.addHeaderView(mHeadView);
        // With no bean nothing is fetched. showErrorView and setSubmitCount read
        // mTopicDetailBean, so they expect it to be set.
        if (mTopicDetailBean == null){
            showEmptyView();
        }else {
            // The segment id is handed to the list presenter before the first page is requested.
            // The header fill and the fetch run later, when the view's message queue reaches this
            // task, not inside onCreateView.
            mRecyclerView.post(() -> {
                mPresenter.setSegmentId(mTopicDetailBean.getSegmentId());
                setHeaderData(mTopicDetailBean);
                mFetcher.fetchFirstPage();
            });
        }
        // Registration follows the view lifecycle and is undone in onDestroyView, so onEvent can
        // only fire while the header views exist.
        RxBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (voicePlayView != null){
            // Playback of the header voice clip stops whenever the fragment leaves the screen.
            voicePlayView.stopPlaying();
        }
    }

    @Override
    protected BaseAdapter initAdapter() {
        mAdapter = new ActiveTopicReplyAdapter(getActivity());
        // One listener serves every clickable part of a reply row, and view.getId() picks the
        // action. Any id not listed opens the reply detail.
        mAdapter.setOnItemClickListener((OnItemClickListener<ActiveTopicReplyBean>) (view, data, position) -> {
            switch (view.getId()){
                case R.id.iv_avatar:
                case R.id.user_info_card:
                    PersonalHomePageActivity.invoke(mContext, String.valueOf(data.getCreatorId()));
                    break;
                case R.id.tv_praise_count:
                    mLikePresenter.replyLike(data.getTopicReplyId());
                    break;
                case R.id.tv_delete:
                    // A loading dialog is shown only after the user confirms; deleteSuccess or
                    // deleteFail dismisses it.
                    ConfirmDialog confirmDialog = ConfirmDialog.newInstance("", "确定删除?", "确定");
                    confirmDialog.show(getActivity().getFragmentManager(), "");
                    confirmDialog.setOnClickOkListener(() -> {
                        showLoadingDialog();
                        mDeletePresenter.delete(data.getTopicReplyId());
                    });
                    break;
                default:
                    // The segment type comes from the current header bean, not from the reply.
                    ActiveReplyDetailActivity.invoke(getContext(), data, mTopicDetailBean.getSegmentType(), 1);
                    break;
            }
        });
        return mAdapter;
    }

    // Replaces the whole header with the new bean, but does not reload the reply list.
    public void refreshHeadData(ActiveTopicDetailBean data){
        mTopicDetailBean = data;
        setHeaderData(mTopicDetailBean);
    }

    // Updates only the completion line, shown as reply-people count over applied count, e.g. 3 of
    // 10 gives "3/10". The rest of the header is left as it was. Segment types other than task and
    // discussion leave the line untouched.
    public void refreshCompletionData(ActiveTopicDetailBean data) {
        mTopicDetailBean = data;
        switch (data.getSegmentType()){
            case task:
                if (data.isSelf()) {
                    tv_complete_detail.setVisibility(View.VISIBLE);
                    tv_complete_detail.setText(String.format("完成情况 %d/%d", data.getReplyPeopleCount(), data.getAppliedCount()));
                }else {
                    tv_complete_detail.setVisibility(View.GONE);
                }
                break;
            case discussion:
                if (data.isSelf()) {
                    tv_complete_detail.setVisibility(View.VISIBLE);
                    tv_complete_detail.setText(String.format("发言情况 %d/%d", data.getReplyPeopleCount(), data.getAppliedCount()));
                }else {
                    tv_complete_detail.setVisibility(View.GONE);
                }
                break;
        }
    }

    private void initHeadView(ViewGroup container){
        mHeadView =  LayoutInflater.from(getContext()).inflate(R.layout.active_topic_detail_head, container, false);
        tv_title = mHeadView.findViewById(R.id.tv_title);
        tv_status = mHeadView.findViewById(R.id.tv_status);
        iv_type_icon = mHeadView.findViewById(R.id.iv_type_icon);
        tv_label = mHeadView.findViewById(R.id.tv_label);
        ll_time = mHeadView.findViewById(R.id.ll_time);
        tv_start_time = mHeadView.findViewById(R.id.tv_start_time);
        tv_end_time = mHeadView.findViewById(R.id.tv_end_time);
        ll_content = mHeadView.findViewById(R.id.ll_content);
        custom_expandable_view = mHeadView.findViewById(R.id.custom_expandable_view);
        tv_submit_count = mHeadView.findViewById(R.id.tv_submit_count);
        tv_complete_detail = mHeadView.findViewById(R.id.tv_complete_detail);
        fl_images_container = mHeadView.findViewById(R.id.fl_images_container);
        fl_voicePlayView_15 = mHeadView.findViewById(R.id.fl_voicePlayView_15);
        ly_voicePlayView = mHeadView.findViewById(R.id.ly_voicePlayView);
        voicePlayView = mHeadView.findViewById(R.id.voicePlayView);

        // Opens the report screen for the segment held at click time, so a later refresh changes
        // the target.
        tv_complete_detail.setOnClickListener(view -> {
            ActiveSegmentReportActivity.invoke(getActivity(), mTopicDetailBean.getSegmentId(), mTopicDetailBean.getSegmentType());
        });
    }

    private void setHeaderData(ActiveTopicDetailBean data){
        // Closes any dialog still open from an earlier action before the header is redrawn.
        dismissDialog();
        tv_title.setText(data.getTitle());
        switch (data.getSegmentType()){
            case task:
                tv_status.setVisibility(View.VISIBLE);
                // A null time type hides the whole time row. Time types not listed below show the
                // row but leave its texts unchanged.
                if (data.getTimeType() != null) {
                    ll_time.setVisibility(View.VISIBLE);
                    switch (data.getTimeType()){
                        case custom:
                        case only_in_progress:
                            tv_start_time.setText(String.format("开始时间: %s", YXDateFormatUtil.getActiveTime(data.getStartTime())));
                            tv_end_time.setText(String.format("截止时间: %s", YXDateFormatUtil.getActiveTime(data.getEndTime())));
                            break;
                        case all_public:
                            tv_start_time.setText(String.format("开始时间: %s", YXDateFormatUtil.getActiveTime(data.getStartTime())));
                            // For all_public only the start time is formatted; the end label is
                            // fixed text.
                            tv_end_time.setText("截止时间: 未设定，始终开放");
                            break;
                    }
                }else {
                    ll_time.setVisibility(View.GONE);
                }

                // The completion counter is shown only when isSelf() is true; other viewers see it
                // hidden.
                if (data.isSelf()) {
                    tv_complete_detail.setVisibility(View.VISIBLE);
                    tv_complete_detail.setText(String.format("完成情况 %d/%d", data.getReplyPeopleCount(), data.getAppliedCount()));
                }else {
                    tv_complete_detail.setVisibility(View.GONE);
                }
                break;
            case discussion:
                tv_status.setVisibility(View.GONE);
                ll_time.setVisibility(View.GONE);

                if (data.isSelf()) {
                    tv_complete_detail.setVisibility(View.VISIBLE);
                    tv_complete_detail.setText(String.format("发言情况 %d/%d", data.getReplyPeopleCount(), data.getAppliedCount()));
                }else {
                    tv_complete_detail.setVisibility(View.GONE);
                }
                break;
        }
        tv_label.setText(data.getSegmentTypeName());
        GlideApp.with(this).load(data.getSegmentTypeIcon()).into(iv_type_icon);

        // Set for every segment type, although a discussion has already hidden this view.
        tv_status.setText("[" + data.getStatusName() + "]");
        if(TextUtils.isEmpty(data.getDescription())){
            custom_expandable_view.setVisibility(View.GONE);
        }else {
            custom_expandable_view.setVisibility(View.VISIBLE);
            custom_expandable_view.setText(data.getDescription());
        }
        // Must run before the ll_content check below, because that check reads the visibility of
        // fl_images_container set here.
        initImagesAttachment(data.getMaterialVOList());

        //初始化音频播放View
        if (data.getVoiceDuration() > 0 && !TextUtils.isEmpty(data.getVoiceUrl())) {
            ly_voicePlayView.setVisibility(View.VISIBLE);
            voicePlayView.setTotalTimeL(data.getVoiceDuration() * 1000).setPath(data.getVoiceUrl()).setClick(true);
        }else {
            ly_voicePlayView.setVisibility(View.GONE);
        }

        // ll_content shows when a description or images are present. Only when it is hidden does
        // the separate fl_voicePlayView_15 container follow the voice row; otherwise that
        // container keeps its previous visibility.
        if (custom_expandable_view.getVisibility() == View.VISIBLE || fl_images_container.getVisibility() == View.VISIBLE){
            ll_content.setVisibility(View.VISIBLE);
        }else {
            ll_content.setVisibility(View.GONE);
            if (ly_voicePlayView.getVisibility() == View.VISIBLE) {
                fl_voicePlayView_15.setVisibility(View.VISIBLE);
            }else {
                fl_voicePlayView_15.setVisibility(View.GONE);
            }
        }
    }

    // Null, empty, or image-free lists all hide the images container. Only materials of type img
    // are passed to the child fragment.
    private void initImagesAttachment(List<ActiveMaterialBean> attach) {
        if (attach != null && attach.size() > 0){
            List<ActiveMaterialBean> imagesAttach = new ArrayList<>();
            for (ActiveMaterialBean data : attach) {
                switch (data.getMaterialType()){
                    case img:
                        imagesAttach.add(data);
                        break;
                }
            }
            if (imagesAttach.size() > 0) {
                fl_images_container.setVisibility(View.VISIBLE);
                if (mImagesFragment == null) {
                    mImagesFragment = ActiveImagesFragment.getInstance(imagesAttach);
                    // The child fragment fills the container on first use; commitAllowingStateLoss
                    // lets the commit run even after state is saved, at the risk of losing it on
                    // restore.
                    getChildFragmentManager().beginTransaction().replace(R.id.fl_images_container, mImagesFragment).commitAllowingStateLoss();
                }else {
                    // Later header refreshes reuse the existing child fragment instead of adding a
                    // second one.
                    mImagesFragment.updateImages(imagesAttach);
                }
            } else {
                fl_images_container.setVisibility(View.GONE);
            }
        }else {
            fl_images_container.setVisibility(View.GONE);
        }
    }

    @Override
    protected void showErrorView(String error) {
        // Task and discussion show their own empty-state message; other types show the incoming
        // error text.
        switch (mTopicDetailBean.getSegmentType()){
            case task:
                super.showErrorView("还没有人完成任务哟～");
                break;
            case discussion:
                super.showErrorView("还没有发言哟～");
                break;
            default:
                super.showErrorView(error);
                break;
        }
    }

    @Override
    public void onFirstPageSuccess() {
        // Each page callback updates the counter from the presenter total before the base class
        // handles the result. This happens on errors too, so the header count stays current.
        setSubmitCount();
        super.onFirstPageSuccess();
    }

    @Override
    public void onFirstPageError(Error error) {
        setSubmitCount();
        super.onFirstPageError(error);
    }

    @Override
    public void onNextPageSuccess() {
        setSubmitCount();
        super.onNextPageSuccess();
    }

    @Override
    public void onNextPageError(Error error) {
        setSubmitCount();
        super.onNextPageError(error);
    }

    // Only task and discussion segments write a count; other types keep whatever text the layout
    // holds.
    private void setSubmitCount(){
        switch (mTopicDetailBean.getSegmentType()){
            case task:
                tv_submit_count.setText(String.format("已提交任务 %d", mPresenter.getTotal()));
                break;
            case discussion:
                tv_submit_count.setText(String.format("发言 %d", mPresenter.getTotal()));
                break;
        }
    }

    // Loading is started from onCreateView, not here.
    @Override
    public void doBusiness() {

    }

    // Only reloads when the event's segment id equals the shown segment's id. Events that arrive
    // before the bean is set, or with a null event, are ignored.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActiveRefreshTopicReplyEvent event){
        if (event != null && mTopicDetailBean != null){
            if (event.segmentId == mTopicDetailBean.getSegmentId()) {
                mFetcher.fetchFirstPage();
            }
        }
    }

    @Override
    public void deleteSuccess() {
        dismissDialog();
        // The list reloads from page one, so the deleted row and the total count come from fresh
        // data.
        mFetcher.fetchFirstPage();
        ToastManager.showMsg("已删除");
        // Tells other subscribers, by segment id, that completion figures may have changed after
        // the delete.
        RxBus.getDefault().post(new ActiveRefreshTopicCompletionEvent(mTopicDetailBean.getSegmentId()));
    }

    @Override
    public void deleteFail(String error) {
        dismissDialog();
        ToastManager.showMsg(error);
    }

    @Override
    public void likeSuccess(long topicReplyId, int likeCount) {
        // The reply is found by linear search over the adapter. The new like count comes from the
        // server, but the liked flag is flipped locally, and the toast wording follows the flipped
        // flag. Only the first match is updated.
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            ActiveTopicReplyBean data = mAdapter.getData(i);
            if (data.getTopicReplyId() == topicReplyId){
                data.setLikeCount(likeCount);
                data.setLiked(!data.isLiked());
                mAdapter.notifyDataSetChanged();
                ToastManager.showMsg(data.isLiked() ? "谢谢支持" : "已取消");
                break;
            }
        }
    }

    @Override
    public void likeFail(String error) {
        // An empty error message shows no toast at all.
        if (!TextUtils.isEmpty(error)) {
            ToastManager.showMsg(error);
        }
    }
}
