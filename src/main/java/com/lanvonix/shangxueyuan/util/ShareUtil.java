/*
 * Shares a web page link to WeChat, either as a timeline post or as a chat message, through the
 * WeChat open SDK. The public share methods build a WXMediaMessage and pick its thumbnail: the
 * launcher icon when the image argument has no "http" in it, otherwise that image loaded with
 * Glide at a reduced size. The message then goes to shareBitmapToLine or shareBitmapToSession,
 * which build the request, create the shared IWXAPI on first use and send it. Each send first
 * writes the image argument and a scene marker into public static fields. When the thumbnail is
 * loaded, the request is sent from the Glide listener after the share method has already returned.
 */
package com.lanvonix.shangxueyuan.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lanvonix.glide.util.YXGlideAPP;
import com.lanvonix.glide.util.YXGlideRequestListener;
import com.lanvonix.lib.yx_basic_library.util.YXBitmapAndDrawableUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ActDetailBean;
import com.lanvonix.shangxueyuan.business.schooldresource.bean.DetailsBean;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

public class ShareUtil {

    /**
     * Created on the first send with that call's context, then reused by both the timeline and the
     * session paths.
     */
    private static IWXAPI api;

    public static DetailsBean.DataBean details;
    public static ActDetailBean.DataBean dataBean;
    /**
     * invitationTypes and shareTo are overwritten on every send, so they describe only the most
     * recent share.
     */
    public static String invitationTypes;
    public static String shareTo;
    public static String wechat;

    /**
     * invitationType is the thumbnail image address, not a type code. The launcher-icon and
     * failure paths send at once, while the loaded-image path sends after the load ends.
     */
    public static void shareToWXSceneTimeline(final Context context, String url, String title, String content, final String invitationType) {
        WXWebpageObject wxWebpageObject = new WXWebpageObject();
        wxWebpageObject.webpageUrl = url;
        final WXMediaMessage mediaMessage = new WXMediaMessage(wxWebpageObject);
        mediaMessage.title = title;
        mediaMessage.description = content;

        // Any string that contains "https" also contains "http", so in effect the test is whether
        // "http" appears. Null, empty and non-URL values all get the launcher icon.
        if (TextUtils.isEmpty(invitationType) || (!invitationType.contains("http") && !invitationType.contains("https"))) {
            Bitmap mBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
            byte[] bitmap2Bytes = YXBitmapAndDrawableUtil.BitmapToBytes(mBitmap);
            mediaMessage.thumbData = bitmap2Bytes;
            shareBitmapToLine(context, mediaMessage,invitationType);
        } else {
            YXGlideAPP.with(context).load(getWeChatOkSizeUrl(invitationType))
                    .asBitmap()
                    .listener(new YXGlideRequestListener<Bitmap>() {
                        @Override
                        public void onFail() {
                            Bitmap mBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
                            byte[] bitmap2Bytes = YXBitmapAndDrawableUtil.BitmapToBytes(mBitmap);
                            mediaMessage.thumbData = bitmap2Bytes;
                            shareBitmapToLine(context, mediaMessage,invitationType);
                        }

                        @Override
                        public void onSuccess(Bitmap mTBitmap) {
                            // Bitmaps of 32768 bytes or more are re-encoded at a percentage. For
                            // example, a 240 by 240 ARGB_8888 bitmap is 230400 bytes, so per =
                            // (int)(32768 / 230400 * 100) = (int)14.22 = 14. Above 3276800 bytes
                            // per drops to 0, and the share falls back to the launcher icon
                            // through onFail, as it does when encoding returns null.
                            if (mTBitmap.getByteCount() >= 32768) {

                                int per = (int) (32768 / (float) mTBitmap.getByteCount() * 100);
                                if (per < 1) {
                                    onFail();
                                    return;
                                }
                                byte[] iconData = YXBitmapAndDrawableUtil.bitmap2BytesByPercent(mTBitmap, per);
                                if (iconData == null) {
                                    onFail();
                                    return;
                                }
                                mediaMessage.thumbData = iconData;
                            } else {
                                byte[] iconData = YXBitmapAndDrawableUtil.BitmapToBytes(mTBitmap);
                                mediaMessage.thumbData = iconData;
                            }
                            shareBitmapToLine(context, mediaMessage,invitationType);
                        }
                    })
                    .submit();
        }
    }

    public static void shareBitmapToLine(Context con, WXMediaMessage mediaMessage, String invitationType) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds labels the request, so two shares started in the same
        // millisecond carry the same transaction.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = mediaMessage;

        //分享至朋友圈
        req.scene = SendMessageToWX.Req.WXSceneTimeline;

        if (api == null) {
            api = WXAPIFactory.createWXAPI(con, "YOUR_WECHAT_APP_ID");
        }

        if (!api.isWXAppInstalled()) {
            ToastManager.showMsg("微信未安装");
        }
        // Written before sendReq. shareTo "1" marks a timeline share and "2" a session share. String
        // concatenation turns a null invitationType into "null".
        invitationTypes = "" + invitationType;
        shareTo = "1";
        api.sendReq(req);
    }

    /**
     * @param context
     * @param url         分享地址
     * @param title       标题
     * @param content     内容描述
     * @param invitationType 图片地址
     */
    public static void shareToWXSendPacket(final Context context, String url, String title, String content, final String invitationType) {
        // Same thumbnail choice as the timeline share, but it ends in shareBitmapToSession.
        WXWebpageObject wxWebpageObject = new WXWebpageObject();
        wxWebpageObject.webpageUrl = url;
        final WXMediaMessage msg = new WXMediaMessage(wxWebpageObject);
        msg.title = title;
        msg.description = content;

        if (TextUtils.isEmpty(invitationType) || (!invitationType.contains("http") && !invitationType.contains("https"))) {
            Bitmap mBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
            byte[] bitmap2Bytes = YXBitmapAndDrawableUtil.BitmapToBytes(mBitmap);
            msg.thumbData = bitmap2Bytes;
            shareBitmapToSession(context, msg, invitationType);
        } else {
            YXGlideAPP.with(context).load(getWeChatOkSizeUrl(invitationType))
                    .asBitmap()
                    .listener(new YXGlideRequestListener<Bitmap>() {
                        @Override
                        public void onFail() {
                            Bitmap mBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
                            byte[] bitmap2Bytes = YXBitmapAndDrawableUtil.BitmapToBytes(mBitmap);
                            msg.thumbData = bitmap2Bytes;
                            shareBitmapToSession(context, msg, invitationType);
                        }

                        @Override
                        public void onSuccess(Bitmap mTBitmap) {
                            if (mTBitmap.getByteCount() >= 32768) {

                                // Here per only serves as the cutoff for very large bitmaps. The
                                // bytes come from bitmap2Bytes called with the 32768 limit, not
                                // from a percentage.
                                int per = (int) (32768 / (float) mTBitmap.getByteCount() * 100);
                                if (per < 1) {
                                    onFail();
                                    return;
                                }
                                byte[] iconData = YXBitmapAndDrawableUtil.bitmap2Bytes(mTBitmap, 32768);
                                if (iconData == null) {
                                    onFail();
                                    return;
                                }
                                msg.thumbData = iconData;
                            } else {
                                byte[] iconData = YXBitmapAndDrawableUtil.BitmapToBytes(mTBitmap);
                                msg.thumbData = iconData;
                            }
                            shareBitmapToSession(context, msg, invitationType);
                        }
                    })
                    .submit();
        }
    }

    /**
     * @param context
     * @param url    分享地址
     * @param title  标题
     * @param content 内容描述
     * @param resId  缩略图资源id
     */
    public static void shareToWXSendPacket(Context context, String url, String title, String content, String mPath, int resId) {
        // The thumbnail is decoded from resId at once, so this overload sends immediately. mPath
        // is not used for the thumbnail and is only recorded in invitationTypes.
        WXWebpageObject wxWebpageObject = new WXWebpageObject();
        wxWebpageObject.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(wxWebpageObject);
        msg.title = title;
        msg.description = content;

        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        byte[] bitmap2Bytes = YXBitmapAndDrawableUtil.BitmapToBytes(bitmap);
        msg.thumbData = bitmap2Bytes;
        shareBitmapToSession(context, msg, mPath);
    }

    /**
     * Matches shareBitmapToLine except for the WXSceneSession scene and shareTo "2".
     */
    public static void shareBitmapToSession(Context context, WXMediaMessage msg, String mPath) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        //发送给好友
        req.scene = SendMessageToWX.Req.WXSceneSession;

        if (api == null) {
            api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        }
        if (!api.isWXAppInstalled()) {
            ToastManager.showMsg("微信未安装");
        }

        invitationTypes = "" + mPath;
        shareTo = "2";
        api.sendReq(req);
    }

    /**
     * Returns a 240 by 240 resize request for the image. Null or empty input is returned as given.
     * "a.jpg" becomes "a.jpg?x-oss-process=…", and "a.jpg?v=1" becomes
     * "a.jpg?v=1&x-oss-process=…".
     */
    public static String getWeChatOkSizeUrl(String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            return imagePath;
        }
        String wechatParam = "x-oss-process=image/resize,m_mfit,h_240,w_240,limit_1";
        // A URL that already has a resize instruction is left unchanged, so the parameter is never
        // added twice.
        if (imagePath.contains("x-oss-process=image/resize")) {
            return imagePath;
        }
        if (imagePath.contains("?")) {
            return imagePath + "&" + wechatParam;
        }
        return imagePath + "?" + wechatParam;
    }

}
