/*
 * Screen where a teacher types a class invite code and submits it to the server. A non-empty code
 * opens a loading dialog and sends a JSON POST carrying the code. On success, the raw response
 * body goes unparsed to InviteCodeTwoActivity under the "classbean" extra, where it is read as the
 * list of matching classes. On a server error that has a code, a non-cancelable InviteCodeDialog
 * shows the server message under a title chosen from that code. Requests carry requestTag from the
 * base activity.
 */
package com.lanvonix.shangxueyuan.business.classmanage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.business.classmanage.dialog.InviteCodeDialog;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import org.json.JSONException;
import org.json.JSONObject;

public class InviteCodeActivity extends LanvonixBaseActivity implements View.OnClickListener {
    private EditText InviteCode;
    private TextView btn_commit;
    private TextView mLeftView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitecode);
        // initView must run before listener, because listener attaches click handlers to the views
        // that initView looks up.
        initView();
        listener();

    }



    public void initView() {
        btn_commit = findViewById(R.id.btn_commit);
        InviteCode = findViewById(R.id.InviteCode);
       	mLeftView = (TextView) findViewById(R.id.title_default_left);
		TextView mMiddView = (TextView) findViewById(R.id.title_default_middle);
		
		mLeftView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.back, 0, 0, 0);
		mMiddView.setText("添加班级");
    }

    public void listener() {
    	mLeftView.setOnClickListener(this);
        btn_commit.setOnClickListener(this);
    }
    

    @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_default_left:
			finish();
			break;
		case R.id.btn_commit:
            // Blank input is stopped here with a toast, so no loading dialog appears and no
            // request is sent.
            if (TextUtils.isEmpty(InviteCode.getText())) {
                ToastManager.showMsg(this, "邀请码不能为空");
                return;
            }
            showLoadingDialog();
            getInviteCodeGetClass();
			break;
		default:
			break;
		}
	}

    //邀请码验证
    private void getInviteCodeGetClass() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Falls back to an empty string so the inviteCode key is always present in the body.
            String inviteCode = TextUtils.isEmpty(InviteCode.getText())?"":InviteCode.getText().toString();
            // A JSONException from put is only printed, and the request is still sent with
            // whatever the object holds.
            jsonObject.put("inviteCode", inviteCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.post(UrlConstant.getUrl("/user-center/inviteCode/get/class"))
                .upString(jsonObject.toString(), HttpParams.MEDIA_TYPE_JSON)
                .tag(requestTag)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        // Both callbacks close the loading dialog opened in onClick before doing
                        // anything else. This screen is not finished, so it stays below the next
                        // one.
                        dismissDialog();

                        Intent mIntent = new Intent(InviteCodeActivity.this, InviteCodeTwoActivity.class);
                        mIntent.putExtra("classbean", s);
                        startActivity(mIntent);
                    }

                    @Override
                    public void onError(Exception e, String code, String message) {
                        dismissDialog();
                        // With a null code, nothing is shown beyond closing the loading dialog.
                        // The one listed code gets its own title and any other code gets the
                        // not-found title. The body is the server message in every case.
                        if (code != null) {
                            String title;
                            if ("30040003".equals(code)) {
                                title = "暂时无法加入";
                            } else {
                                title = "哎呀，找不到对应班级";
                            }
                            InviteCodeDialog promoteAmountDialog = InviteCodeDialog.newInstance(title, message, "好哒");
                            promoteAmountDialog.setCancelable(false);
                            promoteAmountDialog.show(getSupportFragmentManager(), "promoteAmountDialog");
                        }
                    }
                });
    }


}
