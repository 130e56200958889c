package com.lanvonix.shangxueyuan.business.workbench;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.homepage.MainActivity;
import com.lanvonix.shangxueyuan.business.workbench.schoolnotice.SchoolNoticeListActivity;
import com.lanvonix.shangxueyuan.db.SpManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** School notices of the workbench: the chosen school that MainActivity stores, the list and read-all. */
@RunWith(RobolectricTestRunner.class)
public class SchoolNoticeJobsTest {

    /** Jworkbench-3: the list shows the chosen school's notices, and 全部已读 marks them read on the server. */
    @Test
    public void schoolNoticeListShowsTheChosenSchoolsNoticesAndReadsAll() throws Exception {
        AppSession.signIn("zhanglaoshi");
        SpManager.setChoiceSchoolListBean(null);
        AppSession.post("/toolkits-center/message/createPublicNotice",
                "{\"title\":\"期末考试安排\",\"context\":\"下周一开始期末考试\",\"schoolId\":\"501\",\"messageType\":8,\"spaceType\":2}");
        AppSession.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppSession.await(1000);
        assertNotNull(SpManager.getChoiceSchoolListBean());
        assertEquals("501", SpManager.getChoiceSchoolListBean().getId());

        Activity list = AppSession.start(new Intent(RuntimeEnvironment.getApplication(), SchoolNoticeListActivity.class));
        AppSession.await(1000);
        layOut(list.findViewById(R.id.recyclerView));
        assertNotNull(findText(list.getWindow().getDecorView(), "期末考试安排"));
        String unread = "/toolkits-center/message/spaceNotReadCount?schoolId=501&messageType=8&spaceType=2";
        assertTrue(AppSession.get(unread), AppSession.get(unread).contains("\"data\":1"));

        list.findViewById(R.id.read_all).performClick();
        AppSession.await(800);
        String page = AppSession.get("/toolkits-center/message/pageSpaceList?schoolId=501&messageType=8&spaceType=2");
        assertTrue(page, page.contains("\"hasRead\":1"));
        assertTrue(AppSession.get(unread), AppSession.get(unread).contains("\"data\":0"));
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

    static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
    }
}
