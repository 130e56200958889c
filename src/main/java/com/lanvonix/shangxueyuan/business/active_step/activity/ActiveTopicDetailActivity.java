/*
 * Shows the detail of one activity segment, such as a task or discussion, loaded by the segment id
 * from the launching intent. onCreate reads the extras, hides the edit icon and bottom bar, and
 * asks the presenter for data. requestSuccess stores the bean in mData, sets up the bottom command
 * button and edit icon, and creates or refreshes the head fragment; the error callbacks hide the
 * controls again. RxBus events for the loaded segment trigger either a full reload or a
 * completion-only reload. Taps on the bottom button branch on reply status and then segment type,
 * with a profile check before the task or speak screen opens.
 */
package com.lanvonix.shangxueyuan.business.active_step.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.abeijing.util.ClickProxy;
import com.lanvonix.shangxueyuan.business.active_step.bean.ActiveTopicDetailBean;
import com.lanvonix.shangxueyuan.business.active_step.event.ActiveRefreshTopicCompletionEvent;
import com.lanvonix.shangxueyuan.business.active_step.event.ActiveRefreshTopicDetailEvent;
import com.lanvonix.shangxueyuan.business.active_step.fragment.ActiveTopicDetailHeadFragment;
import com.lanvonix.shangxueyuan.business.active_step.interfaces.ActiveTopicDetailContract;
import com.lanvonix.shangxueyuan.business.active_step.presenter.ActiveTopicDetailPresenter;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.activity.ActDetailActivity;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ActDetailBean;
import com.lanvonix.shangxueyuan.db.UserInfoManager;
import com.lanvonix.shangxueyuan.util.AppUtils;
import com.lanvonix.shangxueyuan.util.DialogUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

@YXCreatePresenter(presenter = ActiveTopicDetailPresenter.class)
public class ActiveTopicDetailActivity extends YXBaseMvpActivity implements ActiveTopicDetailContract.IView {
    /**
     * Intent extra keys used by both invoke overloads and read back in onCreate; the serialized
     * activity bean uses the literal key "ActDetailBean" rather than a constant.
     */
    private static final String ID = "segmentId";
    private static final String COURSE_ID = "courseId";
    private ImageView iv_back;
    private ImageView iv_edit;
    private TextView tv_middle;
    private TextView tv_commond;
    private FrameLayout fl_bottom;
    private ActiveTopicDetailHeadFragment mTopicDetailFragment;

    /**
     * Opens the screen without an activity bean, so mActDetailBean stays null and the end-status
     * check in initCommondStatus is skipped; edit rights then depend only on isSelf.
     */
    public static void invoke(Context context, long segmentId, long courseId) {
        Intent intent = new Intent(context, ActiveTopicDetailActivity.class);
        intent.putExtra(ID, segmentId);
        intent.putExtra(COURSE_ID, courseId);
        context.startActivity(intent);
    }

    /**
     * Same as the other overload but also passes the parent activity's data, whose status "end"
     * hides the edit icon even on the user's own segment.
     */
    public static void invoke(Context context, long segmentId, long courseId, ActDetailBean.DataBean dataBean) {
        Intent intent = new Intent(context, ActiveTopicDetailActivity.class);
        intent.putExtra(ID, segmentId);
        intent.putExtra(COURSE_ID, courseId);
        intent.putExtra("ActDetailBean", dataBean);
        context.startActivity(intent);
    }

    private long mSegmentId;
    private long mCourseId;
    private ActDetailBean.DataBean mActDetailBean;
    @YXPresenterVariable
    private ActiveTopicDetailPresenter mPresenter;
    /**
     * Latest detail from either success callback; it is null until the first success, and both
     * event handlers ignore events while it is null.
     */
    private ActiveTopicDetailBean mData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake for as long as this window is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.active_activity_topic_detail);
        // Missing extras read as -1, and that value is sent to the presenter unchanged.
        mSegmentId = getIntent().getLongExtra(ID, -1);
        mCourseId = getIntent().getLongExtra(COURSE_ID, -1);
        mActDetailBean = (ActDetailBean.DataBean) getIntent().getSerializableExtra("ActDetailBean");
        // Views must be bound before initListeners attaches click handlers and before doBusiness
        // starts the request whose callbacks write into these views.
        initView();
        initListeners();
        doBusiness();

        // Registered after the first request starts; because the handlers also require mData,
        // events that arrive before the first success are dropped. It is paired with unregister in
        // onDestroy so the bus drops this screen when it is destroyed.
        RxBus.getDefault().register(this);
        AppUtils.getBrowsePage("t_app/pages/activitylinkdetail");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }


    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        iv_edit = findViewById(R.id.iv_edit);
        fl_bottom = findViewById(R.id.fl_bottom);
        tv_commond = findViewById(R.id.tv_commond);
        tv_middle = findViewById(R.id.tv_middle);
        // Starts with the edit icon and bottom bar gone, so neither can be tapped before mData is
        // loaded.
        initCommondStatus(null);
    }

    private void initListeners() {
        iv_back.setOnClickListener(new ClickProxy(v -> onClick(v)));
        iv_edit.setOnClickListener(new ClickProxy(v -> onClick(v)));
        tv_commond.setOnClickListener(new ClickProxy(v -> onClick(v)));
    }

    /**
     * Dispatches by view id: back closes the screen, edit opens the update screen for the segment
     * type, and the bottom button acts on reply status and then segment type.
     */
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_edit:
                // Only task and discussion segments have an editor; for any other type an edit tap
                // does nothing.
                switch (mData.getSegmentType()) {
                    case task:
                        ActiveCreatAndUpdateTaskActivity.invokeToUpdate(this, mData, mCourseId);
                        break;
                    case discussion:
                        ActiveCreatAndUpdateDiscussActivity.invokeToUpdate(this, mData, mCourseId);
                        break;
                    default:
                        break;
                }
                break;
            case R.id.tv_commond:
                switch (mData.getReplyStatus()) {
                    case enable://去做任务;发表讨论
                        switch (mData.getSegmentType()) {
                            case discussion:
                                AppUtils.getButtonClick("activitylinkdetail_writecomment", "t_app/pages/activitylinkdetail");
                                // A user whose teacher profile is not complete gets the profile
                                // prompt instead of the speak screen; this break leaves only the
                                // inner switch, and the outer breaks end the click.
                                if (!UserInfoManager.getManager().getTeacherInfo().isProfile()) {
                                    DialogUtils.showNeedProfileDialog(this, DialogUtils.ProfileType.TYPE_CLICK_TIP);
                                    break;
                                }
                                ActiveSpeakActivity.invoke(this, mData.getSegmentId());
                                break;
                            case task:
                                AppUtils.getButtonClick("activitylinkdetail_dotask", "t_app/pages/activitylinkdetail");
                                if (!UserInfoManager.getManager().getTeacherInfo().isProfile()) {
                                    DialogUtils.showNeedProfileDialog(this, DialogUtils.ProfileType.TYPE_CLICK_TIP);
                                    break;
                                }
                                ActiveDoTaskActivity.invoke(this, mData.getSegmentId());
                                break;
                            default:;
                        }
                        break;
                    case replied://已评价
                        // A replied segment opens the existing reply by its topicReplyId; statuses
                        // other than enable and replied fall through without action, matching the
                        // disabled button.
                        ActiveReplyDetailActivity.invoke(this,mData, mData.getTopicReplyId(), mData.getSegmentType(),1);
                        break;
                }
                break;
        }
    }

    /**
     * Shows the loading dialog that each of the four presenter callbacks dismisses.
     */
    private void doBusiness() {
        showLoadingDialog();
        mPresenter.requestData(mSegmentId);
    }

    /**
     * A null bean, passed at start and by both error callbacks, hides both controls and returns
     * before any text is set.
     */
    private void initCommondStatus(ActiveTopicDetailBean bean) {
        if (null == bean) {
            iv_edit.setVisibility(View.GONE);
            fl_bottom.setVisibility(View.GONE);
            return;
        }
        // Static flags on ActDetailActivity: the bar hides only when allViewSegment is true and
        // joined is false, and every other combination shows it.
        if (ActDetailActivity.allViewSegment && !ActDetailActivity.joined) {
            fl_bottom.setVisibility(View.GONE);
        } else {
            fl_bottom.setVisibility(View.VISIBLE);
        }
        tv_commond.setText(bean.getReplyStatusName());
        // Edit is offered only on the user's own segment, and only when no activity bean was
        // passed or its status is not "end".
        if (bean.isSelf() && (mActDetailBean == null || !"end".equals(mActDetailBean.getStatus()))){
            iv_edit.setVisibility(View.VISIBLE);
        } else {
            iv_edit.setVisibility(View.GONE);
        }
        // The button text always shows getReplyStatusName, but taps are enabled only for replied
        // and enable; any other status leaves a visible but disabled label.
        if (bean.getReplyStatus() == ActiveTopicDetailBean.SegmentReplyStatus.replied
            || bean.getReplyStatus() == ActiveTopicDetailBean.SegmentReplyStatus.enable) {
            tv_commond.setEnabled(true);
        } else {
            tv_commond.setEnabled(false);
        }
    }


    @Override
    public void requestSuccess(ActiveTopicDetailBean data) {
        dismissDialog();
        mData = data;
        initCommondStatus(mData);
        tv_middle.setText(TextUtils.isEmpty(mData.getSegmentTypeName()) ? "" : mData.getSegmentTypeName());
        // The head fragment is created and added on the first success only; later successes, such
        // as reloads from ActiveRefreshTopicDetailEvent, refresh it in place.
        // commitAllowingStateLoss lets the transaction run even after the activity state has been
        // saved.
        if (null == mTopicDetailFragment) {
            mTopicDetailFragment = ActiveTopicDetailHeadFragment.getInstance(data);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, mTopicDetailFragment).commitAllowingStateLoss();
        } else {
            mTopicDetailFragment.refreshHeadData(data);
        }
    }

    @Override
    public void requestError(String code, String msg) {
        dismissDialog();
        // Hides the controls again, so a failed reload also removes buttons that an earlier
        // success showed.
        initCommondStatus(null);
        ToastManager.showMsgSystem(msg);
    }

    @Override
    public void requestCompletionSuccess(ActiveTopicDetailBean data) {
        dismissDialog();
        mData = data;
        initCommondStatus(mData);
        // Only the completion part of the head fragment is refreshed; this follows
        // requestDataCompletion, which the completion event issues only once mData has been set by
        // requestSuccess.
        mTopicDetailFragment.refreshCompletionData(data);
    }

    @Override
    public void requestCompletionError(String code, String msg) {
        dismissDialog();
        // Unlike requestError, no toast is shown; the controls are only hidden.
        initCommondStatus(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActiveRefreshTopicDetailEvent event) {
        // Reacts only to events for the loaded segment; the reload uses the id from the intent,
        // not the id in the event.
        if (null != event && null != mData && event.segmentId == mData.getSegmentId()) {
            mPresenter.requestData(mSegmentId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActiveRefreshTopicCompletionEvent event) {
        if (null != event && null != mData && event.segmentId == mData.getSegmentId()) {
            mPresenter.requestDataCompletion(mSegmentId);
        }
    }
}
