/*
 * Collects a lesson-observation review (a star rating per evaluation item, up to three highlight
 * labels, a required strengths text, an optional suggestions text and up to nine image
 * attachments) and passes it to the presenter for submission. onCreate hands the intent's id to
 * the presenter and asks it for data, which comes back through showEvaluationData and
 * showLabelData to build the rating rows and labels. Attachments come from the material library,
 * the gallery or the camera. Each pick is tagged with its source's request-code string, so picking
 * again from the same source replaces that source's earlier picks. Gallery and camera images go to
 * the upload manager with status 4096, and onEvent adds them once an UploadEvent with that status
 * arrives. Library items are added directly. Every path ends in setImageData, which enforces the
 * count cap.
 */
package com.lanvonix.shangxueyuan.business.attend_class.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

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
import com.luck.picture.lib.tools.PictureFileUtils;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.OnItemClickListener;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;
import com.lanvonix.lib.yx_basic_library.util.logger.YXLogger;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.abeijing.customviews.dialog.CustomBottomDialog;
import com.lanvonix.shangxueyuan.bean.DictBean;
import com.lanvonix.shangxueyuan.business.active_step.util.MaterialSelectUtil;
import com.lanvonix.shangxueyuan.business.attend_class.adapter.AttendClassAdjunctListAdapter;
import com.lanvonix.shangxueyuan.business.attend_class.bean.AttendClassMySubmitBean;
import com.lanvonix.shangxueyuan.business.attend_class.interfaces.AttendClassMyContract;
import com.lanvonix.shangxueyuan.business.attend_class.presenter.AttendClassMyPresenter;
import com.lanvonix.shangxueyuan.business.releasenotice.event.UploadEvent;
import com.lanvonix.shangxueyuan.common.bean.MaterialBean;
import com.lanvonix.shangxueyuan.component.material_library.activity.MaterialLibraryActivity;
import com.lanvonix.shangxueyuan.component.material_library.entity.MaterialConfigEntity;
import com.lanvonix.shangxueyuan.component.material_library.util.MaterialTabListDataUtil;
import com.lanvonix.shangxueyuan.customerviews.LabelsView;
import com.lanvonix.shangxueyuan.http.callback.DealCallBack;
import com.lanvonix.shangxueyuan.logic.UploadAliyunManager;
import com.lanvonix.shangxueyuan.util.NoFastClickUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 听课评价：评分、亮点、优点、建议及附件提交
 */
@YXCreatePresenter(presenter = AttendClassMyPresenter.class)
public class AttendClassMyActivity extends YXBaseMvpActivity implements AttendClassMyContract.IView {

    /**
     * Not assigned anywhere in this class, yet onCreate calls initParams and requestData on it
     * right after super.onCreate, so it must be populated by then.
     */
    @YXPresenterVariable
    AttendClassMyContract.IPresenter mPresenter;
    /**
     * None of these views is assigned in this class. initView, the text watchers and clickSubmit
     * dereference them directly, so they must be non-null by the time initView runs.
     */
    Toolbar          mToolbar;
    TextView         mMeritNumberView;
    EditText         mMeritView;
    TextView         mRecommendationNumberView;
    EditText         mRecommendationView;
    RecyclerView     mAdjunctListView;
    TextView         mSelectAdjunctView;
    LabelsView       mLabelsView;
    LinearLayout     mEvaluationView;

    /**
     * Same value as the literal request code used by invoke; the caller gets result code 200 back
     * after a successful submit.
     */
    public static final int CODE_REQUEST     = 1001;
    /**
     * Only drives the counter text and a warning toast; the watchers never truncate longer input.
     */
    public static final int MAX_INPUT_NUMBER = 500;

    /**
     * Attachment tags equal to the request codes of their source: "10001" marks material-library
     * picks and "910" marks gallery picks, so onActivityResult can remove one source's earlier
     * picks without touching the others.
     */
    private static final String STRING_REQUEST_SELECT_MATERIAL_CODE = String.valueOf(10001);
    private static final String STRING_CHOOSE_PICTURE_REQUEST       = String.valueOf(910);

    /**
     * Created once in onCreate and reused by the camera option to request storage and camera
     * permissions.
     */
    private RxPermissions rxPermissions;
    /**
     * Absolute path of the file the camera app writes to. It is saved and restored with the
     * instance state so the camera result can still find the file if the activity is recreated
     * while the camera is open.
     */
    private String cameraPath;

    /**
     * Refreshed through updateData with mImageLists after every change to the attachment list.
     */
    private AttendClassAdjunctListAdapter mAdjunctListAdapter;//附件列表


    //优点
    private TextWatcher mMeritTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Recomputed on every edit. The toast fires whenever the length is 500 or more, e.g.
            // at exactly 500 or when deleting from 501 down to 500, and the counter reads like
            // "500/500".
            int length = s.length();
            int diff   = MAX_INPUT_NUMBER - length;
            if (diff <= 0) {
                YXToastUtil.showToast("内容不能超过" + MAX_INPUT_NUMBER + "字");
            }
            mMeritNumberView.setText(length + "/" + MAX_INPUT_NUMBER);
        }
    };
    //建议
    private TextWatcher mRecommendationTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Same counting rule as the strengths watcher, applied to the suggestions field.
            int length = s.length();
            int diff   = MAX_INPUT_NUMBER - length;
            if (diff <= 0) {
                YXToastUtil.showToast("内容不能超过" + MAX_INPUT_NUMBER + "字");
            }
            mRecommendationNumberView.setText(length + "/" + MAX_INPUT_NUMBER);
        }
    };

    public static void invoke(FragmentActivity activity, String id) {
        Intent intent = new Intent(activity, AttendClassMyActivity.class);
        intent.putExtra("id", id);
        // Started for a result so the caller can detect a successful submission, which finishes
        // this screen with result code 200.
        activity.startActivityForResult(intent, 1001);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before anything else so a camera result delivered after recreation still has
        // the file path.
        if (savedInstanceState != null) {
            cameraPath = savedInstanceState.getString("cameraPath");
        }
        setContentView(R.layout.activity_attend_class_my);
        ButterKnife.bind(this);
        // Registration lets onEvent receive upload results; onDestroy unregisters to stop delivery
        // to a destroyed activity.
        RxBus.getDefault().register(this);
        initView();

        // The view caps selection at three. The listener below only adds a hint when a fourth
        // label is tapped.
        mLabelsView.setMaxSelect(3);
        mLabelsView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                // True only when three labels are already chosen and the tapped label is not one
                // of them, i.e. an attempt to add a fourth.
                if (mLabelsView.getSelectLabelDatas().size() == 3 && !mLabelsView.getSelectLabelDatas().contains(data)) {
                    YXToastUtil.showToast("最多可以选3个哦！");
                }
            }
        });

        rxPermissions = new RxPermissions(this);

        // The id must reach the presenter before requestData, which fills the rating rows and
        // labels.
        String id=getIntent().getStringExtra("id");
        mPresenter.initParams(id);
        mPresenter.requestData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the pending camera file path across process or configuration recreation.
        outState.putString("cameraPath", cameraPath);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no upload event reaches the activity while it is
        // being torn down.
        RxBus.getDefault().unregister(this);

        mMeritView.removeTextChangedListener(mMeritTextWatcher);
        mRecommendationView.removeTextChangedListener(mRecommendationTextWatcher);

        super.onDestroy();
    }

    private void initView() {
        setSupportActionBar(mToolbar);
        // The toolbar's back arrow closes the screen without submitting.
        mToolbar.setNavigationOnClickListener(v -> finish());

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setHomeAsUpIndicator(R.drawable.selector_back_up_black);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowTitleEnabled(false);
        }

        // Underlines the "select attachment" text so it reads as a link.
        mSelectAdjunctView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        mAdjunctListView.setLayoutManager(new LinearLayoutManager(this));
        // mImageLists is initialized at field declaration, so it is already non-null here even
        // though it is declared further down.
        mAdjunctListAdapter = new AttendClassAdjunctListAdapter(mImageLists);
        mAdjunctListView.setAdapter(mAdjunctListAdapter);

        mMeritView.addTextChangedListener(mMeritTextWatcher);
        mRecommendationView.addTextChangedListener(mRecommendationTextWatcher);
    }


    @Override
    public void showEvaluationData(List<DictBean> evaluationList) {
        // A null or empty list leaves any existing rows untouched. Otherwise all rows are rebuilt,
        // one per item.
        if(evaluationList!=null&&!evaluationList.isEmpty()){
            mEvaluationView.removeAllViews();
            for (DictBean bean:evaluationList) {
                View evaluationItem = getLayoutInflater().inflate(R.layout.item_lesson_evaluation, mEvaluationView, false);
                TextView  evaluationName =  evaluationItem.findViewById(R.id.tv_evaluation);
                RatingBar ratingBar      =  evaluationItem.findViewById(R.id.rb_valuation);
                TextView  score          =  evaluationItem.findViewById(R.id.tv_score);

                evaluationName.setText(bean.getValue());
                // The item key is stored as an Integer on the rating bar for clickSubmit to read
                // back as the rate id. A non-numeric key throws NumberFormatException here.
                ratingBar.setTag(Integer.valueOf(bean.getKey()));
                ratingBar.setOnRatingBarChangeListener((ratingBar1, rating, fromUser) -> {
                    // A cleared rating hides the score; otherwise it shows the float value, e.g.
                    // 3.5 appears as "3.5".
                    if(rating<=0){
                        score.setVisibility(View.GONE);
                    }else{
                        score.setVisibility(View.VISIBLE);
                        score.setText(String.valueOf(rating));
                    }
                });
                mEvaluationView.addView(evaluationItem);
            }
        }
    }

    @Override
    public void showLabelData(List<DictBean> lableList) {
        if(lableList!=null&&!lableList.isEmpty()){
            // Labels show each item's value, and the selected data returned later are the DictBean
            // objects themselves.
            mLabelsView.setLabels(lableList, (label, position, data) -> data.getValue());
        }
    }

    /**
     * 点击选择附件
     */
    void clickSelectAdjunct() {
        doSelectPic();
    }

    /**
     * 点击提交
     */
    void clickSubmit() {
        // Ignores rapid repeat taps so one review is not submitted twice.
        if (NoFastClickUtils.isFastDoubleClick()) {
            return;
        }

        //评价
        int childCount = mEvaluationView.getChildCount();
        // No rating rows means the evaluation data never arrived or was empty, so there is nothing
        // to rate.
        if(childCount<=0){
            YXToastUtil.showToast("评分为必填项，不能为空");
            return;
        }
        List<DictBean> selectLabelDatas = mLabelsView.getSelectLabelDatas();
        if(selectLabelDatas.isEmpty()){
            YXToastUtil.showToast("亮点为必填项，不能为空");
            return;
        }
        String advantage= mMeritView.getText().toString();
        // TextUtils.isEmpty only checks for null or zero length, so whitespace-only text passes.
        if(TextUtils.isEmpty(advantage)){
            YXToastUtil.showToast("优点为必填项，不能为空");
            return;
        }

        List<AttendClassMySubmitBean.EvaluationListBean> evaluationList=new ArrayList<>();
        // Every row must be rated. The first zero rating aborts the whole submit, and nothing is
        // sent.
        for(int i=0;i<childCount;i++){
            View view=mEvaluationView.getChildAt(i);
            RatingBar   ratingBar = view.findViewById(R.id.rb_valuation);
            float rating     = ratingBar.getRating();
            if(rating==0){
                YXToastUtil.showToast("评分为必填项，不能为空");
                return;
            }

            AttendClassMySubmitBean.EvaluationListBean bean=new AttendClassMySubmitBean.EvaluationListBean();
            // Reads back the Integer tag set in showEvaluationData; the cast relies on that tag
            // being present.
            bean.setRateId((Integer) ratingBar.getTag());
            // Half-star ratings are truncated, e.g. 3.5 is sent as 3 and 0.5 could not reach here
            // because zero was rejected above.
            bean.setRate((int)rating);
            evaluationList.add(bean);
        }

        List<Integer> labelList=new ArrayList<>();
        for(DictBean bean:selectLabelDatas){
            // Label keys are parsed to integers the same way as rating keys.
            labelList.add(Integer.valueOf(bean.getKey()));
        }

        AttendClassMySubmitBean bean=new AttendClassMySubmitBean();
        bean.setEvaluationList(evaluationList);
        bean.setLabelList(labelList);
        bean.setAdvantage(advantage);
        // Suggestions are optional and may be sent as an empty string.
        bean.setRecommendation(mRecommendationView.getText().toString());

        // Files are set only when attachments exist; otherwise the bean's files field is left as
        // constructed.
        if(!mImageLists.isEmpty()){
            List<AttendClassMySubmitBean.FilesBean> files=new ArrayList<>();
            for(int i=0;i<mImageLists.size();i++){
                LocalMedia localMedia = mImageLists.get(i);
                AttendClassMySubmitBean.FilesBean fileBean=new AttendClassMySubmitBean.FilesBean();
                // Only each attachment's URL is sent, not its local path.
                fileBean.setUrl(localMedia.getUrl());
                files.add(fileBean);
            }
            bean.setFiles(files);
        }

        // Dismissed by showSubmitData once the presenter reports the outcome.
        showLoadingDialog();
        mPresenter.submitData(bean);
    }

    @Override
    public void showSubmitData(boolean isSuccess) {
        // On failure only the dialog is closed, leaving the form filled in so the user can submit
        // again.
        dismissDialog();
        if(isSuccess){
            // Uses 200 rather than RESULT_OK, so the caller must check for 200.
            setResult(200);
            finish();
        }
    }

    /**
     * checkOverMaxCount compares against a literal 9 rather than this field.
     */
    private int maxSelectPicCount = 9;
    private List<LocalMedia> mImageLists = new ArrayList<>();



    //附件选择相关

    private void doSelectPic() {//附件选择
        // Captured when the dialog opens and used to size the remaining slots for library and
        // gallery picks, e.g. 4 attachments leave 5.
        int picCount = mImageLists.size();
        if (picCount >= maxSelectPicCount) {
            YXToastUtil.showToast("最多只能添加" + maxSelectPicCount + "个附件");
            return;
        }

        ArrayList<String> dataList = new ArrayList<>();
        // The option order must match the switch positions: 0 is the library, 1 the gallery and 2
        // the camera.
        dataList.addAll(Arrays.asList(new String[]{"从素材库选取", "从相册选取", "相机"}));

        CustomBottomDialog dialog = CustomBottomDialog.newInstance(dataList, true);
        dialog.show(getSupportFragmentManager(), "selectDialog");
        dialog.setOnItemClickListener((OnItemClickListener<String>) (view, data, position) -> {
            switch (position) {
                case 0:
                    List<MaterialBean> materialBeans = new ArrayList<>();
                    // Earlier library picks are converted back to image materials so the library
                    // opens with them preselected.
                    if(!mImageLists.isEmpty()){
                        for (LocalMedia localMedia : mImageLists) {
                            if (STRING_REQUEST_SELECT_MATERIAL_CODE.equals(localMedia.getTag())) {
                                MaterialBean productLibBean = MaterialTabListDataUtil.localMediaToMaterial(localMedia);
                                productLibBean.setMaterialType("img");
                                materialBeans.add(productLibBean);
                            }
                        }
                    }

                    MaterialConfigEntity config = new MaterialConfigEntity();
                    config.setMaxSelectSize(maxSelectPicCount - picCount);
                    // Request code 10001 matches the library case in onActivityResult and the
                    // library tag value.
                    MaterialLibraryActivity.invokeForResult(10001, AttendClassMyActivity.this, MaterialTabListDataUtil.getImgTabList(materialBeans), config);
                    break;
                case 1:
                    // 相册
                    List<LocalMedia> galleryMedias = new ArrayList<>();
                    // Earlier gallery picks are passed as the preselection, so the picker's result
                    // can contain them again.
                    for (LocalMedia localMedia : mImageLists) {
                        if (STRING_CHOOSE_PICTURE_REQUEST.equals(localMedia.getTag())) {
                            galleryMedias.add(localMedia);
                        }
                    }
                    // Opens the picker for images only, with multiple selection, at least one and
                    // at most the remaining slots, compression on and no camera tile. The result
                    // arrives with request code 910.
                    PictureSelector.create(AttendClassMyActivity.this)
                            .openGallery(PictureMimeType.ofImage())
                            .theme(R.style.picture_QQ_style)
                            .maxSelectNum(maxSelectPicCount - picCount)
                            .minSelectNum(1)
                            .imageSpanCount(4)
                            .selectionMode(PictureConfig.MULTIPLE)
                            .previewImage(true)
                            .compress(true)
                            .isCamera(false)
                            .isZoomAnim(true)
                            .synOrAsy(true)
                            .minimumCompressSize(100)
                            .selectionMedia(galleryMedias)
                            .forResult(910);
                    break;
                case 2:
                    // The storage and camera permissions are requested together. onNext receives
                    // one combined result, and only a grant leads to onTakePhoto.
                    rxPermissions
                            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                            .subscribe(new Observer<Boolean>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(Boolean granted) {
                                    if (granted) {// 到这里就是有权限了。
                                        onTakePhoto();
                                    } else {
                                        YXToastUtil.showToast(getString(R.string.picture_camera));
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
     * Does nothing when no app can handle image capture. cameraPath is set before launching so the
     * result for request code 909 can locate the photo.
     */
    final void onTakePhoto() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 判断是否有相机。
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // 创建存储图片的文件
            Uri imgUri;
            File photoFile = PictureFileUtils.createCameraFile(this, 1, "", null);
            cameraPath = photoFile.getAbsolutePath();
            imgUri = parUri(photoFile);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
            startActivityForResult(takePictureIntent, 909);
        }
    }

    private Uri parUri(File photoFile) {
        Uri imgUri;
        String authority = getPackageName() + ".provider";
        // Above API 23 a content URI from FileProvider is used, and its authority, package name
        // plus ".provider", must match a provider declared in the manifest. Older versions pass a
        // plain file URI.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            //通过FileProvider创建一个content类型的Uri
            imgUri = FileProvider.getUriForFile(this, authority, photoFile);
        } else {
            imgUri = Uri.fromFile(photoFile);
        }
        return imgUri;
    }

    /**
     * Delivered on the main thread, so the views and the attachment list can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UploadEvent event) {
        switch (event.status) {
            // 4096 is the status that uploadPic passes to the upload manager. The uploaded items
            // get their object keys resolved before being added to the list.
            case 4096:
                List<LocalMedia> list = event.getmLocalMediaList();
                UploadAliyunManager.getManager().getObjectKeysToLocalMedia(this, "activity", true, list, new DealCallBack<List<LocalMedia>>() {
                    @Override
                    public void onSuccess(List<LocalMedia> data) {
                        setImageData(data);
                        dismissDialog();
                    }

                    @Override
                    public void onFailure(String msg) {
                        // Passing null adds nothing; it only refreshes the adapter with the
                        // current list.
                        setImageData(null);
                        dismissDialog();
                        YXToastUtil.showToast("添加附件失败，请重试");
                    }
                });
                break;
            // 4104 is handled as an upload failure; any other status is ignored.
            case 4104:
                setImageData(null);
                dismissDialog();
                YXToastUtil.showToast("添加附件失败，请重试");
                break;
        }
    }

    /**
     * Adds nothing itself; the items join mImageLists only when onEvent handles the 4096 result.
     */
    private void uploadPic(final List<LocalMedia> list) {
        // The cap is checked before uploading, so a batch that would exceed it is never uploaded.
        // A null or empty batch just refreshes the list, which also shows any removals already
        // made.
        int size = checkOverMaxCount(list);
        if (size <= 0) {
            if (mAdjunctListAdapter != null) {
                mAdjunctListAdapter.updateData(mImageLists);
            }
            return;
        }
        showLoadingDialog();
        UploadAliyunManager.getManager().uploadToAliyunWithFileInfo(this, "activity", true, list, 4096);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns before the removal steps below, so earlier attachments stay in
        // place.
        if (resultCode != RESULT_OK) {
            return;
        }
        List<LocalMedia> selects;
        switch (requestCode) {
            case 910:
                //先移除上次从相册选取的图片
                if (!mImageLists.isEmpty()) {
                    // The gallery picker is seeded with the earlier gallery picks, so its result
                    // can include them. Dropping them first avoids holding two copies.
                    Iterator<LocalMedia> it = mImageLists.iterator();
                    while (it.hasNext()) {
                        LocalMedia next = it.next();
                        if (STRING_CHOOSE_PICTURE_REQUEST.equals(next.getTag())) {
                            it.remove();
                        }
                    }
                }
                // 图片选择结果回调
                selects = PictureSelector.obtainMultipleResult(data);
                // Each new gallery pick gets the gallery tag. Example: 2 library items plus 3
                // gallery items, and the user now keeps 3 and adds 1. The old 3 are removed,
                // leaving 2, then 4 tagged results are uploaded, and the check sees 2 + 4 = 6.
                if (selects != null && !selects.isEmpty()) {
                    for (LocalMedia select : selects) {
                        select.setTag(STRING_CHOOSE_PICTURE_REQUEST);
                    }
                }
                uploadPic(selects);
                break;
            // Camera photos get no tag, so later picks from the library or gallery never remove
            // them, and each photo adds one more attachment.
            case 909://相机返回数据
                // 开启压缩工具
                List<LocalMedia> cameraLocalMedias = new ArrayList<>();
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(cameraPath);
                cameraLocalMedias.add(localMedia);
                Luban.with(AttendClassMyActivity.this)
                        .loadLocalMedia(cameraLocalMedias)
                        .ignoreBy(100)
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(List<LocalMedia> list) {
                                // 压缩完成回调
                                if (list != null && !list.isEmpty()) {
                                    uploadPic(list);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                YXLogger.e(e);
                                // If compression fails, the uncompressed original is uploaded
                                // instead.
                                uploadPic(cameraLocalMedias);
                            }
                        }).launch();
                break;
            case 10001://素材库返回数据
                //先移除上次从素材库选取的图片
                if (!mImageLists.isEmpty()) {
                    Iterator<LocalMedia> it = mImageLists.iterator();
                    while (it.hasNext()) {
                        LocalMedia next = it.next();
                        if (STRING_REQUEST_SELECT_MATERIAL_CODE.equals(next.getTag())) {
                            it.remove();
                        }
                    }
                }
                // Library items are converted and added directly with no upload step.
                ArrayList<MaterialBean> list = (ArrayList<MaterialBean>) data.getSerializableExtra("SELECTED_LIST");
                if (list != null && !list.isEmpty()) {
                    List<LocalMedia> localMediaList = new ArrayList<>();
                    LocalMedia        select        ;
                    for (MaterialBean value : list) {
                        select = MaterialSelectUtil.materialToLocalMedia(value);
                        select.setTag(STRING_REQUEST_SELECT_MATERIAL_CODE);
                        localMediaList.add(select);
                    }
                    setImageData(localMediaList);
                }
                break;
        }
    }

    /**
     * Appends the batch only when checkOverMaxCount returns 1. Both -1 (empty) and 0 (over the
     * cap) just refresh the adapter with the current list.
     */
    private void setImageData(List<LocalMedia> selects) {
        int size = checkOverMaxCount(selects);
        if (size <= 0) {
            if (mAdjunctListAdapter != null) {
                mAdjunctListAdapter.updateData(mImageLists);
            }
            return;
        }
        mImageLists.addAll(selects);
        if (mAdjunctListAdapter != null) {
            mAdjunctListAdapter.updateData(mImageLists);
        }
    }

    /**
     * Returns -1 for a null or empty batch, 0 when the total would pass nine, and 1 otherwise.
     * Example: 6 attachments plus 4 new gives 10, so a toast shows and the whole batch is rejected
     * rather than trimmed.
     */
    private int checkOverMaxCount(List<LocalMedia> selects) {
        if (selects == null || selects.isEmpty()) {
            return -1;
        }
        if (selects.size() + mImageLists.size() > 9) {
            YXToastUtil.showToast("最多只能添加" + maxSelectPicCount + "个附件");
            return 0;
        }
        return 1;
    }


}
