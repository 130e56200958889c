/*
 * Shows one reply to a segment under a collapsing header, with two swipeable tabs (likes first,
 * comments second) and a bottom bar for liking and commenting. onCreate reads the arguments and
 * builds the tab list, onActivityCreated binds the views and asks the detail presenter for data,
 * and requestSuccess stores that data in mData, passes it to the header fragment and sets which
 * controls show. User actions go to the like, comment, delete and digest presenters, whose success
 * callbacks update local state and post a SegmentReplyChangeEvent on EventBus. Tab counts and
 * reply-to-comment requests come from the child fragments over RxBus.
 */
package com.lanvonix.shangxueyuan.business.active_step.reply.fragment;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.abeijing.collapsing.CollapsingBaseFragment;
import com.lanvonix.shangxueyuan.abeijing.collapsing.CollapsingViewPagerFragment;
import com.lanvonix.shangxueyuan.abeijing.indicator.IndicatorData;
import com.lanvonix.shangxueyuan.business.active_step.bean.ActiveTopicReplyBean;
import com.lanvonix.shangxueyuan.business.active_step.event.ActiveCommentsCountEvent;
import com.lanvonix.shangxueyuan.business.active_step.event.ActiveCommentsEditEvent;
import com.lanvonix.shangxueyuan.business.active_step.event.ActiveCommentsScroolEvent;
import com.lanvonix.shangxueyuan.business.active_step.event.ActivePraiseCountEvent;
import com.lanvonix.shangxueyuan.business.active_step.fragment.ActiveCommentsFragment;
import com.lanvonix.shangxueyuan.business.active_step.fragment.ActivePraiseFragment;
import com.lanvonix.shangxueyuan.business.active_step.interfaces.ActiveReplyCommentContract;
import com.lanvonix.shangxueyuan.business.active_step.interfaces.ActiveReplyDeleteContract;
import com.lanvonix.shangxueyuan.business.active_step.interfaces.ActiveReplyDetailContract;
import com.lanvonix.shangxueyuan.business.active_step.interfaces.ActiveReplyLikeContract;
import com.lanvonix.shangxueyuan.business.active_step.interfaces.ActiveReplyRefinedContract;
import com.lanvonix.shangxueyuan.business.active_step.presenter.ActiveReplyCommentPresenter;
import com.lanvonix.shangxueyuan.business.active_step.presenter.ActiveReplyDeletePresenter;
import com.lanvonix.shangxueyuan.business.active_step.presenter.ActiveReplyDetailPresenter;
import com.lanvonix.shangxueyuan.business.active_step.presenter.ActiveReplyLikePresenter;
import com.lanvonix.shangxueyuan.business.active_step.presenter.ActiveReplyRefinedPresenter;
import com.lanvonix.shangxueyuan.business.active_step.reply.SegmentInputDialogFragment;
import com.lanvonix.shangxueyuan.business.active_step.reply.event.SegmentReplyChangeEvent;
import com.lanvonix.shangxueyuan.business.active_step.segment.SegmentBaseBean;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.activity.ActDetailActivity;
import com.lanvonix.shangxueyuan.business.releasetask.dialog.ConfirmDialog;
import com.lanvonix.shangxueyuan.db.UserInfoManager;
import com.lanvonix.shangxueyuan.util.DialogUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@YXCreatePresenter(presenter = {ActiveReplyDetailPresenter.class,ActiveReplyDeletePresenter.class,ActiveReplyLikePresenter.class,
        ActiveReplyRefinedPresenter.class,ActiveReplyCommentPresenter.class})
public class SegmentReplyDetailFragment extends CollapsingViewPagerFragment implements
        ActiveReplyDetailContract.IView,ActiveReplyDeleteContract.IView,ActiveReplyLikeContract.IView,ActiveReplyRefinedContract.IView,
        ActiveReplyCommentContract.IView{

    // Positions in mIndicatorDatas. They must match the order in which getDefaultFragments adds
    // the tabs, because titles, count events and refreshes all look the list up by position.
    protected static final int TAB_PRAISE_INDEX = 0;
    protected static final int TAB_COMMENTS_INDEX = 1;

    protected static final String REPLY_ID = "replyId";
    protected static final String SEGMENT_DATA = "segmentData";
    protected static final String INDEX = "selectedIndex";

    protected long mReplyId;
    protected SegmentBaseBean mSegmentBean;

    protected ActiveTopicReplyBean mData;
    protected int mSelectedIndex;

    protected ImageView iv_back;
    protected TextView tv_title;
    protected ImageView iv_right_more;
    protected View v_bottom;
    protected TextView tv_comment;
    protected ImageView iv_praise;
    protected TextView tv_comment_status;

    protected List<IndicatorData<CollapsingBaseFragment>> mIndicatorDatas;
    protected String[] mTabTitles;
    // Title patterns, indexed by the tab constants. Each %d is filled with 0 when the tabs are
    // built and with the live count when a count event arrives.
    protected final String[] mDefaultTabTitles = {"赞 %d", "回复 %d"};
    // Header shown in the collapsing area; requestSuccess hands it each fresh detail result.
    protected SegmentReplyTopFragment mReplyTopFragment;

    // Manager menu. It is rebuilt on every showPopupWindow call, closed by its own items, and
    // dismissed in onDestroy if still showing.
    protected PopupWindow mPopWindow;

    //活动详情-----回复详情
    @YXPresenterVariable
    ActiveReplyDetailPresenter mReplyDetailPresenter;

    @YXPresenterVariable
    ActiveReplyCommentPresenter mCommentPresenter;

    @YXPresenterVariable
    ActiveReplyDeletePresenter mDeletePresenter;

    @YXPresenterVariable
    ActiveReplyLikePresenter mLikePresenter;

    @YXPresenterVariable
    ActiveReplyRefinedPresenter mRefinedPresenter;

    // The values go into the argument Bundle so they are kept when the fragment is recreated; the
    // keys match those read in onCreate.
    public static SegmentReplyDetailFragment getInstance(long topicReplyId, SegmentBaseBean segmentBaseBean,int selectedIndex){
        SegmentReplyDetailFragment fragment = new SegmentReplyDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(REPLY_ID,topicReplyId);
        bundle.putSerializable(SEGMENT_DATA,segmentBaseBean);
        bundle.putInt(INDEX,selectedIndex);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets the RxBus count and edit events reach the onEvent methods below;
        // onDestroy unregisters.
        RxBus.getDefault().register(this);
        if (getArguments() != null) {
            mReplyId = getArguments().getLong(REPLY_ID);
            mSelectedIndex = getArguments().getInt(INDEX,0);
            mSegmentBean = (SegmentBaseBean) getArguments().getSerializable(SEGMENT_DATA);
        }
        // The titles must exist before getDefaultFragments runs, because it formats them into the
        // initial tab names.
        mTabTitles = getDefaultTabTitle();
        mIndicatorDatas = getDefaultFragments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The wrapper layout holds the title bar and the bottom bar; the pager view built by the
        // superclass is inserted into its fl_container.
        View view = inflater.inflate(R.layout.segment_reply_detail_fragment, container, false);
        ViewGroup fl_container = (ViewGroup) view.findViewById(R.id.fl_container);
        fl_container.addView(super.onCreateView(inflater, container, savedInstanceState));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are bound first so the listeners have targets, and the request goes last so its
        // callbacks find the views ready.
        initViews();
        initListener();
        doBusiness();
    }

    @Override
    public void onDestroy() {
        // A popup that is still showing is dismissed before teardown so it does not remain on
        // screen after the fragment is gone.
        if (mPopWindow != null && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
        }
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    protected final List<IndicatorData<CollapsingBaseFragment>> getFragments() {
        return mIndicatorDatas;
    }

    @Override
    protected CollapsingBaseFragment initTopCollapsingFragment() {
        // Built from whatever mData holds when the superclass calls this; the loaded reply reaches
        // the header later through updateData in requestSuccess.
        mReplyTopFragment = SegmentReplyTopFragment.getInstance(mData);
        return mReplyTopFragment;
    }

    @Override
    protected int initCurrentItem() {
        return mSelectedIndex;
    }

    protected String[] getDefaultTabTitle() {
        return mDefaultTabTitles;
    }

    // Both tabs start with a count of 0 in their titles. The likes tab needs only the reply id,
    // while the comments tab also needs the segment id and segment type.
    protected List<IndicatorData<CollapsingBaseFragment>> getDefaultFragments() {
        List<IndicatorData<CollapsingBaseFragment>> fragments = new ArrayList<>();
        IndicatorData<CollapsingBaseFragment> praiseData = new
                IndicatorData<>(String.format(mTabTitles[TAB_PRAISE_INDEX], 0), ActivePraiseFragment.getInstance(mReplyId));
        fragments.add(praiseData);
        IndicatorData<CollapsingBaseFragment> replyData = new
                IndicatorData<>(String.format(mTabTitles[TAB_COMMENTS_INDEX], 0), ActiveCommentsFragment.getInstance(mSegmentBean.getSegmentId(),mSegmentBean.getSegmentType(),mReplyId));
        fragments.add(replyData);
        return fragments;
    }

    protected void initViews(){
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_right_more = (ImageView) findViewById(R.id.iv_right_more);
        v_bottom = findViewById(R.id.v_bottom);
        tv_comment = (TextView) findViewById(R.id.tv_comment);
        iv_praise = (ImageView) findViewById(R.id.iv_praise);
        tv_comment_status = (TextView) findViewById(R.id.tv_comment_status);
        //默认隐藏
        iv_right_more.setVisibility(View.GONE);
        tv_title.setText("评论详情");
    }

    protected void initListener(){
        // Every clickable view shares onClick, which dispatches on the view id; the popup items
        // wired in showPopupWindow use it too.
        iv_back.setOnClickListener(this::onClick);
        iv_right_more.setOnClickListener(this::onClick);
        tv_comment.setOnClickListener(this::onClick);
        iv_praise.setOnClickListener(this::onClick);
    }

    protected void doBusiness(){
        // requestSuccess or requestFail closes this loading dialog.
        showLoadingDialog();
        mReplyDetailPresenter.requestData(mReplyId);
    }

    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.iv_right_more:
                // For managers the more button toggles the popup; for anyone else it goes straight
                // to the delete confirmation. updateUIStatus shows the button only to managers and
                // to the reply's own author.
                if (mData.isManager()){
                    if (mPopWindow != null && mPopWindow.isShowing()){
                        mPopWindow.dismiss();
                    }else{
                        showPopupWindow();
                    }
                }else {
                    showDeleteDialog();
                }
                break;
            case R.id.iv_praise:
                // Liking and commenting need two checks: the static joined flag must be set, and
                // the teacher profile must be complete. Failing the first shows a toast, failing
                // the second shows the profile prompt.
                if (ActDetailActivity.joined) {
                    if (UserInfoManager.getManager().getTeacherInfo().isProfile())
                        mLikePresenter.replyLike(mReplyId);
                    else
                        DialogUtils.showNeedProfileDialog(getActivity(), DialogUtils.ProfileType.TYPE_CLICK_TIP);
                } else  {
                    ToastManager.showMsgSystem("参加活动后才能操作哦~");
                }
                break;
            case R.id.tv_comment:
                if (ActDetailActivity.joined) {
                    // The bottom-bar comment passes a bottomY of 0, so the input dialog makes no
                    // scroll adjustment for it.
                    if (UserInfoManager.getManager().getTeacherInfo().isProfile())
                        showInputDialog("欢迎留言讨论",mReplyId,0);
                    else
                        DialogUtils.showNeedProfileDialog(getActivity(), DialogUtils.ProfileType.TYPE_CLICK_TIP);
                } else  {
                    ToastManager.showMsgSystem("参加活动后才能操作哦~");
                }
                break;
            case R.id.ll_competitive_products:
                // Asks for the opposite of the current digest state. The popup closes at once, and
                // the outcome arrives in refinedSuccess or refinedFail.
                mRefinedPresenter.refined(mReplyId,!mData.isDigest());
                mPopWindow.dismiss();
                break;
            case R.id.ll_delete:
                showDeleteDialog();
                mPopWindow.dismiss();
                break;
            // Tapping the popup's title area or its background only closes it.
            case R.id.view_title:
                mPopWindow.dismiss();
                break;
            case R.id.ry_dialog:
                mPopWindow.dismiss();
                break;
        }
    }

    protected void updateUIStatus() {
        // Does nothing until detail data has arrived. Non-members never see the more button.
        // Managers see it with one delete icon, the reply's author sees it with another, and other
        // members do not see it.
        if (mData != null) {
            if (!mData.isMember()) {
                iv_right_more.setVisibility(View.GONE);
            } else if (mData.isManager()) {
                // 管理权限
                iv_right_more.setImageResource(R.mipmap.ic_active_icon_delete);
                iv_right_more.setVisibility(View.VISIBLE);
            } else if (mData.isSelf()) {
                // 普通成员，自己的回复
                iv_right_more.setImageResource(R.mipmap.ic_active_icon_deletes);
                iv_right_more.setVisibility(View.VISIBLE);
            } else {
                // 普通成员，非自己的回复
                iv_right_more.setVisibility(View.GONE);
            }

            //赞的状态
            iv_praise.setImageResource(mData.isLiked()?R.mipmap.ic_like_yes:R.mipmap.icon_like_details);

            // An activity status of "end" replaces the comment button with a notice, so no new
            // comment can start from the bottom bar; the edit-event handler applies the same
            // check.
            if("end".equals(mSegmentBean.getActiveStatus())){
                tv_comment.setVisibility(View.GONE);
                tv_comment_status.setVisibility(View.VISIBLE);
                tv_comment_status.setText("活动已结束，无法进行评论");
            }else {
                tv_comment.setVisibility(View.VISIBLE);
                tv_comment_status.setVisibility(View.GONE);
            }
        }
    }

    // topicReplyId is the reply the comment attaches to. bottomY is the on-screen bottom of the
    // item being answered, or 0 when there is none.
    private void showInputDialog(String hint,long topicReplyId,int bottomY){
        SegmentInputDialogFragment.SegmentInputDialogData dialogData = new SegmentInputDialogFragment.SegmentInputDialogData();
        dialogData.setHint(hint);
        SegmentInputDialogFragment fragment = SegmentInputDialogFragment.getInstance(dialogData);
        // When the keyboard opens, the content is moved up by bottomY minus the dialog's top on
        // screen. For example, an item ending at y=1500 with the dialog's top at y=1200 gives 300
        // to scroll; a result of zero or less scrolls nothing.
        fragment.setKeyBoardListener((isShow,keyboardHeight)->{
            if (isShow && bottomY>0){
                //评论框显示，滑动ViewPager使得下面的回复框与软键盘不重叠
                int[] location = new int[2];
                fragment.getView().getLocationOnScreen(location);
                int scrollDistance = bottomY - location[1];
                if (scrollDistance>0){
                    checkCollapsingScroll(scrollDistance);
                }
            }
        });
        // Dismissing also removes the dialog fragment from the child manager, so it does not stay
        // attached after it closes.
        fragment.setOnDismissListener(dialog -> getChildFragmentManager().beginTransaction().remove(fragment).commit());
        fragment.show(getChildFragmentManager(),"inputDialog");
        // Only the send button acts. It posts the typed text with the segment id and the target
        // id, which is mReplyId from the bottom bar or the event's reply id when answering a
        // comment.
        fragment.setOnClickListener(view->{
            switch (view.getId()){
                case R.id.tv_sent:
                    mCommentPresenter.replyComment(mSegmentBean.getSegmentId(),topicReplyId,fragment.getEditContent());
                    break;
            }
        });
    }

    /**
     * 折叠布局向上滑动
     */
    private void checkCollapsingScroll(int scrollDistance) {
        //检查折叠布局的滚动位置
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) app_bar_layout.getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        // The offset is read only from an AppBarLayout.Behavior; with any other behavior no
        // scrolling happens.
        if (behavior instanceof AppBarLayout.Behavior){
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior)behavior;
            int topAndBottomOffset = appBarLayoutBehavior.getTopAndBottomOffset();
            // The header is fully collapsed once the absolute offset reaches its height. For
            // example, a height of 300 and an offset of -100 leave 200 of header still able to
            // collapse.
            if (Math.abs(topAndBottomOffset) < collapsing_layout.getHeight()){
                //如果没有滚动完全，先滚动折叠布局部分
                int scrollHeight = collapsing_layout.getHeight() - Math.abs(topAndBottomOffset);
                // With 200 left, a distance of 150 fits within the header: it is collapsed and the
                // offset is then set to -100 - 150 = -250. A distance of 250, or exactly 200
                // because the test is strict, collapses the header fully and sends the remaining
                // 50 (or 0) to the comments list.
                if (scrollHeight >scrollDistance){
                    //折叠控件能够消化整个滚动距离
                    app_bar_layout.setExpanded(false,false);
                    // The offset is applied in a posted runnable, so it runs on a later pass of
                    // the message queue, after the collapse request.
                    app_bar_layout.post(() -> appBarLayoutBehavior.setTopAndBottomOffset(topAndBottomOffset - scrollDistance));
                }else{
                    //折叠控件不能消化整个滚动距离，需要分成两部分
                    //1.先把折叠的部分全部折叠起来
                    app_bar_layout.setExpanded(false,false);
                    //2.然后再将剩余的距离通知给当前的Fragment
                    int childScrollDistance = scrollDistance - scrollHeight;
                    RxBus.getDefault().post(new ActiveCommentsScroolEvent(childScrollDistance));
                }
            }else{
                //折叠布局已完全折叠，发送事件通知子Fragment滚动
                RxBus.getDefault().post(new ActiveCommentsScroolEvent(scrollDistance));
            }
        }
    }

    private void showPopupWindow() {
        View popupView = LayoutInflater.from(mContext).inflate(R.layout.popwind_active_reply_detail, null);
        // A new full-screen, focusable popup is created on every call and shown from the top of
        // the fragment's view; its item clicks go back through onClick.
        mPopWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopWindow.setContentView(popupView);

        LinearLayout ll_delete = (LinearLayout) popupView.findViewById(R.id.ll_delete);
        LinearLayout ll_competitive_products = (LinearLayout) popupView.findViewById(R.id.ll_competitive_products);
        RelativeLayout ry_dialog = (RelativeLayout) popupView.findViewById(R.id.ry_dialog);
        View view_title = popupView.findViewById(R.id.view_title);
        TextView tv_competitive_products = (TextView) popupView.findViewById(R.id.tv_competitive_products);

        // The label follows the current digest flag, which refinedSuccess brings up to date by
        // requesting the details again.
        if (mData.isDigest()) {
            tv_competitive_products.setText("取消精品");
        } else {
            tv_competitive_products.setText("设为精品");
        }

        ll_delete.setOnClickListener(this::onClick);
        ll_competitive_products.setOnClickListener(this::onClick);
        ry_dialog.setOnClickListener(this::onClick);
        view_title.setOnClickListener(this::onClick);

        mPopWindow.showAtLocation(this.getView(), Gravity.TOP, 0, 0);
    }

    private void showDeleteDialog(){
        // The delete presenter is called only after the user confirms. The dialog is shown through
        // the activity's getFragmentManager, not the child manager.
        ConfirmDialog d = ConfirmDialog.newInstance("确认删除？","删除后无法找回内容","删除");
        d.show(getActivity().getFragmentManager(),"delete");
        d.setOnClickOkListener(()->{
            mDeletePresenter.delete(mReplyId);
        });
    }

    @Override
    public void requestSuccess(ActiveTopicReplyBean data) {
        dismissDialog();
        // mData is assigned before updateUIStatus runs, because that method does nothing while
        // mData is null.
        mData = data;
        mReplyTopFragment.updateData(data);
        updateUIStatus();
    }

    @Override
    public void requestFail(String error) {
        dismissDialog();
        ToastManager.showMsgSystem(error);
    }

    @Override
    public void deleteSuccess() {
        // The activity is finished first. The change event is still posted afterwards with its
        // type code, the segment id and the deleted reply id.
        getActivity().finish();
        SegmentReplyChangeEvent event = new SegmentReplyChangeEvent();
        event.setType(74497);
        event.setSegmentId(mSegmentBean.getSegmentId());
        event.setTopicReplyId(mReplyId);
        EventBus.getDefault().post(event);//推送回复已删除
        ToastManager.showMsgSystem("已删除");
    }

    @Override
    public void deleteFail(String error) {
        ToastManager.showMsgSystem(error);
    }


    @Override
    public void likeSuccess(long topicReplyId, int likeCount) {
        // Results for other replies are ignored. The like flag is flipped locally, while the count
        // comes from the server: for example, unliked with 4 likes becomes liked, with whatever
        // likeCount the server returned.
        if (topicReplyId == mData.getTopicReplyId()) {
            mData.setLiked(!mData.isLiked());
            mData.setLikeCount(likeCount);
            iv_praise.setImageResource(mData.isLiked()?R.mipmap.ic_like_yes:R.mipmap.icon_like_details);
            ToastManager.showMsg(mData.isLiked() ? "谢谢支持" : "已取消");
            //更新点赞fragment
            mIndicatorDatas.get(0).getFragment().refresh();

            SegmentReplyChangeEvent event = new SegmentReplyChangeEvent();
            event.setType(74498);
            event.setSegmentId(mSegmentBean.getSegmentId());
            event.setTopicReplyId(mReplyId);
            event.setLiked(mData.isLiked());
            event.setLikeCount(mData.getLikeCount());
            EventBus.getDefault().post(event);//推送点赞状态改变
        }
    }

    @Override
    public void likeFail(String error) {
        ToastManager.showMsgSystem(error);
    }

    @Override
    public void refinedSuccess() {
        ToastManager.showMsgSystem("操作成功");
        // Reloading the details brings mData.isDigest, and with it the popup label, in line with
        // the server.
        mReplyDetailPresenter.requestData(mReplyId);//重新请求详情数据

        SegmentReplyChangeEvent event = new SegmentReplyChangeEvent();
        event.setType(74500);
        event.setSegmentId(mSegmentBean.getSegmentId());
        event.setTopicReplyId(mReplyId);
        EventBus.getDefault().post(event);//推送设为精品、取消精品
    }

    @Override
    public void refinedFail(String error) {
        ToastManager.showMsgSystem(error);
    }

    @Override
    public void commentSuccess() {
        //更新回复fragment
        mIndicatorDatas.get(1).getFragment().refresh();
        // Position 1 above is the comments tab. This change event goes out on EventBus, which is
        // separate from the RxBus that carries the tab events.
        SegmentReplyChangeEvent event = new SegmentReplyChangeEvent();
        event.setType(74499);
        event.setSegmentId(mSegmentBean.getSegmentId());
        event.setTopicReplyId(mReplyId);
        EventBus.getDefault().post(event);//推送有人评论、回复
    }

    @Override
    public void commentFail(String error) {
        ToastManager.showMsgSystem(error);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActiveCommentsCountEvent event) {
        // Fills the comments pattern with the posted count; a count of 7 gives that tab the title
        // with 7 in place of %d.
        if (event != null) updateTabTitles(String.format(mTabTitles[TAB_COMMENTS_INDEX], event.count), TAB_COMMENTS_INDEX);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActivePraiseCountEvent event) {
        if (event != null)
            updateTabTitles(String.format(mTabTitles[TAB_PRAISE_INDEX], event.count), TAB_PRAISE_INDEX);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActiveCommentsEditEvent event) {
        if (event != null) {
            // After the activity has ended, no reply input opens, which matches the comment button
            // being hidden.
            if("end".equals(mSegmentBean.getActiveStatus())){
                return;
            }
            // Replying to a comment: the hint names the person being answered, and itemBottomY
            // lets the dialog scroll so that item stays above the keyboard.
            showInputDialog(String.format("回复@%s：",event.replyToName),event.topicReplyId,event.itemBottomY);

        }
    }

    protected void updateTabTitles(String name, int position) {
        // The new name is stored on the tab's IndicatorData first; the notification then tells the
        // pinned indicator to redraw from it.
        mIndicatorDatas.get(position).setName(name);
        //通知 mPinFragment 更新 Indicator
        mPinFragment.notifyIndicatorChange();
    }

}
