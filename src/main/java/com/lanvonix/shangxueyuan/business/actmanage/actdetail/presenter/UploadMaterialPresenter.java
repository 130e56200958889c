/*
 * Uploads archive material for an ArchivesFragment, either a batch of images or a single video, to
 * Aliyun storage, then hands the resulting media to the fragment. The constructor registers on
 * RxBus and starts an asynchronous token fetch. doUpload then queues images with that token, or
 * asks for storage permission and uploads the video, compressing it first when needed. Results
 * return as UploadEvent messages to onEvent, which turns object keys into URLs and reports
 * progress through RxBus events. mUploadType selects the branch in doUpload, onEvent and
 * toUploadArchivesDetailList, so it must be set before doUpload and kept until the results arrive;
 * onDestroy must be called to unregister.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.presenter;

import android.Manifest;
import android.os.Environment;
import android.text.TextUtils;

import com.iceteck.silicompressorr.VideoCompress;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.lanvonix.lib.yx_basic_library.util.YXFileUtil;
import com.lanvonix.shangxueyuan.bean.request.GetAliyunTokenRequest;
import com.lanvonix.shangxueyuan.bean.response.GetAliyunTokenResponse;
import com.lanvonix.shangxueyuan.business.active.bean.UploadArchivesDetailBean;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.CompressVideoEvent;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.UploadPicInfoBean;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.UploadPicOneEvent;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.UploadVideoStatus;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.fragment.ArchivesFragment;
import com.lanvonix.shangxueyuan.business.releasenotice.event.UploadEvent;
import com.lanvonix.shangxueyuan.http.callback.DealCallBack;
import com.lanvonix.shangxueyuan.logic.UploadAliyunManager;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UploadMaterialPresenter {

    /**
     * Values for mUploadType; any other value makes doUpload and onEvent do nothing.
     */
    public interface UploadType{
        int UploadImage = 1000;
        int UploadVideo = 2000;
    }
    /**
     * Values carried by UploadVideoStatus events posted during a video upload.
     */
    public interface UploadStatus{
        int UploadNotStart = 0;
        int Uploading = 1;
        int UploadFinish = 2;
        int UploadFail = 3;
    }

    private int mUploadType;
    /**
     * Only read and written through its accessors; the upload flow reports state through
     * UploadVideoStatus events, not through this field.
     */
    private int mUploadStatus;
    private ArchivesFragment mFragment;
    private UploadPicInfoBean mUploadPicInfoBean;
    /**
     * Filled asynchronously by getAliToken and set to null when that request fails; image uploads
     * need it to be non-null.
     */
    private GetAliyunTokenResponse mToken;
    /**
     * One instance is reused for every compression progress post, so subscribers always receive
     * this same object.
     */
    private CompressVideoEvent compressVideoEvent = new CompressVideoEvent();
    private RxPermissions rxPermissions;
    /**
     * When its compress path is already non-empty, doUpload uploads it without compressing; after
     * a successful compression its path is replaced by the compressed file.
     */
    private LocalMedia mVideo;

    public UploadMaterialPresenter(ArchivesFragment fragment){
        mFragment = fragment;

        // Makes onEvent receive UploadEvent posts; it stays registered until onDestroy is called.
        RxBus.getDefault().register(this);
        // Built from the fragment's activity, so the fragment must already be attached when the
        // presenter is created.
        rxPermissions =new RxPermissions(mFragment.getActivity());

        // The token arrives later; a doUpload that runs before the callback finds mToken null and
        // takes the failure path.
        getAliToken();
    }

    public void setUploadStatus(int uploadStatus) {
        mUploadStatus = uploadStatus;
    }

    public int getUploadStatus() {
        return mUploadStatus;
    }

    public void setUploadType(int uploadType) {
        mUploadType = uploadType;
    }

    public int getUploadType() {
        return mUploadType;
    }

    public void setUploadPicInfoBean(UploadPicInfoBean uploadPicInfoBean) {
        mUploadPicInfoBean = uploadPicInfoBean;
    }

    public UploadPicInfoBean getUploadPicInfoBean() {
        return mUploadPicInfoBean;
    }

    public void setUploadVideoInfoBean(LocalMedia uploadVideoInfoBean) {
        mVideo = uploadVideoInfoBean;
    }

    public LocalMedia getUploadVideoInfoBean() {
        return mVideo;
    }

    /**
     * Starts an upload for the current mUploadType; for images, mUploadPicInfoBean must already be
     * set.
     */
    public void doUpload(){
        if(mUploadType == UploadType.UploadImage){
            if(mToken != null){
                // The tag 4096 comes back as UploadEvent.status and selects the image-success case
                // in onEvent.
                UploadAliyunManager.getManager().uploadFileQueue(mFragment.getActivity(),
                        mToken,
                        mUploadPicInfoBean.getUploadList(),
                        4096,
                        "ArchivesFragment");
            }else{
                // Without a token nothing is sent, so every pending image is copied into the fail
                // list so the summary shows it as failed.
                for(int i = 0; i < mUploadPicInfoBean.getUploadList().size(); i++){
                    mUploadPicInfoBean.getUploadFailList().add(mUploadPicInfoBean.getUploadList().get(i));
                }
                // A single UploadPicOneEvent is posted no matter how many images were moved, and a
                // new token is requested for the next attempt.
                RxBus.getDefault().post(new UploadPicOneEvent());
                getAliToken();
                ToastManager.showMsg("获取token失败！");
            }
        }else if(mUploadType == UploadType.UploadVideo){

            // Resets the shared progress event so a new video starts at 0 rather than at the
            // previous run's value.
            compressVideoEvent.setProgress(0);
            //调用   setProgress(float);方法来设置进度(0-100)
            rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Boolean granted) {

                            // RxPermissions emits one boolean, true only if both storage
                            // permissions were granted.
                            if(granted){
                                // A non-empty compress path means the video is ready to send, so
                                // compression is skipped.
                                if(mVideo != null && !TextUtils.isEmpty(mVideo.getCompressPath())){
                                    ArrayList<LocalMedia> uploadList = new ArrayList<>();
                                    uploadList.add(mVideo);
                                    UploadAliyunManager.getManager()
                                            .uploadToAliyunWithFileInfo(mFragment.getActivity()
                                                    , "task", true, uploadList, 4097);
                                    UploadVideoStatus uploadVideoStatus = new UploadVideoStatus();
                                    uploadVideoStatus.setStatus(UploadStatus.Uploading);
                                    RxBus.getDefault().post(uploadVideoStatus);
                                }else{
                                    // From here mVideo must be non-null, since its path is read
                                    // without a check.
                                    File video = new File(mVideo.getPath());
                                    String filePre = "";
                                    if (video.isFile()) {
                                        int dotIndex = video.getName().lastIndexOf(".");
                                        // Keeps the name up to its last dot. For example,
                                        // "clip.mov" gives dotIndex 4 and "clip", so the target
                                        // becomes "<external
                                        // storage>/VideoRecorder/clip-compress.mp4"; if the path
                                        // is not a file, the name is just "-compress.mp4".
                                        filePre = dotIndex >= 0 ? video.getName().substring(0, dotIndex) : video.getName();
                                    }
                                    filePre += "-compress";
                                    final String filePath =
                                            Environment.getExternalStorageDirectory().getAbsolutePath() + "/VideoRecorder/" + filePre + ".mp4";

                                    File saveVideoDir = new File(Environment.getExternalStorageDirectory() + "/VideoRecorder");
                                    // mkdir creates only the last level, which works because
                                    // external storage is the parent.
                                    if(!saveVideoDir.exists()){
                                        saveVideoDir.mkdir();
                                    }else{
                                        // An existing directory is passed to YXFileUtil.deleteFile
                                        // and then recreated, so output from earlier runs does not
                                        // stay next to the new file.
                                        YXFileUtil.deleteFile(saveVideoDir);
                                        saveVideoDir.mkdir();
                                    }
                                    if (video.exists() && video.isFile()) {
                                        // The cast to float avoids integer division. For example,
                                        // 1,048,576 bytes gives 1.0 MB and is sent as is, while
                                        // 1,500,000 bytes gives about 1.43 MB and is compressed.
                                        float sizeInMb = ((float) video.length() / 1024f / 1024f);
                                        if(sizeInMb <= 1.2){//小于1.2M不压缩
                                            // The compress path is pointed at the original file,
                                            // so the uploader has a path to send even though no
                                            // compression happened.
                                            mVideo.setCompressPath(mVideo.getPath());
                                            ArrayList<LocalMedia> uploadList = new ArrayList<>();
                                            uploadList.add(mVideo);
                                            UploadAliyunManager.getManager()
                                                    .uploadToAliyunWithFileInfo(mFragment.getActivity()
                                                            , "task", true, uploadList, 4097);

                                            UploadVideoStatus uploadVideoStatus = new UploadVideoStatus();
                                            uploadVideoStatus.setStatus(UploadStatus.Uploading);
                                            RxBus.getDefault().post(uploadVideoStatus);
                                        }else{
                                            VideoCompress.compressVideoLow(mVideo.getPath(), filePath ,new VideoCompress.CompressListener() {
                                                @Override
                                                public void onStart() {
                                                }

                                                @Override
                                                public void onSuccess() {
                                                    // Both path and compress path now name the
                                                    // compressed file, so a later doUpload on the same
                                                    // LocalMedia skips compression.
                                                    mVideo.setPath(filePath);
                                                    mVideo.setCompressPath(filePath);
                                                    ArrayList<LocalMedia> uploadList = new ArrayList<>();
                                                    uploadList.add(mVideo);
                                                    // Progress is forced to 100 before the upload
                                                    // starts, because the last onProgress value may be
                                                    // below 100.
                                                    compressVideoEvent.setProgress(100);
                                                    RxBus.getDefault().post(compressVideoEvent);
                                                    UploadAliyunManager.getManager()
                                                            .uploadToAliyunWithFileInfo(mFragment.getActivity()
                                                                    , "task", true, uploadList, 4097);

                                                    UploadVideoStatus uploadVideoStatus = new UploadVideoStatus();
                                                    uploadVideoStatus.setStatus(UploadStatus.Uploading);
                                                    RxBus.getDefault().post(uploadVideoStatus);
                                                }

                                                @Override
                                                public void onFail() {
                                                    // Only a toast is shown; no UploadVideoStatus is
                                                    // posted, so subscribers do not receive a failure
                                                    // status.
                                                    ToastManager.showMsg("压缩失败！");
                                                }

                                                @Override
                                                public void onProgress(float percent) {
                                                    // Each progress report updates and re-posts the same
                                                    // shared event object.
                                                    compressVideoEvent.setProgress(percent);
                                                    RxBus.getDefault().post(compressVideoEvent);
                                                }
                                            });
                                        }
                                    }
                                }
                            }else{
                                ToastManager.showMsg("获取系统权限被拒绝");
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
    }

    /**
     * Runs on the main thread, so calls into the fragment and the toasts happen there; the branch
     * depends on mUploadType at the moment the event arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UploadEvent event) {

        if(mUploadType == UploadType.UploadImage){

            switch (event.status) {
                // Each 4096 event is treated as one uploaded image: its object keys are turned
                // into URLs and only the first URL is used.
                case 4096:
                    UploadAliyunManager.getManager().getObjectKeysToUrls(mFragment.getActivity()
                            , "task", true, event.list, new DealCallBack<List<String>>() {
                                @Override
                                public void onSuccess(List<String> data) {
                                    ArrayList<LocalMedia> mLocalMediaList = new ArrayList<>();
                                    LocalMedia uploadedMedia = new LocalMedia();
                                    // The local path is kept as the compress path so the summary
                                    // can still show the local image.
                                    uploadedMedia.setCompressPath(event.localPath);
                                    uploadedMedia.setPath(data.get(0));
                                    uploadedMedia.setUrl(data.get(0));
                                    mLocalMediaList.add(uploadedMedia);
                                    mUploadPicInfoBean.getUploadOnsuccessList().add(uploadedMedia);
                                    //上传服务器请求
                                    mFragment.requestAddLocalMaterialList(mLocalMediaList);
                                    RxBus.getDefault().post(new UploadPicOneEvent());
                                }

                                @Override
                                public void onFailure(String error) {
                                    LocalMedia failedMedia = new LocalMedia();
                                    // If the URL lookup fails, the first object key is recorded as
                                    // the failed item; event.list must be non-empty.
                                    failedMedia.setUrl(event.list.get(0));
                                    failedMedia.setPath(event.list.get(0));
                                    failedMedia.setCompressPath(event.localPath);
                                    mUploadPicInfoBean.getUploadFailList().add(failedMedia);
                                    RxBus.getDefault().post(new UploadPicOneEvent());
                                }
                            });
                    break;
                // An upload failure for an image is recorded the same way as a failed URL lookup:
                // the item goes to the fail list and UploadPicOneEvent is posted.
                case 4104:
                    LocalMedia failedMedia = new LocalMedia();
                    failedMedia.setUrl(event.list.get(0));
                    failedMedia.setPath(event.list.get(0));
                    failedMedia.setCompressPath(event.localPath);
                    mUploadPicInfoBean.getUploadFailList().add(failedMedia);
                    RxBus.getDefault().post(new UploadPicOneEvent());
                    break;
            }
        }else if(mUploadType == UploadType.UploadVideo){
            // 解析事件
            switch (event.status) {
                // The event's media list is resolved through getObjectKeysToLocalMedia before the
                // fragment is told about it.
                case 4097:
                    // 上传成功
                    final List<LocalMedia> mLocalMediaList = event.getmLocalMediaList();
                    UploadAliyunManager.getManager().getObjectKeysToLocalMedia(mFragment.getActivity()
                            , "task", true, mLocalMediaList, new DealCallBack<List<LocalMedia>>() {
                                @Override
                                public void onSuccess(List<LocalMedia> data) {
                                    UploadVideoStatus uploadVideoStatus = new UploadVideoStatus();
                                    uploadVideoStatus.setStatus(UploadStatus.UploadFinish);
                                    //上传服务器请求
                                    mFragment.requestAddLocalMaterialList((ArrayList<LocalMedia>)mLocalMediaList);
                                    RxBus.getDefault().post(uploadVideoStatus);
                                }

                                @Override
                                public void onFailure(String error) {
                                    UploadVideoStatus uploadVideoStatus1 = new UploadVideoStatus();
                                    uploadVideoStatus1.setStatus(UploadStatus.UploadFail);
                                    RxBus.getDefault().post(uploadVideoStatus1);
                                }
                            });
                    break;
                // 4104 marks the video upload as failed without any URL lookup.
                case 4104:
                    // 上传失败
                    UploadVideoStatus uploadVideoStatus2 = new UploadVideoStatus();
                    uploadVideoStatus2.setStatus(UploadStatus.UploadFail);
                    RxBus.getDefault().post(uploadVideoStatus2);
                    break;
            }
        }
    }
    /**
     * Unregisters from RxBus; without this call the bus keeps delivering events to this presenter
     * and the fragment it holds.
     */
    public void onDestroy(){
        RxBus.getDefault().unregister(this);
    }

    /**
     * Builds the summary rows for an image upload; for a video it returns an empty list. For 2
     * failed and 3 succeeded images it returns 7 items: a type 3 header with count 2, two type 1
     * rows, a type 2 header with count 3, then three type 1 rows.
     */
    public ArrayList<UploadArchivesDetailBean> toUploadArchivesDetailList(){
        ArrayList<UploadArchivesDetailBean>  uploadArchivesList = new ArrayList<>();
        if(mUploadType == UploadType.UploadImage){
            UploadArchivesDetailBean item;

            // Failed images come first, and a group's header is added only when that group is
            // non-empty.
            if(mUploadPicInfoBean.getUploadFailList().size() > 0){
                item = new UploadArchivesDetailBean();
                item.setCount(mUploadPicInfoBean.getUploadFailList().size());
                item.setType(3);
                uploadArchivesList.add(item);
                for(int i = 0; i < mUploadPicInfoBean.getUploadFailList().size(); i++){
                    LocalMedia localMedia = mUploadPicInfoBean.getUploadFailList().get(i);
                    item = new UploadArchivesDetailBean();
                    item.setCompressPath(localMedia.getCompressPath());
                    item.setType(1);
                    item.setSizeAfterUpload(localMedia.getSizeAfterUpload());
                    uploadArchivesList.add(item);
                }
            }
            if(mUploadPicInfoBean.getUploadOnsuccessList().size() > 0){
                item = new UploadArchivesDetailBean();
                item.setCount(mUploadPicInfoBean.getUploadOnsuccessList().size());
                item.setType(2);
                uploadArchivesList.add(item);
                for(int i = 0; i < mUploadPicInfoBean.getUploadOnsuccessList().size(); i++){
                    LocalMedia localMedia = mUploadPicInfoBean.getUploadOnsuccessList().get(i);
                    item = new UploadArchivesDetailBean();
                    item.setCompressPath(localMedia.getCompressPath());
                    item.setType(1);
                    item.setSizeAfterUpload(localMedia.getSizeAfterUpload());
                    uploadArchivesList.add(item);
                }

            }
        }

        return uploadArchivesList;
    }

    /**
     * Requests a token for the "task" module with public read enabled; the result is stored only
     * when the callback runs, so mToken may stay null for a while after this returns.
     */
    public void getAliToken(){

        GetAliyunTokenRequest request = new GetAliyunTokenRequest();
        request.moduleType = "task";
        request.publicRead = true;
        UploadAliyunManager.getManager().getAliyunToken(request, new DealCallBack<GetAliyunTokenResponse>() {
            @Override
            public void onSuccess(final GetAliyunTokenResponse data) {
                mToken = data;

            }
            @Override
            public void onFailure(String error) {
                // A failed request clears any earlier token, so the next image doUpload takes the
                // failure path and asks again.
                mToken = null;
            }
        });
    }

}
