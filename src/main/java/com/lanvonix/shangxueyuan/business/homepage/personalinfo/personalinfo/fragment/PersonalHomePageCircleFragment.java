/*
 * Shows a user's research-circle moments as a list inside a collapsing-refresh parent, with the
 * annotation-created presenter supplying the data list. The getInstance factories pack arguments
 * that onCreate reads and forwards to the presenter and adapter. RxBus events from other screens
 * patch likes, comments and removals in place, or stop video playback. The scroll listener posts
 * AnimationEvents and takes the shared isHide flag back only from status-4 events. In community
 * mode an empty first page can fetch recommended users and open a ConcernDialog, which the
 * "isFirst" SharedPreferences flag gates. RxBus registration in onCreate pairs with unregistration
 * in onDestroy.
 */
package com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.luck.picture.lib.tools.DoubleUtils;
import com.luck.picture.lib.tools.ToastManage;
import com.lzy.okgo.callback.StringCallback;
import com.netease.nim.chatroom.demo.base.util.ScreenUtil;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.abeijing.collapsing_refresh.CollapsingRefreshChildListFragment;
import com.lanvonix.shangxueyuan.bean.TeacherInfo;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.adapter.ResearchCircleDynamicAdapters;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.bean.AnimationEvent;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.presenter.ActivityPersonalHomePageCirclePresenter;
import com.lanvonix.shangxueyuan.business.researchcircle.bean.MomentBean;
import com.lanvonix.shangxueyuan.business.researchcircle.bean.NoFollowUserBean;
import com.lanvonix.shangxueyuan.business.researchcircle.refresh.RefreshCommentCircle;
import com.lanvonix.shangxueyuan.business.researchcircle.refresh.RefreshLikeCircle;
import com.lanvonix.shangxueyuan.business.researchcircle.refresh.RefreshListCircle;
import com.lanvonix.shangxueyuan.business.researchcircle.refresh.RefreshStopVideo;
import com.lanvonix.shangxueyuan.customerviews.ConcernDialog;
import com.lanvonix.shangxueyuan.customerviews.webview.WebViewActivity;
import com.lanvonix.shangxueyuan.db.UserInfoManager;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.AppUtils;
import com.lanvonix.shangxueyuan.util.BrandUtils;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The presenter type named here is instantiated for this fragment and assigned to the field marked
 * with YXPresenterVariable, which onCreate uses immediately.
 */
@YXCreatePresenter(presenter = ActivityPersonalHomePageCirclePresenter.class)
public class PersonalHomePageCircleFragment extends CollapsingRefreshChildListFragment{
    private static final String TOPIC_REPLY_ID = "topicReplyId";
    private static final String IS_USER_CLICK = "usersClick";
    private static final String IS_COMMUNITY = "isCommunity";
    private static final String SEGMENT_TAB = "segmentTab";
    private static final String SEGMENT_SCHOOL_ID = "segmentSchoolId";
    private static final String SEGMENT_GROUP_ID = "segmentGroupId";
    private static final String MIDDLE_TITLE = "middleTitle";
    /**
     * Appending the current time gives each instance its own tag string even when two instances
     * share a class.
     */
    protected final String TAG = getClass().getSimpleName() + System.currentTimeMillis();
    long topicReplyId;
    ResearchCircleDynamicAdapters mAdapter;
    @YXPresenterVariable
    public ActivityPersonalHomePageCirclePresenter mPresenter;
    String mMiddleTitle;
    private boolean usersClick = false;
    /**
     * Sum of dy values since the last scroll-state change, reset on idle, drag and settle, so the
     * 15-pixel thresholds apply per gesture phase.
     */
    private int totalDy = 0;
    /**
     * Last state passed to onScrollStateChanged; onScrolled reads it because its own callback
     * carries no state.
     */
    private int currentStatus = 0;
    SharedPreferences sp;
    boolean isFirst;
    /**
     * Taken once from the presenter in onCreate; the like and comment handlers search and mutate
     * items through this reference.
     */
    List<MomentBean.DataBean.RowsBean> listData;
    /**
     * Starts true; flipped by onScrolled and overwritten by status-4 AnimationEvents.
     */
    private boolean isHide = true;
    String groupId;
    String schoolId;
    String tab;
    boolean isCommunity;
    public Handler handler;
    /**
     * Added into the scroll offset in onScrolled; stays 0 until something assigns it.
     */
    public int headerHeight = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
        // The guard keeps a repeated onCreate on the same instance from registering twice with
        // RxBus.
        if (!RxBus.getDefault().isRegistered(this)){
            RxBus.getDefault().register(this);
        }
        if (getArguments() != null) {
            topicReplyId = getArguments().getLong(TOPIC_REPLY_ID);
            usersClick = getArguments().getBoolean(IS_USER_CLICK);
            isCommunity = getArguments().getBoolean(IS_COMMUNITY);
            tab = getArguments().getString(SEGMENT_TAB);
            schoolId = getArguments().getString(SEGMENT_SCHOOL_ID);
            groupId = getArguments().getString(SEGMENT_GROUP_ID);
            // Passing the current field as the default keeps a title already set by the
            // seven-argument factory when the key is absent.
            mMiddleTitle = getArguments().getString(MIDDLE_TITLE, mMiddleTitle);
        }
        // Runs even without arguments, in which case the id forwarded is 0.
        mPresenter.setTopicReplyId(topicReplyId);
        // schoolId and groupId reach the presenter only together with a non-empty tab; the
        // one-argument factory sets no tab, so this is skipped.
        if (!TextUtils.isEmpty(tab)) {
            mPresenter.setTab(tab,schoolId,groupId);
        }
        // initAdapter configures and returns this instance instead of creating one, so it has to
        // exist before that call.
        mAdapter = new ResearchCircleDynamicAdapters(getActivity());

        listData = mPresenter.getData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AnimationEvent animationEvent) {
        // Only status 4 is consumed; statuses 0 to 3 are what this fragment posts itself, and
        // ignoring them keeps its own posts from feeding back into isHide.
        if (animationEvent.status == 4) {
            isHide = animationEvent.isHide;
        }
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                currentStatus = newState;
                // Reaching idle ends the gesture: the running total is cleared and status 3
                // reports the final isHide.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    totalDy = 0;
                    RxBus.getDefault().post(new AnimationEvent(3,isHide));
                }
                if (newState == RecyclerView.SCROLL_STATE_SETTLING || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    totalDy = 0;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalDy += dy;
                // Adds 112 dp, the header height and the status-bar height to the scroll offset.
                // For example, a 1500 px offset with 336 px for 112 dp, no header and a 72 px
                // status bar gives 1908, still below a 1920 px display height.
                int offset = recyclerView.computeVerticalScrollOffset() + (YXScreenUtil.dpToPx(112.0F) + headerHeight+ScreenUtil.getStatusBarHeight(getActivity()));

                // Scrolls that happen while idle, such as programmatic ones, post nothing.
                if (currentStatus == RecyclerView.SCROLL_STATE_SETTLING || currentStatus == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // Status 0 goes out on every scroll callback during a gesture, before any
                    // change of isHide.
                    RxBus.getDefault().post(new AnimationEvent(0,isHide));
                    // Needs more than 15 px of downward travel in this phase and an offset past
                    // the display height; flipping isHide means status 2 is posted once until an
                    // upward move resets it.
                    if (isHide && totalDy > 15 && offset > ScreenUtil.getDisplayHeight()) {
                        isHide = false;
                        RxBus.getDefault().post(new AnimationEvent(2,isHide));
                    }else if (!isHide && totalDy < -15) {
                        isHide = true;
                        RxBus.getDefault().post(new AnimationEvent(1,isHide));
                    }
                }
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * Sets only the id, so tab, the flags and the middle title stay at their defaults.
     */
    public static PersonalHomePageCircleFragment getInstance(long topicReplyId) {
        PersonalHomePageCircleFragment fragment = new PersonalHomePageCircleFragment();
        Bundle args = new Bundle();
        args.putLong(TOPIC_REPLY_ID, topicReplyId);
        fragment.setArguments(args);
        return fragment;
    }

    public static PersonalHomePageCircleFragment getInstance(long topicReplyId, String tab, String schoolId, String groupId, boolean usersClick, boolean isCommunity) {
        PersonalHomePageCircleFragment fragment = new PersonalHomePageCircleFragment();
        Bundle args = new Bundle();
        args.putLong(TOPIC_REPLY_ID, topicReplyId);
        args.putString(SEGMENT_TAB, tab);
        args.putString(SEGMENT_SCHOOL_ID, schoolId);
        args.putString(SEGMENT_GROUP_ID, groupId);
        args.putBoolean(IS_USER_CLICK, usersClick);
        args.putBoolean(IS_COMMUNITY, isCommunity);
        fragment.setArguments(args);
        return fragment;
    }

    public static PersonalHomePageCircleFragment getInstance(long topicReplyId, String tab, String schoolId, String groupId, boolean usersClick, boolean isCommunity, String middleTitle) {
        PersonalHomePageCircleFragment fragment = new PersonalHomePageCircleFragment();
        Bundle args = new Bundle();
        args.putLong(TOPIC_REPLY_ID, topicReplyId);
        args.putString(SEGMENT_TAB, tab);
        args.putString(SEGMENT_SCHOOL_ID, schoolId);
        args.putString(SEGMENT_GROUP_ID, groupId);
        args.putBoolean(IS_USER_CLICK, usersClick);
        args.putBoolean(IS_COMMUNITY, isCommunity);
        fragment.setArguments(args);
        // The middle title is kept in this field and also in the arguments Bundle.
        args.putString(MIDDLE_TITLE, middleTitle);
        fragment.mMiddleTitle=middleTitle;
        return fragment;
    }

    /**
     * Changes only these two fields. showErrorView reads this tab, but onFirstPageSuccess asks the
     * presenter for its tab, which stays unchanged, and the adapter picks the tab up only through
     * initAdapter.
     */
    public void setMiddleTitle(String middleTitle, String tab) {
        mMiddleTitle=middleTitle;
        this.tab=tab;
    }


    @Override
    protected BaseAdapter initAdapter() {
        // Applies the usersClick argument and, when present, the tab to the adapter each time the
        // base class asks for it.
        mAdapter.setUserInfo(usersClick);
        if (!TextUtils.isEmpty(tab)) {
            mAdapter.setTabPosition(tab);
        }

        return mAdapter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(handler!=null){
            // Passing null removes every pending callback and message posted to this handler, so
            // none run after destruction.
            handler.removeCallbacksAndMessages(null);
            handler=null;
        }
        RxBus.getDefault().unregister(this);
    }

    /**
     * Reacts only when the list is non-empty and its first item has moment id "1". In community
     * mode tabs "0" and "6" request recommendations only when the middle title is "关注" and stay
     * silent otherwise, while other tabs show the error view; outside community mode a missing
     * module component overrides that check.
     */
    @Override
    public void onFirstPageSuccess() {
        super.onFirstPageSuccess();
        if (isCommunity) {
            if ((listData.size() != 0) && (listData.get(0).momentId.equals("1"))) {
                    if ("0".equals(mPresenter.getTab())||"6".equals(mPresenter.getTab())) {
                        if ("关注".equals(mMiddleTitle)) {
                            // Passing false opens the dialog only if the stored isFirst flag is
                            // still true.
                            GetFollowerRecommendUsers(requestTag, Objects.requireNonNull(getActivity()), false);
                        }
                    } else {
                        showErrorView("暂无研修动态");
                }
            }

        } else {
            if (!BrandUtils.isExistsComponent("CLUB_MODULE","MOMENT_COMPONENT")) {
                showErrorView("暂未开启研社区");
            } else {
                if ((listData.size() != 0) && (listData.get(0).momentId.equals("1"))) {
                    showErrorView("暂无研修动态");
                }
            }
        }

    }

    @Override
    public void onNextPageSuccess() {
        super.onNextPageSuccess();
    }

    @Override
    protected void showErrorView(String msg) {
        // In community mode msg is ignored and one of two fixed layouts is shown; only the
        // non-community path passes msg through.
        if (isCommunity) {
            TeacherInfo teacherInfo = UserInfoManager.getManager().getTeacherInfo();
            // The follow layout needs the "关注" title, tab "6" and a follow count of zero or less,
            // as reported by the stored teacher info.
            if ("关注".equals(mMiddleTitle) && "6".equals(tab) && teacherInfo.getFollowNum()<=0) {
                super.showErrorView("您还未关注任何人哟～");
                mEmptyJump.setVisibility(View.GONE);
                tape_empty_btn.setVisibility(View.VISIBLE);
                mEmptyContent.setText("您还未关注任何人哟～");
                if (getActivity()!=null){
                    // sp is assigned only while attached to an activity.
                    sp=getActivity().getSharedPreferences("Lanvonix", Context.MODE_PRIVATE);
                }
                // The flag defaults to true, so the first automatic request may open the dialog;
                // GetFollowerRecommendUsers stores false once it does.
                isFirst = sp.getBoolean("isFirst", true);
                GetFollowerRecommendUsers(requestTag, getActivity(), false);
            } else {
                super.showErrorView("暂无研修动态");
                tape_empty_btn.setVisibility(View.GONE);
                mEmptyContent.setText("您的校本研修、感悟见闻 \n都可以与大家分享");
                mEmptyJump.setVisibility(View.VISIBLE);
                mEmptyJump.setText("研社区使用宝典");
                // The button opens the guide page in the app's WebViewActivity under the given
                // title.
                mEmptyJump.setOnClickListener(v -> {
                    WebViewActivity.invoke(mContext, "https://mp.weixin.qq.com/s?__biz=MzUyNTYyNzM3Ng==&mid=100001808&idx=1&sn=57a0ecbc174fd8670ba39384f45f4a10&chksm=7a1a728f4d6dfb995a15b7d306b7f246d4d81542924dca9ca4368f794a14dabfa495ff263a41#rd","使用宝典-研修圈");
                });

            }
        } else {
            super.showErrorView(msg);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshLikeCircle refreshLikeCircle) {
        // status carries the new like count as text and is parsed with Integer.parseInt, so a
        // non-numeric value throws NumberFormatException.
        if (refreshLikeCircle != null && refreshLikeCircle.status != null) {
            // No break: every item with a matching moment id is updated, and the adapter is
            // refreshed after each match.
            for (MomentBean.DataBean.RowsBean itemData : listData) {
                if (itemData.getMomentId().equals(refreshLikeCircle.momentId)) {
                    itemData.setLikeCount(Integer.parseInt(refreshLikeCircle.status));
                    itemData.setLiked(refreshLikeCircle.liked);
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshCommentCircle refreshCommentCircle) {
        switch (refreshCommentCircle.type) {
            // comment added
            case 4660:
                // All three values must be present; the moment is matched on
                // refreshCommentCircle.id.
                if (refreshCommentCircle.status != null && refreshCommentCircle.Comment != null
                        && refreshCommentCircle.commentId != null) {
                    for (MomentBean.DataBean.RowsBean itemData : listData) {
                        if (itemData.getMomentId().equals(refreshCommentCircle.id)) {
                            MomentBean.DataBean.RowsBean.CommentsBean.SenderBean senderBean;
                            senderBean = new MomentBean.DataBean.RowsBean.CommentsBean.SenderBean();
                            // The new comment is attributed to the signed-in teacher, from the
                            // locally stored teacher info.
                            TeacherInfo teacherInfo = UserInfoManager.getManager().getTeacherInfo();
                            if (!TextUtils.isEmpty(teacherInfo.getName())) {
                                senderBean.setName(teacherInfo.getName());
                            }
                            MomentBean.DataBean.RowsBean.CommentsBean.SenderBean.AdditionBeanX adds = new MomentBean.DataBean.RowsBean.CommentsBean.SenderBean.AdditionBeanX();
                            // The addition object is attached only when tags or a job name exist,
                            // so a sender without either keeps no addition.
                            if (refreshCommentCircle.tags != null) {
                                adds.tags = (refreshCommentCircle.tags);
                                senderBean.addition = (adds);
                            }
                            if (teacherInfo.getJob()!=null&&!TextUtils.isEmpty(teacherInfo.getJob().getName())) {
                                adds.job = (teacherInfo.getJobName());
                                senderBean.addition = (adds);
                            }
                            MomentBean.DataBean.RowsBean.CommentsBean commentBean = new MomentBean.DataBean.RowsBean.CommentsBean();
                            commentBean.setComment(refreshCommentCircle.Comment);
                            commentBean.commentId = refreshCommentCircle.commentId;
                            commentBean.setSender(senderBean);
                            if (itemData.comments == null) {
                                itemData.comments = new ArrayList<>();
                            }
                            // Index 0 puts the new comment first in the moment's comment list.
                            itemData.comments.add(0, commentBean);
                            // The comment count is replaced with the event's parsed status rather
                            // than incremented.
                            itemData.setCommentCount(Integer.parseInt(refreshCommentCircle.status));
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                            // Stops after the first matching moment.
                            break;
                        }
                    }
                }
                break;
            // comment deleted
            case 4661:
                // Only events with no comment text are treated as deletions, which separates them
                // from the add type that carries text.
                if (refreshCommentCircle.status != null && refreshCommentCircle.Comment == null && refreshCommentCircle.id != null
                        && refreshCommentCircle.commentId != null) {
                    for (MomentBean.DataBean.RowsBean itemData : listData) {
                        if (itemData.comments != null && itemData.comments.size() > 0) {
                            for (MomentBean.DataBean.RowsBean.CommentsBean commentsBean : itemData.comments) {
                                if (refreshCommentCircle.commentId.equals(commentsBean.commentId)) {
                                    // Removing inside the for-each is followed at once by break,
                                    // so the iterator is never advanced after the list changes and
                                    // no ConcurrentModificationException occurs.
                                    itemData.comments.remove(commentsBean);
                                    itemData.setCommentCount(Integer.parseInt(refreshCommentCircle.status));
                                    if (mAdapter != null) {
                                        mAdapter.notifyDataSetChanged();
                                    }
                                    // Only the inner loop ends; the outer loop keeps scanning
                                    // later moments for the same comment id.
                                    break;
                                }
                            }
                        }

                    }
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshListCircle refreshListCircle){
        if (refreshListCircle == null){
            return;
        }
        String momentId = refreshListCircle.id;
        if (TextUtils.isEmpty(momentId)){
            return;
        }
        int position=-1;
        // Searches the adapter's own data list, not listData, and drops only the first item with
        // the matching id.
        List<MomentBean.DataBean.RowsBean> dataBeans = mAdapter.getData();
        if (dataBeans==null || dataBeans.isEmpty()){
            return;
        }

        for (int i = 0; i < dataBeans.size(); i++) {
            if (momentId.equals(dataBeans.get(i).getMomentId())) {
                position =i;
                break;
            }
        }

        if (position==-1){
            return;
        }
        dataBeans.remove(position);
        // notifyItemRemoved lets the RecyclerView animate just the removed row instead of
        // rebinding the whole list.
        mAdapter.notifyItemRemoved(position);

    }

    public void ShowAttention() {
        TeacherInfo teacherInfo = UserInfoManager.getManager().getTeacherInfo();
        // Mirrors the two layouts of showErrorView; here the tab is not checked, only the title
        // and the follow count.
        if ("关注".equals(mMiddleTitle) && teacherInfo.getFollowNum()<=0)	 {
            mEmptyContent.setText("您还未关注任何人哟～");
            mEmptyJump.setVisibility(View.GONE);
            tape_empty_btn.setVisibility(View.VISIBLE);
            tape_empty_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // DoubleUtils filters rapid repeated taps so one press sends one request.
                    if (!DoubleUtils.isFastDoubleClick()) {
                        if (getActivity() != null) {
                            // true forces the dialog even when the stored isFirst flag is already
                            // false.
                            GetFollowerRecommendUsers(requestTag, getActivity(), true);
                        }
                        // The button stays disabled until the request's success or error callback
                        // enables it again.
                        tape_empty_btn.setEnabled(false);
                        // Records the click with the given event name and page path.
                        AppUtils.getButtonClick("ysq_recommendgroup_look","t_app/pages/indexysq");
                    }
                }
            });
        } else {
            mEmptyContent.setText("您的校本研修、感悟见闻 \n都可以与大家分享");
            mEmptyJump.setVisibility(View.VISIBLE);
            mEmptyJump.setText("研社区使用宝典");
            mEmptyJump.setOnClickListener(v -> {
                WebViewActivity.invoke(mContext, "https://mp.weixin.qq.com/s?__biz=MzUyNTYyNzM3Ng==&mid=100001808&idx=1&sn=57a0ecbc174fd8670ba39384f45f4a10&chksm=7a1a728f4d6dfb995a15b7d306b7f246d4d81542924dca9ca4368f794a14dabfa495ff263a41#rd","使用宝典-研修圈");
            });
            tape_empty_btn.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshStopVideo refreshStopVideo){
        if (refreshStopVideo != null && mAdapter != null){
            mAdapter.stopVideo();
        }
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(!isVisibleToUser){
            if (mAdapter != null)
                mAdapter.stopVideo();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mAdapter != null)
            mAdapter.stopVideo();
    }

    /**
     * Loads recommended users to follow and shows the recommendation dialog
     * when requested or on the first display.
     */
    public void GetFollowerRecommendUsers(String requestTag, final Activity activity, boolean alwaysShowDialog) {
        // Tagging the request with requestTag lets OkGo cancel it by that tag.
        HttpUtils.get(UrlConstant.getUrl("/moment-center/follower/recommend/users"))
                .tag(requestTag)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        // A body that parses to null or to an empty data list takes the else
                        // branch and hides the follow button.
                        NoFollowUserBean bean = HttpUtils.gson.fromJson(s, NoFollowUserBean.class);
                        if (bean!=null&&bean.getData() != null && bean.getData().size() > 0) {
                            // Sets up the follow layout of the empty view before the dialog
                            // decision is made.
                            ShowAttention();
                            // Once the dialog has opened, "isFirst" is stored as false. Later
                            // automatic requests from showErrorView then read false and skip the
                            // dialog unless alwaysShowDialog is set.
                            if (alwaysShowDialog || isFirst) {
                                if (sp == null) {
                                    // Covers calls made before showErrorView could assign sp, such
                                    // as those from onFirstPageSuccess or the button.
                                    sp = activity.getSharedPreferences("Lanvonix", Context.MODE_PRIVATE);
                                }
                                SharedPreferences.Editor editor = sp.edit();
                                editor.putBoolean("isFirst", false);
                                // apply writes asynchronously, but the in-memory SharedPreferences
                                // value is false at once, so a later read in showErrorView sees
                                // false.
                                editor.apply();
                                ConcernDialog concernDialog = ConcernDialog.newInstance();
                                concernDialog.setDataList(bean.data);
                                // Uses the framework FragmentManager of the activity passed in,
                                // not a support manager.
                                concernDialog.show(activity.getFragmentManager(), "concernDialog");
                                // Re-enables the button that ShowAttention disabled when it
                                // started this request.
                                tape_empty_btn.setEnabled(true);
                            }
                        } else {
                            // With no recommendations the follow button is hidden but enabled, so
                            // it works again if it is shown later.
                            tape_empty_btn.setVisibility(View.GONE);
                            tape_empty_btn.setEnabled(true);
                        }
                    }

                    @Override
                    public void onError(Exception e, String message, String resposseMessage) {
                        tape_empty_btn.setEnabled(true);
                        // Shows the server's response message as a toast; the button is enabled
                        // again so the user can retry.
                        ToastManage.s(activity, resposseMessage);
                    }
                });
    }

}
