/*
 * Shows and edits the details of one class, whose id arrives in the "classId" intent extra.
 * onCreate fetches the class info, and that response fills the labels, logo and subject text. Its
 * manager flag also decides whether the screen offers dissolving the class with a join-lock
 * switch, or quitting it with read-only text. A new logo comes from the camera (then cropped) or
 * the gallery, is compressed and uploaded with status 0x1000, and returns as an RxBus UploadEvent.
 * That event's key is converted and saved with getUpdateClassInfo(2). RxBus registration in
 * onCreate is paired with unregistration in onDestroy, and cameraPath is carried across recreation
 * through the saved-instance bundle.
 */
package com.lanvonix.shangxueyuan.business.classmanage;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.compress.Luban;
import com.luck.picture.lib.compress.OnCompressListener;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.luck.picture.lib.tools.AttrsUtils;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;
import com.suke.widget.SwitchButton;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yalantis.ucrop.UCrop;
import com.lanvonix.lib.yx_basic_library.util.YXStringUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.bean.SubjectBean;
import com.lanvonix.shangxueyuan.bean.TeacherInfo;
import com.lanvonix.shangxueyuan.business.classmanage.bean.ClassInfo;
import com.lanvonix.shangxueyuan.business.classmanage.bean.TeacherSubjectBean;
import com.lanvonix.shangxueyuan.business.classmanage.classschedule.ClassScheduleActivity;
import com.lanvonix.shangxueyuan.business.classmanage.dialog.PhotoDialog;
import com.lanvonix.shangxueyuan.business.classmanage.interaction.InteractionActivity;
import com.lanvonix.shangxueyuan.business.classmanage.notice.activity.ClassNoticeActivity;
import com.lanvonix.shangxueyuan.business.login.activity.adapter.SubjectGridAdapter;
import com.lanvonix.shangxueyuan.business.releasenotice.event.UploadEvent;
import com.lanvonix.shangxueyuan.business.releasetask.dialog.ConfirmDialog;
import com.lanvonix.shangxueyuan.common.bean.RefreshEvent;
import com.lanvonix.shangxueyuan.common.bean.RefreshType;
import com.lanvonix.shangxueyuan.customerviews.RoundCornerDialog;
import com.lanvonix.shangxueyuan.db.UserInfoManager;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.http.callback.DealCallBack;
import com.lanvonix.shangxueyuan.logic.HttpClientManager;
import com.lanvonix.shangxueyuan.logic.UploadAliyunManager;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassInfoActivity extends LanvonixBaseActivity implements View.OnClickListener, SwitchButton.OnCheckedChangeListener {
    private TextView mLeftView;
    private TextView mMiddleView;
    private TextView className;
    private TextView classNickName;
    private TextView tv_admin;
    private TextView push_button, subjects;
    /**
     * Read from the intent in initView and sent in every request body; the two light-app entry
     * points also require it to be all digits before parsing it as a long.
     */
    private String classId;
    private TextView ynLocked;
    private ImageView classLogo;
    private RelativeLayout ry_classNickName, ry_subjects;
    private RxPermissions rxPermissions;
    /**
     * Set from the first entry returned by getObjectKeysToUrls after an upload, and sent as
     * "classLogo" by getUpdateClassInfo(2); it stays null until a logo upload has completed.
     */
    protected String objectKey;
    /**
     * Local path of the logo picked or cropped in this session; both preview paths open only when
     * it is non-empty, so a logo that only exists on the server cannot be previewed.
     */
    protected String currentPath;
    /**
     * File the camera app writes into; it must outlive a possible recreation of this activity
     * while the camera runs, so it is saved in onSaveInstanceState and restored in onCreate.
     */
    protected String cameraPath;
    /**
     * Passed to the gallery picker as the preselected media and replaced by the picker's result on
     * request 910.
     */
    private List<LocalMedia> selectList;
    private SwitchButton mSwitchButton1;
    private ConfirmDialog mConfirmDialog;
    /**
     * Subject options fetched from the server; the beans' selected flags are toggled in place by
     * the subject dialog.
     */
    private List<SubjectBean> fullSubjects;
    public IWXAPI api;
    private ArrayList<ClassInfo.DataBean.SubjectsBean> selectedSubject;
    private ArrayList<SubjectBean> selectedSubjects;
    private View rl_notice;

    /**
     * Lists start non-null so that showMultiSubject and the gallery picker never see null before
     * any request has answered.
     */
    public ClassInfoActivity() {
        fullSubjects = new ArrayList<>();
        classGroupReceiverList = new JSONArray();
        selectList = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before anything else, so a camera result that arrives after recreation can
        // still be cropped from the right file.
        if (savedInstanceState != null) {
            cameraPath = savedInstanceState.getString("cameraPath");
        }
        setContentView(R.layout.activity_class_info);
        // Registered before any upload starts, because the upload result and nickname changes
        // arrive as RxBus events.
        RxBus.getDefault().register(this);
        rxPermissions = new RxPermissions(this);
        initView();
        listener();
        // The class info response configures the role-dependent parts of the screen, so until it
        // arrives the layout defaults are shown.
        getTeacherQuickJoinClass();
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * Binds the views and reads classId; it runs before listener() and the first request, both of
     * which depend on these fields.
     */
    public void initView() {
        classLogo = (ImageView) findViewById(R.id.classLogo);
        mLeftView = (TextView) findViewById(R.id.title_default_left);
        mMiddleView = (TextView) findViewById(R.id.title_default_middle);
        mLeftView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.back, 0, 0, 0);
        mMiddleView.setText("班级信息");
        classId = getIntent().getStringExtra("classId");
        className = (TextView) findViewById(R.id.className);
        classNickName = (TextView) findViewById(R.id.classNickName);
        tv_admin = (TextView) findViewById(R.id.tv_admin);
        mSwitchButton1 = (SwitchButton) findViewById(R.id.switchButton1);
        push_button = (TextView) findViewById(R.id.push_button);
        ynLocked = (TextView) findViewById(R.id.ynLocked);
        ry_classNickName = (RelativeLayout) findViewById(R.id.ry_classNickName);
        subjects = (TextView) findViewById(R.id.subjects);
        ry_subjects = (RelativeLayout) findViewById(R.id.ry_subjects);
        rl_notice = findViewById(R.id.rl_notice);
    }

    public void listener() {
        mLeftView.setOnClickListener(this);
        push_button.setOnClickListener(this);
        ry_classNickName.setOnClickListener(this);
        ry_subjects.setOnClickListener(this);
        classLogo.setOnClickListener(this);
        mSwitchButton1.setOnCheckedChangeListener(this);
        rl_notice.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_default_left:
                finish();
                break;
            case R.id.classLogo:
                // The button text written by the class info response acts as the role flag: "退出班级"
                // (quit) means a non-manager, who may only preview; any other text opens the edit
                // dialog.
                if (push_button.getText().toString().equals("退出班级")) {
                    // A non-manager sees a preview only when a local path exists, so tapping the
                    // logo before any local pick does nothing.
                    if (!TextUtils.isEmpty(currentPath)) {
                        List<LocalMedia> list = new ArrayList<>();
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setPath(currentPath);
                        localMedia.setPictureType("image");
                        list.add(localMedia);
                        PictureSelector.create(this)
                                .themeStyle(R.style.picture_QQ_style)
                                .compress(true)
                                .minimumCompressSize(100)
                                .openExternalPreview(0, list);
                    }
                } else {
                    PhotoDialog dialog = new PhotoDialog().newInstance();
                    dialog.show(getFragmentManager(), "AddClassDialog");
                    // Taking a photo needs both storage permissions and the camera; RxPermissions
                    // reports one combined boolean, and a refusal shows a toast instead of opening
                    // the camera.
                    dialog.setOnClickTakeListener(() ->
                            rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                                    .subscribe(new Observer<Boolean>() {

                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onNext(Boolean granted) {
                                            if (granted) {
                                                onTakePhoto();
                                            } else {
                                                ToastManager.showMsgSystem(getString(R.string.picture_camera));
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {

                                        }

                                        @Override
                                        public void onComplete() {

                                        }
                                    }));
                    // Single square image from the gallery, cropped and compressed by the picker
                    // itself; its result returns to onActivityResult as request 910.
                    dialog.setOnClickalbumListener(() -> PictureSelector.create(this)
                            .openGallery(PictureMimeType.ofImage())
                            .theme(R.style.picture_QQ_style)
                            .minSelectNum(1)
                            .imageSpanCount(4)
                            .selectionMode(PictureConfig.SINGLE)
                            .previewImage(true)
                            .enableCrop(true)
                            .compress(true)
                            .isCamera(false)
                            .isZoomAnim(true)
                            .synOrAsy(true)
                            .withAspectRatio(1, 1)
                            .minimumCompressSize(100)
                            .selectionMedia(selectList)
                            .forResult(910));
                    // Same preview as the non-manager path, opened from the dialog's big-picture
                    // option.
                    dialog.setOnClickbigpictureListener(() -> {
                        if (!TextUtils.isEmpty(currentPath)) {
                            List<LocalMedia> list = new ArrayList<>();
                            LocalMedia localMedia = new LocalMedia();
                            localMedia.setPath(currentPath);
                            localMedia.setPictureType("image");
                            list.add(localMedia);
                            PictureSelector.create(this)
                                    .themeStyle(R.style.picture_QQ_style)
                                    .compress(true)
                                    .minimumCompressSize(100)
                                    .openExternalPreview(0, list);
                        }
                    });
                }
                break;
            case R.id.push_button://解散或退出班级
                // The same role flag picks which confirmation to show; the network call runs only
                // after the user confirms.
                if (push_button.getText().toString().equals("解散班级")) {
                    mConfirmDialog = ConfirmDialog.newInstance("确认解散班级?", "解散班级后,班级内所有成员会自动退出班级,所有老师都无法对该班成员发布通知,任务及作业", "解散");
                    mConfirmDialog.show(getFragmentManager(), "confirmDialog");
                    mConfirmDialog.setOnClickOkListener(() -> getBreakClass());
                } else {
                    mConfirmDialog = ConfirmDialog.newInstance("确认退出班级?", "退出班级后，您无法对该班级成员发布通知,任务及作业", "退出");
                    mConfirmDialog.show(getFragmentManager(), "confirmDialog");
                    mConfirmDialog.setOnClickOkListener(() -> getClassUserQuit());
                }
                break;
            case R.id.rl_notice:
                ClassNoticeActivity.invoke(this, classId);
                break;
            case R.id.ry_classNickName:
                // The nickname is edited in a separate screen; the label here changes only when a
                // String is posted on RxBus and reaches onEvent(String).
                Intent intent = new Intent(this, ClassNickNameActivity.class);
                intent.putExtra("classId", classId);
                startActivity(intent);
                break;
            case R.id.ry_subjects:
                getSubjectOptions();
                break;
        }
    }

    /**
     * 拍照
     */
    final void onTakePhoto() {
        // Without an app that handles image capture, resolveActivity returns null and the tap
        // silently does nothing.
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
            // The path is stored before launching, because the capture result carries no path and
            // case 909 crops cameraPath.
            File cameraFile = PictureFileUtils.createCameraFile(this,
                    1, "", null);
            cameraPath = cameraFile.getAbsolutePath();
            Uri imageUri = parUri(cameraFile);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(cameraIntent, 909);
        }
    }

    /**
     * Uri路径转换
     *
     * @param cameraFile 文件
     * @return URI
     */
    private Uri parUri(File cameraFile) {
        Uri imageUri;
        String authority = getPackageName() + ".provider";
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            //通过FileProvider创建一个content类型的Uri
            imageUri = FileProvider.getUriForFile(this, authority, cameraFile);
        } else {
            imageUri = Uri.fromFile(cameraFile);
        }
        return imageUri;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes: 909 is the camera capture started in onTakePhoto, 910 is the gallery
        // picker, and UCrop.REQUEST_CROP is the one startCrop launches UCrop with. A camera shot
        // is never uploaded directly; it always goes through cropping first.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 909:
                    startCrop(cameraPath);
                    break;
                case 910:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // Selection mode is single, so only the first item is used, and its compressed
                    // path is what gets previewed and shown.
                    currentPath = selectList.get(0).getCompressPath();
                    showLoadingDialog();
                    // The upload's outcome arrives asynchronously as an UploadEvent with status
                    // 0x1000, which onEvent(UploadEvent) turns into the class update.
                    UploadAliyunManager.getManager().uploadToAliyun(this, "user", true, selectList, 0x1000);
                    RequestOptions options = new RequestOptions()
                            .circleCrop()
                            .placeholder(R.mipmap.icon_default)
                            .error(R.mipmap.icon_default);
                    // The local image is shown at once, before the server has accepted it; a later
                    // failure only shows a toast and does not restore the old logo.
                    Glide.with(this).load(currentPath).apply(options).into(classLogo);

                    break;
                case UCrop.REQUEST_CROP:
                    // UCrop writes to the destination chosen in startCrop, so currentPath becomes
                    // that cache file.
                    final Uri resultUri = UCrop.getOutput(data);
                    currentPath = resultUri.getPath();
                    showLoadingDialog();
                    final List<LocalMedia> localPhotos = new ArrayList<>();
                    LocalMedia localPhoto = new LocalMedia();
                    localPhoto.setPath(currentPath);
                    localPhotos.add(localPhoto);
                    // The cropped file is compressed first, and only a successful compression
                    // starts the upload; on failure the loading dialog is closed and the error
                    // message is shown.
                    Luban.with(this)
                            .loadLocalMedia(localPhotos)
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(List<LocalMedia> datas) {
                                    //上传到阿里云
                                    UploadAliyunManager.getManager().uploadToAliyun(ClassInfoActivity.this, "user", true, localPhotos, 0x1000);
                                    RequestOptions options = new RequestOptions()
                                            .circleCrop()
                                            .placeholder(R.mipmap.icon_default)
                                            .error(R.mipmap.icon_default);
                                    Glide.with(ClassInfoActivity.this).load(resultUri).apply(options).into(classLogo);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    dismissDialog();
                                    ToastManager.showMsg(ClassInfoActivity.this, e.getMessage());
                                }
                            }).launch();
                    break;
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // A crop failure returns the throwable as a serializable extra, which is read back and
            // shown as a toast.
            Throwable throwable = (Throwable) data.getSerializableExtra("com.lanvonix.shangxueyuan_xicheng.Error");
            ToastManager.showMsg(this, throwable.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UploadEvent uploadEvent) {
        // Both the gallery and crop paths upload with status 0x1000, so this check picks out this
        // screen's logo uploads and ignores other upload events.
        if (uploadEvent.status == 0x1000) {
            List<String> keys = new ArrayList<>();
            // Only the first uploaded key is converted, matching the single image that is ever
            // uploaded here.
            keys.add(uploadEvent.list.get(0));
            UploadAliyunManager.getManager().getObjectKeysToUrls(this, "user", true, keys, new DealCallBack<List<String>>() {
                @Override
                public void onSuccess(List<String> result) {
                    // The first converted entry becomes the classLogo value; getUpdateClassInfo(2)
                    // then also resends the label's nickname, empty for the placeholder, so a logo
                    // change rewrites the nickname too.
                    objectKey = result.get(0);
                    getUpdateClassInfo(2);
                }

                @Override
                public void onFailure(String message) {
                    dismissDialog();
                    ToastManager.showMsg(ClassInfoActivity.this, message);
                }
            });
        }
    }

    protected void startCrop(String uCropPath) {
        // These are theme attribute ids, not colors; AttrsUtils resolves each to a color from the
        // current theme.
        int toolbarColor = R.attr.picture_crop_toolbar_bg;
        int statusColor = R.attr.picture_crop_status_color;
        int titleColor = R.attr.picture_crop_title_color;
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(AttrsUtils.getTypeValueColor(this, toolbarColor));
        options.setStatusBarColor(AttrsUtils.getTypeValueColor(this, statusColor));
        options.setToolbarWidgetColor(AttrsUtils.getTypeValueColor(this, titleColor));
        options.setCircleDimmedLayer(false);
        options.setShowCropFrame(true);
        options.setShowCropGrid(true);
        options.setDragFrameEnabled(false);
        options.setScaleEnabled(true);
        options.setRotateEnabled(true);
        options.setHideBottomControls(true);
        options.setFreeStyleCropEnabled(false);
        // Remote paths are parsed as they are, while local paths are wrapped as file URIs.
        boolean isHttp = PictureMimeType.isHttp(uCropPath);
        String imageType = PictureMimeType.getLastImgType(uCropPath);
        Uri uri = isHttp ? Uri.parse(uCropPath) : Uri.fromFile(new File(uCropPath));
        // The crop output goes to the disk cache dir under a name made of the current time in
        // milliseconds followed by the type string that getLastImgType derives from the source, so
        // repeated crops do not overwrite each other.
        Uri destinationUri = Uri.fromFile(new File(PictureFileUtils.getDiskCacheDir(this), System.currentTimeMillis() + "" + imageType));
        // The crop is forced square like the gallery path, and its result comes back to
        // onActivityResult as UCrop.REQUEST_CROP.
        UCrop.of(uri, destinationUri)
                .withAspectRatio(1, 1)
                .withOptions(options)
                .start(this);
    }


    /**
     * @param type 0打开1关闭2修改班级头像或班级昵称
     */
    private void getUpdateClassInfo(int type) {  //  type  0打开1关闭2修改

        // Type 0 means joining open, 1 closed, and 2 changes logo or nickname. Types 0 and 1 are
        // sent directly as "ynLocked", so 1 means locked, matching the load path where ynLocked ==
        // 1 unchecks the switch.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("classId", classId);
            if (type == 2) {
                String nickName = classNickName.getText().toString().trim();
                // The "未设置" (not set) placeholder shown for an empty nickname is mapped back to an
                // empty string, so the placeholder is never saved as a real nickname.
                jsonObject.put("classNickName", "未设置".equals(nickName) ? "" : nickName);
                jsonObject.put("classLogo", objectKey);
            } else {
                jsonObject.put("ynLocked", type);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest request = HttpUtils.post(UrlConstant.getUrl("/user-center/update/classInfo"))
                .upString(jsonObject.toString(), HttpParams.MEDIA_TYPE_JSON).tag(requestTag);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String response) {
                dismissDialog();
                // Posts the current nickname on RxBus; this activity also receives String events,
                // so its own label is rewritten with the same text, and other subscribers learn
                // the name.
                RxBus.getDefault().post(classNickName.getText().toString().trim());
                // Tells EventBus listeners that class data changed so they can reload.
                EventBus.getDefault().post(new RefreshEvent(RefreshType.CHANGE_CLASS));
				ToastManager.showMsg(ClassInfoActivity.this, "更新成功");
            }

            @Override
            public void onError(Exception e, String error, String msg) {
                dismissDialog();
                ToastManager.showMsg(ClassInfoActivity.this, msg);
            }
        });
    }

    /**
     * Class name from the info response; it stays null until that response arrives, and it is
     * passed to the schedule and interaction screens.
     */
    private String clazzName;

    private void getTeacherQuickJoinClass() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("classId", classId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest request = HttpUtils.post(UrlConstant.getUrl("/user-center/get/classInfo"))
                .upString(jsonObject.toString(), HttpParams.MEDIA_TYPE_JSON).tag(requestTag);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String response) {
                dismissDialog();
                // Parsed with the shared Gson instance; the code reads bean.data without a null
                // check.
                ClassInfo bean = HttpUtils.gson.fromJson(response, ClassInfo.class);
                ClassInfo.DataBean data = bean.data;
                clazzName = data.className;
                tv_admin.setText(data.getManagerCall());
                className.setText(TextUtils.isEmpty(data.className) ? "" : data.className);
                // An empty nickname is displayed as the "未设置" placeholder, which
                // getUpdateClassInfo maps back to an empty string.
                classNickName.setText(TextUtils.isEmpty(data.classNickName) ? "未设置" : data.classNickName);
                String logoUrl = data.classLogo;
                // The server logo is loaded only when it is a URL; otherwise the layout's default
                // image stays.
                if (YXStringUtil.isUrl(logoUrl)) {
                    RequestOptions options = new RequestOptions()
                            .circleCrop()
                            .placeholder(R.mipmap.icon_default)
                            .error(R.mipmap.icon_default);
                    Glide.with(ClassInfoActivity.this).load(logoUrl).apply(options).into(classLogo);
                }
                List<ClassInfo.DataBean.SubjectsBean> subjectsBeans = data.subjects;
                if (subjectsBeans != null) {
                    // The list is reused and cleared, so a repeated load replaces the subjects
                    // instead of appending to them.
                    if (selectedSubject == null) {
                        selectedSubject = new ArrayList<>();
                    } else {
                        selectedSubject.clear();
                    }
					StringBuilder subjectName = new StringBuilder();
					for (ClassInfo.DataBean.SubjectsBean code : subjectsBeans) {
						subjectName.append(code.name).append("、");
						selectedSubject.add(code);
					}
					// Names are joined with "、" and the trailing separator is removed, so names A
					// and B give "A、B"; an empty list gives empty text.
					if (subjectName.length() > 0) {
						subjectName.deleteCharAt(subjectName.length() - 1);
					}
					subjects.setText(subjectName.toString());
                }
                // A manager gets the lock switch, checked when joining is allowed (ynLocked not
                // 1), and the dissolve button.
                if (data.ynManager == 1) {
                    if (data.ynLocked == 1) {
                        mSwitchButton1.setChecked(false);
                    } else {
                        mSwitchButton1.setChecked(true);
                    }
                    push_button.setText("解散班级");
                    ynLocked.setVisibility(View.GONE);
                    mSwitchButton1.setVisibility(View.VISIBLE);
                    // Clickability set after listener() has attached the click listener decides
                    // the final state; here it stays enabled for managers.
                    ry_classNickName.setClickable(true);
                } else {
                    // A non-manager gets the quit button and read-only text, "不允许" (not allowed)
                    // when ynLocked is 1 and "允许" (allowed) otherwise. The nickname row is made
                    // unclickable, and the edit arrows are hidden.
                    push_button.setText("退出班级");
                    ynLocked.setVisibility(View.VISIBLE);
                    if (data.ynLocked == 1) {
                        ynLocked.setText("不允许");
                    } else {
                        ynLocked.setText("允许");
                    }
                    mSwitchButton1.setVisibility(View.GONE);
                    // setOnClickListener enables clicking, so this call must come after listener()
                    // to take effect; it does, because the response arrives later.
                    ry_classNickName.setClickable(false);
                    findViewById(R.id.iv_back_right_deadline).setVisibility(View.GONE);
                    findViewById(R.id.iv_back_right_classLogo).setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Exception e, String error, String msg) {
                dismissDialog();
                ToastManager.showMsg(ClassInfoActivity.this, msg);
            }
        });
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        // Opening the class to new members is sent at once as type 0, while closing it waits for
        // confirmation.
        if (view.isChecked()) {
            mSwitchButton1.setChecked(true);
            getUpdateClassInfo(0);
        } else {
            mConfirmDialog = ConfirmDialog.newInstance("是否关闭", "关闭后,新成员无法加入本班", "确定");
            mConfirmDialog.show(getFragmentManager(), "confirmDialog");
            mConfirmDialog.setOnClickOkListener(() -> {
                mSwitchButton1.setChecked(false);
                getUpdateClassInfo(1);
            });
            // Cancelling the close dialog sets the switch back on, so the switch matches the
            // unchanged server state.
            mConfirmDialog.setOnClickCancleListener(() -> mSwitchButton1.setChecked(true));
        }
    }

    /**
     * Dissolves the class, then refreshes the teacher info. Both outcomes of that refresh show the
     * same success dialog, because the dissolve itself has already succeeded; OK posts a refresh
     * event and closes this screen.
     */
    private void getBreakClass() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("classId", classId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest request = HttpUtils.post(UrlConstant.getUrl("/user-center/break/class"))
                .upString(jsonObject.toString(), HttpParams.MEDIA_TYPE_JSON).tag(requestTag);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String response) {
                dismissDialog();
                // The teacher-info request is bound to this activity's lifecycle, so its callbacks
                // belong to this screen.
                HttpClientManager.getManager().requestTeacherInfo(getLifecycle(), new DealCallBack<TeacherInfo>() {
                    @Override
                    public void onSuccess(final TeacherInfo result) {
                        dismissDialog();
                        ConfirmDialog dialog = ConfirmDialog.newInstance("解散班级成功");
                        dialog.show(getFragmentManager(), "showTip");
                        dialog.setOnClickOkListener(() -> {
                            try {
                                EventBus.getDefault().post(new RefreshEvent(RefreshType.CHANGE_CLASS));
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        });

                    }

                    @Override
                    public void onFailure(String message) {
                        dismissDialog();
                        ConfirmDialog dialog = ConfirmDialog.newInstance("解散班级成功");
                        dialog.show(getFragmentManager(), "showTip");
                        dialog.setOnClickOkListener(() -> {
                            try {
                                EventBus.getDefault().post(new RefreshEvent(RefreshType.CHANGE_CLASS));
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        });
                    }
                });
            }

            @Override
            public void onError(Exception e, String error, String msg) {
                dismissDialog();
                ToastManager.showMsg(ClassInfoActivity.this, msg);
            }
        });
    }

    /**
     * Leaves the class with the same follow-up as getBreakClass: teacher info is refreshed, a
     * success dialog is shown either way, and OK posts a refresh event and finishes.
     */
    private void getClassUserQuit() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("classId", classId);
            jsonObject.put("roleCode", "3");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest request = HttpUtils.post(UrlConstant.getUrl("/user-center/class/user/quit"))
                .upString(jsonObject.toString(), HttpParams.MEDIA_TYPE_JSON).tag(requestTag);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String response) {
                // The loading dialog is closed in the nested callbacks instead of here, after the
                // teacher info request has answered.
                HttpClientManager.getManager().requestTeacherInfo(getLifecycle(), new DealCallBack<TeacherInfo>() {
                    @Override
                    public void onSuccess(final TeacherInfo result) {
                        dismissDialog();
                        ConfirmDialog dialog = ConfirmDialog.newInstance("退出班级成功");
                        dialog.show(getFragmentManager(), "showTip");
                        dialog.setOnClickOkListener(() -> {
                            try {
                                EventBus.getDefault().post(new RefreshEvent(RefreshType.CHANGE_CLASS));
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        });
                    }

                    @Override
                    public void onFailure(String message) {
                        dismissDialog();
                        ConfirmDialog dialog = ConfirmDialog.newInstance("退出班级成功");
                        dialog.show(getFragmentManager(), "showTip");
                        dialog.setOnClickOkListener(() -> {
                            try {
                                EventBus.getDefault().post(new RefreshEvent(RefreshType.CHANGE_CLASS));
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        });
                    }
                });
            }

            @Override
            public void onError(Exception e, String error, String msg) {
                dismissDialog();
                ToastManager.showMsg(ClassInfoActivity.this, msg);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        classNickName.setText(TextUtils.isEmpty(event) ? "未设置" : event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // cameraPath is the only state saved; other fields such as currentPath and objectKey are
        // lost on recreation.
        outState.putString("cameraPath", cameraPath);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering is needed because registration in onCreate keeps this activity as a
        // subscriber.
        RxBus.getDefault().unregister(this);
    }

    private void getSubjectOptions() {
        // Sent without a body; the server answers with the teacher's subject options, including
        // their selected flags.
        PostRequest request = HttpUtils.post(UrlConstant.getUrl("/user-hub/check/teacher/multiple/subject")).tag(requestTag);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String response) {
                dismissDialog();
                TeacherSubjectBean bean = HttpUtils.gson.fromJson(response, TeacherSubjectBean.class);
                // Each tap on the subjects row refetches, so the dialog starts from the server's
                // flags and not from earlier unconfirmed toggles.
                fullSubjects = bean.getData().getSubjects();
                showMultiSubject();
            }

            @Override
            public void onError(Exception e, String error, String msg) {
                dismissDialog();
                ToastManager.showMsg(ClassInfoActivity.this, msg);
            }
        });
    }

    void showMultiSubject() {
        // Only a null subject list in the server response reaches this branch, because the field
        // starts as an empty list.
        if (fullSubjects == null) {
            ToastManager.showMsg("数据请求中，请稍后再试");
            return;
        }
        UserInfoManager.getManager().getTeacherInfo();
        SparseArray<SubjectBean> subjectArray = new SparseArray<>();
        for (SubjectBean cur : fullSubjects) {
            subjectArray.put(cur.code, cur);
        }
        View view = LayoutInflater.from(this).inflate(R.layout.select_multisubject_layout, null);
        GridView gridView = (GridView) view.findViewById(R.id.gridView);
        gridView.setSelector(R.color.color_ffffff);
        gridView.setCacheColorHint(Color.TRANSPARENT);
        SubjectGridAdapter<SubjectBean> adapter = new SubjectGridAdapter<>(fullSubjects);
        gridView.setAdapter(adapter);
        // A tap flips the bean's selected flag in place and redraws the grid; nothing is sent
        // until the confirm button is pressed.
        gridView.setOnItemClickListener((parent, itemView, position, id) -> {
            SubjectBean cur = fullSubjects.get(position);
            cur.selected = !cur.selected;
            adapter.notifyDataSetChanged();
        });
        RoundCornerDialog dialog = new RoundCornerDialog(this, view, "您在此班负责的学科");
        dialog.show();
        // The dialog is dismissed before validation, so an empty selection only shows the toast
        // "最少选一门学科" (at least one subject) and sends nothing.
        view.findViewById(R.id.sure_btn).setOnClickListener(v -> {
            dialog.dismiss();
            if (selectedSubjects == null) {
                selectedSubjects = new ArrayList<>();
            } else {
                selectedSubjects.clear();
            }
            // only the current selection is sent
            classGroupReceiverList = new JSONArray();
			StringBuilder subjectName = new StringBuilder();
            // Codes go into classGroupReceiverList and names into the label text in list order, so
            // both follow fullSubjects' order and not the order of the taps.
            for (SubjectBean cur : fullSubjects) {
                if (cur.selected) {
                    classGroupReceiverList.put(cur.code);
					subjectName.append(cur.name).append("、");
                    selectedSubjects.add(cur);
                }
            }
			if (subjectName.length() > 0) {
				subjectName.deleteCharAt(subjectName.length() - 1);
			}
            // The label is updated right after the request is started, before the server answers,
            // and an error response does not change it back.
            if (!selectedSubjects.isEmpty()) {
                getUpdateTeacherSubject();
                subjects.setText(subjectName.toString());
            } else {
                ToastManager.showMsgSystem("最少选一门学科");
            }
        });
    }

    /**
     * Codes of the last confirmed subject selection, replaced as a whole on each confirmation and
     * sent as "subjectCodes".
     */
    JSONArray classGroupReceiverList;

    /**
     * Saves the selected subject codes for this class; success posts a class-change refresh event
     * and an error shows the server message.
     */
    private void getUpdateTeacherSubject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("subjectCodes", classGroupReceiverList);
            jsonObject.put("classId", classId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest request = HttpUtils.post(UrlConstant.getUrl("/user-center/update/teacher/subject "))
                .upString(jsonObject.toString(), HttpParams.MEDIA_TYPE_JSON).tag(requestTag);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String response) {
                dismissDialog();
                EventBus.getDefault().post(new RefreshEvent(RefreshType.CHANGE_CLASS));
            }

            @Override
            public void onError(Exception e, String error, String msg) {
                dismissDialog();
                ToastManager.showMsg(ClassInfoActivity.this, msg);
            }
        });
    }

    /**
     * 轻应用：班级课程
     */
    public void clickClassSchedule(View view) {
        // Long.parseLong runs only when classId is non-empty and all digits, so a missing or
        // non-numeric id opens nothing.
        if (!TextUtils.isEmpty(classId) && TextUtils.isDigitsOnly(classId)) {
            ClassScheduleActivity.invoke(view.getContext(), Long.parseLong(classId), clazzName);
        }
    }

    /**
     * 轻应用：课堂互动
     */
    public void clickInteraction(View view) {
        // Same guard as the schedule entry before opening the interaction screen with the class id
        // and name.
        if (!TextUtils.isEmpty(classId) && TextUtils.isDigitsOnly(classId)) {
            InteractionActivity.invoke(view.getContext(), Long.parseLong(classId), clazzName);
        }
    }
}
