/*
 * Static view helpers. They resolve the theme's selectable background, reshape TabLayout tabs by
 * reflecting on its internal fields, place a popup next to an anchor, and show a drop-down popup
 * with a height change on some API levels. The tab methods post their work so it runs once the
 * TabLayout has its tab views. The popup helpers work in screen pixels.
 */
package com.lanvonix.shangxueyuan.util;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.luck.picture.lib.tools.ScreenUtils;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.LanvonixApplication;

import java.lang.reflect.Field;

public class ViewUtils {

    public static int getSelectableItemBackground(Context context) {
        // Resolves the attribute against the context's theme, and 0 is returned when no resource
        // ID is found.
        int[] attrs = new int[]{android.R.attr.selectableItemBackground};
        TypedArray typedArray = context.obtainStyledAttributes(attrs);
        int backgroundResource = typedArray.getResourceId(0, 0);
        // The TypedArray must be recycled after reading; the ID already read stays valid.
        typedArray.recycle();
        return backgroundResource;
    }

    public static void setTabLayoutIndicator(final TabLayout tabs, final int leftDip, final int rightDip) {

        if (tabs == null) {
            return;
        }

        // Deferred to the view's message queue so the tab strip has its children when the loop
        // runs.
        tabs.post(new Runnable() {
            @Override
            public void run() {
                Class<?> tabLayout = TabLayout.class;
                Field tabStrip = null;
                try {
                    // Reads the private mTabStrip field declared on TabLayout.
                    tabStrip = tabLayout.getDeclaredField("mTabStrip");
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                    return;
                }

                // Needed because the field is private; without it, get throws
                // IllegalAccessException.
                tabStrip.setAccessible(true);
                LinearLayout llTab = null;
                try {
                    llTab = (LinearLayout) tabStrip.get(tabs);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }

                // Uses the system display metrics, not the context's; e.g. 10 dip at density 3.0
                // gives 30 px, and the cast truncates.
                int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
                int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

                for (int i = 0; i < llTab.getChildCount(); i++) {
                    View child = llTab.getChildAt(i);
                    child.setPadding(0, 0, 0, 0);
                    // Width 0 with weight 1 splits the strip equally among the tabs, and the
                    // margins inset each tab on both sides.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                    params.leftMargin = left;
                    params.rightMargin = right;
                    child.setLayoutParams(params);
                    child.invalidate();
                }
            }
        });
    }

    public static void setTabLayoutIndicator(final TabLayout tabLayout) {
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Treats the first child of TabLayout as the row of tab views; a failed cast
                    // here is not caught.
                    LinearLayout mTabLayout = (LinearLayout) tabLayout.getChildAt(0);
                    int dp10 = ScreenUtils.dip2px(LanvonixApplication.getContext(), 10);
                    for (int i = 0; i < mTabLayout.getChildCount(); i++) {
                        View tabView = mTabLayout.getChildAt(i);
                        //拿到tabView的mTextView属性  tab的字数不固定一定用反射取mTextView
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);
                        TextView mTextView = (TextView) mTextViewField.get(tabView);
                        tabView.setPadding(0, 0, 0, 0);
                        //测量mTextView的宽度，让tab与文字同宽

                        int width = mTextView.getWidth();
                        // The width is 0 before the text is laid out; measure(0, 0) passes
                        // UNSPECIFIED specs, so the text reports its natural width.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }
                        //设置tab左右间距为10dp
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // Each tab becomes as wide as its label plus 10 dp on each side, instead
                        // of sharing the strip equally.
                        params.width = width;
                        params.leftMargin = dp10;
                        params.rightMargin = dp10;
                        tabView.setLayoutParams(params);
                        tabView.invalidate();
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //计算View的显示位置，View的显示位置以屏幕左上角为原点
    public static int[] calculatePopWindowPos(final View anchorView, final View contentView) {
        // Both arrays hold x then y in screen pixels.
        final int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        anchorView.getLocationOnScreen(anchorLoc);
        int anchorHeight = anchorView.getHeight();
        // 获取屏幕的高宽
        final int screenHeight = YXScreenUtil.getScreenHeight(anchorView.getContext());
        final int screenWidth = YXScreenUtil.getScreenWidth(anchorView.getContext());
        // UNSPECIFIED specs give the content's natural size before the popup is shown.
        contentView.measure(0, 0);
        int contentHeight = contentView.getMeasuredHeight();
        int contentWidth = contentView.getMeasuredWidth();

        // 判断需要向上弹出还是向下弹出show
        boolean onBottom = (screenHeight - anchorLoc[1] - anchorHeight) >= contentHeight;
        if (onBottom) {
            // x is the same in both branches: the content is right-aligned to the screen, e.g.
            // 1080 − 300 = 780.
            windowPos[0] = screenWidth - contentWidth;
            windowPos[1] = anchorLoc[1] + anchorHeight;
        } else {
            windowPos[0] = screenWidth - contentWidth;
            windowPos[1] = anchorLoc[1] - contentHeight;
        }
        return windowPos;
    }

    /**
     * 兼容android7.0至8.0的showAsDropDown
     *
     * @param popupWindow 要显示的弹窗
     * @param anchorView  要显示弹窗的控件
     */
    public static void showAsDropDown(PopupWindow popupWindow, View anchorView) {
        showAsDropDown(popupWindow, anchorView, 0, 0);
    }

    public static void showAsDropDown(PopupWindow popupWindow, View anchorView, int offsetX, int offsetY) {
        // On API 24 to 26, the popup's height is set to the space from the anchor's visible bottom
        // to the display bottom, e.g. 1920 − 600 = 1320. Other versions show the popup with its
        // height unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT <= Build.VERSION_CODES.O)//7.0..8.0
        {
            Rect rect = new Rect();
            anchorView.getGlobalVisibleRect(rect);
            int h = anchorView.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            // This overwrites any height set on the popup earlier.
            popupWindow.setHeight(h);
            popupWindow.showAsDropDown(anchorView, offsetX, offsetY);
        } else {
            popupWindow.showAsDropDown(anchorView, offsetX, offsetY);
        }
    }

}
