/*
 * Edits three publish settings for the caller: whether downloading is allowed, whether the
 * signature is personal or by a cooperation group, and which group signs. It starts from values
 * passed in the launching intent and hands them back as a result when the user leaves. On creation
 * it reads the extras, binds the views and switches, then requests the user's cooperation groups
 * once to decide whether the signature rows appear and to pick a default group. The person and
 * group switches share the personalSignature flag and are kept as opposites, and updateView
 * redraws visibility from that flag, haveGroup and the group name. Tapping the group row repeats
 * the request to show a single-choice picker, and leaving by either back path returns every field
 * in a RESULT_OK intent.
 */
package com.lanvonix.shangxueyuan.business.schooldresource.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lzy.okgo.callback.StringCallback;
import com.suke.widget.SwitchButton;
import com.lanvonix.lib.yx_basic_library.util.YXStringUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.business.cooperation.bean.UserRefCoopGroupBean;
import com.lanvonix.shangxueyuan.customerviews.BottomGridDialog;
import com.lanvonix.shangxueyuan.customerviews.webview.WebViewActivity;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.List;

public class PublishMoreSettingActivity extends LanvonixBaseActivity implements View.OnClickListener{
    private LinearLayout lL_back;
    private TextView tv_tip;
    private SwitchButton sbtn_download;
    private RelativeLayout rl_person;
    private SwitchButton sbtn_person;
    private RelativeLayout rl_group;
    private SwitchButton sbtn_group;
    private LinearLayout lL_select_cooperation;
    private TextView tv_cooperation;
    private TextView tv_help;


    /**
     * Current choices, seeded from the intent in onCreate and written back unchanged in goBack;
     * signatureGroupId is 0 when the caller sent none.
     */
    boolean downloaded;
    boolean personalSignature;
    long signatureGroupId;
    String signatureGroupName;
    /**
     * Stays false until the startup group request succeeds with a non-empty list, and is forced
     * back to false if that request fails.
     */
    boolean haveGroup;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_more);

        // Both flags default to true when the caller omits the extra, so a bare launch starts with
        // downloads on and personal signature.
        downloaded = getIntent().getBooleanExtra("downloaded",true);
        personalSignature = getIntent().getBooleanExtra("personalSignature",true);
        signatureGroupId = getIntent().getLongExtra("signatureGroupId",0);
        signatureGroupName = getIntent().getStringExtra("signatureGroupName");
        // Turns a missing name into an empty string so the emptiness check at startup treats it as
        // unset and the returned extra is never null.
        if(signatureGroupName ==  null){
            signatureGroupName = "";
        }

        lL_back = (LinearLayout) findViewById(R.id.lL_back);

        tv_tip = (TextView) findViewById(R.id.tv_tip);

        sbtn_download = (SwitchButton) findViewById(R.id.sbtn_download);
        rl_person = (RelativeLayout) findViewById(R.id.rl_person);
        sbtn_person = (SwitchButton) findViewById(R.id.sbtn_person);
        rl_group = (RelativeLayout) findViewById(R.id.rl_group);
        sbtn_group = (SwitchButton) findViewById(R.id.sbtn_group);
        lL_select_cooperation = (LinearLayout) findViewById(R.id.lL_select_cooperation);
        tv_cooperation = (TextView) findViewById(R.id.tv_cooperation);
        tv_help = (TextView) findViewById(R.id.tv_help);

        lL_back.setOnClickListener(this);
        lL_select_cooperation.setOnClickListener(this);
        tv_help.setOnClickListener(this);


        sbtn_download.setChecked(downloaded);
        sbtn_person.setChecked(personalSignature);
        // The group switch always starts as the inverse of the person switch, since both are
        // derived from the one personalSignature flag.
        sbtn_group.setChecked(!personalSignature);

        sbtn_download.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                downloaded = isChecked;
                sbtn_download.setChecked(downloaded);
            }
        });

        sbtn_person.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                personalSignature = isChecked;
                // Mirrors the change into the other switch so exactly one of person or group stays
                // on, then refreshes visibility for the new mode.
                sbtn_group.setChecked(!personalSignature);
                updateView();
            }
        });

        sbtn_group.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                personalSignature = !isChecked;
                sbtn_person.setChecked(personalSignature);
                updateView();
            }
        });

        // Startup call in default mode only sets haveGroup and possibly a default group; it never
        // opens the picker.
        getUserRefCoopGroup(true);
    }

    /**
     * Tip and help are always shown; the two signature rows appear only when the user has at least
     * one group, and the group selector only while group signature is chosen. For example,
     * haveGroup true with personalSignature false shows all three rows plus the selector.
     */
    private void updateView(){
        tv_tip.setVisibility(View.VISIBLE);
        tv_help.setVisibility(View.VISIBLE);

        tv_cooperation.setText(signatureGroupName);

        if(haveGroup){
            rl_person.setVisibility(View.VISIBLE);
            rl_group.setVisibility(View.VISIBLE);
            if(personalSignature){
                lL_select_cooperation.setVisibility(View.GONE);
            }else {
                lL_select_cooperation.setVisibility(View.VISIBLE);
            }
        }else {
            rl_person.setVisibility(View.GONE);
            rl_group.setVisibility(View.GONE);
            lL_select_cooperation.setVisibility(View.GONE);
        }
    }

    /**
     * 获取用户可用协作组列表
     */
    private void getUserRefCoopGroup(final boolean isDefault) {
        showLoadingDialog();
        HttpUtils.post(UrlConstant.getUrl("/user-hub/coopGroup/userRefCoopGroups"))
                .tag(requestTag)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        dismissDialog();
                        final UserRefCoopGroupBean bean = HttpUtils.gson.fromJson(s, UserRefCoopGroupBean.class);
                        if (isDefault){
                            if (bean.getData() == null || bean.getData().size() <= 0) {
                                haveGroup = false;
                            } else {
                                haveGroup = true;
                            }
                            // Fills a default only when no group name came in, so a
                            // caller-supplied group is kept. For example, an empty name with a
                            // list of groups A and B takes A's name and id.
                            if(haveGroup && YXStringUtil.isEmpty(signatureGroupName)){
                                signatureGroupName = bean.getData().get(0).getGroupName();
                                signatureGroupId = bean.getData().get(0).getGroupId();
                            }
                            updateView();
                        }else {
                            // An empty or missing list in picker mode opens nothing and shows no
                            // message.
                            if (bean.getData() != null && bean.getData().size() > 0) {
                                final List<UserRefCoopGroupBean.DataBean> data = bean.getData();

                                BottomGridDialog<UserRefCoopGroupBean.DataBean> dialog = new BottomGridDialog<>(PublishMoreSettingActivity.this, "选择协作组", data);
                                dialog.setSingleSelectMode();
                                dialog.setCallBack(new BottomGridDialog.BottomGridDialogCallBack<UserRefCoopGroupBean.DataBean>() {
                                    @Override
                                    public boolean isSelect(UserRefCoopGroupBean.DataBean dataBean, int position) {
                                        // Marks the entry whose id equals the current group id, so
                                        // the group already chosen appears selected.
                                        return signatureGroupId == dataBean.getGroupId();
                                    }

                                    @Override
                                    public void setSelect(UserRefCoopGroupBean.DataBean dataBean, boolean isSelect, int position) {

                                    }

                                    @Override
                                    public String getText(UserRefCoopGroupBean.DataBean dataBean) {
                                        return dataBean.getGroupName();
                                    }

                                    @Override
                                    public void onSelectListener(List<UserRefCoopGroupBean.DataBean> datas, List<UserRefCoopGroupBean.DataBean> selectedDatas) {
                                        // Takes the first element of the returned list as the new
                                        // group; an empty list keeps the previous group but still
                                        // refreshes the view.
                                        if (datas != null) {
                                            if(datas.size() > 0){
                                                signatureGroupId = datas.get(0).getGroupId();
                                                signatureGroupName = datas.get(0).getGroupName();
                                            }
                                            updateView();
                                        }
                                    }
                                });
                                dialog.show();
                            }
                        }
                    }

                    @Override
                    public void onError(Exception e, String code, String msg) {
                        dismissDialog();
                        // A failed startup request hides the signature rows; a failed picker
                        // request leaves the state as is and shows the error message instead.
                        if (isDefault){
                            haveGroup = false;
                            updateView();
                        }else {
                            ToastManager.showMsg(msg);
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.lL_back:
                goBack();
                break;
            case R.id.lL_select_cooperation:
                // Reuses the group request in picker mode, so the list is fetched fresh on each
                // tap.
                getUserRefCoopGroup(false);
                break;
            case R.id.tv_help:
                // Opens the help page in the in-app web view with a fixed title.
                WebViewActivity.invoke(PublishMoreSettingActivity.this,"http://mp.weixin.qq.com/s?__biz=MzUyNTYyNzM3Ng==&mid=100001893&idx=1&sn=624c374d70138e83ca9e6da7afb94e56&chksm=7a1a72fa4d6dfbec1491061506f8ffe0e5af5a8b9110b6245dc0359e82c79a6a30c189bdb41c#rd","署名");
        }

    }

    @Override
    public void onBackPressed() {
        // Routes the system back key through goBack so the caller receives the result on either
        // exit path.
        goBack();
    }

    private void goBack(){
        Intent intent = new Intent();
        intent.putExtra("downloaded",downloaded);
        intent.putExtra("personalSignature",personalSignature);
        // groupSignature is sent as its own extra but is always the inverse of personalSignature.
        intent.putExtra("groupSignature",!personalSignature);
        intent.putExtra("signatureGroupId",signatureGroupId);
        intent.putExtra("signatureGroupName",signatureGroupName);
        // Reports RESULT_OK even when nothing was changed, so the caller always receives the
        // current values.
        setResult(RESULT_OK,intent);
        finish();
    }
}
