/*
 * Screen for writing a comment on an item identified by bizSource and bizId, opened through invoke
 * with an anonymous flag. onCreate reads the extras, then finds the views, then attaches click
 * listeners; listener needs initView to have run first. The left title button asks for
 * confirmation before leaving. The right one checks for non-blank text, shows a loading dialog and
 * posts the comment with the user's token. On success the parsed reply is broadcast on RxBus,
 * where YanZhiBoDetailActivity picks it up, and the OK button of a confirmation dialog closes the
 * screen. On error the dialog is dismissed and the message is toasted.
 */
package com.lanvonix.shangxueyuan.business.yanzhibo.activity;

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
import com.lzy.okgo.callback.StringCallback;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.business.releasetask.dialog.ConfirmDialog;
import com.lanvonix.shangxueyuan.business.yanzhibo.bean.RefreshCommentData;
import com.lanvonix.shangxueyuan.data.source.local.LocalDataSource;
import com.lanvonix.shangxueyuan.db.UrlRepository;
import com.lanvonix.shangxueyuan.util.AppUtils;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.HashMap;

public class YanZhiBoCommentActivity extends LanvonixBaseActivity implements View.OnClickListener {

    private TextView mLeftView;
    private TextView mRightView;
    private EditText contentView;

    /**
     * These extra keys also serve as request parameter names in GetAssetCommentPublish.
     */
    public static final String BIZ_SOURCE = "bizSource";
    public static final String BIZ_ID = "bizId";
    public static final String ANONYMOUS = "anonymous";


    private String bizSource;
    private String bizId;
    private String momentId;
    private boolean anonymous;


    /**
     * Every caller must supply both ids; anonymous defaults to false in initData if the extra is
     * absent.
     */
    public static void invoke(Context context, String bizSource, String bizId, boolean anonymous) {
        Intent intent = new Intent(context, YanZhiBoCommentActivity.class);
        intent.putExtra(BIZ_SOURCE, bizSource);
        intent.putExtra(BIZ_ID, bizId);
        intent.putExtra(ANONYMOUS, anonymous);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yan_zhi_bo_comment);
        // Order matters: listener uses the views that initView looks up.
        initData();
        initView();
        listener();
    }

    private void initData() {
        Intent intent = getIntent();
        bizSource = intent.getStringExtra(BIZ_SOURCE);
        bizId = intent.getStringExtra(BIZ_ID);
        anonymous = intent.getBooleanExtra(ANONYMOUS, false);
        AppUtils.getBrowsePage("t_app/pages/yzb_comment");
    }

    public void listener() {
        mLeftView.setOnClickListener(this);
        mRightView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_default_left:
                // Only the OK action closes the keyboard and finishes. Dismissing the dialog keeps
                // the typed text.
                ConfirmDialog dialog = ConfirmDialog.newInstance("确认离开?", "离开后无法找回内容", "离开");
                dialog.show(getFragmentManager(), "showTip");
                dialog.setOnClickOkListener(() -> {
                    AppUtils.closeKeyboard(YanZhiBoCommentActivity.this);
                    finish();
                });
                break;
            case R.id.title_default_right:

                // The trimmed text is tested, so whitespace-only input is rejected before any
                // request or loading dialog.
                if (TextUtils.isEmpty(contentView.getText().toString().trim())) {
                    ToastManager.showMsg(YanZhiBoCommentActivity.this, "评论内容不能为空");
                    return;
                }

                showLoadingDialog();

                GetAssetCommentPublish();
                break;

        }
    }

    public void initView() {
        mLeftView = findViewById(R.id.title_default_left);
        mRightView = findViewById(R.id.title_default_right);
        contentView = findViewById(R.id.ed_task_content);
        contentView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This only shows a toast on each change while the length is over 500. Nothing in
                // this method cuts the text or stops it being submitted.
                int count = editable.length();
                if (count > 500) {
                    ToastManager.showMsg("最多500字");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1,
                                          int i2) {

            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private void GetAssetCommentPublish() {
        HashMap<String, String> map = new HashMap<>();
        // Trimmed the same way as the emptiness check in onClick.
        map.put("content", contentView.getText().toString().trim());
        map.put(BIZ_SOURCE, bizSource);
        map.put(BIZ_ID, bizId);
        // The flag is sent as the string "true" or "false".
        map.put(ANONYMOUS, String.valueOf(anonymous));
        map.put("token", LocalDataSource.getInstance().getJtToken());
        HttpUtils.post(UrlRepository.getLanvoNixServer() + "/lv/platform/data.api?method=interact.saveUserComment", map)
                .tag(requestTag)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        dismissDialog();
                        // The body is parsed and broadcast before the success dialog, so listeners
                        // update even if the user never presses OK.
                        RefreshCommentData data = HttpUtils.gson.fromJson(s, RefreshCommentData.class);
                        RxBus.getDefault().post(data);
                        ConfirmDialog dialog = ConfirmDialog.newInstance("提交成功");
                        dialog.show(getFragmentManager(), "showTip");
                        dialog.setOnClickOkListener(() -> {
                            try {
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        });
                    }
                    @Override
                    public void onError(Exception error, String s, String message) {
                        // The loading dialog shown in onClick is dismissed on both outcomes.
                        dismissDialog();
                        ToastManager.showMsg(YanZhiBoCommentActivity.this, message);
                    }
                });
    }


}
