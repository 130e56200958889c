/*
 * Lets a teacher compose and publish a resource asset: a title, attached library files, a body,
 * and classification data such as stage, subject, edition, volume, chapter, round, tags,
 * visibility scope, collaboration groups and signature options. The body is either rich text in a
 * bundled web editor or a list of paragraph sections with images, and only lesson notes and
 * teaching designs may use sections. On create the screen renders defaults, then loads the saved
 * draft for a new asset or the detail of an existing one into shared fields, and updateDraft
 * pushes those fields into the views. Dialogs, child screens and upload events write the same
 * fields and raise isModify. assetPublish serialises everything into one JSON body and posts it as
 * a draft save, a new publish or a modify; the autosave timer and the leave dialog use draft mode.
 */
package com.lanvonix.shangxueyuan.business.schooldresource.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.EventEntity;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.FullyLinearLayoutManager;
import com.lanvonix.lib.yx_basic_library.util.YXDateFormatUtil;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.lib.yx_basic_library.util.YXStringUtil;
import com.lanvonix.lib.yx_basic_library.util.keyboard.KeyboardUtils;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.bean.StringStatusBean;
import com.lanvonix.shangxueyuan.bean.SubjectBean;
import com.lanvonix.shangxueyuan.bean.TeacherInfo;
import com.lanvonix.shangxueyuan.business.active_step.adapter.ActiveDoTaskMaterialAdapter;
import com.lanvonix.shangxueyuan.business.active_step.util.MaterialSelectUtil;
import com.lanvonix.shangxueyuan.business.cooperation.bean.UserRefCoopGroupBean;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.dialog.TimePicker1;
import com.lanvonix.shangxueyuan.business.login.activity.adapter.SubjectGridAdapter;
import com.lanvonix.shangxueyuan.business.releasenotice.event.UploadEvent;
import com.lanvonix.shangxueyuan.business.releasetask.adapter.ImageListAdapter;
import com.lanvonix.shangxueyuan.business.releasetask.dialog.ConfirmDialog;
import com.lanvonix.shangxueyuan.business.schooldresource.bean.DesignFileBean;
import com.lanvonix.shangxueyuan.business.schooldresource.bean.DetailsBean;
import com.lanvonix.shangxueyuan.business.schooldresource.bean.HeatTagBean;
import com.lanvonix.shangxueyuan.business.schooldresource.bean.IdNameBean;
import com.lanvonix.shangxueyuan.business.schooldresource.bean.KeyValueBean;
import com.lanvonix.shangxueyuan.business.schooldresource.bean.PurviewGroupsBean;
import com.lanvonix.shangxueyuan.business.schooldresource.bean.ResourceDraftBean;
import com.lanvonix.shangxueyuan.business.schooldresource.bean.ScopeBean;
import com.lanvonix.shangxueyuan.business.schooldresource.fragment.PublishRichFragment;
import com.lanvonix.shangxueyuan.business.schooldresource.refresh.RefreshList;
import com.lanvonix.shangxueyuan.common.bean.MaterialBean;
import com.lanvonix.shangxueyuan.component.material_library.activity.MaterialLibraryActivity;
import com.lanvonix.shangxueyuan.component.material_library.entity.MaterialConfigEntity;
import com.lanvonix.shangxueyuan.component.material_library.util.MaterialTabListDataUtil;
import com.lanvonix.shangxueyuan.customerviews.BottomGridDialog;
import com.lanvonix.shangxueyuan.customerviews.BottomListDialog;
import com.lanvonix.shangxueyuan.customerviews.ChapterSelectDialog;
import com.lanvonix.shangxueyuan.customerviews.GradeSelectDialog;
import com.lanvonix.shangxueyuan.customerviews.LabelsView;
import com.lanvonix.shangxueyuan.customerviews.PublicLoadLayout;
import com.lanvonix.shangxueyuan.customerviews.RoundCornerDialog;
import com.lanvonix.shangxueyuan.customerviews.webview.WebViewFragment;
import com.lanvonix.shangxueyuan.data.source.local.LocalDataSource;
import com.lanvonix.shangxueyuan.data.source.remote.RemoteDataSource;
import com.lanvonix.shangxueyuan.db.UserInfoManager;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.http.callback.DealCallBack;
import com.lanvonix.shangxueyuan.logic.UploadAliyunManager;
import com.lanvonix.shangxueyuan.util.AppUtils;
import com.lanvonix.shangxueyuan.util.EditTextManger;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.NoFastClickUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Serves as its own click, radio-group and attachment-delete listener, so top-level view taps land
 * in onClick, tab switches in onCheckedChanged and attachment removals in onMaterialDelete. Nearly
 * all editor state lives in fields that network callbacks, dialogs and result handlers write and
 * that updateDraft and assetPublish read.
 */
public class DesignPublishActivity extends LanvonixBaseActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, ActiveDoTaskMaterialAdapter.OnDeleteListener {

    /**
     * Main-thread Handler created in onCreate before initView runs, because initView, addSection
     * and the autosave timer all post to it. onDestroy clears its queue and sets it to null, so
     * code on the Timer thread checks it for null first.
     */
    Handler handler;
    /**
     * Signature settings round-trip through PublishMoreSettingActivity and are restored from the
     * draft or detail response; assetPublish sends the group id and name only when
     * signatureGroupId is above zero.
     */
    boolean groupSignature;//团队签名
    long signatureGroupId;//协作组Id
    String signatureGroupName;//协作组名称
    /**
     * Hot tags from the tag endpoint; updateTagView and getHotTag show the hot tag row only while
     * this list is non-empty and no tag has been chosen.
     */
    List<String> hotTags;//热门标签

    /**
     * Absolute path of the file handed to the camera app. It is written to the saved state and
     * read back in onCreate, so the camera result (request 909) can still name the photo if the
     * activity was recreated while the camera was open.
     */
    protected String cameraPath;
    /**
     * Subscription for the subject list request; getSubjectList disposes the previous one before
     * starting another, and onDestroy disposes it.
     */
    private Disposable mDisposable;
    /**
     * Stays false unless the draft, the detail or the more-settings screen supplies a value; sent
     * as the downloaded flag on every save.
     */
    boolean downloaded;//下载开关
    RxPermissions rxPermissions;
    /**
     * Assigned only from the detail response when that value is non-null, and sent by assetPublish
     * only while positive.
     */
    long specialistContentId;

    /**
     * Autosave timer, created in initView only when no assetId was passed, and cancelled in
     * onDestroy.
     */
    Timer timer;
    private LabelsView hot_labels;
    /**
     * When courseId is non-empty, assetPublish sends it with courseName as activityId and
     * activityTitle.
     */
    String courseId;//关联活动Id
    String courseName;//关联活动名称
    /**
     * Attachment list that assetPublish serialises. It starts from the intent extra, may be taken
     * from the draft or detail, and is rebuilt from the adapter after every library pick or
     * delete, so it mirrors what mMaterialAdapter shows.
     */
    List<DesignFileBean> assetFiles;//资源文件
    private LinearLayout lL_change_mode;
    private TextView tv_mode;
    private EditText edt_title;
    private LinearLayout lL_file_list;
    private RecyclerView recycler;
    private LinearLayout ll_add_file;
    private LinearLayout lL_rich_mode;
    private LinearLayout lL_normal_mode;
    private LinearLayout lL_section;
    private LinearLayout ll_add_section;
    private LinearLayout lL_information;
    private LinearLayout lL_date;
    private TextView tv_date;
    private LinearLayout lL_teacher;
    private EditText ed_teacher;
    private ImageView iv_teacher;
    private LinearLayout lL_class;
    private TextView tv_class;
    private LinearLayout lL_stage;
    private TextView tv_stage;
    private LinearLayout lL_subject;
    TextView tv_subject;
    private LinearLayout lL_exam_grade;
    private TextView tv_exam_grade;
    private LinearLayout lL_round;
    private TextView tv_round_tip;
    private TextView tv_round;
    private LinearLayout lL_book;
    private TextView tv_book_tip;
    TextView tv_book;
    private LinearLayout lL_grade;
    private TextView tv_grade_tip;
    TextView tv_grade;
    LinearLayout lL_unit;
    private TextView tv_unit_tip;
    TextView tv_unit;
    private ImageView iv_unit;
    private LinearLayout lL_add_tag;
    private TextView tv_tag_tip;
    private LabelsView select_labels;
    private TextView tv_add_tag;
    private LinearLayout lL_hot_tag;
    private LinearLayout lL_can_see;
    private TextView tv_can_see;
    private LinearLayout lL_select_cooperation;
    private TextView tv_cooperation;
    private LinearLayout lL_more_setting;
    private LinearLayout lL_summary;
    private ScrollView scroll_summary;
    private LinearLayout lL_activity;
    private RelativeLayout lL_top;
    private TextView tv_cancel;
    private RadioGroup radioGroup;
    private RadioButton rdb_summary;
    private RadioButton rdb_information;
    private TextView tv_publish;
    /**
     * Inflated paragraph views in display order. Each view's tag holds its ImageListAdapter, and
     * the view's hashCode is the section key stored in currentUploadSectionId,
     * currentMaterialSectionId and currentLookImageSectionId and sent as the upload tag.
     */
    List<View> sectionList = new ArrayList<>();
    /**
     * Chosen tags. An AddTagActivity result replaces the whole list, loading a draft or detail
     * replaces it only when those carry tags, and assetPublish iterates it on every save.
     */
    private ArrayList<String> tagList = new ArrayList<>();//以前选的标签

    /**
     * Request codes for startActivityForResult; the camera (909), gallery (910) and library-image
     * (10001) flows use literal codes that onActivityResult matches directly.
     */
    private final int ADD_TAG_REQUEST = 0X10F9;//添加标签
    private final int MODIFY_FILE_REQUEST = 0X1005 ;
    private final int MORE_SETTING_REQUEST = 0X10B3;//更多设置
    private final int SELECT_TEACHER_REQUEST = 0X10FA;//选择老师监听
    private final int SELECT_MATERIAL = 0X1139;
    private final int SELECT_IMAGE_FROM_MATERIAL = 0X1155;

    /**
     * Cap on attached library files, applied to the picker's selection size and checked again in
     * addMaterial.
     */
    public static final int MAX_FILE_COUNT = 100;
    /**
     * Cap on images summed over every section, not per section: with sections holding 20, 20 and 5
     * images, getHaveAddedImageCount returns 45 and the gallery allows 5 more picks.
     */
    public static final int MAX_UPLOAD_IMAGE_COUNT = 50;

    /**
     * Top-level category strings sent as parentAssetType. They decide which metadata rows
     * updateBookView shows, the tab label for the OTHER child type, and which required-field
     * checks assetPublish runs before publishing.
     */
    public interface ParentAssetType {
        String TEACHING = "teaching";//同步
        String EXAMINATION_PAPER = "examination-paper";//试卷
        String COLLEGE_EXAM = "college-exam";//高考
        String TEACHING_RESEARCH = "teaching-research";//教研
    }

    /**
     * Second-level type strings sent as assetType. Only NOTE and TEACHING_DESIGN get the
     * paragraph-section editor and the mode switch; initView, getDraft and getResourceDetail force
     * every other value into rich-text mode.
     */
    public interface ChildAssetType {
        String NOTE = "note";//教案
        String COURSEWARE = "courseware";//课件
        String VIDEO_MICRO_COURSE = "video-micro-course";//视频微课
        String MATERIAL = "material";//素材资源
        String MIDTERM = "midterm";//期中
        String FINAL_EXAM = "final-exam";//期末
        String MONTHLY_TEST = "monthly-test";//月考
        String UNIT_DETECTION = "unit-detection";//单元检测
        String CLASSROOM_TEST = "classroom-test";//课间测验
        String SPECIAL_EXAM = "special-exam";//专题
        String SIMULATION_EXAM = "simulation-exam";//模拟
        String TEACHING_MATERIAL_UNDERSTANDING = "teaching-material-understanding";//中考-教材理解
        String REAL_EXAM = "real-exam";//真题
        String LESSON = "lesson";//教案
        String THEME_RESEARCH = "theme-research";//课题研究
        String OTHER = "other";//其他
        String TEACHING_DESIGN = "teaching-design";//教学设计
    }

    /**
     * Dirty flag read by the autosave timer. Edits, picks and dialog results set it, and only a
     * successful assetPublish response clears it, so a failed autosave is attempted again on the
     * next tick.
     */
    boolean isModify = false;//是否有编辑过（没编辑过不需要保存草稿）
    /**
     * Label for the summary tab; defaulted in onCreate and replaced for the OTHER child type in
     * initView.
     */
    String tabName = "";

    /**
     * Entry point for a new asset: no assetId is passed, so onCreate loads the saved draft,
     * autosave runs and leaving saves a draft. The file list goes in as a Serializable extra by
     * cast, so the list passed must be of a type that implements Serializable or the cast throws.
     */
    public static void invoke(Context context, String parentAssetType,
                              String childAssetType, String tabName,
                              List<DesignFileBean> assetFiles, String courseId, String courseName) {
        Intent intent = new Intent(context, DesignPublishActivity.class);
        intent.putExtra("parentAssetType", parentAssetType);
        intent.putExtra("childAssetType", childAssetType);
        intent.putExtra("tabName", tabName);
        intent.putExtra("listAssetFile", (Serializable) assetFiles);
        intent.putExtra("courseId", courseId);
        intent.putExtra("courseName", courseName);
        context.startActivity(intent);
    }

    String assetId;

    /**
     * Entry point for editing a published asset: the assetId extra makes initView load the asset
     * detail instead of the draft, skips the autosave timer, and sends publish to the modify
     * endpoint.
     */
    public static void invoke(Context context, String parentAssetType, String childAssetType, String tabName, String assetId) {
        Intent intent = new Intent(context, DesignPublishActivity.class);
        intent.putExtra("parentAssetType", parentAssetType);
        intent.putExtra("childAssetType", childAssetType);
        intent.putExtra("tabName", tabName);
        intent.putExtra("assetId", assetId);
        context.startActivity(intent);
    }

    private PublicLoadLayout rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera output path before anything else so a pending capture result can
        // still be matched to its file.
        if (savedInstanceState != null) {
            cameraPath = savedInstanceState.getString("cameraPath");
        }

        handler = new Handler();
        rootView = new PublicLoadLayout(this);
        rootView.setContentView(R.layout.activity_publish_design);
        setContentView(rootView);

        // Registers for the picture library's bus events consumed by onEvent and eventBus;
        // onDestroy unregisters.
        RxBus.getDefault().register(this);

        assetId = getIntent().getStringExtra("assetId");
        parentAssetType = getIntent().getStringExtra("parentAssetType");
        childAssetType = getIntent().getStringExtra("childAssetType");
        tabName = getIntent().getStringExtra("tabName");
        // Unchecked cast of the serialised extra; it is null when the caller used the edit entry
        // point.
        assetFiles = (List<DesignFileBean>) getIntent().getSerializableExtra("listAssetFile");
        courseId = getIntent().getStringExtra("courseId");
        courseName = getIntent().getStringExtra("courseName");

        // An empty tab name falls back to a generic label, which initView may still replace for
        // the OTHER child type.
        if (YXStringUtil.isEmpty(tabName)) {
            tabName = "其他资源";
        }

        // Without a child type nothing is wired: initView switches on this string, and a Java
        // switch on a null String throws, so the screen stays an unbound layout with no loading,
        // timer or permissions object.
        if (YXStringUtil.isEmpty(childAssetType)) {
            return;
        }
        initView();

        rxPermissions = new RxPermissions(this);

        // Reports a page-view analytics event under this page key; the same key tags the cancel
        // and publish taps while the summary tab is visible.
        AppUtils.getBrowsePage("t_app/pages/editrecourse_content");
    }

    /**
     * Binds every view, wires listeners, creates the rich editor and seeds default sections for
     * the child type, then starts loading either the draft or the asset detail. Rendering happens
     * twice: once synchronously through updateDraft with defaults, and again when the network
     * response has filled the fields.
     */
    private void initView() {

        // All views are looked up once here; updateWebHeight and the delayed sizing runnable look
        // some of them up again by id.
        lL_activity = (LinearLayout) findViewById(R.id.lL_activity);
        lL_top = (RelativeLayout) findViewById(R.id.lL_top);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        rdb_summary = (RadioButton) findViewById(R.id.rdb_summary);
        rdb_information = (RadioButton) findViewById(R.id.rdb_information);
        tv_publish = (TextView) findViewById(R.id.tv_publish);
        lL_summary = (LinearLayout) findViewById(R.id.lL_summary);
        scroll_summary = (ScrollView) findViewById(R.id.scroll_summary);
        lL_change_mode = (LinearLayout) findViewById(R.id.lL_change_mode);
        tv_mode = (TextView) findViewById(R.id.tv_mode);
        edt_title = (EditText) findViewById(R.id.edt_title);
        lL_file_list = (LinearLayout) findViewById(R.id.lL_file_list);
        recycler = (RecyclerView) findViewById(R.id.recycler);
        ll_add_file = (LinearLayout) findViewById(R.id.ll_add_file);
        lL_rich_mode = (LinearLayout) findViewById(R.id.lL_rich_mode);
        lL_normal_mode = (LinearLayout) findViewById(R.id.lL_normal_mode);
        lL_section = (LinearLayout) findViewById(R.id.lL_section);
        ll_add_section = (LinearLayout) findViewById(R.id.ll_add_section);
        lL_information = (LinearLayout) findViewById(R.id.lL_information);
        lL_date = (LinearLayout) findViewById(R.id.lL_date);
        tv_date = (TextView) findViewById(R.id.tv_date);
        lL_teacher = (LinearLayout) findViewById(R.id.lL_teacher);
        ed_teacher = (EditText) findViewById(R.id.ed_teacher);
        iv_teacher = (ImageView) findViewById(R.id.iv_teacher);
        lL_class = (LinearLayout) findViewById(R.id.lL_class);
        tv_class = (TextView) findViewById(R.id.tv_class);
        lL_stage = (LinearLayout) findViewById(R.id.lL_stage);
        tv_stage = (TextView) findViewById(R.id.tv_stage);
        lL_subject = (LinearLayout) findViewById(R.id.lL_subject);
        tv_subject = (TextView) findViewById(R.id.tv_subject);
        lL_exam_grade = (LinearLayout) findViewById(R.id.lL_exam_grade);
        tv_exam_grade = (TextView) findViewById(R.id.tv_exam_grade);
        lL_round = (LinearLayout) findViewById(R.id.lL_round);
        tv_round_tip = (TextView) findViewById(R.id.tv_round_tip);
        tv_round = (TextView) findViewById(R.id.tv_round);
        lL_book = (LinearLayout) findViewById(R.id.lL_book);
        tv_book_tip = (TextView) findViewById(R.id.tv_book_tip);
        tv_book = (TextView) findViewById(R.id.tv_book);
        lL_grade = (LinearLayout) findViewById(R.id.lL_grade);
        tv_grade_tip = (TextView) findViewById(R.id.tv_grade_tip);
        tv_grade = (TextView) findViewById(R.id.tv_grade);
        lL_unit = (LinearLayout) findViewById(R.id.lL_unit);
        tv_unit_tip = (TextView) findViewById(R.id.tv_unit_tip);
        tv_unit = (TextView) findViewById(R.id.tv_unit);
        iv_unit = (ImageView) findViewById(R.id.iv_unit);
        lL_add_tag = (LinearLayout) findViewById(R.id.lL_add_tag);
        tv_tag_tip = (TextView) findViewById(R.id.tv_tag_tip);
        select_labels = (LabelsView) findViewById(R.id.select_labels);
        tv_add_tag = (TextView) findViewById(R.id.tv_add_tag);
        lL_hot_tag = (LinearLayout) findViewById(R.id.lL_hot_tag);
        hot_labels = (LabelsView) findViewById(R.id.hot_labels);
        lL_can_see = (LinearLayout) findViewById(R.id.lL_can_see);
        tv_can_see = (TextView) findViewById(R.id.tv_can_see);
        lL_select_cooperation = (LinearLayout) findViewById(R.id.lL_select_cooperation);
        tv_cooperation = (TextView) findViewById(R.id.tv_cooperation);
        lL_more_setting = (LinearLayout) findViewById(R.id.lL_more_setting);

        // The summary pane starts visible and the information pane hidden, matching the first
        // radio button.
        radioGroup.setOnCheckedChangeListener(this);
        lL_summary.setVisibility(View.VISIBLE);
        ll_add_file.setOnClickListener(this);
        lL_information.setVisibility(View.GONE);
        tv_cancel.setOnClickListener(this);
        tv_publish.setOnClickListener(this);
        lL_change_mode.setOnClickListener(this);
        ll_add_section.setOnClickListener(this);
        lL_date.setOnClickListener(this);
        lL_stage.setOnClickListener(this);
        lL_round.setOnClickListener(this);
        lL_subject.setOnClickListener(this);
        lL_exam_grade.setOnClickListener(this);
        lL_book.setOnClickListener(this);
        lL_grade.setOnClickListener(this);
        lL_class.setOnClickListener(this);
        tv_unit.setOnClickListener(this);
        iv_unit.setOnClickListener(this);
        iv_teacher.setOnClickListener(this);
        tv_add_tag.setOnClickListener(this);
        lL_add_tag.setOnClickListener(this);
        lL_hot_tag.setOnClickListener(this);
        lL_can_see.setOnClickListener(this);
        lL_select_cooperation.setOnClickListener(this);
        lL_more_setting.setOnClickListener(this);

        FullyLinearLayoutManager fullyLinearLayoutManager = new FullyLinearLayoutManager(this);
        fullyLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(fullyLinearLayoutManager);
        // Vertical list of attached files; deleting a row calls back into onMaterialDelete.
        mMaterialAdapter = new ActiveDoTaskMaterialAdapter(this);
        recycler.setAdapter(mMaterialAdapter);
        mMaterialAdapter.setOnDeleteListener(this);

        initWebView();

        // Mirrors the title field into title, capped at 40 characters by the manager. isModify is
        // raised only for non-empty new text, so clearing the title alone does not trigger an
        // autosave.
        EditTextManger.getManager(edt_title).setTextChangedListener((view, text, isOutOfMaxCharLimit) -> {
            if (!text.equals(title)) {
                if (!YXStringUtil.isEmpty(text)) {
                    isModify = true;
                }
                title = text;
            }
        }, 40);

        // Typing a teacher name resets teacherId to -100, so a hand-typed name replaces a picked
        // teacher and assetPublish then sends only teacherName. Setting text equal to teacherName,
        // as the teacher picker result does, leaves the id alone.
        EditTextManger.getManager(ed_teacher).setTextChangedListener((view, text, isOutOfMaxCharLimit) -> {
            if (!text.equals(teacherName)) {
                teacherId = -100;
                teacherName = text;
            }

            if (!YXStringUtil.isEmpty(text)) {
                isModify = true;
            }
        });

        // Tapping a hot tag opens AddTagActivity pre-filled with just that keyword rather than the
        // current tagList; the result then replaces tagList wholesale in onActivityResult.
        hot_labels.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                String keyword = (String) data;
                if (YXStringUtil.isEmpty(keyword)) {
                    return;
                }
                Intent intent = new Intent(DesignPublishActivity.this, AddTagActivity.class);
                ArrayList<String> list = new ArrayList<>();
                list.add(keyword);
                intent.putExtra("scope", scope);
                intent.putExtra("childAssetType", childAssetType);
                intent.putExtra("parentAssetType", parentAssetType);
                intent.putExtra("label", list);
                startActivityForResult(intent, ADD_TAG_REQUEST);
            }
        });

        // Tapping a chosen tag reopens AddTagActivity with the full current tagList, the scope and
        // both types.
        select_labels.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                Intent intent = new Intent(DesignPublishActivity.this, AddTagActivity.class);
                intent.putExtra("scope", scope);
                intent.putExtra("childAssetType", childAssetType);
                intent.putExtra("parentAssetType", parentAssetType);
                intent.putExtra("label", tagList);
                startActivityForResult(intent, ADD_TAG_REQUEST);
            }
        });


        // Seeds default sections: five headed paragraphs with a comment heading for NOTE, three
        // for TEACHING_DESIGN. They are placeholders; a draft or detail with paragraphs clears and
        // rebuilds the section list. OTHER instead gets a tab label chosen by its parent type, and
        // other child types add nothing here.
        switch (childAssetType) {
            case ChildAssetType.NOTE://教案
                lL_date.setVisibility(View.VISIBLE);
                lL_teacher.setVisibility(View.VISIBLE);
                lL_class.setVisibility(View.VISIBLE);
                // extend is false, so seeding does not scroll the page to the bottom.
                addSection(false, "新课引入", "", "批注和点评", "", null);
                addSection(false, "学生探究活动", "", "批注和点评", "", null);
                addSection(false, "新课讲解", "", "批注和点评", "", null);
                addSection(false, "课堂练习", "", "批注和点评", "", null);
                addSection(false, "本课小结", "", "批注和点评", "", null);
                break;
            case ChildAssetType.TEACHING_DESIGN://教学设计
                addSection(false, "教学背景分析", "", "", "", null);
                addSection(false, "教学目标分析", "", "", "", null);
                addSection(false, "教学问题诊断分析", "", "", "", null);
                break;
            case ChildAssetType.OTHER://其他
                switch (parentAssetType) {
                    case ParentAssetType.TEACHING:
                        tabName = "同步-其它";
                        break;
                    case ParentAssetType.EXAMINATION_PAPER:
                        tabName = "试题-其它";
                        break;
                    case ParentAssetType.COLLEGE_EXAM:
                        tabName = "高考-其它";
                        break;
                    case ParentAssetType.TEACHING_RESEARCH:
                        tabName = "教研-其它";
                        break;
                    default:
                        tabName = "其它资源";
                        break;
                }
                break;
        }

        rdb_summary.setText(tabName);

        // Only the two section-capable types keep the mode switch; all others start and stay in
        // rich mode.
        if ("note".equals(childAssetType) || "teaching-design".equals(childAssetType)) {
            lL_change_mode.setVisibility(View.VISIBLE);
        } else {
            isRich = true;
            lL_change_mode.setVisibility(View.GONE);
        }

        // Preselects the teacher's first subject; getDraft replaces it with the draft's subject
        // or, when that is missing, a stage-based default.
        List<SubjectBean> list = UserInfoManager.getManager().getTeacherInfo().getSubjects();
        if (null != list && list.size() > 0) {
            subjectId = list.get(0).code;
            subjectName = list.get(0).name;
        }

        // An empty assetId means a new asset, so the per-type draft is fetched; otherwise the
        // existing asset's detail is loaded for editing.
        if (YXStringUtil.isEmpty(assetId)) {
            getDraft();
        } else {
            getResourceDetail(assetId);
        }

        // Autosave runs only for a new asset; editing an existing one saves nothing until publish.
        // The first run is after 5 s, then every 10 s, on the Timer thread. Both branches post to
        // handler, so the editor read and the save run on the main thread. A draft is sent only
        // while isModify is set, and a successful save clears it.
        if (YXStringUtil.isEmpty(assetId)) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The handler is read once into a local because this runs on the Timer thread
                    // while onDestroy may null the field on the main thread; the null check and
                    // the post then use the same reference.
                    Handler h = handler;
                    if (isRich && publishRichFragment != null && h != null) {
                        h.post(new Runnable() {
                            @Override
                            public void run() {
                                if (publishRichFragment == null) {
                                    return;
                                }
                                // Reading the editor is asynchronous, so the save happens inside
                                // the callback and sees the content just read.
                                publishRichFragment.getRichContent(new PublishRichFragment.IGetRichContentCallBack() {
                                    @Override
                                    public void onGetContent(String content) {
                                        // Editor content is taken only after isLoadFinished, so an
                                        // editor still loading its page cannot overwrite
                                        // richTextChapter with empty text. Content that differs
                                        // from the last known value marks the draft dirty;
                                        // identical content leaves isModify as other edits set it.
                                        if (isLoadFinished) {
                                            if (richTextChapter != null) {
                                                if (!richTextChapter.equals(content)) {
                                                    isModify = true;
                                                }
                                            }

                                            richTextChapter = content;
                                        }

                                        if (isModify) {
                                            assetPublish(true, false);
                                        }
                                    }
                                });
                            }
                        });
                    } else if (h != null) {
                        h.post(new Runnable() {
                            @Override
                            public void run() {
                                if (isModify) {
                                    assetPublish(true, false);
                                }
                            }
                        });
                    }
                }
            }, 5000, 10000);
        }
        // First render from the default fields and teacher info; the draft or detail callback
        // calls updateDraft again once data arrives.
        updateDraft();
    }

    String parentAssetType = "";
    String childAssetType = "";

    //草稿
    String title = "";//标题
    /**
     * True when the web-based rich editor is active instead of the paragraph sections;
     * assetPublish sends only the active mode's content.
     */
    boolean isRich = false;//是否是富文本
    /**
     * Last known rich-text content. It is refreshed from the editor before publish, leaving and
     * mode switches and on each autosave tick, and is pushed back into the editor when the page
     * finishes loading.
     */
    String richTextChapter = "";//如果是富文本需要传此参数
    /**
     * Defaults to the current time, so the NOTE date check in assetPublish, which rejects values
     * below 100, passes unless loaded data sets a smaller value.
     */
    long classDate = System.currentTimeMillis();//授课日期（笔记）
    /**
     * IDs use -100 as the unset value. Code tests below -10 for unset and above -10 for set, so
     * serialisation and validation rely on real ids staying above -10.
     */
    long classId = -100;//班级Id（笔记）
    String className = "";//班级名称（笔记）
    long teacherId = -100;//授课老师Id（笔记）
    String teacherName = "";//授课老师姓名（笔记）
    String stageName = "";//学段名称
    long stageId = -100;//学段Id
    String subjectName = "";//学科名称
    long subjectId = -100;//学科Id
    /**
     * Round key and display name; used only for the college-exam parent type, where the round
     * decides which of the edition, volume and unit rows apply.
     */
    String turn = "";//轮次
    String turnName = "";//轮次名称
    String bookVersionName = "";//教材版本名称
    long bookVersionId = -100;//教材版本Id
    /**
     * Grade label for the examination-paper type; when non-empty, assetPublish sends it under the
     * gradeName key, replacing the volume name.
     */
    String examGradeName = "";//年级名称
    String gradeName = "";//年级/册名称
    long gradeId = -100;//年级/册Id
    String chapterName = "";//章/单元名称
    long chapterId = -100;//章/单元Id
    String subchapterName = "";//节/课名称
    long subchapterId = -100;//节/课Id
    /**
     * Visibility scope key; the value groups shows the collaboration-group row. Also passed to the
     * hot tag request and to AddTagActivity.
     */
    String scope = "";//可见范围
    String scopeName = "";//可见范围名称
    boolean personalSignature = true;//个人签名
    /**
     * Collaboration groups sent as purviewGroups; cleared whenever a new scope is picked.
     */
    List<PurviewGroupsBean> purviewGroups;
    /**
     * Section keys (view hashCodes) of the section that launched the gallery or camera, the
     * library picker, or the image preview; the matching result handlers find the section by these
     * values.
     */
    int currentUploadSectionId = -1;//当前图片添加到那一段落去
    int currentMaterialSectionId = -1;
    private int currentLookImageSectionId = -1;
    /**
     * Created with the activity and placed into lL_rich_mode by initWebView; onDestroy nulls it,
     * and posted runnables check for that.
     */
    PublishRichFragment publishRichFragment = new PublishRichFragment();
    /**
     * Set 1500 ms after the bundled page finishes loading; until then content read from the editor
     * is ignored.
     */
    boolean isLoadFinished = false;

    /**
     * Loads the bundled editor page into the fragment, pushes the current rich content once the
     * page is done, and after one second sizes the editor to the space left below the fixed header
     * rows.
     */
    private void initWebView() {
        String url_design = "file:///android_asset/js/designpublish/index.html";
        publishRichFragment.setUrl(url_design);
        publishRichFragment.setWebViewPageLoad(new WebViewFragment.IWebViewPageLoad() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    // The page can finish after the user has left; the fragment is then not
                    // touched.
                    if (DesignPublishActivity.this.isDestroyed() || isFinishing()) {
                        return;
                    }

                    if (publishRichFragment != null && handler != null) {
                        // Only the bundled page triggers setup; other URLs loaded in the web view
                        // are ignored.
                        if (url_design.equals(url)) {
                            publishRichFragment.setRichTextStyles(14);
                            if (richTextChapter != null) {
                                // The content is pushed immediately and once more 1000 ms later,
                                // the delayed push guarded against teardown.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            if (DesignPublishActivity.this.isDestroyed() || isFinishing()) {
                                                return;
                                            }

                                            if (publishRichFragment != null && handler != null) {
                                                publishRichFragment.setRichContent(richTextChapter);
                                            }


                                        } catch (Exception e) {

                                        }
                                    }
                                }, 1000);
                                publishRichFragment.setRichContent(richTextChapter);
                            }

                            // After 1500 ms the styles are set again and isLoadFinished opens the
                            // editor to reads; onDestroy's removeCallbacksAndMessages drops this
                            // runnable if the screen is gone first.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    publishRichFragment.setRichTextStyles(14);
                                    isLoadFinished = true;
                                }
                            }, 1500);
                        }
                    }
                } catch (Exception e) {

                }
            }
        });

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.lL_rich_mode, publishRichFragment);
        fragmentTransaction.commit();

        // Runs one second later so the views have been laid out and report real heights instead of
        // zero.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                View lL_activity = findViewById(R.id.lL_activity);
                View ll_add_file = findViewById(R.id.ll_add_file);

                float change_mode_height = 0;
                if (lL_change_mode.getVisibility() == View.VISIBLE) {
                    change_mode_height = YXScreenUtil.pxToDp(DesignPublishActivity.this, lL_change_mode.getHeight());
                }

                // Editor height in dp is what remains of lL_activity after a fixed 85, the
                // add-file bar, the title, a fixed 38 plus 2, and the mode bar when shown.
                // Example: a 700 dp activity, 40 dp bar, 50 dp title and 30 dp mode bar give
                // 700-85-40 = 575, then 575-50-38-2-30 = 455 dp.
                int web_height = (int) YXScreenUtil.pxToDp(DesignPublishActivity.this, lL_activity.getHeight()) - 85 - (int) YXScreenUtil.pxToDp(DesignPublishActivity.this, ll_add_file.getHeight());
                web_height = (int) (web_height - (int) YXScreenUtil.pxToDp(DesignPublishActivity.this, edt_title.getHeight()) - 38 - 2 - change_mode_height);

                // The editor never shrinks below 50 dp, even on short screens or when a height
                // still reads as zero.
                if (web_height < 50) {
                    web_height = 50;
                }

                // Stored in pixels for the pre-M keyboard layout in updateWebHeight, replacing the
                // 1500 default.
                activity_height = lL_activity.getHeight();
                publishRichFragment.setWebViewHeight(web_height);

                ViewGroup.LayoutParams params = lL_rich_mode.getLayoutParams();
                params.height = (int) YXScreenUtil.dpToPx(DesignPublishActivity.this, web_height);

                publishRichFragment.setIntercept(true);
                publishRichFragment.setInterruptLongClick(true);
            }
        }, 1000);
    }

    /**
     * Toggles between rich and section editing. The switch is immediate when the mode being left
     * holds nothing: an empty richTextChapter in rich mode, or no section with a title, body,
     * image or (for NOTE) comment text. Otherwise a ConfirmDialog must be accepted. The other
     * mode's content stays in memory, but assetPublish sends only the active one.
     */
    private void changeMode() {
        if (isRich && YXStringUtil.isEmpty(richTextChapter)) {
            isRich = !isRich;
            // Re-applies the title; the title watcher sees identical text and does not mark the
            // draft dirty.
            edt_title.setText(title);
            updateRichView();
            return;
        }

        if (!isRich) {
            boolean hasContent = false;

            // The first section with anything in it ends the scan; the loop locals shadow the
            // activity's title field and edt_title, so only the section's own views are read here.
            for (View item : sectionList) {
                EditText edt_title = item.findViewById(R.id.edt_title);
                EditText edt_content = item.findViewById(R.id.edt_content);
                EditText edt_sub_title = item.findViewById(R.id.edt_sub_title);
                EditText edt_sub_content = item.findViewById(R.id.edt_sub_content);
                String title = edt_title.getText().toString();
                String content = edt_content.getText().toString();
                String sub_title = edt_sub_title.getText().toString();
                String sub_content = edt_sub_content.getText().toString();

                // A section with images counts as content even when its text fields are empty.
                if (item.getTag() instanceof ImageListAdapter) {
                    ImageListAdapter imageListAdapter = (ImageListAdapter) item.getTag();
                    List<LocalMedia> list = imageListAdapter.getMediaList();
                    if (list != null && list.size() > 0) {
                        hasContent = true;
                        break;
                    }
                }

                if (!YXStringUtil.isEmpty(title) || !YXStringUtil.isEmpty(content) ||
                        (ChildAssetType.NOTE.equals(childAssetType) &&
                                (!YXStringUtil.isEmpty(sub_title) || !YXStringUtil.isEmpty(sub_content)))) {
                    hasContent = true;
                    break;
                }
            }

            if (!hasContent) {
                isRich = !isRich;
                edt_title.setText(title);
                updateRichView();
                return;
            }
        }

        ConfirmDialog dialog = ConfirmDialog.newInstance("", "切换模板会丢失已编辑的文本内\n容，是否确认切换？", "确认切换");
        dialog.show(getFragmentManager(), "confirmDialog");
        dialog.setCancelable(true);
        dialog.setOnClickOkListener(new ConfirmDialog.OnClickOk() {
            @Override
            public void ok() {
                isRich = !isRich;
                edt_title.setText(title);
                updateRichView();
            }
        });
    }

    /**
     * Taps that NoFastClickUtils reports as a fast double click are ignored, so one gesture cannot
     * open two dialogs or send two publishes.
     */
    @Override
    public void onClick(View view) {
        if (NoFastClickUtils.isFastDoubleClick()) {
            return;
        }

        Intent intent;
        switch (view.getId()) {
            case R.id.tv_cancel:
                // The analytics page key depends on which tab is showing.
                if (lL_summary.getVisibility() == View.VISIBLE) {
                    AppUtils.getButtonClick("releaseresource_cancel", "t_app/pages/editrecourse_content");
                } else {
                    AppUtils.getButtonClick("releaseresource_cancel", "t_app/pages/edityxrecourse_label");
                }
                goBack();
                break;
            case R.id.tv_publish:
                if (lL_summary.getVisibility() == View.VISIBLE) {
                    AppUtils.getButtonClick("releaseresource_confirm", "t_app/pages/editrecourse_content");
                } else {
                    AppUtils.getButtonClick("releaseresource_confirm", "t_app/pages/edityxrecourse_label");
                }

                // In rich mode the editor content is read asynchronously first and publishing
                // continues in the callback; before isLoadFinished the last known richTextChapter
                // is kept.
                if (isRich && publishRichFragment != null && handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            publishRichFragment.getRichContent(new PublishRichFragment.IGetRichContentCallBack() {
                                @Override
                                public void onGetContent(String content) {
                                    if (isLoadFinished) {
                                        richTextChapter = content;
                                    }
                                    assetPublish(false, true);
                                }
                            });
                        }
                    });
                } else {
                    assetPublish(false, true);
                }
                break;
            case R.id.lL_change_mode:
                // Reads the editor before switching so changeMode judges emptiness from the
                // current content; when the page is not ready, the stored content is used.
                if (isRich) {
                    if (isLoadFinished && publishRichFragment != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                publishRichFragment.getRichContent(new PublishRichFragment.IGetRichContentCallBack() {
                                    @Override
                                    public void onGetContent(String content) {
                                        if (isLoadFinished) {
                                            richTextChapter = content;
                                        }

                                        changeMode();
                                    }
                                });
                            }
                        });
                    } else {
                        changeMode();
                    }
                } else {
                    changeMode();
                }
                break;
            // The picker opens at classDate, or today when it is negative, within a fixed 1900 to
            // 2100 range; Calendar months are zero-based, so 0 and 11 are January and December.
            case R.id.lL_date://选择日期
                TimePicker1 timePicker1 = new TimePicker1(DesignPublishActivity.this, new TimePicker1.OnSelectListener() {
                    @Override
                    public void selectTime(long time) {
                        classDate = time;
                        tv_date.setText(YXDateFormatUtil.timeStampToDate(classDate, "yyyy年MM月dd日"));
                    }
                }, "听课日期");

                Calendar selectedDate = Calendar.getInstance();
                if (classDate >= 0) {
                    selectedDate.setTimeInMillis(classDate);
                }

                Calendar startDate = Calendar.getInstance();
                startDate.set(1900, 0, 1);
                Calendar endDate = Calendar.getInstance();
                endDate.set(2100, 11, 31);

                timePicker1.setSelectedDate(selectedDate).setStartEndDate(startDate, endDate).show();
                break;
            case R.id.iv_teacher://选择老师
                intent = new Intent(DesignPublishActivity.this, SelectTeacherActivity.class);
                startActivityForResult(intent, SELECT_TEACHER_REQUEST);
                break;
            case R.id.tv_add_tag://添加标签
            case R.id.lL_add_tag://添加标签
            case R.id.lL_hot_tag://添加标签
                intent = new Intent(DesignPublishActivity.this, AddTagActivity.class);
                intent.putExtra("scope", scope);
                intent.putExtra("childAssetType", childAssetType);
                intent.putExtra("parentAssetType", parentAssetType);
                intent.putExtra("label", tagList);
                startActivityForResult(intent, ADD_TAG_REQUEST);
                break;
            case R.id.lL_can_see://可见范围
                getAssetScopeList(false);
                break;
            case R.id.lL_select_cooperation:
                getUserRefCoopGroup(false);
                break;
            case R.id.lL_stage://学段
                getStageList();
                break;
            case R.id.lL_subject://学科
                getSubjectList();
                break;
            case R.id.lL_exam_grade:
                getExamGrade();
                break;
            case R.id.lL_round:
                getRound();
                break;
            case R.id.lL_book://教材版本
                getBookList(false);
                break;
            case R.id.lL_grade:
                getGradeList();
                break;
            case R.id.lL_class:
                getClassList();
                break;
            case R.id.tv_unit:
            case R.id.iv_unit:
                getUnitList(false);
                break;
            case R.id.ll_add_section:
                // Manual additions stop at 10 sections; sections rebuilt from a draft or detail
                // are not counted by this check.
                if (sectionList.size() < 10) {
                    isModify = true;
                    addSection();
                } else {
                    ToastManager.showMsg("最多添加10个段落");
                }
                break;
            case R.id.lL_more_setting://更多设置
                // Passes the current signature and download settings to the settings screen; the
                // MORE_SETTING_REQUEST result reads all five back.
                Intent moreSettingIntent = new Intent(DesignPublishActivity.this, PublishMoreSettingActivity.class);
                moreSettingIntent.putExtra("downloaded", downloaded);
                moreSettingIntent.putExtra("personalSignature", personalSignature);
                moreSettingIntent.putExtra("groupSignature", groupSignature);
                moreSettingIntent.putExtra("signatureGroupId", signatureGroupId);
                moreSettingIntent.putExtra("signatureGroupName", signatureGroupName);
                startActivityForResult(moreSettingIntent, MORE_SETTING_REQUEST);
                break;
            case R.id.ll_add_file:
                // Refuses to open the library once MAX_FILE_COUNT files are attached; the library
                // gets tab data built from the current attachments and a maximum selection of
                // MAX_FILE_COUNT.
                if (mMaterialAdapter.getData().size() >= MAX_FILE_COUNT) {
                    ToastManager.showMsg("最多可以添加" + MAX_FILE_COUNT + "个");
                    return;
                }
                MaterialConfigEntity materialConfigEntity = new MaterialConfigEntity();
                materialConfigEntity.setMaxSelectSize(MAX_FILE_COUNT);
                MaterialLibraryActivity.invokeForResult(SELECT_MATERIAL, this,
                        MaterialTabListDataUtil.getAllMultiSelectTabList(mMaterialAdapter.getData()),
                        materialConfigEntity);
                break;
        }
    }

    //step-----------------------------添加附件-----------------------------------
    private ActiveDoTaskMaterialAdapter mMaterialAdapter;

    /**
     * Starts a camera capture that writes to a new file; the result arrives as request 909 and is
     * uploaded into the section in currentUploadSectionId. Nothing happens when no app handles the
     * capture intent.
     */
    final void onTakePhoto() {
        // 启动相机程序
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (captureIntent.resolveActivity(this.getPackageManager()) != null) {
            File file;
            file = PictureFileUtils.createCameraFile(this, PictureConfig.TYPE_IMAGE,
                    "", null);
            cameraPath = file.getAbsolutePath();

            Uri imageUri = parUri(file);

            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(captureIntent, 909);
        }
    }

    /**
     * Builds the camera output Uri: a content Uri from FileProvider with authority package name
     * plus .provider when SDK_INT is above M, and a plain file Uri otherwise, so M itself still
     * gets the file form.
     */
    private Uri parUri(File imageFile) {
        Uri imageUri;
        String authority = this.getPackageName() + ".provider";
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            //通过FileProvider创建一个content类型的Uri
            imageUri = FileProvider.getUriForFile(this, authority, imageFile);
        } else {
            imageUri = Uri.fromFile(imageFile);
        }
        return imageUri;
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * Keeps the camera path across recreation; onCreate reads it back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cameraPath", cameraPath);
    }

    /**
     * Disposes the subject request, cancels the autosave timer, unregisters bus events, then drops
     * pending handler runnables and nulls handler and publishRichFragment, which the timer task
     * and delayed runnables check before use.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mDisposable) {
            mDisposable.dispose();
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        RxBus.getDefault().unregister(this);

        handler.removeCallbacksAndMessages(null);
        handler = null;
        publishRichFragment = null;
    }

    /**
     * Switches between the summary and information panes. For the information tab, rich mode first
     * moves focus to the title field; after 100 ms the keyboard is closed and the panes are
     * swapped.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (checkedId) {
            case R.id.rdb_summary:
                lL_summary.setVisibility(View.VISIBLE);
                lL_information.setVisibility(View.GONE);
                break;
            case R.id.rdb_information:
                if (isRich) {
                    edt_title.requestFocus();
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppUtils.closeKeyboard(DesignPublishActivity.this);
                        lL_summary.setVisibility(View.GONE);
                        lL_information.setVisibility(View.VISIBLE);
                    }
                }, 100);

                break;
        }
    }

    /**
     * Handles upload results on the main thread. On status 4096 the returned object keys are
     * turned into URLs and appended to the section whose hashCode string equals uploadTag, which
     * onActivityResult set from currentUploadSectionId. Example: a section whose view hash is
     * 12345 uploads with tag "12345", and only that section receives the images.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UploadEvent uploadEvent) {
        switch (uploadEvent.status) {
            case 4096:// 成功
                UploadAliyunManager.getManager().getObjectKeysToUrls(DesignPublishActivity.this,
                        "task",
                        true,
                        uploadEvent.list,
                        new DealCallBack<List<String>>() {
                            @Override
                            public void onSuccess(List<String> list) {
                                // The loading dialog closes whether the key-to-URL conversion
                                // succeeds or fails.
                                dismissDialog();

                                try {
                                    for (View item : sectionList) {
                                        String itemTag = item.hashCode() + "";
                                        if (!itemTag.equals(uploadEvent.uploadTag)) {
                                            continue;
                                        }

                                        if (item.getTag() instanceof ImageListAdapter) {
                                            ImageListAdapter imageListAdapter = (ImageListAdapter) item.getTag();
                                            List<LocalMedia> imageList = new ArrayList<LocalMedia>();
                                            for (String url : list) {
                                                LocalMedia media = new LocalMedia();
                                                media.setUrl(url);
                                                media.setPath(url);
                                                imageList.add(media);
                                            }

                                            // Appends rather than replaces, so images already in
                                            // the section stay.
                                            imageListAdapter.addMediaList(imageList);
                                            imageListAdapter.notifyDataSetChanged();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                updatAddImageIcon();
                                isModify = true;
                            }

                            @Override
                            public void onFailure(String msg) {
                                dismissDialog();
                            }
                        });
                break;
            // On status 4104 the dialog closes, a retry toast shows and the add-image icons are
            // refreshed.
            case 4104:// 失败
                dismissDialog();
                ToastManager.showMsg("添加图片失败，请重试");
                updatAddImageIcon();
                break;
        }
    }

    /**
     * For event code 3 from the picture library, the delivered list replaces the images of the
     * section last opened for preview (currentLookImageSectionId), after each item's url is set to
     * its path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(EventEntity event) {
        switch (event.what) {
            case 3:
                List<LocalMedia> medias = event.medias;
                List<String> urls = new ArrayList<>();
                for (LocalMedia media : medias) {
                    media.setUrl(media.getPath());
                    urls.add(media.getPath());
                }

                for (String s : urls) {
                    Log.i("图片-----》", s);
                }

                try {
                    for (View item : sectionList) {
                        if (item.hashCode() == currentLookImageSectionId) {
                            if (item.getTag() instanceof ImageListAdapter) {
                                ImageListAdapter imageListAdapter = (ImageListAdapter) item.getTag();
                                imageListAdapter.setMediaList(medias);
                                imageListAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                updatAddImageIcon();
                isModify = true;
                break;
        }
    }

    /**
     * Only RESULT_OK is handled; a cancelled picker or settings screen leaves every field
     * unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_MATERIAL:
                    // The returned library selection and the current adapter data are combined by
                    // the util and handed to addMaterial, which enforces the file cap and rebuilds
                    // assetFiles.
                    addMaterial(MaterialTabListDataUtil.getInvertedSordedList(((ArrayList<MaterialBean>) mMaterialAdapter.getData()),
                            ((ArrayList<MaterialBean>) data.getSerializableExtra("SELECTED_LIST"))));
                    break;
                // Library images go only to paragraph sections. Items already flagged selected in
                // the target section came from an earlier library pick and are removed first, then
                // the new picks are added with the flag set, so a re-pick replaces earlier library
                // images but keeps uploaded ones. Example: 2 uploaded plus 3 library images, then
                // 4 new picks, leaves 2 + 4 = 6.
                case 10001://从素材库选择图片
                    ArrayList<MaterialBean> materialBeans = ((ArrayList<MaterialBean>) data.getSerializableExtra("SELECTED_LIST"));
                    if (null == materialBeans) {
                        return;
                    }
                    if (!isRich) {
                        try {
                            for (View item : sectionList) {
                                if (item.hashCode() == currentMaterialSectionId) {
                                    if (item.getTag() instanceof ImageListAdapter) {
                                        ImageListAdapter imageListAdapter = (ImageListAdapter) item.getTag();
                                        List<LocalMedia> targetList = imageListAdapter.getMediaList();
                                        //移除之前从素材库选中的图片

                                        for (int i = targetList.size() - 1; i >= 0; i--) {
                                            LocalMedia localMedia = targetList.get(i);
                                            if (localMedia.isSelected()) {
                                                targetList.remove(i);
                                            }
                                        }

                                        List<LocalMedia> imageList = new ArrayList<LocalMedia>();
                                        for (MaterialBean materialBean : materialBeans) {
                                            LocalMedia media = MaterialSelectUtil.materialToLocalMedia(materialBean);
                                            media.setPath(media.getUrl());
                                            media.setSelected(true);
                                            imageList.add(media);
                                        }

                                        imageListAdapter.addMediaList(imageList);
                                        imageListAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        updatAddImageIcon();
                    }
                    // isModify is raised even in rich mode, where the picked images are not added
                    // to any section.
                    isModify = true;
                    break;
                case ADD_TAG_REQUEST:
                    AppUtils.closeKeyboard(this);
                    // The returned list replaces tagList entirely and the labels are redrawn.
                    tagList = data.getStringArrayListExtra("label");
                    updateTagView();
                    isModify = true;
                    break;
                case SELECT_TEACHER_REQUEST:
                    // teacherName is assigned before setText, so the teacher watcher sees
                    // identical text and does not reset teacherId; the picked id is then stored,
                    // falling back to -100 when absent.
                    teacherName = data.getStringExtra("teacherName");
                    ed_teacher.setText(teacherName);
                    teacherId = data.getLongExtra("teacherId", -100);
                    ed_teacher.setText(teacherName);
                    isModify = true;
                    break;
                case MORE_SETTING_REQUEST:
                    // Missing extras fall back to download on, personal signature on, group
                    // signature off and group id 0; an id of 0 keeps the group fields out of the
                    // saved body.
                    downloaded = data.getBooleanExtra("downloaded", true);
                    personalSignature = data.getBooleanExtra("personalSignature", true);
                    groupSignature = data.getBooleanExtra("groupSignature", false);
                    signatureGroupId = data.getLongExtra("signatureGroupId", 0);
                    signatureGroupName = data.getStringExtra("signatureGroupName");
                    isModify = true;
                    break;
                // Queues the captured file for upload tagged with the section key; onEvent later
                // attaches the resulting URLs to that section.
                case 909://拍照
                    LocalMedia camera_localMedia = new LocalMedia();
                    camera_localMedia.setPath(cameraPath);
                    List<LocalMedia> cameraFiles = new ArrayList<LocalMedia>();
                    cameraFiles.add(camera_localMedia);
                    UploadAliyunManager.getManager().uploadToAliyunQueue(DesignPublishActivity.this, "task", true, cameraFiles, 4096, "" + currentUploadSectionId);
                    break;
                case 910://相册
                    // Gallery picks are uploaded as one batch with the section key as tag; the
                    // loading dialog shown here is closed by onEvent.
                    List<LocalMedia> albumList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : albumList) {
                        Log.i("图片-----》", media.getPath());
                    }

                    showLoadingDialog();
                    UploadAliyunManager.getManager().uploadToAliyunQueue(DesignPublishActivity.this, "task", true, albumList, 4096, "" + currentUploadSectionId);
                    break;
            }
        }
    }

    /**
     * Replaces the attachment list with the given beans. A list over MAX_FILE_COUNT is rejected
     * with a toast and nothing changes; otherwise the adapter shows it, the list view hides when
     * empty, and assetFiles is rebuilt field by field, the inverse of updateFileView's mapping.
     */
    private void addMaterial(List<MaterialBean> list) {
        if (list != null && list.size() > MAX_FILE_COUNT) {
            ToastManager.showMsg("最多可以添加" + MAX_FILE_COUNT + "个");
            return;
        }

        mMaterialAdapter.setData(list);
        mMaterialAdapter.notifyDataSetChanged();

        assetFiles = new ArrayList<>();

        if (list == null || list.size() == 0) {
            recycler.setVisibility(View.GONE);
        } else {
            recycler.setVisibility(View.VISIBLE);

            for (MaterialBean materialBean : list) {
                DesignFileBean fileBean = new DesignFileBean();
                fileBean.setCreateDate(materialBean.getGmtCreate());
                fileBean.setFileName(materialBean.getMaterialFullName());
                fileBean.setMaterialId(materialBean.getMaterialId());
                fileBean.setFileIcon(materialBean.getMaterialTypeIcon());
                fileBean.setFileNameExtension(materialBean.getMaterialType());
                fileBean.setFilePath(materialBean.getMaterialUrl());
                fileBean.setPreviewUrl(materialBean.getPreviewUrl());
                fileBean.setFileSize(materialBean.getMaterialSize());
                fileBean.setFileHash(materialBean.getMaterialHash());
                fileBean.setFileSizeFormat(materialBean.getMaterialSizeFormat());
                fileBean.setSnapshot(materialBean.getSnapshotCover());
                assetFiles.add(fileBean);
            }
        }

        isModify = true;
    }

    /**
     * Removes the first adapter entry with a matching materialId, then rebuilds assetFiles from
     * what remains so the next save no longer includes that file.
     */
    @Override
    public void onMaterialDelete(MaterialBean materialBean) {
        if (mMaterialAdapter.getItemCount() != 0) {
            List<MaterialBean> materialBeans = mMaterialAdapter.getData();
            for (int i = 0; i < materialBeans.size(); i++) {
                if (materialBean.getMaterialId() == materialBeans.get(i).getMaterialId()) {
                    materialBeans.remove(i);
                    mMaterialAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }

        assetFiles = new ArrayList<>();
        List<MaterialBean> list = mMaterialAdapter.getData();
        if (list == null || list.size() == 0) {
            recycler.setVisibility(View.GONE);
        } else {
            recycler.setVisibility(View.VISIBLE);

            for (MaterialBean remainingMaterial : mMaterialAdapter.getData()) {
                DesignFileBean fileBean = new DesignFileBean();
                fileBean.setCreateDate(remainingMaterial.getGmtCreate());
                fileBean.setFileName(remainingMaterial.getMaterialFullName());
                fileBean.setMaterialId(remainingMaterial.getMaterialId());
                fileBean.setFileIcon(remainingMaterial.getMaterialTypeIcon());
                fileBean.setFileNameExtension(remainingMaterial.getMaterialType());
                fileBean.setFilePath(remainingMaterial.getMaterialUrl());
                fileBean.setPreviewUrl(remainingMaterial.getPreviewUrl());
                fileBean.setFileSize(remainingMaterial.getMaterialSize());
                fileBean.setFileHash(remainingMaterial.getMaterialHash());
                fileBean.setFileSizeFormat(remainingMaterial.getMaterialSizeFormat());
                fileBean.setSnapshot(remainingMaterial.getSnapshotCover());
                assetFiles.add(fileBean);
            }
        }

        isModify = true;
    }
    //step--------------------------结束添加附件--------------------------------

    //step-----------------------------添加文件-------------------------------
    private void updateFileView() {
        List<MaterialBean> list = new ArrayList<>();

        if (assetFiles == null || assetFiles.size() == 0) {
            recycler.setVisibility(View.GONE);
        } else {
            recycler.setVisibility(View.VISIBLE);

            for (DesignFileBean materialBean : assetFiles) {
                MaterialBean fileBean = new MaterialBean();
                fileBean.setGmtCreate(materialBean.getCreateDate());
                fileBean.setMaterialFullName(materialBean.getFileName());
                fileBean.setMaterialId(materialBean.getMaterialId());
                fileBean.setMaterialTypeIcon(materialBean.getFileIcon());
                fileBean.setMaterialType(materialBean.getFileNameExtension());
                fileBean.setMaterialUrl(materialBean.getFilePath());
                fileBean.setPreviewUrl(materialBean.getPreviewUrl());
                fileBean.setMaterialSize(materialBean.getFileSize());
                fileBean.setMaterialHash(materialBean.getFileHash());
                fileBean.setMaterialSizeFormat(materialBean.getFileSizeFormat());
                fileBean.setSnapshotCover(materialBean.getSnapshot());
                list.add(fileBean);
            }
        }

        mMaterialAdapter.setData(list);
        mMaterialAdapter.notifyDataSetChanged();
    }
    //step-------------------------------结束添加文件----------------------------------

    private void goBack() {
        if (YXStringUtil.isEmpty(assetId)) {
            ConfirmDialog dialog = ConfirmDialog.newInstance("", "是否确认离开？", "离开", "取消");
            dialog.show(getFragmentManager(), "confirmDialog");
            dialog.setCancelable(true);
            dialog.setOnClickOkListener(new ConfirmDialog.OnClickOk() {
                @Override
                public void ok() {
                    if (isRich && publishRichFragment != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                publishRichFragment.getRichContent(new PublishRichFragment.IGetRichContentCallBack() {
                                    @Override
                                    public void onGetContent(String content) {
                                        if (isLoadFinished) {
                                            richTextChapter = content;
                                        }

                                        assetPublish(true, true);
                                    }
                                });
                            }
                        });
                    } else {
                        assetPublish(true, true);
                    }
                }
            });
        } else {
            ConfirmDialog dialog = ConfirmDialog.newInstance("离开后此次修改不会保存", "是否确认离开？", "离开", "取消");
            dialog.show(getFragmentManager(), "confirmDialog");
            dialog.setCancelable(true);
            dialog.setOnClickOkListener(new ConfirmDialog.OnClickOk() {
                @Override
                public void ok() {
                    finish();
                }
            });
        }
    }

    /**
     * User-added section: NOTE gets a process heading with the comment heading, TEACHING_DESIGN a
     * new-paragraph heading, and other types get nothing. extend is true so the page scrolls to
     * the new section.
     */
    private void addSection() {
        switch (childAssetType) {
            case ChildAssetType.NOTE://教案
                addSection(true, "教学过程", "", "批注和点评", "", null);
                break;
            case ChildAssetType.TEACHING_DESIGN://教学设计
                addSection(true, "新段落", "", "", "", null);
                break;
        }
    }


    /**
     * Overload used when rebuilding sections from loaded data, without scrolling.
     */
    private void addSection(String title, String content, String commentTitle, String commentContent,
                            List<String> imageUrls) {
        addSection(false, title, content, commentTitle, commentContent, imageUrls);
    }

    /**
     * Inflates one section, appends it to the layout and to sectionList, and keys it by the view's
     * hashCode. Its image tiles are one 5.5th of the screen width, so a 1080 px screen gives 196
     * px tiles. Text watchers, delete, preview and add-image listeners are attached, and the icons
     * of all sections are refreshed at the end.
     */
    private void addSection(boolean extend, String title, String content, String commentTitle, String commentContent,
                            List<String> imageUrls) {
        View section_item = LayoutInflater.from(this).inflate(R.layout.asset_publish_item, null, false);
        int hash_code = section_item.hashCode();
        lL_section.addView(section_item);
        sectionList.add(section_item);

        ImageView iv_add_image = (ImageView) section_item.findViewById(R.id.iv_add_image);
        ImageView iv_add_image_none = (ImageView) section_item.findViewById(R.id.iv_add_image_none);
        RecyclerView recycler = (RecyclerView) section_item.findViewById(R.id.recycler);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler.setLayoutManager(linearLayoutManager);

        int add_image_width = (int) (YXScreenUtil.getScreenWidth(this) / 5.5);
        int add_image_height = add_image_width;
        iv_add_image.getLayoutParams().width = add_image_width;
        iv_add_image.getLayoutParams().height = add_image_height;

        ImageListAdapter adapter = new ImageListAdapter(add_image_width, this,
                YXScreenUtil.dpToPxInt(this, 12), 0, 0, 0);
        List<LocalMedia> imageList = new ArrayList<LocalMedia>();
        if (imageUrls != null && imageUrls.size() >= 0) {
            for (String url : imageUrls) {
                LocalMedia media = new LocalMedia();
                media.setUrl(url);
                media.setPath(url);
                imageList.add(media);
            }
        }

        // The adapter is stored as the view's tag, which is how every other method finds a
        // section's images.
        adapter.setMediaList(imageList);
        recycler.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        section_item.setTag(adapter);
        adapter.setOnItemClickListener(new ImageListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Remembers which section is being previewed so eventBus can write the preview's
                // result back to it.
                currentLookImageSectionId = hash_code;

                try {
                    for (View item : sectionList) {
                        if (item.hashCode() == currentLookImageSectionId) {
                            if (item.getTag() instanceof ImageListAdapter) {
                                ImageListAdapter imageListAdapter = (ImageListAdapter) item.getTag();
                                List<LocalMedia> list = imageListAdapter.getMediaList();
                                if (list != null && list.size() > 0) {
                                    PictureSelector.create(DesignPublishActivity.this)
                                            .themeStyle(R.style.picture_QQ_style)
                                            .compress(true)
                                            .minimumCompressSize(100)
                                            .openExternalPreview(position, list, true);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        EditText edt_title = (EditText) section_item.findViewById(R.id.edt_title);
        EditText edt_content = (EditText) section_item.findViewById(R.id.edt_content);
        EditText edt_sub_title = (EditText) section_item.findViewById(R.id.edt_sub_title);
        EditText edt_sub_content = (EditText) section_item.findViewById(R.id.edt_sub_content);
        View lL_sub_input = section_item.findViewById(R.id.lL_sub_input);

        // The comment heading and body inputs are shown for NOTE only.
        switch (childAssetType) {
            case ChildAssetType.NOTE://教案
                lL_sub_input.setVisibility(View.VISIBLE);
                break;
            default:
                lL_sub_input.setVisibility(View.GONE);
                break;
        }

        // Moves the cursor to the end of a prefilled title.
        if (!YXStringUtil.isEmpty(title)) {
            edt_title.setText(title);
            edt_title.setSelection(edt_title.getText().toString().length());
        } else {
            edt_title.setText("");
        }

        if (!YXStringUtil.isEmpty(content)) {
            edt_content.setText(content);
        } else {
            edt_content.setText("");
        }

        if (!YXStringUtil.isEmpty(commentTitle)) {
            edt_sub_title.setText(commentTitle);
        } else {
            edt_sub_title.setText("");
        }

        if (!YXStringUtil.isEmpty(commentContent)) {
            edt_sub_content.setText(commentContent);
        } else {
            edt_sub_content.setText("");
        }

        ImageView iv_delete = (ImageView) section_item.findViewById(R.id.iv_delete);

        // Watchers are attached after the initial setText calls, so filling a section from loaded
        // data does not mark it dirty, while any later change does. Title and comment heading are
        // capped at 40 characters.
        EditTextManger.getManager(edt_title).setTextChangedListener(new EditTextManger.onTextLengthChangedListener() {
            @Override
            public void onChanged(View view, String text, boolean isOutOfMaxCharLimit) {
                isModify = true;
            }
        }, 40);

        EditTextManger.getManager(edt_content).setTextChangedListener((view, text, isOutOfMaxCharLimit) -> {
            isModify = true;
        });

        EditTextManger.getManager(edt_sub_title).setTextChangedListener((view, text, isOutOfMaxCharLimit) -> {
            isModify = true;
        }, 40);

        EditTextManger.getManager(edt_sub_content).setTextChangedListener((view, text, isOutOfMaxCharLimit) -> {
            isModify = true;
        });

        // After 100 ms a user-added section is scrolled into view and focus is cleared from all
        // four new fields.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (extend) {
                    scroll_summary.fullScroll(ScrollView.FOCUS_DOWN);
                }
                edt_title.clearFocus();
                edt_content.clearFocus();
                edt_sub_title.clearFocus();
                edt_sub_content.clearFocus();
            }
        }, 100);

        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The last remaining section cannot be deleted; others need confirmation, after
                // which the view leaves both the layout and sectionList and the delete icons are
                // redrawn.
                if (sectionList.size() == 1) {
                    ToastManager.showMsg("仅有一个段落时无法删除");
                    return;
                }

                ConfirmDialog dialog = ConfirmDialog.newInstance("确认删除？", "删除后无法找回内容", "删除");
                dialog.show(getFragmentManager(), "confirmDialog");
                dialog.setOnClickOkListener(new ConfirmDialog.OnClickOk() {
                    @Override
                    public void ok() {
                        isModify = true;
                        sectionList.remove(section_item);
                        lL_section.removeView(section_item);
                        updateDeleteIcon();
                    }
                });
            }
        });

        // The empty-state icon triggers the regular add-image button.
        iv_add_image_none.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iv_add_image.performClick();
            }
        });

        iv_add_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The limit is the total across all sections, as MAX_UPLOAD_IMAGE_COUNT describes.
                if (getHaveAddedImageCount() >= MAX_UPLOAD_IMAGE_COUNT) {
                    ToastManager.showMsg("图片添加数量已达到最大值");
                    return;
                }

                // NOTE sections choose between local photos and library images; other types open
                // the gallery directly. The gallery limit is the room left under the global cap.
                if (ChildAssetType.NOTE.equals(childAssetType)) {
                    final RoundCornerDialog roundCornerDialog = AppUtils.getSelectMaterialOrLocalPhotoView(DesignPublishActivity.this);
                    roundCornerDialog.show();
                    roundCornerDialog.findViewById(R.id.tv_local_photo).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            roundCornerDialog.dismiss();
                            PictureSelector.create(DesignPublishActivity.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .maxSelectNum(MAX_UPLOAD_IMAGE_COUNT - getHaveAddedImageCount())
                                    .isCamera(true)
                                    .imageSpanCount(4)
                                    .selectionMode(PictureConfig.MULTIPLE)
                                    .compress(true)
                                    .forResult(910);
                            // The section key is stored after launching; the result reaches
                            // onActivityResult only later, so the key is in place by then.
                            currentUploadSectionId = hash_code;
                        }
                    });

                    roundCornerDialog.findViewById(R.id.tv_material_photo).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            roundCornerDialog.dismiss();
                            MaterialConfigEntity materialConfigEntity = new MaterialConfigEntity();
                            // The pick replaces this section's earlier library images, so they
                            // count as room.
                            int room = MAX_UPLOAD_IMAGE_COUNT - getHaveAddedImageCount();
                            for (LocalMedia media : adapter.getMediaList()) {
                                if (media.isSelected()) {
                                    room++;
                                }
                            }
                            // Example: a cap of 50 with 45 images in total, 3 of them library
                            // picks in this section, gives room 5 + 3 = 8, so at most min(20, 8) =
                            // 8 can be picked.
                            materialConfigEntity.setMaxSelectSize(Math.min(20, room));
                            MaterialLibraryActivity.invokeForResult(10001, DesignPublishActivity.this,
                                    MaterialTabListDataUtil.getImgTabList(null), materialConfigEntity);
                            currentMaterialSectionId = hash_code;
                        }
                    });
                } else {
                    PictureSelector.create(DesignPublishActivity.this)
                            .openGallery(PictureMimeType.ofImage())
                            .maxSelectNum(MAX_UPLOAD_IMAGE_COUNT - getHaveAddedImageCount())
                            .isCamera(true)
                            .imageSpanCount(4)
                            .selectionMode(PictureConfig.MULTIPLE)
                            .compress(true)
                            .forResult(910);
                    currentUploadSectionId = hash_code;
                }

            }
        });

        updateDeleteIcon();
        updatAddImageIcon();
    }

    /**
     * Gives every delete icon a different drawable when only one section is left, matching the
     * refusal in the delete listener.
     */
    private void updateDeleteIcon() {
        if (sectionList == null) {
            return;
        }

        for (View item : sectionList) {
            ImageView iv_delete = (ImageView) item.findViewById(R.id.iv_delete);
            if (sectionList.size() == 1) {
                iv_delete.setImageResource(R.drawable.asset_delete_section);
            } else {
                iv_delete.setImageResource(R.drawable.asset_delete_section_normal);
            }
        }
    }

    /**
     * Total image count over all sections; an exception during the scan is logged and the count
     * reached so far is returned.
     */
    final int getHaveAddedImageCount() {
        int count = 0;
        try {
            for (View item : sectionList) {
                if (item.getTag() instanceof ImageListAdapter) {
                    ImageListAdapter imageListAdapter = (ImageListAdapter) item.getTag();
                    if (imageListAdapter.getMediaList() != null && imageListAdapter.getMediaList().size() > 0) {
                        count += imageListAdapter.getMediaList().size();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return count;
    }

    /**
     * Per section, shows the strip's add button when it already holds images and the standalone
     * empty-state button when it holds none.
     */
    private void updatAddImageIcon() {
        if (sectionList == null) {
            return;
        }

        getHaveAddedImageCount();

        try {
            for (View item : sectionList) {
                ImageView iv_add_image = (ImageView) item.findViewById(R.id.iv_add_image);
                ImageView iv_add_image_none = (ImageView) item.findViewById(R.id.iv_add_image_none);

                if (item.getTag() instanceof ImageListAdapter) {
                    ImageListAdapter imageListAdapter = (ImageListAdapter) item.getTag();
                    if (imageListAdapter.getMediaList() != null && imageListAdapter.getMediaList().size() > 0) {
                        iv_add_image.setVisibility(View.VISIBLE);
                        iv_add_image_none.setVisibility(View.GONE);
                    } else {
                        iv_add_image.setVisibility(View.GONE);
                        iv_add_image_none.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows every chosen tag as selected. With tags present the hot tag row, add link and tip are
     * hidden; with none, or a null list, the add link and tip show and the hot tag row appears
     * only if hot tags were loaded.
     */
    private void updateTagView() {
        if (tagList != null) {
            select_labels.setLabels(tagList);

            List<Integer> selects = new ArrayList<>();
            for (int i = 0; i < tagList.size(); i++) {
                selects.add(i);
            }
            select_labels.setSelects(selects);

            if (tagList.size() > 0) {
                lL_hot_tag.setVisibility(View.GONE);
                tv_add_tag.setVisibility(View.GONE);
                tv_tag_tip.setVisibility(View.INVISIBLE);
            } else {
                if (hotTags != null && hotTags.size() > 0) {
                    lL_hot_tag.setVisibility(View.VISIBLE);
                } else {
                    lL_hot_tag.setVisibility(View.GONE);
                }

                tv_add_tag.setVisibility(View.VISIBLE);
                tv_tag_tip.setVisibility(View.VISIBLE);
            }
        } else {
            if (hotTags != null && hotTags.size() > 0) {
                lL_hot_tag.setVisibility(View.VISIBLE);
            } else {
                lL_hot_tag.setVisibility(View.GONE);
            }

            tv_add_tag.setVisibility(View.VISIBLE);
            tv_tag_tip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets pane visibility for the current mode. Rich mode hides the mode switch for types other
     * than NOTE and TEACHING_DESIGN and pushes richTextChapter into the editor; section mode
     * always shows the switch and the add-section button.
     */
    private void updateRichView() {
        if (isRich) {
            switch (childAssetType) {
                case ChildAssetType.NOTE://教案
                case ChildAssetType.TEACHING_DESIGN://教学设计
                    lL_change_mode.setVisibility(View.VISIBLE);
                    break;
                default:
                    lL_change_mode.setVisibility(View.GONE);
                    break;
            }

            tv_mode.setText("模板编辑");
            lL_rich_mode.setVisibility(View.VISIBLE);
            lL_normal_mode.setVisibility(View.GONE);
            ll_add_section.setVisibility(View.GONE);
            publishRichFragment.setRichContent(richTextChapter);
        } else {
            lL_change_mode.setVisibility(View.VISIBLE);

            tv_mode.setText("普通编辑");
            lL_rich_mode.setVisibility(View.GONE);
            lL_normal_mode.setVisibility(View.VISIBLE);
            ll_add_section.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pushes the current fields into the views: attachments, mode, title, note fields, stage
     * through exam grade, unit text, class, scope, tags, and finally row visibility via
     * updateBookView. Sections are not touched; the paragraph rebuilders handle them.
     */
    private void updateDraft() {
        updateFileView();
        updateRichView();

        if (title != null) {//标题
            edt_title.setText(title);
        }

        // classDate starts at the current time, so a date shows unless loaded data holds a
        // negative value.
        if (classDate >= 0) {//授课日期（笔记）
            tv_date.setText(YXDateFormatUtil.timeStampToDate(classDate, "yyyy年MM月dd日"));
        }

        ed_teacher.setText(teacherName);//授课老师姓名（笔记）
        tv_stage.setText(stageName);//学段名称
        tv_subject.setText(subjectName);//学科名称
        tv_book.setText(bookVersionName);//教材版本名称
        tv_round.setText(turnName);//轮次名称
        tv_grade.setText(gradeName);//年级/册名称
        tv_exam_grade.setText(examGradeName);

        // Null names from loaded data become empty so the unit text never shows the word null.
        if (chapterName == null) {
            chapterName = "";
        }
        if (subchapterName == null) {
            subchapterName = "";
        }

        // Example: chapter "Unit 1" with no subchapter shows "Unit 1 " with a trailing space; both
        // empty show nothing.
        if (YXStringUtil.isEmpty(chapterName) && YXStringUtil.isEmpty(subchapterName)) {
            tv_unit.setText("");
        } else {
            tv_unit.setText(chapterName + " " + subchapterName);
        }

        tv_class.setText(className);//班级名称（笔记）
        tv_can_see.setText(scopeName);//可见范围

        updateTagView();
        updateBookView();
    }

    /**
     * Rebuilds TEACHING_DESIGN sections from the detail response: each chapter becomes one section
     * with its title, body and image file paths, and no comment fields.
     */
    private void updateTextParagraphFromDetail(List<DetailsBean.DataBean.TextParagraphBean.TextChapterListBean> textChapterList) {
        lL_section.removeAllViews();
        sectionList.clear();

        for (DetailsBean.DataBean.TextParagraphBean.TextChapterListBean textChapterListBean : textChapterList) {

            String title = "";
            if (!YXStringUtil.isEmpty(textChapterListBean.getTitle())) {
                title = textChapterListBean.getTitle();
            }
            String content = "";
            if (!YXStringUtil.isEmpty(textChapterListBean.getChapterContent())) {
                content = textChapterListBean.getChapterContent();
            }

            List<String> imageUrlList = new ArrayList<>();
            // Iterates images directly, so each chapter in the response must carry a non-null
            // images list.
            for (DetailsBean.DataBean.ImagesBean bean : textChapterListBean.images) {
                imageUrlList.add(bean.getFilePath());
            }

            addSection(title, content, "", "", imageUrlList);
        }
    }

    /**
     * Rebuilds NOTE sections from the detail response: a paragraph's first chapter supplies the
     * main title and body, its second (if any) the comment heading and body, and further chapters
     * are ignored.
     */
    private void updateTextParagraphFromDetailNote(List<DetailsBean.DataBean.TextParagraphListBean> textParagraphList) {
        lL_section.removeAllViews();
        sectionList.clear();

        for (DetailsBean.DataBean.TextParagraphListBean textParagraphListBean : textParagraphList) {
            String title = "";
            String content = "";

            String commentTitle = "";
            String commentContent = "";

            if (textParagraphListBean.getTextChapterList() != null) {
                if (textParagraphListBean.getTextChapterList().size() > 0) {
                    title = textParagraphListBean.getTextChapterList().get(0).getTitle();
                    content = textParagraphListBean.getTextChapterList().get(0).getChapterContent();
                }

                if (textParagraphListBean.getTextChapterList().size() > 1) {
                    commentTitle = textParagraphListBean.getTextChapterList().get(1).getTitle();
                    commentContent = textParagraphListBean.getTextChapterList().get(1).getChapterContent();
                }
            }

            List<String> imageUrlList = new ArrayList<>();
            for (DetailsBean.DataBean.ImagesBean bean : textParagraphListBean.images) {
                imageUrlList.add(bean.getFilePath());
            }

            addSection(title, content, commentTitle, commentContent, imageUrlList);
        }
    }

    /**
     * Draft counterpart of updateTextParagraphFromDetail; draft chapters already hold image URL
     * strings, passed on as they are.
     */
    private void updateTextParagraphList(List<ResourceDraftBean.DataBean.TextParagraphBean.TextChapterListBean> textChapterList) {
        lL_section.removeAllViews();
        sectionList.clear();

        for (ResourceDraftBean.DataBean.TextParagraphBean.TextChapterListBean textChapterListBean : textChapterList) {

            String title = "";
            if (!YXStringUtil.isEmpty(textChapterListBean.getTitle())) {
                title = textChapterListBean.getTitle();
            }
            String content = "";
            if (!YXStringUtil.isEmpty(textChapterListBean.getChapterContent())) {
                content = textChapterListBean.getChapterContent();
            }

            List<String> imageUrlList = textChapterListBean.getImageList();

            addSection(title, content, "", "", imageUrlList);
        }
    }

    /**
     * Draft counterpart of updateTextParagraphFromDetailNote, with the same
     * first-and-second-chapter split.
     */
    private void updateTextParagraphListNote(List<ResourceDraftBean.DataBean.TextParagraphListBean> textParagraphList) {
        lL_section.removeAllViews();
        sectionList.clear();

        for (ResourceDraftBean.DataBean.TextParagraphListBean textParagraphListBean : textParagraphList) {
            String title = "";
            String content = "";

            String commentTitle = "";
            String commentContent = "";

            if (textParagraphListBean.getTextChapterList() != null) {
                if (textParagraphListBean.getTextChapterList().size() > 0) {
                    title = textParagraphListBean.getTextChapterList().get(0).getTitle();
                    content = textParagraphListBean.getTextChapterList().get(0).getChapterContent();
                }

                if (textParagraphListBean.getTextChapterList().size() > 1) {
                    commentTitle = textParagraphListBean.getTextChapterList().get(1).getTitle();
                    commentContent = textParagraphListBean.getTextChapterList().get(1).getChapterContent();
                }
            }

            List<String> imageUrlList = textParagraphListBean.getImageList();

            addSection(title, content, commentTitle, commentContent, imageUrlList);
        }
    }

    /**
     * Fetches the saved draft for this type pair. With no draft, stage and subject get defaults
     * and the view is rendered; with a draft, every field is restored, sections are rebuilt and
     * the unit row is probed. Both paths then load hot tags and resolve a default scope, while an
     * error only loads hot tags.
     */
    private void getDraft() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("assetType", childAssetType);
            jsonObject.put("parentAssetType", parentAssetType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        showLoadingDialog();
        PostRequest request = HttpUtils.post(UrlConstant.getUrl("/asset-center/asset/draft/get"))
                .upString(jsonObject.toString(), HttpParams.MEDIA_TYPE_JSON);
        request.tag(requestTag);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                dismissDialog();

                ResourceDraftBean resourceDraftBean = HttpUtils.gson.fromJson(s, ResourceDraftBean.class);
                if (resourceDraftBean == null || resourceDraftBean.getData() == null) {
                    LocalDataSource.getInstance().getTeacherInfo().getStageRefSubjects();

                    // Outside the college-exam type the stage comes from the teacher's profile,
                    // falling back to the fixed pair 1202 and its label when missing; the
                    // college-exam type always uses stage 1204.
                    if (!ParentAssetType.COLLEGE_EXAM.equals(parentAssetType)) {
                        stageId = UserInfoManager.getManager().getTeacherInfo().getStageCode();//学段Id
                        stageName = UserInfoManager.getManager().getTeacherInfo().getStageName();//学段名称
                        if (stageId <= 0 || YXStringUtil.isEmpty(stageName)) {
                            stageId = 1202;
                            stageName = "小学";
                        }
                        tv_stage.setText(stageName);//学段名称
                    } else {
                        stageId = 1204;
                    }

                    // A subject id below 10 or an empty name counts as missing; the first subject
                    // listed for the current stage in the local stage table is used, or else the
                    // fixed pair 1103 and its label.
                    if (YXStringUtil.isEmpty(subjectName) || subjectId < 10) {
                        List<TeacherInfo.StageRefSubjectsBean> stageRefSubjects = LocalDataSource.getInstance().getStageRefSubjects(false, false, true);
                        List<SubjectBean> subjectBeanList = null;

                        if (null != stageRefSubjects && stageRefSubjects.size() > 0) {
                            for (TeacherInfo.StageRefSubjectsBean bean : stageRefSubjects) {
                                if (bean.getStage() == stageId) {
                                    subjectBeanList = bean.getSubjects();
                                    break;
                                }
                            }
                        }

                        if (subjectBeanList != null && subjectBeanList.size() > 0) {
                            subjectId = subjectBeanList.get(0).code;
                            subjectName = subjectBeanList.get(0).name;//学科名称
                            tv_subject.setText(subjectName);
                        } else {
                            subjectId = 1103;
                            subjectName = "数学";
                            tv_subject.setText(subjectName);
                        }
                    }
                    updateDraft();
                } else {
                    ResourceDraftBean.DataBean resourceDraftDataBean = resourceDraftBean.getData();
                    // Files passed in by the caller take precedence; the draft's files are used
                    // only when none were passed.
                    if (assetFiles == null || assetFiles.size() == 0) {
                        assetFiles = resourceDraftDataBean.getAssetFiles();
                    }

                    if (title != null) {//标题
                        title = resourceDraftDataBean.getTitle();
                    } else {
                        title = "";
                    }

                    // Mode follows the stored content: non-empty rich text means rich mode. Types
                    // other than NOTE and TEACHING_DESIGN are forced to rich just below, whatever
                    // the content.
                    richTextChapter = resourceDraftDataBean.getRichTextChapter();
                    if (YXStringUtil.isEmpty(richTextChapter)) {
                        isRich = false;
                    } else {
                        isRich = true;
                    }

                    if (!ParentAssetType.COLLEGE_EXAM.equals(parentAssetType)) {
                        stageName = resourceDraftDataBean.getStageName();//学段名称
                        stageId = resourceDraftDataBean.getStageId();//学段Id
                        if (stageId <= 0 || YXStringUtil.isEmpty(stageName)) {
                            stageId = 1202;
                            stageName = "小学";
                        }
                    } else {
                        stageId = 1204;
                    }

                    turn = resourceDraftDataBean.getTurn();//轮次
                    turnName = resourceDraftDataBean.getTurnName();//轮次名称
                    subjectName = resourceDraftDataBean.getSubjectName();//学科名称
                    subjectId = resourceDraftDataBean.getSubjectId();//学科

                    if (YXStringUtil.isEmpty(subjectName) || subjectId < 10) {
                        List<TeacherInfo.StageRefSubjectsBean> stageRefSubjects = LocalDataSource.getInstance().getStageRefSubjects(false, false, true);
                        List<SubjectBean> subjectBeanList = null;

                        if (null != stageRefSubjects && stageRefSubjects.size() > 0) {
                            for (TeacherInfo.StageRefSubjectsBean bean : stageRefSubjects) {
                                if (bean.getStage() == stageId) {
                                    subjectBeanList = bean.getSubjects();
                                    break;
                                }
                            }
                        }

                        if (subjectBeanList != null && subjectBeanList.size() > 0) {
                            subjectId = subjectBeanList.get(0).code;
                            subjectName = subjectBeanList.get(0).name;//学科名称
                        } else {
                            subjectId = 1103;
                            subjectName = "数学";
                        }
                    }

                    bookVersionName = resourceDraftDataBean.getBookVersionName();//教材版本名称
                    bookVersionId = resourceDraftDataBean.getBookVersionId();//教材版本Id
                    gradeName = resourceDraftDataBean.getGradeName();//年级/册名称
                    gradeId = resourceDraftDataBean.getGradeId();//年级/册Id
                    chapterName = resourceDraftDataBean.getChapterName();//章/单元名称
                    chapterId = resourceDraftDataBean.getChapterId();//章/单元Id
                    subchapterName = resourceDraftDataBean.getSubchapterName();//节/课名称
                    subchapterId = resourceDraftDataBean.getSubchapterId();//节/课Id

                    switch (childAssetType) {
                        case ChildAssetType.NOTE://教案
                            if (resourceDraftDataBean.getAssetNote() != null) {
                                if (!YXStringUtil.isEmpty(resourceDraftDataBean.getAssetNote().getClassDate())) {
                                    classDate = Long.parseLong(resourceDraftDataBean.getAssetNote().getClassDate());//授课日期（笔记）
                                }
                                classId = resourceDraftDataBean.getAssetNote().getClassId();//班级Id（笔记）
                                className = resourceDraftDataBean.getAssetNote().getClassName();//班级名称（笔记）
                                teacherId = resourceDraftDataBean.getAssetNote().getTeacherId();//授课老师Id（笔记）
                                teacherName = resourceDraftDataBean.getAssetNote().getTeacherName();//授课老师姓名（笔记）
                            }
                            break;
                        case ChildAssetType.TEACHING_DESIGN://教学设计
                            break;
                        default:
                            isRich = true;
                            break;
                    }

                    // For examination papers the stored grade name is an exam grade, so it moves
                    // to examGradeName and the volume fields are reset.
                    switch (parentAssetType) {
                        case ParentAssetType.EXAMINATION_PAPER:
                            examGradeName = resourceDraftDataBean.getGradeName();
                            gradeName = "";
                            gradeId = -100;
                            break;
                    }

                    // Pushes the draft content into the editor now; onPageFinished pushes it again
                    // if the page finishes later.
                    publishRichFragment.setRichContent(richTextChapter);

                    scope = resourceDraftDataBean.getScope();//可见范围
                    scopeName = resourceDraftDataBean.getScopeName();
                    purviewGroups = resourceDraftDataBean.getPurviewGroups();
                    // The group row and its label follow the stored scope and groups: one group
                    // shows its name, several show a count.
                    if ("groups".equals(scope)) {
                        lL_select_cooperation.setVisibility(View.VISIBLE);
                    } else {
                        lL_select_cooperation.setVisibility(View.GONE);
                    }

                    if (purviewGroups != null && purviewGroups.size() > 0) {
                        if (purviewGroups.size() == 1) {
                            tv_cooperation.setText(purviewGroups.get(0).getGroupName());
                        } else {
                            tv_cooperation.setText("已选" + purviewGroups.size() + "个协作组");
                        }
                    }

                    // A new ArrayList is built from the response's tags so later edits to tagList
                    // leave the response object alone.
                    if (resourceDraftDataBean.getTags() != null && resourceDraftDataBean.getTags().size() > 0) {
                        tagList = new ArrayList<>(resourceDraftDataBean.getTags());
                    }

                    // updateDraft runs before the paragraph rebuild; the seeded default sections
                    // are replaced only when the draft holds paragraphs.
                    updateDraft();

                    switch (childAssetType) {
                        case ChildAssetType.NOTE://教案
                            if (resourceDraftDataBean.getTextParagraphList() != null && resourceDraftDataBean.getTextParagraphList().size() > 0) {
                                updateTextParagraphListNote(resourceDraftDataBean.getTextParagraphList());//段落添加
                            }
                            break;
                        case ChildAssetType.TEACHING_DESIGN://教学设计
                            if (resourceDraftDataBean.getTextParagraph() != null
                                    && resourceDraftDataBean.getTextParagraph().getTextChapterList() != null
                                    && resourceDraftDataBean.getTextParagraph().getTextChapterList().size() > 0) {
                                updateTextParagraphList(resourceDraftDataBean.getTextParagraph().getTextChapterList());//段落添加
                            }
                            break;
                    }
                    // Signature and download settings are restored last; a null group name becomes
                    // empty.
                    signatureGroupId = resourceDraftDataBean.getSignatureGroupId();
                    signatureGroupName = resourceDraftDataBean.getSignatureGroupName();

                    downloaded = resourceDraftDataBean.isDownloaded();
                    personalSignature = resourceDraftDataBean.isPersonalSignature();
                    groupSignature = resourceDraftDataBean.isGroupSignature();

                    if (signatureGroupName == null) {
                        signatureGroupName = "";
                    }

                    // Without a stored chapter the unit row is hidden and getUnitList(true) shows
                    // it again only if units exist for the current selection.
                    if (YXStringUtil.isEmpty(chapterName)) {
                        lL_unit.setVisibility(View.GONE);
                        getUnitList(true);
                    }
                }

                getHotTag();
                getAssetScopeList(true);
            }

            @Override
            public void onError(Exception e, String statusCode, String errorMsg) {
                dismissDialog();
                getHotTag();
            }
        });
    }

    /**
     * Loads an existing asset for editing. It mirrors the draft branch of getDraft, but string ids
     * are parsed with -100 on failure, files always come from the response, no default scope is
     * resolved, and specialistContentId is kept.
     */
    private void getResourceDetail(String assetId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("assetId", assetId);
            jsonObject.put("edit", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        showLoadingDialog();
        PostRequest request = HttpUtils.post(UrlConstant.getUrl("/asset-center/asset/detail/get"))
                .upString(jsonObject.toString(), HttpParams.MEDIA_TYPE_JSON);
        request.tag(requestTag);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                dismissDialog();

                DetailsBean.DataBean resourceDraftBean = HttpUtils.gson.fromJson(s, DetailsBean.class).data;
                if (resourceDraftBean != null) {
                    assetFiles = resourceDraftBean.getFiles();

                    if (title != null) {//标题
                        title = resourceDraftBean.getTitle();
                    } else {
                        title = "";
                    }

                    richTextChapter = resourceDraftBean.getRichTextChapter();
                    if (YXStringUtil.isEmpty(richTextChapter)) {
                        isRich = false;
                    } else {
                        isRich = true;
                    }

                    if (!ParentAssetType.COLLEGE_EXAM.equals(parentAssetType)) {
                        stageName = resourceDraftBean.getStageName();//学段名称
                        stageId = resourceDraftBean.getStageId();//学段Id
                        if (stageId <= 0 || YXStringUtil.isEmpty(stageName)) {
                            stageId = 1202;
                            stageName = "小学";
                        }
                    } else {
                        stageId = 1204;
                    }

                    turn = resourceDraftBean.getTurn();//轮次
                    turnName = resourceDraftBean.getTurnName();//轮次名称
                    subjectName = resourceDraftBean.getSubjectName();//学科名称
                    subjectId = resourceDraftBean.getSubjectId();//学科
                    bookVersionName = resourceDraftBean.getBookVersionName();//教材版本名称
                    bookVersionId = resourceDraftBean.getBookVersionId();//教材版本Id
                    gradeName = resourceDraftBean.getGradeName();//年级/册名称
                    try {
                        // gradeId arrives as text; a value that cannot be parsed becomes the unset
                        // -100.
                        gradeId = Long.parseLong(resourceDraftBean.getGradeId());//年级/册Id
                    } catch (Exception e) {
                        gradeId = -100;
                    }

                    chapterName = resourceDraftBean.getChapterName();//章/单元名称
                    chapterId = resourceDraftBean.getChapterId();//章/单元Id
                    subchapterName = resourceDraftBean.getSubchapterName();//节/课名称
                    subchapterId = resourceDraftBean.getSubchapterId();//节/课Id

                    switch (childAssetType) {
                        case ChildAssetType.NOTE://教案
                            if (resourceDraftBean.getNote() != null) {
                                if (!YXStringUtil.isEmpty(resourceDraftBean.getNote().getClassDate())) {
                                    classDate = Long.parseLong(resourceDraftBean.getNote().getClassDate());//授课日期（笔记）
                                }
                                try {
                                    classId = Long.parseLong(resourceDraftBean.getNote().getClassId());//班级Id（笔记）
                                } catch (Exception e) {
                                    classId = -100;
                                }
                                className = resourceDraftBean.getNote().getClassName();//班级名称（笔记）
                                try {
                                    teacherId = Long.parseLong(resourceDraftBean.getNote().getTeacherId());//授课老师Id（笔记）
                                } catch (Exception e) {
                                    teacherId = -100;
                                }
                                teacherName = resourceDraftBean.getNote().getTeacherName();//授课老师姓名（笔记）
                            }
                            break;
                        case ChildAssetType.TEACHING_DESIGN://教学设计
                            break;
                        default:
                            isRich = true;
                            break;
                    }

                    switch (parentAssetType) {
                        case ParentAssetType.EXAMINATION_PAPER:
                            examGradeName = resourceDraftBean.getGradeName();
                            gradeName = "";
                            gradeId = -100;
                            break;
                    }

                    publishRichFragment.setRichContent(richTextChapter);

                    scope = resourceDraftBean.getScope();//可见范围
                    scopeName = resourceDraftBean.getScopeName();
                    purviewGroups = resourceDraftBean.getPurviewGroups();
                    if ("groups".equals(scope)) {
                        lL_select_cooperation.setVisibility(View.VISIBLE);
                    } else {
                        lL_select_cooperation.setVisibility(View.GONE);
                    }

                    if (purviewGroups != null && purviewGroups.size() > 0) {
                        if (purviewGroups.size() == 1) {
                            tv_cooperation.setText(purviewGroups.get(0).getGroupName());
                        } else {
                            tv_cooperation.setText("已选" + purviewGroups.size() + "个协作组");
                        }
                    }

                    if (resourceDraftBean.getTags() != null && resourceDraftBean.getTags().size() > 0) {
                        tagList = new ArrayList<>(resourceDraftBean.getTags());
                    }

                    updateDraft();

                    switch (childAssetType) {
                        case ChildAssetType.NOTE://教案
                            if (resourceDraftBean.getTextParagraphList() != null && resourceDraftBean.getTextParagraphList().size() > 0) {
                                updateTextParagraphFromDetailNote(resourceDraftBean.getTextParagraphList());//段落添加
                            }
                            break;
                        case ChildAssetType.TEACHING_DESIGN://教学设计
                            if (resourceDraftBean.getTextParagraph() != null
                                    && resourceDraftBean.getTextParagraph().getTextChapterList() != null
                                    && resourceDraftBean.getTextParagraph().getTextChapterList().size() > 0) {
                                updateTextParagraphFromDetail(resourceDraftBean.getTextParagraph().getTextChapterList());//段落添加
                            }
                            break;
                    }

                    // Signature settings and specialistContentId come last; a null group name
                    // becomes empty.
                    signatureGroupId = resourceDraftBean.signatureGroupId;
                    signatureGroupName = resourceDraftBean.signatureGroupName;
                    if (resourceDraftBean.specialistContentId != null) {
                        specialistContentId = resourceDraftBean.specialistContentId;
                    }
                    downloaded = resourceDraftBean.isDownloaded();
                    personalSignature = resourceDraftBean.isPersonalSignature();
                    groupSignature = resourceDraftBean.isGroupSignature();

                    if (signatureGroupName == null) {
                        signatureGroupName = "";
                    }
                }

                // Hot tags load whether or not the detail parsed, and a missing chapter triggers
                // the unit-row probe.
                getHotTag();

                if (YXStringUtil.isEmpty(chapterName)) {
                    getUnitList(true);
                }
            }

            @Override
            public void onError(Exception e, String statusCode, String errorMsg) {
                dismissDialog();
                ToastManager.showMsg(DesignPublishActivity.this, errorMsg);
                getHotTag();
            }
        });
    }

    /**
     * Requests up to 20 hot tags for the type pair, narrowed by scope when one is set; on success
     * the labels and the hot tag row update, and on failure the row is hidden.
     */
    private void getHotTag() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("count", 20);

            if (!YXStringUtil.isEmpty(scope)) {
                jsonObject.put("scope", scope);
            }

            jsonObject.put("assetType", childAssetType);
            jsonObject.put("parentAssetType", parentAssetType);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        showLoadingDialog();
        PostRequest request = HttpUtils.post(UrlConstant.getUrl("/asset-center/asset/tag/get"))
                .upString(jsonObject.toString(), HttpParams.MEDIA_TYPE_JSON);
        request.tag(requestTag);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                dismissDialog();

                HeatTagBean heatTagBean = HttpUtils.gson.fromJson(s, HeatTagBean.class);

                if (heatTagBean != null) {
                    hotTags = heatTagBean.getData();
                }

                if (hotTags != null && hotTags.size() > 0) {
                    hot_labels.setLabels(heatTagBean.getData());

                    if (tagList == null || tagList.size() == 0) {
                        lL_hot_tag.setVisibility(View.VISIBLE);
                    } else {
                        lL_hot_tag.setVisibility(View.GONE);
                    }
                } else {
                    lL_hot_tag.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Exception e, String statusCode, String errorMsg) {
                dismissDialog();

                lL_hot_tag.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Offers the stages from the teacher's local profile. Picking one clears class, subject,
     * edition, volume, chapter and exam grade, hides the unit row and refreshes row visibility.
     */
    public void getStageList() {
        List<TeacherInfo.StageRefSubjectsBean> listData = LocalDataSource.getInstance().getTeacherInfo().getStageRefSubjects();
        BottomListDialog dialog = new BottomListDialog(DesignPublishActivity.this, "学段", listData);
        dialog.setCallBack(new BottomListDialog.BottomListDialogCallBack<TeacherInfo.StageRefSubjectsBean>() {
            @Override
            public boolean isSelect(TeacherInfo.StageRefSubjectsBean data) {
                return stageId == data.getStage();
            }

            @Override
            public String getText(TeacherInfo.StageRefSubjectsBean data) {
                return data.getStageName();
            }

            @Override
            public void onSelectListener(TeacherInfo.StageRefSubjectsBean data) {
                stageName = data.getStageName();
                stageId = data.getStage();
                tv_stage.setText(stageName);

                className = "";
                classId = -100;
                tv_class.setText(className);

                subjectId = -100;
                subjectName = "";
                tv_subject.setText(subjectName);

                bookVersionId = -100;
                bookVersionName = "";
                tv_book.setText(bookVersionName);

                gradeId = -100;
                gradeName = "";
                tv_grade.setText(gradeName);

                chapterId = -100;
                chapterName = "";
                subchapterId = -100;
                subchapterName = "";
                tv_unit.setText("");
                lL_unit.setVisibility(View.GONE);

                isModify = true;
                examGradeName = "";
                tv_exam_grade.setText(examGradeName);
                updateBookView();
            }
        });

        dialog.show();
    }

    /**
     * Fetches subjects for the current stage and shows them in a single-choice grid. Confirming
     * keeps the first selected subject, and choosing a different one first clears round, edition,
     * volume and chapter. An empty result opens nothing.
     */
    private void getSubjectList() {
        if (!ParentAssetType.COLLEGE_EXAM.equals(parentAssetType)) {
            // A stage is needed unless the type is college exam, which has no stage row.
            if (stageId < -10) {
                ToastManager.showMsg("请先选择学段");
                return;
            }
        }

        showLoadingDialog();
        if (null != mDisposable && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        mDisposable = RemoteDataSource.getInstance().orgCenterListSubjectByStage((int) stageId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(base -> {
                    List<SubjectBean> data = base.data;
                    if (null == data || data.size() == 0) {
                        return;
                    }

                    View root = LayoutInflater.from(this).inflate(R.layout.select_multisubject_layout, null);
                    GridView gridView = root.findViewById(R.id.gridView);
                    gridView.setSelector(R.color.color_ffffff);
                    gridView.setCacheColorHint(Color.TRANSPARENT);

                    for (SubjectBean bean : data) {
                        // Marks the current subject so the grid opens with it selected.
                        bean.selected = (subjectId == bean.code);
                    }

                    SubjectGridAdapter subjectGridAdapter = new SubjectGridAdapter(data);
                    gridView.setAdapter(subjectGridAdapter);
                    gridView.setOnItemClickListener((adapterView, view, position, id) -> {
                        for (SubjectBean bean : data) {
                            bean.selected = false;
                        }

                        data.get(position).selected = true;
                        subjectGridAdapter.notifyDataSetChanged();
                    });

                    RoundCornerDialog roundCornerDialog = new RoundCornerDialog(this, root, "您在此班负责的学科");
                    roundCornerDialog.show();

                    root.findViewById(R.id.sure_btn).setOnClickListener(view -> {
                        roundCornerDialog.dismiss();
                        for (SubjectBean subject : data) {
                            if (subject.selected) {
                                isModify = true;
                                // A new subject clears every pick that depends on it before being
                                // stored.
                                if (subject.code != subjectId) {
                                    turn = "";//轮次
                                    turnName = "";//轮次名称
                                    bookVersionName = "";//教材版本名称
                                    bookVersionId = -100;//教材版本Id
                                    gradeName = "";//年级/册名称
                                    gradeId = -100;//年级/册Id
                                    chapterName = "";//章/单元名称
                                    chapterId = -100;//章/单元Id
                                    subchapterName = "";//节/课名称
                                    subchapterId = -100;//节/课Id
                                    tv_book.setText(bookVersionName);
                                    tv_grade.setText(gradeName);
                                    tv_unit.setText("");
                                    lL_unit.setVisibility(View.GONE);
                                    updateBookView();
                                }
                                subjectId = subject.code;
                                subjectName = subject.name;
                                tv_subject.setText(subjectName);
                                return;
                            }
                        }
                    });
                }, (e) -> {
                    // Errors are logged and shown as a network toast; completion closes the
                    // loading dialog.
                    Timber.e(e);
                    ToastManager.showMsg("您的网络不是很给力，请您稍后再试");
                }, this::dismissDialog);
    }


    /**
     * Builds the grade list locally from the stage: six entries for stage 1202, four for 1203 and
     * three for any other non-negative stage. A negative (unset) stage opens nothing.
     */
    private void getExamGrade() {
        int stageId = (int) this.stageId;
        if (stageId < 0) {
            return;
        }
        List<String> listData = new ArrayList<>();

        if (1202 == stageId) {
            listData.add("一年级");
            listData.add("二年级");
            listData.add("三年级");
            listData.add("四年级");
            listData.add("五年级");
            listData.add("六年级");
        } else if (1203 == stageId) {
            listData.add("预备班");
            listData.add("初一");
            listData.add("初二");
            listData.add("初三");
        } else {
            listData.add("高一");
            listData.add("高二");
            listData.add("高三");
        }

        BottomListDialog dialog = new BottomListDialog(DesignPublishActivity.this, "年级", listData);
        dialog.setCallBack(new BottomListDialog.BottomListDialogCallBack<String>() {
            @Override
            public boolean isSelect(String data) {
                return data.equals(examGradeName);
            }

            @Override
            public void onSelectListener(String data) {
                examGradeName = data;
                tv_exam_grade.setText(examGradeName);
                isModify = true;
            }

            @Override
            public String getText(String data) {
                return data;
            }
        });

        dialog.show();
    }

    /**
     * Fetches the round list for the college-exam type. Picking a round clears edition, volume and
     * chapter, since updateBookView shows different rows per round, and refreshes the rows.
     */
    private void getRound() {
        JSONObject jsonObject = new JSONObject();
        showLoadingDialog();
        PostRequest request = HttpUtils.post(UrlConstant.getUrl("/homework-center/teacher/res/list/hse/round"))
                .upString(jsonObject.toString(), HttpParams.MEDIA_TYPE_JSON);
        request.tag(requestTag);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                dismissDialog();
                KeyValueBean keyValueBean = HttpUtils.gson.fromJson(s, KeyValueBean.class);
                // Without data no dialog opens, but row visibility is still refreshed.
                if (null != keyValueBean && null != keyValueBean.getData()) {
                    BottomListDialog dialog = new BottomListDialog(DesignPublishActivity.this, "轮次", keyValueBean.getData());
                    dialog.setCallBack(new BottomListDialog.BottomListDialogCallBack<KeyValueBean.DataBean>() {
                        @Override
                        public boolean isSelect(KeyValueBean.DataBean data) {
                            return data.getKey().equals(turn);
                        }

                        @Override
                        public void onSelectListener(KeyValueBean.DataBean data) {
                            turn = data.getKey();
                            turnName = data.getValue();
                            tv_round.setText(turnName);

                            bookVersionId = -100;
                            bookVersionName = "";
                            tv_book.setText(bookVersionName);

                            gradeId = -100;
                            gradeName = "";
                            tv_grade.setText(gradeName);

                            chapterId = -100;
                            chapterName = "";
                            subchapterId = -100;
                            subchapterName = "";
                            tv_unit.setText("");
                            lL_unit.setVisibility(View.GONE);

                            isModify = true;
                            updateBookView();
                        }

                        @Override
                        public String getText(KeyValueBean.DataBean data) {
                            return data.getValue();
                        }
                    });

                    dialog.show();
                }
                updateBookView();
            }

            @Override
            public void onError(Exception e, String statusCode, String errorMsg) {
                dismissDialog();
            }
        });
    }

    /**
     * Loads textbook editions for the current stage and subject. In default mode failed
     * preconditions return silently and the first edition is filled in only when none is chosen;
     * otherwise the list opens and a pick clears volume and chapter.
     */
    private void getBookList(boolean isDefault) {
        if (!ParentAssetType.COLLEGE_EXAM.equals(parentAssetType)) {
            if (stageId < -10) {
                if (!isDefault) {
                    ToastManager.showMsg("请先选择学段");
                }
                return;
            }
        }

        if (subjectId < -10) {
            if (!isDefault) {
                ToastManager.showMsg("请先选择学科");
            }
            return;
        }

        // College exam also needs a round before editions load.
        if (ParentAssetType.COLLEGE_EXAM.equals(parentAssetType)) {
            if (YXStringUtil.isEmpty(turn)) {
                if (!isDefault) {
                    ToastManager.showMsg("请先选择轮次");
                }
                return;
            }
        }

        JSONObject jsonObject = new JSONObject();
        try {
            // College exam sends no stage, matching its hidden stage row.
            if (!ParentAssetType.COLLEGE_EXAM.equals(parentAssetType)) {
                jsonObject.put("stageId", stageId);//学段ID
            }

            jsonObject.put("subjectId", subjectId);//学科ID
            jsonObject.put("parentAssetType", parentAssetType);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        showLoadingDialog();
        PostRequest request = HttpUtils.post(UrlConstant.getUrl("/homework-center/teacher/res/list/catalog/edition"))
                .upString(jsonObject.toString(), HttpParams.MEDIA_TYPE_JSON);
        request.tag(requestTag);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                dismissDialog();
                IdNameBean<Integer> idNameBean = new Gson().fromJson(s,
                        new TypeToken<IdNameBean<Integer>>() {
                        }.getType());

                if (null != idNameBean && null != idNameBean.getData()) {
                    if (isDefault) {
                        if (idNameBean.getData().size() > 0 && bookVersionId < -10) {
                            bookVersionId = idNameBean.getData().get(0).getId();
                            bookVersionName = idNameBean.getData().get(0).getName();
                            tv_book.setText(bookVersionName);
                        }
                    } else {
                        BottomListDialog dialog = new BottomListDialog(DesignPublishActivity.this, "教材版本", idNameBean.getData());
                        dialog.setCallBack(new BottomListDialog.BottomListDialogCallBack<IdNameBean.DataBean<Integer>>() {
                            @Override
                            public boolean isSelect(IdNameBean.DataBean<Integer> data) {
                                return bookVersionId == data.getId();
                            }

                            @Override
                            public void onSelectListener(IdNameBean.DataBean<Integer> data) {
                                bookVersionId = data.getId();
                                bookVersionName = data.getName();
                                tv_book.setText(bookVersionName);

                                gradeId = -100;
                                gradeName = "";
                                tv_grade.setText(gradeName);

                                chapterId = -100;
                                chapterName = "";
                                subchapterId = -100;
                                subchapterName = "";
                                tv_unit.setText("");
                                lL_unit.setVisibility(View.GONE);

                                isModify = true;
                                updateBookView();
                            }

                            @Override
                            public String getText(IdNameBean.DataBean<Integer> data) {
                                return data.getName();
                            }
                        });

                        dialog.show();
                    }
                }
            }

            @Override
            public void onError(Exception e, String statusCode, String errorMsg) {
                dismissDialog();
                ToastManager.showMsg(errorMsg);
            }
        });
    }

    /**
     * Loads volumes for the chosen edition. Picking one clears the chapter, hides the unit row and
     * calls getUnitList(true), which shows the row again only if units exist.
     */
    private void getGradeList() {
        if (!ParentAssetType.COLLEGE_EXAM.equals(parentAssetType)) {
            if (stageId < -10) {
                ToastManager.showMsg("请先选择学段");
                return;
            }
        }

        if (subjectId < -10) {
            ToastManager.showMsg("请先选择学科");
            return;
        }

        if (bookVersionId < -10) {
            ToastManager.showMsg("请先选择教材版本");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            if (!ParentAssetType.COLLEGE_EXAM.equals(parentAssetType)) {
                jsonObject.put("stageId", stageId);//学段ID
            }

            jsonObject.put("subjectId", subjectId);//学科ID
            jsonObject.put("editionId", bookVersionId);//教材版本ID
            jsonObject.put("parentAssetType", parentAssetType);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        showLoadingDialog();
        PostRequest request = HttpUtils.post(UrlConstant.getUrl("/homework-center/teacher/res/list/catalog/volume"))
                .upString(jsonObject.toString(), HttpParams.MEDIA_TYPE_JSON);
        request.tag(requestTag);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                dismissDialog();
                IdNameBean<Integer> idNameBean = new Gson().fromJson(s,
                        new TypeToken<IdNameBean<Integer>>() {
                        }.getType());

                if (null != idNameBean && null != idNameBean.getData()) {
                    BottomListDialog dialog = new BottomListDialog(DesignPublishActivity.this, "年级/册", idNameBean.getData());
                    dialog.setCallBack(new BottomListDialog.BottomListDialogCallBack<IdNameBean.DataBean<Integer>>() {
                        @Override
                        public boolean isSelect(IdNameBean.DataBean<Integer> data) {
                            return gradeId == data.getId();
                        }

                        @Override
                        public void onSelectListener(IdNameBean.DataBean<Integer> data) {
                            gradeId = data.getId();
                            gradeName = data.getName();
                            tv_grade.setText(gradeName);

                            chapterId = -100;
                            chapterName = "";
                            subchapterId = -100;
                            subchapterName = "";
                            tv_unit.setText("");
                            lL_unit.setVisibility(View.GONE);

                            isModify = true;
                            getUnitList(true);
                        }

                        @Override
                        public String getText(IdNameBean.DataBean<Integer> data) {
                            return data.getName();
                        }
                    });

                    dialog.show();
                }
            }

            @Override
            public void onError(Exception e, String statusCode, String errorMsg) {
                dismissDialog();
                ToastManager.showMsg(errorMsg);
            }
        });
    }

    /**
     * Opens the class picker for the current stage; the result is the grade and class labels
     * joined and is stored only as className, while classId is left as it was.
     */
    private void getClassList() {
        int stageId = (int) this.stageId;
        if (stageId < 0) {
            return;
        }

        GradeSelectDialog dialog = new GradeSelectDialog(DesignPublishActivity.this, stageId, stageName, className, new GradeSelectDialog.OnGradeSelectListener() {
            @Override
            public void onSelect(String grade, String clazz) {
                className = grade + clazz;
                tv_class.setText(className);
                isModify = true;
            }
        });

        dialog.show();
    }

    /**
     * Loads units for the current selection. A subject is always needed, and a round for college
     * exam. Edition and volume are needed except for college exam with subject 1103, or subject
     * 1104 with round "2". Default mode only shows or hides the unit row by whether any units came
     * back; interactive mode opens the chapter picker.
     */
    private void getUnitList(boolean isDefault) {
        if (subjectId < -10) {
            if (!isDefault) {
                ToastManager.showMsg("请先选择学科");
            }
            return;
        }

        if (ParentAssetType.COLLEGE_EXAM.equals(parentAssetType)) {
            if (YXStringUtil.isEmpty(turn) || YXStringUtil.isEmpty(turnName)) {
                if (!isDefault) {
                    ToastManager.showMsg("请先选择轮次");
                }
                return;
            }
        }

        if (!(ParentAssetType.COLLEGE_EXAM.equals(parentAssetType) && subjectId == 1103) &&
                !(ParentAssetType.COLLEGE_EXAM.equals(parentAssetType) && subjectId == 1104 && "2".equals(turn))) {
            if (bookVersionId < -10) {
                if (!isDefault) {
                    ToastManager.showMsg("请先选择教材版本");
                }
                return;
            }

            if (gradeId < -10) {
                if (!isDefault) {
                    ToastManager.showMsg("请先选择年级/册");
                }
                return;
            }
        }

        JSONObject jsonObject = new JSONObject();
        try {
            if (ParentAssetType.COLLEGE_EXAM.equals(parentAssetType)) {
                jsonObject.put("round", turn);
            }

            jsonObject.put("subjectId", subjectId);//学科ID

            // Edition and volume ids are sent only when set.
            if (bookVersionId > -10) {
                jsonObject.put("editionId", bookVersionId);//教材版本ID
            }

            if (gradeId > -10) {
                jsonObject.put("volumeId", gradeId);//年级/册ID
            }

            jsonObject.put("parentAssetType", parentAssetType);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        showLoadingDialog();
        PostRequest request = HttpUtils.post(UrlConstant.getUrl("/homework-center/teacher/res/list/catalog/unit"))
                .upString(jsonObject.toString(), HttpParams.MEDIA_TYPE_JSON);
        request.tag(requestTag);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                dismissDialog();
                IdNameBean<Integer> idNameBean = new Gson().fromJson(s,
                        new TypeToken<IdNameBean<Integer>>() {
                        }.getType());
                if (isDefault) {
                    if (null != idNameBean && idNameBean.getData() != null && idNameBean.getData().size() != 0) {
                        lL_unit.setVisibility(View.VISIBLE);
                    } else {
                        lL_unit.setVisibility(View.GONE);
                    }
                } else {
                    if (null != idNameBean && null != idNameBean.getData()) {
                        ChapterSelectDialog<Integer> dialog = ChapterSelectDialog.newInstance(DesignPublishActivity.this, idNameBean.getData(), chapterName, subchapterName);
                        dialog.setCallBack(new ChapterSelectDialog.OnChapterAdapterSelectListener<Integer>() {
                            @Override
                            public void onSelect(IdNameBean.DataBean<Integer> chapter, IdNameBean.DataBean<Integer> subchapter) {
                                isModify = true;
                                // A null chapter keeps the previous one while a null subchapter
                                // clears it, so choosing only a chapter drops an older subchapter.
                                if (chapter != null) {
                                    chapterName = chapter.getName();
                                    chapterId = chapter.getId();
                                }

                                if (subchapter != null) {
                                    subchapterName = subchapter.getName();
                                    subchapterId = subchapter.getId();
                                } else {
                                    subchapterName = "";
                                    subchapterId = -100;
                                }

                                if (YXStringUtil.isEmpty(chapterName) && YXStringUtil.isEmpty(subchapterName)) {
                                    tv_unit.setText("");
                                } else {
                                    tv_unit.setText(chapterName + " " + subchapterName);
                                }
                            }
                        });

                        dialog.show();
                    }
                }
            }

            @Override
            public void onError(Exception e, String statusCode, String errorMsg) {
                dismissDialog();
                ToastManager.showMsg(errorMsg);
            }
        });
    }

    /**
     * Loads visibility scopes. Default mode keeps the current scope when the list still contains
     * it and otherwise takes the first entry. Interactive mode opens a picker; a new pick clears
     * groups, shows the group row and preselects the first group for scope groups, and reloads hot
     * tags, whose request includes the scope.
     */
    private void getAssetScopeList(boolean isDefault) {
        showLoadingDialog();
        PostRequest request = HttpUtils.post(UrlConstant.getUrl("/asset-center/asset/scope/list"));
        request.tag(requestTag);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                dismissDialog();
                ScopeBean scopeBean = HttpUtils.gson.fromJson(s, ScopeBean.class);
                if (null != scopeBean && null != scopeBean.getData() && scopeBean.getData().size() > 0) {
                    if (isDefault) {
                        boolean isFound = false;
                        if (!YXStringUtil.isEmpty(scope)) {
                            for (ScopeBean.DataBean dataBean : scopeBean.getData()) {
                                if (scope.equals(dataBean.getKey())) {
                                    isFound = true;
                                    break;
                                }
                            }
                        }


                        if (!isFound) {
                            scope = scopeBean.getData().get(0).getKey();
                            scopeName = scopeBean.getData().get(0).getValue();
                        }

                        tv_can_see.setText(scopeName);
                    } else {
                        BottomListDialog dialog = new BottomListDialog(DesignPublishActivity.this, "可见范围", scopeBean.getData());
                        dialog.setCallBack(new BottomListDialog.BottomListDialogCallBack<ScopeBean.DataBean>() {
                            @Override
                            public boolean isSelect(ScopeBean.DataBean data) {
                                if (YXStringUtil.isEmpty(scope)) {
                                    return false;
                                } else {
                                    return scope.equals(data.getKey());
                                }
                            }

                            @Override
                            public void onSelectListener(ScopeBean.DataBean data) {
                                scope = data.getKey();
                                scopeName = data.getValue();
                                tv_can_see.setText(scopeName);
                                tv_cooperation.setText("");
                                if (purviewGroups != null) {
                                    purviewGroups.clear();
                                }
                                if ("groups".equals(scope)) {
                                    lL_select_cooperation.setVisibility(View.VISIBLE);
                                    getUserRefCoopGroup(true);
                                } else {
                                    lL_select_cooperation.setVisibility(View.GONE);
                                }
                                isModify = true;
                                getHotTag();
                            }

                            @Override
                            public String getText(ScopeBean.DataBean data) {
                                return data.getValue();
                            }
                        });
                        dialog.show();
                    }
                }
            }

            @Override
            public void onError(Exception e, String statusCode, String errorMsg) {
                dismissDialog();
                ToastManager.showMsg(errorMsg);
            }
        });
    }

    /**
     * Loads the user's collaboration groups. Default mode only shows the first group's name;
     * interactive mode opens a multi-select grid whose confirmed selection replaces purviewGroups.
     */
    private void getUserRefCoopGroup(boolean isDefault) {
        showLoadingDialog();
        PostRequest request = HttpUtils.post(UrlConstant.getUrl("/user-hub/coopGroup/userRefCoopGroups"));
        request.tag(requestTag);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                dismissDialog();
                UserRefCoopGroupBean userRefCoopGroupBean = HttpUtils.gson.fromJson(s, UserRefCoopGroupBean.class);
                if (null != userRefCoopGroupBean.getData() && userRefCoopGroupBean.getData().size() > 0) {
                    List<UserRefCoopGroupBean.DataBean> dataBeans = userRefCoopGroupBean.getData();
                    // The first group is preselected only when nothing is chosen, so an existing
                    // choice survives a reload.
                    if (purviewGroups == null || purviewGroups.size() == 0) {
                        purviewGroups = new ArrayList<>();
                        PurviewGroupsBean purviewGroupsBean = new PurviewGroupsBean();
                        purviewGroupsBean.setGroupId(dataBeans.get(0).getGroupId());
                        purviewGroupsBean.setGroupName(dataBeans.get(0).getGroupName());
                        purviewGroups.add(purviewGroupsBean);
                    }

                    if (isDefault) {
                        tv_cooperation.setText(dataBeans.get(0).getGroupName());
                    } else {
                        BottomGridDialog dialog = new BottomGridDialog(DesignPublishActivity.this, "选择协作组", dataBeans);
                        dialog.setCallBack(new BottomGridDialog.BottomGridDialogCallBack<UserRefCoopGroupBean.DataBean>() {
                            @Override
                            public boolean isSelect(UserRefCoopGroupBean.DataBean data, int position) {
                                if (purviewGroups != null && purviewGroups.size() != 0) {
                                    for (PurviewGroupsBean purviewGroupsBean : purviewGroups) {
                                        if (purviewGroupsBean.getGroupId() == data.getGroupId()) {
                                            return true;
                                        }
                                    }
                                }

                                return false;
                            }

                            @Override
                            public void onSelectListener(List<UserRefCoopGroupBean.DataBean> selectList,
                                                         List<UserRefCoopGroupBean.DataBean> noSelectList) {
                                // An empty confirmed selection clears the label and leaves
                                // purviewGroups empty.
                                if (selectList != null) {
                                    if (selectList.size() == 0) {
                                        tv_cooperation.setText("");
                                    } else if (selectList.size() == 1) {
                                        tv_cooperation.setText(selectList.get(0).getGroupName());
                                    } else {
                                        tv_cooperation.setText("已选" + selectList.size() + "个协作组");
                                    }

                                    purviewGroups = new ArrayList<>();

                                    for (UserRefCoopGroupBean.DataBean dataBean : selectList) {
                                        PurviewGroupsBean purviewGroupsBean = new PurviewGroupsBean();
                                        purviewGroupsBean.setGroupId(dataBean.getGroupId());
                                        purviewGroupsBean.setGroupName(dataBean.getGroupName());
                                        purviewGroups.add(purviewGroupsBean);
                                    }

                                    isModify = true;
                                }
                            }

                            @Override
                            public String getText(UserRefCoopGroupBean.DataBean data) {
                                return data.getGroupName();
                            }

                            @Override
                            public void setSelect(UserRefCoopGroupBean.DataBean data, boolean isSelected, int position) {
                            }
                        });
                        dialog.show();
                    }
                }
            }

            @Override
            public void onError(Exception e, String statusCode, String errorMsg) {
                dismissDialog();
                ToastManager.showMsg(errorMsg);
            }
        });
    }

    /**
     * Saves the current state. isDraft posts to the draft endpoint with almost no checks and no
     * loading dialog; otherwise it posts to publish for a new asset or modify for an existing
     * assetId after validation. needFinish closes the screen after a draft save whether it
     * succeeds or fails. The body is built first and metadata checks run afterwards, and either
     * kind of problem stops the request with a toast.
     */
    private void assetPublish(boolean isDraft, boolean needFinish) {
        String url = "";
        if (isDraft) {
            url = "/asset-center/asset/draft/save";
        } else {
            if (YXStringUtil.isEmpty(assetId)) {
                url = "/asset-center/asset/publish";
            } else {
                url = "/asset-center/asset/modify";
            }

            // The title is required only for publish; drafts may be untitled.
            if (YXStringUtil.isEmpty(title)) {
                ToastManager.showMsg("请填写标题");
                return;
            }
        }

        JSONObject jsonObject = new JSONObject();

        try {
            if (!YXStringUtil.isEmpty(courseId)) {
                jsonObject.put("activityId", courseId);
                jsonObject.put("activityTitle", courseName);
            }

            JSONArray jsonArray = new JSONArray();

            // Each attachment is written with the same eleven fields addMaterial copied from the
            // library bean.
            if (assetFiles != null && assetFiles.size() > 0) {
                for (DesignFileBean designFileBean : assetFiles) {
                    JSONObject fileObject = new JSONObject();
                    fileObject.put("fileHash", designFileBean.getFileHash());
                    fileObject.put("fileName", designFileBean.getFileName());
                    fileObject.put("filePath", designFileBean.getFilePath());
                    fileObject.put("previewUrl", designFileBean.getPreviewUrl());
                    fileObject.put("fileSize", designFileBean.getFileSize());
                    fileObject.put("createDate", designFileBean.getCreateDate());
                    fileObject.put("fileNameExtension", designFileBean.getFileNameExtension());
                    fileObject.put("materialId", designFileBean.getMaterialId());
                    fileObject.put("fileIcon", designFileBean.getFileIcon());
                    fileObject.put("fileSizeFormat", designFileBean.getFileSizeFormat());
                    fileObject.put("snapshot", designFileBean.getSnapshot());
                    jsonArray.put(fileObject);
                }
            }

            jsonObject.put("assetFiles", jsonArray);

            if (!YXStringUtil.isEmpty(assetId)) {
                jsonObject.put("assetId", assetId);
            }

            jsonObject.put("assetType", childAssetType);
            jsonObject.put("parentAssetType", parentAssetType);

            // Note-only block: the date is always sent, while class and teacher ids go only when
            // set, so a typed teacher name is sent on its own.
            if (ChildAssetType.NOTE.equals(childAssetType)) {
                JSONObject assetNote = new JSONObject();
                assetNote.put("classDate", classDate);

                if (classId > -10) {
                    assetNote.put("classId", classId);
                }

                assetNote.put("className", className);

                if (teacherId > -10) {
                    assetNote.put("teacherId", teacherId);
                }

                assetNote.put("teacherName", teacherName);
                jsonObject.put("assetNote", assetNote);
            }

            if (!YXStringUtil.isEmpty(turn)) {
                jsonObject.put("turn", turn);
                jsonObject.put("turnName", turnName);
            }

            if (bookVersionId > -10) {
                jsonObject.put("bookVersionId", bookVersionId);
                jsonObject.put("bookVersionName", bookVersionName);
            }

            if (chapterId > -10) {
                jsonObject.put("chapterId", chapterId);
            }

            if (!YXStringUtil.isEmpty(chapterName)) {
                jsonObject.put("chapterName", chapterName);
            }

            if (subchapterId > -10) {
                jsonObject.put("subchapterId", subchapterId);
            }

            if (!YXStringUtil.isEmpty(subchapterName)) {
                jsonObject.put("subchapterName", subchapterName);
            }

            if (gradeId > -10) {
                jsonObject.put("gradeId", gradeId);
                jsonObject.put("gradeName", gradeName);
            }

            // Written after the volume name, so for exam papers the gradeName key carries the exam
            // grade.
            if (!YXStringUtil.isEmpty(examGradeName)) {
                jsonObject.put("gradeName", examGradeName);
            }

            // Scope and the group array are always sent, the array possibly empty.
            jsonObject.put("scope", scope);
            jsonObject.put("scopeName", scopeName);
            JSONArray purviewGroupsArray = new JSONArray();
            if (purviewGroups != null && purviewGroups.size() > 0) {
                for (PurviewGroupsBean purviewGroupsBean : purviewGroups) {
                    JSONObject purviewGroup = new JSONObject();
                    purviewGroup.put("groupId", purviewGroupsBean.getGroupId());
                    purviewGroup.put("groupName", purviewGroupsBean.getGroupName());
                    purviewGroupsArray.put(purviewGroup);
                }
            }
            jsonObject.put("purviewGroups", purviewGroupsArray);

            // No stage is sent for college exam.
            if (!ParentAssetType.COLLEGE_EXAM.equals(parentAssetType)) {
                if (stageId > -10) {
                    jsonObject.put("stageId", stageId);
                }

                jsonObject.put("stageName", stageName);
            }

            if (subjectId > -10) {
                jsonObject.put("subjectId", subjectId);
            }

            jsonObject.put("subjectName", subjectName);

            JSONArray tagArray = new JSONArray();
            // tagList must be non-null here.
            for (String s : tagList) {
                tagArray.put(s);
            }

            jsonObject.put("tags", tagArray);

            jsonObject.put("downloaded", downloaded);

            jsonObject.put("personalSignature", personalSignature);

            jsonObject.put("groupSignature", groupSignature);
            if (signatureGroupId > 0) {
                jsonObject.put("signatureGroupName", signatureGroupName);
                jsonObject.put("signatureGroupId", signatureGroupId);
            }

            if (specialistContentId > 0) {
                jsonObject.put("specialistContentId", specialistContentId);
            }

            if (title != null) {
                jsonObject.put("title", title);
            }

            // Rich content is required only on publish.
            if (isRich) {
                if (!isDraft && YXStringUtil.isEmpty(richTextChapter)) {
                    ToastManager.showMsg("请填写段落内容");
                    return;
                }

                if (richTextChapter != null) {
                    jsonObject.put("richTextChapter", richTextChapter);
                }
            } else {
                // Section mode builds one entry per section from its four text fields and image
                // strings.
                JSONArray sectionArray = new JSONArray();

                for (View item : sectionList) {
                    EditText edt_title = (EditText) item.findViewById(R.id.edt_title);
                    EditText edt_content = (EditText) item.findViewById(R.id.edt_content);
                    EditText edt_sub_title = (EditText) item.findViewById(R.id.edt_sub_title);
                    EditText edt_sub_content = (EditText) item.findViewById(R.id.edt_sub_content);
                    String title = edt_title.getText().toString();
                    String content = edt_content.getText().toString();
                    String sub_title = edt_sub_title.getText().toString();
                    String sub_content = edt_sub_content.getText().toString();

                    JSONArray images = new JSONArray();
                    if (item.getTag() instanceof ImageListAdapter) {
                        ImageListAdapter imageListAdapter = (ImageListAdapter) item.getTag();
                        List<String> mediaList = imageListAdapter.list;
                        if (mediaList != null && mediaList.size() > 0) {
                            for (String s : mediaList) {
                                images.put(s);
                            }
                        }
                    }

                    // Publish-only rules per section: a body needs a title; for NOTE a comment
                    // body needs both headings and a main body; images need a title and body. The
                    // first failing section stops the request.
                    if (!isDraft) {
                        if (!YXStringUtil.isEmpty(content) && YXStringUtil.isEmpty(title)) {
                            ToastManager.showMsg("请填写段落标题");
                            return;
                        }

                        if (ChildAssetType.NOTE.equals(childAssetType)) {
                            if (!YXStringUtil.isEmpty(sub_content)) {
                                if (YXStringUtil.isEmpty(sub_title) || YXStringUtil.isEmpty(title)) {
                                    ToastManager.showMsg("请填写段落标题");
                                    return;
                                }

                                if (YXStringUtil.isEmpty(content)) {
                                    ToastManager.showMsg("请填写段落内容");
                                    return;
                                }
                            }
                        }

                        if (images.length() > 0) {
                            if (YXStringUtil.isEmpty(title)) {
                                ToastManager.showMsg("请填写段落标题");
                                return;
                            }

                            if (YXStringUtil.isEmpty(content)) {
                                ToastManager.showMsg("请填写段落内容");
                                return;
                            }
                        }
                    }

                    // On publish a section with an empty body is left out; drafts keep every
                    // section, empty or not.
                    if (isDraft || !YXStringUtil.isEmpty(content)) {
                        switch (childAssetType) {
                            case ChildAssetType.NOTE://教案
                                JSONArray textChapterList = new JSONArray();
                                JSONObject mainChapter = new JSONObject();
                                mainChapter.put("title", title);
                                mainChapter.put("chapterContent", content);
                                JSONObject commentChapter = new JSONObject();

                                if (YXStringUtil.isEmpty(sub_title)) {
                                    sub_title = "";
                                }
                                if (YXStringUtil.isEmpty(sub_content)) {
                                    sub_content = "";
                                }

                                commentChapter.put("title", sub_title);
                                commentChapter.put("chapterContent", sub_content);

                                textChapterList.put(mainChapter);
                                //发布时，点评内容为空则不添加点评部分
                                if (isDraft || !YXStringUtil.isEmpty(sub_content)) {
                                    textChapterList.put(commentChapter);
                                }

                                // NOTE paragraphs hold a textChapterList of the main chapter and
                                // optional comment chapter plus an imageList; TEACHING_DESIGN
                                // chapters carry imageList directly.
                                JSONObject paragraph = new JSONObject();
                                paragraph.put("textChapterList", textChapterList);
                                paragraph.put("imageList", images);
                                sectionArray.put(paragraph);
                                break;
                            case ChildAssetType.TEACHING_DESIGN://教学设计
                                JSONObject designChapter = new JSONObject();
                                designChapter.put("title", title);
                                designChapter.put("chapterContent", content);
                                designChapter.put("imageList", images);
                                sectionArray.put(designChapter);
                                break;
                        }
                    }
                }

                // Publishing with no attachments needs at least one non-empty section.
                if (!isDraft) {
                    if (assetFiles == null || assetFiles.size() == 0) {
                        if (sectionArray.length() == 0) {
                            ToastManager.showMsg("请填写段落内容");
                            return;
                        }
                    }
                }

                // NOTE sends textParagraphList; TEACHING_DESIGN wraps its chapters in
                // textParagraph.
                switch (childAssetType) {
                    case ChildAssetType.NOTE://教案
                        jsonObject.put("textParagraphList", sectionArray);
                        break;
                    case ChildAssetType.TEACHING_DESIGN://教学设计
                        JSONObject textParagraph = new JSONObject();
                        textParagraph.put("textChapterList", sectionArray);
                        jsonObject.put("textParagraph", textParagraph);
                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Metadata checks apply only to publish; for NOTE the date must be 100 or more.
        if (!isDraft) {
            if (ChildAssetType.NOTE.equals(childAssetType)) {
                if (classDate < 100) {
                    ToastManager.showMsg("请选择听课日期");
                    return;
                }

                if (!(teacherId < -10)) {
                    //选择和输入一个就行
                } else if (YXStringUtil.isEmpty(teacherName)) {
                    ToastManager.showMsg("请选择授课老师");
                    return;
                }
            }

            if (!ParentAssetType.COLLEGE_EXAM.equals(parentAssetType)) {
                if (!(stageId < -10)) {
                    //选择和输入一个就行
                } else if (YXStringUtil.isEmpty(stageName)) {
                    ToastManager.showMsg("请选择学段");
                    return;
                }
            }

            if (!(subjectId < -10)) {
                //选择和输入一个就行
            } else if (YXStringUtil.isEmpty(subjectName)) {
                ToastManager.showMsg("请选择学科");
                return;
            }

            // Further checks depend on the parent type and on hasBook: synchronised teaching needs
            // edition, volume and, when the unit row shows, a chapter; exam papers need an exam
            // grade for stages 1202 to 1204; college exam needs a round and, by subject and round,
            // the rows updateBookView shows; teaching research applies the edition rules only to
            // NOTE and LESSON.
            switch (parentAssetType) {
                case ParentAssetType.TEACHING:
                    if (hasBook()) {
                        if (bookVersionId < -10 && YXStringUtil.isEmpty(bookVersionName)) {
                            ToastManager.showMsg("请选择教材版本");
                            return;
                        }
                        if (gradeId < -10 && YXStringUtil.isEmpty(gradeName)) {
                            ToastManager.showMsg("请选择年级/册");
                            return;
                        }
                        if (lL_unit.getVisibility() == View.VISIBLE) {
                            if (chapterId < -10 && YXStringUtil.isEmpty(chapterName)) {
                                ToastManager.showMsg("请选择单元/课");
                                return;
                            }
                        }
                    }
                    break;
                case ParentAssetType.EXAMINATION_PAPER:
                    if (YXStringUtil.isEmpty(examGradeName)) {
                        if (this.stageId == 1202 || this.stageId == 1203 || this.stageId == 1204) {
                            ToastManager.showMsg("请选择年级");
                            return;
                        }
                    }
                    break;
                case ParentAssetType.COLLEGE_EXAM:
                    if (YXStringUtil.isEmpty(turn)) {
                        ToastManager.showMsg("请选择轮次");
                        return;
                    }

                    if (hasBook()) {
                        if (subjectId == 1103) {//数学
                            if (chapterId < -10 && YXStringUtil.isEmpty(chapterName)) {
                                ToastManager.showMsg("请选择单元/课");
                                return;
                            }
                        } else if (subjectId == 1104) {
                            if ("1".equals(turn)) {
                                if (bookVersionId < -10 && YXStringUtil.isEmpty(bookVersionName)) {
                                    ToastManager.showMsg("请选择教材版本");
                                    return;
                                }
                                if (gradeId < -10 && YXStringUtil.isEmpty(gradeName)) {
                                    ToastManager.showMsg("请选择年级/册");
                                    return;
                                }
                                if (chapterId < -10 && YXStringUtil.isEmpty(chapterName)) {
                                    ToastManager.showMsg("请选择单元/课");
                                    return;
                                }
                            } else if ("2".equals(turn)) {
                                if (chapterId < -10 && YXStringUtil.isEmpty(chapterName)) {
                                    ToastManager.showMsg("请选择单元/课");
                                    return;
                                }
                            }
                        }
                    }
                    break;
                case ParentAssetType.TEACHING_RESEARCH:
                    switch (childAssetType) {
                        case ChildAssetType.NOTE://教案
                        case ChildAssetType.LESSON://教案
                            if (hasBook()) {
                                if (bookVersionId < -10 && YXStringUtil.isEmpty(bookVersionName)) {
                                    ToastManager.showMsg("请选择教材版本");
                                    return;
                                }
                                if (gradeId < -10 && YXStringUtil.isEmpty(gradeName)) {
                                    ToastManager.showMsg("请选择年级/册");
                                    return;
                                }
                                if (lL_unit.getVisibility() == View.VISIBLE) {
                                    if (chapterId < -10 && YXStringUtil.isEmpty(chapterName)) {
                                        ToastManager.showMsg("请选择单元/课");
                                        return;
                                    }
                                }
                            }
                            break;
                    }
                    break;
            }

            // A scope is required to publish.
            if (YXStringUtil.isEmpty(scope)) {
                ToastManager.showMsg("请选择可见范围");
                return;
            }
        }

        // Draft saves show no loading dialog.
        if (!isDraft) {
            showLoadingDialog();
        }

        PostRequest request = HttpUtils.post(UrlConstant.getUrl(url))
                .upString(jsonObject.toString(), HttpParams.MEDIA_TYPE_JSON);
        request.tag(requestTag);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                dismissDialog();
                // Any successful save clears the dirty flag.
                isModify = false;
                if (isDraft) {
                    if (needFinish) {
                        finish();
                    }
                } else {
                    // After a publish the user confirms a success dialog; the response data is
                    // then passed to ResourceDetailActivity, a RefreshList event for this type is
                    // posted and the screen closes. A parse failure is logged and the screen
                    // stays.
                    ConfirmDialog dialog = ConfirmDialog.newInstance("发布成功");
                    dialog.show(getFragmentManager(), "showTip");
                    dialog.setOnClickOkListener(new ConfirmDialog.OnClickOk() {
                        @Override
                        public void ok() {
                            StringStatusBean bean = null;

                            try {
                                bean = HttpUtils.gson.fromJson(s, StringStatusBean.class);
                                startActivity(new Intent(DesignPublishActivity.this, ResourceDetailActivity.class).putExtra("NOTICE_DETAIL", bean.getData()));
                                EventBus.getDefault().post(new RefreshList(childAssetType));

                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(Exception e, String statusCode, String errorMsg) {
                dismissDialog();
                if (isDraft) {
                    if (needFinish) {
                        finish();
                    }
                } else {
                    ToastManager.showMsg(errorMsg);
                }
            }
        });
    }

    /**
     * Activity height in px, defaulting to 1500 until initWebView measures it; only the pre-M
     * keyboard path uses it.
     */
    private int activity_height = 1500;

    /**
     * The keyboard listener is active only while started; onStop removes it.
     */
    @Override
    protected void onStart() {
        super.onStart();

        KeyboardUtils.registerSoftInputChangedListener(this, softInputChangedListener);
    }

    @Override
    protected void onStop() {
        super.onStop();

        KeyboardUtils.unregisterSoftInputChangedListener(this);
    }

    boolean isKeyboardDisplay = false;
    int keyboardHeight = 0;

    /**
     * Heights above 50 px count as an open keyboard and are kept; smaller values mark it closed.
     * Either way the editor is resized.
     */
    KeyboardUtils.OnSoftInputChangedListener softInputChangedListener = new KeyboardUtils.OnSoftInputChangedListener() {
        @Override
        public void onSoftInputChanged(int height) {
            if (height > 50) {
                keyboardHeight = height;
                isKeyboardDisplay = true;
            } else {
                isKeyboardDisplay = false;
            }

            updateWebHeight();
        }
    };

    //update webview's height for keyboard's display or hide
    private void updateWebHeight() {
        boolean is5Dot1 = Build.VERSION.SDK_INT < Build.VERSION_CODES.M;

        View lL_top = findViewById(R.id.lL_top);
        View lL_file_list = findViewById(R.id.lL_file_list);
        View edt_title = findViewById(R.id.edt_title);
        View lL_activity = findViewById(R.id.lL_activity);

        if (isKeyboardDisplay) {
            if (!edt_title.hasFocus() && !ed_teacher.hasFocus()) {
                lL_file_list.setVisibility(View.GONE);
                edt_title.setVisibility(View.GONE);
                lL_change_mode.setVisibility(View.GONE);

                // Example: a 700 dp activity and a 300 dp keyboard give 700-95-300-2 = 303 dp.
                int web_height = (int) YXScreenUtil.pxToDp(this, lL_activity.getHeight()) - 95 - (int) YXScreenUtil.pxToDp(this, keyboardHeight) - 2;

                // Before M the top bar is hidden too and the height comes from the stored pixel
                // height: 1700 px with a 700 px keyboard gives 1700-700-1700*2/17 = 1700-700-200 =
                // 800 px, then converted to dp.
                if (is5Dot1) {
                    lL_top.setVisibility(View.GONE);
                    web_height = (int) YXScreenUtil.pxToDp(this, (activity_height - keyboardHeight - activity_height * 2 / 17));
                }

                if (web_height < 50) {
                    web_height = 50;
                }

                publishRichFragment.setWebViewHeight(web_height);

                ViewGroup.LayoutParams params = lL_rich_mode.getLayoutParams();
                params.height = (int) YXScreenUtil.dpToPx(this, web_height);
            } else {
                lL_top.setVisibility(View.VISIBLE);
                lL_file_list.setVisibility(View.VISIBLE);
                edt_title.setVisibility(View.VISIBLE);

                if (isRich) {
                    switch (childAssetType) {
                        case ChildAssetType.NOTE://教案
                        case ChildAssetType.TEACHING_DESIGN://教学设计
                            lL_change_mode.setVisibility(View.VISIBLE);
                            break;
                        default:
                            lL_change_mode.setVisibility(View.GONE);
                            break;
                    }
                } else {
                    lL_change_mode.setVisibility(View.VISIBLE);
                }

                View ll_add_file = findViewById(R.id.ll_add_file);

                float change_mode_height = 0;
                if (lL_change_mode.getVisibility() == View.VISIBLE) {
                    change_mode_height = YXScreenUtil.pxToDp(this, lL_change_mode.getHeight());
                }

                int web_height = (int) ((int) YXScreenUtil.pxToDp(this, lL_activity.getHeight()) - 85 - (int) YXScreenUtil.pxToDp(this, ll_add_file.getHeight()) - (int) YXScreenUtil.pxToDp(this, edt_title.getHeight()) - 38 - 2 - change_mode_height);

                if (web_height < 50) {
                    web_height = 50;
                }

                publishRichFragment.setWebViewHeight(web_height);

                ViewGroup.LayoutParams params = lL_rich_mode.getLayoutParams();
                params.height = (int) YXScreenUtil.dpToPx(this, web_height);
            }
        } else {
            lL_top.setVisibility(View.VISIBLE);
            lL_file_list.setVisibility(View.VISIBLE);
            edt_title.setVisibility(View.VISIBLE);

            if (isRich) {
                switch (childAssetType) {
                    case ChildAssetType.NOTE://教案
                    case ChildAssetType.TEACHING_DESIGN://教学设计
                        lL_change_mode.setVisibility(View.VISIBLE);
                        break;
                    default:
                        lL_change_mode.setVisibility(View.GONE);
                        break;
                }
            } else {
                lL_change_mode.setVisibility(View.VISIBLE);
            }

            View ll_add_file = findViewById(R.id.ll_add_file);

            float change_mode_height = 0;
            if (lL_change_mode.getVisibility() == View.VISIBLE) {
                change_mode_height = YXScreenUtil.pxToDp(this, lL_change_mode.getHeight());
            }

            int web_height = (int) ((int) YXScreenUtil.pxToDp(this, lL_activity.getHeight()) - 85 - (int) YXScreenUtil.pxToDp(this, ll_add_file.getHeight()) - (int) YXScreenUtil.pxToDp(this, edt_title.getHeight()) - 38 - 2 - change_mode_height);

            if (web_height < 50) {
                web_height = 50;
            }

            publishRichFragment.setWebViewHeight(web_height);

            ViewGroup.LayoutParams params = lL_rich_mode.getLayoutParams();
            params.height = (int) YXScreenUtil.dpToPx(this, web_height);
        }

        if (lL_top.getVisibility() == View.VISIBLE) {
            publishRichFragment.setInterruptLongClick(true);
        } else {
            publishRichFragment.setInterruptLongClick(false);
        }
    }

    /**
     * Shows the metadata rows for the parent type: teaching shows stage, edition and volume; exam
     * papers show stage and, for stages 1202 to 1204, the exam grade; college exam shows round
     * and, by subject and round, edition, volume and unit; teaching research shows edition and
     * volume, with tip labels for some child types. When hasBook is false, edition, volume and
     * unit are hidden whatever the type.
     */
    final void updateBookView() {
        switch (parentAssetType) {
            case ParentAssetType.TEACHING:
                lL_stage.setVisibility(View.VISIBLE);
                lL_round.setVisibility(View.GONE);
                lL_exam_grade.setVisibility(View.GONE);
                lL_book.setVisibility(View.VISIBLE);
                lL_grade.setVisibility(View.VISIBLE);
                break;
            case ParentAssetType.EXAMINATION_PAPER:
                lL_stage.setVisibility(View.VISIBLE);
                lL_round.setVisibility(View.GONE);

                if (this.stageId == 1202 || this.stageId == 1203 || this.stageId == 1204) {
                    lL_exam_grade.setVisibility(View.VISIBLE);//年级
                } else {
                    lL_exam_grade.setVisibility(View.GONE);//年级
                }

                lL_book.setVisibility(View.GONE);
                lL_grade.setVisibility(View.GONE);
                lL_unit.setVisibility(View.GONE);
                break;
            case ParentAssetType.COLLEGE_EXAM:
                lL_stage.setVisibility(View.GONE);
                lL_round.setVisibility(View.VISIBLE);

                if (subjectId == 1103) {//数学
                    lL_book.setVisibility(View.GONE);
                    lL_grade.setVisibility(View.GONE);
                    lL_unit.setVisibility(View.VISIBLE);
                } else if (subjectId == 1104) {
                    if ("1".equals(turn)) {
                        lL_book.setVisibility(View.VISIBLE);
                        lL_grade.setVisibility(View.VISIBLE);
                        lL_unit.setVisibility(View.VISIBLE);
                    } else if ("2".equals(turn)) {
                        lL_book.setVisibility(View.GONE);
                        lL_grade.setVisibility(View.GONE);
                        lL_unit.setVisibility(View.VISIBLE);
                    } else {
                        lL_book.setVisibility(View.GONE);
                        lL_grade.setVisibility(View.GONE);
                        lL_unit.setVisibility(View.GONE);
                    }
                } else {
                    lL_book.setVisibility(View.GONE);
                    lL_grade.setVisibility(View.GONE);
                    lL_unit.setVisibility(View.GONE);
                }

                break;
            case ParentAssetType.TEACHING_RESEARCH:
                lL_stage.setVisibility(View.VISIBLE);
                lL_round.setVisibility(View.GONE);

                switch (childAssetType) {
                    case ChildAssetType.LESSON://教案
                        lL_exam_grade.setVisibility(View.GONE);
                        lL_book.setVisibility(View.VISIBLE);
                        lL_grade.setVisibility(View.VISIBLE);
                        break;
                    case ChildAssetType.NOTE://教案
                        lL_exam_grade.setVisibility(View.GONE);
                        lL_book.setVisibility(View.VISIBLE);
                        lL_grade.setVisibility(View.VISIBLE);
                        break;
                    case ChildAssetType.THEME_RESEARCH://课题论文
                        lL_exam_grade.setVisibility(View.GONE);
                        tv_book_tip.setVisibility(View.VISIBLE);
                        tv_grade_tip.setVisibility(View.VISIBLE);
                        tv_unit_tip.setVisibility(View.VISIBLE);

                        lL_book.setVisibility(View.VISIBLE);
                        lL_grade.setVisibility(View.VISIBLE);
                        break;
                    case ChildAssetType.OTHER://其它
                        lL_exam_grade.setVisibility(View.GONE);
                        tv_book_tip.setVisibility(View.VISIBLE);
                        tv_grade_tip.setVisibility(View.VISIBLE);
                        tv_unit_tip.setVisibility(View.VISIBLE);

                        lL_book.setVisibility(View.VISIBLE);
                        lL_grade.setVisibility(View.VISIBLE);
                        break;
                }

                break;
        }

        if (!hasBook()) {
            lL_book.setVisibility(View.GONE);
            lL_grade.setVisibility(View.GONE);
            lL_unit.setVisibility(View.GONE);
        }
    }

    /**
     * Decides whether edition, volume and unit apply: false for subjects 720080 and 1118, for the
     * five listed stages, and for any subject flagged unique under the current stage in the local
     * stage table; true otherwise, including when that table is missing.
     */
    private boolean hasBook() {
        if (subjectId == 720080 || subjectId == 1118) {
            return false;
        } else {
            if (stageId == 1201 || stageId == 1206 || stageId == 1205 ||
                    stageId == 1210 || stageId == 1220) {
                return false;
            } else {
                List<TeacherInfo.StageRefSubjectsBean> teacherEntities = LocalDataSource.getInstance().getStageRefSubjects();
                if (teacherEntities != null) {
                    for (TeacherInfo.StageRefSubjectsBean stageRefSubjectsBean : teacherEntities) {
                        if (stageId == stageRefSubjectsBean.getStage()) {
                            List<SubjectBean> subjectBeans = stageRefSubjectsBean.getSubjects();
                            for (SubjectBean resourceSubjectEntity : subjectBeans) {
                                if (subjectId == resourceSubjectEntity.getCode()) {
                                    if (resourceSubjectEntity.unique) {
                                        return false;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return true;
    }
}
