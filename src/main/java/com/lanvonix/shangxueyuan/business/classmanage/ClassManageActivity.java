/*
 * Shows the teacher's classes for the school currently chosen in SpManager as a pull-to-refresh
 * list, and routes each row's actions to class details, role member lists or invitations. The list
 * comes from one POST of the school id; the response either fills the adapter or shows the empty
 * view and hides the add icon. Inviting is a three-step chain through shared activity fields: a
 * row's invite tap stores that class's code, id and name, the member dialog sets who is invited,
 * and the share dialog builds the share path from that choice and passes it all to ShareManager. A
 * CHANGE_CLASS refresh event reloads the list.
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
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lanvonix.lib.yx_basic_library.util.YXStringUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.SchoolListBean;
import com.lanvonix.shangxueyuan.business.classmanage.bean.ClassManageBean;
import com.lanvonix.shangxueyuan.business.classmanage.dialog.AddClassDialog;
import com.lanvonix.shangxueyuan.business.classmanage.dialog.InviteCodeClassDialog;
import com.lanvonix.shangxueyuan.business.classmanage.dialog.InviteMemberDialog;
import com.lanvonix.shangxueyuan.business.classmanage.dialog.ShareDialog;
import com.lanvonix.shangxueyuan.common.bean.RefreshEvent;
import com.lanvonix.shangxueyuan.common.bean.RefreshType;
import com.lanvonix.shangxueyuan.customerviews.PublicLoadLayout;
import com.lanvonix.shangxueyuan.data.source.local.LocalDataSource;
import com.lanvonix.shangxueyuan.db.SpManager;
import com.lanvonix.shangxueyuan.db.UserInfoManager;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.logic.ShareManager;
import com.lanvonix.shangxueyuan.util.AppUtils;
import com.lanvonix.shangxueyuan.util.DialogUtils;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.ResUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassManageActivity extends LanvonixBaseActivity {
    private static final String APP_SECRET = "YOUR_APP_SECRET";

    private Context mContext;
    LinearLayout nullWarningView;
    private View lL_back;
    private ImageView iv_add;

    XRecyclerView mRecyclerView;
    MyRecyclerViewAdapter mAdapter;

    private PublicLoadLayout rootView;

    AddClassDialog dialog;
    private TextView tv_add;

    /*邀请成员的弹窗*/
    InviteMemberDialog mInviteMemberDialog;

    /*分享弹窗*/
    ShareDialog mShareDialog;

    Handler handler;

    /*控制分享的邀请对象。0是家长，1是老师*/
    private int typeShare;

    private String urlShare;

    /**
     * Passed unchanged to ShareManager as the last argument: 1 when parents are invited, 3 when
     * teachers are; always set together with typeShare in the member dialog listeners.
     */
    private int invitationType;

    /**
     * Id and name of the class whose invite button was last tapped while unlocked; the share
     * listeners read them later, so they hold values only after such a tap.
     */
    private String classId;
    private String className;

    /*邀请码*/
    private String inviteCode;
    /**
     * WeChat API handle, created and registered with the app id at the end of onCreate.
     */
    public IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
        // Registration lets onRefreshEvent receive events; it is paired with the unregister call
        // in onDestroy.
        EventBus.getDefault().register(this);// 订阅
        rootView = new PublicLoadLayout(this);
        mContext = this;
        // The page layout goes inside a PublicLoadLayout, and that wrapper becomes the content
        // view, so findViewById in initView searches within it.
        rootView = new PublicLoadLayout(mContext);// 自己的第一步
        rootView.setContentView(R.layout.activity_class_manage_layout);
        setContentView(rootView);// 自己的第二步

        // initView must run before getClassList, because the request callbacks use mAdapter,
        // nullWarningView and iv_add, which initView assigns.
        initView();
        getClassList(SpManager.getChoiceSchoolListBean());

        // 初始化api
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");// 注册
    }


    private void initView() {
        // The three dialogs are created once and reused, so the listeners attached below stay in
        // effect for every later show.
        dialog = AddClassDialog.newInstance();
        mInviteMemberDialog = InviteMemberDialog.newInstance();
        mShareDialog = ShareDialog.newInstance();

        lL_back = findViewById(R.id.lL_back);
        lL_back.setOnClickListener(view -> finish());

        iv_add = findViewById(R.id.iv_add);

        tv_add = findViewById(R.id.tv_add);
        tv_add.setOnClickListener(view -> {
            AppUtils.getButtonClick("myclass_addfirstclass", "t_app/pages/myclass");
            showAddClassDialog();
        });

        // Two listener interfaces share the overloaded setOnClickOkListener, and the cast picks
        // the overload: OnClicklL_handListener opens AddClassActivity, and the next call's
        // OnClickllL_quickListener opens InviteCodeActivity.
        dialog.setOnClickOkListener((AddClassDialog.OnClicklL_handListener) () ->
                startActivity(new Intent(ClassManageActivity.this, AddClassActivity.class)));
        dialog.setOnClickOkListener((AddClassDialog.OnClickllL_quickListener) () ->
                startActivity(new Intent(ClassManageActivity.this, InviteCodeActivity.class)));


        iv_add.setOnClickListener(view -> {
            AppUtils.getButtonClick("myclass_addclass", "t_app/pages/myclass");
            showAddClassDialog();
        });

        /*邀请家长*/
        mInviteMemberDialog.setOnClickStudentListener(() -> {
            AppUtils.getButtonClick("myclass_studentinvitation", "t_app/pages/myclass");
            // typeShare 0 makes both share listeners use the parent invite path, and
            // invitationType 1 is forwarded to ShareManager.
            typeShare = 0;
            invitationType = 1;

            mShareDialog.show(getFragmentManager(), "InviteMemberDialog");
        });

        /*邀请老师*/
        mInviteMemberDialog.setOnClickTeacherListener(() -> {
            AppUtils.getButtonClick("myclass_teacherinvitation", "t_app/pages/myclass");

            // typeShare 1 selects the teacher invite path, and invitationType 3 is forwarded to
            // ShareManager.
            typeShare = 1;
            invitationType = 3;
            mShareDialog.show(getFragmentManager(), "InviteMemberDialog");
        });


        // This listener and the wechat one below differ only in the sixth argument to getInvite (1
        // here, 0 there); any typeShare other than 0 is treated as a teacher invitation.
        mShareDialog.setOnClickwxcircleListener(() -> {
            if (typeShare == 0) {
                urlShare = "/cms-center/invitation/teacher/inviteParentJoinClass";
            } else {
                urlShare = "/cms-center/invitation/teacher/inviteTeacherJoinClass";
            }

            // inviteCode, classId and className are the values stored by the last unlocked invite
            // tap; requestTag is the same tag used for the class list request.
            ShareManager.getManager().getInvite(ClassManageActivity.this, inviteCode, classId, className, urlShare, 1, requestTag, invitationType);

        });
        mShareDialog.setOnClickwechatListener(() -> {

            if (typeShare == 0) {
                urlShare = "/cms-center/invitation/teacher/inviteParentJoinClass";

            } else {
                urlShare = "/cms-center/invitation/teacher/inviteTeacherJoinClass";
            }

            ShareManager.getManager().getInvite(ClassManageActivity.this, inviteCode, classId, className, urlShare, 0, requestTag, invitationType);

        });

        nullWarningView = (LinearLayout) findViewById(R.id.no_data_view);
        // Hidden until a load finds no classes or fails; tapping it reloads the list for the
        // current school.
        nullWarningView.setVisibility(View.GONE);
        nullWarningView.setOnClickListener(v -> getClassList(SpManager.getChoiceSchoolListBean()));

        mRecyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(ClassManageActivity.this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setRefreshProgressStyle(22);//设置下拉刷新的样式
        mRecyclerView.setLoadingMoreProgressStyle(7);//设置上拉加载的样式
        mRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);//设置是否显示刷新的时间
        mRecyclerView.getDefaultFootView().setLoadingHint("加载中...");//设置加载更多时的提示文字
        mRecyclerView.getDefaultFootView().setNoMoreHint("   ");//没有更多数据时的底部提示文字
        // Paging is off from the start: all classes arrive in one response, so the footer never
        // asks for more.
        mRecyclerView.setNoMore(true);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Cleared only while refreshing; the success callback in getClassList sets it back
                // to true.
                mRecyclerView.setNoMore(false);
                getClassList(SpManager.getChoiceSchoolListBean());
            }

            @Override
            public void onLoadMore() {
                // No page request is made; load-more just marks the list as complete again.
                mRecyclerView.setNoMore(true);
            }

        });

        // The null check keeps the existing adapter if initView ever runs a second time.
        if (mAdapter == null) {
            mAdapter = new MyRecyclerViewAdapter(this);
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // A null token removes every pending callback and message on this handler.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (mRecyclerView != null) {
            // Setting the field to null makes the null check in stopListViewRefresh skip the view
            // after it is destroyed.
            mRecyclerView.destroy();
            mRecyclerView = null;
        }
        EventBus.getDefault().unregister(this);// 解除订阅
    }

    /*显示添加班级弹窗*/
    private void showAddClassDialog() {
        //未完善个人信息
        if (!UserInfoManager.getManager().getTeacherInfo().isProfile()) {
            // Both checks must pass before the add dialog opens. An incomplete profile shows the
            // profile prompt, and a teacher with job code 2 and no subject gets a toast instead.
            DialogUtils.showNeedProfileDialog(this, DialogUtils.ProfileType.TYPE_CLICK_TIP);
            return;
        }

        if (LocalDataSource.getInstance().getTeacherInfo().getJobCode() == 2 && !UserInfoManager.getManager().getTeacherInfo().isHaveSubject()) {
            ToastManager.showMsg("请先前往个人中心-个人信息设置学科");
            return;
        }


        dialog.show(getSupportFragmentManager(), "AddClassDialog");

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        // Only CHANGE_CLASS events reload the list. ThreadMode.MAIN delivers them on the main
        // thread, so the callbacks may touch views.
        if (event.getEventType() != RefreshType.CHANGE_CLASS) {
            return;
        }
        getClassList(SpManager.getChoiceSchoolListBean());
    }

    /**
     * Ends both the pull-to-refresh and load-more indicators and redraws the list. Every response
     * path calls it, so the header never keeps spinning.
     */
    public void stopListViewRefresh() {
        if (mRecyclerView != null) {
            mRecyclerView.refreshComplete();
            mRecyclerView.loadMoreComplete();
            if (mAdapter != null)
                mAdapter.notifyDataSetChanged();
        }
    }

    private void getClassList(SchoolListBean bean) {
        PostRequest request = HttpUtils.post(UrlConstant.getUrl("/user-hub/list/teacher/class/listTeacherRefClassBySchoolId")).tag(requestTag);

        JSONObject object = new JSONObject();

        try {
            // A null bean throws here; the second catch logs it, and the request still goes out
            // with an empty JSON body.
            object.put("schoolId", bean.getId());/*学校Id*/

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        request.upJson(object.toString());
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                // The empty view is hidden first and shown again only when the response has no
                // classes.
                nullWarningView.setVisibility(View.GONE);

                ClassManageBean bean = HttpUtils.gson.fromJson(s, ClassManageBean.class);

                // The list counts as empty when the parsed bean, its data or its size is null or
                // zero. The adapter is then cleared, the empty view shown and the add icon hidden.
                if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                    // setData does not notify the adapter; the stopListViewRefresh call below runs
                    // notifyDataSetChanged, so that call must follow.
                    mAdapter.setData(bean.getData());

                    iv_add.setVisibility(View.VISIBLE);
                } else {
                    mAdapter.setData(null);
                    nullWarningView.setVisibility(View.VISIBLE);
                    iv_add.setVisibility(View.GONE);
                }

                stopListViewRefresh();
                mRecyclerView.setNoMore(true);
            }

            @Override
            public void onError(Exception e, String s, String msg) {
                // On error the adapter keeps its earlier rows, and the empty view becomes visible
                // so a tap can retry the load.
                ToastManager.showMsg(msg);
                stopListViewRefresh();
                if (nullWarningView != null) {
                    nullWarningView.setVisibility(View.VISIBLE);
                }
                iv_add.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Holds the whole class list from one response; a null list means zero rows.
     */
    public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyViewHolder> {

        private Context context;
        List<ClassManageBean.DataBean> listData;

        public MyRecyclerViewAdapter(Context context) {
            this.context = context;
        }

        /**
         * Only swaps the list reference; callers must notify the adapter afterwards, as
         * getClassList does through stopListViewRefresh.
         */
        private void setData(List<ClassManageBean.DataBean> listData) {
            this.listData = listData;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View layout = LayoutInflater.from(context).inflate(R.layout.item_class_manage, parent, false);
            return new MyViewHolder(layout);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            if (listData == null || listData.size() == 0) {
                return;
            }

            // The try covers the whole bind, so an exception leaves the row partly filled and is
            // only logged.
            try {
                final ClassManageBean.DataBean bean = listData.get(position);
                RequestOptions requestOptions = new RequestOptions().placeholder(R.mipmap.icon_default).error(R.mipmap.icon_default);/* 错误占位图*/
                // Glide loads with the activity context; icon_default shows while the logo loads
                // and when it fails.
                Glide.with(mContext).asBitmap().load(bean.getClassLogo()).apply(requestOptions).into(holder.iv_image);
                holder.tv_class_name.setText(bean.getClassName());
                // The admin label shows for any nonzero getYnManager value; for example, 1 shows
                // it and 0 hides it.
                holder.tv_admin.setVisibility(bean.getYnManager() != 0 ? View.VISIBLE : View.GONE);


                // An empty nickname shows a placeholder text instead of a blank field.
                if (YXStringUtil.isEmpty(bean.getClassNickName())) {
                    holder.tv_nickname.setText("班级还没有昵称");
                } else {
                    holder.tv_nickname.setText(bean.getClassNickName());
                }

                holder.tv_invite_code.setText("班级邀请码：" + bean.getInviteCode());
                // Joining with "" turns each count into a string, so setText takes the
                // CharSequence overload rather than one that expects a resource id.
                holder.tv_parent_num.setText("" + bean.getParentNum());
                holder.tv_student_num.setText("" + bean.getStudentNum());
                holder.tv_teacher_num.setText("" + bean.getTeacherNum());

                /*判断是否锁定*/
                if (bean.getYnLocked() == 0) {
                    // Unlocked classes (getYnLocked() equal to 0) get a white-on-blue invite
                    // button, and any other value gets gray on light gray; the click handler below
                    // uses the same test.
                    holder.tv_invite.setTextColor(ResUtils.getColor(R.color.color_ffffff));
                    holder.tv_invite.setBackgroundResource(R.drawable.shape_r15_solid_5293f5);
                } else {
                    holder.tv_invite.setTextColor(ResUtils.getColor(R.color.color_999fa7));
                    holder.tv_invite.setBackgroundResource(R.drawable.shape_r15_solid_f4f3f7);
                }


                // Both info areas open ClassInfoActivity with the class id, looking up listData at
                // click time by the position captured when the row was bound; only ly_classInfo
                // also logs a click.
                holder.lL_info.setOnClickListener(v ->{
                        final ClassManageBean.DataBean clickedClass = listData.get(position);
                        Intent intent = new Intent(ClassManageActivity.this, ClassInfoActivity.class);
                        intent.putExtra("classId", clickedClass.getClassId());
                        startActivity(intent);
                });

                holder.ly_classInfo.setOnClickListener(view -> {
                                AppUtils.getButtonClick("myclass_classinfo", "t_app/pages/myclass");
                                final ClassManageBean.DataBean clickedClass = listData.get(position);
                                Intent intent = new Intent(ClassManageActivity.this, ClassInfoActivity.class);
                                intent.putExtra("classId", clickedClass.getClassId());
                                startActivity(intent);
                            }

                );

                // The three member areas call MemberRoleListActivity.invoke with role 0 for
                // students, 1 for parents and 2 for teachers, plus the class id, name and invite
                // code.
                holder.lL_student.setOnClickListener(newView -> {
                    AppUtils.getButtonClick("myclass_member", "t_app/pages/myclass");
                    MemberRoleListActivity.invoke(ClassManageActivity.this, 0, bean.getClassId(), bean.getClassName(), bean.getInviteCode());
                });

                holder.lL_parent.setOnClickListener(newView -> {
                    AppUtils.getButtonClick("myclass_member", "t_app/pages/myclass");
                    MemberRoleListActivity.invoke(ClassManageActivity.this, 1, bean.getClassId(), bean.getClassName(), bean.getInviteCode());
                });


                holder.lL_teacher.setOnClickListener(newView -> {
                    AppUtils.getButtonClick("myclass_member", "t_app/pages/myclass");
                    MemberRoleListActivity.invoke(ClassManageActivity.this, 2, bean.getClassId(), bean.getClassName(), bean.getInviteCode());
                });

                /*邀请*/
                holder.tv_invite.setOnClickListener(view -> {

                    AppUtils.getButtonClickclickShare();

                    AppUtils.getButtonClick("myclass_invite", "t_app/pages/myclass");
                    // An unlocked class stores its code, id and name in the activity fields the
                    // share listeners read, then opens the member dialog. A locked class gets a
                    // notice dialog that cannot be cancelled.
                    if (bean.getYnLocked() == 0) {
                        inviteCode = bean.getInviteCode();
                        classId = bean.getClassId();
                        className = bean.getClassName();

                        mInviteMemberDialog.show(getFragmentManager(), "InviteMemberDialog");
                    } else {
                        InviteCodeClassDialog dialog = InviteCodeClassDialog.newInstance("暂时无法邀请成员", "该班级不允许新成员加入 如有疑问可联系班级管理员", "知道了");
                        dialog.setCancelable(false);
                        dialog.show(getFragmentManager(), "promoteAmountDialog");
                    }

                });


            } catch (Exception e) {
                e.printStackTrace();
            }

        }


        @Override
        public int getItemCount() {
            return listData == null ? 0 : listData.size();
        }

    }

    /**
     * Looks up each row view once when a row is inflated, so binding only sets values.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ly_classInfo;
        private LinearLayout vg_item;//正常状态布局
        private LinearLayout lL_info;
        private ImageView iv_image;//班级头像
        private TextView tv_class_name;//班级名字
        private TextView tv_admin;//班级有无管理员
        private TextView tv_nickname;//班级昵称
        private TextView tv_invite_code;//班级邀请码


        private LinearLayout lL_student;
        private LinearLayout lL_teacher;
        private LinearLayout lL_parent;

        private TextView tv_student_num;//学生数量
        private TextView tv_parent_num;//家长数量
        private TextView tv_teacher_num;//老师数量
        private TextView tv_invite;//邀请


        View itemView;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            ly_classInfo = (LinearLayout) itemView.findViewById(R.id.ly_classInfo);
            vg_item = (LinearLayout) itemView.findViewById(R.id.vg_item);

            lL_info = (LinearLayout) itemView.findViewById(R.id.lL_info);
            iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
            tv_class_name = (TextView) itemView.findViewById(R.id.tv_class_name);
            tv_admin = (TextView) itemView.findViewById(R.id.tv_admin);
            tv_nickname = (TextView) itemView.findViewById(R.id.tv_nickname);
            tv_invite_code = (TextView) itemView.findViewById(R.id.tv_invite_code);


            lL_student = (LinearLayout) itemView.findViewById(R.id.lL_student);
            lL_teacher = (LinearLayout) itemView.findViewById(R.id.lL_teacher);
            lL_parent = (LinearLayout) itemView.findViewById(R.id.lL_parent);

            tv_student_num = (TextView) itemView.findViewById(R.id.tv_student_num);
            tv_parent_num = (TextView) itemView.findViewById(R.id.tv_parent_num);
            tv_teacher_num = (TextView) itemView.findViewById(R.id.tv_teacher_num);
            tv_invite = (TextView) itemView.findViewById(R.id.tv_invite);
        }
    }


    /**
     * No extras are needed, because the activity reads the school from SpManager itself.
     */
    public static void invoke(Activity activity) {
        activity.startActivity(new Intent(activity, ClassManageActivity.class));
    }
}
