/*
 * Screen for writing a comment on a moment, or a reply to an existing comment when a commentId
 * extra is supplied. commentId decides the length limit, the endpoint and the JSON field names,
 * and momentId is required in both cases. Submitting posts the trimmed text as JSON. On success
 * the activity broadcasts refresh events over the RxBus at once, then after a short delay parses
 * the response and broadcasts the new counts. It also shows a confirmation dialog whose OK button
 * closes the screen.
 */
package com.lanvonix.shangxueyuan.business.researchcircle.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.luck.picture.lib.rxbus2.RxBus;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.business.releasetask.dialog.ConfirmDialog;
import com.lanvonix.shangxueyuan.business.researchcircle.bean.CommentCount;
import com.lanvonix.shangxueyuan.business.researchcircle.refresh.RefreshCommentCircle;
import com.lanvonix.shangxueyuan.business.researchcircle.refresh.RefreshCommentReplyCircle;
import com.lanvonix.shangxueyuan.business.researchcircle.refresh.RefreshPostCommentTrueCircle;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.AppUtils;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class PostCircleCommentActivity extends LanvonixBaseActivity implements View.OnClickListener {
    private TextView mLeftView, mRightView;
    private EditText contentView;
    /**
     * This is only the default value; initView replaces it with 200 for replies or 500 for
     * comments before any input is possible.
     */
    private int maxNum = 500;

    private String momentId, commentId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_circle_comment);
        // The extras must be read before initView, because initView picks the character limit from
        // commentId.
        momentId = getIntent().getStringExtra("momentId");
        commentId = getIntent().getStringExtra("commentId");
        initView();
        listener();
    }

    public void listener() {
        mLeftView.setOnClickListener(this);
        mRightView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //取消  确定
            case R.id.title_default_left:
                // Cancelling asks for confirmation first. Only the dialog's OK action closes the
                // keyboard and finishes the screen.
                ConfirmDialog dialog = ConfirmDialog.newInstance("确认离开?", "离开后无法找回内容", "离开");
                dialog.show(getFragmentManager(), "showTip");
                dialog.setOnClickOkListener(() -> {
                    AppUtils.closeKeyboard(PostCircleCommentActivity.this);
                    finish();
                });

                break;
            case R.id.title_default_right:
                // Text made only of whitespace counts as empty, so the method returns before any
                // loading dialog is shown.
                if (TextUtils.isEmpty(contentView.getText().toString().trim())) {

                    ToastManager.showMsg(PostCircleCommentActivity.this, "评论内容不能为空");
                    return;
                }
                showLoadingDialog();
                // The loading dialog shown here is dismissed in the request's success and error
                // callbacks.
                GetAssetCommentPublish();

                break;
        }
    }

    public void initView() {
        mLeftView = (TextView) findViewById(R.id.title_default_left);
        TextView centerView = findViewById(R.id.title_default_middle);
        mRightView = (TextView) findViewById(R.id.title_default_right);

        mRightView.setTextColor(getResources().getColor(R.color.c3677DA));

        mLeftView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mLeftView.setText("取消");
        centerView.setText("发表评论");
        mRightView.setText("提交");


        TextView leftNum = findViewById(R.id.leftNum);

        TextView maxNumView = findViewById(R.id.max_num_text);
        contentView = findViewById(R.id.ed_task_content);

        // Example: a reply (non-empty commentId) allows 200 characters and a top-level comment
        // allows 500. The hint, the "/max" label and the length filter all use this value.
        maxNum = !TextUtils.isEmpty(commentId) ? 200 : 500;

        contentView.setHint("有什么想说的？最多" + maxNum + "个字");
        maxNumView.setText("/" + maxNum);
        // LengthFilter rejects input beyond maxNum, so the text length never goes past the limit
        // and the counter never drops below 0.
        contentView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxNum) {
        }});

        contentView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The remaining-count row is visible only while there is text.
                if (s.length() > 0) {
                    findViewById(R.id.LyleftNum).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.LyleftNum).setVisibility(View.GONE);
                }
                // Because the filter caps the length at maxNum, this branch runs only at exactly
                // the limit. With maxNum 200 and 200 characters, the counter shows 0 and a toast
                // repeats the limit. At 150 characters, the else branch shows 50.
                if (maxNum - s.length() <= 0) {
                    if (maxNum - s.length() == 0) {
                        leftNum.setText(maxNum - s.length() + "");
                    }
                    ToastManager.showMsg("最多" + maxNum + "字");

                } else {
                    leftNum.setText(maxNum - s.length() + "");
                }

            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * @function //发表评论
     */
    private void GetAssetCommentPublish() {
        // Only null is rejected here; any other momentId is sent as is.
        if (momentId == null) {
            ToastManager.showMsg(PostCircleCommentActivity.this, "momentId不能为空");
            return;
        }
        // A reply goes to the reply endpoint with commentId, momentId and commentReply. A plain
        // comment sends only momentId and comment.
        String urlString = TextUtils.isEmpty(commentId) ? "/moment-center/moment/comment" : "/moment-center/moment/comment/reply";
        JSONObject js = new JSONObject();
        try {
            if (!TextUtils.isEmpty(commentId)) {
                //评论回复
                js.put("commentId", commentId);
                js.put("momentId", momentId);
                js.put("commentReply", contentView.getText().toString().trim());
            } else {
                js.put("momentId", momentId);
                js.put("comment", contentView.getText().toString().trim());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The trimmed text is sent as a JSON body, and the request is tagged with the base
        // activity's requestTag.
        PostRequest<String> stringPostRequest = HttpUtils.post(UrlConstant.getUrl(urlString))
                .upString(js.toString(), HttpParams.MEDIA_TYPE_JSON)
                .tag(requestTag);
        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                dismissDialog();

                // These two events are posted immediately. The RefreshCommentCircle that carries
                // the counts follows 400 ms later from the Handler below.
                RxBus.getDefault().post(new RefreshPostCommentTrueCircle());
                RxBus.getDefault().post(new RefreshCommentCircle());

                // The response string s is parsed only when this delayed task runs, 400 ms after
                // success.
                new Handler().postDelayed(() -> {
                    //发送评论成功之后新增一条评论
                    CommentCount commentCount = HttpUtils.gson.fromJson(s, CommentCount.class);
                    CommentCount.DataBean data = commentCount.data;

                    // For a new comment, the event carries the count as a string, momentId, the
                    // trimmed text, the new commentId, the author tags when present, and the
                    // number 4660. When data is null, nothing is posted.
                    if (TextUtils.isEmpty(commentId)) {

                        if (data != null && data.personAddition != null && data.personAddition.tags != null) {
                            RxBus.getDefault().post(new RefreshCommentCircle(data.commentCount + "", momentId, contentView.getText().toString().trim(), data.commentId, data.personAddition.tags, 4660));
                        } else if (data != null) {
                            RxBus.getDefault().post(new RefreshCommentCircle(data.commentCount + "", momentId, contentView.getText().toString().trim(), data.commentId, 4660));
                        }
                    } else {
                        // For a reply, only the updated reply count from the response is posted.
                        RxBus.getDefault().post(new RefreshCommentReplyCircle(data.commentReplyCount));
                    }

                }, 400);

                // The success dialog appears right away, while the delayed parse is still pending.
                // Its OK action finishes the activity inside a try that logs any exception.
                ConfirmDialog dialog = ConfirmDialog.newInstance("提交成功");
                dialog.show(getFragmentManager(), "showTip");
                dialog.setOnClickOkListener(() -> {
                    try {
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }

            @Override
            public void onError(Exception e, String code, String msg) {
                Timber.i("PostCommentActivityaaa--onError--" + msg);
                dismissDialog();
                ToastManager.showMsg(PostCircleCommentActivity.this, msg);

            }
        });
    }

}
