/*
 * Lets a user write a text comment with attached images for one segment, whose id arrives as an
 * intent extra, and submits it through SegmentCommentPresenter as a JSON string. Images come from
 * a bottom dialog offering the material library, the gallery or the camera. Gallery and camera
 * picks are uploaded through UploadAliyunManager, and the upload result returns on RxBus as an
 * UploadEvent. Material-library picks skip that upload and are flagged with setSelected(true), so
 * a later library round can find and replace them. mImageLists is shared by the grid adapter, the
 * picker limits and the request body, and RxBus registration in onCreate is paired with
 * unregistration in onDestroy.
 */
package com.lanvonix.shangxueyuan.business.active_step.common;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.lanvonix.lib.yx_basic_library.base.recycler_view.OnItemClickListener;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.abeijing.customviews.dialog.CustomBottomDialog;
import com.lanvonix.shangxueyuan.abeijing.util.ClickProxy;
import com.lanvonix.shangxueyuan.business.active_step.util.MaterialSelectUtil;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

@YXCreatePresenter(presenter = SegmentCommentPresenter.class)
public class SegmentCommentActivity extends YXBaseMvpActivity implements SegmentCommentContract.IView{
    /**
     * Intent extra key shared by invoke and onCreate for the segment id.
     */
    public static final String SEGMENT_ID = "segmentId";
    private RecyclerView rv;
    private TextView iv_back;
    private TextView tv_title;
    private TextView tv_right;
    private EditText ed_content;

    /**
     * Upper bound on attached images. The gallery picker gets the remaining room, and the material
     * library gets the room left beside the images that did not come from it.
     */
    private int maxSelectPicCount = 9;
    private RxPermissions rxPermissions;
    /**
     * Holds -1 when the extra is absent, and that value is sent as segmentId unchanged.
     */
    private long mSegmentId;
    private ImageView pictureLayout;
    /**
     * Backs the image grid and the request's fileList; eventBus may swap this reference for
     * another list, so it is always read through the field.
     */
    private List<LocalMedia> mImageLists = new ArrayList<>();
    private GridImageLocalMediaAdapter mImageListAdapter;
    /**
     * Path of the file the camera app writes into; it survives recreation through
     * onSaveInstanceState so the CAMERA_CODE result can still find the photo.
     */
    protected String cameraPath;
    private ConfirmDialog confirmDialog;

    @YXPresenterVariable
    protected SegmentCommentPresenter mPresenter;

    /**
     * Starts the screen with the segment id carried as a long extra under SEGMENT_ID.
     */
    public static void invoke(Activity activity,long segmentId) {
        Intent intent = new Intent(activity, SegmentCommentActivity.class);
        intent.putExtra(SEGMENT_ID,segmentId);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera target path when the activity is rebuilt while the camera app was
        // open; without it the CAMERA_CODE result would carry a null path.
        if (savedInstanceState != null) {
            cameraPath = savedInstanceState.getString("cameraPath");
        }
        setContentView(R.layout.active_activity_speak);
        // Registration is needed before onEvent and eventBus can receive anything, and it must be
        // undone in onDestroy.
        RxBus.getDefault().register(this);
        rxPermissions = new RxPermissions(this);
        mSegmentId = getIntent().getLongExtra(SEGMENT_ID,-1);
        initView();
        initListener();
    }

    public void initView() {
        iv_back = (TextView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_right = (TextView) findViewById(R.id.tv_right);
        ed_content = (EditText) findViewById(R.id.ed_content);
        pictureLayout = (ImageView) findViewById(R.id.pictureLayout);
        initTitle();
        initRecylerView();
    }

    protected void initTitle() {
        iv_back.setText("取消");
        tv_title.setText("评论");
        tv_right.setText("提交");
    }

    private void initRecylerView() {
        rv = (RecyclerView) findViewById(R.id.rv);
        // Three-column vertical grid for the attached images.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this,
                3, GridLayoutManager.VERTICAL, false);
        rv.setLayoutManager(manager);
        // The adapter's add cell calls onAddPicClickListener, which leads to the same doSelectPic
        // as the pictureLayout button.
        mImageListAdapter = new GridImageLocalMediaAdapter(SegmentCommentActivity.this,onAddPicClickListener);
        // The adapter gets the same limit that doSelectPic enforces.
        mImageListAdapter.setSelectMax(maxSelectPicCount);
        mImageListAdapter.setList(mImageLists);
        rv.setAdapter(mImageListAdapter);
    }

    public void initListener() {
        iv_back.setOnClickListener(new ClickProxy(this::onClick));
        pictureLayout.setOnClickListener(new ClickProxy(this::onClick));
        tv_right.setOnClickListener(new ClickProxy(this::onClick));
        // Tapping an image opens the picture library's preview at that position over a copy of the
        // current list; nothing happens when the list is empty.
        mImageListAdapter.setOnItemClickListener((position, view) -> {
            if (mImageLists.size() > 0) {
                List<LocalMedia> selectList = new ArrayList<>();
                for (int i = 0; i < mImageLists.size(); i++) {
                    selectList.add(mImageLists.get(i));
                }
                PictureSelector.create(SegmentCommentActivity.this)
                        .themeStyle(R.style.picture_QQ_style)
                        .compress(true)
                        .minimumCompressSize(100)
                        .openExternalPreview(position, selectList, true);
            }
        });
    }


    /**
     * Click handler for the three views wrapped in ClickProxy in initListener.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                AppUtils.getButtonClick("activitylinkdetail_writecomment_cancel", "t_app/pages/activitylinkdetail");
                // Cancel goes through the overridden onBackPressed, so it also asks for
                // confirmation.
                onBackPressed();
                break;
            case R.id.tv_right:
                AppUtils.getButtonClick("activitylinkdetail_writecomment_submit", "t_app/pages/activitylinkdetail");
                // The request is sent only when there is text or at least one image.
                if (doCheckTask()) {
                    mPresenter.segmentComment(createCommentParams());
                }
                break;

            case R.id.pictureLayout:
                doSelectPic();
                break;
        }
    }

    /**
     * Counts the images already attached and opens the source dialog, or shows the limit message
     * when nine or more are attached.
     */
    private void doSelectPic() {
        int selectIndex = mImageLists.size();
        if (selectIndex >= maxSelectPicCount) {
            ToastManager.showMsg("最多只能添加" + maxSelectPicCount + "张图片");
            return;
        }
        ArrayList<String> data = new ArrayList<>();
        data.addAll(Arrays.asList(new String[]{"从素材库选取", "从相册选取", "相机"}));
        CustomBottomDialog customBottomDialog = CustomBottomDialog.newInstance(data, true);
        customBottomDialog.show(getSupportFragmentManager(), "selectDialog");
        customBottomDialog.setOnItemClickListener(new OnItemClickListener<String>() {
            @Override
            public void onItemClick(View view, String o, int position) {
                // Positions follow the order of the option strings: 0 material library, 1 gallery,
                // 2 camera.
                switch (position) {
                    case 0:
                        List<MaterialBean> materialBeanList = new ArrayList<>();
                        if (mImageLists != null) {
                            for (LocalMedia localMedia : mImageLists) {
                                // Only images flagged selected, which are those that came from the
                                // material library, are handed back as preselected items.
                                if (localMedia.isSelected()) {
                                    MaterialBean materialBean = MaterialTabListDataUtil.localMediaToMaterial(localMedia);
                                    materialBean.setMaterialType("img");
                                    materialBeanList.add(materialBean);
                                }
                            }
                        }
                        MaterialConfigEntity materialConfigEntity = new MaterialConfigEntity();
                        // The library may return up to the free room plus the items it is
                        // re-editing, since those are removed on return; e.g. 5 images of which 2
                        // are library items gives 9 - 5 + 2 = 6, and the final total is at most 3
                        // + 6 = 9.
                        materialConfigEntity.setMaxSelectSize(maxSelectPicCount - selectIndex + materialBeanList.size());
                        MaterialLibraryActivity.invokeForResult(MATERIAL_CODE, SegmentCommentActivity.this, MaterialTabListDataUtil.getImgTabList(materialBeanList), materialConfigEntity);
                        break;
                    case 1:
                        PictureSelector.create(SegmentCommentActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .theme(R.style.picture_QQ_style)
                                .maxSelectNum(maxSelectPicCount - selectIndex)
                                .minSelectNum(1)
                                .imageSpanCount(4)
                                .selectionMode(PictureConfig.MULTIPLE)
                                .previewImage(true)
                                .compress(true)
                                .isCamera(false)
                                .isZoomAnim(true)
                                .synOrAsy(true)
                                .minimumCompressSize(100)
                                .forResult(PICK_PICTURE_FROM_GALLERY);
                        break;
                    case 2:
                        // The camera opens only when the observer receives true for the storage
                        // and camera permissions; false shows the camera permission message.
                        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA)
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
            }
        });
    }

    /**
     * Does nothing when no app can handle the capture intent; otherwise it creates the target file
     * and records its path before launching, because the result intent does not carry it back.
     */
    final void onTakePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) != null) {
            File cameraFile = null;
            cameraFile = PictureFileUtils.createCameraFile(this, PictureConfig.TYPE_IMAGE, "", null);
            cameraPath = cameraFile.getAbsolutePath();
            Uri imageUri = parUri(cameraFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, CAMERA_CODE);
        }
    }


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
    public void onEvent(UploadEvent event) {
        // UPLOAD_IMAGE_SUCCESS is the tag passed to the upload in uploadPic; UPLOAD_FAILED reports
        // that upload's failure.
        // Both paths close the loading dialog opened in uploadPic.
        switch (event.status) {
            case UrlConstant.UPLOAD_IMAGE_SUCCESS:
                List<LocalMedia> mLocalMediaList = event.getmLocalMediaList();
                // Passes the uploaded list to UploadAliyunManager with "task" and true, and on
                // success appends the returned items to the grid; the loading dialog is closed on
                // both outcomes.
                UploadAliyunManager.getManager().getObjectKeysToLocalMedia(this, "task", true, mLocalMediaList, new DealCallBack<List<LocalMedia>>() {
                    @Override
                    public void onSuccess(List<LocalMedia> objectKeyList) {
                        SegmentCommentActivity.this.dismissDialog();
                        SegmentCommentActivity.this.setImagData(objectKeyList);
                    }

                    @Override
                    public void onFailure(String error) {
                        SegmentCommentActivity.this.dismissDialog();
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
     * Appends rather than replaces, so earlier images stay; the large pictureLayout button is
     * shown only while the list is empty and the grid takes over once it has items.
     */
    private void setImagData(List<LocalMedia> objectKeyList) {
        mImageLists.addAll(objectKeyList);
        mImageListAdapter.setList(mImageLists);
        if (mImageLists.size() == 0) {
            pictureLayout.setVisibility(View.VISIBLE);
        } else {
            pictureLayout.setVisibility(View.GONE);
        }
        mImageListAdapter.notifyDataSetChanged();
    }

    /**
     * Handles only events whose what is 3; the whole image list is replaced by the event's medias,
     * and the button and grid are refreshed the same way as in setImagData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(EventEntity event) {
        switch (event.what) {
            case 3:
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
                break;
        }
    }

    /**
     * Routes the adapter's add cell to doSelectPic.
     */
    private GridImageLocalMediaAdapter.onAddPicClickListener onAddPicClickListener = new GridImageLocalMediaAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            doSelectPic();
        }
    };

    /**
     * Request codes are distinct so onActivityResult can tell the gallery, camera and
     * material-library results apart.
     */
    private static final int PICK_PICTURE_FROM_GALLERY = 910;
    private static final int CAMERA_CODE = 909;
    private static final int MATERIAL_CODE = 10001;

    /**
     * The loading dialog stays up until onEvent receives the UPLOAD_IMAGE_SUCCESS or UPLOAD_FAILED
     * status for this upload.
     */
    private void uploadPic(List<LocalMedia> initMultiPicData) {
        showLoadingDialog();
        UploadAliyunManager.getManager().uploadToAliyunWithFileInfo(this, "activity", true, initMultiPicData, UrlConstant.UPLOAD_IMAGE_SUCCESS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed pickers change nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case PICK_PICTURE_FROM_GALLERY:
                // Gallery picks are not shown until the upload finishes and onEvent appends them.
                List<LocalMedia> seletcList = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia localMedia : seletcList) {
                    Timber.i("图片-----》" + localMedia.getPath());
                }
                uploadPic(seletcList);
                break;
            case CAMERA_CODE:
                // Builds a one-item list from the recorded cameraPath and uploads it like a
                // gallery pick.
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(cameraPath);
                List<LocalMedia> lists = new ArrayList<>();
                lists.add(localMedia);
                uploadPic(lists);
                break;
            case MATERIAL_CODE: {
                // A null list still clears the previous library items in the loop below and adds
                // nothing.
                ArrayList<MaterialBean> mSelectedList = (ArrayList<MaterialBean>) data.getSerializableExtra("SELECTED_LIST");
                //删除之前从素材库选中的素材，返回的内容不为空时填充返回的素材
                for (int i = mImageLists.size() - 1; i >= 0; i--) {
                    if (mImageLists.get(i).isSelected()) {
                        mImageLists.remove(i);
                    }
                }
                if (mSelectedList != null) {
                    List<LocalMedia> selectListFromMaterialLibrary = new ArrayList<>();
                    for (MaterialBean item : mSelectedList) {
                        // Library items are converted directly and appended without an upload; the
                        // selected flag marks them for removal on the next library round.
                        LocalMedia libraryMedia = MaterialSelectUtil.materialToLocalMedia(item);
                        libraryMedia.setSelected(true);
                        selectListFromMaterialLibrary.add(libraryMedia);
                    }
                    setImagData(selectListFromMaterialLibrary);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * 检查内容和图片是否都为空
     */
    public boolean doCheckTask() {
        // TextUtils.isEmpty does not trim, so text of only spaces passes this check.
        if (TextUtils.isEmpty(ed_content.getText().toString()) && mImageLists.isEmpty()) {
            ToastManager.showMsg("回答不能为空");
            return false;
        }
        return true;
    }

    /**
     * 封装参数
     */
    protected String createCommentParams() {
        JSONObject jsonObject = new JSONObject();
        try {
            // An empty field is sent as an empty string rather than left out.
            jsonObject.put("content", TextUtils.isEmpty(ed_content.getText()) ? "" : ed_content.getText().toString());
            // Sends the id from the intent, or -1 when none was given.
            jsonObject.put("segmentId", mSegmentId);
            jsonObject.put("viewScope", "all_public");
            JSONArray jsonArray = new JSONArray();
            if (mImageLists != null) {
                for (LocalMedia item : mImageLists) {
                    JSONObject itemObj = new JSONObject();
                    itemObj.put("materialFullName", item.getLocalFileName());
                    // A materialId of -1 is treated as absent and the key is left out of that file
                    // entry.
                    if (item.getMaterialId() != -1) {
                        itemObj.put("materialId", item.getMaterialId());
                    }
                    itemObj.put("materialSize", item.getSizeAfterUpload());
                    itemObj.put("materialUrl", item.getUrl());
                    jsonArray.put(itemObj);
                }
            }
            jsonObject.put("fileList", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    @Override
    public void onBackPressed() {
        // Back and Cancel only show the dialog; the screen closes only when its confirm button
        // calls the superclass onBackPressed.
        confirmDialog = ConfirmDialog.newInstance("确认离开","离开后无法找回内容","离开");
        confirmDialog.show(getFragmentManager(),"showTip");
        confirmDialog.setOnClickOkListener(() -> SegmentCommentActivity.super.onBackPressed());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate.
        outState.putString("cameraPath", cameraPath);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate.
        RxBus.getDefault().unregister(this);
    }




    @Override
    public void onCommentSuccess() {
        ToastManager.showMsgSystem("发布成功");
        EventBus.getDefault().post(new SegmentCommentSuccessEvent());
        finish();
    }

    @Override
    public void onCommentFial(String msg) {
        // Shows the given message and keeps the screen open so the user can retry.
        ToastManager.showMsgSystem(msg);
    }
}
