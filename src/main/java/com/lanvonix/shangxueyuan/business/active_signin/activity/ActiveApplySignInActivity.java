/*
 * Screen where a member enters a reason for a missed sign-in and submits it for the segment whose
 * id arrived in the launching Intent. A text watcher keeps a remaining-character counter against a
 * 500-character limit. The title bar's right button sends the trimmed text through the presenter.
 * The presenter then calls back either onSignInApplySuccess, which broadcasts refresh events over
 * RxBus and closes the screen, or onSignInApplyError, which shows the server message. The left
 * button closes the screen, but asks for confirmation first if unsent text would be lost.
 */
package com.lanvonix.shangxueyuan.business.active_signin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.tools.ToastManage;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.business.active_signin.bean.NotifySignStatusChangeEvent;
import com.lanvonix.shangxueyuan.business.active_signin.interfaces.ActiveApplySignInContract;
import com.lanvonix.shangxueyuan.business.active_signin.presenter.ActiveApplySignInPresenter;
import com.lanvonix.shangxueyuan.business.actmanage.refresh.RefreshActLinkDetail;
import com.lanvonix.shangxueyuan.business.releasetask.dialog.ConfirmDialog;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

/**
 *
 *  申请未签到
 */

@YXCreatePresenter(presenter = ActiveApplySignInPresenter.class)
public class ActiveApplySignInActivity extends YXBaseMvpActivity implements ActiveApplySignInContract.IView,View.OnClickListener {

    private TextView mLeftView;
    private TextView mRightView;
    /**
     * Read once in onCreate. It is -1 when the Intent lacks the extra, and that value is still
     * passed to the presenter on submit.
     */
    private long segmentId;
    private EditText ed_content;

    @YXPresenterVariable
    ActiveApplySignInPresenter mPresenter;
    private static final String ID="segmentId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_apply_sign_in);
        // The key must match the one invoke writes, which is the shared ID constant.
        segmentId=getIntent().getLongExtra(ID,-1);
        initView();
        initListeners();

    }

    public void initView(){
        mLeftView=(TextView)findViewById(R.id.title_default_left);
        mRightView=(TextView)findViewById(R.id.title_default_right);
        ed_content=(EditText)findViewById(R.id.ed_content);
        final TextView leftNum=(TextView)findViewById(R.id.leftNum);
        ed_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable editable) {
                // The counter row appears only while there is at least one character, and hides
                // again when the field is cleared.
                if(editable.length()>0){
                    findViewById(R.id.LyleftNum).setVisibility(View.VISIBLE);
                }else{
                    findViewById(R.id.LyleftNum).setVisibility(View.GONE);
                }
                // The remaining count is 500 minus the current length. For example, 480 characters
                // gives 20. At exactly 500 the counter shows 0 and the limit toast appears. Above
                // 500 the toast repeats on every change and the counter keeps its last value.
                int num=500-editable.length();
                if(num<=0){
                    if(num==0) {
                        leftNum.setText(500 - editable.length()+"");
                    }
                    ToastManage.s(ActiveApplySignInActivity.this,"最多500字");
                }else{
                    leftNum.setText(500-editable.length()+"");
                }

            }
        });
    }
    private void initListeners(){
        mLeftView.setOnClickListener(this::onClick);
        mRightView.setOnClickListener(this::onClick);
    }

    public static void invoke(Context context,long segmentId){
        Intent intent=new Intent(context,ActiveApplySignInActivity.class);
        intent.putExtra(ID,segmentId);
        context.startActivity(intent);
    }

    @Override
    public void onSignInApplySuccess() {
        //申请补签成功
        ToastManager.showMsgSystem("申请成功");
        // Two events are posted before finish so other screens listening on RxBus can refresh the
        // sign-in status and the activity link details.
        RxBus.getDefault().post(new NotifySignStatusChangeEvent());
        RxBus.getDefault().post(new RefreshActLinkDetail());
        finish();
    }

    @Override
    public void onSignInApplyError(String errorCode, String errorMsg) {
        // An empty error message shows nothing, and the screen stays open for another try.
        if(!TextUtils.isEmpty(errorMsg)){
            ToastManager.showMsgSystem(errorMsg);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.title_default_left:
                // Whitespace-only input counts as empty here, so the screen closes without the
                // confirmation dialog.
                if(!TextUtils.isEmpty(ed_content.getText().toString().trim())){
                    ConfirmDialog dialog=ConfirmDialog.newInstance("是否确认离开?","离开后，创建的内容无法恢复","离开");
                    dialog.show(getFragmentManager(),"showTip");
                    dialog.setOnClickOkListener(() -> {
                        finish();
                    });
                }else{
                    finish();
                }
                break;
            case R.id.title_default_right:
                // The same trimmed text is checked and then sent, so leading and trailing spaces
                // never reach the presenter.
                if(!TextUtils.isEmpty(ed_content.getText().toString().trim())){
                    mPresenter.requestSignInApply(segmentId,ed_content.getText().toString().trim());
                }else{
                    ToastManager.showMsgSystem("请先输入未签到原因");
                }
                break;
        }
    }

}
