/*
 * Lets a user create a new discussion step or edit an existing one, collecting a title, a
 * description, up to three images and an opening-time mode, then hands them to the presenter as
 * one JSON string. An ActiveTopicDetailBean in the launch intent switches the screen into edit
 * mode and pre-fills the fields from it. Images come from the gallery, the camera or a material
 * library. Gallery and camera picks are uploaded first and come back through an RxBus UploadEvent,
 * while library picks return through onActivityResult. Validation, the back-press check and the
 * request builder all read the shared image list, the chosen time mode and the start and end
 * timestamps.
 */
package com.lanvonix.shangxueyuan.business.active_step.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.luck.picture.lib.tools.PictureFileUtils;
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
import com.lanvonix.shangxueyuan.common.bean.MaterialBean;
import com.lanvonix.shangxueyuan.component.material_library.activity.MaterialLibraryActivity;
import com.lanvonix.shangxueyuan.component.material_library.entity.MaterialConfigEntity;
import com.lanvonix.shangxueyuan.component.material_library.util.MaterialTabListDataUtil;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.http.callback.DealCallBack;
import com.lanvonix.shangxueyuan.logic.UploadAliyunManager;
import com.lanvonix.shangxueyuan.util.AppUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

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

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import timber.log.Timber;

/**
 * Screen that implements the IView contract for the discussion request. It expects to be started
 * through invokeToCreate or invokeToUpdate, so the course id and, for edits, the detail bean are
 * in the intent.
 */
@YXCreatePresenter(presenter = ActiveCreateBasePresenter.class)
public class ActiveCreatAndUpdateDiscussActivity extends YXBaseMvpActivity implements ActiveCreateBaseContract.IView<DiscussRespone> {

    /**
     * Intent extra key for the serialised detail bean; whether this extra is present is all that
     * decides edit mode.
     */
    public static final String ACCTIVE_DETAIL_BEAN = "ActiveTopicDetailBean";
    /**
     * Intent extra key for the course id, also reused as the JSON field name in the publish
     * request.
     */
    public static final String COURSE_ID = "courseId";
    /**
     * true为更新edit，false为新建
     */
    private boolean isUpdate = false;
    private TextView iv_back, tv_title, tv_right;
    private EditText et_title,ed_content;
    private View ll_time, ll_start_time, ll_end_time;
    private TextView tv_time, tv_start_time, tv_end_time;
    /**
     * Created by onBackPressed each time leaving needs confirmation.
     */
    private ConfirmDialog confirmDialog;
    /**
     * Upper bound on images held; the adapter, the gallery picker, the library picker and the
     * check in doSelectPic all derive their limits from this value.
     */
    private int maxSelectPicCount = 3;
    /**
     * Absolute path of the file the camera app writes to; set just before the camera starts and
     * read when request code 909 returns, so it is saved and restored across recreation.
     */
    protected String cameraPath;
    private RxPermissions rxPermissions;
    private RecyclerView rv;

    private LinearLayout bottomLayout;
    private ImageView pictureLayout;

    private long mCourseId;
    /**
     * Null in create mode; when set it supplies the initial field values and the segment id sent
     * with updates.
     */
    private ActiveTopicDetailBean mDetailBean;

    /**
     * The one list behind every image shown, whether uploaded or picked from the library; library
     * picks are told apart by their selected flag.
     */
    private List<LocalMedia> mImageLists = new ArrayList<>();
    private GridImageLocalMediaAdapter mImageListAdapter;
    /**
     * The adapter's add tile runs the same picker flow as tapping pictureLayout.
     */
    private GridImageLocalMediaAdapter.onAddPicClickListener onAddPicClickListener = this::doSelectPic;

    @YXPresenterVariable
    private ActiveCreateBasePresenter mPresenter;

    /**
     * Filled once by generateList; indexes 0, 1 and 2 must stay in the same order as the cases in
     * setTimeData and updateTimeData.
     */
    private List<SelectTimeBean> selectTimeList = new ArrayList<>(3);
    /**
     * Index of the chosen time mode in selectTimeList; the dialog also uses it to mark the current
     * row.
     */
    private int mPosition;

    /**
     * Time mode sent with the request; only custom makes doCheckTask require start and end times.
     */
    private ActiveTopicDetailBean.SegmentTimeType timeType = ActiveTopicDetailBean.SegmentTimeType.all_public;

    /**
     * Epoch milliseconds of the custom window; 0 means not set, and both non-custom modes reset
     * them to 0.
     */
    private long mStartTime, mEndTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera output path so a photo taken while this activity was destroyed can
        // still be uploaded on return.
        if (savedInstanceState != null) {
            cameraPath = savedInstanceState.getString("cameraPath");
        }
        setContentView(R.layout.active_activity_discuss);
        // Registers the UploadEvent and EventEntity handlers below; onDestroy unregisters them.
        RxBus.getDefault().register(this);
        rxPermissions = new RxPermissions(this);
        /**
         * 获取intent值   更新根据传入对象有值判断
         */
        mDetailBean = (ActiveTopicDetailBean) getIntent().getSerializableExtra(ACCTIVE_DETAIL_BEAN);
        // -1 marks a missing course id, and getPublishTaskParameter then leaves the field out.
        mCourseId = getIntent().getLongExtra(COURSE_ID, -1L);
        // Order matters: initView builds the adapter that initListener and initUpdateData use, and
        // initUpdateData runs last so the views it fills already exist.
        initView();
        initListener();
        initUpdateData();
        AppUtils.getBrowsePage("t_app/pages/editactivitylink");
    }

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

        iv_back.setText("取消");
        tv_title.setText("添加讨论");
        tv_right.setText("完成");

        pictureLayout = (ImageView) findViewById(R.id.pictureLayout);
        bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);

        bottomLayout.setVisibility(View.GONE);

        initRecylerView();
    }

    private void initRecylerView() {
        rv = (RecyclerView) findViewById(R.id.rv);
        // Three columns, matching the three-image limit.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        rv.setLayoutManager(manager);
        mImageListAdapter = new GridImageLocalMediaAdapter(this, onAddPicClickListener);
        mImageListAdapter.setSelectMax(maxSelectPicCount);
        // The adapter receives the same list object, so appends to mImageLists appear after
        // notifyDataSetChanged; eventBus reassigns the field and so must call setList again.
        mImageListAdapter.setList(mImageLists);
        rv.setAdapter(mImageListAdapter);
    }

    public void initListener() {
        iv_back.setOnClickListener(this::onClick);
        pictureLayout.setOnClickListener(this::onClick);
        tv_right.setOnClickListener(this::onClick);
        ll_time.setOnClickListener(this::onClick);
        ll_start_time.setOnClickListener(this::onClick);
        ll_end_time.setOnClickListener(this::onClick);

        et_title.clearFocus();
        ed_content.clearFocus();
        // Builds the preview list from the same LocalMedia objects, copying the url into the path
        // where the path is empty so images that exist only remotely can be previewed; the copied
        // path stays on those objects afterwards.
        mImageListAdapter.setOnItemClickListener((position, v) -> {
            if (mImageLists.size() > 0) {
                List<LocalMedia> list_img = new ArrayList<>();
                for (int i = 0; i < mImageLists.size(); i++) {
                    LocalMedia media = mImageLists.get(i);
                    String path = TextUtils.isEmpty(media.getPath())?media.getUrl():media.getPath();
                    media.setPath(path);
                    list_img.add(media);
                }

                // 预览图片
                PictureSelector.create(this).themeStyle(R.style.picture_QQ_style)  // xml设置主题
                        .compress(true)  // 是否压缩
                        .minimumCompressSize(100)  // 小于100kb的图片不压缩
                        .openExternalPreview(position, list_img, true);
            }
        });
    }

    /**
     * 更新编辑
     */
    private void initUpdateData() {
        // isUpdate is set here, before generateUrlList runs, because that method returns an empty
        // list unless it is true.
        if (mDetailBean != null) {
            isUpdate = true;
            String mTitle = mDetailBean.getTitle();
            String mDescription = mDetailBean.getDescription();
            if (!TextUtils.isEmpty(mTitle)) {
                et_title.setText(mTitle);
            }
            if (!TextUtils.isEmpty(mDescription)) {
                ed_content.setText(mDescription);
            }
            setImagData(generateUrlList(mDetailBean));
            // For the custom mode this loads the stored start and end times into the view and
            // fields.
            updateTimeData();
        }
    }
    private void updateTimeData(){
        if (isUpdate){
            // Maps the stored mode to its dialog index; setTimeData(true) then keeps the stored
            // times instead of clearing them.
            switch (mDetailBean.getTimeType()){
                case all_public:
                    mPosition = 0;
                    break;
                case only_in_progress:
                    mPosition = 1;
                    break;
                case custom:
                    mPosition = 2;
                    break;
            }
            setTimeData(true);
        }
    }

    /**
     * 构建 url图片list
     */
    private List<LocalMedia> generateUrlList(ActiveTopicDetailBean detailBean) {
        // Each stored material becomes a LocalMedia with url, name, material id and size but no
        // local path; getPublishTaskParameter later reads these same fields back into the request.
        List<LocalMedia> mediaList = new ArrayList<>();
        if (!isUpdate) {//新建时无值
            return mediaList;
        }
        List<ActiveMaterialBean> materials = detailBean.getMaterialVOList();
        for (int i = 0; i < materials.size(); i++) {
            ActiveMaterialBean material = materials.get(i);
            LocalMedia media = new LocalMedia();
            media.setUrl(material.getMaterialUrl());
            media.setLocalFileName(material.getMaterialFullName());
            media.setMaterialId(material.getMaterialId());
            media.setSizeAfterUpload(material.getMaterialSize());
            mediaList.add(media);
        }
        return mediaList;
    }

    /**
     * 图片
     */
    private void setImagData(List<LocalMedia> list) {
        // Appends rather than replaces, so callers pass only new images; the large add button
        // pictureLayout shows only while the list is empty.
        mImageLists.addAll(list);
        mImageListAdapter.setList(mImageLists);
        if (mImageLists.size()==0){
            pictureLayout.setVisibility(View.VISIBLE);
        }else {
            pictureLayout.setVisibility(View.GONE);
        }
        mImageListAdapter.notifyDataSetChanged();
    }

    /**
     * Shared click handler for every view wired in initListener, dispatched by view id.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.pictureLayout:
                doSelectPic();
                break;
            case R.id.tv_right:
                if (doCheckTask()) {
                    // setParameter must run before publishTask so the request carries the current
                    // form; nothing is sent when validation fails.
                    mPresenter.setParameter(getPublishTaskParameter());
                    mPresenter.publishTask();
                }
                break;
            case R.id.ll_time:
                showProjectDialog();
                break;
            case R.id.ll_start_time:
                showTimePicker(true);
                break;
            case R.id.ll_end_time:
                showTimePicker(false);
                break;
            default:
                break;
        }
    }

    /**
     * 选择图片
     */
    private void doSelectPic() {
        // Captured once, so the dialog callback below works with the count at the time the dialog
        // opened.
        int currentSize = mImageLists.size();
        // With three images already held, the picker is refused with a toast.
        if (currentSize >= maxSelectPicCount) {
            ToastManager.showMsg("最多只能添加" + maxSelectPicCount + "张图片");
            return;
        }
        ArrayList<String> list = new ArrayList<>();
        // The option order fixes the positions handled below: 0 library, 1 gallery, 2 camera.
        String[] strings = {"从素材库选取", "从相册选取", "相机"};
        list.addAll(Arrays.asList(strings));
        CustomBottomDialog dialog = CustomBottomDialog.newInstance(list, true);
        dialog.show(getSupportFragmentManager(), "selectDialog");
        dialog.setOnItemClickListener((v, item, position) -> {
            switch (position) {
                case 1:
                    // Allows only the free slots, for example 3 minus 1 held gives 2; the result
                    // returns to onActivityResult under request code 910.
                    PictureSelector
                            .create(this)
                            .openGallery(PictureMimeType.ofImage())
                            .theme(R.style.picture_QQ_style)
                            .maxSelectNum(maxSelectPicCount - currentSize)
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
                    // The camera needs storage and camera permissions; onTakePhoto runs only when
                    // the request emits true, otherwise a toast is shown.
                    rxPermissions.request("android.permission.WRITE_EXTERNAL_STORAGE",
                            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA")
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
                case 0:
                    // Library picks are the images whose selected flag is set; they are passed
                    // along so the library opens with them already chosen.
                    List<MaterialBean> materialList = new ArrayList<>();
                    if (mImageLists != null) {
                        for (LocalMedia localMedia : mImageLists) {
                            if (localMedia.isSelected()) {
                                MaterialBean materialBean = MaterialTabListDataUtil
                                        .localMediaToMaterial(localMedia);
                                materialBean.setMaterialType("img");
                                materialList.add(materialBean);
                            }
                        }
                    }

                    MaterialConfigEntity materialConfigEntity = new MaterialConfigEntity();
                    // Library picks replace the earlier library picks, so the library limit is
                    // maxSelectPicCount minus the gallery and camera images already held.
                    materialConfigEntity.setMaxSelectSize(maxSelectPicCount - currentSize + materialList.size());
                    MaterialLibraryActivity.invokeForResult(MaterialLibraryActivity.REQUEST_SELECT_MATERIAL_CODE, this,
                            MaterialTabListDataUtil.getImgTabList(materialList),
                            materialConfigEntity);
                    break;
            }
        });
    }

    /**
     * 调用摄像头
     */
    final void onTakePhoto() {
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no app can handle the capture intent, nothing happens and no message is shown.
        if (takePhotoIntent.resolveActivity(getPackageManager()) != null) {
            File cameraFile = PictureFileUtils.createCameraFile(this,
                    1, "", null);
            // Stored before launching so the 909 branch of onActivityResult can find the photo.
            cameraPath = cameraFile.getAbsolutePath();
            Uri imageUri = parUri(cameraFile);
            takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(takePhotoIntent, 909);
        }
    }

    /**
     * Builds the capture output uri: above API level M a content uri from FileProvider, since file
     * uris handed to other apps are rejected there, and a plain file uri otherwise. The authority
     * is the package name plus ".provider" and must match a FileProvider the app declares.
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

    /**
     * Receives upload results on the main thread. On success the uploaded list goes through the
     * upload manager's getObjectKeysToLocalMedia and the list it returns is appended through
     * setImagData; success, callback failure and UPLOAD_FAILED each dismiss the loading dialog
     * shown in uploadPic.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UploadEvent event) {
        switch (event.status) {
            case UrlConstant.UPLOAD_IMAGE_SUCCESS:
                List<LocalMedia> localMediaList = event.getmLocalMediaList();
                UploadAliyunManager.getManager().getObjectKeysToLocalMedia(this, "task", true,
                        localMediaList, new DealCallBack<List<LocalMedia>>() {
                            @Override
                            public void onSuccess(List<LocalMedia> list) {
                                dismissDialog();
                                setImagData(list);
                            }

                            @Override
                            public void onFailure(String error) {
                                dismissDialog();
                                ToastManager.showMsg(error);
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
     * An EventEntity with what equal to 3 carries a complete image list that replaces mImageLists;
     * other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(EventEntity eventEntity) {
        switch (eventEntity.what){
            case 3:// 更新选中的图片
                // The field now points at the event's list, which is why the adapter is given the
                // list again below.
                mImageLists = eventEntity.medias;
                for (LocalMedia media : mImageLists) {
                    Timber.i("图片-----》" + media.getPath());
                }
                if (mImageLists.size()==0){
                    pictureLayout.setVisibility(View.VISIBLE);
                }else {
                    pictureLayout.setVisibility(View.GONE);
                }
                mImageListAdapter.setList(mImageLists);
                mImageListAdapter.notifyDataSetChanged();
                break;
        }
    }

    private void uploadPic(List<LocalMedia> localMediaList) {
        showLoadingDialog();
        // The status passed here is the one onEvent matches. The loading dialog shown above is
        // dismissed only from onEvent, on success, on failure, or on UPLOAD_FAILED.
        UploadAliyunManager.getManager().uploadToAliyunWithFileInfo(this, "activity",
                true, localMediaList, UrlConstant.UPLOAD_IMAGE_SUCCESS);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<LocalMedia> localMediaList;
        // Cancelled results are ignored, so a cancelled camera shot leaves cameraPath set but
        // uploads nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 910:
                    // Gallery picks are uploaded before they are shown.
                    localMediaList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : localMediaList) {
                        Timber.i("图片-----》" + media.getPath());
                    }
                    uploadPic(localMediaList);
                    break;
                case 909://调用相机返回
                    // Camera result becomes one LocalMedia pointing at the file written to
                    // cameraPath.
                    LocalMedia media = new LocalMedia();
                    media.setPath(cameraPath);
                    localMediaList = new ArrayList<>();
                    localMediaList.add(media);
                    uploadPic(localMediaList);

                    break;
                case MaterialLibraryActivity.REQUEST_SELECT_MATERIAL_CODE:
                    ArrayList<MaterialBean> materialList = (ArrayList<MaterialBean>) data
                            .getSerializableExtra("SELECTED_LIST");
                    // Drops the earlier library picks first, walking backward so each removal
                    // cannot shift an index still to be visited; the returned list then takes
                    // their place while gallery and camera images stay.
                    for (int i = this.mImageLists.size() - 1; i >= 0; i--) {
                        LocalMedia localMedia = this.mImageLists.get(i);
                        if (localMedia.isSelected()) {
                            this.mImageLists.remove(i);
                        }
                    }

                    // A null list leaves the earlier library picks removed with nothing added in
                    // their place.
                    if (materialList != null) {
                        List<LocalMedia> selectLocalMediaList = new ArrayList<>();
                        for (MaterialBean materialBean : materialList) {
                            LocalMedia localMedia = MaterialSelectUtil.materialToLocalMedia(materialBean);
                            // The selected flag marks these as library picks, which doSelectPic
                            // and this branch rely on the next time.
                            localMedia.setSelected(true);
                            selectLocalMediaList.add(localMedia);
                        }

                        setImagData(selectLocalMediaList);
                    }
                    break;

            }
        }
    }

    /**
     * The title needs at least two characters, whitespace included, and the custom mode needs both
     * times set; each failure shows one toast and stops the publish.
     */
    public boolean doCheckTask() {
        String topic = et_title.getText().toString();
        if (topic.length() < 2) {
            ToastManager.showMsg("请填写讨论主题，至少2个字");
            return false;
        }

        if (ActiveTopicDetailBean.SegmentTimeType.custom == timeType) {
            if (mStartTime <= 0) {
                ToastManager.showMsg("请填写开始时间");
                return false;
            }
            if (mEndTime <= 0) {
                ToastManager.showMsg("请填写结束时间");
                return false;
            }
        }
        return true;
    }

    @Override
    public void publishTaskSuccess(DiscussRespone activeRespone) {
        RxBus.getDefault().post(new RefreshActDetail());
        if (isUpdate && mDetailBean != null) {
            RxBus.getDefault().post(new ActiveRefreshTopicDetailEvent(mDetailBean.getSegmentId()));
        }
        ToastManager.showMsgSystem("发布成功");
        RxBus.getDefault().post(new RefreshActLinkDetail());
        finish();
    }

    /**
     * Builds the request JSON: course id when known, title, description, a fixed segmentType, the
     * time mode, start and end times (0 unless custom), the segment id in edit mode, and one
     * fileList entry per image. If a JSONException occurs, filling stops and the partly built
     * object is still returned.
     */
    public String getPublishTaskParameter() {
        JSONObject parameter = new JSONObject();
        try {
            String topic = "";
            String description = "";
            // An empty field is sent as an empty string, never omitted.
            if (TextUtils.isEmpty(et_title.getText() ) ) {
                topic = "";
            }else{
                topic = et_title.getText().toString();
            }
            if (TextUtils.isEmpty(ed_content.getText()) ) {
                description = "";
            }else{
                description = ed_content.getText().toString();
            }

            if (mCourseId != -1L) {
                parameter.put(COURSE_ID, mCourseId);
            }
            parameter.put("description", description);
            parameter.put("endTime", mEndTime);
            if (isUpdate){
                parameter.put("segmentId",mDetailBean.getSegmentId());
            }
            parameter.put("segmentType", "discussion");
            parameter.put("startTime", mStartTime);
            // The enum is stored as an object; org.json writes it out through toString, which
            // gives the constant name.
            parameter.put("timeType", timeType);
            parameter.put("title",topic);

            JSONArray fileArray = new JSONArray();
            if(mImageLists!= null){
                for (LocalMedia media : mImageLists) {
                    JSONObject fileObject = new JSONObject();
                    fileObject.put("materialFullName", media.getLocalFileName());
                    // A material id of -1 means the image did not come from the library, so the
                    // field is left out.
                    if (media.getMaterialId() != -1L) {//从素材库中选取时有值
                        fileObject.put("materialId", media.getMaterialId());
                    }
                    fileObject.put("materialSize", media.getSizeAfterUpload());
                    fileObject.put("materialUrl", media.getUrl());
                    fileArray.put(fileObject);
                }
            }
            parameter.put("fileList", fileArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Timber.i("getPublishTaskParameter=====" + parameter.toString());
        return parameter.toString();

    }


    /**
     * Builds the three options only on the first call; later dialogs reuse them.
     */
    private void generateList() {
        if (selectTimeList.isEmpty()) {
            selectTimeList.add(new SelectTimeBean("始终开放", "参与者在活动开始前至结束后都可参与讨论"));
            selectTimeList.add(new SelectTimeBean("仅活动进行期间", "参与者仅在活动进行过程中参与讨论"));
            selectTimeList.add(new SelectTimeBean("自定义开放时间", ""));
        }
    }


    /**
     * Opens the time-mode dialog with the current mode marked; picking a row stores its index and
     * applies it through setTimeData(false).
     */
    private void showProjectDialog() {
        generateList();
        new CustomListDialog<SelectTimeBean>(ActiveCreatAndUpdateDiscussActivity.this, selectTimeList) {
            @Override
            protected int bindItemLayout() {
                return R.layout.active_dialog_item_select_time;
            }

            @Override
            protected int setSelectedPosition() {
                return ActiveCreatAndUpdateDiscussActivity.this.mPosition;
            }

            @Override
            protected void setItemData(View convertView, int position, SelectTimeBean item, boolean isSelect) {
                ImageView iv_select = convertView.findViewById(R.id.iv_select);
                TextView iv_title = convertView.findViewById(R.id.iv_title);
                TextView tv_description = convertView.findViewById(R.id.tv_description);
                View line = convertView.findViewById(R.id.line);
                if (item == null) return;

                iv_select.setSelected(isSelect);
                iv_title.setText(item.title);
                tv_description.setText(item.description);
                // Only the last row hides its divider line.
                if (position == 2) {
                    line.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onItemClick(View convertView, int position, SelectTimeBean item) {
                ActiveCreatAndUpdateDiscussActivity.this.mPosition = position;
                setTimeData(false);
            }

            @Override
            protected String setTitleText() {
                return "环节开放时间";
            }
        }.show();
    }

    //根据选中模式显示哪些组件
    private void setTimeData(boolean isInit) {
        // Modes 0 and 1 hide the time rows and zero both timestamps; mode 2 shows the rows.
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
                // Both labels start in the colour used while no time is chosen; setTimeToView
                // switches a label to another colour after a valid pick.
                tv_start_time.setTextColor(Color.parseColor("#ff999fa7"));
                tv_end_time.setTextColor(Color.parseColor("#ff999fa7"));
                timeType = ActiveTopicDetailBean.SegmentTimeType.custom;
                // Choosing custom from the dialog resets the labels and clears mStartTime and
                // mEndTime.
                if (!isInit) {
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
    private TimePickerView1 pvTime;

    /**
     * Opens the picker at the stored time, or, if that is unset, at the next half-hour mark from
     * getTimeLong. The allowed range runs from the first day of the current month to the end of
     * 2100.
     */
    private void showTimePicker(boolean isStart) {
        Calendar selectedDate = Calendar.getInstance();
        if (isStart) {
            selectedDate.setTimeInMillis(mStartTime <= 0 ? getTimeLong() : mStartTime);
        } else {
            selectedDate.setTimeInMillis(mEndTime <= 0 ? getTimeLong() : mEndTime);
        }
        Calendar startDate = Calendar.getInstance();
        // Only the day is changed, so the lower bound keeps the current time of day.
        startDate.set(Calendar.DAY_OF_MONTH, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2100, Calendar.DECEMBER, 31);

        // This callback runs only through returnData, which the confirm button calls before
        // dismissing; cancel closes without storing anything.
        pvTime = new TimePickerBuilder1(ActiveCreatAndUpdateDiscussActivity.this, (date, v) -> {
            setTimeToView(isStart, date.getTime());
        }).setLayoutRes(R.layout.dialog_select_time_choose, view -> {
            View btnCancel = view.findViewById(R.id.tv_cancel);
            btnCancel.setOnClickListener(v -> {
                pvTime.dismiss();
            });
            View btnSubmit = view.findViewById(R.id.sure_btn);
            btnSubmit.setOnClickListener(v -> {
                pvTime.returnData();
                pvTime.dismiss();
            });
        }).setType(new boolean[]{true, true, true, true, true, false})
                .setDate(selectedDate)
                .isDialog(true)
                .setRangDate(startDate, endDate)
                .build();

        pvTime.show();

        // Moves the dialog content to full width at the bottom of the window with a slide
        // animation.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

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
     * Checks one endpoint, stores it and shows it as the date part, the weekday and the time. In
     * create mode times before now are refused; a start must be strictly before a set end and an
     * end strictly after a set start. For example, with mEndTime at 14:00 a start of 14:00 is
     * refused. Any refusal leaves the stored value and the label unchanged.
     */
    private void setTimeToView(boolean isStart, long timestamp) {
        Timber.e(YXDateFormatUtil.timeStampToDate(timestamp, "yyyy年MM月dd日 HH:mm"));
        Date date = new Date(timestamp);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA);
        String dateStr = sdf.format(date);
        // The pattern holds one space, so split[0] is the date part and split[1] the HH:mm time.
        String[] split = dateStr.split(" ");
        if (isStart) {//开始时间
            if (!isUpdate && timestamp < System.currentTimeMillis()) {
                ToastManager.showMsg("开始时间不得早于当前时间");
                return;
            }
            if (mEndTime != 0 && timestamp >= mEndTime) {
                ToastManager.showMsg("开始时间不得晚于结束时间");
                return;
            }
            mStartTime = timestamp;
            tv_start_time.setText(split[0] + String.format("%s %s", getWeekOfDate(date), split[1]));
            tv_start_time.setTextColor(Color.parseColor("#ff5293f5"));

        } else {//结束 时间
            if (!isUpdate && timestamp < System.currentTimeMillis()) {
                ToastManager.showMsg("结束时间不得早于当前时间");
                return;
            }
            if (mStartTime != 0 && mStartTime >= timestamp) {
                ToastManager.showMsg("结束时间不得早于开始时间");
                return;
            }
            mEndTime = timestamp;
            tv_end_time.setText(split[0] + String.format("%s %s", getWeekOfDate(date), split[1]));
            tv_end_time.setTextColor(Color.parseColor("#ff5293f5"));
        }
    }

    /**
     * Rounds up to the next half-hour boundary of the epoch minute count, always moving forward.
     * With m = 30k + 7 minutes, (m + 30) / 30 = k + 1, giving 30(k + 1) minutes, 23 later. With m
     * = 30k exactly, it gives 30 minutes later.
     */
    private long getTimeLong() {
        return ((System.currentTimeMillis() / 1000 / 60) + 30) / 30 * 1000 * 30 * 60;
    }


    public static String getWeekOfDate(Date dt) {
        String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar cal = Calendar.getInstance();
        cal.setTime(dt);

        // Calendar's DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one
        // gives indexes 0 to 6 into an array that starts with Sunday.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        return weekDays[w];
    }

    /**
     * 跳转到修改页面       新增传参数对象
     */
    public static void invokeToUpdate(Activity currentActivity, ActiveTopicDetailBean bean, long courseId) {
        // Edit entry point: passes the course id and the bean whose presence turns on edit mode.
        Intent it = new Intent(currentActivity, ActiveCreatAndUpdateDiscussActivity.class);
        it.putExtra(COURSE_ID, courseId);
        it.putExtra(ACCTIVE_DETAIL_BEAN, bean);
        currentActivity.startActivity(it);
    }

    /**
     * 跳转到新增页面         新增没有 Object
     */
    public static void invokeToCreate(Activity currentActivity, long courseId) {
        // Create entry point: no bean, so the screen opens empty.
        Intent it = new Intent(currentActivity, ActiveCreatAndUpdateDiscussActivity.class);
        it.putExtra(COURSE_ID, courseId);
        currentActivity.startActivity(it);
    }

    @Override
    public void onBackPressed() {
        // Edit mode always asks before leaving; create mode asks only when hasEdited finds input.
        if (isUpdate || hasEdited()) {
            confirmDialog = ConfirmDialog.newInstance("确认离开", "离开后无法找回内容", "离开");
            confirmDialog.show(getFragmentManager(), "showTip");
            confirmDialog.setOnClickOkListener(() -> {
                // Calls the superclass directly so this override's check and dialog do not run
                // again.
                ActiveCreatAndUpdateDiscussActivity.super.onBackPressed();
            });
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Any non-empty title or description (even spaces only), any image, or a time mode other than
     * all_public counts as edited.
     */
    private boolean hasEdited() {
        String topic = et_title.getText().toString();
        String description = ed_content.getText().toString();

        boolean result = false;
        if (!"".equals(topic) || !"".equals(description)) {
            result = true;
        } else if (mImageLists != null && !mImageLists.isEmpty()) {
            result = true;
        }else if (timeType!=ActiveTopicDetailBean.SegmentTimeType.all_public){
            result = true;
        }

        return result;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Paired with the restore in onCreate, so the camera result can still find its file after
        // recreation.
        outState.putString("cameraPath", cameraPath);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so events stop reaching this finished screen.
        RxBus.getDefault().unregister(this);
    }
}
