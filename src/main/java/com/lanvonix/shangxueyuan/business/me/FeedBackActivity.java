/*
 * Feedback form with cancel and submit in the title bar. A text watcher warns once the text
 * reaches 300 characters. Submit requires more than four characters after trimming, then POSTs a
 * JSON body with the account type, the content and a fixed realName value. On success a confirm
 * dialog finishes the screen when OK is pressed, and on error the server message is toasted. The
 * activity registers with RxBus in onCreate and unregisters in onDestroy.
 */
package com.lanvonix.shangxueyuan.business.me;

import android.os.Bundle;
import android.text.Editable;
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
import com.lanvonix.shangxueyuan.db.UserInfoManager;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈
 */
public class FeedBackActivity extends LanvonixBaseActivity
        implements View.OnClickListener {
    private EditText contentView;
    /**
     * Used only for the watcher's warning; the watcher shows a message and never shortens the
     * text.
     */
    private int maxNum=300;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        RxBus.getDefault().register(this);
        TextView left_tv = (TextView) findViewById(R.id.title_default_left);
        TextView middle_tv = (TextView) findViewById(R.id.title_default_middle);
        TextView right_tv = (TextView) findViewById(R.id.title_default_right);
        right_tv.setTextColor(getResources().getColor(R.color.c3677DA));
         contentView=(EditText) findViewById(R.id.contentView);
        left_tv.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        left_tv.setText("取消");
        middle_tv.setText("意见反馈");
        right_tv.setText("提交");
        left_tv.setOnClickListener(this);
        right_tv.setOnClickListener(this);
        contentView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Fires on every edit at or past the limit. For example, 300 characters gives 300
                // - 300 = 0, so the toast shows, while 299 gives 1 and does not.
                if(maxNum-editable.length()<=0){
                    ToastManager.showMsg("最多300字哟~");
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_default_left:
                finish();
                break;
            case R.id.title_default_right:
                // The trimmed text must have at least five characters. For example, "  abcd "
                // trims to 4 characters and is rejected with the toast.
                if(TextUtils.isEmpty(contentView.getText().toString().trim())||contentView.getText().toString().trim().length()<=4){
                    ToastManager.showMsg(this,"至少输入5个字哟~");
                    return;
                }
                getFeedbackUrl();
                break;
            default:
                break;
        }
    }

    private void getFeedbackUrl() {
        JSONObject jsonObject = new JSONObject();
        try {
            // A JSONException is only printed, and the request still goes out with whatever keys
            // were put before the failure.
            jsonObject.put("accountType", UserInfoManager.getManager().getAccountType());
            jsonObject.put("content", contentView.getText().toString().trim());
            // Sends the literal string "realName", not a value taken from the user.
            jsonObject.put("realName", "realName");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest request = HttpUtils.post(UrlConstant.getUrl("/cms-center/feedback/createFeedback"))
                .upString(jsonObject.toString(), HttpParams.MEDIA_TYPE_JSON)
                .tag(requestTag);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                // dismissDialog runs in both callbacks before any result is shown.
                dismissDialog();
                ConfirmDialog newInstance = ConfirmDialog.newInstance("已提交");
                newInstance.show(getFragmentManager(), "showTip");
                // The screen closes only when the user confirms. Any exception from finish is
                // caught and printed instead of propagating from the listener.
                newInstance.setOnClickOkListener(() -> {
                    try {
                        finish();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                });
            }

            @Override
            public void onError(Exception e, String s, String errMsg) {
                dismissDialog();
               // Shows the errMsg passed to the callback and leaves the text in place so the user
               // can submit again.
               ToastManager.showMsg(FeedBackActivity.this,errMsg);
            }
        });
    }
}
