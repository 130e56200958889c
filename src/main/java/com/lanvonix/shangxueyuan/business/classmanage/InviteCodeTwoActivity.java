/*
 * Second step of joining a class by invite code: it lists the classes received from
 * InviteCodeActivity, lets the teacher pick one, asks the server which subjects may be chosen,
 * then posts the join request. The "classbean" extra is parsed into mClassList and shown by
 * MyRecyclerViewAdapter, whose row taps write the shared classId field; onClick refuses to
 * continue while classId is empty. getSubject fetches the subject rules, showSubjectSelectDialog
 * fills classGroupReceiverList with subject codes automatically or from a grid dialog, and
 * getTeacherQuickJoinClass sends classId together with those codes. After the join, teacher info
 * is refreshed, a CHANGE_CLASS event is posted, and ClassManageActivity replaces this screen.
 */
package com.lanvonix.shangxueyuan.business.classmanage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.bean.SubjectBean;
import com.lanvonix.shangxueyuan.bean.TeacherInfo;
import com.lanvonix.shangxueyuan.business.classmanage.bean.ClassBean;
import com.lanvonix.shangxueyuan.business.classmanage.bean.TeacherSubjectBean;
import com.lanvonix.shangxueyuan.business.classmanage.dialog.InviteCodeDialog;
import com.lanvonix.shangxueyuan.business.login.activity.adapter.SubjectGridAdapter;
import com.lanvonix.shangxueyuan.common.bean.RefreshEvent;
import com.lanvonix.shangxueyuan.common.bean.RefreshType;
import com.lanvonix.shangxueyuan.customerviews.RoundCornerDialog;
import com.lanvonix.shangxueyuan.db.UserInfoManager;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.http.callback.DealCallBack;
import com.lanvonix.shangxueyuan.logic.HttpClientManager;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.ImageLoderUtil;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InviteCodeTwoActivity extends LanvonixBaseActivity implements View.OnClickListener {

    private TextView btn_commit;
    private TextView mLeftView;
    /**
     * Shared by reference with the adapter, since setData stores this same list, so onEvent's
     * addAll is seen by the adapter directly.
     */
    private List<ClassBean.DataBean> mClassList = new ArrayList<>();
    /**
     * Id of the selected class, written only by row taps in MyRecyclerViewAdapter. While it is
     * null or empty, submit is blocked.
     */
    private String classId;
    private TeacherSubjectBean mSubject;
    private ArrayList<SubjectBean> selectedSubjects;
    /**
     * showSubjectSelectDialog works on a local list of the same name; this field is the one
     * showMultiSubject reads.
     */
    private List<SubjectBean> fullSubjects = new ArrayList<>();
    /**
     * Rebuilt in showSubjectSelectDialog and sent as subjectCodes by getTeacherQuickJoinClass, so
     * it must be filled before that call.
     */
    JSONArray classGroupReceiverList = new JSONArray();//已选学科编码

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitecode_two);
        // Paired with the unregister in onDestroy; while registered, ClassBean events reach
        // onEvent on the main thread.
        RxBus.getDefault().register(this);
        initView();
        listener();

    }


    public void initView() {
        RecyclerView recycler = findViewById(R.id.recycler);
        btn_commit = findViewById(R.id.btn_commit);
        mLeftView = (TextView) findViewById(R.id.title_default_left);
        TextView mMiddView = (TextView) findViewById(R.id.title_default_middle);

        mLeftView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.back, 0, 0, 0);
        mMiddView.setText("添加班级");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(linearLayoutManager);
        String classJson = getIntent().getStringExtra("classbean");
        // The extra holds the raw success body of the invite-code request, and getData() yields
        // the classes shown as rows.
        mClassList = HttpUtils.gson.fromJson(classJson, ClassBean.class).getData();

        // mAdapter starts null, so the adapter is built once here and bound to the parsed list.
        if(mAdapter==null) {
            mAdapter = new MyRecyclerViewAdapter(this);
            mAdapter.setData(mClassList);
            recycler.setAdapter(mAdapter);
        }
    }

    public void listener() {
        mLeftView.setOnClickListener(this);
        btn_commit.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_default_left:
                finish();
                break;
            case R.id.btn_commit:
                // Submit is refused until a row is tapped. Deselecting a row also resets classId
                // to empty, which lands here.
                if (TextUtils.isEmpty(classId)) {
                    ToastManager.showMsg(this, "请先选中班级");
                    return;
                }
                showLoadingDialog();
                getSubject();
                break;
            default:
                break;
        }
    }


    //获取班级可选学科列表
    private void getSubject() {
        HttpUtils.post(UrlConstant.getUrl("/user-hub/check/teacher/multiple/subject"))
                .tag(requestTag)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {

                        dismissDialog();
                        // The parsed data decides between automatic and manual subject choice in
                        // showSubjectSelectDialog.
                        mSubject = HttpUtils.gson.fromJson(s, TeacherSubjectBean.class);
                        TeacherSubjectBean.SubjectData subjectData = mSubject.getData();
                        showSubjectSelectDialog(subjectData);
                    }

                    @Override
                    public void onError(Exception e, String code, String message) {
                        dismissDialog();

                        if (code != null) {
                            // Only these two codes show a dialog; other errors just close the
                            // loading dialog.
                            if (code.equals("30010003") || code.equals("30010002")) {
                                InviteCodeDialog promoteAmountDialog = InviteCodeDialog.newInstance("哎呀，找不到对应班级", "请核对班级邀请码是否输⼊正确", "好哒");
                                promoteAmountDialog.setCancelable(false);
                                promoteAmountDialog.show(getSupportFragmentManager(), "promoteAmountDialog");
                            }
                        }
                    }
                });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClassBean isUpdataClass){
        // Appends the event's classes to the shared list and redraws every row. The current
        // selection survives because each row derives its check mark from classId.
        mClassList.addAll(isUpdataClass.data);
        mAdapter.setData(mClassList);
        mAdapter.notifyDataSetChanged();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    //选择学科
    private void showSubjectSelectDialog(TeacherSubjectBean.SubjectData subjectData) {
        // Null data returns silently; the loading dialog was already closed in onSuccess.
        if (subjectData == null) {
            return;
        }
        List<SubjectBean> fullSubjects = subjectData.getSubjects();
        if (fullSubjects == null || fullSubjects.isEmpty()) {
            ToastManager.showMsg("学科列表数据异常。");
            return;
        }
        // Reset on each call so codes from an earlier attempt are not sent again.
        classGroupReceiverList = new JSONArray();
        final List<SubjectBean> chosenSubjects = new ArrayList<>();

        // A ynMultiple of 0 offers no choice: the first subject's code is used and the join
        // request goes out at once. A value of 1 opens the grid dialog, and any other value only
        // shows a toast.
        if (subjectData.getYnMultiple() == 0) {
            chosenSubjects.add(fullSubjects.get(0));
            classGroupReceiverList.put(fullSubjects.get(0).code);
            getTeacherQuickJoinClass();

        } else if (subjectData.getYnMultiple() == 1) {
            View rootView = LayoutInflater.from(this).inflate(R.layout.select_multisubject_layout, null);
            GridView gridView = (GridView) rootView.findViewById(R.id.gridView);
            gridView.setSelector(android.R.color.white);
            gridView.setCacheColorHint(Color.TRANSPARENT);
            final SubjectGridAdapter adapter = new SubjectGridAdapter(fullSubjects);
            gridView.setAdapter(adapter);
            // Taps toggle the selected flag on the bean itself, and SubjectGridAdapter redraws
            // from those flags.
            gridView.setOnItemClickListener((parent, view, position, id) -> {
                fullSubjects.get(position).selected = !fullSubjects.get(position).selected;
                adapter.notifyDataSetChanged();
            });
            final RoundCornerDialog dialog = new RoundCornerDialog(this, rootView, "您在此班负责的学科");
            dialog.show();

            View sureButton = rootView.findViewById(R.id.sure_btn);
            // Collects the codes of flagged subjects in list order. For example, with three
            // subjects where the first and third are flagged, classGroupReceiverList becomes
            // [code1, code3]. With none flagged, a toast is shown and the dialog stays open.
            sureButton.setOnClickListener(view -> {
                for (SubjectBean subjectBean : fullSubjects) {
                    if (subjectBean.selected) {
                        chosenSubjects.add(subjectBean);
                        classGroupReceiverList.put(subjectBean.code);

                    }
                }
                if (chosenSubjects.isEmpty()) {
                    ToastManager.showMsgSystem("最少选一门学科");
                    return;
                }

                // The dialog is dismissed only after the request starts, so an empty choice leaves
                // it up for another try.
                getTeacherQuickJoinClass();
                dialog.dismiss();
            });
        } else {
            ToastManager.showMsgSystem("学科列表数据异常。");
        }
        // Runs right after show(), before any tap, so every subject starts unselected in the grid.
        // Flags set by later taps remain until the next call.
        for (SubjectBean subjectBean : fullSubjects) {
            subjectBean.selected = false;
        }

    }

    /**
     * Alternative picker that pre-selects the teacher's current subjects from UserInfoManager and
     * works on the fullSubjects field rather than on the server response.
     */
    void showMultiSubject() {
        if (fullSubjects == null) {
            ToastManager.showMsg("数据请求中，请稍后再试");
            return;
        }
        TeacherInfo teacherInfo = UserInfoManager.getManager().getTeacherInfo();
        // Indexes subjects by their integer code so that each of the teacher's subjects is found
        // and flagged with one lookup.
        SparseArray<SubjectBean> subjectBeanSparseArray = new SparseArray<>();
        for (SubjectBean subjectBean : fullSubjects) {
            subjectBeanSparseArray.put(subjectBean.code, subjectBean);
        }
        List<SubjectBean> subjects = teacherInfo.getSubjects();
        for (SubjectBean subject : subjects) {
            subjectBeanSparseArray.get(subject.code).selected = true;
        }

        View rootView = LayoutInflater.from(this).inflate(R.layout.select_multisubject_layout, null);
        GridView gridView = (GridView) rootView.findViewById(R.id.gridView);
        gridView.setSelector(R.color.color_ffffff);
        gridView.setCacheColorHint(Color.TRANSPARENT);
        final SubjectGridAdapter adapter = new SubjectGridAdapter(fullSubjects);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            fullSubjects.get(position).selected = !fullSubjects.get(position).selected;
            adapter.notifyDataSetChanged();
        });
        final RoundCornerDialog dialog = new RoundCornerDialog(this, rootView, "您在此班负责的学科");
        dialog.show();

        View sureButton = rootView.findViewById(R.id.sure_btn);
        sureButton.setOnClickListener(view -> {
            // The dialog is dismissed first, so an empty choice after the toast leaves no dialog
            // open.
            dialog.dismiss();
            if (selectedSubjects == null) {
                selectedSubjects = new ArrayList<>();
            } else {
                selectedSubjects.clear();
            }
            StringBuilder builder = new StringBuilder();
            for (SubjectBean subjectBean : fullSubjects) {
                if (subjectBean.selected) {
                    classGroupReceiverList.put(subjectBean.code);

                    // Names are joined with 、, so A and B give "A、B、" and the trailing separator
                    // is then removed, leaving "A、B".
                    builder.append(subjectBean.name).append("、");
                    selectedSubjects.add(subjectBean);
                }
            }
            if (builder.length() > 0) {
                builder.deleteCharAt(builder.length() - 1);
            }
            if (selectedSubjects.isEmpty()) {
                ToastManager.showMsgSystem("最少选一门学科");
                return;
            }
            getTeacherQuickJoinClass();

        });
    }

    //添加班级
    private void getTeacherQuickJoinClass() {
        // The body has the form {"subjectCodes": [...], "classId": ...}. A JSONException is only
        // printed, and the request is still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("subjectCodes", classGroupReceiverList);
            jsonObject.put("classId", classId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.post(UrlConstant.getUrl("/user-center/teacher/quick/join/class"))
                .upString(jsonObject.toString(), HttpParams.MEDIA_TYPE_JSON)
                .tag(requestTag)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        //刷新教师信息后跳转班级管理
                        HttpClientManager.getManager().requestTeacherInfo(getLifecycle(), new DealCallBack<TeacherInfo>() {
                            @Override
                            public void onSuccess(TeacherInfo teacherInfo) {
                                dismissDialog();
                                EventBus.getDefault().post(new RefreshEvent(RefreshType.CHANGE_CLASS));
                                Intent intent = new Intent(InviteCodeTwoActivity.this, ClassManageActivity.class);
                                startActivity(intent);
                                finish();
                            }

                            @Override
                            public void onFailure(String message) {
                                dismissDialog();
                                EventBus.getDefault().post(new RefreshEvent(RefreshType.CHANGE_CLASS));
                                Intent intent = new Intent(InviteCodeTwoActivity.this, ClassManageActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onError(Exception e, String code, String message) {
                        dismissDialog();
                        if (code != null) {
                            String title;
                            // Same title choice as InviteCodeActivity: the listed code gets its
                            // own title, any other code gets the not-found title, and the server
                            // message is the body.
                            if ("30040003".equals(code)) {
                                title = "暂时无法加入";
                            } else {
                                title = "哎呀，找不到对应班级";
                            }
                            InviteCodeDialog promoteAmountDialog = InviteCodeDialog.newInstance(title, message, "好哒");
                            promoteAmountDialog.setCancelable(false);
                            promoteAmountDialog.show(getSupportFragmentManager(), "promoteAmountDialog");
                        }
                    }
                });
    }

    MyRecyclerViewAdapter mAdapter;
    /**
     * Single-choice list of classes. The selection lives in the activity's classId rather than in
     * the rows, so every rebind recomputes each check mark.
     */
    public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyViewHolder> {
        private Context context;

        public MyRecyclerViewAdapter(Context context) {
            this.context = context;

        }

        List<ClassBean.DataBean> listData;

        private void setData(List<ClassBean.DataBean> listData) {
            this.listData = listData;
        }

        /**
         * A single flag for all rows. While it is set, a tap on the selected row unchecks that
         * row's icon and clears classId instead of selecting.
         */
        boolean isChecks;

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View layout = LayoutInflater.from(context).inflate(R.layout.list_item_class_two, parent, false);
            return new MyViewHolder(layout);

        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // Any exception during binding is printed, and the row keeps whatever it showed
            // before.
            try {
                if (listData == null || listData.size() == 0) {

                    return;
                }
                final ClassBean.DataBean info = listData.get(position);
                holder.className.setText(info.className);
                holder.schoolName.setText(info.schoolName);
                holder.tv_name.setText(info.teacherName + "   " + (TextUtils.isEmpty(info.teacherSubjectName) ? "" : info.teacherSubjectName));
                ImageLoderUtil.loadImageNormalImg(context, holder.iv_class, info.classLogo, R.mipmap.ic_class_two);
                // A row shows the checked icon only when its classId equals the selected id, so
                // after a full rebind every other row shows unchecked.
                holder.iv_checked.setImageResource(!TextUtils.isEmpty(classId) && classId.equals(info.classId) ? R.mipmap.ic_check_class : R.mipmap.ic_check_no);
                // The handler reads listData.get(position) with the position captured at bind
                // time.
                holder.ly_item.setOnClickListener(v -> {
                    ClassBean.DataBean infoData = listData.get(position);
                    // Tapping the selected row again clears the selection. Only this holder's icon
                    // is updated, without rebinding the other rows.
                    if (isChecks && TextUtils.equals(classId, infoData.classId)) {
                        holder.iv_checked.setImageResource(R.mipmap.ic_check_no);
                        isChecks = false;
                        classId ="";
                        return;
                    }
                    // Any other tap selects this row and rebinds all rows, so the previously
                    // checked row loses its mark.
                    classId = infoData.classId;
                    holder.iv_checked.setImageResource(R.mipmap.ic_check_class);
                    isChecks = true;
                    notifyDataSetChanged();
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

    private class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_class;
        private TextView className;
        private TextView schoolName;
        private ImageView iv_checked;
        private TextView tv_name;
        private LinearLayout ly_item;
        View itemView;
        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemView= itemView;
            iv_class = itemView.findViewById(R.id.iv_class);
            className = itemView.findViewById(R.id.className);
            schoolName = itemView.findViewById(R.id.schoolName);
            iv_checked = itemView.findViewById(R.id.iv_checked);
            tv_name = itemView.findViewById(R.id.tv_name);
            ly_item = itemView.findViewById(R.id.ly_item);
        }
    }
}
