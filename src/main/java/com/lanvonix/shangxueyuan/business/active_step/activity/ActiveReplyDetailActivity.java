/*
 * Shows one reply to an activity topic and hosts a fragment that renders it. The reply comes
 * either as a bean in the launch intent or is loaded by id through a presenter, with
 * requestSuccess then calling doBusiness again. onCreate reads the extras, finds views, wires
 * listeners and finally calls doBusiness, which sets up the praise and delete buttons and swaps in
 * the fragment. A bottom bar offers commenting and liking, while the delete button either asks for
 * confirmation or opens a popup for deleting and toggling digest status, depending on the viewer's
 * role in the optional topic detail bean. Outcomes are broadcast over RxBus so other screens can
 * refresh, and an RxBus subscription lets the fragment open this screen's comment editor for a
 * reply to a specific comment.
 */
package com.lanvonix.shangxueyuan.business.active_step.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.lanvonix.lib.yx_basic_library.util.keyboard.KeyboardChangeListener;
import com.lanvonix.lib.yx_basic_library.util.keyboard.KeyboardUtils;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.business.active_step.bean.ActiveTopicDetailBean;
import com.lanvonix.shangxueyuan.business.active_step.bean.ActiveTopicReplyBean;
import com.lanvonix.shangxueyuan.business.active_step.event.ActiveCommentsEditEvent;
import com.lanvonix.shangxueyuan.business.active_step.event.ActiveCommentsRefreshEvent;
import com.lanvonix.shangxueyuan.business.active_step.event.ActiveCoordinatorScroolEvent;
import com.lanvonix.shangxueyuan.business.active_step.event.ActivePraiseRefreshEvent;
import com.lanvonix.shangxueyuan.business.active_step.event.ActiveRefreshTopicCompletionEvent;
import com.lanvonix.shangxueyuan.business.active_step.event.ActiveRefreshTopicReplyEvent;
import com.lanvonix.shangxueyuan.business.active_step.event.ActiveRefreshTopicReplyIsDigestEvent;
import com.lanvonix.shangxueyuan.business.active_step.fragment.ActiveReplyDetailFragment;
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
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.activity.ActDetailActivity;
import com.lanvonix.shangxueyuan.business.releasetask.dialog.ConfirmDialog;
import com.lanvonix.shangxueyuan.db.UserInfoManager;
import com.lanvonix.shangxueyuan.util.DialogUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

/**
 * Five presenters are declared here, and each matches one of the five view interfaces this
 * activity implements; the fields marked with YXPresenterVariable are the handles through which
 * their requests are made.
 */
@YXCreatePresenter(presenter = {
        ActiveReplyDetailPresenter.class,
        ActiveReplyDeletePresenter.class,
        ActiveReplyRefinedPresenter.class,
        ActiveReplyLikePresenter.class,
        ActiveReplyCommentPresenter.class
})
public class ActiveReplyDetailActivity extends YXBaseMvpActivity implements ActiveReplyDetailContract.IView, ActiveReplyDeleteContract.IView,
        ActiveReplyRefinedContract.IView, ActiveReplyLikeContract.IView, ActiveReplyCommentContract.IView {

    // Extra keys shared by every invoke overload and by onCreate; a key changed on one side only
    // would silently leave that extra unread.
    private static final String DATA = "data";
    private static final String DETAIL_DATA = "detailData";
    private static final String ID = "id";
    private static final String TYPE = "segmentType";
    private static final String INDEX = "selectedIndex";
    private TextView tv_title;
    private ImageView iv_back;
    private ImageView iv_delete;
    private TextView tv_comment;
    private View v_bottom;
    private View v_shade;
    private View v_comments;
    private View fl_comments_edit;
    private EditText et_comments;
    private TextView tv_sent;
    private ImageView iv_praise;
    private ActiveReplyDetailFragment mFragment;
    private KeyboardChangeListener mKeyboardChangeListener;
    private PopupWindow mPopWindow;
    private boolean isList;
    // Screen Y of the bottom of the comment being replied to, taken from ActiveCommentsEditEvent
    // and reset to 0 once the keyboard listener has used it.
    private int mReplyItemBottom;
    private ActiveTopicDetailBean.SegmentType mSegmentType;
    private int mSelectedIndex;
    // Holds -1 when the intent had no ID extra; doBusiness overwrites it from mData whenever a
    // bean is present.
    private long mTopicReplyId;
    private ActiveTopicReplyBean mData;
    // Target of the comment being written, either the reply itself or a comment under it; starts
    // at 0 and decides whether editComments keeps or clears the draft.
    private long mCurrentCommentsId;
    // Optional; it is null for overloads that do not pass it, and then the delete button only ever
    // shows the confirm dialog and task comments use the inline editor.
    ActiveTopicDetailBean detailBean;

    @YXPresenterVariable
    ActiveReplyDetailContract.IPresenter mPresenter;
    @YXPresenterVariable
    ActiveReplyDeleteContract.IPresenter mDeletePresenter;
    @YXPresenterVariable
    ActiveReplyRefinedPresenter mRefined;
    @YXPresenterVariable
    ActiveReplyLikePresenter mLikePresenter;
    @YXPresenterVariable
    ActiveReplyCommentPresenter mCommentPresenter;

    // Passes a ready reply bean, so the page shows without a request; with no detail bean, the
    // delete-and-digest popup is never offered.
    public static void invoke(Context context, ActiveTopicReplyBean data, ActiveTopicDetailBean.SegmentType segmentType, int selectedIndex) {
        Intent intent = new Intent(context, ActiveReplyDetailActivity.class);
        intent.putExtra(DATA, data);
        intent.putExtra(TYPE, segmentType);
        intent.putExtra(INDEX, selectedIndex);
        context.startActivity(intent);
    }

    // Passing the detail bean lets manager, lecturer or self roles open the popup that holds
    // delete and the digest toggle.
    public static void invoke(Context context, ActiveTopicDetailBean detailBean, ActiveTopicReplyBean data, ActiveTopicDetailBean.SegmentType segmentType, int selectedIndex) {
        Intent intent = new Intent(context, ActiveReplyDetailActivity.class);
        intent.putExtra(DETAIL_DATA, detailBean);
        intent.putExtra(DATA, data);
        intent.putExtra(TYPE, segmentType);
        intent.putExtra(INDEX, selectedIndex);
        context.startActivity(intent);
    }

    // Only the reply id is sent, so the reply is fetched through mPresenter while the detail bean
    // still controls role checks.
    public static void invoke(Context context, ActiveTopicDetailBean detailData, long id, ActiveTopicDetailBean.SegmentType segmentType, int selectedIndex) {
        Intent intent = new Intent(context, ActiveReplyDetailActivity.class);
        intent.putExtra(DETAIL_DATA, detailData);
        intent.putExtra(ID, id);
        intent.putExtra(TYPE, segmentType);
        intent.putExtra(INDEX, selectedIndex);
        context.startActivity(intent);
    }

    // Id-only launch: both the reply and the role checks rely on what the request returns.
    public static void invoke(Context context, long id, ActiveTopicDetailBean.SegmentType segmentType, int selectedIndex) {
        Intent intent = new Intent(context, ActiveReplyDetailActivity.class);
        intent.putExtra(ID, id);
        intent.putExtra(TYPE, segmentType);
        intent.putExtra(INDEX, selectedIndex);
        context.startActivity(intent);
    }

    // No selectedIndex is stored, so onCreate falls back to 0.
    public static void invoke(Context context, long id, ActiveTopicDetailBean.SegmentType segmentType) {
        Intent intent = new Intent(context, ActiveReplyDetailActivity.class);
        intent.putExtra(ID, id);
        intent.putExtra(TYPE, segmentType);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Extras must be read first because initTitle switches on mSegmentType, and doBusiness
        // runs last since it uses the views found in initView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.active_activity_reply_detail);
        mData = (ActiveTopicReplyBean) getIntent().getSerializableExtra(DATA);
        detailBean = (ActiveTopicDetailBean) getIntent().getSerializableExtra(DETAIL_DATA);
        // -1 marks a missing id; when DATA is present, doBusiness replaces this with the bean's
        // id.
        mTopicReplyId = getIntent().getLongExtra(ID, -1);
        mSegmentType = (ActiveTopicDetailBean.SegmentType) getIntent().getSerializableExtra(TYPE);
        mSelectedIndex = getIntent().getIntExtra(INDEX, 0);
        initView();
        initTitle();
        initListeners();
        doBusiness();
    }

    private void initView() {
        tv_title = findViewById(R.id.tv_title);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_delete = (ImageView) findViewById(R.id.iv_delete);
        tv_comment = (TextView) findViewById(R.id.tv_comment);
        v_bottom = findViewById(R.id.v_bottom);
        v_shade = findViewById(R.id.v_shade);
        v_comments = findViewById(R.id.v_comments);
        fl_comments_edit = findViewById(R.id.fl_comments_edit);
        et_comments = (EditText) findViewById(R.id.et_comments);
        tv_sent = (TextView) findViewById(R.id.tv_sent);
        iv_praise = (ImageView) findViewById(R.id.iv_praise);
    }

    private void initTitle() {
        // Only task and discussion set a title; any other segment type keeps whatever text the
        // layout supplies.
        switch (mSegmentType) {
            case task:
                tv_title.setText("任务报告详情");
                break;
            case discussion:
                tv_title.setText("发言详情");
                break;
            default:
                break;
        }
    }

    private void initListeners() {
        // Registration is needed for the ActiveCommentsEditEvent subscriber to fire and is undone
        // in onDestroy.
        RxBus.getDefault().register(this);

        // Every click, including those from the popup, goes through the single onClick switch
        // keyed on view id.
        iv_back.setOnClickListener(v -> onClick(v));
        iv_delete.setOnClickListener(v -> onClick(v));
        tv_comment.setOnClickListener(v -> onClick(v));
        tv_sent.setOnClickListener(v -> onClick(v));
        iv_praise.setOnClickListener(v -> onClick(v));
        mKeyboardChangeListener = new KeyboardChangeListener(this);
        mKeyboardChangeListener.setKeyBoardListener(keyBoardListener);

        // The shade consumes every touch so views beneath it stay inert; hiding the keyboard on
        // down then lets keyBoardListener collapse the comment panel.
        v_shade.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                KeyboardUtils.hideSoftInput(et_comments);
            }
            return true;
        });

        // Send starts disabled, and afterTextChanged re-evaluates it on every edit, including the
        // setText("") after sending, which disables it again.
        tv_sent.setEnabled(false);
        et_comments.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tv_sent.setEnabled(!TextUtils.isEmpty(s.toString()));
            }
        });
    }

    // On show, compares the recorded comment bottom with the editor's top on screen: with bottom
    // 1400 and top 1100 it posts a scroll of 300 so the comment lands above the editor, and
    // nothing is posted when the comment is already higher. Resetting to 0 stops a later top-level
    // comment from scrolling again. On hide, the comment panel is collapsed.
    KeyboardChangeListener.KeyBoardListener keyBoardListener = new KeyboardChangeListener.KeyBoardListener() {
        @Override
        public void onKeyboardChange(boolean isShow, int keyboardHeight) {
            if (isShow) {
                if (mReplyItemBottom > 0) {
                    int[] iArr = new int[2];
                    fl_comments_edit.getLocationOnScreen(iArr);
                    int coordinatorScroolY = mReplyItemBottom - iArr[1];
                    if (coordinatorScroolY > 0)
                        RxBus.getDefault().post(new ActiveCoordinatorScroolEvent(coordinatorScroolY));
                    mReplyItemBottom = 0;
                }
            } else {
                if (v_comments.getVisibility() == View.VISIBLE)
                    v_comments.setVisibility(View.GONE);
            }
        }
    };

    private void doBusiness() {
        // With a bean the id, praise icon and delete button come straight from it, and then the
        // fragment is created.
        if (mData != null) {
            mTopicReplyId = mData.getTopicReplyId();
            iv_praise.setImageResource(mData.isLiked() ? R.mipmap.ic_like_yes : R.mipmap.icon_like_details);
            // Non-members never see delete. For members, the detail bean's roles come first and
            // give one icon, whose click opens the popup; otherwise the reply's author gets
            // another icon, whose click only confirms deletion.
            if (!mData.isMember())
                iv_delete.setVisibility(View.GONE);
            else {
                if (detailBean != null && (detailBean.isManager() || detailBean.isLecturer() || detailBean.isSelf())) {//管理员、主讲人或本人可删除，并可设置精品
                    iv_delete.setImageResource(R.mipmap.ic_active_icon_delete);
                    iv_delete.setVisibility(View.VISIBLE);
                } else if (mData.isSelf()) {//用户如果是发表内容的人，有权限自己删除自己发表内容
                    iv_delete.setImageResource(R.mipmap.ic_active_icon_deletes);
                    iv_delete.setVisibility(View.VISIBLE);
                } else {
                    iv_delete.setVisibility(View.GONE);
                }
            }
            // Replacing rather than adding means a second doBusiness call swaps in a fresh
            // fragment, and allowing state loss lets this run from a request callback after state
            // is saved.
            mFragment = ActiveReplyDetailFragment.getInstance(mData, mSegmentType, mSelectedIndex);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, mFragment)
                    .commitAllowingStateLoss();
        } else {
            // Without a bean, the reply is loaded by id; requestSuccess stores it and calls
            // doBusiness again, which then takes the branch above.
            showLoadingDialog();
            mPresenter.requestData(mTopicReplyId);
        }
    }

    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_delete:
                // Uses the same role test as doBusiness: without the detail bean or an elevated
                // role the click goes straight to the confirm dialog, otherwise it toggles the
                // popup.
                if (detailBean == null || !(detailBean.isManager() || detailBean.isLecturer() || detailBean.isSelf())) {
                    getDelete();
                } else {
                    if (mPopWindow != null && mPopWindow.isShowing()) {
                        mPopWindow.dismiss();
                    } else
                        showPopupWindow();
                }

                break;
            // These ids exist only in the popup layout and get listeners only in showPopupWindow,
            // so mPopWindow is set whenever they arrive.
            case R.id.ry_dialog:
            case R.id.view_title:
                mPopWindow.dismiss();
                break;
            case R.id.ll_delete:
                getDelete();
                mPopWindow.dismiss();
                break;
            // isList tells the next requestSuccess that this is a refresh after a digest change,
            // and refined is called with the opposite of the current digest state.
            case R.id.ll_competitive_products:
                isList = true;
                if (mData.isDigest()) {
                    mRefined.refined(mData.getTopicReplyId(), false);

                } else {
                    mRefined.refined(mData.getTopicReplyId(), true);
                }
                mPopWindow.dismiss();
                break;
            case R.id.tv_comment:
                // Commenting and liking both need the static joined flag from ActDetailActivity
                // and a completed teacher profile; otherwise a toast or the profile dialog appears
                // instead.
                if (ActDetailActivity.joined) {
                    if (!UserInfoManager.getManager().getTeacherInfo().isProfile()) {
                        DialogUtils.showNeedProfileDialog(this, DialogUtils.ProfileType.TYPE_CLICK_TIP);
                        return;
                    }
                    // Task segments with a detail bean open a separate task comment screen, and
                    // everything else opens the inline editor aimed at the reply itself.
                    if (detailBean != null && ActiveTopicDetailBean.SegmentType.task == mSegmentType) {
                        ActiveCommentTaskActivity.invoke(this, mData.getSegmentId(), mTopicReplyId, detailBean.isSelf());
                    } else {
                        startEditComments(mTopicReplyId);
                    }
                } else {
                    ToastManager.showMsgSystem("参加活动后才能操作哦~");
                }
                break;
            case R.id.tv_sent:
                // Reachable only with non-empty text, since the button is disabled otherwise.
                sentComments(et_comments.getText());
                break;
            case R.id.iv_praise:
                if (ActDetailActivity.joined) {
                    if (!UserInfoManager.getManager().getTeacherInfo().isProfile()) {
                        DialogUtils.showNeedProfileDialog(this, DialogUtils.ProfileType.TYPE_CLICK_TIP);
                        return;
                    }
                    mLikePresenter.replyLike(mTopicReplyId);
                } else {
                    ToastManager.showMsgSystem("参加活动后才能操作哦~");
                }
                break;
            default:
                break;
        }
    }

    // Posted when a comment inside the fragment is chosen for replying; records its bottom for the
    // keyboard listener and opens the editor aimed at the event's id.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActiveCommentsEditEvent event) {
        if (event != null) {
            mReplyItemBottom = event.itemBottomY;
            startEditItemComments(event);
        }
    }

    private void startEditItemComments(ActiveCommentsEditEvent event) {
        // The hint names the person being answered; unlike startEditComments, no length filter is
        // set here.
        et_comments.setHint(String.format("回复@%s：", event.replyToName));

        editComments(event.topicReplyId);
    }

    private void startEditComments(long id) {
        et_comments.setHint("欢迎留言讨论");
        // Task comments are capped at 1000 characters; setFilters replaces any filters the editor
        // already had.
        if (ActiveTopicDetailBean.SegmentType.task == mSegmentType) {
            et_comments.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1000)});
        }
        editComments(id);
    }

    private void editComments(long id) {
        // Opening for reply 5, typing, closing and reopening for 5 keeps the draft, but opening
        // for comment 9 clears it.
        if (mCurrentCommentsId != id) {
            et_comments.setText("");
        }
        mCurrentCommentsId = id;

        v_comments.setVisibility(View.VISIBLE);

        KeyboardUtils.showSoftInput(et_comments);
    }

    private void sentComments(CharSequence text) {
        // Posts to mData's segment using mCurrentCommentsId, then clears the editor and hides the
        // keyboard at once without waiting for commentSuccess.
        mCommentPresenter.replyComment(mData.getSegmentId(), mCurrentCommentsId, text.toString());
        et_comments.setText("");
        KeyboardUtils.hideSoftInput(et_comments);
    }

    @Override
    public void finish() {
        // Every finish, whether from back or after deleting, tells listeners to refresh the
        // segment once a reply bean is held.
        if (mData != null) {
            RxBus.getDefault().post(new ActiveRefreshTopicCompletionEvent(mData.getSegmentId()));
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // The popup is dismissed while the window still exists, and the bus and keyboard listener
        // are released so no callbacks reach a destroyed activity.
        if (mPopWindow != null && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
        }
        super.onDestroy();
        RxBus.getDefault().unregister(this);
        if (mKeyboardChangeListener != null)
            mKeyboardChangeListener.destroy();
    }

    @Override
    public void deleteSuccess() {
        // finish posts the completion event first, then the reply event carries the last known
        // counts and liked state for the deleted reply.
        finish();
        RxBus.getDefault().post(new ActiveRefreshTopicReplyEvent(mData.getSegmentId(), mData.getTopicReplyId(), mData.getLikeCount(), mData.getReplyCount(), mData.isLiked(), 74497));
        ToastManager.showMsgSystem("已删除");
    }

    @Override
    public void deleteFail(String errorMsg) {
        if (!TextUtils.isEmpty(errorMsg))
            ToastManager.showMsg(errorMsg);

    }

    @Override
    public void requestSuccess(ActiveTopicReplyBean data) {
        // The loaded bean replaces mData, so later clicks and events use the fresh values.
        dismissDialog();
        this.mData = data;

        // isList is set only after a digest toggle, when the fragment already exists, so it is
        // updated in place and the new bean is broadcast; otherwise doBusiness builds the page.
        if (isList) {//区分是点击精品后的刷新还是首次获取数据
            RxBus.getDefault().post(new ActiveRefreshTopicReplyIsDigestEvent(mData.getSegmentId(), mData.getTopicReplyId(), data, 74498));
            mFragment.setUpdateData(mData);
        } else {
            doBusiness();
        }

    }

    @Override
    public void requestFail(String errorMsg) {
        // On load failure the delete button and bottom bar are hidden, so no action targets a
        // reply that was never loaded.
        dismissDialog();
        if (!TextUtils.isEmpty(errorMsg))
            ToastManager.showMsg(errorMsg);

        iv_delete.setVisibility(View.GONE);
        v_bottom.setVisibility(View.GONE);
    }

    @Override
    public void likeSuccess(long replyId, int likeCount) {
        // Results for other replies are ignored; the liked flag is flipped locally while the count
        // comes from the callback.
        if (replyId == mData.getTopicReplyId()) {
            RxBus.getDefault().post(new ActivePraiseRefreshEvent());
            mData.setLiked(!mData.isLiked());
            mData.setLikeCount(likeCount);
            iv_praise.setImageResource(mData.isLiked() ? R.mipmap.ic_like_yes : R.mipmap.icon_like_details);
            ToastManager.showMsg(mData.isLiked() ? "谢谢支持" : "已取消");

            RxBus.getDefault().post(new ActivePraiseRefreshEvent());
            RxBus.getDefault().post(new ActiveRefreshTopicReplyEvent(mData.getSegmentId(), mData.getTopicReplyId(), likeCount, mData.getReplyCount(), mData.isLiked(), 74496));
        }
    }

    @Override
    public void likeFail(String errorMsg) {
        if (!TextUtils.isEmpty(errorMsg))
            ToastManager.showMsg(errorMsg);
    }

    @Override
    public void commentSuccess() {
        // Only broadcasts; whoever shows the comment list reloads it on this event.
        RxBus.getDefault().post(new ActiveCommentsRefreshEvent());
    }

    @Override
    public void commentFail(String errorMsg) {
        if (!TextUtils.isEmpty(errorMsg))
            ToastManager.showMsg(errorMsg);
    }

    /**
     * 弹出
     */
    private void showPopupWindow() {
        // Full-screen and focusable, so taps on its background areas reach ry_dialog or view_title
        // and close it; the digest label reflects the current state of mData.
        View contentView = LayoutInflater.from(this).inflate(R.layout.popwind_active_reply_detail, null);
        mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopWindow.setContentView(contentView);
        LinearLayout ll_delete = contentView.findViewById(R.id.ll_delete);
        LinearLayout ll_competitive_products = contentView.findViewById(R.id.ll_competitive_products);
        RelativeLayout ry_dialog = contentView.findViewById(R.id.ry_dialog);
        View view_title = contentView.findViewById(R.id.view_title);
        TextView tv_competitive_products = contentView.findViewById(R.id.tv_competitive_products);
        if (mData.isDigest()) {
            tv_competitive_products.setText("取消精品");
        } else {
            tv_competitive_products.setText("设为精品");
        }
        ll_delete.setOnClickListener(v -> onClick(v));
        ll_competitive_products.setOnClickListener(v -> onClick(v));
        ry_dialog.setOnClickListener(v -> onClick(v));
        view_title.setOnClickListener(v -> onClick(v));

        View rootView = getWindow().getDecorView();
        mPopWindow.showAtLocation(rootView, Gravity.TOP, 0, 0);
    }

    // After a digest change the reply is reloaded, and because isList was set, requestSuccess
    // updates the fragment instead of rebuilding it.
    @Override
    public void refinedSuccess() {
        ToastManager.showMsgSystem("操作成功");
        mPresenter.requestData(mTopicReplyId);

    }

    @Override
    public void refinedFail(String errorMsg) {
        if (!TextUtils.isEmpty(errorMsg))
            ToastManager.showMsg(errorMsg);
    }

    // Deletion runs only once the user confirms, after which deleteSuccess or deleteFail reports
    // the result.
    public void getDelete() {
        ConfirmDialog confirmDialog = ConfirmDialog.newInstance("确认删除？", "删除后无法找回内容", "删除");
        confirmDialog.show(getFragmentManager(), getClass().getSimpleName());
        confirmDialog.setOnClickOkListener(() -> mDeletePresenter.delete(mData.getTopicReplyId()));

    }

}
