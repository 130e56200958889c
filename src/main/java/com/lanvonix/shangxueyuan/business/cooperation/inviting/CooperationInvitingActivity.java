/*
 * A screen where the user types a cooperation group invite code and looks that group up on the
 * server. Tapping next rejects empty input with a toast; otherwise it posts the code as a JSON
 * body. A response with group data opens that group's home page. An error that carries a code
 * shows a dialog that cannot be cancelled, with text chosen by the code.
 */
package com.lanvonix.shangxueyuan.business.cooperation.inviting;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.business.classmanage.dialog.InviteCodeClassDialog;
import com.lanvonix.shangxueyuan.business.cooperation.bean.CoopGroupBean;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.activity.CooperationHomePageActivity;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 输入邀请码页面
 */
public class CooperationInvitingActivity extends LanvonixBaseActivity {

    private TextView tv_inviteCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cooperation_inviting);
        tv_inviteCode = findViewById(R.id.tv_inviteCode);
        findViewById(R.id.iv_left).setOnClickListener(v -> finish());
        findViewById(R.id.btn_next).setOnClickListener(v -> {
            // Only emptiness after trimming is checked here; length and format are left to the
            // server, whose error codes onError handles.
            if(TextUtils.isEmpty(tv_inviteCode.getText().toString().trim())){
                ToastManager.showMsg("请输入6位协作组邀请码");
                return;
            }

            getCoopGroupByInviteCode();
        });
    }


    private void getCoopGroupByInviteCode() {

        JSONObject jsonObject =  new JSONObject();
        try {
            jsonObject.put("inviteCode",TextUtils.isEmpty(tv_inviteCode.getText().toString().trim()) ? "":tv_inviteCode.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The code is sent as a raw JSON string body rather than as form fields, and the request
        // is tagged with requestTag.
        PostRequest post = HttpUtils.post(UrlConstant.getUrl("/user-center/inviteCode/getCoopGroup")).upString(jsonObject.toString(), HttpParams.MEDIA_TYPE_JSON);
        post.tag(requestTag).execute(new StringCallback() {
            @Override
            public void onSuccess(String response) {
                // dismissDialog runs in both callbacks, so the same teardown happens however the
                // request ends.
                dismissDialog();
                CoopGroupBean coopGroupBean = HttpUtils.gson.fromJson(response, CoopGroupBean.class);
                // When data is null nothing happens and the user stays on this screen. The final
                // true differs from the list adapter, which passes false for groups opened from
                // the list.
                if(coopGroupBean.getData() != null){
                    CooperationHomePageActivity.invoke(CooperationInvitingActivity.this,coopGroupBean.getData().getGroupId(),coopGroupBean.getData().getInviteCode(),true);
                }


            }

            @Override
            public void onError(Exception e, String errorCode, String errorMsg) {
                dismissDialog();
                String title = null;
                String content = errorMsg;
                // A null errorCode shows no dialog at all. For an unlisted code the dialog keeps
                // the server's errorMsg with a null title, and the first listed code gets an empty
                // title.
                if (errorCode != null) {

                    if ("10000002".equals(errorCode)) {
                        title = "";
                        content = "请输入6位协作组邀请码";
                    } else if ("30010003".equals(errorCode)) {
                        title = "找不到对应的协作组";
                        content = "请核对协作组邀请码是否输入正确";
                    } else if ("30040014".equals(errorCode)) {
                        title = "暂时无法加入";
                        content = "当前协作组为校内协作组";
                    }

                    InviteCodeClassDialog inviteCodeClassDialog = InviteCodeClassDialog.newInstance(
                            title, content, "知道了");
                    inviteCodeClassDialog.setCancelable(false);
                    inviteCodeClassDialog.show(getFragmentManager(), "promoteAmountDialog");
                }
            }
        });

    }



}
