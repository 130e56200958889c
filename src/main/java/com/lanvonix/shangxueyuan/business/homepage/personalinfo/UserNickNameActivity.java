/*
 * Edits the user's real name. The title bar's left view closes the screen and the right view "提交"
 * submits. A TextWatcher shows a toast once the text reaches 10 characters. Submit rejects blank
 * trimmed text; otherwise it posts {"realName": trimmed text} to the user-center update endpoint.
 * On success it broadcasts the trimmed name as a String event on RxBus, shows "更新成功" and finishes;
 * on error it shows the server message.
 */
package com.lanvonix.shangxueyuan.business.homepage.personalinfo;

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
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import org.json.JSONException;
import org.json.JSONObject;

public class UserNickNameActivity extends LanvonixBaseActivity implements View.OnClickListener {

    private TextView mLeftView, mMiddleView;
    private TextView mRightView;
    private EditText classNickName;

    /**
     * Character threshold used only by the watcher to trigger the warning toast.
     */
    private int max = 10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_nick_name);

        initView();
        listener();
    }


    public void initView() {
        mLeftView = (TextView) findViewById(R.id.title_default_left);
        mMiddleView = (TextView) findViewById(R.id.title_default_middle);
        mRightView = (TextView) findViewById(R.id.title_default_right);
        // Styles and labels the right title view as the submit action.
        mRightView.setTextColor(getResources().getColor(R.color.c3677DA));
        mLeftView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.back, 0, 0, 0);
        mMiddleView.setText("修改姓名");
        mRightView.setText("提交");
        classNickName = findViewById(R.id.classNickName);
        String classId = getIntent().getStringExtra("classId");

        classNickName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // last = max - length, e.g. 9 chars gives 1 (no toast), 10 gives 0 and 12 gives -2
                // (both toast). The check runs after every edit, deletions included, and it only
                // warns; the text is not cut.
                int length = editable.length();
                int last = max - length;
                if (last <= 0) {
                    String msg = "昵称不能超过10字";
                    ToastManager.showMsg(UserNickNameActivity.this, msg);
                }
            }
        });

    }


    public void listener() {
        mLeftView.setOnClickListener(this);
        mRightView.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_default_left:
                finish();
                break;

            case R.id.title_default_right:
                // Trimming first means a name of only spaces counts as empty and sends nothing.
                if (TextUtils.isEmpty(classNickName.getText().toString().trim())) {
                    ToastManager.showMsg(this, "昵称不能为空");
                } else {
                    getUpdateClassInfo();
                }
                break;
            default:
                break;
        }
    }


    private void getUpdateClassInfo() {

        JSONObject jsonObject = new JSONObject();
        try {
            // The server receives the trimmed text under the key "realName".
            jsonObject.put("realName", classNickName.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PostRequest<String> stringPostRequest = HttpUtils.post(UrlConstant.getUrl("/user-center/update/userInfo"))
                .upString(jsonObject.toString(), HttpParams.MEDIA_TYPE_JSON);
        stringPostRequest.tag(requestTag);
        stringPostRequest
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        UserNickNameActivity.this.dismissDialog();
                        // Reads the field again when the response arrives, so subscribers get
                        // whatever the field holds at that moment, trimmed.
                        RxBus.getDefault().post(classNickName.getText().toString().trim());
                        ToastManager.showMsg(UserNickNameActivity.this, "更新成功");
                        UserNickNameActivity.this.finish();
                    }

                    @Override
                    public void onError(Exception e, String s, String errorMsg) {
                        // Failure keeps the screen open with the typed name intact, so the user
                        // can retry.
                        UserNickNameActivity.this.dismissDialog();
                        ToastManager.showMsg(UserNickNameActivity.this, errorMsg);
                    }
                });
    }


}
