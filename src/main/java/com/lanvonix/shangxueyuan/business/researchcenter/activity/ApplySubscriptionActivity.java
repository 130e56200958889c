/*
 * Collects a contact name, role and phone number for a subscription request about one resource,
 * checks that none is empty, and posts them as JSON to the subscription record endpoint. Callers
 * start it through invoke, which packs the resource name, type, id and an optional stage id into
 * the Intent. onCreate binds views first and then reads those extras. A successful reply, or one
 * specific error code, broadcasts refresh events on both RxBus and EventBus and shows a dialog
 * whose button closes the screen.
 */
package com.lanvonix.shangxueyuan.business.researchcenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.luck.picture.lib.rxbus2.RxBus;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.business.classmanage.dialog.InviteCodeClassDialog;
import com.lanvonix.shangxueyuan.business.discover.event.ResourceSubscribedEvent;
import com.lanvonix.shangxueyuan.business.me.RefreshCollectionMessage;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ApplySubscriptionActivity extends LanvonixBaseActivity implements View.OnClickListener {
    /**
     * These keys are shared by invoke, which writes the extras, and initData, which reads them;
     * changing one side alone leaves the matching field null.
     */
    private static final String RESOURCE_ID_KEY = "RESOURCE_ID_KEY";
    private static final String RESOURCE_TYPE_KEY = "RESOURCE_TYPE_KEY";
    private static final String RESOURCE_NAME_KEY = "RESOURCE_NAME_KEY";
    private static final String STAGE_ID_KEY = "STAGE_ID_KEY";

    private TextView mLeftView;
    private TextView mMiddleView;
    private TextView mRightView;


    private TextView tv_subscribe_name;
    private TextView contractName, contactRole, contactPhone;//联系人，职务，联系电话

    private String resourceName;//资源名
    /**
     * stageId stays null when the four-argument invoke is used, because that overload writes no
     * STAGE_ID_KEY extra.
     */
    private String resourceId,stageId;//resourceId:资源id
    /**
     * Kept as a string and parsed to a number only in GetRecord, where it decides which optional
     * fields join the request body.
     */
    private String resourceType;//资源类型 code


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_subscription);
        initView();
        initData();
    }


    /**
     * Overload without a stage id; the stage id only matters for type 0, the only type that adds
     * stageId to the body.
     */
    public static void invoke(Context context, String resource_name, String resource_type, String resource_id) {
        Intent intent = new Intent(context, ApplySubscriptionActivity.class);
        intent.putExtra(RESOURCE_NAME_KEY, resource_name);
        intent.putExtra(RESOURCE_TYPE_KEY, resource_type);
        intent.putExtra(RESOURCE_ID_KEY, resource_id);
        context.startActivity(intent);

    }

    /**
     * IntroductionActivity calls this overload with type "0", so its requests carry the stage id.
     */
    public static void invoke(Context context, String resource_name, String resource_type, String resource_id,String stage_id) {
        Intent intent = new Intent(context, ApplySubscriptionActivity.class);
        intent.putExtra(RESOURCE_NAME_KEY, resource_name);
        intent.putExtra(RESOURCE_TYPE_KEY, resource_type);
        intent.putExtra(RESOURCE_ID_KEY, resource_id);
        intent.putExtra(STAGE_ID_KEY,stage_id);
        context.startActivity(intent);

    }

    /**
     * Turns the shared title bar into a cancel/submit bar: the left icon is removed, the right
     * text is recolored, and both are routed to onClick.
     */
    public void initView() {
        mLeftView = findViewById(R.id.title_default_left);
        mMiddleView = findViewById(R.id.title_default_middle);
        mRightView = findViewById(R.id.title_default_right);
        mRightView.setTextColor(getResources().getColor(R.color.c3677DA));
        mLeftView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mLeftView.setText("取消");
        mMiddleView.setText("申请订阅");

        mRightView.setText("提交");


        tv_subscribe_name = findViewById(R.id.tv_subscribe_name);
        contractName=findViewById(R.id.contractName);
        contactRole=findViewById(R.id.contactRole);
        contactPhone=findViewById(R.id.contactPhone);

        mLeftView.setOnClickListener(this);
        mRightView.setOnClickListener(this);
    }

    /**
     * Must run after initView, since it writes the resource name into tv_subscribe_name, which
     * initView looks up.
     */
    public void initData() {
        resourceName = this.getIntent().getStringExtra(RESOURCE_NAME_KEY);
        resourceType = this.getIntent().getStringExtra(RESOURCE_TYPE_KEY);
        resourceId = this.getIntent().getStringExtra(RESOURCE_ID_KEY);
        stageId=this.getIntent().getStringExtra(STAGE_ID_KEY);
        tv_subscribe_name.setText(resourceName);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_default_left:
                finish();
                break;
            // Fields are checked in the order name, role, phone; the first empty one shows its
            // toast and returns before any request, so one tap shows at most one message. Text
            // made only of spaces passes, since TextUtils.isEmpty checks for zero length only.
            case R.id.title_default_right:
                if (TextUtils.isEmpty(contractName.getText().toString())){
                    ToastManager.showMsg(this,"请填写联系人");
                    return;
                }

                if (TextUtils.isEmpty(contactRole.getText().toString())){
                    ToastManager.showMsg(this,"请填写职务");
                    return;
                }

                if (TextUtils.isEmpty(contactPhone.getText().toString())){
                    ToastManager.showMsg(this,"请填写电话");
                    return;
                }


                GetRecord();
                break;
            default:

                break;
        }
    }

    /**
     * Builds the body from the three inputs plus the resource extras, then posts it tagged with
     * requestTag from the base activity.
     */
    private void GetRecord() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("contractName",contractName.getText().toString());
            jsonObject.put("contactRole",contactRole.getText().toString());
            jsonObject.put("contactPhone",contactPhone.getText().toString());
            jsonObject.put("resourceId", resourceId);
            jsonObject.put("resourceType", resourceType);
            // Type 2 adds resourceName, type 0 adds stageId, and any other type adds neither; for
            // example, type "0" with stage id "5" ends the body with "stageId":"5".
            if (Long.valueOf(resourceType) == 2) {
                jsonObject.put("resourceName", resourceName);
            }
            if (Long.valueOf(resourceType) == 0) {
                jsonObject.put("stageId", stageId);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body goes out as a raw JSON string with the JSON media type, not as form parameters.
        HttpUtils.post(UrlConstant.getUrl("/user-hub/org/subscription/record"))
                .upString(jsonObject.toString(), HttpParams.MEDIA_TYPE_JSON)
                .tag(requestTag)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        Log.d("====提交资源订阅申请", "onSuccess--" + s);
                        // Both buses are notified so listeners on either one can refresh
                        // subscription state and collection lists.
                        RxBus.getDefault().post(new ResourceSubscribedEvent());
                        EventBus.getDefault().post(new RefreshCollectionMessage());
                        showSuccess();
                    }


                    @Override
                    public void onError(Exception e, String code, String msg) {
                        Log.d("====提交资源订阅申请", "aaa--onError--" + msg);
                        // This one code is handled exactly like success, with the same events and
                        // dialog; any other code shows the server message and leaves the form open
                        // for another try.
                        if (Integer.valueOf(code) == 300400019) {
                            RxBus.getDefault().post(new ResourceSubscribedEvent());
                            EventBus.getDefault().post(new RefreshCollectionMessage());
                            showSuccess();
                        } else {
                            ToastManager.showMsg(msg);
                        }
                    }

                });
    }


    /**
     * Because the dialog is not cancelable, back or an outside tap cannot dismiss it, and the
     * screen closes only through its button.
     */
    private void showSuccess() {
        InviteCodeClassDialog dialog = InviteCodeClassDialog.newInstance("已经提交申请", "工作人员会与贵校取得联系","知道了");
        dialog.setCancelable(false);
        dialog.show(getFragmentManager(), "promoteAmountDialog");
        dialog.setOnClickOkListener(new InviteCodeClassDialog.OnClickOk() {
            @Override
            public void ok() {
                finish();
            }
        });
    }
}
