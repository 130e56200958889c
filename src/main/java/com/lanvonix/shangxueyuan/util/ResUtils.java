/*
 * Resolves strings, colours, dimensions and drawables against the application context, maps a
 * material's type string to an icon drawable, opens a material in the viewer that suits its type,
 * and converts picture-and-text detail entries into MaterialBean objects. Type strings are
 * lowercased before matching, so "PDF" and "pdf" take the same branch. The type lists in the icon
 * methods, the two selectResourcePlayWay variants and the isAudio checks are written out
 * separately, so a new type has to be added to each one. They do not all group types the same way:
 * flv and avi get the video icon and count as audio or video, yet the players send them to the web
 * preview. No method keeps state between calls.
 */
package com.lanvonix.shangxueyuan.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.LanvonixApplication;
import com.lanvonix.shangxueyuan.business.tuwen_homework.bean.PictureAndTextDetailBean;
import com.lanvonix.shangxueyuan.common.bean.MaterialBean;
import com.lanvonix.shangxueyuan.component.pdf.activity.PDFViewActivity;
import com.lanvonix.shangxueyuan.component.pdf.bean.PDFBean;
import com.lanvonix.shangxueyuan.component.video.activity.FullVideoActivity;
import com.lanvonix.shangxueyuan.component.video.bean.VideoBean;
import com.lanvonix.shangxueyuan.customerviews.webview.WebViewActivity;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Static resource and material helpers. Every resource lookup goes through
 * LanvonixApplication.getContext(), so none of them needs an activity or a view.
 */
public class ResUtils {
    public static String getString(int stringId){
        return LanvonixApplication.getContext().getString(stringId);
    }

    /**
     * formatArgs fill the string's format placeholders as String.format does; for example, a
     * resource "%1$d items" with 3 gives "3 items".
     */
    public static String getString(int resId, Object... formatArgs){
        return LanvonixApplication.getContext().getString(resId,formatArgs);
    }
    /**
     * Returns the resolved ARGB colour value, not the resource id. ContextCompat keeps the call
     * working on API levels older than Context.getColor.
     */
    public static int getColor(int id) {
        return ContextCompat.getColor(LanvonixApplication.getContext(),id);
    }

    public static String[] getStringArray(int resId){
        return LanvonixApplication.getContext().getResources().getStringArray(resId);
    }

    /**
     * Rounds to the nearest whole pixel, and a nonzero dimension never becomes 0.
     * getDimensionPixelOffset below truncates instead, and getDimension returns the unrounded
     * float.
     */
    public static int getDimensionPixelSize(int resId){
        return LanvonixApplication.getContext().getResources().getDimensionPixelSize(resId);
    }

   public static float getDimension(int resId){
       return LanvonixApplication.getContext().getResources().getDimension(resId);
   }

    public static int getDimensionPixelOffset(int resId){
        return LanvonixApplication.getContext().getResources().getDimensionPixelOffset(resId);
    }

    /**
     * Returns 0 when no resource matches the name, type and package.
     */
    public static int getIdentifier(String name, String defType, String defPackage){
        return LanvonixApplication.getContext().getResources().getIdentifier(name,defType,defPackage);
    }

    public static Drawable getDrawable(int id){
        return  ContextCompat.getDrawable(LanvonixApplication.getContext(),id);
    }

    /**
     * Returns the entry name of the view's id, so "com.example:id/btn_ok" becomes "btn_ok". If the
     * id has no resource name, for example View.NO_ID, getResourceName throws and the decimal id
     * such as "-1" is returned instead. A null view gives "".
     */
    public static String getViewId(View view){
        if(view == null) return "";
        String id = ""+view.getId();
        try{
            id = view.getResources().getResourceName(view.getId());
            // Only the part after the last "/" is kept, which drops the package and "id" type
            // prefix.
            String[] ids = id.split("/");
            if(ids!=null && ids.length>0){
                id = ids[ids.length-1];
            }
        }catch (Exception ex){}

        return id;
    }

    /**
     * Returns a drawable id rather than setting it on a view. Null and unlisted types give
     * type_other; for example "MP4" is lowercased to "mp4" and gives type_video.
     */
    public static int getTypeIconFromType(String type) {
        int id = R.drawable.type_other;
        if (type == null) {
            return R.drawable.type_other;
        }
        switch (type.toLowerCase()) {
            case "ppt":
            case "pptx":
            case "pps":
                id = R.drawable.type_ppt_material;
                break;
            case "doc":
            case "docx":
            case "document":
            case "txt":
                id = R.drawable.type_doc;
                break;
            case "pdf":
                id = R.drawable.type_pdf;
                break;
            case "xls":
            case "xlsx":
                id = R.drawable.type_xls;
                break;
            case "video":
            case "wma":
            case "avi":
            case "mp4":
            case "m3u8":
            case "flv":
            case "wov":
                id = R.drawable.type_video;
                break;
            case "audio":
            case "mp3":
                id = R.drawable.type_audio;
                break;
            case "img":
            case "image":
            case "jpg":
            case "jpeg":
            case "png":
            case "webp":
                id = R.drawable.type_pic;
                break;
            default:
                id = R.drawable.type_other;
                break;
        }
        return id;
    }

    /**
     * Applies the same type-to-icon table as getTypeIconFromType directly to imageView. A null
     * view is ignored. An empty type, "unknown" and any unlisted type all show type_other.
     */
    public static void getIconByMaterialType(ImageView imageView, String materialType) {
        if (imageView == null) {
            return;
        }

        if (TextUtils.isEmpty(materialType)) {
            imageView.setImageResource(R.drawable.type_other);
            return;
        }

        switch (materialType.toLowerCase()) {
            case "ppt":
            case "pptx":
            case "pps":
                imageView.setImageResource(R.drawable.type_ppt_material);
                break;
            case "xls":
            case "xlsx":
                imageView.setImageResource(R.drawable.type_xls);
                break;
            case "doc":
            case "docx":
            case "txt":
            case "document":
                imageView.setImageResource(R.drawable.type_doc);
                break;
            case "pdf":
                imageView.setImageResource(R.drawable.type_pdf);
                break;
            case "video":
            case "wma":
            case "avi":
            case "mp4":
            case "m3u8":
            case "flv":
            case "wov":
                imageView.setImageResource(R.drawable.type_video);
                break;
            case "audio":
            case "mp3":
                imageView.setImageResource(R.drawable.type_audio);
                break;
            case "img":
            case "image":
            case "jpg":
            case "jpeg":
            case "png":
            case "webp":
                imageView.setImageResource(R.drawable.type_pic);
                break;
            case "unknown":
                imageView.setImageResource(R.drawable.type_other);
                break;
            default:
                imageView.setImageResource(R.drawable.type_other);
                break;
        }
    }

    /**
     * Same dispatch with no listener to notify.
     */
    public static void selectResourcePlayWay(Fragment fragment,String type,String url, String previewUrl, String name) {
        selectResourcePlayWay(fragment, type, url, previewUrl, name, null);
    }

    /**
     * Chooses a viewer by type: office files, txt, flv and avi open previewUrl in WebViewActivity;
     * images open url in PictureSelector's preview; audio and video open url in FullVideoActivity;
     * pdf opens url in PDFViewActivity. fragment is dereferenced before any check, so it must not
     * be null. listener is called with a null view only after a web, image or media launch; the
     * pdf branch, empty URLs and unsupported types do not call it.
     */
    public static void selectResourcePlayWay(Fragment fragment,String type,String url, String previewUrl, String name, View.OnClickListener listener) {
        Context context = fragment.getContext();
        if (TextUtils.isEmpty(type)) {
            YXToastUtil.showToast("未知资源");
            return;
        }
        switch (type.toLowerCase()) {
            case "doc":
            case "docx":
            case "ppt":
            case "pptx":
            case "xls":
            case "xlsx":
            case "pps":
            case "txt":
            case "flv":
            case "avi":
                // These types are shown through previewUrl rather than url. An empty previewUrl
                // shows a toast and returns before launching and before listener runs.
                if (TextUtils.isEmpty(previewUrl)) {
                    YXToastUtil.showToast("资源地址为空");
                    return;
                }
                WebViewActivity.invoke(context, previewUrl, name);
                if(listener!=null)
                {
                    listener.onClick(null);
                }
                break;

            case "image":
            case "img":
            case "jpg":
            case "jpeg":
            case "png":
            case "webp":
                if (TextUtils.isEmpty(url)) {
                    YXToastUtil.showToast("资源地址为空");
                    return;
                }
                // The preview gets a single-item list and opens at index 0, so it shows exactly
                // this image.
                List<LocalMedia> mListImg = new ArrayList<>();
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(url);
                localMedia.setTag("iv_Material_Type_icons_coop");
                mListImg.add(localMedia);
                //图片
                PictureSelector.create(fragment)
                        .themeStyle(R.style.picture_QQ_style)
                        .compress(true)
                        .minimumCompressSize(100)
                        .openExternalPreview(0, mListImg);
                if(listener!=null)
                {
                    listener.onClick(null);
                }
                break;

            case "audio":
            case "video":
            case "m3u8":
            case "mp3":
            case "mp4":
            case "wma":
            case "wov":
                if (TextUtils.isEmpty(url)) {
                    YXToastUtil.showToast("资源地址为空");
                    return;
                }

                // url is used as both the content and the cover URL, since no separate cover is
                // passed in.
                VideoBean mVideoItem = new VideoBean();

                mVideoItem.setContentUrl(url);
                mVideoItem.setCoverUrl(url);
                FullVideoActivity.invoke(context, mVideoItem, false);
                if(listener!=null)
                {
                    listener.onClick(null);
                }
                break;

            // This branch reports an empty url through ToastManager rather than YXToastUtil. name
            // fills both the display name and the file name.
            case "pdf":
                if (TextUtils.isEmpty(url)) {
                    ToastManager.showMsgSystem("资源地址为空");
                    return;
                }
                PDFBean bean = new PDFBean();
                bean.setName(name);
                bean.setFileName(name);
                bean.setUrl(url);
                PDFViewActivity.invoke(context, bean);
                break;
                // Any type not listed above, including "unknown", only shows a toast.
                default:
                YXToastUtil.showToast("当前格式不支持在手机端预览,请登录网页版查看");
                break;
        }
    }

    /**
     * Same type dispatch as selectResourcePlayWay, launched from an Activity, with no listener. An
     * empty type is reported through ToastManager here instead of YXToastUtil.
     */
    public static void selectResourcePlayWay1(Activity activity,String type,String url, String previewUrl, String name) {

        if (TextUtils.isEmpty(type)) {
            ToastManager.showMsgSystem("未知资源");
            return;
        }
        switch (type.toLowerCase()) {
            case "doc":
            case "docx":
            case "ppt":
            case "pptx":
            case "xls":
            case "xlsx":
            case "pps":
            case "txt":
            case "flv":
            case "avi":
                if (TextUtils.isEmpty(previewUrl)) {
                    YXToastUtil.showToast("资源地址为空");
                    return;
                }
                WebViewActivity.invoke(activity, previewUrl, name);
                break;

            case "image":
            case "img":
            case "jpg":
            case "jpeg":
            case "png":
            case "webp":
                if (TextUtils.isEmpty(url)) {
                    YXToastUtil.showToast("资源地址为空");
                    return;
                }
                List<LocalMedia> mListImg = new ArrayList<>();
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(url);
                localMedia.setTag("iv_Material_Type_icons_coop");
                mListImg.add(localMedia);
                //图片
                PictureSelector.create(activity)
                        .themeStyle(R.style.picture_QQ_style)
                        .compress(true)
                        .minimumCompressSize(100)
                        .openExternalPreview(0, mListImg);
                break;

            case "audio":
            case "video":
            case "m3u8":
            case "mp3":
            case "mp4":
            case "wma":
            case "wov":
                if (TextUtils.isEmpty(url)) {
                    YXToastUtil.showToast("资源地址为空");
                    return;
                }

                VideoBean mVideoItem = new VideoBean();

                mVideoItem.setContentUrl(url);
                mVideoItem.setCoverUrl(url);
                FullVideoActivity.invoke(activity, mVideoItem, false);
                break;

            case "pdf":
                if (TextUtils.isEmpty(url)) {
                    ToastManager.showMsgSystem("资源地址为空");
                    return;
                }
                PDFBean bean = new PDFBean();
                bean.setName(name);
                bean.setFileName(name);
                bean.setUrl(url);
                PDFViewActivity.invoke(activity, bean);
                break;
            default:
                YXToastUtil.showToast("当前格式不支持在手机端预览,请登录网页版查看");
                break;
        }
    }


    /**
     * Empty or null gives false. avi and flv count here even though both players open them in the
     * web preview.
     */
    public static boolean isAudioOrVideo(String type){
        if (TextUtils.isEmpty(type)) {
            return false;
        }
        switch (type.toLowerCase()) {
            case "audio":
            case "video":
            case "mp3":
            case "mp4":
            case "wma":
            case "wov":
            case "avi":
            case "m3u8":
            case "flv":
                return true;
        }
        return false;
    }

    /**
     * Matches only audio, mp3 and wma. wma also counts in isAudioOrVideo and gets the video icon.
     */
    public static boolean isAudio(String type) {
        if (TextUtils.isEmpty(type)) {
            return false;
        }
        switch (type.toLowerCase()) {
            case "audio":
            case "mp3":
            case "wma":
                return true;
        }
        return false;
    }


    /**
     * Copies each field across, parsing gmtCreate and materialId as long and orderIndex as int.
     * Any exception, from a null input or a null or non-numeric string, stops the copy at that
     * field: fields already set stay set, later ones keep their defaults, and the bean is still
     * returned, never null. For example, a materialId of "abc" throws at the materialId step, so
     * only duration, gmtCreate, full name and hash are copied.
     */
    public static MaterialBean getMaterialBean(PictureAndTextDetailBean.DataBean mPictureAndTextMaterialsBean) {
        MaterialBean commonMaterialsBean =new MaterialBean() ;
        try {
            commonMaterialsBean.setDuration(mPictureAndTextMaterialsBean.getDuration());
            commonMaterialsBean.setGmtCreate(Long.parseLong(mPictureAndTextMaterialsBean.getGmtCreate()));
            commonMaterialsBean.setMaterialFullName(mPictureAndTextMaterialsBean.getMaterialFullName());
            commonMaterialsBean.setMaterialHash(mPictureAndTextMaterialsBean.getMaterialHash());
            commonMaterialsBean.setMaterialId(Long.parseLong(mPictureAndTextMaterialsBean.getMaterialId()));
            commonMaterialsBean.setMaterialName(mPictureAndTextMaterialsBean.getMaterialName());
            commonMaterialsBean.setMaterialSizeFormat(mPictureAndTextMaterialsBean.getMaterialSize());
            // Status, status name and type icon have no source field and are set to null.
            commonMaterialsBean.setMaterialStatus(null);
            commonMaterialsBean.setMaterialStatusName(null);
            commonMaterialsBean.setMaterialType(mPictureAndTextMaterialsBean.getMaterialType());
            commonMaterialsBean.setMaterialTypeIcon(null);
            commonMaterialsBean.setMaterialUrl(mPictureAndTextMaterialsBean.getMaterialUrl());
            commonMaterialsBean.setOrderIndex(Integer.parseInt(mPictureAndTextMaterialsBean.getOrderIndex()));
            commonMaterialsBean.setPreviewUrl(mPictureAndTextMaterialsBean.getPreviewUrl());
            commonMaterialsBean.setSnapshotCover(mPictureAndTextMaterialsBean.getSnapshotCover());
            // snapshotCoverOriginal takes the snapshot URL prefix from the source, not a full URL.
            commonMaterialsBean.setSnapshotCoverOriginal(mPictureAndTextMaterialsBean.getSnapshotUrlPrefix());
            commonMaterialsBean.setTransferFileUrl(mPictureAndTextMaterialsBean.getTransferFileUrl());
        } catch (Exception e) {
        }
        return commonMaterialsBean;
    }

    /**
     * A null or empty input gives null, not an empty list, so callers must check for null.
     * Otherwise the result has one bean per input in the same order, and no entry is null because
     * getMaterialBean always returns a bean.
     */
    public static List<MaterialBean> getMaterialList(List<PictureAndTextDetailBean.DataBean> mPictureAndTextMaterialsBeanList) {
        if (mPictureAndTextMaterialsBeanList == null || mPictureAndTextMaterialsBeanList.isEmpty()) {
            return null;
        }
        List<MaterialBean> materialsBeanList = new ArrayList<>(mPictureAndTextMaterialsBeanList.size());
        for (PictureAndTextDetailBean.DataBean pictureAndTextBean : mPictureAndTextMaterialsBeanList) {
            materialsBeanList.add(getMaterialBean(pictureAndTextBean));
        }
        return materialsBeanList;
    }

}
