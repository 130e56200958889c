/*
 * Edits the name of a cooperation group. The current name and the group id come from intent extras
 * and fill the edit box. Submitting a non-blank, trimmed name posts it to the group update
 * endpoint. On success, a tip dialog is shown; its OK button posts RefreshCooperationUpdata with
 * the new name on RxBus and closes the screen.
 */
package com.lanvonix.shangxueyuan.business.cooperation;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.rxbus2.RxBus;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.business.cooperation.refresh.RefreshCooperationUpdata;
import com.lanvonix.shangxueyuan.business.releasetask.dialog.ConfirmDialog;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class CooperationNickNameActivity extends LanvonixBaseActivity implements View.OnClickListener {
	private EditText classNickName;
	private TextView mLeftView;
	private TextView mRightView;
	private ImageView iv_cooperationnick_delete;
	private String groupId;
	/**
	 * The length at which the watcher starts warning; it does not cut the text itself.
	 */
	private int max = 20;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cooperation_nick_name);
		initView();
		listener();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		RxBus.getDefault().unregister(this);
	}

	public void initView() {
		iv_cooperationnick_delete = (ImageView) findViewById(R.id.iv_cooperationnick_delete);
		mLeftView = (TextView) findViewById(R.id.title_default_left);
		TextView middleView = (TextView) findViewById(R.id.title_default_middle);
		mRightView = (TextView) findViewById(R.id.title_default_right);
		mRightView.setTextColor(getResources().getColor(R.color.c3677DA));
		mLeftView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.back, 0, 0, 0);
		middleView.setText("修改组名");
		mRightView.setText("提交");
		classNickName = (EditText) findViewById(R.id.classNickName);
		groupId = getIntent().getStringExtra("groupId");
		String name = getIntent().getStringExtra("classNickName");
		// A missing extra leaves the box empty rather than showing null.
		classNickName.setText((TextUtils.isEmpty(name) ? "" : name));
		classNickName.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			}

			@Override
			public void onTextChanged(CharSequence text, int i, int i1, int i2) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Remaining room is max minus the current length. For example, 20 characters leave
				// 0, so the limit toast shows, and it shows again on each further edit while the
				// length stays at 20 or more.
				int number = max - editable.length();
				if (number <= 0) {
					ToastManager.showMsg(CooperationNickNameActivity.this, "最多20个字");
				}
			}
		});
	}

	public void listener() {
		mLeftView.setOnClickListener(this);
		mRightView.setOnClickListener(this);
		iv_cooperationnick_delete.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.title_default_left:
				finish();
				break;
			case R.id.title_default_right:
				// A name that is blank after trimming is rejected with a toast, and no request is
				// sent.
				if (TextUtils.isEmpty(classNickName.getText().toString().trim())) {
					ToastManager.showMsg(this, "请设置协作组名称");
					return;
				}
				getCoopGroupUpdate();
				break;
			case R.id.iv_cooperationnick_delete:
				// The delete icon only clears the box; nothing is sent until submit.
				classNickName.setText("");
				break;
		}
	}

	/**
	 * Sends {groupId, groupName} as JSON, with the same trimmed name that the blank check tested.
	 */
	private void getCoopGroupUpdate() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("groupId", groupId);
			jsonObject.put("groupName", classNickName.getText().toString().trim());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtils.post(UrlConstant.getUrl("/user-hub/coopGroup/update"))
				.upString(jsonObject.toString(), HttpParams.MEDIA_TYPE_JSON)
				.tag(requestTag)
				.execute(new StringCallback() {
					@Override
					public void onSuccess(String s) {
						dismissDialog();
						ConfirmDialog mConfirmDialog = ConfirmDialog.newInstance("更新成功");
						mConfirmDialog.show(getFragmentManager(), "showTip");
						// The refresh event carries the text box's current trimmed text and is
						// posted only when the user confirms the tip. The screen then closes.
						mConfirmDialog.setOnClickOkListener(() -> {
							try {
								RxBus.getDefault().post(new RefreshCooperationUpdata(classNickName.getText().toString().trim()));
								finish();
							} catch (Exception e) {
								e.printStackTrace();
							}
						});
					}

					@Override
					public void onError(Exception e, String s, String message) {
						// On failure, the server message is logged and shown, and the screen stays
						// open so the user can retry.
						dismissDialog();
						Timber.e("CooperationNickNameaaa--onError--" + message);
						ToastManager.showMsg(CooperationNickNameActivity.this, message);
					}
				});
	}
}
