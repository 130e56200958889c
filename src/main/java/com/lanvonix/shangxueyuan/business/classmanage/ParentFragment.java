/*
 * Lists the parents of one class, loaded from the server with roleCode 2. The screen also has a
 * tip that can be closed, an empty state, an invite button and a manage button. onCreate takes
 * classId from the arguments and registers with EventBus. onViewCreated loads the list, and a
 * CHANGE_CLASS RefreshEvent loads it again. getData posts a JSON request and either fills the
 * adapter from the first class group or switches to the empty layout. The invite button calls the
 * host activity's showShareDialog with type 0, which the activity turns into a parent invitation.
 */
package com.lanvonix.shangxueyuan.business.classmanage;

import android.content.Context;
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
import com.lzy.okgo.request.PostRequest;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseFragment;
import com.lanvonix.shangxueyuan.business.classmanage.bean.ClassRoleBean;
import com.lanvonix.shangxueyuan.common.bean.RefreshEvent;
import com.lanvonix.shangxueyuan.common.bean.RefreshType;
import com.lanvonix.shangxueyuan.db.SpManager;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.AppUtils;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ParentFragment extends LanvonixBaseFragment {

    private LinearLayout lL_tip;
    private ImageView iv_close;
    private TextView tv_num;
    private RecyclerView recycler;
    /**
     * initView builds the adapter only when it is null, so the same adapter and its data are
     * attached to the new RecyclerView when the view is recreated.
     */
    MyRecyclerViewAdapter mAdapter;
    String classId;
    Handler handler;
    private LinearLayout lL_empty;
    private TextView tv_invite;
    private TextView tv_manage;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
        if (getArguments() != null) {
            this.classId = getArguments().getString("classId");
        }
        // Registration lasts from onCreate to onDestroy, so a CHANGE_CLASS event reloads the list
        // even while this tab is hidden.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_role_page_class_manage, container, false);
        initView(view);
        return view;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getData();
    }

    private void initView(View view) {
        lL_tip = (LinearLayout) view.findViewById(R.id.lL_tip);
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        tv_num = (TextView) view.findViewById(R.id.tv_num);
        recycler = (RecyclerView) view.findViewById(R.id.recycler);
        lL_empty = (LinearLayout) view.findViewById(R.id.lL_empty);
        tv_invite = (TextView) view.findViewById(R.id.tv_invite);
        tv_manage = (TextView) view.findViewById(R.id.tv_manage);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(layoutManager);
        if (mAdapter == null){
            mAdapter = new MyRecyclerViewAdapter(getActivity());

        }
        recycler.setAdapter(mAdapter);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lL_tip.setVisibility(View.GONE);
                // Stores the closed state so refreshTipView keeps the tip hidden on later loads
                // and later tab switches.
                SpManager.setMemberTipHaveClose();
            }
        });
        tv_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs only when the host is MemberRoleListActivity. Type 0 makes the activity use
                // invitationType 1 and the inviteParentJoinClass path.
                if(getActivity() instanceof MemberRoleListActivity){
                    try {
                        ((MemberRoleListActivity) getActivity()).showShareDialog(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        tv_manage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.getButtonClick("memberlist_membermanagement", "t_app/pages/membermanagement");
                // Passes classId and 2, the same value getData sends as roleCode, followed by 0.
                MemberManageActivity.invoke(getActivity(), classId, 2, 0);
            }
        });
    }

    private void refreshTipView() {
        // The tip stays visible until the closed flag has been saved.
        if (SpManager.isMemberTipHaveClose()) {
            lL_tip.setVisibility(View.GONE);
        } else {
            lL_tip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The persisted flag may have changed while this tab was hidden, so it is re-read on every
        // show unless the empty layout is displayed.
        if (!hidden && lL_empty.getVisibility() != View.VISIBLE) {
            refreshTipView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        EventBus.getDefault().unregister(this);
    }


    /**
     * 监听班级变更事件刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        if (event.getEventType() == RefreshType.CHANGE_CLASS) {
            getData();
        }
    }

    /**
     * Posts {"classId": classId, "roleCode": 2} as JSON and tags the request with requestTag. Both
     * callbacks change the same group of views, so the list view and the empty view are never
     * visible together.
     */
    public void getData() {
        JSONObject object = new JSONObject();
        try {
            object.put("classId", classId);
            object.put("roleCode", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PostRequest<String> tPostRequest = HttpUtils.post(UrlConstant.getUrl("/user-center/list/class/user")).upString(object.toString(), HttpParams.MEDIA_TYPE_JSON);
        tPostRequest.tag(requestTag);
        tPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                ClassRoleBean classRoleBean = HttpUtils.gson.fromJson(s, ClassRoleBean.class);
                // Each level is null-checked, and only the first class group is read. For example,
                // if the first group holds three users and userNum is 3, the header reads "共3位家长"
                // and the list shows three rows. The count comes from userNum, not from the list
                // size, so the two can differ.
                if (classRoleBean != null
                        && classRoleBean.getData() != null
                        && classRoleBean.getData().getClassGroups() != null
                        && classRoleBean.getData().getClassGroups().size() > 0
                        && classRoleBean.getData().getClassGroups().get(0).getGroupUsers() != null
                        && classRoleBean.getData().getClassGroups().get(0).getGroupUsers().size() > 0) {
                    refreshTipView();
                    recycler.setVisibility(View.VISIBLE);
                    lL_empty.setVisibility(View.GONE);
                    tv_num.setVisibility(View.VISIBLE);
                    tv_num.setText("共" + classRoleBean.getData().getClassGroups().get(0).getUserNum() + "位家长");
                    mAdapter.setData(classRoleBean.getData().getClassGroups().get(0).getGroupUsers());
                    mAdapter.notifyDataSetChanged();
                    // The manage button is shown only when ynManager is exactly 1.
                    tv_manage.setVisibility(classRoleBean.getData().getYnManager() == 1 ? View.VISIBLE : View.GONE);
                } else {
                    // The empty branch hides the tip whatever the saved flag says. onHiddenChanged
                    // does not bring the tip back while the empty layout is visible.
                    lL_tip.setVisibility(View.GONE);
                    tv_num.setVisibility(View.GONE);
                    recycler.setVisibility(View.GONE);
                    lL_empty.setVisibility(View.VISIBLE);
                    tv_manage.setVisibility(View.GONE);
                }


            }

            @Override
            public void onError(Exception e, String s, String toastMsg) {
                // A failed request shows the server's toast text, then falls back to the same
                // empty layout as a response with no users.
                ToastManager.showMsg(toastMsg);
                lL_tip.setVisibility(View.GONE);
                tv_num.setVisibility(View.GONE);
                recycler.setVisibility(View.GONE);
                lL_empty.setVisibility(View.VISIBLE);
                tv_manage.setVisibility(View.GONE);
            }
        });
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout vg_item;
        private ImageView iv_head;
        private TextView tv_name;
        private TextView tv_num;
        View itemView;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            vg_item = (LinearLayout) itemView.findViewById(R.id.vg_item);
            iv_head = (ImageView) itemView.findViewById(R.id.iv_head);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
        }
    }

    /**
     * Shows the parents from the first class group. listData is null until the first successful
     * load, and getItemCount reports 0 until then. setData stores the list reference that getData
     * passes in.
     */
    public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyViewHolder> {

        private Context context;
        List<ClassRoleBean.DataBean.ClassGroupsBean.GroupUsersBean> listData;

        public MyRecyclerViewAdapter(Context context) {
            this.context = context;
        }

        private void setData(List<ClassRoleBean.DataBean.ClassGroupsBean.GroupUsersBean> listData) {
            this.listData = listData;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View childView = LayoutInflater.from(context).inflate(R.layout.item_parent_student_role, parent, false);
            return new MyViewHolder(childView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Binding is skipped when there is no data. Any exception while binding one row is
            // printed and that row keeps whatever it showed before.
            if (listData != null && listData.size() != 0) {
                try {
                    ClassRoleBean.DataBean.ClassGroupsBean.GroupUsersBean singData = listData.get(position);
                    // The avatar is cropped to a circle. The default head image is used while
                    // loading and when loading fails.
                    RequestOptions options = new RequestOptions().circleCrop().placeholder(R.mipmap.icon_default_head).error(R.mipmap.icon_default_head);
                    Glide.with(ParentFragment.this).asBitmap().load(singData.getIcon()).apply(options).into(holder.iv_head);
                    holder.tv_name.setText(singData.getName());
                    // ynBindChild 1 blanks the label, and any other value shows the
                    // unbound-student text. The blank is set on purpose because a reused holder
                    // may still carry the text from an earlier row.
                    if (singData.getYnBindChild() == 1){
                        holder.tv_num.setText("");
                    }else {
                        holder.tv_num.setText("未绑定学生账号");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }

        @Override
        public int getItemCount() {
            return listData == null ? 0 : listData.size();
        }

    }
}
