package com.lanvonix.shangxueyuan.business.login;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.homepage.MainActivity;
import com.lanvonix.shangxueyuan.business.login.activity.CheckInfoActivity;
import com.lanvonix.shangxueyuan.db.SpManager;
import com.lanvonix.lib.yx_basic_library.util.YXSystemUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Login jobs after sign-in: the registration profile. */
@RunWith(RobolectricTestRunner.class)
public class LoginMoreJobsTest {

    private static RecyclerView list(View v) {
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = list(((ViewGroup) v).getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    private static String me() throws Exception {
        return AppSession.post("/user-center/teacherPage/info/v2", "{}");
    }

    /** Jlogin-11: start with an incomplete profile opens the form; it checks the name, then saves. */
    @Test
    public void startWithAnIncompleteProfileOpensTheFormWhichIsCheckedThenSaved() throws Exception {
        AppSession.signIn("wanglaoshi");
        SpManager.setAppVersionCode(YXSystemUtil.getVersionCode());
        Activity form = AppSession.follow(AppSession.launch(), CheckInfoActivity.class);
        assertTrue(form instanceof CheckInfoActivity);
        AppSession.await(500);
        ((EditText) form.findViewById(R.id.et_name)).setText("王");
        form.findViewById(R.id.btn_submit).performClick();
        AppSession.await(500);
        assertFalse(form.isFinishing());
        assertTrue(me().contains("\"isProfile\":false"));

        ((EditText) form.findViewById(R.id.et_name)).setText("王小明");
        form.findViewById(R.id.select_job_type).performClick();
        AppSession.await(300);
        Dialog jobs = ShadowDialog.getLatestDialog();
        RecyclerView rv = list(jobs.getWindow().getDecorView());
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        rv.getChildAt(1).performClick();
        ((EditText) form.findViewById(R.id.et_zhiwei)).setText("教务主任");
        form.findViewById(R.id.btn_submit).performClick();
        Activity next = AppSession.follow(form, MainActivity.class);
        String me = me();
        assertTrue(me, me.contains("王小明"));
        assertTrue(me, me.contains("\"isProfile\":true"));
        assertTrue(String.valueOf(next), next instanceof MainActivity);
    }
}
