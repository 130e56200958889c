/*
 * Uploads local media to Alibaba Cloud OSS and turns stored object keys into URLs, after first
 * fetching a temporary STS token from the upload-center endpoint. Each method that takes a module
 * type and a public-read flag first posts a token request built from them. On success it builds an
 * OssService from the returned credentials, endpoint and bucket, and sets that service's callback
 * address, body and type. Batch uploads walk their list one file at a time, starting the next
 * upload only from the previous one's callback, and announce results by posting UploadEvent on
 * both RxBus and EventBus. The sequential uploads share the singleton's index and result lists,
 * which are reset when each batch starts. Two helpers read media durations on an io thread and
 * deliver them on the main thread.
 */
package com.lanvonix.shangxueyuan.logic;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.rxbus2.RxBus;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;
import com.lanvonix.lib.yx_basic_library.util.YXFileUtil;
import com.lanvonix.lib.yx_basic_library.util.YXMediaUtil;
import com.lanvonix.lib.yx_basic_library.util.YXStringUtil;
import com.lanvonix.shangxueyuan.bean.AliyunTokenData;
import com.lanvonix.shangxueyuan.bean.PathsBean;
import com.lanvonix.shangxueyuan.bean.request.GetAliyunTokenRequest;
import com.lanvonix.shangxueyuan.bean.response.GetAliyunTokenResponse;
import com.lanvonix.shangxueyuan.business.releasenotice.event.UploadEvent;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.http.callback.DealCallBack;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Singleton, so one instance holds the upload cursor and result lists used by uploadFile and
 * uploadFileWithFileInfo; two such batches running at once would share them.
 */
public class UploadAliyunManager {
    protected final String requestTag = this.getClass().getSimpleName() + System.currentTimeMillis();

    /**
     * Created lazily on the first getManager call.
     */
    private static UploadAliyunManager manager;

    /**
     * Position of the next file in cycleToUpload and cycleToUploadWithFileInfo; it advances only
     * after a successful upload and goes back to 0 when the end of the list is reached or a new
     * batch starts.
     */
    private int index = 0;
    /**
     * LocalMedia items filled in, in upload order, by cycleToUploadWithFileInfo; the completion
     * event is given this list object itself.
     */
    private List<LocalMedia> mLocalMediaList = new ArrayList<>();
    /**
     * Object names of successfully uploaded files, in list order, collected by cycleToUpload and
     * posted when the batch ends.
     */
    private List<String> mList = new ArrayList<>();
    private List<Integer> cancelList = new ArrayList<>();

    private UploadAliyunManager() {
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized UploadAliyunManager getManager() {
        if (manager == null) {
            manager = new UploadAliyunManager();
        }
        return manager;
    }

    /**
     * The request object is sent as the JSON body. On error only the error code reaches the
     * callback, and the message is dropped.
     */
    public void getAliyunToken(GetAliyunTokenRequest getAliyunToken, final DealCallBack<GetAliyunTokenResponse> callBack) {
        String bodyString = new Gson().toJson(getAliyunToken);
        PostRequest postRequest = HttpUtils.post(UrlConstant.getUrl("/upload-center/app/token/get"))
                .upString(bodyString, HttpParams.MEDIA_TYPE_JSON);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String body) {
                // The whole body is parsed straight into the response type; if Gson throws on it,
                // callBack.onSuccess is not reached.
                GetAliyunTokenResponse getAliyunTokenResponse = new Gson().fromJson(body, GetAliyunTokenResponse.class);
                callBack.onSuccess(getAliyunTokenResponse);
            }

            @Override
            public void onError(Exception e, String code, String message) {
                callBack.onFailure(code);
            }
        });

    }

    public void getObjectKeysToUrls(final Activity activity, String moduleType,  boolean isPublicRead, final List<String> objectKeys, final DealCallBack<List<String>> dealCallBack){
        GetAliyunTokenRequest getAliyunTokenRequest = new GetAliyunTokenRequest();
        getAliyunTokenRequest.moduleType = moduleType;
        getAliyunTokenRequest.publicRead = isPublicRead;
        getAliyunToken(getAliyunTokenRequest, new DealCallBack<GetAliyunTokenResponse>() {
            @Override
            public void onSuccess(GetAliyunTokenResponse data) {
                // An exception anywhere in this block is printed and then reported to
                // dealCallBack as a failure.
                try {
                    AliyunTokenData aliyunTokenData = data.data;
                    OssService ossService = initOSS(activity, aliyunTokenData);
                    ossService.setCallbackAddress(aliyunTokenData.callBack);
                    ossService.setCallBackBody(aliyunTokenData.callBackBody);
                    ossService.setCallbackType(aliyunTokenData.callBackType);
                    List<String> urls = new ArrayList<>();
                    for (String item : objectKeys){
                        // Starts empty so that every key still adds exactly one entry, keeping
                        // results aligned with objectKeys by position.
                        String url = "";
                        try {
                            if (!YXStringUtil.isUrl(item) && YXFileUtil.isFile(item)){
                                url = aliyunTokenData.host + "/" + item;
                            }
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                        urls.add(url);
                    }
                    dealCallBack.onSuccess(urls);
                } catch (Exception e){
                    e.printStackTrace();
                    dealCallBack.onFailure(e.toString());
                }
            }

            @Override
            public void onFailure(String error) {
                dealCallBack.onFailure(error);
            }
        });
    }

    /**
     * Same mapping as getObjectKeysToUrls, but each key is read with getKey and the result written
     * back with setUrl, so the caller's items are changed in place and the same list is returned.
     */
    public void getObjectKeysToLocalMedia(final Activity activity, String moduleType,  boolean isPublicRead,final List<LocalMedia> objectKeys, final DealCallBack<List<LocalMedia>> dealCallBack){
        GetAliyunTokenRequest getAliyunTokenRequest = new GetAliyunTokenRequest();
        getAliyunTokenRequest.moduleType = moduleType;
        getAliyunTokenRequest.publicRead = isPublicRead;
        getAliyunToken(getAliyunTokenRequest, new DealCallBack<GetAliyunTokenResponse>() {
            @Override
            public void onSuccess(GetAliyunTokenResponse data) {
                try {
                    AliyunTokenData aliyunTokenData = data.data;
                    OssService ossService = initOSS(activity, aliyunTokenData);
                    ossService.setCallbackAddress(aliyunTokenData.callBack);
                    ossService.setCallBackBody(aliyunTokenData.callBackBody);
                    ossService.setCallbackType(aliyunTokenData.callBackType);
                    for (LocalMedia item : objectKeys){
                        String key = item.getKey();
                        String url = "";
                        try {
                            if (!YXStringUtil.isUrl(key) && YXFileUtil.isFile(key)){
                                url = aliyunTokenData.host + "/" + key;
                            }
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                        // Items that fail the check get an empty URL, overwriting whatever URL
                        // they held before.
                        item.setUrl(url);
                    }
                    dealCallBack.onSuccess(objectKeys);
                } catch (Exception e){
                    e.printStackTrace();
                    dealCallBack.onFailure(e.toString());
                }
            }

            @Override
            public void onFailure(String error) {
                dealCallBack.onFailure(error);
            }
        });
    }

    /**
     * Rewrites the image, voice, video and comments-voice lists of every PathsBean in place
     * through getList, then returns the same beans. This callback has no try block, so an
     * exception thrown inside it does not reach dealCallBack.
     */
    public void getUrl(final Activity activity, final List<PathsBean> multimediaList, String moduleType, boolean isPublicRead, final DealCallBack<List<PathsBean>> dealCallBack){
        GetAliyunTokenRequest getAliyunTokenRequest = new GetAliyunTokenRequest();
        getAliyunTokenRequest.moduleType = moduleType;
        getAliyunTokenRequest.publicRead = isPublicRead;
        getAliyunToken(getAliyunTokenRequest, new DealCallBack<GetAliyunTokenResponse>() {
            @Override
            public void onSuccess(GetAliyunTokenResponse data) {
                AliyunTokenData aliyunTokenData = data.data;
                OssService ossService = initOSS(activity, aliyunTokenData);
                ossService.setCallbackAddress(aliyunTokenData.callBack);
                ossService.setCallBackBody(aliyunTokenData.callBackBody);
                ossService.setCallbackType(aliyunTokenData.callBackType);
                for (PathsBean item : multimediaList){
                    getList(item.imageList, aliyunTokenData);
                    getList(item.voiceList, aliyunTokenData);
                    getList(item.videoList, aliyunTokenData);
                    getList(item.commentsVoiceList, aliyunTokenData);
                }
                dealCallBack.onSuccess(multimediaList);
            }

            @Override
            public void onFailure(String error) {
                dealCallBack.onFailure(error);
            }
        });
    }

    /**
     * Replaces the contents of the given list with mapped URLs using the same rule as
     * getObjectKeysToUrls. The parameter shadows the field mList; the field is not touched here.
     */
    private void getList(List<String> mList, AliyunTokenData aliyunTokenData){
        // Results are built in a separate list because the source entries must all be read before
        // the list is cleared.
        List<String> urls = new ArrayList<>();
        if (mList != null){
            for (String item : mList){
                String url = "";
                try {
                    if (!YXStringUtil.isUrl(item) && YXFileUtil.isFile(item)){
                        url = aliyunTokenData.host + "/" + item;
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
                urls.add(url);
            }
            // Clearing and then refilling the same object, rather than assigning a new list, is
            // what makes the change visible through the PathsBean.
            mList.clear();
        } else {
            mList = new ArrayList<>();
        }
        mList.addAll(urls);
    }

    /**
     * Uploads localPhotos in order through uploadFile; when all succeed, one event with type and
     * the object names is posted.
     */
    public void uploadToAliyun(final Activity activity, String moduleType,  boolean isPublicRead, final List<LocalMedia> localPhotos, final int type) {
        GetAliyunTokenRequest getAliyunTokenRequest = new GetAliyunTokenRequest();
        getAliyunTokenRequest.moduleType = moduleType;
        getAliyunTokenRequest.publicRead = isPublicRead;

        getAliyunToken(getAliyunTokenRequest, new DealCallBack<GetAliyunTokenResponse>() {
            @Override
            public void onSuccess(GetAliyunTokenResponse data) {
                uploadFile(activity, data, localPhotos, type);
            }

            @Override
            public void onFailure(String error) {
                // Both buses get a failure event so that subscribers on either one are told; the
                // null list means no names are available.
                RxBus.getDefault().post(new UploadEvent(UrlConstant.UPLOAD_FAILED, (List<String>) null));
                EventBus.getDefault().post(new UploadEvent(UrlConstant.UPLOAD_FAILED, (List<String>) null));
            }
        });
    }

    /**
     * 带文件信息的上传
     */
    public void uploadToAliyunWithFileInfo(final Activity activity, String moduleType,  boolean isPublicRead, final List<LocalMedia> localPhotos, final int type) {
        GetAliyunTokenRequest getAliyunTokenRequest = new GetAliyunTokenRequest();
        getAliyunTokenRequest.moduleType = moduleType;
        getAliyunTokenRequest.publicRead = isPublicRead;

        getAliyunToken(getAliyunTokenRequest, new DealCallBack<GetAliyunTokenResponse>() {
            @Override
            public void onSuccess(GetAliyunTokenResponse data) {
                uploadFileWithFileInfo(activity, data, localPhotos, type);
            }

            @Override
            public void onFailure(String error) {
                RxBus.getDefault().post(new UploadEvent(UrlConstant.UPLOAD_FAILED, (List<String>) null));
                EventBus.getDefault().post(new UploadEvent(UrlConstant.UPLOAD_FAILED, (List<String>) null));
            }
        });
    }

    /**
     * Public so that a caller holding an already fetched token can start the upload directly
     * without another token request.
     */
    public void uploadFileWithFileInfo(Activity activity, GetAliyunTokenResponse data, List<LocalMedia> localPhotos, int type) {
        AliyunTokenData tokenData = data.data;
        OssService ossService = initOSS(activity, tokenData);
        ossService.setCallbackAddress(tokenData.callBack);
        ossService.setCallBackBody(tokenData.callBackBody);
        ossService.setCallbackType(tokenData.callBackType);

        // Both fields are shared, so they must be reset here; a batch that stopped on a failure
        // leaves index past 0 and items in the list.
        index = 0;
        mLocalMediaList.clear();
        cycleToUploadWithFileInfo(ossService, tokenData, localPhotos, type);
    }

    /**
     * Same setup as uploadFileWithFileInfo, but results are collected as object names in mList.
     */
    public void uploadFile(Activity activity, GetAliyunTokenResponse data, List<LocalMedia> localPhotos, int type) {
        AliyunTokenData tokenData = data.data;
        OssService ossService = initOSS(activity, tokenData);
        ossService.setCallbackAddress(tokenData.callBack);
        ossService.setCallBackBody(tokenData.callBackBody);
        ossService.setCallbackType(tokenData.callBackType);

        // Reset for the same reason as in uploadFileWithFileInfo, since a failed batch leaves
        // index and mList unchanged.
        index = 0;
        mList.clear();
        cycleToUpload(ossService, tokenData, localPhotos, type);
    }
    /**
     * 串行队列，按顺序循环上传
     */
    public void uploadToAliyunQueue(final Activity activity, String moduleType,  boolean isPublicRead,final List<LocalMedia> localPhotos, final int type,String uploadTag) {
        // Unlike uploadToAliyun, it reports each file in its own event and keeps going after a
        // failure; uploadTag is carried in every event so listeners can tell batches apart.
        GetAliyunTokenRequest getAliyunTokenRequest = new GetAliyunTokenRequest();
        getAliyunTokenRequest.moduleType = moduleType;
        getAliyunTokenRequest.publicRead = isPublicRead;

        getAliyunToken(getAliyunTokenRequest, new DealCallBack<GetAliyunTokenResponse>() {
            @Override
            public void onSuccess(GetAliyunTokenResponse data) {
                uploadFileQueue(activity, data, localPhotos, type,uploadTag);
            }

            @Override
            public void onFailure(String error) {
                RxBus.getDefault().post(new UploadEvent(UrlConstant.UPLOAD_FAILED,uploadTag, (List<String>) null));
                EventBus.getDefault().post(new UploadEvent(UrlConstant.UPLOAD_FAILED,uploadTag, (List<String>) null));
            }
        });
    }
    /**
     * The position is passed as a parameter starting at 0 instead of using the index field, so
     * this path leaves the shared state of the other uploads alone.
     */
    public void uploadFileQueue(Activity activity, GetAliyunTokenResponse data, List<LocalMedia> localPhotos, int type,String uploadTag) {
        AliyunTokenData tokenData = data.data;
        OssService ossService = initOSS(activity, tokenData);
        ossService.setCallbackAddress(tokenData.callBack);
        ossService.setCallBackBody(tokenData.callBackBody);
        ossService.setCallbackType(tokenData.callBackType);
        cycleToUploadQueue(ossService, tokenData, localPhotos, type,0,uploadTag);
    }

    /**
     * Uploads item i, posts one event for it, then calls itself with i + 1 from inside the
     * callback, so files go one at a time in list order. Success events carry type, the object
     * name in a one-element list, and the local path; failure events carry UPLOAD_FAILED with the
     * path as both list entry and path. An empty list posts nothing. With three items where the
     * second fails, the events come as success, failure, success.
     */
    private void cycleToUploadQueue(final OssService ossService, final AliyunTokenData aliyunTokenData, final List<LocalMedia> localPhotos, final int type, final int i,String uploadTag) {
        if (i>=localPhotos.size()){
            return;
        }
        // The compressed file is uploaded when its path is non-empty, otherwise the original; the
        // other upload loops use the same rule.
        final String path = !TextUtils.isEmpty(localPhotos.get(i).getCompressPath())?localPhotos.get(i).getCompressPath():localPhotos.get(i).getPath();
        // Passing i as the counter keeps names within one batch different even when they are made
        // in the same millisecond.
        final String objectName = getObjectName(aliyunTokenData, i, path);
        Log.i("path-----\u300b",path);
        ossService.asyncPutImage(objectName, path, new DealCallBack() {
            @Override
            public void onSuccess(Object data) {
                Log.i("path-----\u300b", "onSuccess");
                List<String> keys=new ArrayList();
                keys.add(objectName);
                RxBus.getDefault().post(new UploadEvent(type,uploadTag, keys,path));
                EventBus.getDefault().post(new UploadEvent(type,uploadTag, keys,path));
                // No separate event marks the end of the queue; the last item's own event is the
                // final one.
                if (localPhotos!=null && i+1<localPhotos.size()){
                    cycleToUploadQueue(ossService, aliyunTokenData, localPhotos, type,i+1,uploadTag);
                }


            }

            @Override
            public void onFailure(String err) {
                Log.i("path-----\u300b", "onFailure");
                List<String> paths=new ArrayList();
                paths.add(path);
                RxBus.getDefault().post(new UploadEvent(UrlConstant.UPLOAD_FAILED,uploadTag,paths,path));
                EventBus.getDefault().post(new UploadEvent(UrlConstant.UPLOAD_FAILED,uploadTag,paths,path));
                if (localPhotos!=null && i+1<localPhotos.size()){
                    cycleToUploadQueue(ossService, aliyunTokenData, localPhotos, type,i+1,uploadTag);
                }

            }
        });
    }

    /**
     * Creates a new client on each call from the token's STS credentials, with 15-second
     * connection and socket timeouts, at most 5 concurrent requests and 2 retries on error. The
     * activity is passed to the client as its context, and the bucket name comes from the token.
     */
    public OssService initOSS(Activity activity, AliyunTokenData aliyunTokenData) {
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(aliyunTokenData.accessKeyId, aliyunTokenData.accessKeySecret, aliyunTokenData.securityToken);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);
        OSSClient oss = new OSSClient(activity, aliyunTokenData.endpoint, credentialProvider, conf);
        // Turns on the OSS SDK's own logging for this and later clients.
        OSSLog.enableLog();
        return new OssService(oss, aliyunTokenData.bucketName);
    }

    /**
     * Recursive loop over the shared index. Each success appends the object name to mList,
     * advances index and calls itself, so the next upload starts only after the previous callback.
     * With two files: upload 0, upload 1, then one event carrying both names. An empty list posts
     * at once with an empty mList. A failure posts UPLOAD_FAILED and stops the loop, leaving index
     * and mList as they were.
     */
    private void cycleToUpload(final OssService ossService, final AliyunTokenData aliyunTokenData, final List<LocalMedia> localPhotos, final int type) {
        if (index >= localPhotos.size()) {
            // Reset before posting so that the manager is at position 0 again once the batch ends.
            index = 0;
            Log.i("path-----\u300b", "RxBus");
            RxBus.getDefault().post(new UploadEvent(type, mList));
            EventBus.getDefault().post(new UploadEvent(type, mList));
            return;
        }
        final String path =!TextUtils.isEmpty(localPhotos.get(index).getCompressPath())? localPhotos.get(index).getCompressPath():localPhotos.get(index).getPath();
        //单张图片 异步上传
        final String objectName = getObjectName(aliyunTokenData, index, path);
        Log.i("path-----\u300b",path);
        ossService.asyncPutImage(objectName, path, new DealCallBack() {
            @Override
            public void onSuccess(Object data) {
                Log.i("path-----\u300b", "onSuccess");
                index++;
                mList.add(objectName);
                cycleToUpload(ossService, aliyunTokenData, localPhotos, type);
            }

            @Override
            public void onFailure(String err) {
                Log.i("path-----\u300b", "onFailure");
                RxBus.getDefault().post(new UploadEvent(UrlConstant.UPLOAD_FAILED, (List<String>) null));
                EventBus.getDefault().post(new UploadEvent(UrlConstant.UPLOAD_FAILED, (List<String>) null));
            }
        });
    }

    /**
     * 带文件信息的上传
     */
    private void cycleToUploadWithFileInfo(final OssService ossService, final AliyunTokenData aliyunTokenData, final List<LocalMedia> localPhotos, final int type) {
        if (index >= localPhotos.size()) {
            index = 0;
            Log.i("path-----\u300b", "RxBus");
            UploadEvent uploadEvent = new UploadEvent(type);
            uploadEvent.setmLocalMediaList(mLocalMediaList);
            RxBus.getDefault().post(uploadEvent);
            EventBus.getDefault().post(uploadEvent);
            return;
        }
        // Held separately because the callback runs after index has moved on, so it cannot look
        // the item up again.
        final LocalMedia localMedia = localPhotos.get(index);
        final String path =!TextUtils.isEmpty(localPhotos.get(index).getCompressPath())? localPhotos.get(index).getCompressPath():localPhotos.get(index).getPath();
        //单张图片 异步上传
        final String objectName = getObjectName(aliyunTokenData, index, path);
        Log.i("path-----\u300b",path);
        ossService.asyncPutImage(objectName, path, new DealCallBack() {
            @Override
            public void onSuccess(Object data) {
                Log.i("path-----\u300b", "onSuccess");
                index++;
                localMedia.setKey(objectName);
                //记录上传文件大小和本地文件名
                try {
                    File file = new File(localMedia.getCompressPath());
                    if (file.exists()){
                        localMedia.setSizeAfterUpload(file.length());
                    }
                }catch (Exception e){
                    File file = new File(localMedia.getPath());
                    if (file.exists()){
                        localMedia.setSizeAfterUpload(file.length());
                    }
                }finally {
                    // The local file name always comes from the original path, whichever file was
                    // uploaded, and is set only if that file exists.
                    try {
                        File file = new File(localMedia.getPath());
                        if (file.exists()){
                            localMedia.setLocalFileName(file.getName());
                        }
                    }catch (Exception e){

                    }
                }
                // Added only after the key, size and name are set, so the completion event holds
                // fully filled items.
                mLocalMediaList.add(localMedia);
                cycleToUploadWithFileInfo(ossService, aliyunTokenData, localPhotos, type);
            }

            @Override
            public void onFailure(String err) {
                Log.i("path-----\u300b", "onFailure");
                RxBus.getDefault().post(new UploadEvent(UrlConstant.UPLOAD_FAILED, (List<String>) null));
                EventBus.getDefault().post(new UploadEvent(UrlConstant.UPLOAD_FAILED, (List<String>) null));
            }
        });
    }

    /**
     * Builds the object name as token path + current millis + last ten characters of accessKeyId +
     * "00" + (index + 1) + extension. For path "dir/", index 0 and "photo.jpg" this gives "dir/",
     * the millis, the ten characters, "001" and ".jpg"; index 11 gives "0012". accessKeyId must
     * have at least ten characters, or substring throws.
     */
    public String getObjectName(AliyunTokenData aliyunTokenData, int index, String path) {
        File file = new File(path);
        String suffix = "";
        // The extension is taken only when the path names an existing regular file; otherwise the
        // name has no extension.
        if (file.isFile()) {

            suffix = file.getName();
            int dotIndex = suffix.lastIndexOf(".");
            // With no dot in the file name the suffix is empty; with several, only the part from
            // the last dot on is kept, so "a.tar.gz" gives ".gz".
            suffix = dotIndex >= 0 ? suffix.substring(dotIndex) : "";
        }
        String accessKeyId = aliyunTokenData.accessKeyId;
        String accessKeySuffix = accessKeyId.substring(accessKeyId.length() - 10, accessKeyId.length());
        return aliyunTokenData.path + System.currentTimeMillis() + accessKeySuffix + "00" + (index + 1) + suffix;
    }

    /**
     * Returns one map per input map, in the same order, with keys voice1 and voice2 holding
     * whatever getMediaDuration returns. voice1 is measured only if it is a URL that isMp3orMp4
     * accepts, voice2 only needs to be a URL, and every other case, including a missing key, gives
     * 0.
     */
    public void getDuration(List<HashMap<String, String>> list, final DealCallBack<List<HashMap<String, Integer>>> dealCallBack){
        // Putting observeOn(io) after just makes the map, with its media reads, run on an io
        // thread; the second observeOn moves the result back to the main thread for the callback.
        Flowable.just(list).observeOn(Schedulers.io()).map(new Function<List<HashMap<String, String>>, List<HashMap<String, Integer>>>() {
            @Override
            public List<HashMap<String, Integer>> apply(List<HashMap<String, String>> hashMaps) throws Exception {
                List<HashMap<String, Integer>> durations = new ArrayList<>();
                for (HashMap<String, String> item : hashMaps){
                    HashMap<String, Integer> data = new HashMap<>();
                    String voice1 = item.get("voice1");
                    int seconds1 = 0;
                    if (YXStringUtil.isUrl(voice1) && YXFileUtil.isMp3orMp4(voice1)) {
                        seconds1 = YXMediaUtil.getMediaDuration(voice1);
                    }
                    String voice2 = item.get("voice2");
                    int seconds2 = 0;
                    if (YXStringUtil.isUrl(voice2)) {
                        seconds2 = YXMediaUtil.getMediaDuration(voice2);
                    }
                    data.put("voice1",seconds1);
                    data.put("voice2",seconds2);
                    durations.add(data);
                }
                return durations;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<HashMap<String, Integer>>>() {
            @Override
            public void accept(List<HashMap<String, Integer>> hashMaps) throws Exception {
                dealCallBack.onSuccess(hashMaps);
            }
        });
    }

    /**
     * Uses the same rule as voice1 in getDuration: a URL that isMp3orMp4 accepts is measured,
     * anything else gives 0, and the result is delivered on the main thread.
     */
    public void getSingleDuration(String path, final DealCallBack<Integer> dealCallBack){
        Flowable.just(path).observeOn(Schedulers.io()).map(new Function<String, Integer>() {
            @Override
            public Integer apply(String voice) throws Exception {
                int seconds = 0;
                if (YXStringUtil.isUrl(voice) && YXFileUtil.isMp3orMp4(voice)) {
                    seconds = YXMediaUtil.getMediaDuration(voice);
                }
                return seconds;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                dealCallBack.onSuccess(integer);
            }
        });
    }
}
