/*
 * A full-width PopupWindow whose content is a PopupView; callers pass their filter view to
 * addView, which swaps it into the popup's content frame. Tapping the gray area of the PopupView
 * dismisses the window and posts a DismissFilterPopEvent on RxBus, so the filter tab row resets
 * its styles. On API 24 and later, showAsDropDown caps the height to the space below the anchor.
 */
package com.lanvonix.shangxueyuan.business.active.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.luck.picture.lib.rxbus2.RxBus;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.business.active.event.DismissFilterPopEvent;

public class FilterPopWindow extends PopupWindow {

    private Context mContext;
    private PopupView mPopupView;

    public FilterPopWindow(Context context) {
        super(context);
        mContext = context;
        initWindow();
        initListener();
    }

    private void initWindow(){
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(false);
        setTouchable(true);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupView = new PopupView(mContext);
        setContentView(mPopupView);
    }

    public void addView(View contentView){
        mPopupView.updateContentView(contentView);
    }

    private void initListener(){
        mPopupView.setOnDismissListener(new PopupView.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The window is dismissed first; then the event is posted so subscribers restyle
                // after it is gone.
                dismiss();
                RxBus.getDefault().post(new DismissFilterPopEvent());
            }
        });
    }

    @Override
     public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        // 适配 android 7.0
         if (Build.VERSION.SDK_INT < 24) {
             super.showAsDropDown(anchor, xoff, yoff, gravity);
         } else {
             // On API 24 and later the window is shown only when the content view's context is an
             // Activity, because the screen height is read from it.
             if (getContentView().getContext() instanceof Activity) {
                 int screenHeight = YXScreenUtil.getScreenHeight(((Activity)getContentView().getContext()));
                 // 得到 anchorView 的坐标
                 int[] anchorLocation = new int[2];
                 anchor.getLocationOnScreen(anchorLocation);
                 int anchorHeight = anchor.getHeight();
                 // 计算 PopupWindow 的最大高度
                 int maxHeight = screenHeight - anchorLocation[1] - anchorHeight;
                 // WRAP_CONTENT is negative, so the default height fails the first test and takes
                 // the else branch, which sets the height to maxHeight. That height then stays for
                 // later shows.
                 if (getHeight() > 0 && getHeight() < maxHeight) {
                     // 如果 PopupWindow 想要显示的高度小于实际最大允许高度
                     super.showAsDropDown(anchor, xoff, yoff, gravity);
                 } else {
                     // 如果 PopupWindow 想要显示的高度大于实际最大允许高度, 则把高度设置为实际允许的最大显示高度
                     setHeight(maxHeight);
                     super.showAsDropDown(anchor, xoff, yoff, gravity);
                 }
             }
         }
     }
}
