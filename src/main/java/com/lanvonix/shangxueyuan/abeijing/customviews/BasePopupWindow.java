/*
 * PopupWindow subclass that changes how drop-downs are placed on API levels 24 and 25. On those
 * levels showAsDropDown works out the anchor's window position and calls showAtLocation on the
 * activity's decor view instead of taking the platform drop-down path. On API 25 with the
 * drop-down flag set, showAtLocation drives PopupWindow's private fields and methods by reflection
 * to show the window as a drop-down at the given coordinates. Other levels and non-drop-down calls
 * use the plain showAtLocation.
 */
package com.lanvonix.shangxueyuan.abeijing.customviews;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.IBinder;
import android.transition.TransitionManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.lanvonix.lib.yx_basic_library.util.YXReflectionUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

public class BasePopupWindow extends PopupWindow {

    /**
     * Set by showAsDropDown or setShowAsDropdown, and cleared only by setShowAsDropdown(false), so
     * later showAtLocation calls on API 25 also take the reflection path.
     */
    private boolean mShowAsDropdown = false;//作为下拉框

    public BasePopupWindow() {
        super();
    }

    public BasePopupWindow(Context context) {
        super(context);
    }

    public BasePopupWindow(int width, int height) {
        super(width, height);
    }

    public BasePopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BasePopupWindow(View contentView) {
        super(contentView);
    }

    public BasePopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public BasePopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    public BasePopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BasePopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setShowAsDropdown(boolean showAsDropdown) {
        mShowAsDropdown = showAsDropdown;
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        // Set before the version check so that the showAtLocation call below sees the drop-down
        // flag.
        mShowAsDropdown = true;
        if (shouldOverrideDropDown()) {//如果Android版本是7.0或7.1
            int[] location = new int[2];
            // Places the popup in window coordinates just below the anchor: x = anchor left + xoff
            // and y = anchor top + anchor height + yoff; for example, top 200, height 48 and yoff
            // 10 give y = 258.
            anchor.getLocationInWindow(location);
            if (getContentView() != null) {
                // On API 24 the gravity becomes NO_GRAVITY; on API 25 the caller's gravity is
                // passed on.
                int showGravity = Build.VERSION.SDK_INT == Build.VERSION_CODES.N ? Gravity.NO_GRAVITY : gravity;
                // The content view's context is cast to Activity, so the content view must have
                // been created from an Activity context.
                showAtLocation(((Activity)getContentView().getContext()).getWindow().getDecorView(), showGravity,
                        location[0] + xoff, location[1] + anchor.getHeight() + yoff);
            }
        } else {
            super.showAsDropDown(anchor, xoff, yoff, gravity);
        }

    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Only drop-down calls on API 25 go further; everything else, including API 24 drop-downs,
        // uses the platform method.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N_MR1 || !mShowAsDropdown) {
            super.showAtLocation(parent, gravity, x, y);
            return;
        } else if (isShowing() || getContentView() == null) {//如果PopupWindow正在显示或者内容为空，不处理
            return;
        } else {
            try {
                // This path drives PopupWindow internals by name. Any failure is logged, the showing
                // mark is cleared and the plain showAtLocation is used.
                ViewGroup mDecorView = (ViewGroup) YXReflectionUtils.getFieldAll(this, "mDecorView");
                // Ends any running transitions on the popup's decor view before it is shown; the
                // null receiver works because endTransitions is static.
                TransitionManager.class.getMethod(
                        "endTransitions", ViewGroup.class).invoke(null, new Object[]{mDecorView});//需要主动调用
                // Detaches from any earlier anchor and sets the private showing and drop-down
                // flags before the window is added.
                YXReflectionUtils.invokeMethodAll(this, "detachFromAnchor");
                YXReflectionUtils.setFieldAll(this, "mIsShowing", true);
                YXReflectionUtils.setFieldAll(this, "mIsDropdown", true);
                // On 7.1.1 the gravity goes into the private field, while on 7.1.0 it is put on
                // the layout params further down.
                if (isVersion_7_1_1()) {//7.1.1
                    YXReflectionUtils.setFieldAll(this, "mGravity", gravity);
                }
                // Runs the private steps in order: build the layout params from the parent's
                // window token, prepare the popup with them, set the position, then hand them to
                // invokePopup.
                Method method = YXReflectionUtils.findMethodStepup(this, "createPopupLayoutParams", IBinder.class);
                WindowManager.LayoutParams p = (WindowManager.LayoutParams) method.invoke(this, parent.getWindowToken());
                method = YXReflectionUtils.findMethodStepup(this, "preparePopup", WindowManager.LayoutParams.class);
                method.invoke(this, p);
                if (isVersion_7_1_0()) {//7.1.0
                    if (gravity != Gravity.NO_GRAVITY) {
                        p.gravity = gravity;
                    }
                }
                // x and y are absolute window coordinates, as computed by showAsDropDown.
                p.x = x;
                p.y = y;
                method = YXReflectionUtils.findMethodStepup(this, "invokePopup", WindowManager.LayoutParams.class);
                method.invoke(this, p);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                showPlainAfterFailure(parent, gravity, x, y);
            } catch (InvocationTargetException e) {
                e.printStackTrace();
                showPlainAfterFailure(parent, gravity, x, y);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                showPlainAfterFailure(parent, gravity, x, y);
            } catch (Exception e) {
                e.printStackTrace();
                showPlainAfterFailure(parent, gravity, x, y);
            }
        }
    }

    /**
     * Fallback after any reflection failure. The showing flag set earlier is cleared first,
     * because the platform showAtLocation returns without doing anything while the window counts
     * as showing; an error while clearing it is ignored.
     */
    private void showPlainAfterFailure(View parent, int gravity, int x, int y) {
        try {
            YXReflectionUtils.setFieldAll(this, "mIsShowing", false);
        } catch (Exception ignored) {
        }
        super.showAtLocation(parent, gravity, x, y);
    }

    private boolean shouldOverrideDropDown() {
        // True on API 24 and 25 only.
        return Arrays.asList(Build.VERSION_CODES.N, Build.VERSION_CODES.N_MR1).contains(Build.VERSION.SDK_INT);
    }

    private boolean isVersion_7_1_0() {
        // The release string tells 7.1.0 apart from 7.1.1, which the SDK level alone does not.
        return Build.VERSION.RELEASE.startsWith("7.1.0");
    }

    private boolean isVersion_7_1_1() {
        return Build.VERSION.RELEASE.startsWith("7.1.1");
    }
}
