/*
 * Edits an activity's advanced settings: who may join (a scope, optionally narrowed to chosen
 * cooperation groups), who initiates it (the user personally or one cooperation group), and two
 * switches. Start-up values come from the intent; the user's cooperation groups are fetched first,
 * and then the scope list is fetched to turn the stored scope code and group ids into display
 * names. Without a courseId, going back hands the choices to the caller as a result; with one, the
 * commit button posts them to the scope-change endpoint. The fields scope, scopeName,
 * mJoinGroupsLists, mCoopGroups, authorType and authorGroupId are shared by all dialogs, and each
 * second-level group dialog returns to its parent dialog on cancel.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.luck.picture.lib.rxbus2.RxBus;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;
import com.suke.widget.SwitchButton;
import com.lanvonix.lib.yx_basic_library.util.YXStringUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.customviews.CustomSelectContentView;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.business.active.event.ActiveRefreshListEvent;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ActJoinScopeBean;
import com.lanvonix.shangxueyuan.business.actmanage.refresh.RefreshisRefreshActDetail;
import com.lanvonix.shangxueyuan.business.cooperation.bean.UserRefCoopGroupBean;
import com.lanvonix.shangxueyuan.customerviews.BottomListDialog;
import com.lanvonix.shangxueyuan.customerviews.BottomListMultiSelectDialog;
import com.lanvonix.shangxueyuan.db.UserInfoManager;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.BrandUtils;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class ActAdvancedSettingActivity extends LanvonixBaseActivity implements View.OnClickListener, SwitchButton.OnCheckedChangeListener {
    private TextView mLeftView;
    private TextView mMiddleView;
    private LinearLayout lL_normal_title,lL_have_select_join;
    private RelativeLayout rL_detail_title,lL_can_join;
    private TextView tv_cancel;
    private TextView tv_title;
    private TextView tv_commit;
    private ImageView right_arrow;
    private TextView tv_can_join;
    private TextView tv_have_select_join;
    private SwitchButton sbn_sign_up;
    private SwitchButton sbn_look;
    private TextView push_button;
    private CustomSelectContentView custom_active_initiator;
    /**
     * Groups chosen for the "groups" scope. It is replaced as a whole when the multi-select dialog
     * is confirmed and cleared when any other scope is picked.
     */
    private List<UserRefCoopGroupBean.DataBean> mJoinGroupsLists = new ArrayList<>();
    /**
     * Cooperation groups of the current user. It stays null until a fetch returns a non-empty
     * list, and the select flags on these beans are reused by both group dialogs as their checked
     * state.
     */
    protected List<UserRefCoopGroupBean.DataBean> mCoopGroups;
    BottomListDialog<String> initiatorDialog;
    /**
     * Built on the first tap of the join row, once the scope list has arrived, and reused on later
     * taps.
     */
    BottomListDialog joinDialog;
    BottomListDialog<UserRefCoopGroupBean.DataBean> initiatorCoopGroupDialog;
    BottomListMultiSelectDialog<UserRefCoopGroupBean.DataBean> joinCoopGroupDialog;

    /**
     * Scope code sent as memberScope. It falls back to "all-public" when the intent carries none.
     */
    String scope;
    /**
     * Display name of the current scope. getUserRefCoopGroup treats an empty value as "not yet
     * resolved".
     */
    String scopeName;

    String courseId;
    private String authorType;
    /**
     * Read with a default of 0 from the intent. It is set to -1 when the personal initiator is
     * picked and is only sent while authorType is "group".
     */
    private long authorGroupId;
    private String authorGroupName;

    private LinearLayout ll_allowLook;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_permis);
        // An empty courseId selects result mode (no server call); a non-empty one selects commit
        // mode.
        courseId = getIntent().getStringExtra("courseId");
        // initView must run first, because it reads the intent values (authorType, authorGroupId,
        // scope) that the group fetch below relies on.
        initView();
        listener();
        // Starts the load chain: groups, then the scope list, which resolves the scope name and
        // the preselected group names.
        getUserRefCoopGroup();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void listener(){
        sbn_sign_up.setOnCheckedChangeListener(this);
        sbn_look.setOnCheckedChangeListener(this);
        lL_can_join.setOnClickListener(this);
        mLeftView.setOnClickListener(this);
        custom_active_initiator.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v){
        switch (v.getId()){
            case R.id.custom_active_initiator:
                // The group fetch runs after the dialog opens. When groups are already cached it
                // returns at once; otherwise it loads them for the cooperation-group option.
                showInitiatorDialog();
                getUserRefCoopGroup();
                break;
            case R.id.lL_can_join:
                // On the first tap, the scope list is fetched with isShow true, which builds and
                // shows the dialog when the response arrives.
                if(joinDialog == null){
                    getAssetScopeList(true);
                }else{
                    joinDialog.setAnimationBottomInOut();
                    joinDialog.show();
                }
                getUserRefCoopGroup();
                break;
            case R.id.title_default_left:
            case R.id.tv_cancel:
                onBackPressed();
                break;
            case R.id.tv_commit:
                commitScopeChange();

                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Result mode. The keys match the intent extras read in initView, so the caller can reopen
        // the screen with the same values.
        if(YXStringUtil.isEmpty(courseId)){
            Intent intent = new Intent();
            intent.putExtra("allViewSegment",sbn_look.isChecked());
            intent.putExtra("applyAuditRequired",sbn_sign_up.isChecked());
            intent.putExtra("memberScope",scope);
            // Group ids are added only for the "groups" scope with at least one group. For
            // example, groups with ids 5 and 9 give memberGroupIds [5, 9]; any other scope omits
            // the key.
            if(("groups").equals(scope) && mJoinGroupsLists != null && mJoinGroupsLists.size() > 0){
                ArrayList<Long> groupIds = new ArrayList<>();
                for(UserRefCoopGroupBean.DataBean group: mJoinGroupsLists){
                    groupIds.add(group.getGroupId());
                }
                intent.putExtra("memberGroupIds",groupIds);
            }
            intent.putExtra("authorType",authorType);
            // authorGroupId is sent only for a group initiator. For "self" the caller receives
            // authorType alone.
            if("group".equals(authorType)){
                intent.putExtra("authorGroupId",authorGroupId);
            }
            setResult(RESULT_OK,intent);
            finish();
        }else{
            super.onBackPressed();
        }

    }

    public void initView(){
        mLeftView = (TextView)findViewById(R.id.title_default_left);
        mMiddleView = (TextView)findViewById(R.id.title_default_middle);
        mLeftView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.back, 0, 0, 0);
        mLeftView.setOnClickListener(this);
        mMiddleView.setText("高级设置");

        lL_normal_title = (LinearLayout)findViewById(R.id.lL_normal_title);
        rL_detail_title = (RelativeLayout)findViewById(R.id.rL_detail_title);

        tv_cancel = (TextView)findViewById(R.id.tv_cancel);
        tv_title = (TextView)findViewById(R.id.tv_title);
        tv_commit = (TextView)findViewById(R.id.tv_commit);

        lL_can_join = (RelativeLayout)findViewById(R.id.lL_can_join);
        right_arrow = (ImageView)findViewById(R.id.right_arrow);
        tv_can_join = (TextView) findViewById(R.id.tv_can_join);

        lL_have_select_join = (LinearLayout)findViewById(R.id.lL_have_select_join);
        tv_have_select_join = (TextView)findViewById(R.id.tv_have_select_join);

        sbn_sign_up = (SwitchButton)findViewById(R.id.sbn_sign_up);
        sbn_look = (SwitchButton)findViewById(R.id.sbn_look);
        push_button = (TextView)findViewById(R.id.push_button);

        custom_active_initiator = (CustomSelectContentView)findViewById(R.id.custom_active_initiator);

        ll_allowLook = findViewById(R.id.ll_allowLook);
        // The allow-look row is hidden when the brand has this component and shown otherwise.
        if(BrandUtils.isExistsComponent("ACTIVITY_MODULE", "BASE_COMPONENT")){
            ll_allowLook.setVisibility(View.GONE);
        }else{
            ll_allowLook.setVisibility(View.VISIBLE);
        }

        boolean allViewSegment = getIntent().getBooleanExtra("allViewSegment",false);
        boolean applyAuditRequired = getIntent().getBooleanExtra("applyAuditRequired",false);

        authorType = getIntent().getStringExtra("authorType");
        authorGroupId = getIntent().getLongExtra("authorGroupId",0);
        scope = getIntent().getStringExtra("memberScope");
        if(YXStringUtil.isEmpty(scope)){
            scope = "all-public";
        }

        sbn_look.setChecked(allViewSegment);
        sbn_sign_up.setChecked(applyAuditRequired);

        // For a group initiator the text starts blank. It is filled in after the groups load, once
        // authorGroupId matches one of them.
        if("self".equals(authorType)){
            custom_active_initiator.setContentText("个人");
        }else{
            custom_active_initiator.setContentText("");
        }

        // Result mode shows the normal title with a back arrow. Commit mode shows the detail title
        // with cancel and commit buttons.
        if(YXStringUtil.isEmpty(courseId)){
            rL_detail_title.setVisibility(View.GONE);
            lL_normal_title.setVisibility(View.VISIBLE);
        }else{
            rL_detail_title.setVisibility(View.VISIBLE);
            lL_normal_title.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the joinable scopes. With isShow true it builds and shows the single-choice join
     * dialog. With isShow false it only resolves the current scope code to its name, and for
     * "groups" it rebuilds mJoinGroupsLists from the memberGroupIds intent extra.
     */
    private void getAssetScopeList(final boolean isShow) {
        showLoadingDialog();
        PostRequest request = HttpUtils.post(UrlConstant.getUrl("/course-center/activity/scope/list")).tag(requestTag);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                Timber.e("===可见范围===" + s);
                dismissDialog();
                ActJoinScopeBean scopeBean = HttpUtils.gson.fromJson(s, ActJoinScopeBean.class);
                if (scopeBean != null && scopeBean.getData() != null) {
                    if (isShow) {
                        joinDialog = new BottomListDialog<>(ActAdvancedSettingActivity.this, "谁可以参加", scopeBean.getData(), true, true);
                        joinDialog.setCallBack(new BottomListDialog.BottomListDialogCallBack<ActJoinScopeBean.DataBean>() {
                            @Override
                            public boolean isSelect(ActJoinScopeBean.DataBean dataBean) {
                                if (YXStringUtil.isEmpty(scope)) {
                                    return false;
                                }
                                return scope.equals(dataBean.getScope());
                            }

                            @Override
                            public String getText(ActJoinScopeBean.DataBean dataBean) {
                                return dataBean.getScopeName();
                            }

                            @Override
                            public void onSelectListener(ActJoinScopeBean.DataBean dataBean) {
                                // Picking "groups" does not change scope yet. It only changes
                                // after the group dialog is confirmed. If no groups are loaded,
                                // showCoopGroupDialog returns and the old scope stays.
                                if ("groups".equals(dataBean.getScope())) {
                                    joinDialog.setAnimationRightInLeftOut();
                                    showCoopGroupDialog(dataBean);
                                } else {
                                    // Any non-group scope drops earlier group choices, so they are
                                    // not sent with it.
                                    if (mJoinGroupsLists != null) {
                                        mJoinGroupsLists.clear();
                                    }
                                    scope = dataBean.getScope();
                                    scopeName = dataBean.getScopeName();
                                    tv_can_join.setText(scopeName);
                                    lL_have_select_join.setVisibility(View.GONE);
                                }
                            }
                        });
                        joinDialog.setAnimationBottomInOut();
                        joinDialog.show();
                    } else {
                        // Initial selection, read from the intent each time this path runs and not
                        // from the current picks.
                        ArrayList<Long> groupIds = (ArrayList<Long>) getIntent().getSerializableExtra("memberGroupIds");
                        mJoinGroupsLists.clear();

                        // Only the entry whose code equals scope updates the label. If none match,
                        // scopeName stays empty.
                        for (ActJoinScopeBean.DataBean joinScope : scopeBean.getData()) {
                            if (!YXStringUtil.isEmpty(scope) && scope.equals(joinScope.getScope())) {
                                scopeName = joinScope.getScopeName();
                                tv_can_join.setText(scopeName);
                                if (("groups").equals(scope) && groupIds != null && groupIds.size() > 0) {
                                    StringBuilder stringBuilder = new StringBuilder();
                                    // Names can only be matched once the groups have loaded. If
                                    // mCoopGroups is still null, the selected-groups row is shown
                                    // with empty text.
                                    if (mCoopGroups != null && mCoopGroups.size() > 0) {
                                        // The outer loop runs over mCoopGroups, so the result
                                        // follows that order. For example, ids [9, 5] against
                                        // groups A(5), B(7), C(9) give [A, C] and the text "A  C",
                                        // with two spaces between names.
                                        for (UserRefCoopGroupBean.DataBean g : mCoopGroups) {
                                            for (Long id : groupIds) {
                                                if (id == g.getGroupId()) {
                                                    mJoinGroupsLists.add(g);
                                                    if (stringBuilder.length() > 0) {
                                                        stringBuilder.append("  ");
                                                    }
                                                    stringBuilder.append(g.getGroupName());
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    tv_have_select_join.setText(stringBuilder);
                                    lL_have_select_join.setVisibility(View.VISIBLE);
                                } else {
                                    lL_have_select_join.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Exception e, String s, String errorMsg) {
                dismissDialog();
                ToastManager.showMsg(errorMsg);
            }
        });
    }

    /**
     * The dialog is rebuilt on every call, so the "协作组" option follows the user's current group
     * count.
     */
    private void showInitiatorDialog(){
        List<String> options = new ArrayList<>();
        options.add("个人");
        // The group option appears only when the teacher belongs to at least one cooperation
        // group.
        if(UserInfoManager.getManager().getTeacherInfo().getCoopGroupNum() > 0) {
            options.add("协作组");
        }

        initiatorDialog = new BottomListDialog<String>(ActAdvancedSettingActivity.this,"选择活动发起人",options,true,true);
        initiatorDialog.setCallBack(new BottomListDialog.BottomListDialogCallBack<String>() {
            @Override
            public boolean isSelect(String s) {
                if("个人".equals(s)){
                    // The highlight follows authorType: "self" for the personal option, "group"
                    // for the group option.
                    return "self".equals(authorType);
                }else if("协作组".equals(s)){
                    return "group".equals(authorType);
                }
                return false;
            }

            @Override
            public String getText(String s) {
                return s;
            }

            @Override
            public void onSelectListener(String s) {
                // The personal initiator clears any group choice (empty name, id -1), so no
                // authorGroupId is sent.
                if("个人".equals(s)){
                    authorType = "self";
                    custom_active_initiator.setContentText("个人");
                    initiatorDialog.setAnimationBottomInOut();
                    authorGroupName = "";
                    authorGroupId = -1;
                }else{
                    // For the group option, authorType stays unchanged until a group is picked in
                    // the next dialog.
                    initiatorDialog.setAnimationRightInLeftOut();
                    showInitiatorCoopGroupDialog();
                }
            }
        });
        initiatorDialog.show();
    }

    /**
     * Multi-select group picker for the "groups" scope. It returns without showing anything when
     * no groups are loaded.
     */
    protected void showCoopGroupDialog(ActJoinScopeBean.DataBean data) {
        if (mCoopGroups == null || mCoopGroups.size() == 0) {
            return;
        }
        // The select flags may still hold the initiator dialog's single choice, so they are reset
        // from mJoinGroupsLists by matching group ids before showing.
        if(mJoinGroupsLists!=null){
            for (UserRefCoopGroupBean.DataBean dataBean : mCoopGroups) {
                dataBean.setSelect(false);
                for (UserRefCoopGroupBean.DataBean joinedGroup : mJoinGroupsLists) {
                    if (joinedGroup.getGroupId() == dataBean.getGroupId()) {
                        dataBean.setSelect(true);
                        break;
                    }
                }
            }
        }

        joinCoopGroupDialog = new BottomListMultiSelectDialog<UserRefCoopGroupBean.DataBean>(this, "选择协作组", "", "返回", mCoopGroups);
        joinCoopGroupDialog.setCallBack(new BottomListMultiSelectDialog.BottomListMultiSelectCallBack<UserRefCoopGroupBean.DataBean>() {
            @Override
            public boolean isSelect(UserRefCoopGroupBean.DataBean dataBean) {
                return dataBean.isSelect();
            }

            @Override
            public void setSelect(UserRefCoopGroupBean.DataBean dataBean, boolean isMySelect) {
                dataBean.setSelect(isMySelect);
            }

            @Override
            public String getText(UserRefCoopGroupBean.DataBean dataBean) {
                return dataBean.getGroupName();
            }

            @Override
            public void onSelectListener(List<UserRefCoopGroupBean.DataBean> dataBeans) {
                joinCoopGroupDialog.setAnimationRightInBottomOut();
                StringBuilder stringBuilder = new StringBuilder();
                for (UserRefCoopGroupBean.DataBean dataBean : dataBeans) {
                    if (stringBuilder.length() > 0) {
                        stringBuilder.append("  ");
                    }
                    stringBuilder.append(dataBean.getGroupName());
                }
                // Each chosen bean is wrapped in a new DataBean built from it, so mJoinGroupsLists
                // does not hold the instances from mCoopGroups.
                List<UserRefCoopGroupBean.DataBean> chosenGroups = new ArrayList<>();
                for(UserRefCoopGroupBean.DataBean dataBean:dataBeans){
                    chosenGroups.add(new UserRefCoopGroupBean.DataBean(dataBean));
                }
                scope = data.getScope();
                scopeName = data.getScopeName();
                tv_can_join.setText(scopeName);
                tv_have_select_join.setText(stringBuilder);
                lL_have_select_join.setVisibility(View.VISIBLE);
                mJoinGroupsLists = chosenGroups;
            }
        });
        // Back returns to the scope dialog through showReset, leaving scope and mJoinGroupsLists
        // unchanged.
        joinCoopGroupDialog.setOnClickCancelListener(() -> {
            joinCoopGroupDialog.setAnimationRightInRightOut();
            joinDialog.setAnimationLeftInBottomOut();
            joinDialog.showReset();
        });
        joinCoopGroupDialog.setAnimationRightInRightOut();
        joinCoopGroupDialog.show();
    }

    /**
     * Single-choice group picker for the initiator. The flags are reset so that only the group
     * equal to authorGroupId shows as selected.
     */
    protected void showInitiatorCoopGroupDialog(){
        if (mCoopGroups == null || mCoopGroups.size() == 0) {
            return;
        }

        for (UserRefCoopGroupBean.DataBean dataBean : mCoopGroups) {
            dataBean.setSelect(dataBean.getGroupId() == authorGroupId);
        }

        initiatorCoopGroupDialog = new BottomListDialog<>(this, "选择协作组", mCoopGroups, true, true);
        initiatorCoopGroupDialog.setCancelText("返回");
        initiatorCoopGroupDialog.setCallBack(new BottomListDialog.BottomListDialogCallBack<UserRefCoopGroupBean.DataBean>() {
            @Override
            public boolean isSelect(UserRefCoopGroupBean.DataBean dataBean) {
                return dataBean.isSelect();
            }

            @Override
            public String getText(UserRefCoopGroupBean.DataBean dataBean) {
                return dataBean.getGroupName();
            }

            @Override
            public void onSelectListener(UserRefCoopGroupBean.DataBean dataBean) {
                initiatorCoopGroupDialog.setAnimationRightInBottomOut();
                authorType = "group";
                authorGroupName = dataBean.getGroupName();
                authorGroupId = dataBean.getGroupId();

                custom_active_initiator.setContentText(authorGroupName);
            }
        });
        // Back returns to the initiator type dialog. authorType keeps its previous value.
        initiatorCoopGroupDialog.setOnClickCancelListener(() -> {
            initiatorCoopGroupDialog.setAnimationRightInRightOut();
            initiatorDialog.setAnimationLeftInBottomOut();
            initiatorDialog.showReset();
        });
        initiatorCoopGroupDialog.setAnimationRightInRightOut();
        initiatorCoopGroupDialog.show();
    }

    /**
     * Ensures mCoopGroups is loaded, then resolves the scope display. With no groups, it fetches
     * the scope list only while scopeName is empty. With groups cached, it does nothing. Otherwise
     * it fetches the groups and then runs getAssetScopeList(false) on success and on error, so
     * that name matching sees the groups.
     */
    public void getUserRefCoopGroup() {
        if (UserInfoManager.getManager().getTeacherInfo().getCoopGroupNum() == 0) {
            if (YXStringUtil.isEmpty(scopeName)) {
                getAssetScopeList(false);
            }
            return;
        }
        // mCoopGroups is set only after a successful non-empty response. A call made while a
        // request is pending or after an empty reply sends another request.
        if(mCoopGroups!=null && mCoopGroups.size()>0){
            return;
        }
        PostRequest request = HttpUtils.post(UrlConstant.getUrl("/user-hub/coopGroup/userRefCoopGroups")).tag(requestTag);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                UserRefCoopGroupBean mUserRefCoopGroupBean = HttpUtils.gson.fromJson(s, UserRefCoopGroupBean.class);
                // An empty or missing list leaves mCoopGroups null, and scope resolution still
                // runs below.
                if (mUserRefCoopGroupBean.getData() != null && mUserRefCoopGroupBean.getData().size() > 0) {
                    mCoopGroups = mUserRefCoopGroupBean.getData();
                    // Restores the initiator label for a group initiator whose id came from the
                    // intent.
                    if("group".equals(authorType)){
                        for(UserRefCoopGroupBean.DataBean dataBean:mCoopGroups){
                            if(authorGroupId == dataBean.getGroupId()){
                                authorGroupName = dataBean.getGroupName();
                                custom_active_initiator.setContentText(authorGroupName);
                            }
                        }
                    }
                }
                getAssetScopeList(false);
            }

            @Override
            public void onError(Exception e, String s, String errorMsg) {
                getAssetScopeList(false);
            }
        });
    }

    /**
     * Sends the settings as a JSON body using the same keys as the result in onBackPressed, plus
     * courseId. memberGroupIds and authorGroupId follow the same conditions as there.
     */
    private void commitScopeChange(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("allViewSegment",sbn_look.isChecked());
            jsonObject.put("applyAuditRequired",sbn_sign_up.isChecked());
            jsonObject.put("courseId",courseId);
            jsonObject.put("memberScope",scope);
            if(("groups").equals(scope) && mJoinGroupsLists != null && mJoinGroupsLists.size() > 0){
                JSONArray groupids = new JSONArray();
                for(UserRefCoopGroupBean.DataBean group: mJoinGroupsLists){
                    groupids.put(group.getGroupId());
                }
                jsonObject.put("memberGroupIds",groupids);
            }
            jsonObject.put("authorType",authorType);
            if("group".equals(authorType)){
                jsonObject.put("authorGroupId",authorGroupId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showLoadingDialog();
        PostRequest request = HttpUtils.post(UrlConstant.getUrl("/course-center/activity/scope/change"))
                .upString(jsonObject.toString(), HttpParams.MEDIA_TYPE_JSON)
                .tag(requestTag);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                dismissDialog();
                // On success, both the activity list and the activity detail are told to refresh
                // before the screen closes.
                RxBus.getDefault().post(new ActiveRefreshListEvent());
                RxBus.getDefault().post(new RefreshisRefreshActDetail());
                finish();
            }

            @Override
            public void onError(Exception e, String s, String errorMsg) {
                dismissDialog();
                // On failure, the server message is shown and the screen still closes, without
                // posting the refresh events.
                ToastManager.showMsgSystem(errorMsg);
                finish();
            }
        });
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {

    }
}
