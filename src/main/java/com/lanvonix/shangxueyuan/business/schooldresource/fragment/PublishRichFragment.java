/*
 * Hosts a web page rich-text editor inside a web view and exchanges JSON messages with the page's
 * script. Page requests arrive through the callback registered in onCreate, keyed by a type
 * string. Native commands go out through SendDataToJs as an object with a handlerName and a data
 * object. When the page asks to add images, the fragment offers the material library, the gallery
 * or the camera, within a 50-image total. Gallery and camera files are queued for upload, and
 * UploadEvent turns the finished keys into URLs for the page; material-library picks already carry
 * URLs and go straight back.
 */
package com.lanvonix.shangxueyuan.business.schooldresource.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.customviews.dialog.CustomBottomDialog;
import com.lanvonix.shangxueyuan.business.releasenotice.event.UploadEvent;
import com.lanvonix.shangxueyuan.common.bean.MaterialBean;
import com.lanvonix.shangxueyuan.component.material_library.activity.MaterialLibraryActivity;
import com.lanvonix.shangxueyuan.component.material_library.entity.MaterialConfigEntity;
import com.lanvonix.shangxueyuan.component.material_library.util.MaterialTabListDataUtil;
import com.lanvonix.shangxueyuan.customerviews.webview.NoScrollWebView;
import com.lanvonix.shangxueyuan.customerviews.webview.WebViewFragment;
import com.lanvonix.shangxueyuan.http.callback.DealCallBack;
import com.lanvonix.shangxueyuan.logic.UploadAliyunManager;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import timber.log.Timber;

public class PublishRichFragment extends WebViewFragment {
    /**
     * Written by onTakePhoto just before the camera starts, and read back when the
     * SELECT_IMG_CODE_1 result arrives, because the media for that upload is rebuilt from this
     * path.
     */
    protected String cameraPath;
    /**
     * Handed to the base class in onCreate, so setUrl only takes effect when called before the
     * fragment is created.
     */
    String url = "";
    private RxPermissions rxPermissions;
    /**
     * Stored by getRichContent and invoked each time the page later answers with
     * returnRichTextContent; a newer getRichContent call replaces it.
     */
    IGetRichContentCallBack richContentCallBack;
    IGetRichHeightCallBack richHeightCallBack;
    /**
     * Tag from the page's most recent addRichTextImage request, passed as the last argument of
     * every upload started afterwards.
     */
    private String uploadTag = "";
    private final int SELECT_IMAGE_FROM_MATERIAL = 2131;

    /**
     * Like url, copied to the base class only in onCreate, so setSegmentImageText must come before
     * creation.
     */
    boolean isSegmentImageText;

    public PublishRichFragment() {

    }

    public void setInterruptLongClick(boolean interruptLongClick) {
        this.interruptLongClick = interruptLongClick;
    }

    /**
     * Read only by the long-click listener that onCreateView installs below API 23; on newer
     * versions this flag has no effect here.
     */
    boolean interruptLongClick = false;

    public void setRichHeightCallBack(IGetRichHeightCallBack richHeightCallBack) {
        this.richHeightCallBack = richHeightCallBack;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setmUrl(url);
        setmSegmentImageText(isSegmentImageText);
        // type names the page's request and result is its JSON payload as a string; unknown types
        // fall through the switch and are ignored.
        setmWebViewCallback((type, tag, result) -> {
            switch (type) {
                case "addRichTextImage":
                    this.uploadTag = tag;
                    Gson gson = new GsonBuilder().serializeNulls().create();
                    JsonObject jsonObject = gson.fromJson(result, JsonObject.class);
                    JsonElement countElement = jsonObject.get("count");
                    // A JSON null count stops the request here, so no picker dialog is shown.
                    if (countElement.isJsonNull()) {
                        return;
                    }
                    int count = countElement.getAsInt();
                    // Room left under the 50-image cap: a count of 12 gives 38 and opens the
                    // dialog with that limit; a count of 50 gives 0 and only shows the toast.
                    int maxCnt = 50 - count;
                    if (maxCnt > 0) {
                        showAddImageDialog(maxCnt);
                    } else {
                        ToastManager.showMsg("最多只能添加50张图片");
                    }
                    break;
                case "returnRichTextContent":
                    Gson gson2 = new GsonBuilder().serializeNulls().create();
                    JsonObject jsonObject2 = gson2.fromJson(result, JsonObject.class);
                    JsonElement contentElement = jsonObject2.get("content");
                    // A JSON null content is dropped, so the stored content callback is not called
                    // for that reply.
                    if (contentElement.isJsonNull()) {
                        return;
                    }
                    String content = contentElement.getAsString();
                    // Without a registered callback the returned content is discarded.
                    if (richContentCallBack != null) {
                        Log.i("rich", "richContentCallBack.onGetContent");
                        richContentCallBack.onGetContent(content);
                    }
                    break;
                case "richTextContentLoaded":
                    Gson gson3 = new GsonBuilder().serializeNulls().create();
                    JsonObject jsonObject3 = gson3.fromJson(result, JsonObject.class);
                    Timber.e("=result3==" + jsonObject3);
                    JsonElement heightElement = jsonObject3.get("height");
                    // A JSON null height is ignored and the height callback is not called.
                    if (heightElement.isJsonNull()) {
                        return;
                    }
                    int height = heightElement.getAsInt();
                    // The height number is passed on exactly as the page reported it, with no
                    // conversion.
                    if (richHeightCallBack != null) {
                        Log.i("rich", "richContentCallBack.onGetContent");
                        richHeightCallBack.onGetHeight(height);
                    }
                    break;
            }
        });
        // Bound to the host activity and used later only by the camera option of the picker
        // dialog.
        rxPermissions = new RxPermissions(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Below API 23 a long-click listener is installed; returning true consumes the long press,
        // so the web view's default long-press handling is skipped while interruptLongClick is
        // set.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            webView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return interruptLongClick ? true : false;
                }
            });
        }

        return view;
    }

    /**
     * The answer is asynchronous: the page replies with returnRichTextContent, which the onCreate
     * callback forwards to the callback stored here.
     */
    public void getRichContent(IGetRichContentCallBack contentCallBack) {
        Log.i("rich", "getRichContent---");
        JSONObject datas = new JSONObject();
        try {
            // Sends {"handlerName":"getRichTextContent","data":{}}; the page needs no arguments
            // for this request.
            datas.put("handlerName", "getRichTextContent");
            JSONObject data = new JSONObject();
            datas.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SendDataToJs(datas.toString());
        this.richContentCallBack = contentCallBack;
    }

    /**
     * Sends {"handlerName":"setRichTextContent","data":{"content":content}}, so the page replaces
     * its editor content with the given string.
     */
    public void setRichContent(String content) {
        JSONObject datas = new JSONObject();
        try {

            datas.put("handlerName", "setRichTextContent");

            JSONObject data = new JSONObject();
            data.put("content", content);
            datas.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SendDataToJs(datas.toString());
    }

    public void setRichTextStyles(int paddingHorizontal) {
        JSONObject datas = new JSONObject();
        try {

            JSONObject stylesObject = new JSONObject();
            // CSS shorthand with zero vertical padding: a value of 16 gives "0 16px", meaning 16
            // pixels on both the left and the right.
            stylesObject.put("padding", "0 " + paddingHorizontal + "px");
            JSONObject data = new JSONObject();
            data.put("styles", stylesObject);
            datas.put("handlerName", "setRichTextStyles");
            datas.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SendDataToJs(datas.toString());
    }

    /**
     * The argument is treated as dp and converted to pixels, so 200 on a density-3 screen sets 600
     * px; nothing happens before the web view exists.
     */
    public void setWebViewHeight(int height) {
        if (webView != null) {
            ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
            layoutParams.height = (int) YXScreenUtil.dpToPx(getContext(), height);
            webView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Forwarded only when the web view is a NoScrollWebView; for any other web view, or none, the
     * call is ignored.
     */
    public void setIntercept(boolean intercept) {
        if (webView != null) {
            if (webView instanceof NoScrollWebView) {
                ((NoScrollWebView) webView).setIntercept(intercept);
            }
        }
    }

    public void setWebMenuListener(NoScrollWebView.onWebMenuListener webMenuListener) {
        if (webView != null) {
            if (webView instanceof NoScrollWebView) {
                ((NoScrollWebView) webView).setWebMenuListener(webMenuListener);

            }
        }
    }

    /**
     * Reports false whenever there is no web view or it is not a NoScrollWebView.
     */
    public boolean isWebMenuVisible() {
        if (webView != null) {
            if (webView instanceof NoScrollWebView) {
                return ((NoScrollWebView) webView).isWebMenuVisible();
            }
        }
        return false;

    }

    public void setUrl(String webUrl) {
        this.url = webUrl;
    }

    public void setSegmentImageText(boolean segmentImageText) {
        isSegmentImageText = segmentImageText;
    }

    /**
     * 弹出选择图片弹窗
     */
    private void showAddImageDialog(int maxCnt) {
        ArrayList<String> datas = new ArrayList<>();
        // The order of these labels fixes the positions the click switch below relies on: 0
        // material library, 1 gallery, 2 camera.
        datas.addAll(Arrays.asList("从素材库选取", "从相册选取", "拍照"));
        CustomBottomDialog dialog = CustomBottomDialog.newInstance(datas, true);
        dialog.show(getFragmentManager(), "selectDialog");
        dialog.setOnItemClickListener((view, data, position) -> {
            switch (position) {
                case 0:
                    MaterialConfigEntity entity = new MaterialConfigEntity();
                    // The material library allows up to 20 picks per round, and never more than
                    // the remaining room.
                    entity.setMaxSelectSize(Math.min(20, maxCnt));
                    // Request code 10001 is matched in onActivityResult, where the chosen
                    // materials' URLs are sent to the page without any upload.
                    MaterialLibraryActivity.invokeForResult(10001, this, MaterialTabListDataUtil.getImgTabList(null),
                            entity);
                    break;
                case 1:
                    // Multi-select gallery limited to maxCnt images and at least one, with
                    // compression and the camera tile hidden; the result returns under
                    // SELECT_IMG_CODE_2.
                    PictureSelector.create(this)
                            .openGallery(PictureMimeType.ofImage())
                            .theme(R.style.picture_QQ_style)
                            .maxSelectNum(maxCnt)
                            .minSelectNum(1)
                            .imageSpanCount(4)
                            .selectionMode(PictureConfig.MULTIPLE)
                            .previewImage(true)
                            .compress(true)
                            .isCamera(false)
                            .isZoomAnim(true)
                            .synOrAsy(true)
                            .minimumCompressSize(100)
                            .forResult(SELECT_IMG_CODE_2);
                    break;
                case 2:
                    // Storage and camera permissions are requested together; the emitted boolean
                    // decides between opening the camera and showing a toast, and errors are
                    // ignored.
                    rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE
                            , Manifest.permission.READ_EXTERNAL_STORAGE
                            , Manifest.permission.CAMERA)
                            .subscribe(new Observer<Boolean>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(Boolean value) {
                                    if (value) {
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
     * Request codes for this fragment's own picks: 909 for the camera and 910 for the gallery.
     */
    protected static final int SELECT_IMG_CODE_1 = 909;
    protected static final int SELECT_IMG_CODE_2 = 910;

    final void onTakePhoto() {
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no app can handle the capture intent, the method returns silently and no feedback is
        // shown.
        if (takePhotoIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            File cameraFile = PictureFileUtils.createCameraFile(getContext(), PictureConfig.TYPE_IMAGE,
                    "", null);
            // The camera writes its image to the EXTRA_OUTPUT location, so the path is kept here
            // for onActivityResult.
            cameraPath = cameraFile.getAbsolutePath();
            takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, parUri(cameraFile));
            startActivityForResult(takePhotoIntent, SELECT_IMG_CODE_1);
        }
    }

    private Uri parUri(File cameraFile) {
        String authority = getActivity().getPackageName() + ".provider";
        Uri imageUri;
        // From API 24 on, the file is shared through FileProvider with the authority package name
        // plus ".provider", because file URIs given to other apps fail on those versions; older
        // versions use a plain file URI.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.M) {
            imageUri = FileProvider.getUriForFile(getContext(), authority, cameraFile);
        } else {
            imageUri = Uri.fromFile(cameraFile);
        }
        return imageUri;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SELECT_IMG_CODE_1:
                    // A single LocalMedia is built from the remembered path and queued; unlike the
                    // gallery branch, this one shows no loading dialog.
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(cameraPath);
                    List<LocalMedia> list = new ArrayList<>();
                    list.add(localMedia);
                    // 4096 is also the status onEvent treats as a finished upload.
                    UploadAliyunManager.getManager().uploadToAliyunQueue(getActivity(), "task", true, list, 4096, this.uploadTag);
                    break;
                case SELECT_IMG_CODE_2:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia myLocalMedia : selectList) {
                        Log.i("图片-----》", myLocalMedia.getPath());
                    }
                    // The loading dialog shown here is closed in onEvent, on the 4096 success
                    // path, its failure callback, or status 4104.
                    showLoadingDialog();
                    UploadAliyunManager.getManager().uploadToAliyunQueue(getActivity(), "task", true, selectList, 4096, this.uploadTag);

                    break;
                case 10001:
                    // Material picks arrive as a serializable MaterialBean list under
                    // "SELECTED_LIST"; a null or empty list sends nothing to the page.
                    ArrayList<MaterialBean> selectedList = (ArrayList<MaterialBean>) data.getSerializableExtra("SELECTED_LIST");
                    if (selectedList == null || selectedList.size() == 0) {
                        return;
                    }
                    try {
                        // Builds {"handlerName":"addRichTextImage","data":{"imageUrls":[...]}},
                        // the same message shape used after uploads, with one URL per chosen
                        // material in selection order.
                        JSONObject sendData = new JSONObject();
                        try {
                            JSONArray urlArray = new JSONArray();
                            for (MaterialBean materialBean : selectedList) {
                                urlArray.put(materialBean.getMaterialUrl());
                            }
                            JSONObject imageData = new JSONObject();
                            imageData.put("imageUrls", urlArray);
                            sendData.put("data", imageData);
                            sendData.put("handlerName", "addRichTextImage");
                            SendDataToJs(sendData.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Runs on the main thread, so it can touch the dialog and the web view directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UploadEvent event) {
        switch (event.status) {
            case 4096:
                // The uploaded object keys in event.list are resolved to URLs before anything is
                // sent to the page.
                UploadAliyunManager.getManager().getObjectKeysToUrls(getActivity(), "task", true, event.list, new DealCallBack<List<String>>() {
                    @Override
                    public void onSuccess(List<String> result) {
                        // The loading dialog is closed before the URLs are passed to the page.
                        dismissDialog();
                        try {
                            JSONObject sendData = new JSONObject();
                            try {
                                JSONArray urlArray = new JSONArray();
                                // URLs keep the order in which the callback returned them, and
                                // that order is the order the page receives.
                                for (String url : result) {
                                    urlArray.put(url);
                                }

                                JSONObject imageData = new JSONObject();
                                imageData.put("imageUrls", urlArray);
                                sendData.put("data", imageData);
                                sendData.put("handlerName", "addRichTextImage");
                                SendDataToJs(sendData.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        // On failure the dialog is closed without a message, and no images reach
                        // the page.
                        dismissDialog();
                    }
                });
                break;
            case 4104:
                dismissDialog();
                // Status 4104 closes the dialog and asks the user to try adding the images again.
                ToastManager.showMsg("添加图片失败，请重试");
                break;
            default:
                break;
        }
    }

    /**
     * Receives the editor content string that the page returns after getRichContent.
     */
    public interface IGetRichContentCallBack {
        void onGetContent(String richContent);
    }

    /**
     * Receives the height the page reports once its content has loaded.
     */
    public interface IGetRichHeightCallBack {
        void onGetHeight(int height);
    }

    /**
     * Height listener that takes the reported height as onRefreshHeight.
     */
    public interface RichHeightCallBack extends IGetRichHeightCallBack {
        void onRefreshHeight(int height);

        /**
         * onGetHeight has a default implementation, so onRefreshHeight is the only abstract method
         * and a lambda can implement this interface.
         */
        @Override
        default void onGetHeight(int height) {
            onRefreshHeight(height);
        }
    }

    /**
     * Height listener that takes the reported height as callBack.
     */
    public interface RichTextViewHeightCallBack extends IGetRichHeightCallBack {
        void callBack(int height);

        /**
         * The same default forwarding makes callBack the only abstract method, so a lambda can be
         * used here too.
         */
        @Override
        default void onGetHeight(int height) {
            callBack(height);
        }
    }
}
