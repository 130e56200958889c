/*
 * Shows a collaboration group's details, parsed from a JSON string in the launching intent, and
 * lets a group manager or assistant manager change the join-review setting and the group logo.
 * Flipping the review switch posts the new setting to the group update endpoint straight away. A
 * new logo comes either from the camera, which returns on request 909 and is then cropped square
 * and returned on UCrop's request code, or from the gallery picker on request 910, which crops and
 * compresses by itself; both paths upload the image with status 4096. The RxBus upload event
 * carrying that status turns the uploaded file into an object key, which getCoopGroupUpdate then
 * sends together with the current name. The activity is registered with RxBus from onCreate until
 * onDestroy, so it also receives the refresh event it posts after each successful update.
 */
package com.lanvonix.shangxueyuan.business.cooperation;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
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
import com.yalantis.ucrop.UCrop;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.business.classmanage.dialog.PhotoDialog;
import com.lanvonix.shangxueyuan.business.cooperation.bean.CoopGroupInfoBean;
import com.lanvonix.shangxueyuan.business.cooperation.refresh.RefreshCooperationUpdata;
import com.lanvonix.shangxueyuan.business.releasenotice.event.UploadEvent;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.http.callback.DealCallBack;
import com.lanvonix.shangxueyuan.logic.UploadAliyunManager;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

public class CooperationInfoActivity extends LanvonixBaseActivity implements View.OnClickListener, SwitchButton.OnCheckedChangeListener {
    private RxPermissions rxPermissions;
    /**
     * Both flags are read from the parsed group data in initView. Either one unlocks the review
     * switch, the name row and the logo dialog.
     */
    public boolean isManager;
    public boolean isAssistantManager;
    /**
     * Absolute path of the file the camera app writes into. It is saved and restored across
     * recreation, because the activity can be rebuilt while the camera is open and the 909 result
     * still needs this path.
     */
    protected String cameraPath;
    /**
     * Local path of the most recently chosen logo image. It is set only after a new image has been
     * cropped or picked here, so the preview actions do nothing until then.
     */
    protected String currentPath;
    /**
     * Last gallery selection, handed back to the picker as the preselected items when it is opened
     * again.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private TextView mLeftView;
    private TextView classNickName;
    private TextView tv_admin, ynLocked;
    private ImageView classLogo;
    private SwitchButton mSwitchButton1;
    private TextView push_button;
    private RelativeLayout ry_classNickName;
    private String groupId;
    /**
     * Key produced from the uploaded logo, sent as "logo" by getCoopGroupUpdate(2).
     */
    protected String objectKey;

    /**
     * The bean argument is the group info as a raw JSON string; initView parses it back into
     * CoopGroupInfoBean.
     */
    public static void invoke(Context context, String bean) {
        Intent intent = new Intent(context, CooperationInfoActivity.class);
        intent.putExtra("CoopGroupInfo", bean);
        context.startActivity(intent);
    }


    /**
     * Registers this instance with RxBus so that the upload and refresh handlers receive events.
     * Any saved camera path is restored before initView and listener run.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cooperation_info);
        RxBus.getDefault().register(this);
        rxPermissions = new RxPermissions(this);
        // savedInstanceState is non-null only when the activity is being recreated, which is the
        // only time a camera path can be waiting here.
        if (savedInstanceState != null) {
            cameraPath = savedInstanceState.getString("cameraPath");
        }
        initView();
        listener();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cameraPath", cameraPath);
    }

    /**
     * Finds the views and fills them from the group JSON passed by invoke. If the JSON parses to
     * null or has no data, the layout's default views stay in place, groupId stays null and both
     * manager flags stay false.
     */
    public void initView() {
        classLogo = findViewById(R.id.classLogo);
        mLeftView = findViewById(R.id.title_default_left);
        TextView createClass = findViewById(R.id.title_default_middle);
        mLeftView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.back, 0, 0, 0);
        createClass.setText("协作组信息");
        String data = getIntent().getStringExtra("CoopGroupInfo");
        classNickName = findViewById(R.id.classNickName);
        tv_admin = findViewById(R.id.tv_admin);
        mSwitchButton1 = findViewById(R.id.switchButton1);
        ynLocked = findViewById(R.id.ynLocked);
        ry_classNickName = findViewById(R.id.ry_classNickName);
        push_button = findViewById(R.id.push_button);

        // gson returns null when the extra is missing, which the null checks below handle.
        CoopGroupInfoBean coopGroupInfoBean = HttpUtils.gson.fromJson(data, CoopGroupInfoBean.class);
        if (coopGroupInfoBean != null) {
            if (coopGroupInfoBean.getData() != null) {
                CoopGroupInfoBean.DataBean dataBean = coopGroupInfoBean.getData();
                isManager = coopGroupInfoBean.getData().isManager;
                isAssistantManager = coopGroupInfoBean.getData().isAssistantManager;
                RequestOptions options = new RequestOptions()
                        .placeholder(R.mipmap.icon_default)
                        .error(R.mipmap.icon_default);

                Glide.with(this)
                        .asBitmap()
                        .load(coopGroupInfoBean.getData().groupLogo)
                        .apply(options)
                        .into(classLogo);

                // Only a groupRange of 1 counts as an in-school group; every other value, 0
                // included, shows the cross-school label.
                tv_admin.setText(dataBean.groupRange == 1 ? "校内协作组" : "跨校协作组");
                // "未设置" is a placeholder for an empty name. onClick and getCoopGroupUpdate compare
                // against it and send an empty string in its place.
                classNickName.setText(TextUtils.isEmpty(dataBean.groupName) ? "未设置" : dataBean.groupName);
                groupId = dataBean.groupId;

                // Managers get the working switch, which is set here before listener() attaches
                // onCheckedChanged, so the initial state does not send an update. Other members
                // get a read-only on/off label, and the name row and arrow icons are disabled or
                // hidden.
                if (isManager || isAssistantManager) {
                    // Any ynAudited value other than 1 is shown as review off.
                    if (dataBean.ynAudited == 1) {
                        push_button.setText("组长手动添加至协作组无需审核；组员手动添加、通过邀请码或列表申请加入协作组的，组长会收到审核消息；审核通过后方能成功加入");
                        mSwitchButton1.setChecked(true);
                    } else {
                        push_button.setText("允许符合协作组类型的老师直接加入，无需审核");
                        mSwitchButton1.setChecked(false);
                    }

                    ynLocked.setVisibility(View.GONE);
                    mSwitchButton1.setVisibility(View.VISIBLE);
                    ry_classNickName.setEnabled(true);
                } else {
                    ynLocked.setVisibility(View.VISIBLE);
                    if (dataBean.ynAudited == 1) {
                        push_button.setText("组长手动添加至协作组无需审核；组员手动添加、通过邀请码或列表申请加入协作组的，组长会收到审核消息；审核通过后方能成功加入");
                        ynLocked.setText("已开启");
                    } else {
                        push_button.setText("允许符合协作组类型的老师直接加入，无需审核");
                        ynLocked.setText("未开启");
                    }
                    mSwitchButton1.setVisibility(View.GONE);
                    ry_classNickName.setEnabled(false);
                    findViewById(R.id.iv_back_right_deadline).setVisibility(View.GONE);
                    findViewById(R.id.iv_back_right_classLogo).setVisibility(View.GONE);
                }
            }
        }

    }


    /**
     * Must run after initView: the views have to be found first, and attaching the switch listener
     * any earlier would make the setChecked call in initView post an update.
     */
    public void listener() {
        mLeftView.setOnClickListener(this);
        ry_classNickName.setOnClickListener(this);
        classLogo.setOnClickListener(this);
        mSwitchButton1.setOnCheckedChangeListener(this);
    }


    /**
     * Handles the three clickable views. A click on the logo opens the photo dialog for managers,
     * and for other members it only previews the current logo.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_default_left:
                //左返回
                finish();
                break;
            case R.id.ry_classNickName:
                //班级昵称
                Intent intent = new Intent(this, CooperationNickNameActivity.class);
                // Passes an empty name instead of the placeholder so that the edit screen starts
                // blank.
                intent.putExtra("classNickName", classNickName.getText().toString().trim().equals("未设置") ? "" : classNickName.getText().toString().trim());
                intent.putExtra("groupId", groupId);
                startActivity(intent);
                break;
            case R.id.classLogo:
                // Managers get a dialog offering three actions: take a photo, choose from the
                // album, or view the current image full size.
                if (isManager || isAssistantManager) {
                    PhotoDialog photoDialog = new PhotoDialog();
                    PhotoDialog mPhotoDialog = PhotoDialog.newInstance();
                    mPhotoDialog.show(getFragmentManager(), "AddClassDialog");
                    // RxPermissions emits one combined Boolean for storage and camera; the camera
                    // opens only when it is true, and a denial shows a toast instead.
                    mPhotoDialog.setOnClickTakeListener(() ->
                            rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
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
                                    }));

                    // Single-image gallery pick with a 1:1 crop and compression done by the
                    // picker. Its result arrives in onActivityResult as request 910, already
                    // cropped, so it skips startCrop.
                    mPhotoDialog.setOnClickalbumListener(() -> PictureSelector.create(CooperationInfoActivity.this)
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

                    // Previews only a locally chosen image; with currentPath empty the action does
                    // nothing.
                    mPhotoDialog.setOnClickbigpictureListener(() -> {
                        if (!TextUtils.isEmpty(currentPath)) {
                            List<LocalMedia> selectPhotoBeans = new ArrayList<>();
                            LocalMedia media = new LocalMedia();
                            media.setPath(currentPath);
                            media.setPictureType("image");
                            selectPhotoBeans.add(media);
                            PictureSelector.create(CooperationInfoActivity.this)
                                    .themeStyle(R.style.picture_QQ_style)
                                    .compress(true)
                                    .minimumCompressSize(100)
                                    .openExternalPreview(0, selectPhotoBeans);
                        }
                    });
                } else {
                    // Non-managers can only preview, and only after currentPath has been set on
                    // this screen.
                    if (!TextUtils.isEmpty(currentPath)) {
                        List<LocalMedia> selectPhotoBeans = new ArrayList<>();
                        LocalMedia media = new LocalMedia();
                        media.setPath(currentPath);
                        media.setPictureType("image");
                        selectPhotoBeans.add(media);
                        PictureSelector.create(CooperationInfoActivity.this)
                                .themeStyle(R.style.picture_QQ_style)
                                .compress(true)
                                .minimumCompressSize(100)
                                .openExternalPreview(0, selectPhotoBeans);
                    }

                }
                break;
            default:
                break;
        }
    }

    /**
     * 拍照
     */
    final void onTakePhoto() {

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
            // 创建临时文件
            File cameraFile = PictureFileUtils.createCameraFile(CooperationInfoActivity.this, PictureConfig.TYPE_IMAGE,
                    "", null);
            // Stored before the camera starts because the result intent does not carry the path,
            // and onSaveInstanceState keeps it across recreation.
            cameraPath = cameraFile.getAbsolutePath();
            Uri imageUri = parUri(cameraFile);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(cameraIntent, 909);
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
        } else {// 7.0以下
            imageUri = Uri.fromFile(cameraFile);
        }
        return imageUri;
    }

    /**
     * Dispatches by request code, but only for RESULT_OK. UCrop.RESULT_ERROR shows the crop error
     * as a toast, and any other result, such as a cancel, is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // UCrop returns with REQUEST_CROP. The camera path is 909, then startCrop, then
                // REQUEST_CROP, then compress, upload and the logo update. The gallery (910) crops
                // inside the picker and skips this step.
                case UCrop.REQUEST_CROP:
                    final Uri resultUri = UCrop.getOutput(data);
                    if (resultUri == null) {
                        return;
                    }
                    // From here on, this cropped file is the current logo for the preview actions.
                    currentPath = resultUri.getPath();
                    // The loading dialog is closed in the compress error handler, the object key
                    // failure handler or, after upload, by getCoopGroupUpdate's callbacks.
                    showLoadingDialog();
                    List<LocalMedia> localPhotos = new ArrayList<>();
                    LocalMedia media = new LocalMedia();
                    media.setPath(currentPath);
                    localPhotos.add(media);

                    Luban.with(this)
                            .loadLocalMedia(localPhotos)
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(List<LocalMedia> list) {
                                    UploadAliyunManager.getManager().
                                            uploadToAliyun(CooperationInfoActivity.this, "user",
                                                    true, localPhotos,
                                                    4096);
                                    RequestOptions options = new RequestOptions()
                                            .placeholder(R.mipmap.icon_default)
                                            .error(R.mipmap.icon_default);
                                    Glide.with(CooperationInfoActivity.this)
                                            .load(resultUri)
                                            .apply(options)
                                            .into(classLogo);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    dismissDialog();
                                    ToastManager.showMsg(CooperationInfoActivity.this, e.getMessage());
                                }
                            }).launch();
                    break;
                // The picker runs in single mode, so index 0 is the one chosen image. Its
                // compressed path is used both for the preview and for display.
                case 910:
                    selectList = PictureSelector.obtainMultipleResult(data);
                    currentPath = selectList.get(0).getCompressPath();
                    showLoadingDialog();

                    UploadAliyunManager.getManager().uploadToAliyun(CooperationInfoActivity.this,
                            "user", true, selectList,
                            4096);
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.mipmap.icon_default)
                            .error(R.mipmap.icon_default);

                    Glide.with(CooperationInfoActivity.this)
                            .load(currentPath)
                            .apply(options)
                            .into(classLogo);
                    break;
                // The camera result carries no image data; the photo is read back from cameraPath,
                // which is why that field survives recreation.
                case 909:
                    startCrop(cameraPath);
                    break;
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            Throwable e = (Throwable) data.getSerializableExtra("com.lanvonix.shangxueyuan_xicheng.Error");
            ToastManager.showMsg(this, e.getMessage());
        }


    }


    /**
     * 阿里传上去的回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UploadEvent uploadEvent) {
        if (uploadEvent.status == 4096) {
            List<String> pathList = new ArrayList<>();
            pathList.add(uploadEvent.list.get(0));
            UploadAliyunManager.getManager().getObjectKeysToUrls(CooperationInfoActivity.this, "user", true, pathList,
                    new DealCallBack<List<String>>() {
                        @Override
                        public void onFailure(String msg) {
                            dismissDialog();
                            ToastManager.showMsg(CooperationInfoActivity.this, msg);
                        }

                        @Override
                        public void onSuccess(List<String> data) {
                            objectKey = data.get(0);
                            getCoopGroupUpdate(2);
                        }
                    });
        }
    }


    /**
     * Opens UCrop on the camera file with a fixed 1:1 ratio, matching the gallery crop. Free-style
     * cropping is off and the crop frame cannot be dragged. Only scale and rotate gestures are
     * allowed, and the bottom controls are hidden.
     */
    protected void startCrop(String path) {
        UCrop.Options options = new UCrop.Options();
        int toolbarColor = AttrsUtils.getTypeValueColor(this, R.attr.picture_crop_toolbar_bg);
        int toolbarWidgetColor = AttrsUtils.getTypeValueColor(this, R.attr.picture_crop_status_color);
        int titleColor = AttrsUtils.getTypeValueColor(this, R.attr.picture_crop_title_color);
        options.setToolbarColor(toolbarColor);
        options.setStatusBarColor(toolbarWidgetColor);
        options.setToolbarWidgetColor(titleColor);
        options.setCircleDimmedLayer(false);
        options.setShowCropFrame(true);
        options.setShowCropGrid(true);
        options.setDragFrameEnabled(false);
        options.setScaleEnabled(true);
        options.setRotateEnabled(true);
        options.setHideBottomControls(true);
        options.setFreeStyleCropEnabled(false);
        boolean isHttp = PictureMimeType.isHttp(path);
        String mineType = PictureMimeType.getLastImgType(path);
        // Handles both a remote path and a local file path, since isHttp decides whether to parse
        // the string or wrap it in a file Uri.
        Uri uri = isHttp ? Uri.parse(path) : Uri.fromFile(new File(path));
        // The crop output goes to the picture disk cache dir under a name made from the current
        // time in milliseconds followed by the image type taken from the source path, so each crop
        // writes a new file.
        UCrop.of(uri, Uri.fromFile(new File(PictureFileUtils.getDiskCacheDir(this), System.currentTimeMillis() + mineType)))
                .withAspectRatio(1, 1)
                .withOptions(options)
                .start(this);
    }

    //更新协作组信息
    private void getCoopGroupUpdate(int type) {
        showLoadingDialog();
        String url = UrlConstant.getUrl("/user-hub/coopGroup/update");

        JSONObject jsonObject = new JSONObject();//创建Json对象
        // If building the JSON fails, the stack trace is printed and the request is still sent
        // with whatever fields were added before the failure.
        try {
            jsonObject.put("groupId", groupId);
            if (type == 2) {
                // The name is sent from the label, empty for the placeholder, so a logo update
                // also resends it.
                String groupName = classNickName.getText().toString().trim();
                jsonObject.put("groupName", "未设置".equals(groupName) ? "" : groupName);
                jsonObject.put("logo", objectKey);
            } else {
                jsonObject.put("ynAudited", type);
            }
            //ynAudited 是否需要审核加入 0=否， 1=是
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is sent as a JSON string. The request is tagged with the base activity's
        // requestTag.
        PostRequest<String> stringPostRequest = HttpUtils.post(url).upString(jsonObject.toString(), HttpParams.MEDIA_TYPE_JSON).tag(this.requestTag);
        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String response) {
                dismissDialog();
                RxBus.getDefault().post(new RefreshCooperationUpdata());
            }

            @Override
            public void onError(Exception exception, String code, String msg) {
                dismissDialog();
                ToastManager.showMsg(CooperationInfoActivity.this, msg);
            }
        });
    }


    /**
     * Reads the switch's own state rather than the isChecked argument; the two agree because this
     * listener is attached only to mSwitchButton1. Each flip sends an update at once, with no
     * debounce, so quick toggling sends one request per change.
     */
    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        if (mSwitchButton1.isChecked()) {
            push_button.setText("组长手动添加至协作组无需审核；组员手动添加、通过邀请码或列表申请加入协作组的，组长会收到审核消息；审核通过后方能成功加入");
            getCoopGroupUpdate(1); //1:打开  0：关闭
        } else {
            getCoopGroupUpdate(0);
            push_button.setText("允许符合协作组类型的老师直接加入，无需审核");
        }
    }


    /**
     * Updates the name label only when the event carries a non-null NickName, and an empty name
     * shows the placeholder. This activity receives its own post from getCoopGroupUpdate, and that
     * event leaves the label alone unless its NickName is non-null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshCooperationUpdata refreshCooperationUpdata) {
        if (refreshCooperationUpdata != null) {
            if (refreshCooperationUpdata.NickName != null) {
                classNickName.setText(TextUtils.isEmpty(refreshCooperationUpdata.NickName) ? "未设置" : refreshCooperationUpdata.NickName);
            }
        }

    }

    /**
     * Unregisters from RxBus, the pair of the register call in onCreate, so that a finished
     * activity no longer receives upload or refresh events.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }
}
