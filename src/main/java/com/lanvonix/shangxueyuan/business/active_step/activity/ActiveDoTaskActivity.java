/*
 * Lets a user write a task report for one segment, attach up to nine images and up to twenty
 * library files, pick a visibility scope and, when the file-type row shows, a file type, and then
 * submit it through the presenter. Gallery and camera images are uploaded first and reach
 * mImageLists only when an UploadEvent comes back over RxBus, while images picked from the
 * material library are added straight away. On submit, doCheckTask validates, a confirm dialog
 * builds the JSON body with getPublishTaskParameter, and publishTaskSuccess posts refresh events
 * and closes the screen.
 */
package com.lanvonix.shangxueyuan.business.active_step.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.EventEntity;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.suke.widget.SwitchButton;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.FullyLinearLayoutManager;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.abeijing.customviews.dialog.CustomBottomDialog;
import com.lanvonix.shangxueyuan.abeijing.util.ClickProxy;
import com.lanvonix.shangxueyuan.business.active_step.adapter.ActiveDoTaskMaterialAdapter;
import com.lanvonix.shangxueyuan.business.active_step.bean.DiscussRespone;
import com.lanvonix.shangxueyuan.business.active_step.event.ActiveCommentsRefreshEvent;
import com.lanvonix.shangxueyuan.business.active_step.event.ActiveRefreshTopicCompletionEvent;
import com.lanvonix.shangxueyuan.business.active_step.event.ActiveRefreshTopicReplyEvent;
import com.lanvonix.shangxueyuan.business.active_step.interfaces.ActiveCreateBaseContract;
import com.lanvonix.shangxueyuan.business.active_step.presenter.ActiveSpeakAndDoTaskPresenter;
import com.lanvonix.shangxueyuan.business.active_step.util.MaterialSelectUtil;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.activity.ActSelectAssetTypeActivity;
import com.lanvonix.shangxueyuan.business.actmanage.refresh.RefreshSelectAssetType;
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
import com.lanvonix.shangxueyuan.util.BrandUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import timber.log.Timber;

@YXCreatePresenter(presenter = ActiveSpeakAndDoTaskPresenter.class)
public class ActiveDoTaskActivity extends YXBaseMvpActivity implements ActiveCreateBaseContract.IView<DiscussRespone>, ActiveDoTaskMaterialAdapter.OnDeleteListener {

    /**
     * Intent extra key for the segment id; invoke writes it and onCreate reads it back.
     */
    public static final String SEGMENT_ID = "segmentId";

    /**
     * Shared by the submit and leave dialogs; each of them overwrites this field when it is shown.
     */
    protected ConfirmDialog confirmDialog;
    protected TextView iv_back, tv_title, tv_right, tv_msg;
    private NestedScrollView sv;
    private ImageView pictureLayout;
    private View ll_add;
    protected EditText ed_content;
    private RecyclerView rv, rv_material;
    private SwitchButton sb_scope;

    @YXPresenterVariable
    protected ActiveSpeakAndDoTaskPresenter mPresenter;

    private GridImageLocalMediaAdapter mImageListAdapter;//图片
    private ActiveDoTaskMaterialAdapter mMaterialAdapter;
    private RxPermissions rxPermissions;
    /**
     * Holds -1 when the extra is missing; sent as segmentId in the request and carried in both
     * refresh events.
     */
    private long mSegmentId;
    /**
     * Request codes used in onActivityResult: 910 gallery, 909 camera,
     * MaterialLibraryActivity.REQUEST_SELECT_MATERIAL_CODE library images,
     * SELECT_MATERIAL library files.
     */
    private static final int SELECT_MATERIAL = 10002;
    private int maxSelectMaterialCount = 20;
    /**
     * Image cap. doSelectPic refuses at this count, and the gallery limit is the room left: with 4
     * images, 9 - 4 = 5 more can be picked.
     */
    private int maxSelectPicCount = 9;

    /**
     * The images shown in the grid and written into fileList. Entries flagged selected came from
     * the material library, so a later library pick can find and replace them.
     * onEvent(EventEntity) can swap this reference for another list.
     */
    private List<LocalMedia> mImageLists = new ArrayList<>();
    private RelativeLayout rl_file_type;
    /**
     * Set by getPublishTaskParameter. A nonzero value adds parentTopicReplyId to the body and
     * makes publishTaskSuccess post a comments refresh. Submit passes 0.
     */
    private long topicReplyId;
    /**
     * Display name of the chosen asset type, empty until one is picked; doCheckTask blocks
     * submission while the file-type row is visible and this is empty.
     */
    String tabName = "";
    /**
     * Key of the chosen asset type, sent as assetType when the file-type row is visible.
     */
    String tabKey;
    /**
     * Passed back to the asset-type selector together with tabName.
     */
    String parentAssetType = "";

    protected TextView tv_file_type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera file path so a capture started before the activity was recreated can
        // still be read under request code 909.
        if (savedInstanceState != null) {
            cameraPath = savedInstanceState.getString("cameraPath");
        }
        setContentView(R.layout.active_activity_do_task);
        // Registered before any event can be needed and unregistered in onDestroy.
        RxBus.getDefault().register(this);

        rxPermissions = new RxPermissions(this);
        mSegmentId = getIntent().getLongExtra(SEGMENT_ID, -1);

        // initView must run before initListener, because initListener attaches listeners to views
        // and adapters that initView creates.
        initView();
        initListener();
    }

    public void initView() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_right = findViewById(R.id.tv_right);
        sv = findViewById(R.id.sv);
        ll_add = findViewById(R.id.ll_add);
        ed_content = findViewById(R.id.ed_content);
        sb_scope = findViewById(R.id.sb_scope);
        tv_msg = findViewById(R.id.tv_msg);

        iv_back.setText("取消");
        tv_title.setText("做任务");
        tv_right.setText("提交");
        pictureLayout = findViewById(R.id.pictureLayout);
        tv_file_type = findViewById(R.id.tv_file_type);
        rl_file_type = findViewById(R.id.rl_file_type);
        initRecylerView();
        initMaterialRecylerView();
    }

    private void initRecylerView() {
        rv = findViewById(R.id.rv);
        // Three-column grid for the image thumbnails.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this,
                3, GridLayoutManager.VERTICAL, false);
        rv.setLayoutManager(manager);

        // The adapter's add tile calls onAddPicClickListener, which opens the same chooser as
        // pictureLayout. It is capped at maxSelectPicCount.
        mImageListAdapter = new GridImageLocalMediaAdapter(this, onAddPicClickListener);
        mImageListAdapter.setSelectMax(maxSelectPicCount);
        mImageListAdapter.setList(mImageLists);
        rv.setAdapter(mImageListAdapter);
    }

    private void initMaterialRecylerView() {
        rv_material = findViewById(R.id.rv_material);
        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_material.setLayoutManager(manager);
        mMaterialAdapter = new ActiveDoTaskMaterialAdapter(this);
        rv_material.setAdapter(mMaterialAdapter);
    }

    public void initListener() {
        //返回
        iv_back.setOnClickListener(new ClickProxy(this::onClick));

        pictureLayout.setOnClickListener(new ClickProxy(this::onClick));

        tv_right.setOnClickListener(new ClickProxy(this::onClick));

        ll_add.setOnClickListener(new ClickProxy(this::onClick));

        tv_file_type.setOnClickListener(new ClickProxy(this::onClick));

        // Tapping a thumbnail opens the full-screen preview at that index, over a fresh copy of
        // the image list.
        mImageListAdapter.setOnItemClickListener((position, v) -> {
            if (mImageLists.size() > 0) {
                List<LocalMedia> images = new ArrayList<>();
                for (int i = 0; i < mImageLists.size(); i++) {
                    images.add(mImageLists.get(i));
                }
                PictureSelector.create(ActiveDoTaskActivity.this).themeStyle(R.style.picture_QQ_style).compress(true)
                        .minimumCompressSize(100).openExternalPreview(position, images, true);
            }
        });

        mMaterialAdapter.setOnDeleteListener(this);

    }

    /**
     * Only reached after doCheckTask passes. Confirming builds the body with 0 as the parent reply
     * id, shows the loading dialog and publishes; success comes back through publishTaskSuccess.
     */
    protected void clickRightBtn() {
        confirmDialog = ConfirmDialog.newInstance("确认提交", "任务报告仅能提交一次，且提交后无法修改", "提交");
        confirmDialog.show(getFragmentManager(), "showTip");
        confirmDialog.setOnClickOkListener(() -> {
            mPresenter.setParameter(getPublishTaskParameter(0));
            showLoadingDialog();
            mPresenter.publishTask();

        });

    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pictureLayout:
                doSelectPic();
                break;
            case R.id.ll_add:
                // The cap of 20 counts the files already in the adapter. The library is opened
                // with those files preselected, because addMaterial replaces the adapter data with
                // the library's result instead of appending to it.
                if (mMaterialAdapter.getData().size() >= 20) {
                    ToastManager.showMsg("最多可以添加20个");
                    return;
                }
                MaterialConfigEntity materialConfigEntity = new MaterialConfigEntity();
                materialConfigEntity.setMaxSelectSize(20);
                MaterialLibraryActivity.invokeForResult(SELECT_MATERIAL, this,
                        MaterialTabListDataUtil.getSelectFileTabList(mMaterialAdapter.getData()), materialConfigEntity);
                break;

            case R.id.tv_right:
                AppUtils.getButtonClick("activitylinkdetail_dotask_submit", "t_app/pages/activitylinkdetail");

                if (doCheckTask()) {
                    clickRightBtn();
                }


                break;
            case R.id.iv_back:
                AppUtils.getButtonClick("activitylinkdetail_dotask_cancel", "t_app/pages/activitylinkdetail");

                onBackPressed();
                break;
            case R.id.tv_file_type:
                ActSelectAssetTypeActivity.invoke(this, tabName, parentAssetType);
                break;
        }
    }

    /**
     * Chooser for adding images. It checks the cap first, then offers the material library, the
     * gallery or the camera.
     */
    private void doSelectPic() {
        // Captured before the chooser opens and used in all three options to work out how many
        // slots are left.
        int selectPicSize = mImageLists.size();
        if (selectPicSize >= maxSelectPicCount) {
            ToastManager.showMsg("最多只能添加" + maxSelectPicCount + "张图片");
            return;
        }
        ArrayList<String> items = new ArrayList<>();
        items.addAll(Arrays.asList("从素材库选取", "从相册选取", "相机"));
        CustomBottomDialog materialSheetDialog = CustomBottomDialog.newInstance(items, true);
        materialSheetDialog.show(getSupportFragmentManager(), "selectDialog");
        materialSheetDialog.setOnItemClickListener((view, data, position) -> {
            switch (position) {
                case 0:
                    // Collects the images that came from the library so it opens with them
                    // preselected; its result later replaces exactly these entries.
                    List<MaterialBean> selectedList = new ArrayList<>();
                    if (mImageLists != null) {
                        for (LocalMedia localMedia : mImageLists) {
                            if (localMedia.isSelected()) {
                                MaterialBean materialBean = MaterialTabListDataUtil.localMediaToMaterial(localMedia);
                                materialBean.setMaterialType("img");
                                selectedList.add(materialBean);
                            }
                        }
                    }
                    MaterialConfigEntity materialConfigEntity = new MaterialConfigEntity();
                    // Library images are replaced rather than added, so they are added back to the
                    // room: with 5 images, 2 of them from the library, the limit is 9 - 5 + 2 = 6,
                    // and the total stays at most 9.
                    materialConfigEntity.setMaxSelectSize(maxSelectPicCount - selectPicSize + selectedList.size());
                    MaterialLibraryActivity.invokeForResult(MaterialLibraryActivity.REQUEST_SELECT_MATERIAL_CODE,
                            ActiveDoTaskActivity.this, MaterialTabListDataUtil.getImgTabList(selectedList), materialConfigEntity);
                    break;
                case 1:
                    // Gallery picks are limited to the free slots, return under 910 and are
                    // uploaded before they appear in the grid.
                    PictureSelector.create(ActiveDoTaskActivity.this)
                            .openGallery(PictureMimeType.ofImage())
                            .theme(R.style.picture_QQ_style)// 主题样式设置 具体参考 values/styles
                            .maxSelectNum(maxSelectPicCount - selectPicSize)// 最大图片选择数量 int
                            .minSelectNum(1)// 最小选择数量 int
                            .imageSpanCount(4)// 每行显示个数 int
                            .selectionMode(2)// 多选
                            .previewImage(true)// 是否可预览图片 true or false
                            .compress(true)// 是否压缩 true or false
                            .isCamera(false)// 是否显示拍照按钮 true or false
                            .isZoomAnim(true)// 图片列表点击 缩放效果
                            .synOrAsy(true)//同步true或异步false 压缩
                            .minimumCompressSize(100)// 小于100kb的图片不压缩
                            .forResult(910);//结果回调onActivityResult code
                    break;
                case 2:
                    // RxPermissions emits a single combined result, so onNext gets true only when
                    // storage read, storage write and camera are all granted.
                    rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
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
     * Absolute path of the file handed to the camera app. It is read back under request code 909
     * and kept across recreation by onSaveInstanceState.
     */
    protected String cameraPath;


    final void onTakePhoto() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Launches the camera only when some app can handle the capture intent; otherwise the tap
        // does nothing.
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
            // The path is stored before the camera starts, because the capture result intent is
            // not read for a location; only this path is used.
            File cameraFile = PictureFileUtils.createCameraFile(this, 1, "", null);
            cameraPath = cameraFile.getAbsolutePath();
            Uri imageUri = parUri(cameraFile);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(cameraIntent, 909);
        }
    }

    private Uri parUri(File cameraFile) {
        String authority = getPackageName() + ".provider";
        Uri imageUri;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            imageUri = FileProvider.getUriForFile(this, authority, cameraFile);
        } else {
            imageUri = Uri.fromFile(cameraFile);
        }
        return imageUri;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UploadEvent event) {
        // UPLOAD_IMAGE_SUCCESS is the status code passed to uploadToAliyunWithFileInfo in
        // uploadPic, so a finished upload comes back here. UPLOAD_FAILED is handled as a failed
        // upload. Both paths close the loading dialog opened in uploadPic.
        switch (event.status) {
            case UrlConstant.UPLOAD_IMAGE_SUCCESS:
                // Hands the uploaded media to UploadAliyunManager, which returns the LocalMedia
                // entries that setImagData appends to the grid.
                List<LocalMedia> mLocalMediaList = event.getmLocalMediaList();
                UploadAliyunManager.getManager().getObjectKeysToLocalMedia(this, "task", true,
                        mLocalMediaList,
                        new DealCallBack<List<LocalMedia>>() {
                            @Override
                            public void onSuccess(List<LocalMedia> data) {
                                dismissDialog();
                                setImagData(data);
                            }

                            @Override
                            public void onFailure(String err) {
                                dismissDialog();
                                ToastManager.showMsg(err);

                            }
                        });
                break;
            case UrlConstant.UPLOAD_FAILED:
                dismissDialog();
                ToastManager.showMsg("添加图片失败，请重试");
                break;
            default:
                break;
        }
    }

    /**
     * The grid's add tile runs the same chooser as the pictureLayout placeholder.
     */
    private GridImageLocalMediaAdapter.onAddPicClickListener onAddPicClickListener = () -> {
        doSelectPic();
    };

    /**
     * Appends to the current images and rebinds the adapter. The large pictureLayout placeholder
     * shows only while the list is empty, so it hides once the grid has an item.
     */
    private void setImagData(List<LocalMedia> data) {
        mImageLists.addAll(data);
        mImageListAdapter.setList(mImageLists);
        if (mImageLists.size() == 0) {
            pictureLayout.setVisibility(View.VISIBLE);
        } else {
            pictureLayout.setVisibility(View.GONE);
        }
        mImageListAdapter.notifyDataSetChanged();
    }


    /**
     * Only events with what 3 are handled. They replace mImageLists with the event's list instead
     * of merging into it, then toggle the placeholder and refresh the grid the same way
     * setImagData does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventEntity event) {
        if (event.what == 3) {
            mImageLists = event.medias;
            for (LocalMedia localMedia : mImageLists) {
                Timber.i("图片-----》" + localMedia.getPath());
            }
            if (mImageLists.size() == 0) {
                pictureLayout.setVisibility(View.VISIBLE);
            } else {
                pictureLayout.setVisibility(View.GONE);
            }
            mImageListAdapter.setList(mImageLists);
            mImageListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only shows the loading dialog and starts the upload; the images reach the grid later,
     * through onEvent(UploadEvent).
     */
    private void uploadPic(List<LocalMedia> selectMedia) {
        showLoadingDialog();
        UploadAliyunManager.getManager().uploadToAliyunWithFileInfo(this, "activity", true, selectMedia, UrlConstant.UPLOAD_IMAGE_SUCCESS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so a cancelled capture adds nothing even though
        // cameraPath is already set.
        if (resultCode == RESULT_OK) {
            List<LocalMedia> selectMedia = null;
            switch (requestCode) {
                case 910:
                    // 图片选择结果回调
                    selectMedia = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia localMedia : selectMedia) {
                        Timber.i("图片-----》" + localMedia.getPath());
                    }
                    uploadPic(selectMedia);
                    break;
                case MaterialLibraryActivity.REQUEST_SELECT_MATERIAL_CODE:
                    List<MaterialBean> list = (ArrayList<MaterialBean>) data
                            .getSerializableExtra("SELECTED_LIST");
                    // Walks backwards so that removing an index does not shift entries not yet
                    // visited. This drops the earlier library images before their replacements are
                    // added.
                    for (int i = mImageLists.size() - 1; i >= 0; i--) {
                        if (mImageLists.get(i).isSelected()) {
                            mImageLists.remove(i);
                        }
                    }
                    // When the result list is null, the earlier library images are still removed
                    // by the loop above.
                    if (list != null) {
                        selectMedia = new ArrayList<>();
                        for (MaterialBean materialBean : list) {
                            LocalMedia localMedia = MaterialSelectUtil.materialToLocalMedia(materialBean);
                            // Flags each new entry as coming from the library, so the next library
                            // pick can find and replace it. These entries are added without
                            // uploadPic.
                            localMedia.setSelected(true);
                            selectMedia.add(localMedia);
                        }
                        setImagData(selectMedia);
                    }
                    break;//素材库图片选取回调
                case 909://相机回调
                    // Only the path is set on the new entry; everything else about the photo comes
                    // from the upload round trip.
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(cameraPath);
                    selectMedia = new ArrayList<>();
                    selectMedia.add(localMedia);
                    uploadPic(selectMedia);
                    break;
                case SELECT_MATERIAL:
                    List<MaterialBean> materials = (List<MaterialBean>) data.getSerializableExtra(
                            "SELECTED_LIST");
                    // Library files replace the file list as a whole.
                    addMaterial(materials);
                    break;
            }
        }
    }

    /**
     * Rejects a result of more than 20 files outright and keeps the previous list. Otherwise the
     * list view shows only when there are files, and the file-type row shows only when there are
     * files and the brand has the result component.
     */
    private void addMaterial(List<MaterialBean> materials) {
        if (materials != null && materials.size() > 20) {
            ToastManager.showMsg("最多可以添加20个");
            return;
        }
        if (materials == null || materials.size() == 0) {
            rv_material.setVisibility(View.GONE);
        } else {
            rv_material.setVisibility(View.VISIBLE);
        }
        if (materials == null || materials.size() == 0 ||
                !BrandUtils.isExistsComponent("RESOURCE_MODULE", "ACTIVITY_RESULT_COMPONENT")) {
            rl_file_type.setVisibility(View.GONE);
        } else {
            rl_file_type.setVisibility(View.VISIBLE);
        }

        // Replaces the adapter data instead of appending, then scrolls to the bottom so the new
        // rows are visible.
        mMaterialAdapter.setData(materials);
        mMaterialAdapter.notifyDataSetChanged();
        sv.fullScroll(View.FOCUS_DOWN);
    }

    /**
     * 提交前校验内容
     *
     * @return 内容是否可以提交
     */
    public boolean doCheckTask() {
        // Blocks submission only when text, images and files are all empty; for example, empty
        // text with one image passes.
        if (TextUtils.isEmpty(ed_content.getText().toString()) && mImageLists.isEmpty() && mMaterialAdapter.getItemCount() == 0) {
            ToastManager.showMsg("提交内容不能为空");
            return false;
        }
        // A file type is required only while the file-type row is visible, which addMaterial and
        // onMaterialDelete tie to having files and the brand component.
        if (rl_file_type.getVisibility() == View.VISIBLE && TextUtils.isEmpty(tabName)) {
            ToastManager.showMsg("请选择文件类型");
            return false;
        }
        return true;
    }

    @Override
    public void publishTaskSuccess(DiscussRespone respone) {
        ConfirmDialog dialog = ConfirmDialog.newInstance("发布成功");
        dialog.show(getFragmentManager(), "showTip");
        dialog.setOnClickOkListener(() -> {
            try {
                RxBus.getDefault().post(new ActiveRefreshTopicReplyEvent(mSegmentId));
                RxBus.getDefault().post(new ActiveRefreshTopicCompletionEvent(mSegmentId));
                if (topicReplyId != 0) {
                    RxBus.getDefault().post(new ActiveCommentsRefreshEvent());
                }
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }

        });


    }


    /**
     * Builds the submit body and, as a side effect, stores topicReplyId for publishTaskSuccess.
     * Images come first in fileList, followed by library files.
     */
    public String getPublishTaskParameter(long topicReplyId) {
        this.topicReplyId = topicReplyId;
        JSONObject jsonObject = new JSONObject();
        try {
            if (rl_file_type.getVisibility() == View.VISIBLE) {
                jsonObject.put("assetType", tabKey);
            } else {
                // In org.json, putting null removes the key, so assetType is left out when the
                // file-type row is hidden.
                jsonObject.put("assetType", null);
            }
            jsonObject.put("content", TextUtils.isEmpty(ed_content.getText()) ? "" : ed_content.getText().toString());
            jsonObject.put("segmentId", mSegmentId);
            // Switch on limits the report to its author and the publisher; switch off makes it
            // public to all.
            jsonObject.put("viewScope", sb_scope.isChecked() ? "self_and_publisher" : "all_public");
            JSONArray jsonArray = new JSONArray();
            if (mImageLists != null) {
                for (int i = 0; i < mImageLists.size(); i++) {
                    JSONObject object = new JSONObject();
                    object.put("materialFullName", mImageLists.get(i).getLocalFileName());
                    // materialId is written for an image only when it isn't -1.
                    if (mImageLists.get(i).getMaterialId() != -1) {
                        object.put("materialId", mImageLists.get(i).getMaterialId());
                    }
                    object.put("materialSize", mImageLists.get(i).getSizeAfterUpload());
                    object.put("materialUrl", mImageLists.get(i).getUrl());
                    jsonArray.put(object);
                }
            }
            //素材
            if (mMaterialAdapter.getItemCount() != 0) {
                for (int i = 0; i < mMaterialAdapter.getData().size(); i++) {
                    MaterialBean bean = mMaterialAdapter.getData().get(i);
                    JSONObject object = new JSONObject();
                    object.put("materialFullName", bean.getMaterialFullName());
                    object.put("materialId", bean.getMaterialId());
                    object.put("materialSize", bean.getMaterialSize());
                    object.put("materialUrl", bean.getMaterialUrl());
                    jsonArray.put(object);
                }
            }
            jsonObject.put("fileList", jsonArray);
            // Added only for a nonzero parent; the submit path passes 0, so it is left out there.
            if (topicReplyId != 0) {
                jsonObject.put("parentTopicReplyId", topicReplyId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Timber.i("getPublishTaskParameter=====" + jsonObject.toString());
        return jsonObject.toString();
    }


    /**
     * Starts this screen for one segment; the id travels in the SEGMENT_ID extra.
     */
    public static void invoke(Activity activity, long segmentId) {
        Intent intent = new Intent(activity, ActiveDoTaskActivity.class);
        intent.putExtra(SEGMENT_ID, segmentId);
        activity.startActivity(intent);
    }

    /**
     * Asks for confirmation before leaving, and calls the default back handling only on OK. The
     * cancel button goes through here too, so both exits need confirmation.
     */
    @Override
    public void onBackPressed() {
        confirmDialog = ConfirmDialog.newInstance("确认离开", "离开后无法找回内容", "离开");
        confirmDialog.show(getFragmentManager(), "showTip");
        confirmDialog.setOnClickOkListener(() -> {
            super.onBackPressed();
        });

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cameraPath", cameraPath);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so events stop after the screen is destroyed.
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void onMaterialDelete(MaterialBean bean) {
        if (mMaterialAdapter.getItemCount() != 0) {
            for (int i = 0; i < mMaterialAdapter.getData().size(); i++) {
                if (bean.getMaterialId() == mMaterialAdapter.getData().get(i).getMaterialId()) {
                    mMaterialAdapter.getData().remove(i);
                    mMaterialAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
        // Both views follow the material count here, and the file-type row also needs the brand
        // component.
        if (mMaterialAdapter.getItemCount() != 0) {
            rv_material.setVisibility(View.VISIBLE);
            rl_file_type.setVisibility(BrandUtils.isExistsComponent("RESOURCE_MODULE", "ACTIVITY_RESULT_COMPONENT")
                    ? View.VISIBLE : View.GONE);
        } else {
            rl_file_type.setVisibility(View.GONE);
            rv_material.setVisibility(View.GONE);
        }
    }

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
}
