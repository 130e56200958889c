/*
 * Shows the detail of one message: invoke launches the screen with a long id extra, and onCreate
 * reads that id back and requests the detail from the server. The JSON response is parsed into
 * MessageDetailBean, whose content, time tag and source main content fill three text views. The
 * back icon closes the screen and the question line opens FeedBackActivity. A loading dialog is
 * shown before the request and dismissed on both success and error.
 */
package com.lanvonix.shangxueyuan.business.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lzy.okgo.callback.StringCallback;
import com.lanvonix.lib.yx_basic_library.util.YXStringUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.business.me.bean.MessageDetailBean;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

/**
 * @Description:图文消息详情
 */
public class MyMessageTextDetailActivity extends LanvonixBaseActivity implements View.OnClickListener {

    /**
     * The extra key "id" must match the key read in onCreate, and the caller's context starts the
     * activity.
     */
    public static void invoke(Context context, long id){
        Intent intent = new Intent(context,MyMessageTextDetailActivity.class);
        intent.putExtra("id",id);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message_text_detail);

        View iv_left = findViewById(R.id.iv_left);
        TextView tv_question = (TextView) findViewById(R.id.tv_question);

        iv_left.setOnClickListener(this);
        tv_question.setOnClickListener(this);

        // Falls back to 0 when no id extra was passed, and that 0 is still sent in the request.
        long id = getIntent().getLongExtra("id",0);

        // Parsed as HTML so that only the word inside the font tag gets the color.
        tv_question.setText(YXStringUtil.fromHtml("如有疑问，点击<font color=\"#5293f5\">这里</font>联系我们"));

        getData(id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_question:
                Intent intent = new Intent(this,FeedBackActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Sends the id as a query parameter of a GET request tagged with requestTag.
     */
    private void getData(long id) {
        showLoadingDialog();
        HttpUtils.get(UrlConstant.getUrl("/message-center/notify/detail"))
                .tag(requestTag)
                .params("id",id)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s) {
                        dismissDialog();
                        MessageDetailBean bean = HttpUtils.gson.fromJson(s,MessageDetailBean.class);

                        // A null parse result or missing data shows the network toast and returns
                        // before any view is touched.
                        if(bean == null || bean.getData() == null){
                            ToastManager.showMsg("你的网络不是很给力！");
                            return;
                        }
                        TextView tv_title = (TextView) findViewById(R.id.tv_title);
                        TextView tv_time = (TextView) findViewById(R.id.tv_time);
                        TextView tv_content = (TextView) findViewById(R.id.tv_content);

                        tv_title.setText(bean.getData().getContent());
                        tv_time.setText(bean.getData().getTimeTag());
                        // Source is optional, and without it the content view keeps whatever text
                        // the layout gave it.
                        if(bean.getData().getSource() != null){
                            tv_content.setText(bean.getData().getSource().getMainContent());
                        }
                    }

                    @Override
                    public void onError(Exception e, String s, String msg) {
                        // Shows the message passed to onError unchanged.
                        dismissDialog();
                        ToastManager.showMsg(msg);
                    }
                });
    }
}
