/*
 * Screen for writing a text reply with up to nine images and publishing it for one segment. Images
 * come from the material library, the gallery or the camera, chosen in a bottom dialog. Library
 * picks are added to the list straight away and flagged as selected, while gallery and camera
 * files are first uploaded and come back through an RxBus UploadEvent before they are appended. On
 * submit, the text and image list are turned into JSON and passed to the presenter; its success
 * callback posts refresh events and closes the screen. The RxBus registration lasts from onCreate
 * to onDestroy, and cameraPath is kept in saved state so it survives recreation.
 */
package com.lanvonix.shangxueyuan.business.active_step.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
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
import com.lanvonix.shangxueyuan.business.active_step.bean.DiscussRespone;
import com.lanvonix.shangxueyuan.business.active_step.event.ActiveRefreshTopicCompletionEvent;
import com.lanvonix.shangxueyuan.business.active_step.event.ActiveRefreshTopicReplyEvent;
import com.lanvonix.shangxueyuan.business.active_step.interfaces.ActiveCreateBaseContract;
import com.lanvonix.shangxueyuan.business.active_step.presenter.ActiveSpeakAndDoTaskPresenter;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import timber.log.Timber;

/**
 * Acts as the view of the presenter contract, typed with DiscussRespone as the result that
 * publishTaskSuccess receives.
 */
@YXCreatePresenter(presenter = ActiveSpeakAndDoTaskPresenter.class)
public class ActiveSpeakActivity extends YXBaseMvpActivity implements ActiveCreateBaseContract.IView<DiscussRespone> {
    /**
     * Intent extra key under which invoke stores the segment id that onCreate reads back.
     */
    public static final String SEGMENT_ID = "segmentId";

    private TextView iv_back;
    private TextView tv_title;
    private TextView tv_right;
    private EditText ed_content;
    private ImageView pictureLayout;

    private RecyclerView rv;      //照片列表
    private GridImageLocalMediaAdapter mImageListAdapter;  //图片列表适配器
    /**
     * Absolute path of the file the camera was told to write into; the 909 result builds its
     * LocalMedia from this path, so it must outlive activity recreation.
     */
    protected String cameraPath;
    /**
     * Caps the grid adapter and both picking routes; the gallery and library limits are derived
     * from it minus what is already in the list.
     */
    private int maxSelectPicCount =9;   //选择图片的最大个数

    /**
     * Backing list shared by reference with the adapter through setList; eventBus may swap in a
     * new list object, after which setImagData appends to that one.
     */
    private List<LocalMedia> mImageLists = new ArrayList<>();  //图片
    private RxPermissions rxPermissions;
    private ConfirmDialog confirmDialog;  //弹框

    @YXPresenterVariable
    private ActiveSpeakAndDoTaskPresenter mPresenter;
    /**
     * Becomes -1 when the extra is missing; it is sent as segmentId in the publish JSON and
     * carried by both refresh events.
     */
    private long mSegmentId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera path before anything else, so a capture result that arrives after
        // the activity was recreated still finds its file.
        if (savedInstanceState != null) {
            cameraPath = savedInstanceState.getString("cameraPath");
        }
        setContentView(R.layout.active_activity_speak);
        RxBus.getDefault().register(this);
        rxPermissions = new RxPermissions(this);
        mSegmentId = getIntent().getLongExtra(SEGMENT_ID,-1);
        // initView must run before initListener, because initListener uses mImageListAdapter,
        // which only exists after initRecylerView.
        initView();
        initListener();
    }

    public void initView(){
        iv_back = (TextView)findViewById(R.id.iv_back);
        tv_title = (TextView)findViewById(R.id.tv_title);
        tv_right = (TextView)findViewById(R.id.tv_right);
        ed_content = (EditText)findViewById(R.id.ed_content);
        iv_back.setText("取消");
        tv_title.setText("发言");
        tv_right.setText("提交");
        pictureLayout = (ImageView)findViewById(R.id.pictureLayout);
        initRecylerView();
    }


    private void initRecylerView() {
        rv = (RecyclerView) findViewById(R.id.rv);
        // Three columns, vertical, not reversed.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this,
                3, GridLayoutManager.VERTICAL, false);
        rv.setLayoutManager(manager);
        // Passing the add-picture listener makes the adapter's add cell open the same source
        // dialog as pictureLayout.
        mImageListAdapter = new GridImageLocalMediaAdapter(this, onAddPicClickListener);
        mImageListAdapter.setSelectMax(maxSelectPicCount);
        mImageListAdapter.setList(mImageLists);
        rv.setAdapter(mImageListAdapter);

    }


    public void initListener(){
        iv_back.setOnClickListener(new ClickProxy(this::onClick));
        pictureLayout.setOnClickListener(new ClickProxy(this::onClick));
        tv_right.setOnClickListener(new ClickProxy(this::onClick));


        // Tapping a thumbnail opens the library's external preview at that position on a copy of
        // the list, so the preview never edits mImageLists directly.
        mImageListAdapter.setOnItemClickListener((position, v) -> {
            if (mImageLists.size() > 0) {
                List<LocalMedia> list = new ArrayList<>();
                for (int i = 0; i < mImageLists.size(); i++) {
                    list.add(mImageLists.get(i));
                }
                PictureSelector.create(ActiveSpeakActivity.this)
                        .themeStyle(R.style.picture_QQ_style)
                        .compress(true)// 是否压缩 true or false
                        .minimumCompressSize(100)// 小于多少kb的图片不压缩
                        .openExternalPreview(position, list, true);

            }
        });
    }

    /**
     * Single handler for the three ClickProxy-wrapped views, dispatched on view id.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                AppUtils.getButtonClick("activitylinkdetail_writecomment_cancel", "t_app/pages/activitylinkdetail");
                // Goes through the overridden onBackPressed, so cancelling also asks for
                // confirmation first.
                onBackPressed();
                break;

            case R.id.pictureLayout:
                doSelectPic();
                break;


            case R.id.tv_right:
                AppUtils.getButtonClick("activitylinkdetail_writecomment_submit", "t_app/pages/activitylinkdetail");
                // The parameter is built from the current text and images and set before
                // publishTask runs; a successful result arrives in publishTaskSuccess.
                if (doCheckTask()) {
                    mPresenter.setParameter(getPublishTaskParameter());
                    showLoadingDialog();
                    mPresenter.publishTask();
                }
                break;

        }
    }


    /**
     * Keeps the adapter's add cell and the large pictureLayout button on one code path.
     */
    private GridImageLocalMediaAdapter.onAddPicClickListener onAddPicClickListener = () -> doSelectPic();

    /**
     * Refuses to open the dialog once the list is full, so the limits below are always at least
     * one. For example, with 9 images the toast shows and nothing else happens.
     */
    private void doSelectPic() {
        int selectSize = mImageLists.size();
        if (selectSize >= maxSelectPicCount) {
            ToastManager.showMsg("最多只能添加" + maxSelectPicCount + "张图片");
        } else {
            ArrayList<String> list = new ArrayList<>();
            list.addAll(Arrays.asList("从素材库选取", "从相册选取", "相机"));
            CustomBottomDialog customBottomDialog = CustomBottomDialog.newInstance(list, true);
            customBottomDialog.show(getSupportFragmentManager(), "selectDialog");
            // Positions 0, 1 and 2 match the order of the three labels built just above: library,
            // album, camera.
            customBottomDialog.setOnItemClickListener((OnItemClickListener<String>) (view, data, position) -> {
                switch (position) {
                    case 0:
                        // Only items flagged selected count as library picks here; they are
                        // converted back to MaterialBean so the library opens with them already
                        // checked.
                        List<MaterialBean> selectDatas = new ArrayList<>();
                        if (mImageLists != null) {
                            for (LocalMedia localMedia : mImageLists) {
                                if (localMedia.isSelected()) {
                                    MaterialBean materialBean = MaterialTabListDataUtil.localMediaToMaterial(localMedia);
                                    materialBean.setMaterialType("img");
                                    selectDatas.add(materialBean);
                                }
                            }
                        }
                        MaterialConfigEntity config = new MaterialConfigEntity();
                        // The library result replaces the earlier library picks, so these are
                        // given back to the limit. Example: 9 max, 5 images of which 2 came from
                        // the library gives 9 - 5 + 2 = 6.
                        config.setMaxSelectSize(maxSelectPicCount - selectSize + selectDatas.size());
                        MaterialLibraryActivity.invokeForResult(MaterialLibraryActivity.REQUEST_SELECT_MATERIAL_CODE, ActiveSpeakActivity.this, MaterialTabListDataUtil.getImgTabList(selectDatas), config);
                        break;
                    case 1:
                        // Gallery picks come back to onActivityResult under request code 910,
                        // limited to the remaining slots: with 4 images already added, at most 5
                        // more.
                        PictureSelector.create(this)
                                .openGallery(PictureMimeType.ofImage())
                                .theme(R.style.picture_QQ_style)
                                .maxSelectNum(maxSelectPicCount - selectSize)
                                .minSelectNum(1)
                                .imageSpanCount(4)
                                .selectionMode(2)
                                .previewImage(true)
                                .compress(true)//压缩
                                .isCamera(false)
                                .isZoomAnim(true)
                                .synOrAsy(true)//同步true或异步false 压缩
                                .minimumCompressSize(100)// 小于100kb的图片不压缩
                                .forResult(910);
                        break;
                    case 2:
                        // The camera opens only after the storage and camera permissions are
                        // requested; a false result only shows the camera permission message.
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
    }


    /*_____________________________________________________图片相关___________________________________________________________________*/

    /**
     * 照相获取
     */
    final void onTakePhoto() {
        // 启动系统相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Does nothing, without any message, when no app can handle the capture intent.
        if (intent.resolveActivity(getPackageManager()) != null) {
            Uri imageUri;
            File cameraFile;
            // The file is created before the camera starts, and its path is stored so the 909
            // branch of onActivityResult can read it after the camera returns.
            cameraFile = PictureFileUtils.createCameraFile(this,
                    1, "", null);
            cameraPath = cameraFile.getAbsolutePath();
            imageUri = parUri(cameraFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, 909);
        }
    }

    /**
     * 生成Uri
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

    /**
     * 鉴权结果回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UploadEvent event) {

        switch (event.status) {
            // UPLOAD_IMAGE_SUCCESS is the code passed to uploadToAliyunWithFileInfo in uploadPic,
            // so this branch answers that upload. Both outcomes close the loading dialog opened
            // there. UPLOAD_FAILED reports a failed upload.
            case UrlConstant.UPLOAD_IMAGE_SUCCESS:
                // The event's media list goes through a second asynchronous call on the manager,
                // and only the list that call returns is appended to the grid.
                List<LocalMedia> mLocalMediaList = event.getmLocalMediaList();
                UploadAliyunManager.getManager().getObjectKeysToLocalMedia(this, "task", true, mLocalMediaList, new DealCallBack<List<LocalMedia>>() {
                    @Override
                    public void onSuccess(List<LocalMedia> result) {
                        dismissDialog();
                        setImagData(result);
                    }

                    @Override
                    public void onFailure(String message) {
                        dismissDialog();
                        ToastManager.showMsg(message);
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
     * Appends rather than replaces, then shows the large add button only when the list is empty,
     * so it disappears once any image exists.
     */
    private void setImagData(List<LocalMedia> result) {
        mImageLists.addAll(result);
        mImageListAdapter.setList(mImageLists);
        if(mImageLists.size() == 0){
            pictureLayout.setVisibility(View.VISIBLE);
        }else {
            pictureLayout.setVisibility(View.GONE);
        }
        mImageListAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(EventEntity message) {
        // Only message code 3 is handled; any other value is ignored.
        switch (message.what) {
            case 3:
                // 预览回来删除的图片 需重新赋值
                mImageLists = message.medias;
                for (LocalMedia localMedia : mImageLists) {
                    Timber.i("图片-----》" + localMedia.getPath());
                }
                // Uses the same visibility rule as setImagData, so deleting every image brings the
                // large add button back.
                if(mImageLists.size() == 0){
                    pictureLayout.setVisibility(View.VISIBLE);
                }else {
                    pictureLayout.setVisibility(View.GONE);
                }
                mImageListAdapter.setList(mImageLists);
                mImageListAdapter.notifyDataSetChanged();
                break;
        }

    }

    /**
     * The loading dialog shown here is dismissed in onEvent on either upload outcome. The
     * UPLOAD_IMAGE_SUCCESS code passed here is the status that onEvent matches.
     */
    private void uploadPic(List<LocalMedia> selectList) {
        showLoadingDialog();
        UploadAliyunManager.getManager().uploadToAliyunWithFileInfo(this,"activity",true,selectList,UrlConstant.UPLOAD_IMAGE_SUCCESS);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for all three request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 910://图片回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia localMedia : selectList) {
                        Timber.i("图片-----》" + localMedia.getPath());
                    }
                    // Gallery files are not added directly; they appear only after the upload
                    // round-trip through onEvent.
                    uploadPic(selectList);
                    break;
                // The camera returns no media object, so one is built from the path saved before
                // launch.
                case 909:
                    LocalMedia media = new LocalMedia();
                    media.setPath(cameraPath);
                    List<LocalMedia> localList = new ArrayList<>();
                    localList.add(media);
                    uploadPic(localList);
                    break;
                case MaterialLibraryActivity.REQUEST_SELECT_MATERIAL_CODE:
                    // The library returns its full selection as a list of Parcelable elements that
                    // are cast to MaterialBean.
                    ArrayList<Parcelable> selectMaterial = (ArrayList<Parcelable>) data.getSerializableExtra("SELECTED_LIST");
                    // Removes the previous library picks, walking backwards so that each removal
                    // does not shift indices not yet visited. The returned selection then takes
                    // their place without duplicates.
                    for (int i = mImageLists.size() - 1; i >= 0; i--) {
                        if (mImageLists.get(i).isSelected()) {
                            mImageLists.remove(i);
                        }
                    }
                    if (selectMaterial != null) {
                        List<LocalMedia> localMediaList = new ArrayList<>();
                        for (Parcelable m : selectMaterial
                        ) {
                            MaterialBean materialBean = (MaterialBean) m;
                            LocalMedia localMedia = MaterialSelectUtil.materialToLocalMedia(materialBean);
                            //从素材库选中的默认选中
                            localMedia.setSelected(true);
                            localMediaList.add(localMedia);
                        }

                        setImagData(localMediaList);
                    }
                    break;

            }

        }
    }

    /**
     * 检查任务提交
     */
    public boolean doCheckTask(){
        // Rejects only when both the text and the image list are empty; text made only of spaces
        // still passes, because isEmpty checks length alone.
        if(TextUtils.isEmpty(ed_content.getText().toString())&& mImageLists.isEmpty()){
            ToastManager.showMsg("回答不能为空");
            return false;
        }
        return true;
    }

    @Override
    public void publishTaskSuccess(DiscussRespone bean) {
        try {
            // Both events carry the segment id so listeners can refresh the reply list and
            // completion state for that segment before this screen closes.
            RxBus.getDefault().post(new ActiveRefreshTopicReplyEvent(mSegmentId));
            RxBus.getDefault().post(new ActiveRefreshTopicCompletionEvent(mSegmentId));
            ToastManager.showMsgSystem("发布成功");
            // Closes directly with finish, which skips the leave confirmation shown by
            // onBackPressed.
            finish();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 发布任务参数
     */
    public String getPublishTaskParameter() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Result shape:
            // {"content":"...","segmentId":n,"viewScope":"all_public","fileList":[{"materialFullName","materialId"?,"materialSize","materialUrl"}...]}.
            jsonObject.put("content", TextUtils.isEmpty(ed_content.getText()) ? "" : ed_content.getText().toString());

            jsonObject.put("segmentId", mSegmentId);
            jsonObject.put("viewScope", "all_public");
            JSONArray localImageArray = new JSONArray();
            if (mImageLists != null) {
                for (LocalMedia localMedia : mImageLists) {
                    JSONObject imgObj = new JSONObject();
                    imgObj.put("materialFullName", localMedia.getLocalFileName());
                    // The materialId key is left out entirely when the id is -1, instead of being
                    // sent as -1.
                    if (localMedia.getMaterialId() != -1)
                        imgObj.put("materialId", localMedia.getMaterialId());
                    imgObj.put("materialSize", localMedia.getSizeAfterUpload());
                    imgObj.put("materialUrl", localMedia.getUrl());
                    localImageArray.put(imgObj);
                }
            }
            jsonObject.put("fileList", localImageArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Timber.i("getPublishTaskParameter=====" + jsonObject.toString());
        return jsonObject.toString();
    }


    /**
     * Static entry point; it only sets the segment extra that onCreate reads.
     */
    public static void invoke(Activity activity, long segmentId) {
        Intent intent = new Intent(activity, ActiveSpeakActivity.class);
        intent.putExtra(SEGMENT_ID, segmentId);
        activity.startActivity(intent);

    }

    @Override
    public void onBackPressed() {
        // Shown on every back press; super.onBackPressed runs only from the OK callback, so
        // dismissing the dialog keeps the user on the screen.
        confirmDialog = ConfirmDialog.newInstance("确认离开", "离开后无法找回内容", "离开");
        confirmDialog.show(getFragmentManager(), "showTip");
        confirmDialog.setOnClickOkListener(() -> {
            super.onBackPressed();
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate, so a camera capture taken across recreation can
        // still be read from its path.
        outState.putString("cameraPath", cameraPath);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate, so bus events are no longer delivered to this
        // destroyed instance.
        RxBus.getDefault().unregister(this);
    }
}
