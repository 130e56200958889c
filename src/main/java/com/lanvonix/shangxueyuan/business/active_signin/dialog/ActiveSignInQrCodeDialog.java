/*
 * Shows a titled dialog whose image is a QR code of the given URL, drawn locally with ZXing's
 * QRCodeWriter, plus a close button. createQrCode turns the bit matrix into an ARGB bitmap pixel
 * by pixel.
 */
package com.lanvonix.shangxueyuan.business.active_signin.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lanvonix.shangxueyuan.R;

/**
 * Shows the QR code of a sign-in segment's sign-in URL, for members to scan.
 */
public class ActiveSignInQrCodeDialog extends Dialog {
    /**
     * The width and height in pixels requested from the encoder; the bitmap takes whatever size
     * the returned matrix has.
     */
    private static final int QR_SIZE = 600;
    private final String mTitle;
    private final String mUrl;

    public ActiveSignInQrCodeDialog(Activity activity, String title, String url) {
        super(activity, R.style.AlertDialogStyle);
        mTitle = title;
        mUrl = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.active_signin_dialog_qrcode);
        ((TextView) findViewById(R.id.tv_qrcode_title)).setText(mTitle);
        ImageView qrCode = (ImageView) findViewById(R.id.iv_qrcode);
        // A null bitmap, from an empty URL or an encoding error, leaves the image view with its
        // layout content.
        Bitmap bitmap = createQrCode(mUrl);
        if (bitmap != null) {
            qrCode.setImageBitmap(bitmap);
        }
        findViewById(R.id.iv_qrcode_close).setOnClickListener(v -> dismiss());
    }

    /**
     * Encodes the text as a black-on-white QR bitmap; null for an empty text or an encoding error.
     */
    private static Bitmap createQrCode(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            // Throws WriterException for text it cannot encode, and that case is turned into a
            // null return below.
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            // Pixels are stored row by row, which is the layout Bitmap.createBitmap expects with
            // the matrix width as the stride.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Maps cell (x, y) to index y * width + x. For example, in a 600-wide matrix
                    // the cell (5, 2) lands at 1205.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }
}
