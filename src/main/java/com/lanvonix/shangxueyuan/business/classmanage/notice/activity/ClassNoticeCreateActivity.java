/*
 * Runs a screen where a teacher writes a class notice with a title, body text and up to nine
 * images, then publishes it through the presenter. Images come from the gallery picker (request
 * 910) or a camera capture (request 909). onActivityResult hands them to uploadPic, and the
 * UploadEvent handler adds the uploaded results to mImageLists, which the grid adapter displays. A
 * deletion event of type EventEntity replaces that list. On publish, getPublishParam serializes
 * the form fields and mImageLists to JSON, and a successful publish posts a list refresh event and
 * closes the screen. RxBus registration in onCreate is paired with unregistering in onDestroy.
 */
package com.lanvonix.shangxueyuan.business.classmanage.notice.activity;

import android.Manifest;
import android.content.Context;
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
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.abeijing.customviews.dialog.CustomBottomDialog;
import com.lanvonix.shangxueyuan.abeijing.util.ClickProxy;
import com.lanvonix.shangxueyuan.business.classmanage.notice.event.ClassNoticeListRefreshEvent;
import com.lanvonix.shangxueyuan.business.classmanage.notice.interfaces.ClassNoticeCreateContract;
import com.lanvonix.shangxueyuan.business.classmanage.notice.presenter.ClassNoticeCreatePresenter;
import com.lanvonix.shangxueyuan.business.releasenotice.event.UploadEvent;
import com.lanvonix.shangxueyuan.business.releasetask.adapter.FullyGridLayoutManager;
import com.lanvonix.shangxueyuan.business.releasetask.dialog.ConfirmDialog;
import com.lanvonix.shangxueyuan.business.schooldresource.adapter.GridImageLocalMediaAdapter;
import com.lanvonix.shangxueyuan.db.UserInfoManager;
import com.lanvonix.shangxueyuan.http.callback.DealCallBack;
import com.lanvonix.shangxueyuan.logic.UploadAliyunManager;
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

/**
 * The annotation names the presenter class. mPresenter is never assigned in this class, so
 * publishing depends on the base activity setting the annotated field.
 */
@YXCreatePresenter(presenter = ClassNoticeCreatePresenter.class)
public class ClassNoticeCreateActivity extends YXBaseMvpActivity implements ClassNoticeCreateContract.IView {

    @YXPresenterVariable
    protected ClassNoticeCreatePresenter mPresenter;

    /**
     * Intent extra key written by invoke and read in onCreate. Its value is later sent as clazzId.
     */
    public static final String CLASS_ID = "classId";
    /**
     * Bundle key that keeps cameraPath across activity recreation while the camera app is in
     * front.
     */
    private static final String KEY_CAMERA_PATH = "cameraPath";

    protected TextView iv_back;
    protected TextView tv_title;
    protected TextView tv_right;
    protected EditText et_title;
    protected EditText et_content;
    protected ConfirmDialog confirmDialog;

    /**
     * 上传图片消息
     */
    public static final int UPLOAD_IMAGE_SUCCESS = 0x9527;
    /**
     * Status codes compared against UploadEvent.status. UPLOAD_IMAGE_SUCCESS is also the code
     * passed to the upload manager in uploadPic.
     */
    public static final int UPLOAD_FAILED = 0x9528;
    /**
     * 拍照图片路径
     */
    protected String cameraPath;
    /**
     * 最大图片选择数量
     */
    private int maxSelectPicCount = 9;
    /**
     * 图片集合
     */
    private List<LocalMedia> mImageLists = new ArrayList<>();
    /**
     * Placeholder button that opens image selection. It is visible only while mImageLists is
     * empty.
     */
    private ImageView pictureLayout;
    private GridImageLocalMediaAdapter mImageListAdapter;
    /**
     * 添加图片回调
     */
    private GridImageLocalMediaAdapter.onAddPicClickListener onAddPicClickListener = () -> doSelectPic();
    /**
     * 选择图片列表
     */
    private RecyclerView rv;

    /**
     * Used only to request the camera and storage permissions before taking a photo.
     */
    private RxPermissions rxPermissions;

    /**
     * Null when the activity is started without the CLASS_ID extra, in which case the JSON carries
     * no clazzId value.
     */
    private String mClassId;

    /**
     * Preferred way to open this screen, because it puts the class id under the key that onCreate
     * reads.
     */
    public static void invoke(Context context, String classId) {
        Intent intent = new Intent(context, ClassNoticeCreateActivity.class);
        intent.putExtra(CLASS_ID, classId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.class_activity_notice_create);
        mClassId = getIntent().getStringExtra(CLASS_ID);
        // cameraPath is restored before anything else, so a camera result that arrives after
        // recreation still finds the photo file.
        if (savedInstanceState != null) {
            cameraPath = savedInstanceState.getString(KEY_CAMERA_PATH);
        }
        // Registration comes before any upload can start, so the UploadEvent and EventEntity
        // handlers can receive their events.
        RxBus.getDefault().register(this);
        rxPermissions = new RxPermissions(this);
        // initView must run before initListener, because the listeners are attached to the views
        // and the adapter it creates.
        initView();
        initListener();
    }

    public void initView() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_right = findViewById(R.id.tv_right);
        et_title = findViewById(R.id.et_title);
        et_content = findViewById(R.id.et_content);
        pictureLayout =  findViewById(R.id.pictureLayout);
        //选择图片列表
        initRecylerView();
    }

    private void initRecylerView(){
        rv =  findViewById(R.id.rv);
        // Three-column vertical grid for the selected image thumbnails.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(ClassNoticeCreateActivity.this, 3, GridLayoutManager.VERTICAL, false);
        rv.setLayoutManager(manager);
        mImageListAdapter = new GridImageLocalMediaAdapter(this, onAddPicClickListener);
        // The adapter limit matches the nine-image cap enforced in doSelectPic.
        mImageListAdapter.setSelectMax(maxSelectPicCount);
        // The adapter receives the same list object as mImageLists, so addAll in setImagData
        // changes what it displays.
        mImageListAdapter.setList(mImageLists);
        rv.setAdapter(mImageListAdapter);
    }

    public void initListener() {
        iv_back.setOnClickListener(new ClickProxy(this::onClick));
        pictureLayout.setOnClickListener(new ClickProxy(this::onClick));
        tv_right.setOnClickListener(new ClickProxy(this::onClick));
        //预览
        mImageListAdapter.setOnItemClickListener((position, v) -> {
            // Tapping a thumbnail opens the external preview at that position, showing a copy of
            // all current images.
            if (mImageLists.size() > 0) {
                List<LocalMedia> selectList = new ArrayList<>();
                for (int i = 0; i < mImageLists.size(); i++) {
                    selectList.add(mImageLists.get(i));
                }
                PictureSelector.create(ClassNoticeCreateActivity.this)
                        .themeStyle(R.style.picture_QQ_style)
                        .openExternalPreview(position,selectList,true);
            }
        });

    }

    /**
     * Shared handler for the back, placeholder and publish clicks, each wrapped in ClickProxy.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                //返回
                onBackPressed();
                break;
            case R.id.pictureLayout:
                //选择图片
                doSelectPic();
                break;
            case R.id.tv_right:
                // The title is required after trimming. A notice with only spaces in the title is
                // rejected.
                if (TextUtils.isEmpty(et_title.getText().toString().trim())) {
                    ToastManager.showMsg("公告标题不能为空");
                    return;
                }
                // The body may be empty only when at least one image is attached. For example, a
                // title plus one image passes, but a title alone fails.
                if (TextUtils.isEmpty(et_content.getText().toString().trim()) &&
                        mImageLists.isEmpty()) {
                    ToastManager.showMsg("公告内容不能为空");
                    return;
                }
                // The loading dialog is shown before the request, and publishSuccess then closes
                // the screen.
                showLoadingDialog();
                mPresenter.publishNotice(getPublishParam());
                break;
        }
    }
    /**
     * 选择图片弹框
     */
    private void doSelectPic() {
        // The count is captured when the dialog opens, and it sets the gallery limit. With 4
        // images already added, the gallery allows up to 9 - 4 = 5 more; with 9, the method stops
        // at the toast.
        int alreadySelectPicCount=mImageLists.size();
        if (alreadySelectPicCount >= maxSelectPicCount) {
            ToastManager.showMsg("最多只能添加" + maxSelectPicCount + "张图片");
            return;
        }

        ArrayList<String> mItems=new ArrayList<>();
        mItems.addAll(Arrays.asList("从相册选取","相机"));
        final CustomBottomDialog dialog = CustomBottomDialog.newInstance(mItems,true);
        dialog.show(getSupportFragmentManager(), "selectDialog");
        // Position 0 is the gallery row and 1 is the camera row, in the order the items were added
        // to mItems.
        dialog.setOnItemClickListener((OnItemClickListener<String>) (view, obj, position) -> {
            switch (position){
                // The gallery opens for multiple compressed images, at least one, without its own
                // camera entry. The result returns to onActivityResult with request code 910.
                case 0:
                    //选图片
                    PictureSelector.create(ClassNoticeCreateActivity.this)
                            .openGallery(PictureMimeType.ofImage())
                            .theme(R.style.picture_QQ_style)
                            .maxSelectNum(maxSelectPicCount-alreadySelectPicCount)
                            .minSelectNum(1)
                            .imageSpanCount(4)
                            .selectionMode(PictureConfig.MULTIPLE)
                            .previewImage(true)
                            .compress(true)
                            .isCamera(false)
                            .isZoomAnim(true)
                            .synOrAsy(true)
                            .minimumCompressSize(100)
                            .forResult(910);
                break;
                case 1:
                    //拍照
                    rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
                            , Manifest.permission.CAMERA)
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
     * The camera is launched only if some app handles ACTION_IMAGE_CAPTURE. The file path is
     * stored in cameraPath before launch, because the 909 result carries no path of its own.
     */
    final void onTakePhoto() {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (intent.resolveActivity(getPackageManager()) != null) {
                File cameraFile = PictureFileUtils.createCameraFile(ClassNoticeCreateActivity.this, 1, "", null);
                cameraPath = cameraFile.getAbsolutePath();
                Uri uri = parUri(cameraFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent, 909);
            }
    }

    /**
     * Builds the EXTRA_OUTPUT Uri. Above API 23 it returns a content Uri from FileProvider, using
     * the authority of the package name plus ".provider", which must match a provider declared for
     * the app. Older versions get a plain file Uri.
     */
    private Uri parUri(File cameraFile) {
        Uri imageUri;
        //通过FileProvider创建一个content类型的Uri
        String authority = getPackageName() + ".provider";
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            //7.0及以上
            imageUri = FileProvider.getUriForFile(this, authority, cameraFile);
            return imageUri;
        } else {
            return Uri.fromFile(cameraFile);
        }
    }

    /**
     * Delivered on the main thread, so the dialog and adapter can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UploadEvent event) {
        switch (event.status) {
            case UPLOAD_IMAGE_SUCCESS:
                // 上传成功后的回调
                List<LocalMedia> mLocalMediaList = event.getmLocalMediaList();

                // After a successful upload, the object keys are resolved for the uploaded media.
                // Only on this callback's success are the images added to the notice, and the
                // loading dialog closes in both outcomes.
                UploadAliyunManager.getManager().getObjectKeysToLocalMedia(ClassNoticeCreateActivity.this, "task", true, mLocalMediaList, new DealCallBack<List<LocalMedia>>() {
                    @Override
                    public void onSuccess(List<LocalMedia> urls) {
                        dismissDialog();
                        setImagData(urls);
                    }

                    @Override
                    public void onFailure(String msg) {
                        // If key lookup fails, the dialog closes, the user is told, and no images are added.
                        dismissDialog();
                        ToastManager.showMsg(TextUtils.isEmpty(msg) ? "添加图片失败，请重试" : msg);
                    }
                });
                break;
            // The upload itself failed, so the dialog closes and nothing is added.
            case UPLOAD_FAILED:
                // 上传失败后的回调
                dismissDialog();
                ToastManager.showMsg("添加图片失败，请重试");
                break;

        }
    }

    /**
     * Appends the newly uploaded images rather than replacing the list, refreshes the adapter, and
     * toggles the placeholder.
     */
    private void setImagData(List<LocalMedia> mLocalMediaList){
        mImageLists.addAll(mLocalMediaList);
        mImageListAdapter.setList(mImageLists);
        // After an append, the size is zero only if both the old list and the incoming list were
        // empty.
        if(mImageLists.size()==0){
            pictureLayout.setVisibility(View.VISIBLE);
        }else {
            pictureLayout.setVisibility(View.GONE);
        }
        mImageListAdapter.notifyDataSetChanged();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventEntity msg) {
        switch (msg.what) {
            // Type 3 carries the remaining images after a deletion. mImageLists is switched to
            // that list object, and the adapter gets the same object, so later appends still reach
            // the display.
            case 3:
                //照片删除
                mImageLists = msg.medias;
                if (mImageLists.size() == 0) {
                    pictureLayout.setVisibility(View.VISIBLE);
                } else {
                    pictureLayout.setVisibility(View.GONE);
                }
                mImageListAdapter.setList(msg.medias);
                mImageListAdapter.notifyDataSetChanged();
                break;
        }
    }
    /**
     * 图片上传
     * @param selectList
     */
    private void uploadPic(List<LocalMedia> selectList){
        // This dialog stays open until an UploadEvent or the key lookup callback dismisses it.
        showLoadingDialog();
        UploadAliyunManager.getManager().uploadToAliyunWithFileInfo(ClassNoticeCreateActivity.this, "activity", true, selectList, UPLOAD_IMAGE_SUCCESS);
    }
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picker and camera results are ignored, so nothing is uploaded.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The gallery result is uploaded as the picker returns it.
                case 910:
                    //添加图片返回
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    uploadPic(selectList);
                    break;
                // The camera result becomes a single LocalMedia with only its path set, taken from
                // the cameraPath saved at launch or restored in onCreate.
                case 909:
                    //拍照返回
                    LocalMedia media=new LocalMedia();
                    media.setPath(cameraPath);
                   List<LocalMedia> localMediaList=new ArrayList<>();
                    localMediaList.add(media);
                    uploadPic(localMediaList);
                    break;
            }
        }
    }


    @Override
    public void publishSuccess() {
        // The refresh is posted on EventBus, not RxBus, so the notice list can reload before this
        // screen finishes.
        YXToastUtil.showToast("发布成功");
        EventBus.getDefault().post(new ClassNoticeListRefreshEvent());
        finish();
    }

    @Override
    public void publishFail(String errMsg) {
        // Only shows the message, leaving the typed content in place for a retry.
        YXToastUtil.showToast(errMsg);
    }

    /**
     * Builds the publish request body. fileVO holds one entry per image, where the file name fills
     * fileName, materialFullName and materialName, and the uploaded URL fills url, materialUrl and
     * previewUrl.
     */
    public String getPublishParam() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("clazzId", mClassId);
            jsonObject.put("title", et_title.getText().toString().trim());
            jsonObject.put("context", et_content.getText().toString().trim());
            jsonObject.put("spaceType", 1);
            jsonObject.put("uid", UserInfoManager.getManager().getUserId());

            JSONArray fileVOArr = new JSONArray();
            if (mImageLists != null && !mImageLists.isEmpty()){
                for (LocalMedia localMedia : mImageLists) {
                    JSONObject filedJson = new JSONObject();
                    filedJson.put("fileName",localMedia.getLocalFileName());

                    JSONObject resourceDetailJson = new JSONObject();
                    resourceDetailJson.put("materialFullName",localMedia.getLocalFileName());
                    resourceDetailJson.put("materialName",localMedia.getLocalFileName());
                    String imgType = localMedia.getPictureType();
                    // The suffix is the part of the picture type after the slash. For example,
                    // "image/png" gives "png".
                    String[] mimeParts = imgType.split("/");
                    resourceDetailJson.put("materialNameSuffix",mimeParts[1]);
                    resourceDetailJson.put("materialSize",localMedia.getSizeAfterUpload());
                    resourceDetailJson.put("materialType","img");
                    resourceDetailJson.put("materialUrl",localMedia.getUrl());
                    resourceDetailJson.put("previewUrl",localMedia.getUrl());

                    filedJson.put("resourceDetail",resourceDetailJson);
                    filedJson.put("url",localMedia.getUrl());
                    fileVOArr.put(filedJson);
                }
            }

            // fileVO is always present and is an empty array when no images are attached.
            jsonObject.put("fileVO", fileVOArr);



        } catch (JSONException e) {
            // On a JSONException, the trace is printed and whatever fields were already put are
            // still returned.
            e.printStackTrace();
        }

        return jsonObject.toString();
    }


    @Override
    public void onBackPressed() {
        // Every back action, including the iv_back button, goes through this confirmation. The
        // activity closes only when the user presses the leave button.
        confirmDialog = ConfirmDialog.newInstance("确认离开", "离开后无法找回内容", "离开");
        confirmDialog.show(getFragmentManager(), "showTip");
        confirmDialog.setOnClickOkListener(() -> {
            super.onBackPressed();
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the pending photo path so that the 909 result can still find the file after
        // recreation.
        outState.putString(KEY_CAMERA_PATH, cameraPath);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the registration in onCreate, so events are no longer delivered
        // to a destroyed activity.
        RxBus.getDefault().unregister(this);
    }
}
