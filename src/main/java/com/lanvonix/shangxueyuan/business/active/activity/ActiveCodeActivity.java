/*
 * Lets the user type an activity access code and look it up through ActiveCodePresenter. A tap on
 * the go icon checks the input, shows a loading dialog and calls the presenter. The presenter
 * answers through requestCodeSuccess or requestCodeError, and both close the loading dialog first.
 * A successful lookup opens ActDetailActivity with the returned value, and errors appear in a
 * dialog that cannot be cancelled.
 */
package com.lanvonix.shangxueyuan.business.active.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.abeijing.customviews.dialog.CustomTipsDialog;
import com.lanvonix.shangxueyuan.business.active.bean.ActiveCodeBean;
import com.lanvonix.shangxueyuan.business.active.interfaces.ActiveCodeContract;
import com.lanvonix.shangxueyuan.business.active.presenter.ActiveCodePresenter;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.activity.ActDetailActivity;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

@YXCreatePresenter(presenter = ActiveCodePresenter.class)
public class ActiveCodeActivity extends YXBaseMvpActivity implements ActiveCodeContract.IView {

    @YXPresenterVariable
    ActiveCodePresenter mPresenter;
    private EditText et;
    private View iv_back;
    private ImageView iv_go;
    private ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.active_activity_code);
        initView();
        initListener();
    }

    private void initView() {
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        iv_back = findViewById(R.id.iv_back);
        et = (EditText) findViewById(R.id.et);
        iv_go = (ImageView) findViewById(R.id.iv_go);

    }

    public void initListener() {
        iv_back.setOnClickListener(view -> onClick(view));
        iv_go.setOnClickListener(view -> onClick(view));
    }

    /**
     * Both clickable views share this handler, which switches on the view id; any other id is
     * ignored.
     */
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_go:
                requestData();
                break;
        }
    }

    private void requestData() {
        if (et == null) return;
        String trim = et.getText().toString().trim();
        // Input that is only whitespace trims to empty, so only the toast is shown and no request
        // is sent.
        if (TextUtils.isEmpty(trim)) {
            ToastManager.showMsg("请输入6位活动访问码");
            return;
        }
        showLoadingDialog();
        mPresenter.requestData(trim);
    }

    @Override
    public void requestCodeSuccess(ActiveCodeBean bean) {
        dismissDialog();
        // A null bean or empty data only closes the loader and leaves the user on this screen.
        if (bean != null && !TextUtils.isEmpty(bean.getData())) {
            ActDetailActivity.invoke(this, bean.getData());
        }
    }

    @Override
    public void requestCodeError(String code, String msg) {
        dismissDialog();
        // With a null code the loader closes and no message is shown at all.
        if (code != null) {

            // Two specific codes get fixed wording, and any other code shows the server message as
            // the body. The server message is also the dialog title in every case, including the
            // two fixed ones.
            String content = "3032001".equals(code) ? "请核对活动访问码是否输入正确" :
                    ("3032019".equals(code) ? "很抱歉，该活动已删除，无法访问" : msg);

            CustomTipsDialog tipsDialog = CustomTipsDialog.newInstance(msg, content, "知道了");
            tipsDialog.setCancelable(false);

            tipsDialog.show(getFragmentManager(), "tipsDialog");
        }
    }

    public static void invoke(Activity activity) {
        activity.startActivity(new Intent(activity, ActiveCodeActivity.class));
    }


}
