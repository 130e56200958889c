/*
 * Shows one comment on a research-circle moment, with its replies in a paged list, and lets the
 * user delete replies or open a reply composer. The moment id and the serialized comment row
 * arrive through the Intent built by invoke and are read in onCreate, which also registers with
 * RxBus and fills the header from the row. The XRecyclerView loading listener asks the presenter
 * for reply pages, and the presenter's IView callbacks update the adapter, the last loaded page
 * and the reply count label. A RefreshCommentReplyCircle event on RxBus sets a new count and
 * reloads the first page, and the RxBus registration ends in onDestroy.
 */
package com.lanvonix.shangxueyuan.business.researchcircle.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.netease.nim.uikit.common.ToastHelper;
import com.lanvonix.lib.yx_basic_library.util.YXDateFormatUtil;
import com.lanvonix.lib.yx_basic_library.util.YXStringUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.business.releasenotice.activity.ReleaseNoticeDetailActivity;
import com.lanvonix.shangxueyuan.business.releasetask.dialog.ConfirmDialog;
import com.lanvonix.shangxueyuan.business.researchcircle.adapter.CircleCommentDetailAdapter;
import com.lanvonix.shangxueyuan.business.researchcircle.bean.CommentBean;
import com.lanvonix.shangxueyuan.business.researchcircle.bean.CommentReplyBean;
import com.lanvonix.shangxueyuan.business.researchcircle.interfaces.ResearchCircleCommentDetailContract;
import com.lanvonix.shangxueyuan.business.researchcircle.presenter.ResearchCircleDetailCommentDetailPresenter;
import com.lanvonix.shangxueyuan.business.researchcircle.refresh.RefreshCommentReplyCircle;
import com.lanvonix.shangxueyuan.util.AppUtils;

import java.util.Date;

@YXCreatePresenter(presenter = ResearchCircleDetailCommentDetailPresenter.class)
public class CircleDetailCommentDetailActivity extends YXBaseMvpActivity implements View.OnClickListener, ResearchCircleCommentDetailContract.IView {
    public static final String TAG = ReleaseNoticeDetailActivity.class.getSimpleName();
    private CircleCommentDetailAdapter mAdapter;
    private XRecyclerView recyclerView;
    private String momentId;
    private TextView reply;
    private TextView tv_self;
    private TextView tv_tag;
    private TextView tv_time;
    private TextView tv_school;
    private TextView tv_cityName;
    private TextView tv_job;
    private TextView creatorName;
    private TextView comment;
    private TextView reply_count;
    private ImageView creatorAvatar;
    /**
     * Comment whose replies are listed, read from the "rowsBean" extra; its comment id keys every
     * page request and is passed to the reply composer.
     */
    private CommentBean.DataBean.RowsBean commentBean;
    /**
     * Last page that loaded successfully; load-more asks for the page after it, and a page-1
     * success resets it, so a failed load-more asks for the same page again.
     */
    private int pageIndex = 1;
    /**
     * Reply count shown in reply_count; set from the server total on each page, raised by one
     * after a sent reply, and replaced by the count from a delete or an RxBus event.
     */
    private int total = 0;

    @YXPresenterVariable
    ResearchCircleDetailCommentDetailPresenter mPresenter;

    /**
     * The extra keys here must match the ones read in initData; the row travels as a Serializable
     * extra and is read back with getSerializableExtra.
     */
    public static void invoke(Activity activity, String momentId, CommentBean.DataBean.RowsBean commentBean) {

        Intent intent = new Intent(activity, CircleDetailCommentDetailActivity.class);
        intent.putExtra("momentId", momentId);
        intent.putExtra("rowsBean", commentBean);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the layout is set so the ids and the comment row are ready; the RxBus
        // registration made there is paired with the unregister in onDestroy.
        initData();
        setContentView(R.layout.activity_research_circle_comment_detail);
        initViews();
        // Must follow initViews, because it and setData write into the view fields found there.
        initWidget();
    }

    protected void initData() {
        momentId = getIntent().getStringExtra("momentId");
        commentBean = (CommentBean.DataBean.RowsBean) getIntent().getSerializableExtra("rowsBean");
        RxBus.getDefault().register(this);
    }

    protected void initViews() {
        comment = findViewById(R.id.comment);
        creatorAvatar = findViewById(R.id.creatorAvatar);
        creatorName = findViewById(R.id.creatorName);
        tv_self = findViewById(R.id.tv_self);
        tv_tag = findViewById(R.id.tv_tag);
        tv_time = findViewById(R.id.tv_time);
        tv_school = findViewById(R.id.tv_school);
        tv_cityName = findViewById(R.id.tv_cityName);
        tv_job = findViewById(R.id.tv_job);
        reply_count = findViewById(R.id.reply_count);
        recyclerView = findViewById(R.id.recyclerView);
        reply = findViewById(R.id.reply);
    }

    protected void initWidget() {

        findViewById(R.id.iv_back).setOnClickListener(view -> finish());

        // Fills the header only from the Intent row; no request is made for it.
        setData(commentBean);

        reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does not wait for a result; the list is reloaded when a
                // RefreshCommentReplyCircle event arrives (see onEvent).
                Intent toIntent = new Intent(CircleDetailCommentDetailActivity.this, PostCircleCommentActivity.class);
                toIntent.putExtra("momentId", momentId);
                toIntent.putExtra("commentId", commentBean.commentId);
                startActivity(toIntent);
            }
        });

        mAdapter = new CircleCommentDetailAdapter(this);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);

        // Deletion needs confirmation: only the dialog's OK button sends the delete request by
        // reply id and shows the loading dialog, which getCommentDeleteSuc or
        // getCommentDeleteError later dismisses.
        mAdapter.setDeleteListener((bean, position) -> {
            ConfirmDialog dialog = ConfirmDialog.newInstance("确定删除吗？", "删除后无法找回内容", "删除");
            dialog.show(getFragmentManager(), "showTip");
            dialog.setOnClickOkListener(()->{
                mPresenter.getCommentDelete(bean.getCommentReplyId());
                showLoadingDialog();
            });
        });

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh always asks for page 1, so the success callback clears the list
                // before adding rows.
                mPresenter.momentCenterCommentReplies(commentBean.getCommentId(), momentId, 1);
            }

            @Override
            public void onLoadMore() {
                // Asks for the page after the last loaded one; with pages 1 and 2 loaded,
                // pageIndex is 2 and page 3 is requested.
                mPresenter.momentCenterCommentReplies(commentBean.getCommentId(), momentId, pageIndex + 1);
            }
        });

        // Starts the first load when the screen opens, through the onRefresh handler above.
        recyclerView.refresh();
        AppUtils.closeKeyboard(this);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Returns early on a null row. Sender fields are shown only when addition is present; name,
     * school, city and job depend on userType and a numeric code, and codes not handled leave
     * those views as they are. Comment text, avatar, self marker and time are set whenever the row
     * is not null.
     */
    private void setData(CommentBean.DataBean.RowsBean commentBean) {
        if (commentBean == null) return;
        if (commentBean.sender.addition != null) {
            if (commentBean.sender.addition.tags != null && commentBean.sender.addition.tags.size() > 0) {
                tv_tag.setVisibility(View.VISIBLE);
                // Tags are joined with commas and no spaces, so ["a","b"] shows "a,b".
                StringBuffer buffer = new StringBuffer();
                for (String tag : commentBean.sender.addition.tags) {
                    if (buffer.length() > 0) {
                        buffer.append(",");
                    }
                    buffer.append(tag);
                }
                tv_tag.setText(buffer.toString());
            } else {
                tv_tag.setVisibility(View.GONE);
            }

            String school = "";
            if (!TextUtils.isEmpty(commentBean.sender.addition.school)) {
                school = commentBean.sender.addition.school;
            }

            String workPlace = "";
            if (!TextUtils.isEmpty(commentBean.sender.addition.workPlace)) {
                workPlace = commentBean.sender.addition.workPlace;
            }

            String job = "";
            if (!TextUtils.isEmpty(commentBean.sender.addition.job)) {
                job = commentBean.sender.addition.job;
            }

            if (commentBean.sender.userType != null) {
                //个人
                if (commentBean.sender.userType.equals("person")) {
                    // Codes 1 and 4 put the work place in the school view and clear the city;
                    // codes 2 and 3 show school and city name.
                    switch (commentBean.sender.addition.jobCode) {
                        case 1:
                        case 4:
                            creatorName.setText(TextUtils.isEmpty(commentBean.sender.name) ? "" : commentBean.sender.name);
                            tv_school.setText(workPlace);
                            tv_cityName.setText("");
                            tv_job.setText(TextUtils.isEmpty(commentBean.sender.addition.job) ? "" : commentBean.sender.addition.job);
                            break;
                        case 2:
                        case 3:
                            creatorName.setText(TextUtils.isEmpty(commentBean.sender.name) ? "" : commentBean.sender.name);
                            tv_school.setText(school);
                            tv_cityName.setText(TextUtils.isEmpty(commentBean.sender.addition.cityName) ? "" : commentBean.sender.addition.cityName);
                            tv_job.setText(job);
                            break;
                    }

                    //协作组
                } else if (commentBean.sender.userType.equals("group")) {
                    // Range 1 shows school and city; range 2 clears the name and puts a fixed
                    // cross-school group label in the job view.
                    switch (commentBean.sender.addition.groupRangeCode) {
                        case 1://单校
                            creatorName.setText("");
                            tv_school.setText(TextUtils.isEmpty(commentBean.sender.addition.school) ? "" : commentBean.sender.addition.school);
                            tv_cityName.setText(TextUtils.isEmpty(commentBean.sender.addition.cityName) ? "" : commentBean.sender.addition.cityName);
                            break;
                        case 2://跨校
                            creatorName.setText("");
                            tv_job.setText("跨校协作组");
                            break;
                    }
                }
            }
        }

        String opinion = "";
        if (!TextUtils.isEmpty(commentBean.comment)) {
            opinion = commentBean.comment;
        }
        comment.setText(opinion);

        // The avatar is loaded, cropped to a circle, only when the value passes the URL check;
        // otherwise the view keeps its layout image.
        if (YXStringUtil.isUrl(commentBean.sender.avatarUrl)) {
            Glide.with(this)
                    .load(commentBean.sender.avatarUrl)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(creatorAvatar);
        }
        if (commentBean.selfMoment) {
            tv_self.setVisibility(View.VISIBLE);
        } else {
            tv_self.setVisibility(View.GONE);
        }

        // commentTime must be a string of epoch milliseconds; Long.parseLong throws
        // NumberFormatException on anything else, including null.
        Date date = new Date(Long.parseLong(commentBean.commentTime));
        tv_time.setText(YXDateFormatUtil.getTimeFormatTextHHMM(date));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the registration made in initData, so a destroyed screen receives no more RxBus
        // events.
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void onCodeError(String code, String msg) {
        // Stops the refresh or load-more indicator so the user can try again; pageIndex and the
        // list are left unchanged.
        recyclerView.reset();
    }

    @Override
    public void onMomentCenterCommentRepliesSuccess(CommentReplyBean.DataBean data, int page) {
        // Page 1 replaces the list; any other page is appended and becomes the last loaded page.
        if (page == 1) {
            this.pageIndex = 1;
            mAdapter.removeAll();
            recyclerView.reset();
        } else {
            recyclerView.loadMoreComplete();
            pageIndex = page;
        }

        mAdapter.addAll(data.rows);
        mAdapter.notifyDataSetChanged();
        total = data.total;
        // Assumes ten rows per page: with a total of 25, load-more stays on after page 2 (25 > 20)
        // and turns off after page 3 (25 > 30 is false).
        recyclerView.setLoadingMoreEnabled(data.total > page * 10);
        reply_count.setText("回复" + total);
    }

    @Override
    public void momentCenterCommentReplySuc() {
        dismissDialog();
        ToastHelper.showToastLong(this, "回复成功");
        total++;
        reply_count.setText("回复" + total);
        reply.setText("写回复...");
        recyclerView.refresh();
    }

    @Override
    public void momentCenterCommentReplyError(String code, String msg) {
        dismissDialog();
        ToastHelper.showToastLong(this, msg);
    }

    @Override
    public void getCommentDeleteSuc(String commentId,int num) {
        mAdapter.deleteItemByDataId(commentId);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        dismissDialog();
        total = num;
        reply_count.setText("回复 " + total);
        ToastHelper.showToastLong(this, "已删除");
    }

    @Override
    public void getCommentDeleteError(String code, String msg) {
        dismissDialog();
        ToastHelper.showToastLong(this, msg);
    }

    private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            Log.e(TAG, "onEditorAction: actionId="+actionId);
            if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_DONE) {
                if (TextUtils.isEmpty(v.getText().toString())) {
                    return true;
                }
                mPresenter.momentCenterCommentReply(commentBean.getCommentId(), momentId, v.getText().toString());
                showLoadingDialog();
            }
            return true;
        }
    };
    /**
     * Runs on the main thread; the count comes from the event, the reply prompt text is reset and
     * page 1 is loaded again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshCommentReplyCircle refreshCommentReplyCircle) {
        total = refreshCommentReplyCircle.commentReplyCount;
        reply_count.setText("回复 " + total);
        reply_count.setText("回复" + total);
        reply.setText("写回复...");
        recyclerView.refresh();
    }

}
