/*
 * Builds the form for adding or editing an activity step made of uploaded files, then publishes it
 * to the course-center media endpoint. A step's initial state comes from intent extras written by
 * the static invoke overloads: a material list, an existing step bean, or an asset type with its
 * name. onCreate and initUI copy that state into fields and views. The material list in the
 * adapter is changed by the material library result, the delete callback, and asset-type events
 * arriving over RxBus. On submit the form is validated, then addMedia posts the JSON and
 * broadcasts refresh events on success.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actresouce.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.luck.picture.lib.tools.DoubleUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.suke.widget.SwitchButton;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.FullyLinearLayoutManager;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.bean.response.GetMediaDetailResponse;
import com.lanvonix.shangxueyuan.business.active_step.adapter.ActiveDoTaskMaterialAdapter;
import com.lanvonix.shangxueyuan.business.active_step.file.event.SegmentFileEditEvent;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.activity.ActSelectAssetTypeActivity;
import com.lanvonix.shangxueyuan.business.actmanage.refresh.RefreshActLinkDetail;
import com.lanvonix.shangxueyuan.business.actmanage.refresh.RefreshSelectAssetType;
import com.lanvonix.shangxueyuan.business.me.dialog.LeaveDialog;
import com.lanvonix.shangxueyuan.business.schooldresource.bean.DesignFileBean;
import com.lanvonix.shangxueyuan.common.bean.MaterialBean;
import com.lanvonix.shangxueyuan.component.material_library.activity.MaterialLibraryActivity;
import com.lanvonix.shangxueyuan.component.material_library.entity.MaterialConfigEntity;
import com.lanvonix.shangxueyuan.component.material_library.util.MaterialTabListDataUtil;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.AppUtils;
import com.lanvonix.shangxueyuan.util.BrandUtils;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself with RxBus in onCreate and unregisters in onDestroy, so onEvent only receives
 * asset-type selections while this screen exists.
 */
public class AddResourcesActivity extends LanvonixBaseActivity implements View.OnClickListener, ActiveDoTaskMaterialAdapter.OnDeleteListener {
    public static final int REQUEST_CODE = 0x100;
    @BindView(R.id.tv_back)
    TextView mBackView;
    @BindView(R.id.submit_btn)
    TextView mSubmitBtn;
    @BindView(R.id.actvity_title)
    TextView mActivityTitle;
    @BindView(R.id.step_name)
    TextView mTvStepName;
    @BindView(R.id.step_discription)
    TextView mTvStepDiscription;
    @BindView(R.id.sbtn_download)
    SwitchButton sbtn_download;
    @BindView(R.id.sBtn_check_comment)
    SwitchButton sBtn_check_comment;
    @BindView(R.id.sbtn_check)
    SwitchButton sbtn_check;
    @BindView(R.id.tv_file_type)
    TextView tv_file_type;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.ll_file_type)
    LinearLayout ll_file_type;
    @BindView(R.id.ll_add)
    LinearLayout ll_add;
    @BindView(R.id.rv_material)
    RecyclerView rv_material;
    /**
     * Key of the chosen asset type, sent as "assetType" in addMedia; set from the step bean, the
     * childAssetType extra, or a RefreshSelectAssetType event.
     */
    String tabKey;
    /**
     * Display name of the chosen asset type; submit rejects an empty value when the file-type row
     * is required, so it doubles as the "type chosen" flag.
     */
    String tabName = "";
    String parentAssetType = "";
    private ActiveDoTaskMaterialAdapter mMaterialAdapter;
    /**
     * Materials to publish; addMedia turns each entry into one id in "materialIds", so this must
     * match what the adapter shows.
     */
    private List<MaterialBean> mMaterialBean;
    /**
     * Request code passed to the material library and matched in onActivityResult.
     */
    private static final int SELECT_MATERIAL = 0x102;
    /**
     * Segment type sent as "segmentType"; "audio_only" and "video_only" are folded into "video",
     * and isFile overrides it with "file" at publish time.
     */
    private String mType;
    private GetMediaDetailResponse.DataBean mStepBean;
    private boolean mAllowDownload;
    private boolean mAllowReply;
    private boolean mAllowView;
    /**
     * When true, addMedia sends "file" as the segment type whatever type the caller passed.
     */
    boolean isFile;
    private String mStepName;
    private String mStepDiscription;
    /**
     * Course the step belongs to; defaults to 0 when the launching intent carries no courseId.
     */
    private long mCourseId;

    public static void invoke(Activity context, String type) {
        Intent intent = new Intent(context, AddResourcesActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public static void invoke(Context context, String type, long courseId, ArrayList<MaterialBean> materialBeans) {
        Intent intent = new Intent(context, AddResourcesActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("courseId", courseId);
        intent.putExtra("materialBean", materialBeans);
        context.startActivity(intent);
    }

    public static void invoke(Context context, String type, long courseId, ArrayList<MaterialBean> materialBeans, boolean isFile) {
        Intent intent = new Intent(context, AddResourcesActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("courseId", courseId);
        intent.putExtra("materialBean", materialBeans);
        intent.putExtra("isFile", isFile);
        context.startActivity(intent);
    }

    /**
     * Edit entry point: the step bean supplies the title, description, switches, asset type and
     * materials, and its segmentId is sent so the server updates that step.
     */
    public static void invoke(Context context, String type, long courseId, GetMediaDetailResponse.DataBean stepBean) {
        Intent intent = new Intent(context, AddResourcesActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("courseId", courseId);
        intent.putExtra("stepBean", stepBean);
        context.startActivity(intent);
    }

    /**
     * Opens the form with an asset type already chosen; the list is written to the "listAssetFile"
     * extra, which onCreate never reads, so only the type, name and parent type take effect.
     */
    public static void invoke(Context context, String parentAssetType, String assetType, String assetTypeName
            , List<DesignFileBean> listAssetFile, String type, long courseId) {
        Intent intent = new Intent(context, AddResourcesActivity.class);
        intent.putExtra("parentAssetType", parentAssetType);
        intent.putExtra("childAssetType", assetType);
        intent.putExtra("tabName", assetTypeName);
        intent.putExtra("listAssetFile", (Serializable) listAssetFile);
        intent.putExtra("type", type);
        intent.putExtra("courseId", courseId);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_document);
        AppUtils.getBrowsePage("t_app/pages/editactivitylink");
        ButterKnife.bind(this);
        RxBus.getDefault().register(this);
        // An explicit "materialBean" extra takes priority; the step bean's own material list is
        // used only when no list was passed.
        mMaterialBean = (List<MaterialBean>) (ArrayList) getIntent().getSerializableExtra("materialBean");
        mStepBean = (GetMediaDetailResponse.DataBean) getIntent().getSerializableExtra("stepBean");
        if (mStepBean != null) {
            if (mMaterialBean == null) {
                mMaterialBean = mStepBean.getMaterialVOList();
            }
        }
        if (mStepBean != null && !TextUtils.isEmpty(mStepBean.getAssetTypeName())) {
            tv_file_type.setText(mStepBean.getAssetTypeName());
            tabKey = mStepBean.getAssetType();
            tabName = mStepBean.getAssetTypeName();
        }
        // Applied after the step bean's type, so a "tabName" extra overrides it; e.g. a bean typed
        // "A" launched with tabName "B" shows and submits "B" with the childAssetType key.
        String extraTabName = getIntent().getStringExtra("tabName");
        if (!TextUtils.isEmpty(extraTabName)) {
            tv_file_type.setText(extraTabName);
            tabKey = getIntent().getStringExtra("childAssetType");
            tabName = extraTabName;
        }
        if (getIntent().getStringExtra("parentAssetType") != null) {
            parentAssetType = getIntent().getStringExtra("parentAssetType");
        }
        mType = getIntent().getStringExtra("type");
        isFile = getIntent().getBooleanExtra("isFile", false);
        // Audio-only and video-only pickers publish as one "video" segment type; e.g. "audio_only"
        // becomes "video" before anything reads mType.
        if ("audio_only".equals(mType) || "video_only".equals(mType)) {
            mType = "video";
        }
        mCourseId = getIntent().getLongExtra("courseId", 0);
        // The file-type row is hidden when the first component exists; otherwise it shows only if
        // the second exists, and the same pair of checks decides in onClick whether a type is
        // required.
        if (BrandUtils.isExistsComponent("ACTIVITY_MODULE", "BASE_COMPONENT")) {
            ll_file_type.setVisibility(View.GONE);
        } else {
            if (BrandUtils.isExistsComponent("RESOURCE_MODULE", "ACTIVITY_RESULT_COMPONENT")) {
                ll_file_type.setVisibility(View.VISIBLE);
            } else {
                ll_file_type.setVisibility(View.GONE);
            }
        }
        // Must run before initUI, because initUI calls addMaterial, which uses the adapter and
        // RecyclerView created here.
        initMaterialRecyclerView();
        initUI();
        mBackView.setOnClickListener(this);
        mSubmitBtn.setOnClickListener(this);
        tv_file_type.setOnClickListener(this);
        ll_add.setOnClickListener(this);
        mMaterialAdapter.setOnDeleteListener(this);
        mTvStepName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires when the length reaches 50, not only beyond it: at exactly 50 characters
                // 50 - 50 = 0 and the warning toast shows. It only warns and never trims the text.
                if ((50 - s.length()) <= 0) {
                    ToastManager.showMsg("环节名称不能超过50字");
                }
            }
        });
        mTvStepDiscription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same check as the name field with a 500-character threshold, warning at 500 and
                // above without cutting the text.
                if ((500 - s.length()) <= 0) {
                    ToastManager.showMsg("环节说明不能超过500字");
                }
            }
        });
    }

    /**
     * Uses FullyLinearLayoutManager so the list sizes to all its rows inside the surrounding
     * ScrollView.
     */
    private void initMaterialRecyclerView() {
        rv_material = (RecyclerView) findViewById(R.id.rv_material);
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_material.setLayoutManager(layoutManager);
        mMaterialAdapter = new ActiveDoTaskMaterialAdapter(this);
        rv_material.setAdapter(mMaterialAdapter);
    }

    /**
     * A new step starts with download and reply on and in-progress viewing off; an edited step
     * takes all three switches plus title and description from the bean.
     */
    private void initUI() {
        mActivityTitle.setText("添加文件");
        addMaterial(mMaterialBean);
        if (mStepBean == null) {
            mAllowDownload = true;
            mAllowReply = true;
            mAllowView = false;
        } else {
            mAllowDownload = mStepBean.isAllowDownload();
            mAllowReply = mStepBean.isAllowReply();
            mAllowView = mStepBean.isViewInProgress();
            mStepName = mStepBean.getTitle();
            mStepDiscription = mStepBean.getDescription();
            mTvStepName.setText(mStepName);
            mTvStepDiscription.setText(mStepDiscription);
        }
        sbtn_download.setChecked(mAllowDownload);
        // Each switch writes straight into its field, and addMedia reads the field, so the payload
        // carries the state at submit time.
        sbtn_download.setOnCheckedChangeListener((sBttton, isChecked) -> {
            mAllowDownload = isChecked;
            sbtn_download.setChecked(isChecked);
        });
        sBtn_check_comment.setChecked(mAllowReply);
        sBtn_check_comment.setOnCheckedChangeListener((sBttton, isChecked) -> {
            mAllowReply = isChecked;
            sBtn_check_comment.setChecked(isChecked);
        });
        sbtn_check.setChecked(mAllowView);
        sbtn_check.setOnCheckedChangeListener((sBttton, isChecked) -> {
            mAllowView = isChecked;
            sbtn_check.setChecked(isChecked);
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                AppUtils.getButtonClick("activitylink_cancel", "t_app/pages/editactivitylink");
                leaveDialog(this);
                break;
            case R.id.submit_btn:
                AppUtils.getButtonClick("activitylink_comfirm", "t_app/pages/editactivitylink");
                // Drops a second tap arriving in quick succession so a double tap cannot publish
                // twice.
                if (DoubleUtils.isFastDoubleClick()) {
                    return;
                }
                // Text is read into the fields here because addMedia sends the fields, not the
                // views.
                mStepName = mTvStepName.getText().toString();
                mStepDiscription = mTvStepDiscription.getText().toString();
                if (TextUtils.isEmpty(mStepName)) {
                    ToastManager.showMsg("请填写环节名称");
                    // Scrolls to the top so the empty name field is on screen next to the warning.
                    scrollView.scrollTo(0, 0);
                    return;
                }
                // Checks the adapter count rather than mMaterialBean, because deletions change the
                // adapter's data.
                if (mMaterialAdapter.getItemCount() == 0) {
                    ToastManager.showMsg("至少要上传一个文件");
                    return;
                }
                // Mirrors the visibility rule in onCreate: a file type is required only when the
                // file-type row is shown.
                if (BrandUtils.isExistsComponent("ACTIVITY_MODULE", "BASE_COMPONENT")) {
                } else {
                    if (BrandUtils.isExistsComponent("RESOURCE_MODULE", "ACTIVITY_RESULT_COMPONENT")) {
                        if (TextUtils.isEmpty(tabName)) {
                            ToastManager.showMsg("请选择文件类型");
                            return;
                        }
                    }
                }
                // The loading dialog shown here is dismissed in both the success and error
                // callbacks of addMedia.
                showLoadingDialog();
                addMedia();
                break;
            case R.id.tv_file_type:
                // The chosen type comes back through RxBus as a RefreshSelectAssetType handled in
                // onEvent, not through onActivityResult.
                ActSelectAssetTypeActivity.invoke(this, tabName, parentAssetType);

                break;
            case R.id.ll_add:
                MaterialConfigEntity entity = new MaterialConfigEntity();
                // Caps the picker at 100, the same limit addMaterial enforces on the returned
                // list.
                entity.setMaxSelectSize(100);
                MaterialLibraryActivity.invokeForResult(SELECT_MATERIAL, this,
                        MaterialTabListDataUtil.getSelectLinkFileTabList(mMaterialAdapter.getData()), entity);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the material picker's result is handled; a cancel leaves the current list
        // untouched.
        if (requestCode == SELECT_MATERIAL) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<MaterialBean> materialBeans = (ArrayList<MaterialBean>) data.getSerializableExtra("SELECTED_LIST");
                // Combines the adapter's current list with the returned selection through
                // getOrderList, and the result replaces mMaterialBean before it is shown.
                mMaterialBean = MaterialTabListDataUtil.getOrderList((ArrayList)mMaterialAdapter.getData(),materialBeans);
                addMaterial(mMaterialBean);
            }
        }
    }


    private void addMedia() {
        JSONObject jsonObject = new JSONObject();
        try {
            // isFile is applied here rather than in onCreate, so the "video" folding above is
            // overridden only in the payload.
            if (isFile) {
                mType = "file";
            }
            jsonObject.put("segmentType", mType);
            jsonObject.put("allowDownload", mAllowDownload);
            jsonObject.put("allowReply", mAllowReply);
            jsonObject.put("courseId", mCourseId);
            // segmentId is sent only when editing an existing step; without it the request carries
            // no step id.
            if (mStepBean != null) {
                jsonObject.put("segmentId", mStepBean.getSegmentId());
            }
            jsonObject.put("description", mStepDiscription);
            JSONArray jsonArray = new JSONArray();
            // Sends ids in list order; e.g. materials with ids 7 and 9 become "materialIds":[7,9].
            for (MaterialBean bean : mMaterialBean) {
                jsonArray.put(bean.getMaterialId());
            }
            jsonObject.put("materialIds", jsonArray);
            jsonObject.put("title", mStepName);
            jsonObject.put("viewInProgress", mAllowView);
            if (BrandUtils.isExistsComponent("RESOURCE_MODULE", "ACTIVITY_RESULT_COMPONENT")) {
                jsonObject.put("assetType", tabKey);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.post(UrlConstant.getUrl("/course-center/media/publish"))
                .tag(requestTag)
                .upString(jsonObject.toString(), HttpParams.MEDIA_TYPE_JSON)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        // Refresh events go out before the screen closes: RxBus always, and
                        // EventBus with the segment id only when an existing step was edited.
                        RxBus.getDefault().post(new RefreshActLinkDetail());//发布环节成功后通知刷新环节详情
                        if (mStepBean != null) {
                            EventBus.getDefault().post(new SegmentFileEditEvent(mStepBean.getSegmentId()));
                        }
                        dismissDialog();
                        AddResourcesActivity.this.finish();
                    }

                    // The screen stays open on error, so the user can retry with the same input.
                    @Override
                    public void onError(Exception e, String code, String msg) {
                        super.onError(e, code, msg);
                        dismissDialog();
                        ToastManager.showMsg(msg);
                    }
                });
    }

    /**
     * Routes the system back button through the same confirmation dialog as the back button in the
     * title bar.
     */
    @Override
    public void onBackPressed() {
        leaveDialog(this);
    }

    /**
     * Confirming finishes the activity without saving anything; dismissing the dialog keeps the
     * form as it is.
     */
    private void leaveDialog(Activity context) {
        LeaveDialog dialog = new LeaveDialog(context);
        dialog.setOkText("离开");
        dialog.setContent("离开后无法找回内容");
        dialog.setOnPositiveListener(v -> {
            context.finish();
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    /**
     * Lists longer than 100 are refused with a toast and the adapter keeps its old data. A null or
     * empty list hides the RecyclerView but is still handed to the adapter.
     */
    private void addMaterial(List<MaterialBean> materialBeans) {
        if (materialBeans != null && materialBeans.size() > 100) {
            ToastManager.showMsg("最多可以添加100个");
            return;
        }
        if (materialBeans == null || materialBeans.size() == 0) {
            rv_material.setVisibility(View.GONE);
        } else {
            rv_material.setVisibility(View.VISIBLE);
        }
        mMaterialAdapter.setData(materialBeans);
        mMaterialAdapter.notifyDataSetChanged();
    }


    /**
     * Runs on the main thread because it updates tv_file_type; events missing a type name or
     * parent type are ignored, so the previous choice stays.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshSelectAssetType refreshSelectAssetType) {
        if (TextUtils.isEmpty(refreshSelectAssetType.typeName) || TextUtils.isEmpty(refreshSelectAssetType.parentAssetType)) {
            return;
        }
        tv_file_type.setText(refreshSelectAssetType.typeName);
        tabName = refreshSelectAssetType.typeName;
        tabKey = refreshSelectAssetType.tabKey;
        parentAssetType = refreshSelectAssetType.parentAssetType;
    }

    /**
     * Removes only the first entry whose id matches, then points mMaterialBean at the adapter's
     * data so addMedia sends the remaining ids.
     */
    @Override
    public void onMaterialDelete(MaterialBean bean) {
        if (mMaterialAdapter.getItemCount() != 0) {
            List<MaterialBean> data = mMaterialAdapter.getData();
            mMaterialBean = mMaterialAdapter.getData();
            for (int i = 0; i < data.size(); i++) {
                if (bean.getMaterialId() == data.get(i).getMaterialId()) {
                    data.remove(i);
                    mMaterialAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
        // Hides the list once the last material is deleted, matching how addMaterial treats an
        // empty list.
        if (mMaterialAdapter.getItemCount() != 0) {
            rv_material.setVisibility(View.VISIBLE);
        } else {
            rv_material.setVisibility(View.GONE);
        }
    }
}
