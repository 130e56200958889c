package com.lanvonix.shangxueyuan.business.active;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.business.active.activity.ActiveSquareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The activity square lays its list out by itself: a created activity's row is on screen. */
@RunWith(RobolectricTestRunner.class)
public class SquareListTest {

    @Test
    public void squareShowsTheCreatedActivitysRow() throws Exception {
        AppSession.signIn("zhanglaoshi");
        ActiveScreens.createActivity("广场上的新活动");
        ActiveSquareActivity square = ActiveScreens.open(ActiveSquareActivity::invoke, ActiveSquareActivity.class);
        AppSession.await(1200);
        TextView row = find(square.getWindow().getDecorView(), "广场上的新活动");
        assertNotNull("no row laid out for the new activity", row);
        Rect onScreen = new Rect();
        assertTrue(row.isShown() && row.getHeight() > 0 && row.getGlobalVisibleRect(onScreen));
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
