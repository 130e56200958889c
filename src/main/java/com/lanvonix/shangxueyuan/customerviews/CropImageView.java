/*
 * Shows a bitmap behind a crop frame the user can adjust, and writes the framed region to a JPEG
 * file. setImageBitmap wraps the bitmap in a CropDrawable, sets it as the background and sizes the
 * view to it. onSizeChanged then places the crop rectangle 30 pixels inside each edge and may
 * report its geometry to an onDrawFinishedCallback. onTouchEvent sorts each press into a move or
 * an edge or corner resize, and passes drag deltas to setMoveRect or setScaleRect. Those clamp the
 * result and rebuild the crop rectangle and its two touch zones through setCropRect, while onDraw
 * dims the area outside the frame and draws a grid and corner brackets. startCrop hands the
 * current rectangle to a background task that saves the cut bitmap and reports the file path.
 */
package com.lanvonix.shangxueyuan.customerviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.lanvonix.lib.yx_basic_library.util.YXFileUtil;
import com.lanvonix.shangxueyuan.common.interfaces.onCropFinishedListener;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * All rectangles here are in view pixels, and the drag handlers keep the crop rectangle at least
 * 30 pixels from every view edge, the same margin passed to CropDrawable.
 */
public class CropImageView extends AppCompatImageView {

    /**
     * Gesture mode is chosen on ACTION_DOWN and read on each ACTION_MOVE. It is compared with
     * equals, so the string values only need to differ from one another.
     */
    private static final String TYPE_DEFAULT = "default";
    private static final String TYPE_SCALE = "scale";
    private static final String TYPE_MOVE = "move";

    /**
     * Which edge or corner a resize gesture grabbed. PRESS_DEFAULT means no handle was identified,
     * and ACTION_MOVE then skips setScaleRect.
     */
    private static final String PRESS_DEFAULT = "default";
    private static final String PRESS_LINE_TOP = "top";
    private static final String PRESS_LINE_BOTTOM = "bottom";
    private static final String PRESS_LINE_LEFT = "left";
    private static final String PRESS_LINE_RIGHT = "right";
    private static final String PRESS_ANGLE_L_T = "left_top";
    private static final String PRESS_ANGLE_L_B = "left_bottom";
    private static final String PRESS_ANGLE_R_T = "right_top";
    private static final String PRESS_ANGLE_R_B = "right_bottom";

    /**
     * How far each corner bracket starts beyond the crop corner. Together with DEFAULT_SHARP_LENG
     * it sets the minimum crop side of (44 - 6) * 2 = 76 pixels that setScaleRect enforces.
     */
    private static final int DEFAULT_PADDING = 6;
    /**
     * Cover color as an ARGB string: black with alpha 0x4d, parsed again on each onDraw.
     */
    private static final String DEFAULT_BACKGROUNDCOLOR = "#4d000000";
    private static final int DEFAULT_LINECOLOR = Color.parseColor("#89e00d");

    /**
     * Also the amount by which the border lines overrun the corners, so that adjacent sides meet.
     */
    private static final int DEFAULT_LINE_STROKEWIDTH = 2;
    /**
     * Also used as the brackets' outward offset from the crop edges, so they sit outside the
     * thinner border line.
     */
    private static final int DEFAULT_SHARP_STROKEWIDTH = 4;
    /**
     * In onTouchEvent this also marks how close to the ends of the resize zone a press must be to
     * count as a corner rather than an edge.
     */
    private static final int DEFAULT_SHARP_LENG = 44;
    /**
     * Equals the 30-pixel band by which setCropRect grows the crop rectangle into mTypeScaleRect.
     */
    private static final int TYPE_SCALE_W_H = 30;
    /**
     * Equals the 18-pixel inset by which setCropRect shrinks the crop rectangle into
     * mTypeMoveRect.
     */
    private static final int TYPE_MOVE_W_H = 18;

    /**
     * Set only in onSizeChanged and zero before the first layout, so the margin clamps in
     * setScaleRect and setMoveRect rely on a layout having happened.
     */
    private int mWidth;
    private int mHeight;

    /**
     * setCropRect replaces this with a new RectF on every change instead of mutating it, so a
     * SaveBitmapTask already holding the old instance keeps the region it was started with.
     */
    private RectF mCropRect;
    private Paint mCropPaint;   //裁剪框的画笔
    private Paint mConverPaint; //覆盖层的画笔
    /**
     * Null until setImageBitmap runs; startCrop reads the bitmap from it.
     */
    private CropDrawable drawable;

    /**
     * CLEAR zeroes every pixel it draws over, which onDraw uses to punch the crop window out of
     * the cover layer.
     */
    private PorterDuffXfermode mXfermode;

    /**
     * Controls both the drawing of the frame and the onDrawFinished report; only setImageBitmap
     * sets it to true.
     */
    private boolean isShowCropBox = false;

    /**
     * Reset to TYPE_DEFAULT on ACTION_UP or ACTION_CANCEL and on any press outside mTypeScaleRect,
     * so a drag that starts outside the frame changes nothing.
     */
    private String mType = TYPE_DEFAULT;
    private String mPressSite = PRESS_DEFAULT;
    /**
     * Resize touch zone: mCropRect grown by 30 pixels on every side. A press inside it but outside
     * mTypeMoveRect starts a resize.
     */
    private RectF mTypeScaleRect;
    /**
     * Move touch zone: mCropRect shrunk by 18 pixels on every side. The ring between the two
     * zones, 48 pixels wide, is where edges and corners are grabbed.
     */
    private RectF mTypeMoveRect;

    /**
     * Updated after each ACTION_MOVE, so each delta is measured from the previous event rather
     * than from the original press.
     */
    private int mEvent_X;      //触点X坐标
    private int mEvent_Y;      //触点Y坐标

    private onDrawFinishedCallback mDrawFinishedCallback;  //绘制完成后的回调接口

    public CropImageView(Context context) {
        super(context);
        init();
    }

    /**
     * Delegates to the three-argument constructor with style 0, so the code path and the XML path
     * both end in init().
     */
    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        initPaint();
        setPadding(0, 0, 0, 0);
    }

    /**
     * drawLines and drawSharp rewrite the stroke width before each pass, so the width set here is
     * only a starting value.
     */
    private void initPaint() {
        isShowCropBox = false;
        //设置线条画笔
        mCropPaint = new Paint();
        mCropPaint.setAntiAlias(true);
        mCropPaint.setDither(true);
        mCropPaint.setStrokeWidth(DEFAULT_LINE_STROKEWIDTH);
        mCropPaint.setStyle(Paint.Style.FILL);
        mCropPaint.setColor(DEFAULT_LINECOLOR);
        //设置覆盖层画笔
        mConverPaint = new Paint();
        mConverPaint.setStyle(Paint.Style.FILL);

        //设置Xfermode     （通过改变覆盖层的透明度，实现裁剪区域的显示）
        mXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    }

    /**
     * The callback is invoked only from onSizeChanged and only once isShowCropBox is true. It must
     * therefore be registered before the resize that follows setImageBitmap.
     */
    public void setDrawFinishedCallback(onDrawFinishedCallback back){
        this.mDrawFinishedCallback = back;
    }

    /**
     * The bottom-right corner starts from its default spot at (mWidth-30, mHeight-30). Unlike a
     * drag, no margin or minimum-size clamp is applied: on a 400x300 view, x=-50 and y=-20 give
     * the rectangle (30, 30, 320, 250).
     */
    public void setAnimMove(float x,float y){
        //左上角固定,右下角按偏移量移动

        float left = 30;
        float top = 30;
        float right = mWidth-30+x;
        float bottom = mHeight-30+y;

        //重新设定各个区域的位置
        setCropRect(left,top,right, bottom);

        invalidate();
    }

    /**
     * The bitmap is not passed to the superclass; it appears through the CropDrawable background.
     * isShowCropBox is set first so the resize caused by the bounds listener can fire
     * onDrawFinished.
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        //获取图片的Bitmap后，考虑自适应边界的问题

        isShowCropBox = true;

        // The listener casts the layout params to RelativeLayout.LayoutParams, so a parent of any
        // other layout type throws ClassCastException. Resizing and centering the view here
        // triggers onSizeChanged, which rebuilds the crop rectangle for the new size.
        drawable = new CropDrawable(bm, 30, new CropDrawable.onBoundsFinishedListener() {
            @Override
            public void onBoundsFisished(int imgWidth, int imgHeight) {

                //设定完成边界后，需要同时设定自身的边界
                RelativeLayout.LayoutParams mLayoutParams= (RelativeLayout.LayoutParams) getLayoutParams();
                // Updating only when a dimension differs avoids requesting another layout pass
                // with identical params.
                if(mLayoutParams.width!=imgWidth||mLayoutParams.height!=imgHeight){
                    mLayoutParams.width = imgWidth;
                    mLayoutParams.height = imgHeight;
                    mLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

                    setLayoutParams(mLayoutParams);
                }
            }
        });
        setBackgroundDrawable(drawable);

    }

    /**
     * Each call starts a fresh SaveBitmapTask with the current crop rectangle. The result arrives
     * later, on the main thread, through cropFinishedListener.
     */
    public void startCrop(onCropFinishedListener cropFinishedListener){
        try{
            // If setImageBitmap was never called, drawable is null. The resulting exception is
            // caught and printed, and the listener is never called.
            new SaveBitmapTask(mCropRect,cropFinishedListener).execute(drawable.getBitmap());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setReset(){

        // Does the same work as setCropRect with the default 30-pixel inset, followed by a redraw.
        float left = 30;
        float top = 30;
        float right = mWidth-30;
        float bottom = mHeight-30;

        //重新设定各个区域的位置
        mCropRect = new RectF(left,top,right, bottom);
        mTypeScaleRect = new RectF(mCropRect.left-30,mCropRect.top-30,mCropRect.right+30,mCropRect.bottom+30);
        mTypeMoveRect = new RectF(mCropRect.left+18,mCropRect.top+18,mCropRect.right-18,mCropRect.bottom-18);

        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Every size change discards the user's frame and resets it to the default inset, so any
        // relayout undoes the user's adjustments.
        mWidth = w;
        mHeight = h;

        //重新设定各个区域的位置
        setCropRect(30,30,w-30, h-30);

        // The two lengths are the crop width and height minus 2*44 plus 2*6, which is minus 76: on
        // a 400x300 view the rectangle is 340x240, giving 264 and 164. The last two arguments are
        // the screen coordinates of the rectangle's bottom-right corner.
        if(null!=mDrawFinishedCallback&&isShowCropBox){
            int[] location = new int[2];
            getLocationOnScreen(location);
            int screenLeft = location[0];
            int y = location[1]+(int)mCropRect.bottom;
            int x = screenLeft+(int)mCropRect.right;

            mDrawFinishedCallback.onDrawFinished(mWidth,mHeight,(int) mCropRect.width()-DEFAULT_SHARP_LENG*2+DEFAULT_PADDING*2,(int) mCropRect.height()-DEFAULT_SHARP_LENG*2+DEFAULT_PADDING*2,x,y);
        }
    }

    /**
     * Nothing beyond the background is drawn until a bitmap has been set.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(isShowCropBox){
            //进行自定义内容绘制
            //保存图层
            int sc = canvas.saveLayer(0, 0,
                    canvas.getWidth(), canvas.getHeight(),
                    null, Canvas.MATRIX_SAVE_FLAG |
                            Canvas.CLIP_SAVE_FLAG |
                            Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |
                            Canvas.FULL_COLOR_LAYER_SAVE_FLAG |
                            Canvas.CLIP_TO_LAYER_SAVE_FLAG);

            //绘制半透明的覆盖  视觉上面实现裁剪框的透明展示
            mConverPaint.setColor(Color.parseColor(DEFAULT_BACKGROUNDCOLOR));
            // The cover and the window are drawn into the separate layer from saveLayer, so CLEAR
            // erases only the cover and not the background bitmap beneath. The cover spans only
            // the 30-pixel-inset area, so the margin stays undimmed.
            canvas.drawRect(30, 30, mWidth-30, mHeight-30, mConverPaint);

            //绘制矩形,并创建透明效果
            mConverPaint.setXfermode(mXfermode);
            mConverPaint.setColor(0);
            // Under CLEAR the paint color has no effect; drawing the rectangle makes that part of
            // the layer fully transparent, so the image shows undimmed inside the frame.
            canvas.drawRect(mCropRect, mConverPaint);
            // The xfermode is removed so the next frame's cover draws normally. Restoring the
            // layer then composites it over the background before the lines and brackets are drawn
            // on top.
            mConverPaint.setXfermode(null);

            //刷新图层
            canvas.restoreToCount(sc);

            //绘制裁剪框的四边线条
            drawLines(canvas, mCropRect);

            //绘制裁剪框的四角线条
            drawSharp(canvas, mCropRect);
        }
    }

    /**
     * Draws the border one pixel outside the crop rectangle plus two inner lines in each direction
     * at the thirds, giving a 3x3 grid.
     */
    private void drawLines(Canvas canvas, RectF dragRect) {
        if (dragRect == null) {
            return;
        }
        //重设画笔
        mCropPaint.setStrokeWidth(DEFAULT_LINE_STROKEWIDTH);
        //上面一行
        canvas.drawLine(dragRect.left - DEFAULT_LINE_STROKEWIDTH, dragRect.top - 1, dragRect.right + DEFAULT_LINE_STROKEWIDTH, dragRect.top - 1, mCropPaint);
        // Inner rows lie at one and two thirds of the height; for top 30 and height 240 that is y
        // = 110 and y = 190.
        canvas.drawLine(dragRect.left, dragRect.top + (dragRect.height() / 3), dragRect.right, dragRect.top + (dragRect.height() / 3), mCropPaint);
        canvas.drawLine(dragRect.left, dragRect.top + (dragRect.height() * 2 / 3), dragRect.right, dragRect.top + (dragRect.height() * 2 / 3), mCropPaint);
        //底部一行
        canvas.drawLine(dragRect.left - DEFAULT_LINE_STROKEWIDTH, dragRect.bottom + 1, dragRect.right + DEFAULT_LINE_STROKEWIDTH, dragRect.bottom + 1, mCropPaint);
        //左边一列
        canvas.drawLine(dragRect.left - 1, dragRect.top - DEFAULT_LINE_STROKEWIDTH, dragRect.left - 1, dragRect.bottom + DEFAULT_LINE_STROKEWIDTH, mCropPaint);
        // Inner columns follow the same rule; for left 30 and width 340 they fall at about x =
        // 143.3 and x = 256.7.
        canvas.drawLine(dragRect.left + (dragRect.width() / 3), dragRect.top, dragRect.left + (dragRect.width() / 3), dragRect.bottom, mCropPaint);
        canvas.drawLine(dragRect.left + (dragRect.width() * 2 / 3), dragRect.top, dragRect.left + (dragRect.width() * 2 / 3), dragRect.bottom, mCropPaint);
        //右边一列
        canvas.drawLine(dragRect.right + 1, dragRect.top - DEFAULT_LINE_STROKEWIDTH, dragRect.right + 1, dragRect.bottom + DEFAULT_LINE_STROKEWIDTH, mCropPaint);
    }

    /**
     * Draws eight arms, two per corner, each 44 pixels long with the 4-pixel stroke. Each arm
     * starts 6 pixels beyond its corner and sits 4 pixels outside the edge.
     */
    private void drawSharp(Canvas canvas, RectF dragRect){
        if (dragRect == null) {
            return;
        }

        //重设画笔
        mCropPaint.setStrokeWidth(DEFAULT_SHARP_STROKEWIDTH);
        //上方两段
        canvas.drawLine(dragRect.left - DEFAULT_PADDING, dragRect.top - DEFAULT_SHARP_STROKEWIDTH, dragRect.left - DEFAULT_PADDING + DEFAULT_SHARP_LENG, dragRect.top - DEFAULT_SHARP_STROKEWIDTH, mCropPaint);
        // Right-hand arms mirror the left ones: they end 6 pixels past the right edge, so they
        // start at right + 6 - 44.
        canvas.drawLine(dragRect.right + DEFAULT_PADDING - DEFAULT_SHARP_LENG, dragRect.top - DEFAULT_SHARP_STROKEWIDTH, dragRect.right + DEFAULT_PADDING, dragRect.top - DEFAULT_SHARP_STROKEWIDTH, mCropPaint);
        //下方两段
        canvas.drawLine(dragRect.left - DEFAULT_PADDING, dragRect.bottom + DEFAULT_SHARP_STROKEWIDTH, dragRect.left - DEFAULT_PADDING + DEFAULT_SHARP_LENG, dragRect.bottom + DEFAULT_SHARP_STROKEWIDTH, mCropPaint);
        canvas.drawLine(dragRect.right + DEFAULT_PADDING - DEFAULT_SHARP_LENG, dragRect.bottom + DEFAULT_SHARP_STROKEWIDTH, dragRect.right + DEFAULT_PADDING, dragRect.bottom + DEFAULT_SHARP_STROKEWIDTH, mCropPaint);
        //左侧
        canvas.drawLine(dragRect.left - DEFAULT_SHARP_STROKEWIDTH, dragRect.top - DEFAULT_PADDING, dragRect.left - DEFAULT_SHARP_STROKEWIDTH, dragRect.top - DEFAULT_PADDING + DEFAULT_SHARP_LENG, mCropPaint);
        canvas.drawLine(dragRect.left - DEFAULT_SHARP_STROKEWIDTH, dragRect.bottom + DEFAULT_PADDING - DEFAULT_SHARP_LENG, dragRect.left - DEFAULT_SHARP_STROKEWIDTH, dragRect.bottom + DEFAULT_PADDING, mCropPaint);
        //右侧
        canvas.drawLine(dragRect.right + DEFAULT_SHARP_STROKEWIDTH, dragRect.top - DEFAULT_PADDING, dragRect.right + DEFAULT_SHARP_STROKEWIDTH, dragRect.top - DEFAULT_PADDING + DEFAULT_SHARP_LENG, mCropPaint);
        canvas.drawLine(dragRect.right + DEFAULT_SHARP_STROKEWIDTH, dragRect.bottom + DEFAULT_PADDING - DEFAULT_SHARP_LENG, dragRect.right + DEFAULT_SHARP_STROKEWIDTH, dragRect.bottom + DEFAULT_PADDING, mCropPaint);
    }

    /**
     * Always returns true, so the view consumes the whole gesture, including presses outside the
     * frame.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //在Scale框内的将标记为在此区域内的某一部位
                mEvent_X = (int) event.getX();
                mEvent_Y = (int) event.getY();

                //ACTION_DOWN首先判断触点是否在可缩放框内：
                //1.若处于可缩放框内 则判断TypeMoveRect ;
                //2.若在TypeMoveRect内则进行移动 ACTION_MOVE , mType = TYPE_MOVE ;
                //3.若在TypeMoveRect外则进行缩放 ACTION_MOVE , mType = TYPE_SCALE ;
                //4.若处于可缩放框外 则不进行任何处理

                if(null!= mTypeScaleRect && null!=mTypeMoveRect && mTypeScaleRect.contains(mEvent_X,mEvent_Y)){
                    // Order matters in this chain. An edge needs the pointer past the move zone on
                    // that side and more than 44 pixels from both ends of the resize zone along
                    // it; corners are tested afterwards. On a 400x300 view the zones are
                    // (0,0,400,300) and (48,48,352,252), so a press at (10,150) grabs the left
                    // edge, (10,280) the bottom-left corner and (60,20) the top edge.
                    if(mTypeMoveRect.contains(mEvent_X,mEvent_Y)){
                        //当前处于可移动区域内
                        mType = TYPE_MOVE;
                    }else {
                        //当前处于可缩放区域内
                        mType = TYPE_SCALE;
                        //判断当前处于哪一条边线
                        if(mEvent_X<mTypeMoveRect.left&&mEvent_Y<mTypeScaleRect.bottom-DEFAULT_SHARP_LENG&&mEvent_Y>mTypeScaleRect.top+DEFAULT_SHARP_LENG){
                            //左边线
                            mPressSite = PRESS_LINE_LEFT;
                        }else if(mEvent_X>mTypeMoveRect.right&&mEvent_Y<mTypeScaleRect.bottom-DEFAULT_SHARP_LENG&&mEvent_Y>mTypeScaleRect.top+DEFAULT_SHARP_LENG){
                            //右边线
                            mPressSite = PRESS_LINE_RIGHT;
                        }else if(mEvent_Y<mTypeMoveRect.top&&mEvent_X<mTypeScaleRect.right-DEFAULT_SHARP_LENG&&mEvent_X>mTypeScaleRect.left+DEFAULT_SHARP_LENG){
                            //上边线
                            mPressSite = PRESS_LINE_TOP;
                        }else if(mEvent_Y>mTypeMoveRect.bottom&&mEvent_X<mTypeScaleRect.right-DEFAULT_SHARP_LENG&&mEvent_X>mTypeScaleRect.left+DEFAULT_SHARP_LENG){
                            //下边线
                            mPressSite = PRESS_LINE_BOTTOM;
                        }else if(mEvent_X<mTypeMoveRect.left&&mEvent_Y>=mTypeScaleRect.bottom-DEFAULT_SHARP_LENG){
                            //左下角
                            mPressSite = PRESS_ANGLE_L_B;
                        }else if(mEvent_X<mTypeMoveRect.left&&mEvent_Y<=mTypeScaleRect.top+DEFAULT_SHARP_LENG){
                            //左上角
                            mPressSite = PRESS_ANGLE_L_T;
                        }else if(mEvent_X>mTypeMoveRect.right&&mEvent_Y>=mTypeScaleRect.bottom-DEFAULT_SHARP_LENG){
                            //右下角
                            mPressSite = PRESS_ANGLE_R_B;
                        }else if(mEvent_X>mTypeMoveRect.right&&mEvent_Y<=mTypeScaleRect.top+DEFAULT_SHARP_LENG){
                            //右上角
                            mPressSite = PRESS_ANGLE_R_T;
                        }else if(mEvent_Y<mTypeMoveRect.top&&mEvent_X>mTypeScaleRect.left+DEFAULT_PADDING&&mEvent_X<=mTypeScaleRect.left+DEFAULT_SHARP_LENG){
                            //左上角
                            mPressSite = PRESS_ANGLE_L_T;
                        }else if(mEvent_Y<mTypeMoveRect.top&&mEvent_X>=mTypeScaleRect.right-DEFAULT_SHARP_LENG&&mEvent_X<mTypeScaleRect.right-DEFAULT_PADDING){
                            //右上角
                            mPressSite = PRESS_ANGLE_R_T;
                        }else if(mEvent_Y>mTypeMoveRect.bottom&&mEvent_X>mTypeScaleRect.left+DEFAULT_PADDING&&mEvent_X<=mTypeScaleRect.left+DEFAULT_SHARP_LENG){
                            //左下角
                            mPressSite = PRESS_ANGLE_L_B;
                        }else if(mEvent_Y>mTypeMoveRect.bottom&&mEvent_X>=mTypeScaleRect.right-DEFAULT_SHARP_LENG&&mEvent_X<mTypeScaleRect.right-DEFAULT_PADDING){
                            //右下角
                            mPressSite = PRESS_ANGLE_R_B;
                        }else{
                            // Any press in the ring that matches none of the rules leaves no
                            // handle, and ACTION_MOVE then ignores the drag.
                            mPressSite = PRESS_DEFAULT;
                        }
                    }
                }else {
                    // A press outside the resize zone disables the gesture until the next
                    // ACTION_DOWN.
                    mType = TYPE_DEFAULT;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                //根据当前滑动距离来进行缩放或移动
                int nowX = (int) event.getX();
                int nowY = (int) event.getY();

                //获取滑动的X位移和Y位移
                int dX = nowX - mEvent_X;
                // Deltas are whole pixels, because both positions are truncated to int before
                // subtracting.
                int dY = nowY - mEvent_Y;

                //获取当前的坐标
                mEvent_X = nowX;
                mEvent_Y = nowY;

                //对于缩放和移动需要做不同的处理
                if(mType.equals(TYPE_SCALE)){
                    // A resize with no identified handle is ignored rather than passed to
                    // setScaleRect.
                    if(!mPressSite.equals(PRESS_DEFAULT)){
                        //重设
                        setScaleRect(dX,dY,mPressSite);
                    }
                }else if(mType.equals(TYPE_MOVE)){
                    //重设
                    setMoveRect(dX,dY);
                }
                // Redraws on each move event, even when the gesture is in default mode and nothing
                // changed.
                invalidate();

                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                //将记录的内容全都置空
                mEvent_X = 0;
                mEvent_Y = 0;

                // Clearing the mode and handle means an ACTION_MOVE that arrives without a new
                // ACTION_DOWN does nothing.
                mType = TYPE_DEFAULT;
                mPressSite = PRESS_DEFAULT;

                break;
        }
        return true;
    }

/**************************************************************************************************************************************************************************************************************

 *                                                                                     Start TypeScale
 *
 **************************************************************************************************************************************************************************************************************/

    private void setScaleRect(float dX, float dY , String pressSite){

        // Applies the delta to the grabbed edges, then clamps each affected axis in a fixed order.
        // The moved edge is held to the 30-pixel margin, the opposite edge is pushed to keep the
        // 76-pixel minimum, and if that overshoots the far margin the frame is pinned there. For a
        // left-edge drag on a 400-wide view, left 100, right 180 and dX 20 give left 120; the
        // width of 60 is below 76, so right becomes 196, which fits inside 370.
        float left = mCropRect.left;
        float top = mCropRect.top;
        float right = mCropRect.right;
        float bottom = mCropRect.bottom;

        //根据移动的偏移量以及所处位置来进行缩放
        switch (pressSite){
            case PRESS_LINE_LEFT:
                left = left+dX;
                if(left<30){
                    left = 30;
                }

                // DEFAULT_SHARP_LENG*2-DEFAULT_PADDING*2 equals (44-6)*2, the same 76-pixel
                // minimum used by the other cases.
                if((right-left)<((DEFAULT_SHARP_LENG-DEFAULT_PADDING)*2)){
                    right = left+DEFAULT_SHARP_LENG*2-DEFAULT_PADDING*2;
                }

                // Only reached when pushing the right edge out crossed the margin. The frame then
                // pins to mWidth-30 with exactly 76 pixels of width: for mWidth 200, right becomes
                // 170 and left 94.
                if(right>(mWidth-30)){
                    right =  mWidth-30;
                    left = right-((DEFAULT_SHARP_LENG-DEFAULT_PADDING)*2);
                }

                break;
            // Mirrors the left case: the right edge is clamped to the margin, the left edge is
            // pulled in to keep 76 pixels, and the frame is pinned at left 30 if that overshoots.
            case PRESS_LINE_RIGHT:
                right = right+dX;
                if(right>mWidth-30){
                    right = mWidth-30;
                }

                if((right-left)<((DEFAULT_SHARP_LENG-DEFAULT_PADDING)*2)){
                    left = right-((DEFAULT_SHARP_LENG-DEFAULT_PADDING)*2);
                }

                if(left<30){
                    left = 30;
                    right = left+((DEFAULT_SHARP_LENG-DEFAULT_PADDING)*2);
                }

                break;
            // Same three-step clamp as the left edge, applied vertically against 30 and
            // mHeight-30.
            case PRESS_LINE_TOP:
                top = top+dY;
                if(top<30){
                    top = 30;
                }

                if((bottom-top)<((DEFAULT_SHARP_LENG-DEFAULT_PADDING)*2)){
                    bottom = top+DEFAULT_SHARP_LENG*2-DEFAULT_PADDING*2;
                }

                if(bottom>mHeight-30){
                    bottom = mHeight-30;
                    top = bottom-((DEFAULT_SHARP_LENG-DEFAULT_PADDING)*2);

                }

                break;
            // Same three-step clamp as the right edge, applied vertically.
            case PRESS_LINE_BOTTOM:
                bottom = bottom+dY;
                if(bottom>mHeight-30){
                    bottom = mHeight-30;
                }

                if((bottom-top)<((DEFAULT_SHARP_LENG-DEFAULT_PADDING)*2)){
                    top = bottom-((DEFAULT_SHARP_LENG-DEFAULT_PADDING)*2);
                }

                if(top<30){
                    top = 30;
                    bottom = top+((DEFAULT_SHARP_LENG-DEFAULT_PADDING)*2);

                }

                break;
            // Corner cases run the horizontal rule and then the vertical rule. The axes do not
            // interact, so a diagonal drag resizes width and height independently.
            case PRESS_ANGLE_L_T:
                left = left+dX;
                top = top+dY;

                if(left<30){
                    left = 30;
                }

                if((right-left)<((DEFAULT_SHARP_LENG-DEFAULT_PADDING)*2)){
                    right = left+DEFAULT_SHARP_LENG*2-DEFAULT_PADDING*2;
                }

                if(right>(mWidth-30)){
                    right =  mWidth-30;
                    left = right-((DEFAULT_SHARP_LENG-DEFAULT_PADDING)*2);
                }

                if(top<30){
                    top = 30;
                }

                if((bottom-top)<((DEFAULT_SHARP_LENG-DEFAULT_PADDING)*2)){
                    bottom = top+DEFAULT_SHARP_LENG*2-DEFAULT_PADDING*2;
                }

                if(bottom>mHeight-30){
                    bottom = mHeight-30;
                    top = bottom-((DEFAULT_SHARP_LENG-DEFAULT_PADDING)*2);

                }

                break;
            case PRESS_ANGLE_R_T:
                right = right+dX;
                top = top+dY;

                if(right>mWidth-30){
                    right = mWidth-30;
                }

                if((right-left)<((DEFAULT_SHARP_LENG-DEFAULT_PADDING)*2)){
                    left = right-((DEFAULT_SHARP_LENG-DEFAULT_PADDING)*2);
                }

                if(left<30){
                    left = 30;
                    right = left+((DEFAULT_SHARP_LENG-DEFAULT_PADDING)*2);
                }

                if(top<30){
                    top = 30;
                }

                if((bottom-top)<((DEFAULT_SHARP_LENG-DEFAULT_PADDING)*2)){
                    bottom = top+DEFAULT_SHARP_LENG*2-DEFAULT_PADDING*2;
                }

                if(bottom>mHeight-30){
                    bottom = mHeight-30;
                    top = bottom-((DEFAULT_SHARP_LENG-DEFAULT_PADDING)*2);

                }

                break;
            case PRESS_ANGLE_L_B:
                left = left+dX;
                bottom = bottom+dY;

                if(left<30){
                    left = 30;
                }

                if((right-left)<((DEFAULT_SHARP_LENG-DEFAULT_PADDING)*2)){
                    right = left+DEFAULT_SHARP_LENG*2-DEFAULT_PADDING*2;
                }

                if(right>(mWidth-30)){
                    right =  mWidth-30;
                    left = right-((DEFAULT_SHARP_LENG-DEFAULT_PADDING)*2);
                }

                if(bottom>mHeight-30){
                    bottom = mHeight-30;
                }

                if((bottom-top)<((DEFAULT_SHARP_LENG-DEFAULT_PADDING)*2)){
                    top = bottom-((DEFAULT_SHARP_LENG-DEFAULT_PADDING)*2);
                }

                if(top<30){
                    top = 30;
                    bottom = top+((DEFAULT_SHARP_LENG-DEFAULT_PADDING)*2);

                }

                break;
            case PRESS_ANGLE_R_B:
                right = right+dX;
                bottom = bottom+dY;

                if(right>mWidth-30){
                    right = mWidth-30;
                }

                if((right-left)<((DEFAULT_SHARP_LENG-DEFAULT_PADDING)*2)){
                    left = right-((DEFAULT_SHARP_LENG-DEFAULT_PADDING)*2);
                }

                if(left<30){
                    left = 30;
                    right = left+((DEFAULT_SHARP_LENG-DEFAULT_PADDING)*2);
                }

                if(bottom>mHeight-30){
                    bottom = mHeight-30;
                }

                if((bottom-top)<((DEFAULT_SHARP_LENG-DEFAULT_PADDING)*2)){
                    top = bottom-((DEFAULT_SHARP_LENG-DEFAULT_PADDING)*2);
                }

                if(top<30){
                    top = 30;
                    bottom = top+((DEFAULT_SHARP_LENG-DEFAULT_PADDING)*2);

                }

                break;
            // The rectangle is rebuilt with unchanged coordinates.
            case PRESS_DEFAULT:
                break;
            default:
                left = 0;
                top = 0;
                right = 0;
                bottom = 0;
                break;
        }

        //重新设定各个区域的位置
        setCropRect(left,top,right, bottom);
    }

    /**
     * The only place that rebuilds the crop rectangle and both touch zones, keeping the zones 30
     * pixels outside and 18 pixels inside the frame. It does not redraw; onTouchEvent and
     * setAnimMove call invalidate after it.
     */
    private void setCropRect(float left,float top, float right , float bottom){
        //重新设定各个区域的位置
        mCropRect = new RectF(left,top,right, bottom);
        mTypeScaleRect = new RectF(mCropRect.left-30,mCropRect.top-30,mCropRect.right+30,mCropRect.bottom+30);
        // A side shorter than 36 pixels would make this zone inverted and empty, so it would
        // contain no point; drags keep each side at 76 or more.
        mTypeMoveRect = new RectF(mCropRect.left+18,mCropRect.top+18,mCropRect.right-18,mCropRect.bottom-18);
    }

/**************************************************************************************************************************************************************************************************************

 *                                                                                     End TypeScale
 *
 **************************************************************************************************************************************************************************************************************/

    /**
     *
     * @param dX        X方向的偏移量
     * @param dY        Y方向的偏移量
     */
    private void setMoveRect(float dX, float dY) {
        //获取当前裁剪框的坐标及宽高
        float left = mCropRect.left;
        // Translates the whole frame. When a side crosses the margin, that side snaps to it and
        // the opposite side is rebuilt from the saved width or height, so a move never changes the
        // size. On a 400-wide view, left 300, right 360 and dX 30 give right 390, which is clamped
        // to 370 with left 310.
        float top = mCropRect.top;
        float right = mCropRect.right;
        float bottom = mCropRect.bottom;
        float width = mCropRect.width();
        float height = mCropRect.height();

        left = left+dX;
        top = top+dY;
        right = right+dX;
        bottom = bottom+dY;

        //对移动后的边界进行保护检测，对于不符合的地方进行更正
        if(left<30){
            left = 30;
            right = left+width;
        }

        if(right>(mWidth-30)){
            right =  mWidth-30;
            left = right-width;
        }

        if(top<30){
            top = 30;
            bottom = top+height;
        }

        if(bottom>mHeight-30){
            bottom = mHeight-30;
            top = bottom-height;
        }

        //保护检测完后，重设可拖动框的位置
        setCropRect(left,top,right, bottom);
    }

    //将裁剪内容进行保存，写入到本地
    private static class SaveBitmapTask extends AsyncTask <Bitmap,Integer,String>{

        /**
         * Crop region in view coordinates; doInBackground shifts it into bitmap pixels.
         */
        private RectF mRect;  //裁剪的区域
        private onCropFinishedListener mCropFinishedListener;  //裁剪完成后的回调接口

        SaveBitmapTask(RectF mRect,onCropFinishedListener mCropFinishedListener){
            this.mRect = mRect;
            this.mCropFinishedListener = mCropFinishedListener;
        }

        /**
         * Runs off the main thread. It shifts the crop rectangle back by 30 pixels on each axis,
         * so a frame whose origin is at (30, 30) starts at source pixel (0, 0); for example, the
         * frame (30, 30, 370, 270) cuts a 340x240 region from (0, 0). The cut is saved as a JPEG
         * at quality 100, under a name built from the current time in milliseconds, and the file
         * path is returned.
         */
        @Override
        protected String doInBackground(Bitmap... params) {
            //先进行裁剪
            Bitmap cropBitmap = Bitmap.createBitmap(params[0], (int)mRect.left - 30, (int) mRect.top - 30, (int) mRect.width(), (int) mRect.height());

            //将裁剪的文件保存到本地
            String fileName = System.currentTimeMillis()+".jpg";
            String path = YXFileUtil.getSavePicturePath(fileName);
            File saveFile = new File(path);

            //剪裁完成，将结果写入文件
            BufferedOutputStream bos = null;
            try {
                bos = new BufferedOutputStream(new FileOutputStream(saveFile));
                cropBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // A failure to open the file yields null, as does a failure while flushing or
                // closing.
                path = null;
            }finally{
                // Flush and close are nested so the stream is closed even if flush throws. The cut
                // bitmap is then recycled to release its pixels.
                try {
                    if(null!=bos)
                    {
                        try {
                            bos.flush();
                        } finally {
                            bos.close();
                        }
                    }
                    if(null!=cropBitmap)
                        cropBitmap.recycle();
                } catch (IOException e) {
                    e.printStackTrace();
                    path = null;
                }
            }
            return path;
        }

        /**
         * Runs on the main thread after doInBackground and passes the path, null when saving
         * failed, to the listener if one was given.
         */
        @Override
        protected void onPostExecute(String path) {
            super.onPostExecute(path);
            if(null!=mCropFinishedListener){
                mCropFinishedListener.onFinished(path);
            }
        }
    }

    /**
     * Receives the values computed in onSizeChanged: the view width and height, two lengths
     * derived from the crop size, and the screen coordinates of the crop rectangle's bottom-right
     * corner as the last two arguments.
     */
    public interface onDrawFinishedCallback{
        void onDrawFinished(int maxX,int maxY,int recLength,int recHeight,int left,int top);
    }
 }
