/*
 * Runs the screen for creating or editing a task segment: a title, an optional description, up to
 * three images, an optional voice recording and an open-time rule. Edit mode starts when the
 * launching intent carries an ActiveTopicDetailBean, whose values are loaded into the views.
 * Images come from the material library, the gallery or the camera. Gallery and camera images are
 * uploaded, and their results come back as RxBus UploadEvents before they are added to the shared
 * mImageLists. On finish, any recording is uploaded first. getPublishTaskParameter then turns the
 * view state, times and image list into JSON for the presenter, and publishTaskSuccess posts
 * refresh events and closes the screen.
 */
package com.lanvonix.shangxueyuan.business.active_step.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.TimePickerBuilder1;
import com.bigkoo.pickerview.view.TimePickerView1;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.EventEntity;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.luck.picture.lib.tools.DoubleUtils;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.OnItemClickListener;
import com.lanvonix.lib.yx_basic_library.util.YXDateFormatUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.abeijing.customviews.dialog.CustomBottomDialog;
import com.lanvonix.shangxueyuan.abeijing.customviews.dialog.CustomListDialog;
import com.lanvonix.shangxueyuan.business.active_step.bean.ActiveMaterialBean;
import com.lanvonix.shangxueyuan.business.active_step.bean.ActiveTopicDetailBean;
import com.lanvonix.shangxueyuan.business.active_step.bean.DiscussRespone;
import com.lanvonix.shangxueyuan.business.active_step.bean.SelectTimeBean;
import com.lanvonix.shangxueyuan.business.active_step.event.ActiveRefreshTopicDetailEvent;
import com.lanvonix.shangxueyuan.business.active_step.interfaces.ActiveCreateBaseContract;
import com.lanvonix.shangxueyuan.business.active_step.presenter.ActiveCreateBasePresenter;
import com.lanvonix.shangxueyuan.business.active_step.util.MaterialSelectUtil;
import com.lanvonix.shangxueyuan.business.actmanage.refresh.RefreshActDetail;
import com.lanvonix.shangxueyuan.business.actmanage.refresh.RefreshActLinkDetail;
import com.lanvonix.shangxueyuan.business.releasenotice.event.UploadEvent;
import com.lanvonix.shangxueyuan.business.releasetask.adapter.FullyGridLayoutManager;
import com.lanvonix.shangxueyuan.business.releasetask.dialog.ConfirmDialog;
import com.lanvonix.shangxueyuan.business.schooldresource.adapter.GridImageLocalMediaAdapter;
import com.lanvonix.shangxueyuan.business.schooldresource.dialog.RecordShowCaseDialog;
import com.lanvonix.shangxueyuan.business.schooldresource.refresh.VoiceComment;
import com.lanvonix.shangxueyuan.common.bean.MaterialBean;
import com.lanvonix.shangxueyuan.component.material_library.activity.MaterialLibraryActivity;
import com.lanvonix.shangxueyuan.component.material_library.entity.MaterialConfigEntity;
import com.lanvonix.shangxueyuan.component.material_library.util.MaterialTabListDataUtil;
import com.lanvonix.shangxueyuan.customerviews.RecordBottomView;
import com.lanvonix.shangxueyuan.customerviews.VoicePlayView;
import com.lanvonix.shangxueyuan.data.source.local.LocalDataSource;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.http.callback.DealCallBack;
import com.lanvonix.shangxueyuan.logic.UploadAliyunManager;
import com.lanvonix.shangxueyuan.util.AppUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * 创建修改任务
 */
@YXCreatePresenter(presenter = ActiveCreateBasePresenter.class)
public class ActiveCreatAndUpdateTaskActivity extends YXBaseMvpActivity
        implements ActiveCreateBaseContract.IView<DiscussRespone> {
    /**
     * Intent extra key for the Serializable detail bean; its presence is what switches the screen
     * into edit mode.
     */
    public static final String ACCTIVE_DETAIL_BEAN = "ActiveTopicDetailBean";
    /**
     * Intent extra key for the course id; the invoke helpers write the same literal "courseId"
     * directly.
     */
    public static final String COURSE_ID = "courseId";
    private TextView iv_back;
    private TextView tv_title;
    private TextView tv_right;
    private EditText et_title;
    private EditText ed_content;
    private View ll_time;
    private View ll_start_time;
    private View ll_end_time;
    private TextView tv_time;
    private TextView tv_start_time;
    private TextView tv_end_time;
    private TextView tv_endtime1;
    /**
     * Null when creating; in edit mode it supplies the initial title, description, materials, time
     * type and segmentId.
     */
    private ActiveTopicDetailBean mDetailBean;
    /**
     * Defaults to -1 when the extra is absent, and getPublishTaskParameter leaves courseId out of
     * the JSON in that case.
     */
    private long mCourseId;
    private boolean isUpdate = false;
    /**
     * Upper bound on images; doSelectPic and the pickers derive the remaining slots from it.
     */
    private int maxSelectPicCount = 3;
    /**
     * Shared by reference with the adapter. setImagData appends to it, while eventBus and the
     * material result can replace or prune it.
     */
    private List<LocalMedia> mImageLists = new ArrayList<>();
    private GridImageLocalMediaAdapter mImageListAdapter;
    private ImageView pictureLayout;
    private ConfirmDialog confirmDialog;
    /**
     * Epoch milliseconds of the custom start time; 0 means unset and is what gets sent for the
     * non-custom time types.
     */
    private long mStartTime;
    /**
     * Epoch milliseconds of the custom end time, using the same 0-means-unset rule as mStartTime.
     */
    private long mEndTime;
    private TimePickerView1 pvTime;
    private RxPermissions rxPermissions;
    /**
     * Output file of the last camera launch; it is saved in onSaveInstanceState and restored in
     * onCreate so the 909 result can still find it after recreation.
     */
    protected String cameraPath;
    private RecyclerView rv;
    private LinearLayout bottomLayout;
    LinearLayout ll_recordview;
    private LinearLayout ll_et;
    /**
     * Local path of the finished recording; a non-empty value makes the finish button upload audio
     * before publishing.
     */
    String filePath;
    FrameLayout ff_voicePlayView;
    VoicePlayView voicePlayView;
    RecordBottomView ly_bottom_record;
    ImageView iv_act_task_delect;
    /**
     * Recording length in milliseconds, read from preferences; the JSON sends it divided by 1000
     * as voiceDuration.
     */
    private long elpased;
    /**
     * Object key of the uploaded recording, set in the audio upload callback just before the
     * parameters are built.
     */
    String objectKey;
    public ArrayList<MaterialBean> mSelectedMaterialList;
    private View view_covered;
    @YXPresenterVariable
    private ActiveCreateBasePresenter mPresenter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // cameraPath is restored before anything else so a camera result delivered after
        // recreation still has its file path.
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            cameraPath = savedInstanceState.getString("cameraPath");
        }
        // Keeps the screen on while this activity is visible, for example during recording.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.active_activity_discuss);
        // Registration must come before any upload starts, because upload results only arrive
        // through the onEvent subscribers. onDestroy undoes it.
        RxBus.getDefault().register(this);
        ButterKnife.bind(this);
        rxPermissions = new RxPermissions(this);
        mDetailBean = (ActiveTopicDetailBean) getIntent()
                .getSerializableExtra(ACCTIVE_DETAIL_BEAN);
        // The order below matters: initListener needs the views and the adapter created in
        // initView, and initUpdateData writes into those views.
        mCourseId = getIntent().getLongExtra(COURSE_ID, -1);

        initView();
        initListener();
        initUpdateData();
        AppUtils.getBrowsePage("t_app/pages/editactivitylink");
    }


    /**
     * Looks up the views, sets the fixed task texts and hints, builds the image grid and wires the
     * recorder callbacks that toggle the recording area, the cover overlay and the player.
     */
    public void initView() {
        iv_back = (TextView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_right = (TextView) findViewById(R.id.tv_right);
        et_title = (EditText) findViewById(R.id.et_title);
        ed_content = (EditText) findViewById(R.id.ed_content);
        ll_time = findViewById(R.id.ll_time);
        ll_start_time = findViewById(R.id.ll_start_time);
        ll_end_time = findViewById(R.id.ll_end_time);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);
        tv_endtime1 = (TextView) findViewById(R.id.tv_endtime1);

        iv_back.setText("取消");
        tv_title.setText("添加任务");
        tv_right.setText("完成");
        et_title.setHint("任务主题");
        ed_content.setHint("任务说明(选填)");
        tv_endtime1.setText("截止时间");
        pictureLayout = (ImageView) findViewById(R.id.pictureLayout);
        bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
        view_covered = findViewById(R.id.view_covered);

        initRecylerView();
        //录制语音
        ly_bottom_record.setOnRecordListener(new RecordBottomView.OnRecordListener() {
            @Override
            public void start() {
                // The overlay shown while recording sits over the form; tapping it only hides it,
                // and only when no recording is in progress.
                view_covered.setVisibility(View.VISIBLE);
                RxBus.getDefault().post(new VoiceComment());
            }

            @Override
            public void delete() {
                ll_recordview.setVisibility(View.VISIBLE);
                RxBus.getDefault().post(new VoiceComment());
                view_covered.setVisibility(View.GONE);
            }

            @Override
            public void finish() {
                // After recording ends, the file path and elapsed milliseconds are read from two
                // private preference files; the player is shown only when a path was stored, and
                // is hidden again otherwise.
                RxBus.getDefault().post(new VoiceComment());
                ll_recordview.setVisibility(View.GONE);
                ly_bottom_record.setVisibility(View.GONE);
                view_covered.setVisibility(View.GONE);
                ff_voicePlayView.setVisibility(View.VISIBLE);
                if (ff_voicePlayView.getVisibility() == View.VISIBLE) {
                    SharedPreferences sp_name_audio = getSharedPreferences("sp_name_audio", MODE_PRIVATE);
                    filePath = sp_name_audio.getString("audio_path", "");
                    SharedPreferences sp_name_audio_current = getSharedPreferences("sp_name_audio_current", MODE_PRIVATE);
                    if (!TextUtils.isEmpty(filePath)) {
                        // The elapsed value falls back to 0 when the key is missing, and is cast
                        // to int milliseconds for the player.
                        elpased = sp_name_audio_current.getLong("elpased", 0);
                        voicePlayView.setTotalTimeL((int) elpased)
                                .setPath(filePath)
                                .setClick(true);
                        ff_voicePlayView.setVisibility(View.VISIBLE);
                    } else {
                        ff_voicePlayView.setVisibility(View.GONE);
                    }
                } else {
                    ff_voicePlayView.setVisibility(View.GONE);
                }


            }
        });
    }


    /**
     * Sets up a three-column grid bound to mImageLists; the adapter's add tile calls the same
     * picker as the standalone picture button.
     */
    private void initRecylerView() {
        rv = (RecyclerView) findViewById(R.id.rv);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(ActiveCreatAndUpdateTaskActivity.this, 3,
                GridLayoutManager.VERTICAL, false);
        rv.setLayoutManager(manager);
        mImageListAdapter = new GridImageLocalMediaAdapter(this, onAddPicClickListener);

        // The adapter is told the same maximum as doSelectPic, so its add tile and the picker
        // limits agree.
        mImageListAdapter.setSelectMax(maxSelectPicCount);
        mImageListAdapter.setList(mImageLists);
        rv.setAdapter(mImageListAdapter);
    }

    private GridImageLocalMediaAdapter.onAddPicClickListener onAddPicClickListener = new GridImageLocalMediaAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            doSelectPic();
        }
    };

    public void initListener() {
        iv_back.setOnClickListener(this::onClick);
        pictureLayout.setOnClickListener(this::onClick);
        tv_right.setOnClickListener(this::onClick);
        ll_time.setOnClickListener(this::onClick);
        ll_start_time.setOnClickListener(this::onClick);
        ll_end_time.setOnClickListener(this::onClick);
        bottomLayout.setOnClickListener(this::onClick);
        iv_act_task_delect.setOnClickListener(this::onClick);
        view_covered.setOnClickListener(this::onClick);
        // Tapping an image opens the external preview at that position over every current item.
        mImageListAdapter.setOnItemClickListener((position, v) -> {
            if (mImageLists.size() > 0) {
                List<LocalMedia> localMediaList = new ArrayList<>();
                for (int i = 0; i < mImageLists.size(); i++) {
                    LocalMedia media = mImageLists.get(i);
                    // Images loaded from an existing task have only a URL, so it is copied into
                    // path for the preview to load; this mutates the shared items in mImageLists.
                    if (TextUtils.isEmpty(media.getPath())) {
                        media.setPath(media.getUrl());
                    }
                    localMediaList.add(media);
                }
                PictureSelector.create(ActiveCreatAndUpdateTaskActivity.this)
                        .themeStyle(R.style.picture_QQ_style)
                        .compress(true)//是否压缩
                        .minimumCompressSize(100)
                        .openExternalPreview(position, localMediaList, true);
            }
        });
    }


    /**
     * In edit mode, fills the form from the detail bean. Empty title or description leaves the
     * hint visible.
     */
    private void initUpdateData() {

        if (mDetailBean != null) {
            // Set before the helpers below, because generateUrlList and updateTimeData both return
            // early unless isUpdate is true.
            isUpdate = true;
            String title = mDetailBean.getTitle();
            String content = mDetailBean.getDescription();
            if (!TextUtils.isEmpty(title)) {
                et_title.setText(title);
            }
            if (!TextUtils.isEmpty(content)) {
                ed_content.setText(content);
            }
            setImagData(generateUrlList(mDetailBean));
            updateTimeData();
        }
    }


    /**
     * Maps the saved time type to dialog position 0, 1 or 2 and renders it with isUpdateData true,
     * so custom times come from the bean instead of being reset. An unmatched type leaves
     * mPosition at its current value.
     */
    private void updateTimeData() {
        if (isUpdate) {
            switch (mDetailBean.getTimeType()) {
                case all_public:
                    mPosition = 0;
                    break;
                case only_in_progress:
                    mPosition = 1;
                    break;
                case custom:
                    mPosition = 2;
                    break;
                default:
                    break;
            }
            setTimeData(true);
        }
    }


    /**
     * Turns the saved materials into LocalMedia items carrying URL, file name, material id and
     * uploaded size, with no local path. Outside edit mode it returns an empty list.
     */
    private List<LocalMedia> generateUrlList(ActiveTopicDetailBean detailBean) {
        List<LocalMedia> listUrl = new ArrayList<>();
        if (isUpdate) {
            List<ActiveMaterialBean> list = detailBean.getMaterialVOList();
            for (int i = 0; i < list.size(); i++) {
                ActiveMaterialBean localFile = list.get(i);
                LocalMedia localMedia = new LocalMedia();
                localMedia.setUrl(localFile.getMaterialUrl());
                localMedia.setLocalFileName(localFile.getMaterialFullName());
                localMedia.setMaterialId(localFile.getMaterialId());
                localMedia.setSizeAfterUpload(localFile.getMaterialSize());
                listUrl.add(localMedia);
            }
        }
        return listUrl;
    }


    /**
     * Appends rather than replaces, so gallery, camera and library results add to what is there.
     * The standalone picture button shows only while the list is empty.
     */
    private void setImagData(List<LocalMedia> list) {
        mImageLists.addAll(list);
        mImageListAdapter.setList(mImageLists);
        if ((mImageLists).size() == 0)
            pictureLayout.setVisibility(View.VISIBLE);
        else
            pictureLayout.setVisibility(View.GONE);
        mImageListAdapter.notifyDataSetChanged();
    }


    /**
     * Central click handler. Most actions first pass isCanClick, so they are refused while the
     * recorder reports a click-blocking state.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_act_task_delect:
                if (!isCanClick()){
                    return;
                }
                // The confirm dialog only clears filePath and hides the player. With the player
                // hidden, getPublishTaskParameter then sends no voice fields.
                ConfirmDialog confirmDialog = ConfirmDialog.newInstance("确认删除录音?", "删除后无法找回内容", "删除");
                confirmDialog.show(getFragmentManager(), "showTip");
                confirmDialog.setOnClickOkListener(new ConfirmDialog.OnClickOk() {
                    @Override
                    public void ok() {
                        ll_recordview.setVisibility(View.VISIBLE);
                        filePath = null;
                        ff_voicePlayView.setVisibility(View.GONE);
                    }
                });
                break;
            case R.id.ll_bottom:
                // Opening the recorder is ignored while it is already visible. Otherwise the entry
                // row is swapped for the recorder panel, and a showcase dialog appears when the
                // local flag asks for it.
                if (ly_bottom_record.getVisibility() == View.VISIBLE) {
                    return;
                }
                ll_recordview.setVisibility(View.GONE);
                ly_bottom_record.setVisibility(View.VISIBLE);
                ly_bottom_record.stopRecord(0);
                if (LocalDataSource.getInstance().isRecordActTaskShowCase()) {
                    RecordShowCaseDialog showCaseDialog = new RecordShowCaseDialog();
                    showCaseDialog.RecordShowCaseDialog(true);
                    showCaseDialog.show(getSupportFragmentManager(), "showcase");
                }
                break;
            case R.id.iv_back:
                if (!isCanClick()) {
                    return;
                }
                onBackPressed();
                break;
            case R.id.pictureLayout:
                if (!isCanClick()) {
                    return;
                }
                doSelectPic();
                break;
            case R.id.view_covered:
                if (!isCanClick()) {
                    return;
                }
                view_covered.setVisibility(View.GONE);
                break;
            case R.id.tv_right:
                //完成创建任务按钮
                if (!isCanClick()) {
                    return;
                }
                // The fast double-click guard and the form check run before any upload, so a
                // rejected form never starts one.
                if (DoubleUtils.isFastDoubleClick()) return;
                if (!doCheckTask()) return;
                //有录音时先上传录音，上传完成后再发布
                if (!TextUtils.isEmpty(filePath)) {
                    List<LocalMedia> localMedias = new ArrayList<>();
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setCompressPath(filePath);
                    localMedias.add(localMedia);
                    // A recording is uploaded first and publishing waits for the
                    // UPLOAD_AUDIO_SUCCESS upload event, which turns the uploaded file into an
                    // object key. Calling publishTask here as well would send the task before
                    // voiceUrl is known.
                    UploadAliyunManager.getManager().uploadToAliyun(this, "task", true, localMedias, UrlConstant.UPLOAD_AUDIO_SUCCESS);

                } else {
                    //没有录音，直接发布
                    mPresenter.setParameter(getPublishTaskParameter());
                    mPresenter.publishTask();
                }
                break;
            case R.id.ll_time:
                if (!isCanClick()) {
                    return;
                }
                // Opens the open-time list dialog; its choice drives setTimeData.
                showProjectDialog();
                break;
            case R.id.ll_start_time:
                if (!isCanClick()) {
                    return;
                }
                // Both time rows share one picker, and the flag says which field receives the
                // chosen value.
                showTimePicker(true);
                break;
            case R.id.ll_end_time:
                if (!isCanClick()) {
                    return;
                }
                showTimePicker(false);
                break;
        }
    }

    /**
     * Refuses once the image limit is reached. Otherwise it offers three sources: the material
     * library, the gallery (request 910) and the camera (request 909 via onTakePhoto).
     */
    private void doSelectPic() {
        int imgLen = (mImageLists).size();
        if (imgLen >= maxSelectPicCount) {
            ToastManager.showMsg("最多只能添加" + maxSelectPicCount + "张图片");
            return;
        }
        ArrayList<String> dataList = new ArrayList<>();
        String[] strings = new String[]{"从素材库选取", "从相册选取", "相机"};
        dataList.addAll(Arrays.asList(strings));

        CustomBottomDialog dialog = CustomBottomDialog.newInstance(dataList, true);
        dialog.show(getSupportFragmentManager(), "selectDialog");
        dialog.setOnItemClickListener((OnItemClickListener<String>) (itemView, data, pos) -> {
            switch (pos) {
                case 0:
                    // Library-picked images carry the selected flag; they are sent back to the
                    // library as preselected so the returned list can replace them.
                    List<MaterialBean> mMaterials = new ArrayList<>();
                    if (mImageLists != null) {
                        for (LocalMedia media : mImageLists) {
                            if (media.isSelected()) {
                                MaterialBean materialBean = MaterialTabListDataUtil.localMediaToMaterial(media);
                                materialBean.setMaterialType("img");
                                mMaterials.add(materialBean);
                            }
                        }

                    }
                    MaterialConfigEntity materialConfigEntity = new MaterialConfigEntity();
                    // The library quota is the free slots plus the items being re-offered. For
                    // example, with a maximum of 3 and 2 images of which 1 is from the library,
                    // the quota is 3 - 2 + 1 = 2.
                    materialConfigEntity.setMaxSelectSize(maxSelectPicCount - imgLen + mMaterials.size());
                    MaterialLibraryActivity.invokeForResult(MaterialLibraryActivity.REQUEST_SELECT_MATERIAL_CODE, ActiveCreatAndUpdateTaskActivity.this,
                            MaterialTabListDataUtil.getImgTabList(mMaterials), materialConfigEntity);
                    break;
                case 1:
                    PictureSelector.create(ActiveCreatAndUpdateTaskActivity.this)
                            .openGallery(PictureMimeType.ofImage())
                            .theme(R.style.picture_QQ_style)
                            .maxSelectNum(maxSelectPicCount - imgLen)
                            .minSelectNum(1)
                            .imageSpanCount(4)
                            .selectionMode(2)
                            .previewImage(true)
                            .compress(true)
                            .isCamera(false)
                            .isZoomAnim(true)
                            .synOrAsy(true)
                            .minimumCompressSize(100)
                            .forResult(910);
                    break;
                case 2:
                    // The camera launches only when the permission request emits true; a false
                    // result shows the camera permission message instead.
                    rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                            .subscribe(new Observer<Boolean>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                }

                                @Override
                                public void onNext(Boolean aBoolean) {
                                    if (aBoolean) {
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
                            });
                    break;
            }
        });
    }

    /**
     * 拍照
     */
    final void onTakePhoto() {
        // Nothing happens when no app can handle the capture intent, so cameraPath stays unchanged
        // in that case.
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePhotoIntent.resolveActivity(getPackageManager()) != null) {
            File cameraFile = PictureFileUtils.createCameraFile(this,
                    1, "", null);
            // cameraPath is recorded before launch because the camera writes to this file and the
            // result intent is not read for the image.
            cameraPath = cameraFile.getAbsolutePath();
            Uri imageUri = parUri(cameraFile);
            takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(takePhotoIntent, 909);
        }
    }

    /**
     * On API levels above M, a FileProvider content URI is built with the authority package name +
     * ".provider"; getUriForFile requires a provider declared with exactly that authority. Older
     * levels use a plain file URI.
     */
    private Uri parUri(File cameraFile) {
        Uri imageUri;
        String authority = getPackageName() + ".provider";
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            imageUri = FileProvider.getUriForFile(this, authority, cameraFile);
        } else {
            imageUri = Uri.fromFile(cameraFile);
        }
        return imageUri;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final UploadEvent event) {
        // Upload results arrive by status code. UPLOAD_AUDIO_SUCCESS is the voice file posted from
        // the finish button, UPLOAD_IMAGE_SUCCESS is images sent through uploadPic, and
        // UPLOAD_FAILED is the failure case that closes the loading dialog.
        switch (event.status) {
            case UrlConstant.UPLOAD_AUDIO_SUCCESS:
                List<String> list = new ArrayList<>();
                // Only the first entry is used, since the finish button uploads exactly one audio
                // item.
                String file = event.list.get(0);
                list.add(file);
                UploadAliyunManager.getManager().getObjectKeysToUrls(this, "task", true, list, new DealCallBack<List<String>>() {
                    @Override
                    public void onSuccess(List<String> data) {
                        // objectKey must be set before getPublishTaskParameter runs, because that
                        // method reads it into voiceUrl. On failure nothing is published and the
                        // user must press finish again.
                        objectKey = data.get(0);
                        Log.e("========uploadEvent", new Date() + "=====" + objectKey);
                        mPresenter.setParameter(getPublishTaskParameter());
                        mPresenter.publishTask();
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        ToastManager.showMsg("录音上传失败，请重试");
                    }
                });
                break;
            case UrlConstant.UPLOAD_IMAGE_SUCCESS:
                List<LocalMedia> localMediaList = event.getmLocalMediaList();
                // Converts uploaded images into LocalMedia items with object keys and appends them
                // through setImagData. Both outcomes close the loading dialog.
                UploadAliyunManager.getManager().getObjectKeysToLocalMedia(this, "task", true, localMediaList, new DealCallBack<List<LocalMedia>>() {
                    @Override
                    public void onSuccess(List<LocalMedia> data) {
                        dismissDialog();
                        setImagData(data);
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        dismissDialog();
                        ToastManager.showMsg(errorMsg);
                    }
                });
                break;
            case UrlConstant.UPLOAD_FAILED:
                dismissDialog();
                ToastManager.showMsg("添加图片失败，请重试");
                break;
        }
    }

    /**
     * For event code 3, the image list is replaced with the event's list. Later appends and the
     * publish JSON then use that new list instead of the previous one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(EventEntity event) {
        if (event.what == 3) {
            mImageLists = event.medias;
            if (mImageLists.size() == 0)
                pictureLayout.setVisibility(View.VISIBLE);
            else
                pictureLayout.setVisibility(View.GONE);
            mImageListAdapter.setList(mImageLists);
            mImageListAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Gallery and camera images are uploaded before they appear in the grid; they are added only
     * by the UPLOAD_IMAGE_SUCCESS handler.
     */
    private void uploadPic(List<LocalMedia> list) {
        // The loading dialog is closed by the UPLOAD_IMAGE_SUCCESS success or failure callback, or
        // by the UPLOAD_FAILED event.
        showLoadingDialog();
        UploadAliyunManager.getManager().uploadToAliyunWithFileInfo(this, "activity", true, list, UrlConstant.UPLOAD_IMAGE_SUCCESS);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 910:
                    // Gallery picks go straight to upload; the loop only logs their local paths.
                    List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia localMedia : localMedias) {
                        Timber.i("图片-----》" + localMedia.getPath());
                    }
                    uploadPic(localMedias);
                    break;
                case 909:
                    // A camera result is built from the saved cameraPath rather than from the
                    // returned intent, which relies on the EXTRA_OUTPUT file.
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(cameraPath);
                    List<LocalMedia> cameraImages = new ArrayList<>();
                    cameraImages.add(localMedia);
                    uploadPic(cameraImages);
                    break;
                case MaterialLibraryActivity.REQUEST_SELECT_MATERIAL_CODE:
                    ArrayList<MaterialBean> selectedMaterialList = (ArrayList<MaterialBean>) data.getSerializableExtra("SELECTED_LIST");
                    // Earlier library picks are removed first, walking from the end so that
                    // removals do not shift indices still to be visited. Non-library images stay.
                    for (int i = mImageLists.size() - 1; i >= 0; i--) {
                        if (mImageLists.get(i).isSelected()) {
                            mImageLists.remove(i);
                        }
                    }
                    // A null extra leaves only the removal; otherwise the new picks are flagged
                    // selected so the next library round can replace them again.
                    if (selectedMaterialList != null) {
                        List<LocalMedia> localMediaList = new ArrayList<>();
                        for (MaterialBean materialBean : selectedMaterialList) {
                            LocalMedia libraryMedia = MaterialSelectUtil.materialToLocalMedia(materialBean);
                            libraryMedia.setSelected(true);
                            localMediaList.add(libraryMedia);
                        }
                        setImagData(localMediaList);
                    }
                    break;
            }
        }
    }


    /**
     * A title needs at least 2 characters. Custom timing also needs both a start and an end time,
     * with 0 counting as unset.
     */
    public boolean doCheckTask() {
        if (et_title.getText().toString().length() < 2) {
            ToastManager.showMsg("请填写任务主题，至少2个字");
            return false;
        }
        if (ActiveTopicDetailBean.SegmentTimeType.custom == timeType) {
            if (mStartTime <= 0) {
                ToastManager.showMsg("请填写开始时间");
                return false;
            }
            if (mEndTime <= 0) {
                ToastManager.showMsg("请填写截止时间");
                return false;
            }
        }
        return true;
    }

    @Override
    public void publishTaskSuccess(DiscussRespone data) {
        // The detail and link refresh events are always posted; the topic-detail refresh is posted
        // only in edit mode with the segment id.
        RxBus.getDefault().post(new RefreshActDetail());
        if (isUpdate) {
            if (mDetailBean != null) {
                RxBus.getDefault().post(new ActiveRefreshTopicDetailEvent(mDetailBean.getSegmentId()));
            }
        }
        RxBus.getDefault().post(new RefreshActLinkDetail());
        ToastManager.showMsgSystem("发布成功");
        finish();
    }

    /**
     * Builds the publish JSON from current view state. A JSONException is only printed, and the
     * fields added up to that point are still returned.
     */
    public String getPublishTaskParameter() {
        JSONObject object = new JSONObject();
        try {
            String title = TextUtils.isEmpty(et_title.getText()) ? "" : et_title.getText().toString();
            String content = TextUtils.isEmpty(ed_content.getText()) ? "" : ed_content.getText().toString();
            if (mCourseId != -1) {
                object.put("courseId", mCourseId);
            }

            object.put("description", content);
            // For the non-custom time types both times are 0, because setTimeData zeroes them.
            object.put("endTime", mEndTime);
            if (isUpdate) {
                object.put("segmentId", mDetailBean.getSegmentId());
            }
            object.put("segmentType", "task");
            object.put("startTime", mStartTime);
            object.put("timeType", timeType);
            // Voice fields are included only while the player is visible, which is after a
            // finished recording that was not deleted.
            if (ff_voicePlayView.getVisibility() == View.VISIBLE) {
                object.put("voiceDuration", (int) (elpased / 1000));
                object.put("voiceUrl", objectKey);
            }
            object.put("title", title);

            JSONArray array = new JSONArray();
            if (mImageLists != null) {
                for (LocalMedia localFile : mImageLists) {
                    JSONObject materialObj = new JSONObject();
                    materialObj.put("materialFullName", localFile.getLocalFileName());
                    // An id of -1 marks an item with no material id, and the key is left out for
                    // it.
                    if (localFile.getMaterialId() != -1) {
                        materialObj.put("materialId", localFile.getMaterialId());

                    }
                    materialObj.put("materialSize", localFile.getSizeAfterUpload());
                    materialObj.put("materialUrl", localFile.getUrl());
                    array.put(materialObj);
                }
            }
            object.put("fileList", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Timber.i("getPublishTaskParameter=====" + object.toString());
        return object.toString();
    }

    /**
     * Fills the three options once. Their order gives positions 0 to 2, which must match the cases
     * in setTimeData and updateTimeData.
     */
    private void generateList() {
        if (selectTimeList.isEmpty()) {
            selectTimeList.add(new SelectTimeBean("始终开放", "参与者在活动开始前至结束后都可参与讨论"));
            selectTimeList.add(new SelectTimeBean("仅活动进行期间", "参与者仅在活动进行过程中参与讨论"));
            selectTimeList.add(new SelectTimeBean("自定义开放时间", ""));
        }
    }

    private List<SelectTimeBean> selectTimeList = new ArrayList<>(3);

    /**
     * Shows the open-time options with mPosition preselected. Picking an item stores the position
     * and renders it with isUpdateData false.
     */
    private void showProjectDialog() {
        generateList();
        CustomListDialog<SelectTimeBean> dialog = new CustomListDialog<SelectTimeBean>(ActiveCreatAndUpdateTaskActivity.this, selectTimeList) {
            @Override
            protected String setTitleText() {
                return "环节开放时间";
            }

            @Override
            protected int setSelectedPosition() {
                return ActiveCreatAndUpdateTaskActivity.this.mPosition;
            }

            @Override
            protected int bindItemLayout() {
                return R.layout.active_dialog_item_select_time;
            }

            @Override
            protected void setItemData(View view, int position, SelectTimeBean item, boolean isSelected) {
                ImageView iv_select = view.findViewById(R.id.iv_select);
                TextView iv_title = view.findViewById(R.id.iv_title);
                TextView tv_description = view.findViewById(R.id.tv_description);
                View line = view.findViewById(R.id.line);
                if (item == null) {
                    return;
                }
                iv_select.setSelected(isSelected);
                iv_title.setText(item.title);
                tv_description.setText(item.description);
                // The separator is hidden under position 2, the last of the three options.
                if (position == 2) {
                    line.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onItemClick(View view, int position, SelectTimeBean item) {
                ActiveCreatAndUpdateTaskActivity.this.mPosition = position;
                setTimeData(false);
            }
        };
        dialog.show();
    }


    /**
     * Index of the chosen open-time option (0 to 2). It is kept in step with timeType by
     * setTimeData.
     */
    private int mPosition;
    private ActiveTopicDetailBean.SegmentTimeType timeType = ActiveTopicDetailBean.SegmentTimeType.all_public;

    /**
     * Updates the label, the visibility of the time rows, timeType and the stored times for
     * mPosition. The non-custom options zero both times so no stale custom time is sent.
     */
    private void setTimeData(boolean isUpdateData) {
        switch (mPosition) {
            case 0:
                tv_time.setText("始终开放");
                ll_start_time.setVisibility(View.GONE);
                ll_end_time.setVisibility(View.GONE);
                timeType = ActiveTopicDetailBean.SegmentTimeType.all_public;
                mStartTime = 0;
                mEndTime = 0;
                break;
            case 1:
                tv_time.setText("仅活动进行期间");
                ll_start_time.setVisibility(View.GONE);
                ll_end_time.setVisibility(View.GONE);
                timeType = ActiveTopicDetailBean.SegmentTimeType.only_in_progress;
                mStartTime = 0;
                mEndTime = 0;
                break;
            case 2:
                tv_time.setText("自定义开放时间");
                ll_start_time.setVisibility(View.VISIBLE);
                ll_end_time.setVisibility(View.VISIBLE);
                tv_start_time.setTextColor(Color.parseColor("#ff999fa7"));
                tv_end_time.setTextColor(Color.parseColor("#ff999fa7"));
                timeType = ActiveTopicDetailBean.SegmentTimeType.custom;
                // A fresh choice of custom time clears both times and shows placeholders. When
                // loading an existing task, the saved times go through setTimeToView. Start is set
                // before end so that the end check compares against the loaded start.
                if (!isUpdateData) {
                    mStartTime = 0;
                    mEndTime = 0;
                    tv_start_time.setText("请设置");
                    tv_end_time.setText("请设置");
                } else {
                    setTimeToView(true, mDetailBean.getStartTime());
                    setTimeToView(false, mDetailBean.getEndTime());
                }

                break;
        }
    }


    /**
     * Opens a bottom-sheet date-time picker. It starts at the field's value, or at the next half
     * hour when the field is unset.
     */
    private void showTimePicker(boolean isStartTime) {
        //时间选择器
        Calendar selected = Calendar.getInstance();
        if (isStartTime) {
            selected.setTimeInMillis(mStartTime <= 0 ? getTimeLong() : mStartTime);
        } else {
            selected.setTimeInMillis(mEndTime <= 0 ? getTimeLong() : mEndTime);
        }
        Calendar startDate = Calendar.getInstance();
        // The earliest selectable date is the first day of the current month. The end bound uses a
        // zero-based month, so 11 means December.
        startDate.set(Calendar.DAY_OF_MONTH, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2100, 11, 31);
        // The confirm button calls returnData, which runs this listener; the chosen time then
        // passes through setTimeToView and its checks.
        pvTime = new TimePickerBuilder1(this, (date, v) ->
                setTimeToView(isStartTime, date.getTime()))
                .setLayoutRes(R.layout.dialog_select_time_choose, v -> {
                    v.findViewById(R.id.tv_cancel).setOnClickListener(v1 -> pvTime.dismiss());
                    v.findViewById(R.id.sure_btn).setOnClickListener(v12 -> {
                        pvTime.returnData();
                        pvTime.dismiss();
                    });

                })
                .setType(new boolean[]{true, true, true, true, true, false})
                .setDate(selected)
                .isDialog(true)
                .setRangDate(startDate, endDate)
                .build();
        pvTime.show();
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            // Full width with zero side margins, anchored to the bottom of the dialog container.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }

    }


    /**
     * Checks a chosen time and, if accepted, stores it and shows it as date, weekday and time; a
     * rejected time leaves the field unchanged. The formatted text is split at its one space, and
     * the weekday is inserted between the date part and the time part.
     */
    private void setTimeToView(boolean isStartTime, long time) {
        Timber.e(YXDateFormatUtil.timeStampToDate(time, "yyyy年MM月dd日 HH:mm"));
        Date date = new Date(time);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA);
        String[] strArr = simpleDateFormat.format(date).split(" ");
        if (isStartTime) {
            //新建时，时间不得早于当前时间
            if (!isUpdate && time < System.currentTimeMillis()) {
                ToastManager.showMsg("开始时间不得早于当前时间");
                return;
            }
            // Start must be strictly before a set end time. For example, end = 1000 rejects a
            // start of 1000, and accepts 999.
            if (mEndTime != 0 && time >= mEndTime) {
                ToastManager.showMsg("开始时间不得晚于截止时间");
                return;
            }
            mStartTime = time;
            tv_start_time.setText(strArr[0] + String.format("%s %s", getWeekOfDate(date), strArr[1]));
            tv_start_time.setTextColor(Color.parseColor("#ff5293f5"));
        } else {
            if (!isUpdate && time < System.currentTimeMillis()) {
                ToastManager.showMsg("截止时间不得早于当前时间");
                return;
            }

            // End must be strictly after a set start time. While the start is 0, any end passes
            // this check.
            if (mStartTime != 0 && time <= mStartTime) {
                ToastManager.showMsg("截止时间不得早于开始时间");
                return;
            }
            mEndTime = time;
            tv_end_time.setText(strArr[0] + String.format("%s %s", getWeekOfDate(date), strArr[1]));
            tv_end_time.setTextColor(Color.parseColor("#ff5293f5"));
        }
    }

    // 当前时间向后取整到半小时
    private long getTimeLong() {
        // The current epoch time is rounded up to the next half hour, and a time exactly on a
        // boundary moves forward a full half hour. For example, minute 1000 gives (1000 + 30) / 30
        // = 34, and 34 × 30 = minute 1020.
        long currentMinutes = System.currentTimeMillis() / 1000 / 60;
        long halfHours = (currentMinutes + 30) / 30;
        return halfHours * 1000 * 30 * 60;
    }


    /**
     * 获取星期
     */
    public static String getWeekOfDate(Date date) {
        String[] weekDaysName = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). Subtracting 1 gives indexes 0 to 6
        // into the names, which start with Sunday.
        int intWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return weekDaysName[intWeek];
    }


    /**
     * Opens the screen in edit mode by passing the detail bean along with the course id.
     */
    public static void invokeToUpdate(Activity from, ActiveTopicDetailBean detailBean, long mCourseId) {
        Intent intent = new Intent(from, ActiveCreatAndUpdateTaskActivity.class);
        intent.putExtra("courseId", mCourseId);
        intent.putExtra(ACCTIVE_DETAIL_BEAN, detailBean);
        from.startActivity(intent);
    }

    /**
     * Opens the screen in create mode; without the bean extra, isUpdate stays false.
     */
    public static void invokeToCreate(Activity from, long mCourseId) {
        Intent intent = new Intent(from, ActiveCreatAndUpdateTaskActivity.class);
        intent.putExtra("courseId", mCourseId);
        from.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Leaves at once only when creating with nothing edited and no recording shown. Edit mode
        // always asks for confirmation first.
        if (!isUpdate && !hasEdited() && ff_voicePlayView.getVisibility() != View.VISIBLE) {
            super.onBackPressed();
            return;
        }
        confirmDialog = ConfirmDialog.newInstance("确认离开", "离开后无法找回内容", "离开");
        confirmDialog.show(getFragmentManager(), "showTip");
        confirmDialog.setOnClickOkListener(new ConfirmDialog.OnClickOk() {
            @Override
            public void ok() {
                // Calls the superclass method directly, so the confirmation does not run this
                // override again and reopen the dialog.
                ActiveCreatAndUpdateTaskActivity.super.onBackPressed();
            }
        });

    }

    /**
     * Any title or content text, any image, or a time type other than all_public counts as an
     * edit.
     */
    private boolean hasEdited() {
        if (!TextUtils.isEmpty(et_title.getText()) || !TextUtils.isEmpty(ed_content.getText()) ||
                (mImageLists != null && !mImageLists.isEmpty()) || (timeType != ActiveTopicDetailBean.SegmentTimeType.all_public)) {
            return true;
        }
        return false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cameraPath", cameraPath);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so event subscriptions end with the activity.
        RxBus.getDefault().unregister(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen stops playback, and a recorder whose status is 1 is stopped with the
        // argument 2.
        voicePlayView.stopPlaying();
        if (ly_bottom_record.status == 1) {
            ly_bottom_record.stopRecord(2);
        }
    }

    public boolean isCanClick() {
        // While the recorder's isClick flag is set, the action is refused with a toast.
        if (ly_bottom_record.isClick) {
            ToastManager.showMsg(this, "录音中,暂无法操作");
            return false;
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is consumed while the recorder status is 1, the same status onStop checks,
        // so neither onBackPressed nor its dialog runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && ly_bottom_record.status == 1) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
