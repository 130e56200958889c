package com.lanvonix.shangxueyuan.business.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.home.brand.BrandChangeActivity;
import com.lanvonix.shangxueyuan.business.homepage.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home's hot resources from the seeded library, and the brand switch's profile check. */
@RunWith(RobolectricTestRunner.class)
public class HomeSeedJobsTest {

    /** Jhome-1: the hot-resource card lists the library's assets. */
    @Test
    public void homeHotResourcesListTheLibrarysAssets() throws Exception {
        AppSession.signIn("zhanglaoshi");
        Activity main = AppSession.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppSession.await(1500);
        assertNotNull(findText(main.findViewById(R.id.content), "初中数学课件：函数"));
    }

    /** Jhome-4: a teacher with a profile in the brand switches to it and returns to the caller. */
    @Test
    public void brandSwitchReturnsForATeacherWithABrandProfile() throws Exception {
        AppSession.signIn("zhanglaoshi");
        Activity picker = openPicker("/other" + System.nanoTime() + "/");
        ((ListView) picker.findViewById(R.id.brand_list)).performItemClick(null, 0, 0);
        AppSession.await(800);
        assertTrue(picker.isFinishing());
        assertEquals(BrandChangeActivity.ACTION_RESPONSE_CHANGE, shadowOf(picker).getResultCode());
    }

    /** BrandChangeActivity listing the brand under another API domain (requests still go to the server). */
    private static Activity openPicker(String path) throws Exception {
        String domain = AppSession.server() + path;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BrandChangeActivity.invoke(host, "[{\"brand\":\"demo\",\"brandName\":\"示范品牌\",\"apiDomain\":\"" + domain + "\"}]");
        return AppSession.start(shadowOf(host).getNextStartedActivity());
    }

    static TextView findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
