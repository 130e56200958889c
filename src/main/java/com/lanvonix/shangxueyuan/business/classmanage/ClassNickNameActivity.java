/*
 * Lets the user edit a class nickname and submit it. The class id comes from the "classId" intent
 * extra. On submit, the trimmed text and that id are posted as JSON to the class info update
 * endpoint. On success a confirm dialog appears, and its OK button posts the new nickname on RxBus
 * and closes the page; on failure the server message is shown as a toast.
 */
package com.lanvonix.shangxueyuan.business.classmanage;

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
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassNickNameActivity extends LanvonixBaseActivity implements View.OnClickListener {

    private TextView mLeftView, mRightView;
    private EditText classNickName;
    /**
     * Used only for the warning toast in afterTextChanged; the text itself is not cut here.
     */
    private int max = 10;
    private String classId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_nick_name);
        initView();
        listener();
    }

    public void initView() {
        mLeftView = (TextView) findViewById(R.id.title_default_left);
        TextView mMiddleView = (TextView) findViewById(R.id.title_default_middle);
        mRightView = (TextView) findViewById(R.id.title_default_right);

        mRightView.setTextColor(getResources().getColor(R.color.c3677DA));

        mLeftView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.back, 0, 0, 0);
        mMiddleView.setText("班级昵称");
        mRightView.setText("提交");

        classNickName = (EditText) findViewById(R.id.classNickName);

        classId = getIntent().getStringExtra("classId");

        classNickName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //剩余可输入的字数
                int remaining = max - s.length();
                if (remaining <= 0) {
                    ToastManager.showMsg(ClassNickNameActivity.this, "昵称不能超过10字");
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
                // Uses the same trim as the submitted value, so a nickname of only spaces is
                // rejected before any request.
                if (TextUtils.isEmpty(classNickName.getText().toString().trim())) {
                    ToastManager.showMsg(ClassNickNameActivity.this, "昵称不能为空");
                    return;
                }

                getUpdateClassInfo();

                break;
        }

    }


    private void getUpdateClassInfo() {
        JSONObject object = new JSONObject();

        try {
            object.put("classId", classId);
            object.put("classNickName", classNickName.getText().toString().trim());

        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        // The body is sent as a JSON string and tagged with requestTag like the page's other
        // requests.
        PostRequest request = HttpUtils.post(UrlConstant.getUrl("/user-center/update/classInfo"))
                .upString(object.toString(), HttpParams.MEDIA_TYPE_JSON).tag(requestTag);

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                dismissDialog();
                // The page stays open behind the dialog; it closes only when OK is tapped.
                final ConfirmDialog dialog = ConfirmDialog.newInstance("更新成功");

                dialog.show(getFragmentManager(), "showTip");

                dialog.setOnClickOkListener(() -> {
                    try {
                        // The trimmed nickname is posted as a plain String event, so any RxBus
                        // subscriber for strings receives it. If posting throws, the exception is
                        // logged and finish is skipped.
                        RxBus.getDefault().post(classNickName.getText().toString().trim());
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }

            @Override
            public void onError(Exception e, String s, String msg) {
                dismissDialog();
                ToastManager.showMsg(ClassNickNameActivity.this, msg);
            }
        });
    }

}
