/*
 * Lets the user add or edit one live-stream link item (a title and a URL) and sends it through the
 * presenter. invoke packs an ActiveYanLiveBean into the Intent, and onCreate reads it back to
 * decide between add and edit mode. In edit mode the fields are prefilled. The Done button
 * validates the fields, builds a JSON string and hands it to the presenter. On success, refresh
 * events are posted on RxBus and the screen closes. The back button asks for confirmation when
 * content could be lost.
 */
package com.lanvonix.shangxueyuan.business.active_step.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.luck.picture.lib.rxbus2.RxBus;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.business.active_step.bean.ActiveYanLiveBean;
import com.lanvonix.shangxueyuan.business.active_step.bean.DiscussRespone;
import com.lanvonix.shangxueyuan.business.active_step.interfaces.ActiveAddYanLiveContract;
import com.lanvonix.shangxueyuan.business.active_step.presenter.ActiveAddYanLivePresenter;
import com.lanvonix.shangxueyuan.business.actmanage.refresh.RefreshActDetail;
import com.lanvonix.shangxueyuan.business.actmanage.refresh.RefreshActLinkDetail;
import com.lanvonix.shangxueyuan.business.releasetask.dialog.ConfirmDialog;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

@YXCreatePresenter(presenter = ActiveAddYanLivePresenter.class)
public class ActiveAddYanLiveActivity extends YXBaseMvpActivity implements ActiveAddYanLiveContract.IView<DiscussRespone> {
    /**
     * No assignment to this field appears in this class, yet onClick calls it, so it must be set
     * before the Done button is tapped.
     */
    @YXPresenterVariable
    private ActiveAddYanLivePresenter mPresenter;

    /**
     * The same key is used by invoke to write the bean and by onCreate to read it.
     */
    public static final String ACCTIVE_YAN_LIVE_BEAN = "ACCTIVE_YAN_LIVE_BEAN";

    private TextView iv_back;
    private TextView tv_title;
    private TextView tv_right;
    private EditText et_name;
    private EditText et_url;

    private String mCourseId;
    private ActiveYanLiveBean mData;

    /**
     * Copied from the bean's isEdit flag; it switches the title, the prefill, the JSON keys and
     * the back-press prompt.
     */
    private boolean isUpdate = false;
    private ConfirmDialog confirmDialog;

    /**
     * The bean must be Serializable, because onCreate reads it back with getSerializableExtra.
     */
    public static void invoke(Activity context, ActiveYanLiveBean bean) {
        Intent intent = new Intent(context, ActiveAddYanLiveActivity.class);
        intent.putExtra(ACCTIVE_YAN_LIVE_BEAN, bean);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.active_activity_yanlive);
        mData = (ActiveYanLiveBean) getIntent().getSerializableExtra(ACCTIVE_YAN_LIVE_BEAN);
        // Without a bean, only a toast ("data error") is shown. Views, listeners and prefill are
        // then skipped, so onClick is never wired, and back simply leaves through the first branch
        // of onBackPressed.
        if (mData==null){
            YXToastUtil.showToast("数据错误！");
        }else {
            mCourseId = mData.getCourseId();
            isUpdate = mData.isEdit();
            initView();
            initListener();
            initUpdateData();
        }
    }
    @Override
    public void onBackPressed() {
        if(mData==null){
            super.onBackPressed();
        }else if((isUpdate || hasEdited())){
            confirmDialog = ConfirmDialog.newInstance("确认离开", "离开后无法找回内容", "离开");
            confirmDialog.show(getFragmentManager(), "showTip");
            confirmDialog.setOnClickOkListener(new ConfirmDialog.OnClickOk() {
                @Override
                public void ok() {
                    // The qualified super call skips this override; a plain onBackPressed() here
                    // would re-enter it and open the dialog again.
                    ActiveAddYanLiveActivity.super.onBackPressed();
                }
            });
        }else{
            super.onBackPressed();
        }

    }

    /**
     * 初始化控件
     */
    public void initView(){
        iv_back = (TextView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_right = (TextView) findViewById(R.id.tv_right);
        et_name = (EditText) findViewById(R.id.et_name);
        et_url = (EditText) findViewById(R.id.et_url);
        iv_back.setText("取消");
        tv_title.setText("添加研直播");
        tv_right.setText("完成");

    }

    /**
     * 初始化事件监听
     */
    public void initListener(){
        iv_back.setOnClickListener(this::onClick);
        tv_right.setOnClickListener(this::onClick);
        // Taps on the two edit fields reach onClick's default branch and do nothing.
        et_name.setOnClickListener(this::onClick);
        et_url.setOnClickListener(this::onClick);
        et_name.clearFocus();
        et_url.clearFocus();
    }

    /**如果是编辑*/
    private void initUpdateData() {
        // Only non-empty stored values overwrite the fields, so an empty title or URL leaves that
        // field blank.
        if (isUpdate) {
            String name = mData.getTitle();
            String url = mData.getLiveUrl();

            //标题内容赋值
            tv_title.setText("编辑研直播");
            if(!TextUtils.isEmpty(name)) {
                et_name.setText(name);
            }
            if(!TextUtils.isEmpty(url)) {
                et_url.setText(url);
            }
        }

    }

    public void onClick(View v) {
        int id = v.getId();
        switch(id) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_right:
                // The presenter gets its parameter first and the save is only triggered after a
                // successful check, so an invalid form never reaches the presenter.
                if (doCheckTask()) {
                    mPresenter.setParameter(getPublishTaskParameter());
                    mPresenter.saveOrUpdateMeeting();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 提交前的内容和规则检查
     */
    public boolean doCheckTask() {

        // The name is checked before the URL, so only one toast shows at a time. For example, "A"
        // (length 1) is rejected and "AB" passes. The URL only has to be non-empty; its format is
        // not checked.
        if(et_name.getText().toString().length() < 2) {
            ToastManager.showMsg("请填写环节名称，至少2个字");
            return false;
        }
        if(TextUtils.isEmpty(et_url.getText().toString())) {
            ToastManager.showMsg("请填写链接地址");
            return false;
        }
        return true;
    }
    /**用户编辑过任务就会在提醒用户*/
    private boolean hasEdited() {
        // Any text at all in either field counts as edited, even text that was only prefilled.
        if (!TextUtils.isEmpty(et_name.getText()) || !TextUtils.isEmpty(et_url.getText()) ) {
            return true;
        }
        return false;
    }

    @Override
    public void saveOrUpdateSuccess(DiscussRespone data) {
        // Two separate refresh events are posted before finish, one for the activity detail and
        // one for the link detail.
        RxBus.getDefault().post(new RefreshActDetail());
        ToastManager.showMsgSystem("发布成功");
        RxBus.getDefault().post(new RefreshActLinkDetail());
        finish();
    }

    /**
     * Example: in add mode with courseId "c1", name "Demo" and URL "u", the result holds courseId
     * "c1", segmentType "live", title "Demo" and liveUrl "u". Edit mode adds segmentId from the
     * bean. If a put throws JSONException, the trace is printed and the object built so far is
     * still returned.
     */
    public String getPublishTaskParameter() {
        JSONObject jsonobj = new JSONObject();
        try {
            String name = TextUtils.isEmpty(et_name.getText()) ? "" : et_name.getText().toString();
            String link = TextUtils.isEmpty(et_url.getText()) ? "" : et_url.getText().toString();
            String type = "live";
            // courseId is left out entirely when it is null or empty, rather than sent as an empty
            // value.
            if (!TextUtils.isEmpty(mCourseId)) {
                jsonobj.put("courseId", mCourseId);
            }
            if (isUpdate) {
                jsonobj.put("segmentId", mData.getSegmentId());
                jsonobj.put("segmentType", type);
            } else {
                jsonobj.put("segmentType", type);
            }
            jsonobj.put("title", name);
            jsonobj.put("liveUrl", link);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Timber.i("getPublishTaskParameter=====" + jsonobj.toString());
        return jsonobj.toString();
    }
}
