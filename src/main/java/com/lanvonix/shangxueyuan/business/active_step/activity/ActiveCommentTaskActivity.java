/*
 * Adds a comment on a topic reply, built on ActiveDoTaskActivity's editing screen. onCreate lets
 * the parent set up the screen, then retitles it, caps the input length, restyles the hint and
 * reads the reply id and the flag from the Intent. Pressing the right button opens a confirmation
 * dialog. Only its OK action passes the reply id into the parameters and starts publishing through
 * the parent's presenter.
 */
package com.lanvonix.shangxueyuan.business.active_step.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;

import com.luck.picture.lib.entity.EventEntity;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.actmanage.refresh.RefreshSelectAssetType;
import com.lanvonix.shangxueyuan.business.releasenotice.event.UploadEvent;
import com.lanvonix.shangxueyuan.business.releasetask.dialog.ConfirmDialog;

public class ActiveCommentTaskActivity extends ActiveDoTaskActivity {

    public static final String TOPIC_REPLY_ID = "topicReplyId";
    public static final String IS_SELF = "isSelf";

    private long topicReplyId;
    private Boolean isSelf;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tv_title.setText("评论");
        // The length filter caps the comment at 1000 characters, counted as Java chars.
        InputFilter[] filters = {new InputFilter.LengthFilter(1000)};
        ed_content.setFilters(filters);
        SpannableString hintText = new SpannableString(getResources().getString(R.string.welcome_comment));//定义hint的值
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(16, true);//设置字体大小 true表示单位是sp
        // The size span covers the whole hint, from 0 to its length, so the hint renders at 16
        // regardless of the size set for typed text.
        hintText.setSpan(sizeSpan, 0, hintText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ed_content.setHint(new SpannedString(hintText));

        // When the extra is missing, topicReplyId becomes -1, and that value is what clickRightBtn
        // passes on.
        topicReplyId = getIntent().getLongExtra(TOPIC_REPLY_ID,-1);
        isSelf = getIntent().getBooleanExtra(IS_SELF,false);
    }

    /**
     * TOPIC_REPLY_ID and IS_SELF are read back in onCreate; "segmentId" is not read anywhere in
     * this class.
     */
    public static void invoke(Activity mActivity,long segmentId,long topicReplyId,boolean isSelf) {
        Intent mIntent = new Intent(mActivity, ActiveCommentTaskActivity.class);
        mIntent.putExtra("segmentId", segmentId);
        mIntent.putExtra(TOPIC_REPLY_ID, topicReplyId);
        mIntent.putExtra(IS_SELF, isSelf);
        mActivity.startActivity(mIntent);
    }

    @Override
    protected void clickRightBtn() {
        confirmDialog = ConfirmDialog.newInstance("确认提交", "任务评论提交后，无法修改", "提交");
        confirmDialog.show(getFragmentManager(), "showTip");
        confirmDialog.setOnClickOkListener(new ConfirmDialog.OnClickOk() {
            @Override
            public void ok() {

                mPresenter.setParameter(getPublishTaskParameter(topicReplyId));
                // The loading dialog is shown before publishTask is called, and both happen only
                // after the user confirms, since the comment cannot be changed after it is
                // submitted.
                showLoadingDialog();
                mPresenter.publishTask();
            }
        });
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshSelectAssetType event){
        super.onEvent(event);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UploadEvent event){
        super.onEvent(event);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventEntity eventEntity){
        super.onEvent(eventEntity);
    }

}
