/*
 * Lists a cooperation group's members so they can be selected and removed, or so one member can be
 * made group leader. onCreate reads the group id and builds the page, then getData fetches the
 * members into dataList. Every tap goes through updateViews, which recounts the selection, redraws
 * both lists and refreshes the select-all icon and the bottom bar. Two instances of the same
 * adapter share the same bean objects. The main list shows every member, and the second list shows
 * only the selected non-managers, so a selection toggled in either list shows up in both. Removing
 * members reloads the list and posts a refresh event on RxBus, while a leader change closes the
 * screen.
 */
package com.lanvonix.shangxueyuan.business.cooperation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.rxbus2.RxBus;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.business.cooperation.bean.CoopGroupListUserBean;
import com.lanvonix.shangxueyuan.business.cooperation.refresh.RefreshCooperationUpdata;
import com.lanvonix.shangxueyuan.business.releasetask.dialog.ConfirmDialog;
import com.lanvonix.shangxueyuan.customerviews.PublicLoadLayout;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CooperationMemberManageActivity extends LanvonixBaseActivity implements View.OnClickListener {
	String groupId;
	int roleCode = 3;
	int index = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.handler = new Handler();
		// Only groupId is read from the intent; roleCode and index keep their field defaults.
		groupId = getIntent().getStringExtra("groupId");
		handler = new Handler();
		// The page is wrapped in a PublicLoadLayout, and the layout is inflated into it before it
		// becomes the activity's content view.
		rootView = new PublicLoadLayout(this);
		mContext = this;
		rootView = new PublicLoadLayout(mContext);
		rootView.setContentView(R.layout.activity_cooperation_member_manage);
		setContentView(rootView);
		// initView must run before getData, because the request callbacks touch the views and
		// adapters that initView creates.
		initView();
		getData();
	}

	private void initView() {
		lL_back = findViewById(R.id.lL_back);
		iv_all = findViewById(R.id.iv_all);
		recycler = (RecyclerView) findViewById(R.id.recycler);
		recyclerSelect = (RecyclerView) findViewById(R.id.recyclerSelect);
		tv_empty = (TextView) findViewById(R.id.tv_empty);
		lL_bottom = findViewById(R.id.lL_bottom);
		tv_count = (TextView) findViewById(R.id.tv_count);
		tv_move = (TextView) findViewById(R.id.tv_move);
		ry_recyclerSelect = (LinearLayout) findViewById(R.id.ry_recyclerSelect);
		lL_back.setOnClickListener(this);
		findViewById(R.id.lL_all).setOnClickListener(this);
		tv_move.setOnClickListener(this);
		tv_count.setOnClickListener(this);
		ry_recyclerSelect.setOnClickListener(this);
		//RecyclerView默认垂直方向
		LinearLayoutManager manager = new LinearLayoutManager(this);
		manager.setOrientation(LinearLayout.VERTICAL);
		recycler.setLayoutManager(manager);
		// Type 0 is the full member list; type 1, created below, is the list of selected members,
		// whose rows hide the select icon and the make-leader button.
		if (mAdapter == null) {
			mAdapter = new MyRecyclerViewAdapter(this,0);
			recycler.setAdapter(mAdapter);
		}
		//RecyclerView默认垂直方向
		LinearLayoutManager manager2 = new LinearLayoutManager(this);
		manager2.setOrientation(LinearLayout.VERTICAL);
		recyclerSelect.setLayoutManager(manager2);
		if (mAdapterSelect == null) {
			mAdapterSelect = new MyRecyclerViewAdapter(this,1);
			recyclerSelect.setAdapter(mAdapterSelect);
		}
	}

	/**
	 * Holds the members from the last successful load, or null after an empty or failed load;
	 * every click handler checks it for null before use.
	 */
	List<CoopGroupListUserBean.DataBean> dataList;
	private RecyclerView recycler;
	private RecyclerView recyclerSelect;
	private LinearLayout lL_back;
	private TextView tv_empty;
	private View lL_bottom;
	private TextView tv_count;
	private TextView tv_move;
	private LinearLayout ry_recyclerSelect;
	private PublicLoadLayout rootView;
	private Context mContext;
	Handler handler;

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dropping queued callbacks stops any posted work from running after the activity is gone.
		if(handler!=null){
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
	}

	/**
	 * Starts this screen, passing the group id, role code and index as intent extras.
	 */
	public static void invoke(Activity activity, String groupId,int roleCode,int index) {
		Intent intent = new Intent(activity, CooperationMemberManageActivity.class);
		intent.putExtra("groupId", groupId);
		intent.putExtra("roleCode", roleCode);
		intent.putExtra("index", index);
		activity.startActivity(intent);
	}

	/**
	 * Posts {"groupId": ...} as JSON and replaces the member list with the reply. Each reload
	 * builds new beans from the reply, so every earlier selection is lost.
	 */
	public void getData() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("groupId", groupId);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		HttpUtils.post(UrlConstant.getUrl("/user-hub/coopGroup/listUser/v2"))
				.upString(jsonObject.toString(), HttpParams.MEDIA_TYPE_JSON)
				.tag(requestTag)
				.execute(new StringCallback() {
					@Override
					public void onSuccess(String s) {
						CoopGroupListUserBean bean = HttpUtils.gson.fromJson(s, CoopGroupListUserBean.class);
						if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
							// The list is shown only when it has more than index entries, so with
							// index 0 one member is enough. A shorter reply is handled like an
							// empty one.
							if(bean.getData().size()>index){
								recycler.setVisibility(View.VISIBLE);
								tv_empty.setVisibility(View.GONE);
								lL_bottom.setVisibility(View.VISIBLE);
								// The adapter keeps a reference to this list rather than a copy,
								// so selection flags set on these beans are what it draws.
								dataList = bean.getData();
								mAdapter.setData(dataList);
								updateViews();
							}else {
								// On an empty reply or an error, the list and bottom bar are
								// hidden and the empty view is shown. mAdapter still holds its
								// earlier data, but the list view is hidden.
								dataList = null;
								recycler.setVisibility(View.GONE);
								tv_empty.setVisibility(View.VISIBLE);
								lL_bottom.setVisibility(View.GONE);
							}

						} else {
							dataList = null;
							recycler.setVisibility(View.GONE);
							tv_empty.setVisibility(View.VISIBLE);
							lL_bottom.setVisibility(View.GONE);
						}
					}

					@Override
					public void onError(Exception e, String s, String message) {
						ToastManager.showMsg(message);
						dataList = null;
						recycler.setVisibility(View.GONE);
						tv_empty.setVisibility(View.VISIBLE);
						lL_bottom.setVisibility(View.GONE);
					}
				});
	}

	/**
	 * Sends the prebuilt {groupId, userId} JSON. The screen closes on success, and a failure only
	 * shows the server message.
	 */
	public void changeCoopGroupManager(String data) {
		HttpUtils.post(UrlConstant.getUrl("/user-hub/coopGroup/changeManager"))
				.upString(data, HttpParams.MEDIA_TYPE_JSON)
				.tag(requestTag)
				.execute(new StringCallback() {
					@Override
					public void onSuccess(String s) {
						finish();
					}

					@Override
					public void onError(Exception e, String s, String message) {
						ToastManager.showMsg(message);
					}
				});
	}
	/**
	 * Sends {groupId, userIds}, then reloads the member list and posts RefreshCooperationUpdata so
	 * other listeners refresh as well.
	 */
	public void removeCoopGroupUser(String data) {
		HttpUtils.post(UrlConstant.getUrl("/user-hub/coopGroup/removeUser"))
				.upString(data, HttpParams.MEDIA_TYPE_JSON)
				.tag(requestTag)
				.execute(new StringCallback() {
					@Override
					public void onSuccess(String s) {
						getData();
						RxBus.getDefault().post(new RefreshCooperationUpdata());
					}

					@Override
					public void onError(Exception e, String s, String message) {
						ToastManager.showMsg(message);
					}
				});
	}

	/**
	 * Tells whether every non-manager is selected. Only updateViews sets it, and the select-all
	 * click reads it to decide which way to toggle.
	 */
	boolean isSelectAll = false;

	/**
	 * Managers are left out of both counts. Example: 5 members, one a manager, with 2 selected
	 * gives itemTotal 4 and selectCount 2. The count text then shows 2, the select-all icon stays
	 * unchecked and the move button gets its active background.
	 */
	private void updateViews() {
		if (dataList != null && dataList.size() > 0) {
			List<CoopGroupListUserBean.DataBean> selectList = new ArrayList<>();
			int selectCount = 0;
			int itemTotal = 0;
			for (CoopGroupListUserBean.DataBean bean : dataList) {
				if (!bean.isManager) {
					itemTotal++;
					if (bean.isSelected()) {
						selectCount++;
						selectList.add(bean);
					}
				}
			}
			// If every member is a manager, nothing can be selected, so the bottom bar is hidden.
			if (itemTotal > 0) {
				if (selectCount != itemTotal) {
					iv_all.setImageResource(R.mipmap.ic_check_no);
					isSelectAll = false;
				} else {
					iv_all.setImageResource(R.mipmap.ic_check_class);
					isSelectAll = true;
				}
			} else {
				iv_all.setImageResource(R.mipmap.ic_check_no);
				isSelectAll = false;
				lL_bottom.setVisibility(View.GONE);
			}
			tv_count.setText("已选" + selectCount + "位老师");
			// The move button's grey background means nothing is selected. The button still opens
			// the dialog, and the empty-selection check comes after the user confirms.
			if (selectCount == 0) {
				tv_move.setBackgroundResource(R.drawable.shape_rectangle_160dp_fff8f8f8);
			} else {
				tv_move.setBackgroundResource(R.drawable.shape_r15_solid_5293f5);
			}
			// Both lists are redrawn every time, because a toggle in one changes the beans that
			// the other one shows.
			mAdapter.notifyDataSetChanged();
			mAdapterSelect.setData(selectList);
			mAdapterSelect.notifyDataSetChanged();
		}
	}

	private ImageView iv_all;
	MyRecyclerViewAdapter mAdapter;
	MyRecyclerViewAdapter mAdapterSelect;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.lL_back:
				finish();
				break;
			case R.id.lL_all:
				// Sets every non-manager to the opposite of isSelectAll. This selects all unless
				// all are already selected, in which case it clears them all.
				if (dataList != null && dataList.size() > 0) {
					for (CoopGroupListUserBean.DataBean bean : dataList) {
						if (!bean.isManager) bean.setSelected(!isSelectAll);
					}
					updateViews();
				}
				break;
			case R.id.tv_move:
				mConfirmDialog = ConfirmDialog.newInstance("", "将老师移出协作组后，ta不  \n 能看到协作组发布的内容和  \n 活动，是否确认移出?", "确认");
				mConfirmDialog.show(getFragmentManager(), "confirmDialog");
				// Only selected non-managers are collected. If there are none, a toast is shown
				// and no request is sent.
				mConfirmDialog.setOnClickOkListener(() -> {
					JSONObject jsonObject = new JSONObject();
					try {
						jsonObject.put("groupId", groupId);
						JSONArray data = new JSONArray();
						for (CoopGroupListUserBean.DataBean bean : dataList) {
							if (!bean.isManager) {
								if (bean.isSelected()) data.put(bean.getUserId());
							}
						}
						if(data.length()==0){
							ToastManager.showMsg("请选择要移除的成员！");
							return;
						}
						jsonObject.put("userIds", data);
						removeCoopGroupUser(jsonObject.toString());
					} catch (Exception e) {
						e.printStackTrace();
					}
				});
				break;
		}
	}

	private ConfirmDialog mConfirmDialog;

	/**
	 * Binds one list of member rows. The type value picks between full-list rows (0) and
	 * selected-list rows (1), and each row's clicks act directly on the activity's shared beans.
	 */
	public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyViewHolder> {
		List<CoopGroupListUserBean.DataBean> listData;
		private Context context;
		private int type;

		public MyRecyclerViewAdapter(Context context) {
			this.context = context;
		}
		public MyRecyclerViewAdapter(Context context,int type) {
			this.context = context;
			this.type = type;
		}

		/**
		 * Stores the caller's list by reference. The caller must call notifyDataSetChanged
		 * afterwards, as updateViews does.
		 */
		private void setData(List<CoopGroupListUserBean.DataBean> data) {
			listData = data;
		}

		@Override
		public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View itemView = LayoutInflater.from(context).inflate(R.layout.item_cooperation_member_manage, parent, false);
			//这个视图主要是为了获取item上的组件实例
			MyViewHolder holder = new MyViewHolder(itemView);
			//返回上面new的MyViewHolder实例对象
			return holder;
		}

		@Override
		public void onBindViewHolder(MyViewHolder holder, int position) {
			// With no data, binding does nothing, and any exception inside the bind is caught and
			// printed, so a bad row stays partly drawn instead of crashing.
			if (listData == null || listData.size() == 0) {
				return;
			}
			try {
				CoopGroupListUserBean.DataBean bean = listData.get(position);
				RequestOptions options = new RequestOptions()
						.circleCrop()
						.placeholder(R.mipmap.icon_default_head)
						.error(R.mipmap.icon_default_head);
				// The avatar is cropped to a circle, with the default head image shown while it
				// loads and used again if it fails.
				Glide.with(CooperationMemberManageActivity.this).asBitmap().load(bean.getIcon()).apply(options).into(holder.iv_head);
				holder.iv_select.setVisibility(View.VISIBLE);
				if (bean.isSelected()) {
					holder.iv_select.setImageResource(R.mipmap.ic_check_class);
				} else {
					holder.iv_select.setImageResource(R.mipmap.ic_check_no);
				}
				// Manager rows show a disabled check and the manager label. Non-manager rows in
				// the full list show the make-leader button, and in the selected list they hide
				// both the button and the check.
				if (bean.isManager) {
					holder.iv_select.setImageResource(R.mipmap.ic_check_disable);
					holder.tv_isManager_true.setVisibility(View.GONE);
					holder.tv_isManager.setVisibility(View.VISIBLE);
				} else {
					if(type  == 1){
						holder.tv_isManager_true.setVisibility(View.GONE);
						holder.iv_select.setVisibility(View.GONE);
					}else {
						holder.tv_isManager_true.setVisibility(View.VISIBLE);
					}
					holder.tv_isManager.setVisibility(View.GONE);
				}
				// Subject names are joined with "、". For example, subjects A and B with stage S
				// give "SA、B".
				StringBuilder subject = new StringBuilder();
				if (bean.subjects != null && bean.subjects.size() > 0) {
					for (CoopGroupListUserBean.DataBean.SubjectsBean subjectsBea : bean.subjects) {
						if (subject.length() > 0) subject.append("、");
						subject.append(subjectsBea.name);
					}
				}
				String stage = "";
				if (bean.stage != null && bean.stage.name != null) {
					stage = bean.stage.name;
				}
				// With more than two subjects, stage and subjects go on one line and the school on
				// its own line. With one or two, they are joined as "stage subjects  |  school".
				// The final branch is reached only when the school name or subjects are missing,
				// and it leaves the text empty.
				if (bean.school != null && !TextUtils.isEmpty(bean.school.schoolName) && bean.subjects != null && bean.subjects.size() > 2) {
					holder.tv_schoolName.setText(stage + subject);
					holder.tv_school.setText(!TextUtils.isEmpty(bean.school.schoolName) ? bean.school.schoolName : "");
					holder.tv_school.setVisibility(View.VISIBLE);
				} else {
					if (bean.school != null && !TextUtils.isEmpty(bean.school.schoolName) && bean.subjects != null && bean.subjects.size() > 0) {
						holder.tv_school.setVisibility(View.GONE);
						holder.tv_schoolName.setText(stage + subject + "  |  " + bean.school.schoolName);
					} else {
						holder.tv_school.setVisibility(View.GONE);
						holder.tv_schoolName.setText(bean.school != null && !TextUtils.isEmpty(bean.school.schoolName) && !TextUtils.isEmpty(subject) ? stage + subject + "  |  " + bean.school.schoolName : "");
					}
				}
				holder.tv_name.setText(bean.getName());
				// After the user confirms, the row's user is sent as the new leader for this
				// group.
				holder.tv_isManager_true.setOnClickListener(view -> {
					ConfirmDialog mConfirmDialog = ConfirmDialog.newInstance("", "将" + bean.getName() + "设为组长后，将转移所  \n  有组长管理权限，是否确认将 \n 其设为组长？", "确定", "取消");
					mConfirmDialog.show(getFragmentManager(), "confirmDialog");
					mConfirmDialog.setOnClickOkListener(() -> {
						JSONObject jsonObject = new JSONObject();
						try {
							jsonObject.put("groupId", groupId);
							jsonObject.put("userId", bean.getUserId());
						} catch (JSONException e) {
							e.printStackTrace();
						}
						changeCoopGroupManager(jsonObject.toString());
					});
				});
				holder.vg_item.setOnClickListener(view -> {
					// With roleCode 3, taps on a manager row are ignored. Any other tap flips the
					// row's flag and redraws both lists.
					if (roleCode == 3) {
						if (bean.isManager) return;
					}

					bean.setSelected(!bean.isSelected());
					updateViews();
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public int getItemCount() {
			if (listData == null) {
				return 0;
			}
			return listData.size();
		}
	}

	/**
	 * Caches the row's child views once, so binding does not look them up again.
	 */
	private class MyViewHolder extends RecyclerView.ViewHolder {
		// item中的组件
		private LinearLayout vg_item;
		private ImageView iv_select;
		private ImageView iv_head;
		private TextView tv_name;
		private TextView tv_isManager;
		private TextView tv_schoolName;
		private TextView tv_isManager_true;
		private TextView tv_school;
		View itemView;

		public MyViewHolder(View itemView) {
			super(itemView);
			this.itemView = itemView;
			vg_item = itemView.findViewById(R.id.vg_item);
			iv_select = itemView.findViewById(R.id.iv_select);
			iv_head = itemView.findViewById(R.id.iv_head);
			tv_name = itemView.findViewById(R.id.tv_name);
			tv_isManager = itemView.findViewById(R.id.tv_isManager);
			tv_schoolName = itemView.findViewById(R.id.tv_schoolName);
			tv_isManager_true = itemView.findViewById(R.id.tv_isManager_true);
			tv_school = itemView.findViewById(R.id.tv_school);
		}
	}
}
