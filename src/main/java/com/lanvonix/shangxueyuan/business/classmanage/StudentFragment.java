/*
 * Shows a class's students, loaded by a JSON POST to the class-user list endpoint with role code 1
 * and split into tabs when the response holds more than one group. onViewCreated and each
 * CHANGE_CLASS RefreshEvent call getData. Its callback stores the groups in groupList and switches
 * the tip, tab bar, count, list, empty view and manage button. updateMemberList then hands the
 * chosen group's users to the inner adapter. groupList and currentIndex are shared by the
 * callback, the tab listener, the manage button and onHiddenChanged.
 */
package com.lanvonix.shangxueyuan.business.classmanage;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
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
import com.lanvonix.lib.yx_basic_library.util.YXStringUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseFragment;
import com.lanvonix.shangxueyuan.business.classmanage.bean.ClassRoleBean;
import com.lanvonix.shangxueyuan.common.bean.RefreshEvent;
import com.lanvonix.shangxueyuan.common.bean.RefreshType;
import com.lanvonix.shangxueyuan.db.SpManager;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.AppUtils;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.ViewUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class StudentFragment extends LanvonixBaseFragment {

    /**
     * Read from the "classId" argument in onCreate and left null when there are no arguments; sent
     * unchanged in each request and passed to MemberManageActivity.
     */
    String classId;

    /**
     * Index of the group last requested by updateMemberList. It is set even when that index is out
     * of range, and it is passed to MemberManageActivity with role code 1.
     */
    int currentIndex = 0;

    private LinearLayout lL_tip;
    private ImageView iv_close;
    private TextView tv_num;
    private TabLayout tabLayout;
    private RecyclerView recycler;

    /**
     * Created once per fragment instance in initView; the null check keeps the same adapter, and
     * the list it holds, if the view is inflated again.
     */
    MyRecyclerViewAdapter mAdapter;

    private LinearLayout lL_empty;
    private TextView tv_invite;
    private TextView tv_manage;

    /**
     * Created in onCreate; onDestroy removes all its pending callbacks and messages and nulls it.
     */
    Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
        if (getArguments() != null) {
            classId = getArguments().getString("classId");
        }
        // Paired with the unregister in onDestroy, so onRefreshEvent can run for the whole
        // fragment lifetime, not only while the page is visible.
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
        // Requested only after initView has bound every view, because the response callback writes
        // to those fields directly.
        getData();
    }

    private void initView(View childView) {
        lL_tip = (LinearLayout) childView.findViewById(R.id.lL_tip);
        iv_close = (ImageView) childView.findViewById(R.id.iv_close);
        tv_num = (TextView) childView.findViewById(R.id.tv_num);
        tabLayout = (TabLayout) childView.findViewById(R.id.tabLayout);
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

        // Closing the tip stores a flag through SpManager. TeacherFragment calls the same setter
        // and getter, so closing the tip on either page hides it on both, once refreshTipView runs
        // there.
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
                // Only acts when the host is MemberRoleListActivity. This page passes 0 to
                // showShareDialog and TeacherFragment passes 1; any other exception from the call
                // is printed and ignored.
                if(getActivity() instanceof MemberRoleListActivity){
                    try {
                        MemberRoleListActivity hostActivity = (MemberRoleListActivity) getActivity();
                        hostActivity.showShareDialog(0);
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
                // Opens management with role code 1 and the currently shown group index, so the
                // tab the user is on is forwarded.
                MemberManageActivity.invoke(getActivity(),classId,1,currentIndex);
            }
        });

        // Only a change of selection reloads the list. Reselecting the current tab does nothing,
        // and no listener call is needed for the first load because getData calls
        // updateMemberList(0) itself.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateMemberList(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-read on every show, because the tip may have been closed on the sibling page, which
        // shares the flag. Not while the empty view stands for a class without groups.
        if(!hidden && groupList != null) {
            refreshTipView();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // A null token removes every callback and message queued on this handler, not only
            // those with a matching token.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so getData is started from the UI thread. Only CHANGE_CLASS
     * reloads; other event types are ignored, and the reload uses the classId already held here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        if (event.getEventType() == RefreshType.CHANGE_CLASS) {
            getData();
        }
    }

    private void refreshTipView() {
        // The tip stays hidden once closed on either page, because both read the same stored flag.
        if(SpManager.isMemberTipHaveClose()){
            lL_tip.setVisibility(View.GONE);
        }else {
            lL_tip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds the current response's groups; null means the last load failed or returned no groups,
     * which onHiddenChanged and updateMemberList use to skip their work.
     */
    List<ClassRoleBean.DataBean.ClassGroupsBean> groupList;
    public void getData(){

        JSONObject object = new JSONObject();
        try {
            object.put("classId",classId);
            // Role code 1 selects this page's members; TeacherFragment sends 3 to the same
            // endpoint.
            object.put("roleCode",1);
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
                // A missing body, missing data, null group list or zero groups all fall into the
                // empty state. groupList is nulled so onHiddenChanged will not bring the tip back
                // over the empty view.
                if(classRoleBean == null || classRoleBean.getData() == null || classRoleBean.getData().getClassGroups() == null || classRoleBean.getData().getClassGroups().size() <= 0){
                    groupList = null;
                    tabLayout.setVisibility(View.GONE);
                    lL_tip.setVisibility(View.GONE);
                    tv_num.setVisibility(View.GONE);
                    recycler.setVisibility(View.GONE);
                    lL_empty.setVisibility(View.VISIBLE);

                    tv_manage.setVisibility(View.GONE);
                }else {
                    groupList = classRoleBean.getData().getClassGroups();

                    // Tabs appear only for two or more groups. A group named A with 12 users gets
                    // the label "A(12)", so each group's count sits in its tab rather than in
                    // tv_num.
                    if(groupList.size()>1){
                        tabLayout.setVisibility(View.VISIBLE);
                        // Tabs from a previous load are cleared first, so a CHANGE_CLASS reload
                        // does not append a second set.
                        tabLayout.removeAllTabs();
                        for(ClassRoleBean.DataBean.ClassGroupsBean bean: classRoleBean.getData().getClassGroups()){
                            tabLayout.addTab(tabLayout.newTab().setText(bean.getGroupName()+"("+bean.getUserNum()+")"));
                        }
                        ViewUtils.setTabLayoutIndicator(tabLayout);
                        tabLayout.getTabAt(0).select();
                    }else {
                        tabLayout.setVisibility(View.GONE);
                    }

                    // The header count is shown only for exactly one group, using the server's
                    // userNum rather than the size of the user list.
                    if(groupList.size() == 1){
                        tv_num.setText("共"+groupList.get(0).getUserNum()+"名学生");
                        tv_num.setVisibility(View.VISIBLE);
                    }else {
                        tv_num.setVisibility(View.GONE);
                    }

                    refreshTipView();
                    // Only a ynManager value of 1 shows the manage button; any other value hides
                    // it.
                    tv_manage.setVisibility(classRoleBean.getData().getYnManager()==1?View.VISIBLE:View.GONE);

                    // Loads the first group whether or not tabs are shown; with a single group
                    // this is the only call that fills the list.
                    updateMemberList(0);
                }
            }

            @Override
            public void onError(Exception e, String s, String msg) {
                ToastManager.showMsg(msg);
                // A failed request gives the same empty state as an empty response, after a toast
                // with the callback's message.
                groupList = null;
                tabLayout.setVisibility(View.GONE);
                lL_tip.setVisibility(View.GONE);
                tv_num.setVisibility(View.GONE);
                recycler.setVisibility(View.GONE);
                lL_empty.setVisibility(View.VISIBLE);

                tv_manage.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Stores the index first, then fills the list only when the index lies inside groupList. For
     * example, index 2 with two groups changes no view. A group whose users are null or empty
     * shows the empty view, and the adapter keeps its earlier list out of sight.
     */
    private void updateMemberList(int index){
        currentIndex = index;
        if(groupList!=null && groupList.size()>index) {
            if (groupList.get(currentIndex).getGroupUsers() != null && groupList.get(currentIndex).getGroupUsers().size() != 0) {
                recycler.setVisibility(View.VISIBLE);
                lL_empty.setVisibility(View.GONE);
                mAdapter.setData(groupList.get(currentIndex).getGroupUsers());
                mAdapter.notifyDataSetChanged();
            } else{
                recycler.setVisibility(View.GONE);
                lL_empty.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Holds a reference to one group's user list; the caller must call notifyDataSetChanged after
     * setData, as updateMemberList does.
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
            View view = LayoutInflater.from(context).inflate(R.layout.item_parent_student_role, parent,false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

            // Guards against a bind arriving before any data has been set.
            if(listData == null || listData.size() == 0){
                return;
            }
            try {
                ClassRoleBean.DataBean.ClassGroupsBean.GroupUsersBean infoBean = listData.get(position);

                // Avatars are cropped to a circle, with the default head shown while loading and
                // when the load fails.
                RequestOptions requestOptions = new RequestOptions().circleCrop().placeholder(R.mipmap.icon_default_head).error(R.mipmap.icon_default_head);
                // Passing the fragment to Glide ties the image load to the fragment's lifecycle.
                Glide.with(StudentFragment.this).asBitmap().apply(requestOptions).load(infoBean.getIcon()).into(holder.iv_head);

                holder.tv_name.setText(infoBean.getName());
                // The login name or phone is shown in parentheses only when non-empty. Otherwise
                // it is hidden and cleared, so a recycled row does not keep the previous student's
                // text.
                if(!YXStringUtil.isEmpty(infoBean.getLoginNameOrPhone())){
                    holder.tv_phone.setVisibility(View.VISIBLE);
                    holder.tv_phone.setText("("+infoBean.getLoginNameOrPhone()+")");
                }else {
                    holder.tv_phone.setVisibility(View.GONE);
                    holder.tv_phone.setText("");
                }
                // The parent count comes from the server, e.g. 2 gives "2位家长".
                holder.tv_num.setText(infoBean.getParentNum()+"位家长");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // An adapter with no data yet reports zero rows.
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
        private TextView tv_phone;
        private TextView tv_num;

        private LinearLayout vg_item;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.vg_item = (LinearLayout) itemView.findViewById(R.id.vg_item);
            this.iv_head = (ImageView) itemView.findViewById(R.id.iv_head);
            this.tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            this.tv_phone = (TextView) itemView.findViewById(R.id.tv_phone);
            this.tv_num = itemView.findViewById(R.id.tv_num);
        }
    }
}
