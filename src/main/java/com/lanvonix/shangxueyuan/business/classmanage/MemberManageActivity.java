/*
 * Lists the members of one class group for one role, lets the user select members and remove them,
 * and lets a teacher row take over the class manager role. invoke passes classId, roleCode and
 * index as Intent extras; onCreate reads them, builds the views and calls getData. getData posts
 * to the member-list endpoint and keeps only the group at index as dataList. dataList is the same
 * list object the adapter draws from, and selection is stored as a flag on each member bean. Row
 * clicks, the select-all button and every successful load end in updateViews, which recomputes the
 * select-all icon and the counter and redraws the list.
 */
package com.lanvonix.shangxueyuan.business.classmanage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.business.classmanage.bean.ClassRoleBean;
import com.lanvonix.shangxueyuan.business.releasetask.dialog.ConfirmDialog;
import com.lanvonix.shangxueyuan.common.bean.RefreshEvent;
import com.lanvonix.shangxueyuan.common.bean.RefreshType;
import com.lanvonix.shangxueyuan.customerviews.PublicLoadLayout;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.AppUtils;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MemberManageActivity extends LanvonixBaseActivity implements View.OnClickListener {
    private LinearLayout lL_back;

    private Context mContext;
    private PublicLoadLayout rootView;

    private LinearLayout lL_all;
    private ImageView iv_all;

    private RecyclerView recycler;
    MyRecyclerViewAdapter mAdapter;
    private TextView tv_empty;


    /**
     * Position of the group to show within the response's classGroups list, taken from the "index"
     * extra with 0 as default.
     */
    int index = 0;
    private View lL_bottom;
    private TextView tv_count;
    private TextView tv_move;


    /**
     * Sent in both the list request and the removal request; roleCode defaults to 1 when the extra
     * is absent and also picks the role label and row layout.
     */
    String classId;
    int roleCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The extras are read before getData runs because its request body is built from classId
        // and roleCode, and initView runs first because the response callback writes to the views
        // and to mAdapter.
        super.onCreate(savedInstanceState);
        handler = new Handler();
        classId = getIntent().getStringExtra("classId");
        roleCode = getIntent().getIntExtra("roleCode", 1);
        index = getIntent().getIntExtra("index", 0);
        handler = new Handler();
        rootView = new PublicLoadLayout(this);
        mContext = this;
        rootView = new PublicLoadLayout(mContext);
        rootView.setContentView(R.layout.activity_member_manage);
        setContentView(rootView);
        initView();
        getData();
    }

    private void initView() {
        lL_back = (LinearLayout) findViewById(R.id.lL_back);
        lL_all = (LinearLayout) findViewById(R.id.lL_all);
        iv_all = (ImageView) findViewById(R.id.iv_all);


        recycler = (RecyclerView) findViewById(R.id.recycler);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        lL_bottom = findViewById(R.id.lL_bottom);
        tv_count = (TextView) findViewById(R.id.tv_count);
        tv_move = (TextView) findViewById(R.id.tv_move);


        lL_back.setOnClickListener(this);
        lL_all.setOnClickListener(this);
        tv_move.setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(layoutManager);
        // The adapter is created once and kept; later loads only swap its list through setData.
        if (mAdapter == null) {
            mAdapter = new MyRecyclerViewAdapter(this);
            recycler.setAdapter(mAdapter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Mirrors the select-all icon, is written only by updateViews, and tells the lL_all click
     * whether to select or clear every selectable member.
     */
    boolean isSelectAll = false;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any posted callbacks so none run after the activity is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }


    /**
     * Starts this screen with the three extras onCreate reads; index selects which group of the
     * response is shown.
     */
    public static void invoke(Activity activity, String classId, int roleCode, int index) {
        Intent intent = new Intent(activity, MemberManageActivity.class);
        intent.putExtra("classId", classId);
        intent.putExtra("roleCode", roleCode);
        intent.putExtra("index", index);
        activity.startActivity(intent);
    }

    Handler handler;


    /**
     * Loads the members for classId and roleCode and switches between the list and the empty
     * state; the request is tagged with requestTag from the base activity.
     */
    public void getData() {
        JSONObject param = new JSONObject();
        try {
            param.put("classId", classId);
            param.put("roleCode", roleCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpUtils.post(UrlConstant.getUrl("/user-center/list/class/user"))
                .upString(param.toString(), HttpParams.MEDIA_TYPE_JSON)
                .tag(requestTag)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        ClassRoleBean classRoleBean = HttpUtils.gson.fromJson(s, ClassRoleBean.class);
                        // A null body, no data or no groups leads to the empty state; dataList is
                        // set to null so select-all clicks do nothing until a later load succeeds.
                        if (classRoleBean == null || classRoleBean.getData() == null || classRoleBean.getData().getClassGroups() == null || classRoleBean.getData().getClassGroups().size() <= 0) {
                            dataList = null;
                            lL_all.setVisibility(View.GONE);
                            recycler.setVisibility(View.GONE);
                            tv_empty.setVisibility(View.VISIBLE);
                            lL_bottom.setVisibility(View.GONE);
                            return;
                        }
                        // index must fall inside the groups list and that group must have users;
                        // for example with 2 groups and index 2 the empty state is shown instead
                        // of reading past the end.
                        if (classRoleBean.getData().getClassGroups().size() > index && classRoleBean.getData().getClassGroups().get(index).getGroupUsers() != null && classRoleBean.getData().getClassGroups().get(index).getGroupUsers().size() > 0) {
                            lL_all.setVisibility(View.VISIBLE);
                            recycler.setVisibility(View.VISIBLE);
                            tv_empty.setVisibility(View.GONE);
                            lL_bottom.setVisibility(View.VISIBLE);

                            // The adapter gets this same list, so flags toggled on its beans are
                            // seen by updateViews and by the removal code alike.
                            dataList = classRoleBean.getData().getClassGroups().get(index).getGroupUsers();
                            mAdapter.setData(dataList);
                            updateViews();


                        } else {
                            dataList = null;
                            lL_all.setVisibility(View.GONE);
                            recycler.setVisibility(View.GONE);
                            tv_empty.setVisibility(View.VISIBLE);
                            lL_bottom.setVisibility(View.GONE);


                        }
                    }

                    @Override
                    public void onError(Exception e, String code, String message) {
                        ToastManager.showMsg(message);
                        dataList = null;
                        lL_all.setVisibility(View.GONE);
                        recycler.setVisibility(View.GONE);
                        tv_empty.setVisibility(View.VISIBLE);
                        lL_bottom.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Transfers the manager role using a JSON body holding classId and teacherId, built in the
     * row's transfer dialog; on success a confirm dialog is shown and the follow-up waits for its
     * OK.
     */
    public void changeClassManager(String params) {
        HttpUtils.post(UrlConstant.getUrl("/user-center/change/class/manager"))
                .upString(params, HttpParams.MEDIA_TYPE_JSON)
                .tag(requestTag)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        final ConfirmDialog confirmDialog = ConfirmDialog.newInstance("转让成功");
                        confirmDialog.show(getFragmentManager(), "showTip");
                        confirmDialog.setOnClickOkListener(new ConfirmDialog.OnClickOk() {
                            @Override
                            public void ok() {
                                try {
                                    EventBus.getDefault().post(new RefreshEvent(RefreshType.CHANGE_CLASS));
                                    ClassManageActivity.invoke(MemberManageActivity.this);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });


                    }

                    @Override
                    public void onError(Exception e, String code, String message) {
                        ToastManager.showMsg(message);
                    }
                });
    }

    /**
     * Removes the users named in the body; on success the list is reloaded through getData, which
     * replaces dataList with newly parsed beans, and a CHANGE_CLASS refresh event is posted.
     */
    public void removeClassUser(String params) {
        HttpUtils.post(UrlConstant.getUrl("/user-center/remove/class/user"))
                .upString(params, HttpParams.MEDIA_TYPE_JSON)
                .tag(requestTag)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        ToastManager.showMsg("移除成功");
                        getData();
                        EventBus.getDefault().post(new RefreshEvent(RefreshType.CHANGE_CLASS));
                    }

                    @Override
                    public void onError(Exception e, String code, String message) {
                        ToastManager.showMsg(message);
                    }
                });
    }

    /**
     * Members of the shown group, or null while nothing is loaded or the group is empty.
     */
    List<ClassRoleBean.DataBean.ClassGroupsBean.GroupUsersBean> dataList;

    /**
     * Recomputes the select-all state and the counter from dataList. Only members with ynManager
     * != 1 count as selectable. For example, with 5 members, 1 of them the manager and the other 4
     * selected, selectableCount = 4 and selectCount = 4, so select-all shows as checked. Does
     * nothing when dataList is null or empty.
     */
    private void updateViews() {
        int selectableCount = 0;
        if (dataList != null && dataList.size() > 0) {
            int selectCount = 0;
            for (ClassRoleBean.DataBean.ClassGroupsBean.GroupUsersBean user : dataList
            ) {
                if (user.getYnManager() != 1) {
                    selectableCount++;
                    if (user.isSelected()) {
                        selectCount++;
                    }
                }
            }
            // When every member has ynManager 1, nothing can be selected, so the select-all row
            // and the bottom bar are hidden as well.
            if (selectableCount > 0) {
                if (selectCount != selectableCount) {
                    iv_all.setImageResource(R.mipmap.ic_check_no);
                    isSelectAll = false;
                } else {
                    iv_all.setImageResource(R.mipmap.ic_check_class);
                    isSelectAll = true;

                }
            } else {
                iv_all.setImageResource(R.mipmap.ic_check_no);
                isSelectAll = false;
                lL_all.setVisibility(View.GONE);
                lL_bottom.setVisibility(View.GONE);
            }
            // roleCode 2 and 3 pick their own labels and every other value keeps the student
            // label; for example roleCode 3 with 2 rows selected shows "已选2位老师".
            String role = "学生";
            if (roleCode == 2) {
                role = "家长";
            } else if (roleCode == 3) {
                role = "老师";
            }
            tv_count.setText("已选" + selectCount + "位" + role);

            // The whole list is redrawn because a select-all click may have changed the flag on
            // every row.
            mAdapter.notifyDataSetChanged();

        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lL_back:
                finish();
                break;
            case R.id.lL_all:
                if (dataList != null && dataList.size() > 0) {
                    for (ClassRoleBean.DataBean.ClassGroupsBean.GroupUsersBean user : dataList
                    ) {
                        // Every selectable member is set to the opposite of isSelectAll; with 3
                        // selectable and 2 selected, isSelectAll is false, so all 3 become
                        // selected, and the next click clears all 3.
                        if (user.getYnManager() != 1) {
                            user.setSelected(!isSelectAll);
                        }
                    }
                    updateViews();
                }
                break;
            case R.id.tv_move:
                AppUtils.getButtonClick("memberlist_removemember", "t_app/pages/membermanagement");
                JSONObject param = new JSONObject();
                try {
                    param.put("classId", classId);
                    param.put("roleCode", roleCode);
                    // Collects the userIds of selected members, skipping any with ynManager 1.
                    JSONArray array = new JSONArray();
                    for (ClassRoleBean.DataBean.ClassGroupsBean.GroupUsersBean user : dataList
                    ) {
                        if (user.getYnManager() != 1 && user.isSelected()) {
                            array.put(user.getUserId());
                        }
                    }
                    // With nothing selected only a toast is shown and no request is sent.
                    if (array.length() == 0) {
                        ToastManager.showMsg("清选择要移除的成员！");
                        return;
                    }
                    param.put("userIds", array);
                    removeClassUser(param.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }


                break;
        }
    }


    /**
     * Draws rows from listData, the list handed over by setData; selection clicks call back into
     * the activity's updateViews.
     */
    public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyViewHolder> {
        private Context context;

        public MyRecyclerViewAdapter(Context context) {
            this.context = context;
        }

        List<ClassRoleBean.DataBean.ClassGroupsBean.GroupUsersBean> listData;

        /**
         * Stores the reference only and does not notify; getData relies on updateViews calling
         * notifyDataSetChanged right after.
         */
        private void setData(List<ClassRoleBean.DataBean.ClassGroupsBean.GroupUsersBean> data) {
            this.listData = data;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_member_manage, parent, false);
            return new MyViewHolder(view);
        }


        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Binds nothing while the list is null or empty.
            if (listData == null || listData.size() == 0) {
                return;
            }
            try {
                final ClassRoleBean.DataBean.ClassGroupsBean.GroupUsersBean info = listData.get(position);
                // The avatar is cropped to a circle, with the default head image shown while
                // loading and when loading fails.
                RequestOptions options = new RequestOptions()
                        .circleCrop()
                        .placeholder(R.mipmap.icon_default_head)
                        .error(R.mipmap.icon_default_head);
                Glide.with(MemberManageActivity.this).asBitmap().load(info.getIcon()).apply(options).into(holder.iv_head);

                // Visibility and icon are reset on every bind because holders are reused between
                // rows and may carry state from an earlier member.
                holder.iv_select.setVisibility(View.VISIBLE);
                if (info.isSelected()) {
                    holder.iv_select.setImageResource(R.mipmap.ic_check_class);
                } else {
                    holder.iv_select.setImageResource(R.mipmap.ic_check_no);
                }
                // Each role branch sets every optional view's visibility, so a recycled holder
                // never keeps views from another role's layout.
                if (roleCode == 1) {//学生
                    holder.tv_name.setText(info.getName());
                    holder.tv_phone.setVisibility(View.VISIBLE);
                    holder.tv_phone.setText(info.getLoginNameOrPhone());
                    holder.tv_num.setVisibility(View.VISIBLE);
                    holder.tv_num.setText(info.getParentNum() + "位家长");
                    holder.tv_admin.setVisibility(View.GONE);
                    holder.tv_assign.setVisibility(View.GONE);
                } else if (roleCode == 2) {//家长
                    holder.tv_name.setText(info.getName());
                    holder.tv_phone.setVisibility(View.GONE);
                    holder.tv_num.setVisibility(View.VISIBLE);
                    // Parent rows show an empty line when ynBindChild is 1 and a not-bound notice
                    // otherwise.
                    if (info.getYnBindChild() == 1) {
                        holder.tv_num.setText("");
                    } else {
                        holder.tv_num.setText("未绑定学生账号");
                    }
                    holder.tv_admin.setVisibility(View.GONE);
                    holder.tv_assign.setVisibility(View.GONE);
                } else {//老师
                    holder.tv_name.setText(info.getName() + " | " + info.getSubjectCall());
                    holder.tv_phone.setVisibility(View.GONE);
                    holder.tv_num.setVisibility(View.GONE);
                    // A manager row shows the admin badge and a disabled check icon, which
                    // replaces the icon chosen above.
                    if (info.getYnManager() == 1) {
                        holder.tv_admin.setVisibility(View.VISIBLE);
                        holder.tv_assign.setVisibility(View.GONE);
                        holder.iv_select.setImageResource(R.mipmap.ic_check_disable);

                    } else {
                        holder.tv_admin.setVisibility(View.GONE);
                        holder.tv_assign.setVisibility(View.VISIBLE);


                    }
                }
                holder.vg_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In the teacher list a manager row cannot be toggled; in the other roles
                        // every row toggles and then refreshes the counter.
                        if (roleCode != 3 || info.getYnManager() != 1) {
                            info.setSelected(!info.isSelected());
                            updateViews();
                        }
                    }
                });
                // The transfer button is visible only on non-manager teacher rows; after
                // confirming, the body with classId and this member's userId is sent through
                // changeClassManager.
                holder.tv_assign.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ConfirmDialog confirmDialog = ConfirmDialog.newInstance("确认转让？", "是否将管理员身份转移至" + info.getName(), "确定", "取消");
                        confirmDialog.show(getFragmentManager(), "confirmDialog");
                        confirmDialog.setOnClickOkListener(new ConfirmDialog.OnClickOk() {
                            @Override
                            public void ok() {
                                AppUtils.getButtonClick("memberlist_changeadministrator", "t_app/pages/membermanagement");
                                JSONObject param = new JSONObject();
                                try {
                                    param.put("classId", classId);
                                    param.put("teacherId", info.getUserId());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                changeClassManager(param.toString());
                            }
                        });

                    }
                });


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // Reports no rows until setData has been given a list.
            return listData == null ? 0 : listData.size();
        }
    }

    /**
     * Holds the row views looked up once per inflated item_member_manage layout so binds do not
     * search the view tree again.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        private ImageView iv_select, iv_head;
        private LinearLayout vg_item;
        private TextView tv_name, tv_phone, tv_num, tv_admin, tv_assign;

        public MyViewHolder(View itemView) {
            super(itemView);
            // This field hides the itemView of RecyclerView.ViewHolder and holds the same view
            // passed to super.
            this.itemView = itemView;
            vg_item = (itemView.findViewById(R.id.vg_item));
            iv_select = (itemView.findViewById(R.id.iv_select));
            iv_head = (itemView.findViewById(R.id.iv_head));
            tv_name = (itemView.findViewById(R.id.tv_name));
            tv_phone = (itemView.findViewById(R.id.tv_phone));
            tv_num = (itemView.findViewById(R.id.tv_num));
            tv_admin = (itemView.findViewById(R.id.tv_admin));
            tv_assign = (itemView.findViewById(R.id.tv_assign));
        }
    }

}
