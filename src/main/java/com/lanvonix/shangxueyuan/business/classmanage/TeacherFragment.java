/*
 * Shows a class's teachers, loaded from the same class-user list endpoint with role code 3, using
 * only the first group of the response. onViewCreated and each CHANGE_CLASS RefreshEvent call
 * getData. Its callback shows either the empty state or the count, tip and manage button, and
 * hands the first group's users to the inner adapter. Unlike the student page there are no tabs,
 * and onHiddenChanged decides from the empty view's visibility whether to re-read the shared tip
 * flag.
 */
package com.lanvonix.shangxueyuan.business.classmanage;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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

public class TeacherFragment extends LanvonixBaseFragment {

    /**
     * Read from the "classId" argument in onCreate and left null without arguments; sent in each
     * request and passed to MemberManageActivity.
     */
    String classId;

    private LinearLayout lL_tip;
    private ImageView iv_close;
    private TextView tv_num;
    private RecyclerView recycler;

    /**
     * Created once per fragment instance; the null check in initView reuses it if the view is
     * inflated again.
     */
    MyRecyclerViewAdapter mAdapter;

    private LinearLayout lL_empty;
    private TextView tv_invite;
    private TextView tv_manage;

    Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
        if (getArguments() != null) {
            classId = getArguments().getString("classId");
        }
        // Registered here and unregistered in onDestroy, so refresh events are received for the
        // fragment's whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_role_page_class_manage, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after initView so the response callback finds every view field bound.
        getData();
    }

    private void initView(View childView) {
        lL_tip = (LinearLayout) childView.findViewById(R.id.lL_tip);
        iv_close = (ImageView) childView.findViewById(R.id.iv_close);
        tv_num = (TextView) childView.findViewById(R.id.tv_num);
        recycler = (RecyclerView) childView.findViewById(R.id.recycler);
        lL_empty = (LinearLayout) childView.findViewById(R.id.lL_empty);
        tv_invite = childView.findViewById(R.id.tv_invite);
        tv_manage = childView.findViewById(R.id.tv_manage);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(linearLayoutManager);

        if(mAdapter == null){
            mAdapter = new MyRecyclerViewAdapter(getActivity());
        }
        recycler.setAdapter(mAdapter);

        // Stores the same flag through SpManager as StudentFragment does, so closing the tip here
        // also hides it there once that page re-reads it.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lL_tip.setVisibility(View.GONE);
                SpManager.setMemberTipHaveClose();
            }
        });

        tv_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only acts when the host is MemberRoleListActivity; this page passes 1 to
                // showShareDialog, and any exception from the call is printed and ignored.
                if(getActivity() instanceof MemberRoleListActivity){
                    try {
                        MemberRoleListActivity hostActivity = (MemberRoleListActivity) getActivity();
                        hostActivity.showShareDialog(1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        tv_manage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击按钮埋点：memberlist_membermanagement
                AppUtils.getButtonClick("memberlist_membermanagement","t_app/pages/membermanagement");
                // Opens management with role code 3 and index 0, since this page only ever shows
                // the first group.
                MemberManageActivity.invoke(getActivity(),classId,3,0);
            }
        });
    }

    private void refreshTipView() {
        // Shows or hides the tip from the stored flag alone; callers decide when the tip may
        // appear at all.
        if(SpManager.isMemberTipHaveClose()){
            lL_tip.setVisibility(View.GONE);
        }else {
            lL_tip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-read on show, because the shared tip flag may have changed on the other page, unless
        // the empty layout is displayed.
        if(!hidden && lL_empty.getVisibility() != View.VISIBLE) {
            refreshTipView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // A null token clears every pending callback and message on this handler.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handled on the main thread; only CHANGE_CLASS reloads, using the classId already held.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        if (event.getEventType() == RefreshType.CHANGE_CLASS) {
            getData();
        }
    }

    public void getData(){

        JSONObject object = new JSONObject();
        try {
            object.put("classId",classId);
            // Role code 3 selects this page's members; StudentFragment sends 1 to the same
            // endpoint.
            object.put("roleCode",3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest<String> uploadString = HttpUtils.post(UrlConstant.getUrl("/user-center/list/class/user"))
                .upString(object.toString(), HttpParams.MEDIA_TYPE_JSON)
                .tag(requestTag);
        uploadString.execute(new StringCallback() {
            @Override
            public void onSuccess(String response) {
                ClassRoleBean classRoleBean = HttpUtils.gson.fromJson(response,ClassRoleBean.class);
                // Empty when any level is missing, there are no groups, or the first group has no
                // users. Groups after the first are never checked, so users only in a second group
                // still lead to the empty state.
                if(classRoleBean == null || classRoleBean.getData() == null || classRoleBean.getData().getClassGroups() == null || classRoleBean.getData().getClassGroups().size() <= 0 || classRoleBean.getData().getClassGroups().get(0).getGroupUsers() == null || classRoleBean.getData().getClassGroups().get(0).getGroupUsers().size() <= 0){
                    lL_tip.setVisibility(View.GONE);
                    tv_num.setVisibility(View.GONE);
                    recycler.setVisibility(View.GONE);
                    lL_empty.setVisibility(View.VISIBLE);

                    tv_manage.setVisibility(View.GONE);
                }else {

                    // The tip is re-read only on the success path, because the empty and error
                    // branches hide it.
                    refreshTipView();

                    recycler.setVisibility(View.VISIBLE);
                    lL_empty.setVisibility(View.GONE);
                    tv_num.setVisibility(View.VISIBLE);
                    // The count comes from the first group's userNum as sent by the server, e.g. 4
                    // gives "共4位老师", not from the size of the user list.
                    tv_num.setText("共"+classRoleBean.getData().getClassGroups().get(0).getUserNum()+"位老师");
                    // Only a ynManager value of 1 shows the manage button; any other value hides
                    // it.
                    tv_manage.setVisibility(classRoleBean.getData().getYnManager()==1?View.VISIBLE:View.GONE);

                    // The adapter keeps a reference to this list, and the notify that follows is
                    // needed for the RecyclerView to redraw.
                    mAdapter.setData(classRoleBean.getData().getClassGroups().get(0).getGroupUsers());
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Exception e, String s, String msg) {
                // A failed request shows a toast with the callback's message and falls back to the
                // same empty state as an empty response.
                ToastManager.showMsg(msg);
                lL_tip.setVisibility(View.GONE);
                tv_num.setVisibility(View.GONE);
                recycler.setVisibility(View.GONE);
                lL_empty.setVisibility(View.VISIBLE);

                tv_manage.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Holds a reference to the first group's user list; rows are rebuilt only when getData calls
     * notifyDataSetChanged.
     */
    public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyViewHolder>{
        private Context context;

        List<ClassRoleBean.DataBean.ClassGroupsBean.GroupUsersBean> listData;

        public MyRecyclerViewAdapter(Context context) {
            this.context = context;
        }

        private void setData(List<ClassRoleBean.DataBean.ClassGroupsBean.GroupUsersBean> listData){
            this.listData = listData;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_teacher_role, parent,false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

            // Guards against a bind arriving before setData has supplied any users.
            if(listData == null || listData.size() == 0){
                return;
            }
            try {
                ClassRoleBean.DataBean.ClassGroupsBean.GroupUsersBean infoBean = listData.get(position);
                // Avatars are circle-cropped, with the default head shown while loading and when
                // the load fails.
                RequestOptions requestOptions = new RequestOptions().circleCrop().placeholder(R.mipmap.icon_default_head).error(R.mipmap.icon_default_head);
                Glide.with(TeacherFragment.this).asBitmap().load(infoBean.getIcon()).apply(requestOptions).into(holder.iv_head);

                // Name and subject are joined with " | ", e.g. name X with subject Y gives "X |
                // Y"; by string concatenation a null part prints as "null".
                holder.tv_name.setText(infoBean.getName()+" | "+infoBean.getSubjectCall());
                // The badge is set in both directions from the row's own ynManager, so a recycled
                // row never keeps another teacher's badge.
                holder.tv_admin.setVisibility(infoBean.getYnManager()==1?View.VISIBLE:View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // Reports zero rows until setData has been called with a list.
            if(listData == null){
                return 0;
            }
            return listData.size();
        }
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {

        View itemView;
        private ImageView iv_head;
        private TextView tv_name;
        private TextView tv_admin;

        private LinearLayout vg_item;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.vg_item = (LinearLayout) itemView.findViewById(R.id.vg_item);
            this.iv_head = (ImageView) itemView.findViewById(R.id.iv_head);
            this.tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            this.tv_admin = (TextView) itemView.findViewById(R.id.tv_admin);
        }
    }
}
