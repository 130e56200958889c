/*
 * Shares a resource to a community feed with a chosen visibility scope, using resource details
 * passed in as a JSON intent extra. onCreate builds the views, then listener reads the extras,
 * fills the reference card and preloads a default school or group when the screen opens with the
 * "same-school" or "groups" scope. Taps open pickers: scopes from the share/scope endpoint,
 * schools through the presenter and showSchoolDialog, and groups through getUserRefCoopGroup. Each
 * pick writes into scope, mSelectSchools or mGroupsLists. Publishing checks the selection for the
 * effective scope, asks for confirmation, posts the body built by releaseCircleTask and broadcasts
 * a refresh event over RxBus on success.
 */
package com.lanvonix.shangxueyuan.business.schooldresource.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.rxbus2.RxBus;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;
import com.lanvonix.lib.yx_basic_library.util.YXStringUtil;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.SchoolListBean;
import com.lanvonix.shangxueyuan.business.cooperation.bean.UserRefCoopGroupBean;
import com.lanvonix.shangxueyuan.business.releasetask.adapter.FullyGridLayoutManager;
import com.lanvonix.shangxueyuan.business.releasetask.dialog.ConfirmDialog;
import com.lanvonix.shangxueyuan.business.schooldresource.bean.CoopGroupBean;
import com.lanvonix.shangxueyuan.business.schooldresource.bean.DetailsBean;
import com.lanvonix.shangxueyuan.business.schooldresource.bean.NewScopeBean;
import com.lanvonix.shangxueyuan.business.schooldresource.bean.PurviewGroupsBean;
import com.lanvonix.shangxueyuan.business.schooldresource.interfaces.PostShareCircleContract;
import com.lanvonix.shangxueyuan.business.schooldresource.presenter.PostShareCirclePresenter;
import com.lanvonix.shangxueyuan.business.schooldresource.refresh.RefreshShareForward;
import com.lanvonix.shangxueyuan.customerviews.BottomGridDialog;
import com.lanvonix.shangxueyuan.customerviews.BottomListDialog;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.AppUtils;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Acts as the view side of PostShareCircleContract. mPresenter is called only for school loading
 * (initSchoolList and getSchoolList). The scope lookup, the group lookup and the publish request
 * are sent from this class directly through HttpUtils.
 */
@YXCreatePresenter(presenter = PostShareCirclePresenter.class)
public class PostShareCircleActivity extends YXBaseMvpActivity implements PostShareCircleContract.IView, View.OnClickListener {

    private TextView mLeftView;
    private TextView mMiddleView;
    private TextView mRightView;
    private EditText contentView;

    /**
     * Reused for both the leave and the publish confirmations. The success dialog in
     * releaseCircleTask uses its own local instance.
     */
    private ConfirmDialog confirmDialog;

    private static final String PROG_DIALOG_TAG = PostShareCircleActivity.class.getSimpleName();
    private ImageView iv_reference_url;
    private TextView iv_reference_title;
    private TextView tv_reference_description;
    private TextView tv_school;
    private TextView tv_cooperation;
    private TextView tv_can_see;
    private RelativeLayout lL_can_see;
    private RelativeLayout lL_select_school;
    private RelativeLayout lL_select_cooperation;
    private LinearLayout ly_userRefSchool;
    private LinearLayout ly_userRefCoopGroup;
    private TextView tv_assetTypeName;
    private String subjectName;
    private String assetTypeName;
    private String creatorName;
    private String schoolName;
    private String titleImagePath;
    private String title;
    String scopeName;
    String scope;
    String initialScope;
    /**
     * Guards the one-time copy of initialScope into scope inside the scope dialog's isSelect
     * callback.
     */
    private boolean initialScopeApplied=false;
    /**
     * Groups from the scope response entry keyed "groups". The group picker's items and its
     * fallback default group both come from here, so getUserRefCoopGroup does nothing until this
     * is set and non-empty.
     */
    List<CoopGroupBean> list;

    @YXPresenterVariable
    private PostShareCircleContract.IPresenter mPresenter;

    /**
     * Selected group ids, stored as strings and sent as groupIds. Publishing with the "groups"
     * scope is refused while this is empty.
     */
    private List<String> mGroupsLists = new ArrayList<>();
    /**
     * Selected schools, whose ids are sent as schoolIds. The school picker's isSelect finds
     * entries with contains, so a match depends on how SchoolListBean defines equality.
     */
    private List<SchoolListBean> mSelectSchools = new ArrayList<>();


    /**
     * The current group selection as id and name pairs. It is used only to mark preselected items
     * in the group picker. It is rebuilt on every group pick and cleared when the scope changes.
     */
    List<PurviewGroupsBean> purviewGroups;
    /**
     * Raw JSON of the resource detail. listener parses it into DetailsBean to build the
     * description line.
     */
    String mResourceDetail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before initView, because initView looks up every view with
        // findViewById. listener then uses those views and fills them from the intent.
        setContentView(R.layout.activity_post_share_circle);
        // This registration is paired with the unregister call in onDestroy.
        RxBus.getDefault().register(this);
        initView();
        listener();
        // 1 = vertical orientation
        new FullyGridLayoutManager(PostShareCircleActivity.this, 3, 1, false);
        // Removes the left title button's drawables so it shows only its text.
        mLeftView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mLeftView.setText("取消");
        mMiddleView.setText("分享至研社区");
        mRightView.setText("发布");
        // contentView is looked up here rather than in initView. releaseCircleTask reads it when
        // building the note.
        contentView = findViewById(R.id.ed_task_content);
        contentView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Counts the characters left out of 500. For example, 500 typed characters leave 0
                // and the warning toast appears. The toast repeats on each change at or past the
                // limit, but this watcher does not cut the text.
                int surplusCount = 500 - editable.length();
                if (surplusCount <= 0) {
                    ToastManager.showMsg("内容不能超过500字");
                }
            }
        });
    }

    /** The scope picked on this screen, else the one the screen was opened with. */
    private String effectiveScope() {
        // For example, if the screen opens with "groups" and nothing has been picked, this returns
        // "groups". After the user picks "self-only" in the dialog, it returns "self-only".
        return TextUtils.isEmpty(scope) ? initialScope : scope;
    }

    /**
     * Builds the share body and posts it. The publish confirmation shows the loading dialog before
     * calling this, and both callbacks dismiss it.
     */
    private void releaseCircleTask() {
        JSONObject json = new JSONObject();

        try {
            // An empty editor sends an empty note string rather than leaving the key out.
            String taskContent = "";
            if (!TextUtils.isEmpty(contentView.getText())) {
                taskContent = contentView.getText().toString();
            }

           // The asset id comes from a static field on ResourceDetailActivity, so that screen must
           // have set it before this one publishes.
           json.put("assetId", ResourceDetailActivity.assetId);
            json.put("note", taskContent);
            json.put("scope", effectiveScope());
            //同校
            if ("same-school".equals(effectiveScope())) {
                JSONArray schoolIds = new JSONArray();
                for (SchoolListBean item : mSelectSchools) {
                    schoolIds.put(item.getId());
                }
                json.put("schoolIds", schoolIds);
                // 协作组
            } else if ("groups".equals(effectiveScope())) {
                JSONArray groupIds = new JSONArray();
                if (mGroupsLists != null) {
                    for (String item : mGroupsLists) {
                        groupIds.put(item);
                    }
                }
                json.put("groupIds", groupIds);

            }
        } catch (JSONException e) {
            // If a put fails, the stack trace is printed and the request still goes out with
            // whatever keys were already in json.
            e.printStackTrace();
        }

        Log.i("校本分享", "aaa--onError--" + json);
        String url = UrlConstant.getUrl("/asset-center/asset/share");
        PostRequest request = HttpUtils.post(url).upString(json.toString(), HttpParams.MEDIA_TYPE_JSON);
        // Tagged with requestTag, like the other two requests in this class.
        request.tag(requestTag);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                Log.i("path-----》", "HttpUtils" + "+" + "onSuccess");
                dismissDialog();
                // Posts a RefreshShareForward event so RxBus subscribers can refresh, then shows a
                // success dialog whose OK button closes the screen.
                RxBus.getDefault().post(new RefreshShareForward("RefreshShareForward"));
                ConfirmDialog confirmDialog = ConfirmDialog.newInstance("发布成功");
                confirmDialog.show(getFragmentManager(), "showTip");
                confirmDialog.setOnClickOkListener(() -> finish());
            }

            @Override
            public void onError(Exception e, String code, String msg) {
                // On failure the screen stays open with the note and selections intact, so
                // publishing can be tried again.
                dismissDialog();
                Log.d("ReleaseTaskActivity", "aaa--onError--" + msg);
                ToastManager.showMsg(PostShareCircleActivity.this, msg);
            }
        });
    }


    /**
     * Must run after setContentView. The editor is not looked up here; onCreate finds it after
     * listener.
     */
    public void initView() {
        tv_can_see = findViewById(R.id.tv_can_see);
        mLeftView = findViewById(R.id.title_default_left);
        mMiddleView = findViewById(R.id.title_default_middle);
        mRightView = findViewById(R.id.title_default_right);
        mRightView.setTextColor(getResources().getColor(R.color.c3677DA));//文字颜色

        iv_reference_title = findViewById(R.id.iv_reference_title);
        iv_reference_url = findViewById(R.id.iv_reference_url);
        tv_reference_description = findViewById(R.id.tv_reference_description);
        tv_school = findViewById(R.id.tv_school);
        tv_cooperation = findViewById(R.id.tv_cooperation);
        lL_can_see = findViewById(R.id.lL_can_see);
        lL_select_school = findViewById(R.id.lL_select_school);
        lL_select_cooperation = findViewById(R.id.lL_select_cooperation);
        ly_userRefSchool = findViewById(R.id.ly_userRefSchool);
        ly_userRefCoopGroup = findViewById(R.id.ly_userRefCoopGroup);
        tv_assetTypeName = findViewById(R.id.tv_assetTypeName);
    }

    /**
     * Besides wiring the click targets, this reads every intent extra and fills the reference
     * card. It expects mResourceDetail to hold detail JSON with a data object, because data is
     * read without a null check.
     */
    public void listener() {
        lL_select_school.setOnClickListener(this);
        lL_select_cooperation.setOnClickListener(this);
        lL_can_see.setOnClickListener(this);
        mRightView.setOnClickListener(this);
        mLeftView.setOnClickListener(this);
        // initialScope keeps the scope the screen was opened with. scope holds the scope chosen here.
        initialScope = getIntent().getStringExtra("scope");
        scopeName = getIntent().getStringExtra("scopeName");

        mResourceDetail = getIntent().getStringExtra("mResourceDetail");
        DetailsBean detailsBean = HttpUtils.gson.fromJson(mResourceDetail, DetailsBean.class);
        DetailsBean.DataBean data = detailsBean.data;

        // Each present field gets three trailing spaces, so joining them spaces the parts out and
        // empty fields add nothing. For example, name "A", no job and school "B" give "A   B   ".
        String userDetails_Groups = "";
        String userDetails_school = "";
        String userDetails_area = "";
        String userDetails_userName = "";
        String job = "";
        String creatorTags = "";


        if (!TextUtils.isEmpty(data.signatureGroupName)) {
            userDetails_Groups = data.signatureGroupName + "   ";
        }
        if (!TextUtils.isEmpty(data.schoolName)) {
            userDetails_school = data.schoolName + "   ";
        }
        if (!TextUtils.isEmpty(data.cityName)) {
            userDetails_area = data.cityName + "   ";
        }
        if (!TextUtils.isEmpty(data.creatorName)) {
            userDetails_userName = data.creatorName + "   ";
        }
        if (!TextUtils.isEmpty(data.creatorJobName)) {
            job = data.creatorJobName + "   ";
        }
        if (!TextUtils.isEmpty(data.creatorTags)) {
            creatorTags = data.creatorTags;

        }


        // The group signature branch runs whenever groupSignature is true. Text is set only if
        // personalSignature is false: type 1 adds school and area, and any other type adds a fixed
        // cross-school label after the group name.
        if (data.personalSignature && data.groupSignature || data.groupSignature) {
            if (!data.personalSignature || !data.groupSignature) {
                if (data.signatureGroupType == 1) {
                    tv_reference_description.setText(userDetails_Groups + userDetails_school + userDetails_area);
                } else {
                    tv_reference_description.setText(userDetails_Groups + "跨校协作组");
                }
            }
        } else if (data.personalSignature) {
            // Job codes 2 and 3 include the area, while 1 and 4 leave it out. Any other code
            // leaves the description unset.
            switch (data.creatorJobCode) {
                case 2:
                    tv_reference_description.setText(userDetails_userName + job + userDetails_school + userDetails_area);
                    break;
                case 3:
                    tv_reference_description.setText(userDetails_userName + job + userDetails_school + userDetails_area);
                    break;
                case 1:
                case 4:
                    tv_reference_description.setText(userDetails_userName + job + userDetails_school);
                    break;
            }
        }


        // Maps the opening scope to a label and preloads its default selection. "same-school" asks
        // the presenter to initSchoolList, and successGetSchools is the callback that takes a
        // single default school.
        if (!TextUtils.isEmpty(initialScope)) {
            switch (initialScope) {
                case "self-only":
                    scopeName = "仅自己可见";
                    break;
                case "same-school":
                    scopeName = "全校可见";
                    mPresenter.initSchoolList();
                    ly_userRefSchool.setVisibility(View.VISIBLE);
                    break;
                case "groups":
                    scopeName = "协作组可见";
                    // Fetches the scope list without showing it, only to take the first group as
                    // the default selection.
                    getAssetScopeList(false);
                    ly_userRefCoopGroup.setVisibility(View.VISIBLE);
                    break;
                case "same-subject":
                    scopeName = "仅本校本学科可见";
                    break;
                case "all-public":
                    scopeName = "所有用户可见";
                    break;
                default:
                    break;
            }
            tv_can_see.setText(getIntent().getStringExtra("scopeName"));
        }

        subjectName = getIntent().getStringExtra("subjectName");
        assetTypeName = getIntent().getStringExtra("assetTypeName");
        creatorName = getIntent().getStringExtra("creatorName");
        schoolName = getIntent().getStringExtra("schoolName");
        titleImagePath = getIntent().getStringExtra("titleImagePath");
        title = getIntent().getStringExtra("title");
        iv_reference_title.setText(title);

        // Glide loads the cover only when a path was passed.
        if (titleImagePath != null) {
            Glide.with(this).load(titleImagePath).into(iv_reference_url);
        }


        tv_assetTypeName.setText(assetTypeName + "   " + subjectName);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_default_left:
                AppUtils.getButtonClick("xbdshare_yxqcancel","");
                // Leaving needs confirmation. OK finishes the screen without saving the note.
                confirmDialog = ConfirmDialog.newInstance("", "离开后内容不会被保存 \n是否确认离开?", "离开");
                confirmDialog.show(getFragmentManager(), "showTip");
                confirmDialog.setOnClickOkListener(() -> finish());

                break;

            case R.id.title_default_right:
                AppUtils.getButtonClick("xbdshare_yxqconfirm","");
                //同校
                if ("same-school".equals(effectiveScope())) {
                    if (mSelectSchools.isEmpty()) {

                        ToastManager.showMsg("请选择学校");
                        return;
                    }
                    // 协作组
                } else if ("groups".equals(effectiveScope())) {
                    if (mGroupsLists.isEmpty()) {
                        ToastManager.showMsg("请选择协作组");
                        return;
                    }
                }
                confirmDialog = ConfirmDialog.newInstance("", "内容发布后无法修改 \n是否确认发布?", "发布");
                confirmDialog.show(getFragmentManager(), "showTip");

                confirmDialog.setOnClickOkListener(() -> {

                    // The loading dialog opens only after confirmation. releaseCircleTask's
                    // callbacks close it.
                    showLoadingDialog();
                    releaseCircleTask();

                });

                break;
            case R.id.lL_select_school:
                //选择学校

                mPresenter.getSchoolList();

                break;
            case R.id.lL_select_cooperation:

                // Fetches the user's groups and opens the group picker when both lists are
                // non-empty.
                getUserRefCoopGroup(true);

                break;

            case R.id.lL_can_see:
                // Fetches the scopes and opens the scope picker.
                getAssetScopeList(true);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate.
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Only defers to the base class.
        super.onDismiss(dialog);
    }


    /**
     * With isShow true the scope picker is opened. With false the response is used only to preload
     * the first group as the default. The dialog is built in both cases but shown only when isShow
     * is true.
     */
    private void getAssetScopeList(final boolean isShow) {
        showLoadingDialog();
        JSONObject json = new JSONObject();
        try {
            // Sends initialScope, not the current pick, so the offered scopes depend on the scope
            // the screen opened with.
            json.put("assetScope", initialScope);//权限
            json.put("assetId", ResourceDetailActivity.assetId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = UrlConstant.getUrl("/asset-center/asset/share/scope");
        PostRequest request = HttpUtils.post(url)
                .upString(json.toString(), HttpParams.MEDIA_TYPE_JSON);
        request.tag(requestTag);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {

                Timber.e("===可见范围===" + s);
                dismissDialog();
                NewScopeBean newScopeBean = HttpUtils.gson.fromJson(s, NewScopeBean.class);
                // A null or empty parse result skips everything, including the dialog. Only the
                // loading dialog has already been dismissed.
                if (newScopeBean != null && newScopeBean.getData() != null) {
                    // Takes the first entry keyed "groups" that has groups, and uses its first
                    // group as the default. The break leaves the loop after that match.
                    // getUserRefCoopGroup(false) then seeds purviewGroups without showing the
                    // picker.
                    if (!isShow) {
                        for (NewScopeBean.DataBean itemBean : newScopeBean.getData()) {
                            //协作组
                            if ("groups".equals(itemBean.getKey())) {
                                if (itemBean.getGroups() != null && itemBean.getGroups().size() > 0) {
                                    list = itemBean.getGroups();
                                    tv_cooperation.setText(list.get(0).getGroupName());
                                    // Ids are stored as strings by concatenation. For example,
                                    // group id 42 becomes "42".
                                    mGroupsLists.add("" + list.get(0).getGroupId());
                                    getUserRefCoopGroup(false);
                                    ly_userRefCoopGroup.setVisibility(View.VISIBLE);
                                    break;
                                }
                            }
                        }
                    }

                    BottomListDialog<NewScopeBean.DataBean> listDialog = new BottomListDialog<>(PostShareCircleActivity.this, "可见范围", newScopeBean.getData());
                    listDialog.setCallBack(new BottomListDialog.BottomListDialogCallBack<NewScopeBean.DataBean>() {
                        @Override
                        public boolean isSelect(NewScopeBean.DataBean item) {
                            // This runs once. On the first call, the scope passed in through the
                            // intent (initialScope) is copied into scope, so the intent's scope shows as
                            // selected. The flag is set before the emptiness check, so an empty
                            // initialScope is never retried. After that, picks stored in scope are left
                            // alone.
                            if (!initialScopeApplied){
                                initialScopeApplied=true;
                                if (YXStringUtil.isEmpty(initialScope)){
                                    return false;
                                }
                                scope = initialScope;
                            }
                            if (YXStringUtil.isEmpty(scope)){
                                return false;
                            }
                            return scope.equals(item.getKey());
                        }

                        @Override
                        public String getText(NewScopeBean.DataBean item) {
                            return item.getValue();
                        }

                        @Override
                        public void onSelectListener(NewScopeBean.DataBean item) {
                            // A new scope resets every dependent selection, so schools or groups
                            // from an earlier scope are not sent with it.
                            scope = item.getKey();
                            scopeName = item.getValue();

                            tv_can_see.setText(scopeName);
                            tv_cooperation.setText("");
                            mSelectSchools.clear();
                            mGroupsLists.clear();
                            if (purviewGroups != null) {
                                purviewGroups.clear();
                            }


                            // "same-school" asks the presenter for a default school again.
                            if ("same-school".equals(scope)) {
                                ly_userRefSchool.setVisibility(View.VISIBLE);
                                ly_userRefCoopGroup.setVisibility(View.GONE);
                                mPresenter.initSchoolList();
                            } else if ("groups".equals(scope)) {
                                // "groups" defaults to the entry's first group. If the entry has
                                // no groups, mGroupsLists stays empty and publishing is blocked.
                                if (item.getGroups() != null && item.getGroups().size() > 0) {
                                    list = item.getGroups();
                                    tv_cooperation.setText(list.get(0).getGroupName());
                                    mGroupsLists.add("" + list.get(0).getGroupId());
                                    getUserRefCoopGroup(false);
                                    ly_userRefSchool.setVisibility(View.GONE);
                                    ly_userRefCoopGroup.setVisibility(View.VISIBLE);
                                }

                            } else {
                                ly_userRefSchool.setVisibility(View.GONE);
                                ly_userRefCoopGroup.setVisibility(View.GONE);
                            }
                        }
                    });
                    if (isShow) {
                        listDialog.show();
                    }
                }
            }

            @Override
            public void onError(Exception e, String code, String msg) {
                dismissDialog();
                ToastManager.showMsg(msg);
            }
        });
    }

    @Override
    public void showSchoolDialog(List<SchoolListBean> list) {
        // An empty or null list shows a toast and opens no dialog.
        if (list == null || list.isEmpty()) {
            YXToastUtil.showToast("暂无学校数据，请稍后重试");
            return;
        }
        BottomGridDialog<SchoolListBean> gridDialog = new BottomGridDialog<>(this, "选择学校", list);
        gridDialog.setCallBack(new BottomGridDialog.BottomGridDialogCallBack<SchoolListBean>() {

            @Override
            public void setSelect(SchoolListBean item, boolean autoSelect, int index) {

            }

            @Override
            public boolean isSelect(SchoolListBean item, int index) {
                if (mSelectSchools != null) {
                    return mSelectSchools.contains(item);
                } else {
                    return index == 0;
                }
            }

            @Override
            public String getText(SchoolListBean item) {
                return item.getSchoolName();
            }

            @Override
            public void onSelectListener(List<SchoolListBean> selectResult, List<SchoolListBean> allData) {
                // Replaces the selection wholesale. An empty result clears it, which then blocks
                // publishing under "same-school".
                mSelectSchools.clear();
                if (selectResult != null && selectResult.size() > 0) {
                    mSelectSchools.addAll(selectResult);
                }
                updateSchoolState();
            }
        });
        gridDialog.show();
    }

    /**
     * One school shows its name and two or more show a count. For example, three schools give
     * "已选3个学校". None clears the label.
     */
    private void updateSchoolState() {
        if (mSelectSchools.size() == 1) {
            tv_school.setText(mSelectSchools.get(0).getSchoolName());

        } else if (mSelectSchools.size() > 1) {
            tv_school.setText(String.format("已选%d个学校", mSelectSchools.size()));
        } else {
            tv_school.setText(null);
        }
    }

    @Override
    public void successGetSchools(SchoolListBean schoolListBean) {
        // Takes a single default school and replaces any earlier selection. A null result is
        // ignored.
        if (schoolListBean == null) return;
        mSelectSchools.clear();
        mSelectSchools.add(schoolListBean);
        updateSchoolState();
    }

    @Override
    public void failGetSchools(String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastManager.showMsg(message);
        }
    }
    //选择协作组

    private void getUserRefCoopGroup(final boolean isShow) {
        showLoadingDialog();
        String url = UrlConstant.getUrl("/user-hub/coopGroup/userRefCoopGroups");
        PostRequest request = HttpUtils.post(url);
        request.tag(requestTag);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                dismissDialog();
                UserRefCoopGroupBean userRefCoopGroupBean = HttpUtils.gson.fromJson(s, UserRefCoopGroupBean.class);
                // If either list is empty nothing happens, not even a toast. The loading dialog
                // has already been dismissed.
                if (userRefCoopGroupBean.getData() != null && userRefCoopGroupBean.getData().size() > 0
                        && list != null && !list.isEmpty()) {
                    // With no selection recorded yet, this seeds the first group from list,
                    // matching the default id already in mGroupsLists.
                    if (purviewGroups==null||purviewGroups.size()==0){
                        purviewGroups = new ArrayList<>();
                        PurviewGroupsBean purviewGroupsBean = new PurviewGroupsBean();
                        // list holds at least one group from the scope response here.
                        purviewGroupsBean.setGroupId(list.get(0).getGroupId());
                        purviewGroupsBean.setGroupName(list.get(0).getGroupName());
                        purviewGroups.add(purviewGroupsBean);
                    }

                    // The picker shows the groups from the scope response (list); it is built
                    // only when both that list and the user-ref response are non-empty.
                    BottomGridDialog<CoopGroupBean> gridDialog = new BottomGridDialog<>(PostShareCircleActivity.this, "选择协作组", list);
                    gridDialog.setCallBack(new BottomGridDialog.BottomGridDialogCallBack<CoopGroupBean>() {
                        @Override
                        public void setSelect(CoopGroupBean item, boolean autoSelect, int index) {

                        }

                        @Override
                        public boolean isSelect(CoopGroupBean item, int index) {
                            if (purviewGroups == null) return false;
                            if (purviewGroups.size() == 0) return false;
                            for (PurviewGroupsBean purviewGroupsBean : purviewGroups) {
                                // Marks an item as selected when its group id matches any recorded
                                // pair.
                                if (purviewGroupsBean.getGroupId() == item.getGroupId()) {
                                    return true;
                                }
                            }
                            return false;
                        }

                        @Override
                        public String getText(CoopGroupBean item) {
                            return item.getGroupName();
                        }

                        @Override
                        public void onSelectListener(List<CoopGroupBean> selectResult, List<CoopGroupBean> allData) {
                            // An empty result falls back to the first group from list, re-adding
                            // its id. For example, if the user unticks every group, the default id
                            // is re-added, the loop below adds nothing and purviewGroups ends up
                            // empty. The next fetch then reseeds it with that default.
                            if (selectResult == null) return;
                            mGroupsLists.clear();
                            if (selectResult.size() == 0) {
                                tv_cooperation.setText(list.get(0).getGroupName());
                                mGroupsLists.add("" + list.get(0).getGroupId());
                            } else if (selectResult.size() == 1) {
                                tv_cooperation.setText(selectResult.get(0).getGroupName());
                            } else {
                                tv_cooperation.setText("已选" + selectResult.size() + "个协作组");
                            }

                            // purviewGroups is rebuilt from the picked groups, and each picked id
                            // is appended to mGroupsLists in the same pass.
                            purviewGroups = new ArrayList<>();
                            for (CoopGroupBean coopGroupBean : selectResult) {
                                PurviewGroupsBean purviewGroupsBean = new PurviewGroupsBean();
                                purviewGroupsBean.setGroupId(coopGroupBean.getGroupId());
                                mGroupsLists.add("" + coopGroupBean.getGroupId());
                                purviewGroupsBean.setGroupName(coopGroupBean.getGroupName());
                                purviewGroups.add(purviewGroupsBean);
                            }
                        }
                    });
                    if (isShow) {
                        gridDialog.show();
                    }
                }
            }

            @Override
            public void onError(Exception e, String code, String msg) {
                // On failure no picker opens and the server message is shown.
                dismissDialog();
                ToastManager.showMsg(msg);
            }
        });

    }
}
