/*
 * Decodes a QR code from a picked image and shows the dialogs that follow a scan. scanImage loads
 * the bitmap for a content Uri through MediaStore, shrinks it with getSmallerBitmap to roughly
 * 160,000 pixels, and runs ZXing's QRCodeReader over its luminance. The dialog helpers either
 * finish the activity, open PersonalInfoActivity, or post a ReStartScanEvent on RxBus so a
 * subscriber can resume scanning.
 */
package com.lanvonix.shangxueyuan.component.scan_code.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.luck.picture.lib.rxbus2.RxBus;
import com.lanvonix.shangxueyuan.LanvonixApplication;
import com.lanvonix.shangxueyuan.abeijing.customviews.dialog.CustomTipsDialog;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.PersonalInfoActivity;
import com.lanvonix.shangxueyuan.business.releasetask.dialog.ConfirmDialog;
import com.lanvonix.shangxueyuan.component.scan_code.bean.ReStartScanEvent;

import java.io.IOException;

public class CodeScanningUtil {

    /**
     * Returns null both when the image cannot be loaded (bitmap stays null and getSmallerBitmap
     * passes null through) and when no readable QR code is found, so callers cannot tell the two
     * apart.
     */
    static Result scanImage(Uri uri) {

        Bitmap bitmap = null;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(LanvonixApplication.getInstance().getContentResolver(), uri);
        } catch (IOException e) {
            e.printStackTrace();
        }
        bitmap = getSmallerBitmap(bitmap);

        Result rawResult=null;
        if(bitmap!=null){
            int size=bitmap.getWidth()*bitmap.getHeight();
            int[] mPixels = new int[size];
            // Fills the array row by row with ARGB ints, using the width as the stride, which is
            // the layout RGBLuminanceSource expects.
            bitmap.getPixels(mPixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

            RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), mPixels);
            HybridBinarizer hb = new HybridBinarizer(source);
            BinaryBitmap bb = new BinaryBitmap(hb);
            Reader reader = new QRCodeReader();
            try {
                // NotFound, Checksum and Format failures are only printed, so rawResult stays
                // null.
                rawResult = reader.decode(bb);
            } catch (NotFoundException e) {
                e.printStackTrace();
            } catch (ChecksumException e) {
                e.printStackTrace();
            } catch (FormatException e) {
                e.printStackTrace();
            }
        }
        return rawResult;
    }

    /**
     * 把比较大的尺寸压缩  不影响识别 还快点
     */
    private static Bitmap getSmallerBitmap(Bitmap bitmap) {
        // size is the pixel count in units of 400x400 with integer division. For example,
        // 1200x1600 gives 1,920,000/160,000 = 12, while anything under 320,000 pixels gives at
        // most 1 and is returned unchanged.
        if (bitmap != null) {
            int size=bitmap.getWidth()*bitmap.getHeight()/(400*400);
            if(size<=1){
                return bitmap;
            }
            Matrix matrix = new Matrix();
            // Scaling both sides by 1/sqrt(size) divides the area by size. For 12, each side
            // shrinks by about 0.289, so 1200x1600 becomes roughly 346x462.
            matrix.postScale((float)(1 / Math.sqrt(size)),
                    (float)(1 / Math.sqrt(size))); //长和宽放大缩小的比例

            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } else {
            return null;
        }
    }

    //弹出Dialog，继续扫描
    public static void showScanDialog(Activity activity, String msg){
        final ConfirmDialog scanDialog = ConfirmDialog.newInstance("", msg, "继续扫描","取消");
        scanDialog.show(activity.getFragmentManager(),"ConfirmDialog");
        // Cancel closes the calling activity, while OK leaves it open and posts ReStartScanEvent
        // for any RxBus subscriber.
        scanDialog.setOnClickCancleListener(()-> activity.finish());
        scanDialog.setOnClickOkListener(()-> RxBus.getDefault().post(new ReStartScanEvent()));
    }

    public static void showScanSureDialog(Activity activity, String msg){
        final CustomTipsDialog scanDialog = CustomTipsDialog.newInstance("", msg, "知道了");
        scanDialog.setOnClickOkListener(new CustomTipsDialog.OnClickOk() {
            @Override
            public void ok() {
                RxBus.getDefault().post(new ReStartScanEvent());
            }
        });
        // Because the dialog is not cancelable, the only way out is the button, which always posts
        // ReStartScanEvent.
        scanDialog.setCancelable(false);
        scanDialog.show(activity.getFragmentManager(),"tipsDialog");
    }

    //弹出Dialog转到个人信息完善界面
    public static void showNeedProfileDialog(final Activity activity){
        final ConfirmDialog scanDialog = ConfirmDialog.newInstance("", "需要您先完善信息", "去完善","取消");
        scanDialog.show(activity.getFragmentManager(),"ConfirmDialog");
        scanDialog.setOnClickCancleListener(()-> activity.finish());
        scanDialog.setOnClickOkListener(new ConfirmDialog.OnClickOk() {
            @Override
            public void ok() {
                // Starts the profile screen and then finishes the calling activity; cancel also
                // finishes it.
                PersonalInfoActivity.invoke(activity);
                activity.finish();
            }
        });

    }

}
