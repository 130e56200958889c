/*
 * Shows an activity's archive of image and video materials in a three-column grid, with a header
 * for the activity briefing and empty states, and lets members add materials from a material
 * library, the phone gallery or the camera. ArchivesPresenter loads, adds and deletes list items
 * and calls back through setData, addMartialListOnsuccess, deleteMartialOnsuccess and
 * setBriefingDetailData. UploadMaterialPresenter performs uploads, and RxBus events report
 * progress onto a bottom bar that the host supplies. The host must call setActivityDetail before
 * lazyInitView, because checkBriefing reads activityDetail there. It must call initBottomView
 * before uploads or visibility changes, since those touch mBottomView. mMaterialList and the
 * remembered click indices are shared between the delete events and their success callbacks.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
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
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.bean.response.BaseResponse;
import com.lanvonix.shangxueyuan.business.active.activity.UploadArchivesDetailActivity;
import com.lanvonix.shangxueyuan.business.active.event.ReUploadEvent;
import com.lanvonix.shangxueyuan.business.active_step.util.MaterialSelectUtil;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.adapter.GridMediaAdapter;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ActArchivesMaterialListBean;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ActDetailBean;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ArchivesAddBean;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.BriefingDetailBean;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.CompressVideoEvent;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.UploadPicInfoBean;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.UploadPicOneEvent;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.UploadVideoStatus;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.dialog.UploadingDialog;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.event.BackEvent;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.event.OnFreshEvent;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.interfaces.ArchivesContract;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.presenter.ArchivesPresenter;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.presenter.UploadMaterialPresenter;
import com.lanvonix.shangxueyuan.business.actmanage.actresouce.activity.CheckBulletinActivity;
import com.lanvonix.shangxueyuan.business.releasetask.adapter.FullyGridLayoutManager;
import com.lanvonix.shangxueyuan.business.releasetask.dialog.ConfirmDialog;
import com.lanvonix.shangxueyuan.business.releasetask.fragment.base.LazyFragment;
import com.lanvonix.shangxueyuan.common.bean.MaterialBean;
import com.lanvonix.shangxueyuan.component.material_library.activity.MaterialLibraryActivity;
import com.lanvonix.shangxueyuan.component.material_library.entity.MaterialConfigEntity;
import com.lanvonix.shangxueyuan.component.material_library.util.MaterialTabListDataUtil;
import com.lanvonix.shangxueyuan.component.video.activity.FullVideoActivity;
import com.lanvonix.shangxueyuan.component.video.bean.VideoBean;
import com.lanvonix.shangxueyuan.customerviews.CommonSelectMaterialDialog;
import com.lanvonix.shangxueyuan.util.TextHintUtil;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ArchivesFragment extends LazyFragment implements View.OnClickListener,ArchivesContract.IView {
    /**
     * ll_no_start, ll_no_archives_data, tv_upload, rl_head, rl_briefing, iv_briefing_flag,
     * ll_no_briefing and tv_nobriefing_hint are looked up inside mHeadView by initHeadView, not in
     * the fragment's root view.
     */
    LinearLayout ll_no_start;
    LinearLayout ll_no_archives_data;
    TextView tv_upload;
    LinearLayout rl_head;
    XRecyclerView xrecyclerview;
    RelativeLayout rl_briefing;
    ImageView iv_briefing_flag;
    LinearLayout ll_no_briefing;
    /**
     * Bottom-bar views, taken by initBottomView from the view the host passes in; they stay null
     * until that call.
     */
    private RelativeLayout rl_upload_onsuccess, rl_upload_fail;
    private ImageView iv_downloading, iv_downloading_fail;
    private ImageView iv_right;
    private TextView tv_downloading_reult, tv_download_fail_result;
    private View mHeadView;
    private GridMediaAdapter mGridMediaAdapter;
    private CommonSelectMaterialDialog mCommonSelectMaterialDialog;
    private RxPermissions rxPermissions;
    /**
     * Absolute path of the file created for the camera to write into; onActivityResult reads it
     * back for request code 909.
     */
    protected String cameraPath;
    /**
     * The list object handed to the adapter. While isHaveAddItem is true, index 0 holds a
     * placeholder whose resource type is 1000, so real materials start at index 1. It is null
     * until the first successful setData.
     */
    private ArrayList<ActArchivesMaterialListBean.Data> mMaterialList;
    private String mCourseId;
    private ActDetailBean.DataBean activityDetail;
    /**
     * Position in mMaterialList of the video last opened. A later EventEntity with what 4 deletes
     * that item, and deleteMartialOnsuccess removes it. The value is -1 until a video is clicked.
     */
    private int mVideoClickIndex = -1;
    /**
     * Set by findDeleteIndex to the image position being deleted; deleteMartialOnsuccess removes
     * that position once the server confirms.
     */
    private int mPicClickIndex = -1;
    /**
     * Created with the fragment, so its Looper is the main thread; show5sBottom posts the delayed
     * hide through it.
     */
    private Handler mHandler = new Handler();
    /**
     * Copied from activityDetail.joined in setActivityDetail. It decides both whether setData
     * inserts the add placeholder and whether index loops start at 1 or 0.
     */
    private boolean isHaveAddItem = true;
    private ArchivesPresenter mArchivesPresenter;
    private UploadingDialog mUploadingDialog;
    private UploadMaterialPresenter mUploadMaterialPresenter;
    private RelativeLayout mBottomView;
    /**
     * Last value given to setMenuVisibility; upload events re-show the bottom bar only while this
     * is true.
     */
    private boolean isVisiable;
    /**
     * True from the start of an upload until it finishes or fails. setMenuVisibility uses it to
     * re-show the bar, and the host can read it through isUploading().
     */
    private boolean isUploading = false;
    public static final String COURSE_ID_KEY
            = "COURSE_ID_KEY";
    TextView tv_nobriefing_hint;
    /**
     * Last briefing response; the rl_briefing click reads its course id, so that click needs a
     * response to have arrived.
     */
    private BriefingDetailBean mBriefingDetailBean;

    /**
     * The course id travels in the arguments Bundle, which Android keeps when it re-creates the
     * fragment; lazyInitView reads it back under COURSE_ID_KEY.
     */
    public static ArchivesFragment getInstance(String courseId) {
        ArchivesFragment fragment = new ArchivesFragment();
        Bundle bundle = new Bundle();
        bundle.putString(COURSE_ID_KEY, courseId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_act_archives_layout;
    }

    /**
     * The order matters here. The header must be inflated before its hint text is set and before
     * initRecyclerview attaches it. mCourseId must be read before the first requests. Type 1000 is
     * the only material type setData stores. checkBriefing then sets the first header state, which
     * a later setBriefingDetailData may replace.
     */
    @Override
    public void lazyInitView(View rootView, Bundle savedInstanceState) {
        initHeadView();
        tv_nobriefing_hint.setText(TextHintUtil.getActiveBriefingHint());
        mCommonSelectMaterialDialog = new CommonSelectMaterialDialog(getActivity());
        mUploadingDialog = new UploadingDialog(getActivity());
        mCourseId = getArguments().getString(COURSE_ID_KEY);
        initRecyclerview();
        mArchivesPresenter = new ArchivesPresenter(this);
        mArchivesPresenter.requestMaterialList(1000, mCourseId);
        mArchivesPresenter.requestBriefingDetail(mCourseId);
        mUploadMaterialPresenter = new UploadMaterialPresenter(this);
        checkBriefing();
        initListener();
    }

    /**
     * Inflated with a null parent so that XRecyclerView can take it as a header view; with no
     * parent, the root's layout_ attributes from the XML are not applied.
     */
    private void initHeadView() {
        mHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.archives_head_layout, null);

        rl_head = mHeadView.findViewById(R.id.rl_head);

        ll_no_briefing = mHeadView.findViewById(R.id.ll_no_briefing);
        tv_nobriefing_hint = mHeadView.findViewById(R.id.tv_nobriefing_hint);

        rl_briefing = mHeadView.findViewById(R.id.rl_briefing);
        iv_briefing_flag = mHeadView.findViewById(R.id.iv_briefing_flag);
        ll_no_start = mHeadView.findViewById(R.id.ll_no_start);
        ll_no_archives_data = mHeadView.findViewById(R.id.ll_no_archives_data);
        tv_upload = mHeadView.findViewById(R.id.tv_upload);
    }

    /**
     * Only processing or ended activities show a header. If hasBriefing is true, it returns and
     * leaves visibility to setBriefingDetailData. Otherwise, participants (self) and managers see
     * the "no briefing" panel, and everyone else gets no header. For example, with status
     * "processing", hasBriefing false and isManager true, rl_head and ll_no_briefing become
     * visible and rl_briefing is hidden. Status "end" with self and isManager both false hides the
     * header.
     */
    private void checkBriefing() {

        //进行中的活动有简报，用户是否参加活动、参加活动用户有简报网络拉取
        if (activityDetail.getStatus().equals("processing") || activityDetail.getStatus().equals("end")) {
            if (activityDetail.hasBriefing) {
                //网络请求简报
                return;
            }else if (activityDetail.self||activityDetail.isManager) {
                rl_head.setVisibility(View.VISIBLE);
                ll_no_briefing.setVisibility(View.VISIBLE);
                rl_briefing.setVisibility(View.GONE);
            }else {
                rl_head.setVisibility(View.GONE);
            }
        }else {
            rl_head.setVisibility(View.GONE);
        }
    }

    /**
     * Sets up a three-column vertical grid with the briefing/empty-state header scrolling above
     * it. Pull-to-refresh is on and load-more is off. onRefresh only clears the no-more state and
     * issues no request; the list is reloaded through ArchivesPresenter calls made elsewhere.
     */
    private void initRecyclerview() {
        mGridMediaAdapter = new GridMediaAdapter(getActivity());
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
        xrecyclerview.setLayoutManager(manager);

        xrecyclerview.setPullRefreshEnabled(true);
        xrecyclerview.setLoadingMoreEnabled(false);
        xrecyclerview.setLoadingMoreProgressStyle(7);
        xrecyclerview.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        xrecyclerview.getDefaultFootView().setLoadingHint("加载中...");
        xrecyclerview.getDefaultFootView().setNoMoreHint("    ");
        xrecyclerview.setLimitNumberToCallLoadMore(1);
        xrecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                xrecyclerview.setNoMore(false);

            }

            @Override
            public void onLoadMore() {

            }

        });
        xrecyclerview.addHeaderView(mHeadView);
        xrecyclerview.setAdapter(mGridMediaAdapter);


        mGridMediaAdapter.notifyDataSetChanged();
    }

    /**
     * The RxPermissions instance that takePhoto asks for permissions through.
     */
    @Override
    protected void initData() {
        rxPermissions = new RxPermissions(getActivity());
    }

    private void initListener() {
        RxBus.getDefault().register(this);

        mCommonSelectMaterialDialog.setOnSelectListener(new CommonSelectMaterialDialog.OnSelectListener() {
            @Override
            public void onSelect(int selectType) {

                switch (selectType) {
                    case CommonSelectMaterialDialog.SharePlatformType.FROM_MATERIAL:
                        // Material library: up to 100 selections, opening on the "img" tab. The
                        // result comes back as request 10001 with a SELECTED_LIST extra.
                        MaterialConfigEntity materialConfigEntity = new MaterialConfigEntity();
                        materialConfigEntity.setMaxSelectSize(100);
                        materialConfigEntity.setSeletedTabKey("img");
                        MaterialLibraryActivity.invokeForResult(10001, ArchivesFragment.this, MaterialTabListDataUtil.getVideoImgTabList(), materialConfigEntity);
                        break;
                    case CommonSelectMaterialDialog.SharePlatformType.FROM_MOBILE_PIC:
                        // Gallery: one to nine items of any media type, compressed above 100 KB,
                        // no camera tile. The result arrives as request 910.
                        PictureSelector.create(ArchivesFragment.this)
                                .openGallery(PictureMimeType.ofAll())
                                .theme(R.style.picture_QQ_style)
                                .maxSelectNum(9)
                                .minSelectNum(1)
                                .imageSpanCount(4)
                                .selectionMode(PictureConfig.MULTIPLE)
                                .previewImage(false)
                                .compress(true)
                                .isCamera(false)
                                .isZoomAnim(true)
                                .synOrAsy(true)
                                .minimumCompressSize(100)
                                .forResult(910);
                        break;
                    case CommonSelectMaterialDialog.SharePlatformType.FROM_CAMERA:
                        //读写权限和拍照权限

                        takePhoto(909);

                        break;
                }
            }
        });

        mGridMediaAdapter.setOnItemClickListener(new GridMediaAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v, ActArchivesMaterialListBean.Data data) {
                // Resource type 1000 marks the add placeholder. It opens the source picker under
                // the same rule as the tv_upload click: the user has joined, and the activity is
                // processing or ended.
                if (data.getResourseType() == 1000) {
                    if (activityDetail.joined && (activityDetail.getStatus().equals("processing") || activityDetail.getStatus().equals("end"))) {
                        mCommonSelectMaterialDialog.show();
                    } else {
                        ToastManager.showMsg("非活动成员、未开始的活动不能添加素材哦~");
                    }

                } else {
                    if (data.getMaterialType().equals("img")) {
                        // Builds a preview list of images only and maps the clicked grid position
                        // to its index in that list. For example, with [add, img A, video B, img
                        // C] and position 3, the loop starts at 1. A gets index 0, B is skipped,
                        // and C gets index 1, so the preview opens on C.
                        ArrayList<LocalMedia> selectList = new ArrayList<>();
                        int total = 0;
                        int previewIndex = -1;
                        // Starting at 1 skips the add placeholder that setData puts at index 0 for
                        // joined users.
                        for (int i = isHaveAddItem ? 1 : 0; i < mMaterialList.size(); i++) {
                            if (mMaterialList.get(i).getMaterialType().equals("img")) {
                                LocalMedia localMedia = new LocalMedia();
                                localMedia.setUrl(mMaterialList.get(i).getMaterialUrl());
                                localMedia.setPath(mMaterialList.get(i).getMaterialUrl());
                                localMedia.setLocalFileName(mMaterialList.get(i).getMaterialFullName());
                                localMedia.setMaterialId(mMaterialList.get(i).getId());
                                localMedia.setSizeAfterUpload(mMaterialList.get(i).getMaterialSize());
                                localMedia.setSelected(true);
                                localMedia.setCanDelete(mMaterialList.get(i).getCanDelete());
                                // Inserting at total is the same as appending, because total
                                // equals the list's current size.
                                selectList.add(total, localMedia);

                                if (position == i) {
                                    previewIndex = total;
                                }

                                total++;
                            }
                        }

                        PictureSelector.create(ArchivesFragment.this.getActivity())
                                .themeStyle(R.style.picture_QQ_style)
                                .compress(true)
                                .minimumCompressSize(100)// 小于100kb的图片不压缩
                                .openExternalPreview(previewIndex, selectList, false, false);

                    } else if (data.getMaterialType().equals("video")) {
                        // Stored so that a later delete event (EventEntity what 4), and its
                        // success callback, know which item to delete and remove.
                        mVideoClickIndex = position;
                        VideoBean videoBean = new VideoBean();
                        videoBean.setContentUrl(data.getMaterialUrl());
                        videoBean.setCoverUrl(data.getSnapshotCover());
                        FullVideoActivity.invoke(getActivity(), videoBean, data.isCanDelete());
                    } else {
                        ToastManager.showMsg("找不该类型资源");
                    }
                }
            }
        });
        tv_upload.setOnClickListener(this);
        rl_briefing.setOnClickListener(this);
    }

    /**
     * Asks for storage and camera permissions. Once granted, and only if some app can handle the
     * capture intent, it creates the target file, keeps its path in cameraPath and passes its Uri
     * in the "output" extra so the camera writes the full picture there. onActivityResult then
     * handles the result under CODE. A refusal shows a toast, and no matching camera app means
     * nothing happens.
     */
    private void takePhoto(int CODE) {
        rxPermissions.request("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.CAMERA")
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean granted) {
                        if (granted) {
                            Intent takePictureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                            if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {

                                File cameraFile = PictureFileUtils.createCameraFile(getContext(),
                                        1,
                                        "", null);
                                cameraPath = cameraFile.getAbsolutePath();
                                Uri imageUri = parUri(cameraFile);

                                takePictureIntent.putExtra("output", imageUri);
                                startActivityForResult(takePictureIntent, CODE);
                            }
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
    }

    private Uri parUri(File cameraFile) {
        Uri imageUri;
        String authority = getContext().getPackageName() + ".provider";
        if (Build.VERSION.SDK_INT > 23) {
            imageUri = FileProvider.getUriForFile(getContext(), authority, cameraFile);
        } else {
            imageUri = Uri.fromFile(cameraFile);
        }
        return imageUri;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 909:
                    // The camera result carries no media list, so the single photo is rebuilt from
                    // cameraPath. It is then uploaded as a one-item image batch, and the bar text
                    // starts at "1/1".
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(cameraPath);
                    ArrayList<LocalMedia> localMedias = new ArrayList<>();
                    localMedias.add(localMedia);

                    UploadPicInfoBean cameraUploadInfo = new UploadPicInfoBean();
                    cameraUploadInfo.setUploadList(localMedias);
                    // The presenter's type, status and info bean are all set before doUpload,
                    // which uploads according to them.
                    mUploadMaterialPresenter.setUploadType(UploadMaterialPresenter.UploadType.UploadImage);
                    mUploadMaterialPresenter.setUploadStatus(UploadMaterialPresenter.UploadStatus.UploadNotStart);
                    mUploadMaterialPresenter.setUploadPicInfoBean(cameraUploadInfo);
                    String oneReuslt = String.format("上传中%d/%d，请稍候", 1, cameraUploadInfo.getUploadList().size());
                    tv_downloading_reult.setText(oneReuslt);
                    mUploadMaterialPresenter.doUpload();
                    isUploading = true;
                    mBottomView.setVisibility(View.VISIBLE);
                    break;
                case 910:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // The first selected item decides the branch. If its picture type contains
                    // "image", the whole selection is uploaded as an image batch; otherwise only
                    // selectList.get(0) is handed to the presenter as a video.
                    if (selectList.get(0).getPictureType().indexOf("image") != -1) {
                        UploadPicInfoBean uploadPicInfoBean = new UploadPicInfoBean();
                        uploadPicInfoBean.setUploadList((ArrayList<LocalMedia>) selectList);
                        mUploadMaterialPresenter.setUploadType(UploadMaterialPresenter.UploadType.UploadImage);
                        mUploadMaterialPresenter.setUploadStatus(UploadMaterialPresenter.UploadStatus.UploadNotStart);
                        mUploadMaterialPresenter.setUploadPicInfoBean(uploadPicInfoBean);
                        String result = String.format("上传中%d/%d，请稍候", 1, uploadPicInfoBean.getUploadList().size());
                        rl_upload_onsuccess.setVisibility(View.VISIBLE);
                        rl_upload_fail.setVisibility(View.GONE);
                        tv_downloading_reult.setText(result);
                        mUploadMaterialPresenter.doUpload();
                    } else {
                        mUploadMaterialPresenter.setUploadType(UploadMaterialPresenter.UploadType.UploadVideo);
                        mUploadMaterialPresenter.setUploadStatus(UploadMaterialPresenter.UploadStatus.UploadNotStart);
                        // For a video, the uploading dialog shows compression progress, fed by
                        // CompressVideoEvent and dismissed at 100.
                        mUploadMaterialPresenter.setUploadVideoInfoBean(selectList.get(0));
                        mUploadMaterialPresenter.doUpload();
                        mUploadingDialog.show();

                    }
                    // Both branches mark an upload as running and show the bottom bar; later RxBus
                    // events update it.
                    isUploading = true;
                    mBottomView.setVisibility(View.VISIBLE);
                    break;
                case 10001:
                    // A missing SELECTED_LIST ends handling here. Otherwise each MaterialBean is
                    // converted to a LocalMedia and sent in one add request, whose success reloads
                    // the list in addMartialListOnsuccess.
                    ArrayList<MaterialBean> list = (ArrayList<MaterialBean>) data.getSerializableExtra("SELECTED_LIST");
                    if (list == null)
                        return;
                    ArrayList<LocalMedia> pictureList = new ArrayList<>();
                    for (MaterialBean materialBean : list) {
                        LocalMedia pickedMedia = MaterialSelectUtil.materialToLocalMedia(materialBean);
                        pickedMedia.setSelected(true);
                        pictureList.add(pickedMedia);
                    }
                    mArchivesPresenter.requestAddMaterialList(mCourseId, pictureList);
                    break;
            }
        }
    }

    /**
     * Each UploadPicOneEvent triggers a recount of progress from the presenter's current success
     * and fail lists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UploadPicOneEvent uploadPicOneEvent) {
        updataPicUploadingInfo();
    }

    /**
     * Progress is success plus fail counted against the batch size. For example, with 5 queued, 3
     * succeeded and 1 failed, 4 is less than 5, so the text reads "4/5". At 4 succeeded and 1
     * failed, the count is complete but not all succeeded, so the fail panel shows "1 failed, 4
     * succeeded". Tapping that panel opens the upload detail page. With all 5 succeeded, the
     * success panel and a toast appear. Both finished cases clear isUploading and hide the bar
     * after five seconds.
     */
    private void updataPicUploadingInfo() {
        int failCount = mUploadMaterialPresenter.getUploadPicInfoBean().getUploadFailList().size();
        int successCount = mUploadMaterialPresenter.getUploadPicInfoBean().getUploadOnsuccessList().size();
        int totalCount = failCount + successCount;
        // The bar is only forced visible while this page is the visible one; setMenuVisibility
        // restores it later if an upload is still running.
        if (isVisiable) {
            mBottomView.setVisibility(View.VISIBLE);
        }

        if (totalCount == mUploadMaterialPresenter.getUploadPicInfoBean().getUploadList().size()) {
            if (totalCount == successCount) {
                rl_upload_onsuccess.setVisibility(View.VISIBLE);
                rl_upload_fail.setVisibility(View.GONE);


                ToastManager.showMsg("上传成功");

                String result = String.format("上传完成，%d/%d", totalCount, totalCount);
                tv_downloading_reult.setText(result);
                Glide.with(ArchivesFragment.this).load(R.mipmap.archives_upload_onsucess).into(iv_downloading);
            } else {
                rl_upload_onsuccess.setVisibility(View.GONE);
                rl_upload_fail.setVisibility(View.VISIBLE);
                // The arrow is shown here because this fail panel leads to a detail page; the
                // video fail panel hides it.
                iv_right.setVisibility(View.VISIBLE);

                String result = String.format("上传完成，%d张失败，%d张成功", failCount, successCount);
                tv_download_fail_result.setText(result);
                Glide.with(ArchivesFragment.this).load(R.mipmap.archives_upload_fail).into(iv_downloading_fail);

                // Replaces any earlier listener on the fail panel, including the video-retry one,
                // so the tap now opens the detail list built by the presenter.
                rl_upload_fail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mBottomView.setVisibility(View.GONE);
                        UploadArchivesDetailActivity.invoke(getActivity(), mUploadMaterialPresenter.toUploadArchivesDetailList());
                    }
                });
            }
            isUploading = false;
            show5sBottom();
        } else {
            String totalResult = String.format("上传中%d/%d，请稍候", (totalCount), mUploadMaterialPresenter.getUploadPicInfoBean().getUploadList().size());
            Glide.with(ArchivesFragment.this).load(R.drawable.down_load_gif).into(iv_downloading);
            tv_downloading_reult.setText(totalResult);
            isUploading = true;
            rl_upload_onsuccess.setVisibility(View.VISIBLE);
            rl_upload_fail.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the bottom bar 5000 ms later on the main thread, whatever state the bar is in by then.
     */
    private void show5sBottom() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mBottomView.setVisibility(View.GONE);
            }
        }, 5000);
    }


    /**
     * Type 1000 re-uploads only the images that failed in the last batch. Type 2000 calls doUpload
     * again with the presenter's current video state; the video fail panel posts this type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReUploadEvent reUploadEvent) {
        if (isVisiable) {
            mBottomView.setVisibility(View.VISIBLE);
        }
        switch (reUploadEvent.getType()) {
            case 1000:
                UploadPicInfoBean uploadPicInfoBean = new UploadPicInfoBean();
                // The failed items are copied out before setUploadPicInfoBean replaces the bean
                // that holds the fail list. For example, 2 failures out of 5 give a new 2-item
                // batch whose text starts at "1/2".
                for (int i = 0; i < mUploadMaterialPresenter.getUploadPicInfoBean().getUploadFailList().size(); i++) {
                    uploadPicInfoBean.getUploadList().add(mUploadMaterialPresenter.getUploadPicInfoBean().getUploadFailList().get(i));
                }
                mUploadMaterialPresenter.setUploadType(UploadMaterialPresenter.UploadType.UploadImage);
                mUploadMaterialPresenter.setUploadStatus(UploadMaterialPresenter.UploadStatus.UploadNotStart);
                mUploadMaterialPresenter.setUploadPicInfoBean(uploadPicInfoBean);
                String result = String.format("上传中%d/%d，请稍候", 1, uploadPicInfoBean.getUploadList().size());
                rl_upload_onsuccess.setVisibility(View.VISIBLE);
                rl_upload_fail.setVisibility(View.GONE);
                tv_downloading_reult.setText(result);
                isUploading = true;
                mUploadMaterialPresenter.doUpload();
                break;
            case 2000:
                rl_upload_onsuccess.setVisibility(View.VISIBLE);
                rl_upload_fail.setVisibility(View.GONE);
                isUploading = true;
                mUploadMaterialPresenter.doUpload();
                break;
            default:
                break;
        }
    }

    /**
     * Compression progress is truncated to an int for the dialog; any value of 100 or more closes
     * it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CompressVideoEvent event) {
        mUploadingDialog.setCurrentProcess((int) event.getProgress());
        if (event.getProgress() >= 100) {
            mUploadingDialog.dismiss();
        }
    }

    /**
     * Maps the presenter's video upload states onto the bottom bar. Uploading shows the animated
     * icon, finish shows success and schedules the five-second hide, and fail shows a retry panel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UploadVideoStatus uploadVideoStatus) {

        if (isVisiable) {
            mBottomView.setVisibility(View.VISIBLE);
        }
        switch (uploadVideoStatus.getStatus()) {
            case UploadMaterialPresenter.UploadStatus.Uploading:
                tv_downloading_reult.setText("视频上传中，请稍候");
                Glide.with(ArchivesFragment.this).load(R.drawable.down_load_gif).into(iv_downloading);
                isUploading = true;
                rl_upload_onsuccess.setVisibility(View.VISIBLE);
                rl_upload_fail.setVisibility(View.GONE);
                break;
            case UploadMaterialPresenter.UploadStatus.UploadFinish:
                tv_downloading_reult.setText("视频上传成功～");
                Glide.with(ArchivesFragment.this).load(R.mipmap.archives_upload_onsucess).into(iv_downloading);
                ToastManager.showMsg("恭喜您，视频上传成功~");
                rl_upload_onsuccess.setVisibility(View.VISIBLE);
                rl_upload_fail.setVisibility(View.GONE);
                isUploading = false;

                show5sBottom();
                break;
            case UploadMaterialPresenter.UploadStatus.UploadFail:
                tv_download_fail_result.setText("视频上传失败，点击重新上传");
                Glide.with(this).load(R.mipmap.archives_upload_fail).into(iv_downloading_fail);
                // Tapping the fail panel posts ReUploadEvent(2000), which this fragment receives
                // in onEvent(ReUploadEvent) and retries the same video.
                rl_upload_fail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RxBus.getDefault().post(new ReUploadEvent(2000));
                    }
                });
                isUploading = false;
                rl_upload_onsuccess.setVisibility(View.GONE);
                rl_upload_fail.setVisibility(View.VISIBLE);
                iv_right.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * A BackEvent asks for confirmation. Only after "ok" does it clear isUploading, hide the
     * source picker and finish the host activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BackEvent event) {
        ConfirmDialog dialog = ConfirmDialog.newInstance("确定退出？", "退出将停止此次上传", "退出");
        dialog.show(getActivity().getFragmentManager(), ArchivesFragment.TAG);
        dialog.setOnClickOkListener(new ConfirmDialog.OnClickOk() {
            @Override
            public void ok() {
                isUploading = false;
                mCommonSelectMaterialDialog.hide();
                getActivity().finish();
            }
        });
    }

    /**
     * Lets the host check whether an upload is in progress.
     */
    public boolean isUploading() {
        return isUploading;
    }

    /**
     * Adding through tv_upload follows the same joined-and-processing-or-ended rule as the
     * placeholder cell. The briefing panel opens the bulletin page using the course id from the
     * last briefing response.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_upload:
                if (activityDetail.joined && (activityDetail.getStatus().equals("processing") || activityDetail.getStatus().equals("end"))) {
                    mCommonSelectMaterialDialog.show();
                } else {
                    ToastManager.showMsg("非活动成员、未开始的活动不能添加素材哦~");
                }

                break;
            case R.id.rl_briefing:
                CheckBulletinActivity.invoke(getActivity(), mBriefingDetailBean.getData().getCourseId());
                break;
        }
    }

    /**
     * Unregistering from RxBus stops event delivery to this fragment; the upload presenter gets
     * its own onDestroy before the reference is dropped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mArchivesPresenter = null;
        RxBus.getDefault().unregister(this);
        if (mUploadMaterialPresenter != null) {
            mUploadMaterialPresenter.onDestroy();
            mUploadMaterialPresenter = null;
        }
    }

    /**
     * When the activity has a briefing and the response carries data, it picks one of two layouts.
     * With empty content text, only the title goes on the single-line layout. Otherwise the title
     * and content go on the multi-line layout. The cover is loaded only when its path is
     * non-empty. In every other case it falls back to checkBriefing to choose the header state.
     */
    @Override
    public void setBriefingDetailData(BriefingDetailBean bean) {
        mBriefingDetailBean = bean;
        if (activityDetail.hasBriefing && bean.getData() != null) {
            //显示详情
            LinearLayout llMutileLine = (LinearLayout) rl_briefing.findViewById(R.id.ll_mutile_line);
            LinearLayout llSignalLine = (LinearLayout) rl_briefing.findViewById(R.id.ll_signal_line);
            if (TextUtils.isEmpty(bean.getData().getContentText())) {
                llMutileLine.setVisibility(View.GONE);
                llSignalLine.setVisibility(View.VISIBLE);
                TextView tvBriefingTileSignal = (TextView) llSignalLine.findViewById(R.id.tv_briefing_tile_signal);
                tvBriefingTileSignal.setText(bean.getData().getTitle());
            } else {
                llMutileLine.setVisibility(View.VISIBLE);
                llSignalLine.setVisibility(View.GONE);
                TextView tvBriefingTile = (TextView) llMutileLine.findViewById(R.id.tv_briefing_tile);
                tvBriefingTile.setText(bean.getData().getTitle());
                TextView tvBriefingContent = (TextView) llMutileLine.findViewById(R.id.tv_briefing_content);
                tvBriefingContent.setText(bean.getData().getContentText());
            }
            String coverImagePath = bean.getData().getCoverImagePath();
            if (!TextUtils.isEmpty(coverImagePath)) {
                Glide.with(getActivity()).load(coverImagePath).into(iv_briefing_flag);
            }

            rl_head.setVisibility(View.VISIBLE);
            ll_no_briefing.setVisibility(View.GONE);
            rl_briefing.setVisibility(View.VISIBLE);
        } else {

            checkBriefing();
        }
    }

    /**
     * Only success codes 0 or 200 and material type 1000 update the list. A non-empty list hides
     * both empty states and, for joined users, gets the add placeholder inserted at index 0 of the
     * same list object. For example, 3 items become 4, with the add cell first. An empty list gets
     * no placeholder and shows either the "no data" view (processing or ended) or the "not
     * started" view.
     */
    @Override
    public void setData(int materialsType, BaseResponse.Status status, ArrayList<ActArchivesMaterialListBean.Data> materialList, boolean hasMore) {
        if (status.code == 0 || status.code == 200) {
            if (materialsType == 1000) {
                this.mMaterialList = materialList;
                if (materialList.size() > 0) {
                    ll_no_start.setVisibility(View.GONE);
                    ll_no_archives_data.setVisibility(View.GONE);
                    if (isHaveAddItem) {
                        ActArchivesMaterialListBean.Data dataBeanAdd = new ActArchivesMaterialListBean.Data();
                        dataBeanAdd.setResourseType(1000);
                        mMaterialList.add(0, dataBeanAdd);
                    }
                } else {
                    if (activityDetail.getStatus().equals("processing") || activityDetail.getStatus().equals("end")) {
                        ll_no_start.setVisibility(View.GONE);
                        ll_no_archives_data.setVisibility(View.VISIBLE);
                    } else {
                        ll_no_start.setVisibility(View.VISIBLE);
                        ll_no_archives_data.setVisibility(View.GONE);
                    }
                }
                mGridMediaAdapter.setList(mMaterialList);
            }
            // The no-more flag follows hasMore for any successful response, even one whose type is
            // not 1000.
            xrecyclerview.setNoMore(!hasMore);
            mGridMediaAdapter.notifyDataSetChanged();
        }

    }

    /**
     * A successful add triggers a full reload of type 1000; any other status shows its desc as a
     * toast.
     */
    @Override
    public void addMartialListOnsuccess(ArchivesAddBean archivesAddBean) {
        if (archivesAddBean.getStatus().code == 200 || archivesAddBean.getStatus().code == 0) {
            mArchivesPresenter.requestMaterialList(1000, mCourseId);
        } else {
            ToastManager.showMsg(archivesAddBean.getStatus().desc);
        }
    }

    /**
     * What 4 deletes the video at mVideoClickIndex. What 3 locates the image through
     * findDeleteIndex, comparing the ids left in msg.medias. The numeric id is sent as a string.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(EventEntity msg) {
        switch (msg.what) {
            case 4:
                //删视频
                mArchivesPresenter.requestDeleteMaterialList(ArchivesPresenter.DeleteType.DeleteVideo, mMaterialList.get(mVideoClickIndex).getId() + "");
                break;
            case 3:
                //删图片
                int index = findDeleteIndex((ArrayList<LocalMedia>) msg.medias);
                mArchivesPresenter.requestDeleteMaterialList(ArchivesPresenter.DeleteType.DeletePic, mMaterialList.get(index).getId() + "");
                break;

        }
    }

    /**
     * Returns the first image in mMaterialList whose id is not among the ids in list, and records
     * it in mPicClickIndex. For example, with [add, img 5, img 7, video 9] and list ids [7], index
     * 1 has id 5, no match is found, so 1 is returned. It returns -1 when every image id is
     * present.
     */
    private int findDeleteIndex(ArrayList<LocalMedia> list) {
        for (int i = isHaveAddItem ? 1 : 0; i < mMaterialList.size(); i++) {
            if (!"img".equals(mMaterialList.get(i).getMaterialType())) {
                continue;
            }
            long iId = mMaterialList.get(i).getId();
            int j = 0;
            while (j < list.size() && iId != list.get(j).getMaterialId()) {
                j++;
            }
            if (j == list.size()) {
                mPicClickIndex = i;
                return i;
            }
        }
        return -1;
    }

    /**
     * On success, the stored index for the confirmed type is removed locally. When only the add
     * placeholder remains (size 1 for joined users) or the list is empty (size 0), it reloads so
     * that setData can show the right empty state. For example, [add, img] becomes [add] after
     * deletion, size 1 triggers a reload, and setData takes its empty-list branch.
     */
    @Override
    public void deleteMartialOnsuccess(int materialType, ArchivesAddBean archivesDeleteBean) {
        if (archivesDeleteBean.getStatus().code == 200 || archivesDeleteBean.getStatus().code == 0) {

            // The type is the one sent from eventBus(EventEntity).
            if (materialType == ArchivesPresenter.DeleteType.DeleteVideo) {
                mMaterialList.remove(mVideoClickIndex);
            } else if (materialType == ArchivesPresenter.DeleteType.DeletePic) {
                mMaterialList.remove(mPicClickIndex);
            }
            mGridMediaAdapter.notifyDataSetChanged();
            if (isHaveAddItem) {
                if (mMaterialList.size() == 1) {
                    mArchivesPresenter.requestMaterialList(1000, mCourseId);
                }
            } else {
                if (mMaterialList.size() == 0) {
                    mArchivesPresenter.requestMaterialList(1000, mCourseId);
                }
            }

        } else if (!TextUtils.isEmpty(archivesDeleteBean.getStatus().desc)) {
            ToastManager.showMsg(archivesDeleteBean.getStatus().desc);
        }
    }

    /**
     * The host owns the bottom bar and passes it here; every upload status view in this class is
     * found inside it. It must be called before uploads, RxBus upload events or setMenuVisibility,
     * which all use mBottomView.
     */
    public void initBottomView(RelativeLayout bottomView) {
        mBottomView = bottomView;
        rl_upload_onsuccess = (RelativeLayout) bottomView.findViewById(R.id.rl_upload_onsuccess);
        iv_downloading = mBottomView.findViewById(R.id.iv_downloading);
        iv_downloading_fail = mBottomView.findViewById(R.id.iv_downloading_fail);
        rl_upload_fail = (RelativeLayout) mBottomView.findViewById(R.id.rl_upload_fail);
        tv_downloading_reult = mBottomView.findViewById(R.id.tv_downloading_reult);
        tv_download_fail_result = mBottomView.findViewById(R.id.tv_download_fail_result);
        iv_right = mBottomView.findViewById(R.id.iv_right);

    }

    /**
     * Must run before lazyInitView. joined decides whether the grid carries an add placeholder,
     * and setData and the index loops depend on that.
     */
    public void setActivityDetail(ActDetailBean.DataBean activityDetail) {
        this.activityDetail = activityDetail;
        isHaveAddItem = activityDetail.joined;
    }

    /**
     * Adds already-selected local media to the course's archive; it needs mArchivesPresenter,
     * which exists only after lazyInitView.
     */
    public void requestAddLocalMaterialList(ArrayList<LocalMedia> selectLocalMedia) {
        mArchivesPresenter.requestAddLocalMaterialList(mCourseId, selectLocalMedia);
    }

    /**
     * A refresh event reloads the material list and hides the bottom bar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(OnFreshEvent onFreshEvent) {
        mArchivesPresenter.requestMaterialList(1000, mCourseId);
        mBottomView.setVisibility(View.GONE);
    }

    /**
     * Used as the page-visibility signal. Leaving the page hides the bar, and returning re-shows
     * it only while an upload is still running.
     */
    @Override
    public void setMenuVisibility(boolean isVisibleToUser) {
        isVisiable = isVisibleToUser;
        super.setMenuVisibility(isVisibleToUser);
        if (!isVisibleToUser) {
            mBottomView.setVisibility(View.GONE);
        } else {
            if (isUploading) {
                mBottomView.setVisibility(View.VISIBLE);
            }

        }
    }
}
