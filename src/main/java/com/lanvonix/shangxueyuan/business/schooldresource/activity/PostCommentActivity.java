/*
 * Lets the user publish a comment on the asset whose id is in ResourceDetailActivity.assetId; the
 * comment can be typed text, a recorded voice clip, or both. With a voice clip, submitting first
 * uploads it through UploadAliyunManager. The result arrives on RxBus as an UploadEvent, and
 * onEvent turns it into an object key before calling the publish request. Text-only comments are
 * published directly, without the upload step. RxBus registration in onCreate and unregistration
 * in onDestroy bracket this flow. After a successful publish, refresh events are posted and the
 * screen finishes.
 */
package com.lanvonix.shangxueyuan.business.schooldresource.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.luck.picture.lib.tools.ToastManage;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.business.classmanage.dialog.ContentLoadingDialog;
import com.lanvonix.shangxueyuan.business.releasenotice.event.UploadEvent;
import com.lanvonix.shangxueyuan.business.releasetask.bean.TaskListInfo;
import com.lanvonix.shangxueyuan.business.releasetask.dialog.ConfirmDialog;
import com.lanvonix.shangxueyuan.business.schooldresource.refresh.RefreshComment;
import com.lanvonix.shangxueyuan.business.schooldresource.refresh.RefreshPostCommentTrue;
import com.lanvonix.shangxueyuan.customerviews.VoicePlayView;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.http.callback.DealCallBack;
import com.lanvonix.shangxueyuan.logic.UploadAliyunManager;
import com.lanvonix.shangxueyuan.util.AppUtils;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class PostCommentActivity extends LanvonixBaseActivity implements View.OnClickListener {

    private EditText contentView;
    private TextView mLeftView;
    private TextView mRightView;

    protected ConfirmDialog confirmDialog;
    private ContentLoadingDialog mLoadingDialog;

    private VoicePlayView voicePlayView;
    /**
     * Duration of the recorded clip, read from shared preferences. It stays 0 unless a clip was
     * loaded, and it is sent divided by 1000, so 12500 becomes voiceTime 12.
     */
    private long elpased;
    /**
     * Local path of the recorded clip; empty or null means the comment is text-only.
     */
    String filePath;
    /**
     * Object key of the uploaded clip, set in onEvent just before publishing; it stays null for
     * text-only comments.
     */
    String objectKey;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_comment);
        // Registering is what lets onEvent receive upload results; it is undone in onDestroy.
        RxBus.getDefault().register(this);
        TaskListInfo.DataBean.StudentSubmitTaskInfoBean.RowsBean row = (TaskListInfo.DataBean.StudentSubmitTaskInfoBean.RowsBean) getIntent().getSerializableExtra("TASK_COMMENT_DETAIL");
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
            case R.id.title_default_left:
                // Leaving discards the unsent text, so the user must confirm before the keyboard
                // is closed and the screen finishes.
                confirmDialog = ConfirmDialog.newInstance("", "离开后内容不会被保存 \n是否确认离开?", "离开");
                confirmDialog.show(getFragmentManager(), "showTip");
                confirmDialog.setOnClickOkListener(() -> {
                    AppUtils.closeKeyboard(PostCommentActivity.this);
                    finish();
                });

                break;
            case R.id.title_default_right:
                // A comment needs either a voice clip or non-blank text; whitespace-only text with
                // no clip is rejected here.
                if (TextUtils.isEmpty(filePath) && TextUtils.isEmpty(contentView.getText().toString().trim())) {
                    ToastManager.showMsg(this, "评论内容不能为空");
                    return;
                }
                // The user cannot dismiss the loading dialog; only the publish or upload callbacks
                // close it.
                mLoadingDialog.setCancelable(false);
                mLoadingDialog.show(getSupportFragmentManager(), "tag");
                //区分语音文件是否为空,不为空有调用一次阿里云并提交,为空则直接提交
                if (!TextUtils.isEmpty(filePath)) {
                    List<LocalMedia> list = new ArrayList<>();
                    LocalMedia media = new LocalMedia();
                    media.setCompressPath(filePath);
                    list.add(media);
                    // The upload is asynchronous, and the same status value 4098 is matched in
                    // onEvent, which then goes on to the publish call.
                    UploadAliyunManager.getManager().uploadToAliyun(this, "task", true, list, 4098);
                } else {
                    GetAssetCommentPublish();
                }
                break;
            default:
                break;
        }
    }

    public void initView() {
        mLoadingDialog = ContentLoadingDialog.newInstance("提交中");
        mLeftView = (TextView) findViewById(R.id.title_default_left);
        TextView mCenterView = (TextView) findViewById(R.id.title_default_middle);
        mRightView = (TextView) findViewById(R.id.title_default_right);
        mRightView.setTextColor(getResources().getColor(R.color.c3677DA));

        mLeftView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mLeftView.setText("取消");
        mCenterView.setText("发表评论");
        mRightView.setText("提交");

        final TextView leftNum = (TextView) findViewById(R.id.leftNum);
        contentView = (EditText) findViewById(R.id.ed_task_content);
        contentView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The remaining-count row is shown only while the box holds text.
                if (s.length() > 0) {
                    findViewById(R.id.LyleftNum).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.LyleftNum).setVisibility(View.GONE);
                }

                // Counts down from 500. At 20 characters it shows 480, and at exactly 500 it shows
                // 0 along with a limit toast. Anything longer only repeats the toast and leaves
                // the shown count unchanged.
                if (500 - s.length() <= 0) {
                    if (500 - s.length() == 0) {
                        leftNum.setText(500 - s.length() + "");
                    }
                    ToastManage.s(PostCommentActivity.this, "最多500字");
                    return;
                }
                leftNum.setText(500 - s.length() + "");
            }
        });

        LinearLayout ly_voicePlayView = (LinearLayout) findViewById(R.id.ly_voicePlayView);
        voicePlayView = (VoicePlayView) findViewById(R.id.voicePlayView);
        boolean isVoice = getIntent().getBooleanExtra("isVoice", false);
        // Voice data is loaded only when the caller passes isVoice; the path and the duration come
        // from two separate preference files.
        if (isVoice) {
            filePath = getSharedPreferences("sp_name_audio", 0).getString("audio_path", "");
            SharedPreferences sharedPreferences = getSharedPreferences("sp_name_audio_current", 0);
            // An empty stored path hides the player, so the comment is treated as text-only.
            if (!TextUtils.isEmpty(filePath)) {
                elpased = sharedPreferences.getLong("elpased", 0);
                // The player is given the stored duration narrowed to int and the file path, and
                // is made tappable.
                voicePlayView.setTotalTimeL((int) elpased).setPath(filePath).setClick(true);
                ly_voicePlayView.setVisibility(View.VISIBLE);
            } else {
                ly_voicePlayView.setVisibility(View.GONE);

            }
        } else {
            ly_voicePlayView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);


    }


    private void
    GetAssetCommentPublish() {

        // The target asset id is a static field of ResourceDetailActivity, so publishing depends
        // on that screen having set it.
        if (ResourceDetailActivity.assetId == null) {
            ToastManager.showMsg(PostCommentActivity.this, "assetId不能为空");
            return;
        }
        JSONObject params = new JSONObject();

        try {
            // Builds comment, assetId and a nested voice object. Without an upload, objectKey is
            // null, and org.json's put drops a null value, so voice then carries only voiceTime.
            params.put("comment", contentView.getText().toString().trim());
            params.put("assetId", ResourceDetailActivity.assetId);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("voicePath", objectKey);
            jsonObject.put("voiceTime", (int) (elpased / 1000));
            params.put("voice", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d("PostCommentActivity", "aaa--onError--" + params);
        // Sends the JSON string as the raw request body, tagged with the base activity's
        // requestTag.
        PostRequest postRequest = HttpUtils.post(UrlConstant.getUrl("/asset-center/asset/comment/publish"))
                .upString(params.toString(), HttpParams.MEDIA_TYPE_JSON).tag(requestTag);

        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String response) {
                // Dismissed with state loss allowed because the response may arrive after the
                // activity has saved its instance state.
                mLoadingDialog.dismissAllowingStateLoss();
                Log.d("PostCommentActivity", "aaa--onError--" + response);
                ConfirmDialog dialog = ConfirmDialog.newInstance("提交成功");
                dialog.show(getFragmentManager(), "showTip");
                // The two refresh event types are posted only once the user confirms the success
                // dialog, and the screen then closes.
                dialog.setOnClickOkListener(new ConfirmDialog.OnClickOk() {
                    @Override
                    public void ok() {
                        try {
                            RxBus.getDefault().post(new RefreshPostCommentTrue());
                            RxBus.getDefault().post(new RefreshComment());
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onError(Exception e, String code, String msg) {
                Timber.d("aaa--onError--" + msg);
                mLoadingDialog.dismissAllowingStateLoss();
                ToastManager.showMsg(PostCommentActivity.this, msg);
            }
        });
    }

    /**
     * Runs on the main thread, where the dialog, toast and view calls below must happen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UploadEvent uploadEvent) {
        switch (uploadEvent.status) {
            // Only the status value used in onClick continues here. The first uploaded item is
            // converted to an object key, which is stored before publishing runs.
            case 4098:
                Log.i("path-----》", "UPLOAD_IMAGE_SUCCESS");
                List<String> list = new ArrayList<>();
                list.add(uploadEvent.list.get(0));
                UploadAliyunManager.getManager().getObjectKeysToUrls(this, "task", true, list, new DealCallBack<List<String>>() {
                    @Override
                    public void onSuccess(List<String> objectKeys) {
                        objectKey = objectKeys.get(0);
                        Log.e("========uploadEvent", new Date() + "=====" + objectKey);
                        GetAssetCommentPublish();
                    }

                    @Override
                    public void onFailure(String msg) {
                        // If key conversion fails, the dialog closes and nothing is published.
                        mLoadingDialog.dismissAllowingStateLoss();
                        ToastManager.showMsg(PostCommentActivity.this, msg);
                    }
                });
            default:
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops voice playback once the screen is no longer visible.
        voicePlayView.stopPlaying();
    }
}
