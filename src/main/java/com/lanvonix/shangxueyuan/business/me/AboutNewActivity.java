/*
 * Settings screen that shows the app version and cache size and offers rows for an update check,
 * cache clearing and three web pages. onCreate starts a POST for the common config, and its data
 * part lands in configBean. The about, protocol and privacy rows open WebViewActivity with URLs
 * from configBean. Until that data arrives, a tap on those rows only starts another fetch. The
 * update row pairs UpdateUtil.Initialize with a one-time Bugly upgrade check, and onStop calls
 * UpdateUtil.updateCancel.
 */
package com.lanvonix.shangxueyuan.business.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.tencent.bugly.beta.Beta;
import com.lanvonix.lib.yx_basic_library.util.YXSystemUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.LanvonixApplication;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.common.bean.CommonConfigBean;
import com.lanvonix.shangxueyuan.customerviews.webview.WebViewActivity;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.DataCleanManager;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.update.UpdateUtil;

public class AboutNewActivity extends LanvonixBaseActivity implements View.OnClickListener {
    /**
     * Data part of the common config, set only by a successful fetch whose response has data; null
     * before that.
     */
    CommonConfigBean.DataBean configBean;
    private ImageView iv_left;
    private TextView tv_version;
    private LinearLayout ll_clear_cache, ll_update, ll_about, ll_protocol, ll_privace;
    private TextView tv_cache_size;
    private Context mContext;

    public static void LaunchActivity(Context mInstance) {
        mInstance.startActivity(new Intent(mInstance, AboutNewActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext= this;
        setContentView(R.layout.activity_new_about);
        iv_left = findViewById(R.id.iv_left);
        tv_version = findViewById(R.id.tv_version);
        ll_clear_cache = findViewById(R.id.ll_clear_cache);
        tv_cache_size = findViewById(R.id.tv_cache_size);
        ll_update = findViewById(R.id.ll_update);
        ll_about = findViewById(R.id.ll_about);
        ll_protocol = findViewById(R.id.ll_protocol);
        ll_privace = findViewById(R.id.ll_privace);
        iv_left.setOnClickListener(this);
        ll_update.setOnClickListener(this);
        ll_about.setOnClickListener(this);
        ll_protocol.setOnClickListener(this);
        ll_privace.setOnClickListener(this);
        ll_clear_cache.setOnClickListener(this);
        // The size is read once here and read again after clearing, so the label reflects the
        // cache at those two moments only.
        tv_cache_size.setText(DataCleanManager.getTotalCacheSize(getApplicationContext()));
        tv_version.setText("版本V" + YXSystemUtil.getVersionName());
        getCommonConfiguration();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs on every stop, undoing the UpdateUtil.Initialize started from the update row.
        UpdateUtil.updateCancel();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.ll_update:
                UpdateUtil.Initialize(this, true);
                // The flag sits on the application object and is set right after the check, so
                // later taps skip Beta.checkUpgrade while it stays true and only repeat
                // Initialize.
                if (!LanvonixApplication.getInstance().isUpdate) {
                    Beta.checkUpgrade(true, true);
                    LanvonixApplication.getInstance().isUpdate = true;
                }
                break;
            case R.id.ll_clear_cache:
                DataCleanManager.clearAllCache(getApplicationContext());
                // Reads the size again after clearing so the label shows what is left.
                tv_cache_size.setText(DataCleanManager.getTotalCacheSize(getApplicationContext()));
                break;
            case R.id.ll_about:
                // With no config yet, the tap starts another fetch and opens nothing; the user has
                // to tap again after it succeeds.
                if(configBean==null){
                    getCommonConfiguration();
                    return;
                }
                WebViewActivity.invoke(this, configBean.getAboutSrt(), "关于尚睿通");

                break;
            case R.id.ll_protocol:
                if(configBean==null){
                    getCommonConfiguration();
                    return;
                }
                WebViewActivity.invoke(this, configBean.getUserProtocol(), "服务协议");

                break;
            case R.id.ll_privace:
                if(configBean==null){
                    getCommonConfiguration();
                    return;
                }
                WebViewActivity.invoke(this, configBean.getPrivacyPolicy(), "隐私条款");

                break;
        }
    }

    /**
     * POST tagged with requestTag. Errors are ignored, and a null parse or missing data returns
     * early, so in those cases configBean keeps its previous value.
     */
    private void getCommonConfiguration() {
        PostRequest request = HttpUtils.post(UrlConstant.getUrl("/cms-center/commonConfig/getCommonConfig"))
                .tag(requestTag);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                // Parses into a local of the same name; the outer field is written only through
                // AboutNewActivity.this below.
                CommonConfigBean configBean = HttpUtils.gson.fromJson(s, CommonConfigBean.class);
                if (configBean == null || configBean.getData() == null) {
                    return;
                }
                AboutNewActivity.this.configBean = configBean.getData();

            }

            @Override
            public void onError(Exception e, String s, String errMsg) {

            }
        });
    }

}
