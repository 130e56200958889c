/*
 * An image view showing a microphone icon for the open or closed state. While open with data
 * attached, it also animates the speaking volume. setState swaps the base drawable. onDraw then
 * overlays a speaking bitmap clipped to a bottom band whose height grows with volume, and
 * schedules another redraw every 100 ms. The rectangles are created in onSizeChanged, so drawing
 * relies on a size having been set.
 */
package io.agora.education.classroom.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.support.annotation.IntDef;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import io.agora.education.R;
import io.agora.education.classroom.bean.RtcVideoData;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RtcAudioView extends AppCompatImageView {
    /**
     * The view starts CLOSED, but no drawable is set until setState is called.
     */
    private int state = State.CLOSED;
    private RtcVideoData rtcVideoData;
    private RectF srcRect;
    private RectF dstRect;
    private PorterDuff.Mode mPorterDuffMode = PorterDuff.Mode.SRC_OUT;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * Decoded once per instance, when the object is constructed.
     */
    private Bitmap srcBmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_rtc_audio_speaking);
    private Xfermode mXfermode = new PorterDuffXfermode(mPorterDuffMode);


    public RtcAudioView(Context context) {
        this(context, null);
    }

    public RtcAudioView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RtcAudioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(RtcVideoData rtcVideoData) {
        this.rtcVideoData = rtcVideoData;
    }

    /**
     * Only OPENED and CLOSED change the image; the IntDef below limits callers to these two.
     */
    public void setState(@State int state) {
        this.state = state;
        if (state == State.OPENED) {
            setImageResource(R.drawable.ic_rtc_audio_open);
        } else if (state == State.CLOSED) {
            setImageResource(R.drawable.ic_rtc_audio_close);
        }
    }

    public int getState() {
        return state;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (state == State.OPENED) {
            // With no data, only the plain open icon is drawn and the redraw loop stops.
            if (rtcVideoData != null) {
                // The volume is taken as 0 to 255. The rect drawn next covers the top of the view,
                // and SRC_OUT keeps the bitmap only outside it, inside an isolated layer. For a
                // height of 100: volume 0 gives a bottom of 100 and hides the bitmap, volume 128
                // shows about the lower 50 px, and volume 255 shows all of it.
                int volume = rtcVideoData.getVolume();
                //修改需要绘制的矩形的高度
                dstRect.bottom = srcRect.bottom * (1 - (volume / 255f));
                //新建图层，并将图层数返回
                int layerId = canvas.saveLayer(srcRect, mPaint, Canvas.ALL_SAVE_FLAG);
                //绘制矩形
                canvas.drawRect(dstRect, mPaint);
                //设置混合模式
                mPaint.setXfermode(mXfermode);
                //绘制bitmap
                canvas.drawBitmap(srcBmp, null, srcRect, mPaint);
                //清除混合模式
                mPaint.setXfermode(null);
                //恢复到指定保存数
                canvas.restoreToCount(layerId);
                // The loop keeps going only while the state is OPENED and data is set; clearing
                // either ends it on the next frame.
                postInvalidateDelayed(100);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Both rects start as the full view; dstRect.bottom is rewritten on every frame.
        srcRect = new RectF(0, 0, w, h);
        dstRect = new RectF(0, 0, w, h);
    }


    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {State.CLOSED, State.OPENED})
    public @interface State {
        int CLOSED = 0;
        int OPENED = 1;
    }
}
