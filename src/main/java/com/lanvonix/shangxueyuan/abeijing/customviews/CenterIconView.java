/*
 * View laid over a map that draws a location marker bitmap with its bottom edge at the map's
 * centre, working out the position from the map's size on each draw.
 */
package com.lanvonix.shangxueyuan.abeijing.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import com.baidu.mapapi.map.MapView;
import com.lanvonix.shangxueyuan.R;

public class CenterIconView extends View {
    public int h;//图标绘制位置的y
    public int w;//图标绘制位置的x
    public Bitmap mBitmap;//加载的bit
    public MapView mMapView;

    public CenterIconView(Context context,MapView mMapView) {
        super(context);
        mBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.icon_marker_location);
        this.mMapView = mMapView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The icon is centred horizontally, and its full height is subtracted vertically; for
        // example, a 1000 px map and an 80 px icon give h = 420, so the icon's bottom sits at 500.
        w = mMapView.getWidth() / 2 - mBitmap.getWidth() / 2;
        h = mMapView.getHeight() / 2 - mBitmap.getHeight();

        canvas.drawBitmap(mBitmap, w, h, null);
    }
}
