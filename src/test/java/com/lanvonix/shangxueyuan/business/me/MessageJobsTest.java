/*
 * Checks marking messages read in the message centre and reads the result back from the server's
 * notification list for tabType 2, not from the screen. One test opens a single message by its
 * text. The other uses the control found by the view tag "readAll". Both sign in as the same
 * account and wait after each tap for the requests to finish.
 */
package com.lanvonix.shangxueyuan.business.me;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The message centre: MessageActivity's tabs of MyMessageFragment and marking a type read. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

    /** Jme-5: on the 系统消息 tab a message row is tapped, which marks that message read. */
    @Test
    public void tappingAMessageRowMarksItRead() throws Exception {
        AppSession.signIn("lilaoshi");
        Activity screen = AppSession.start(new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class));
        View decor = screen.getWindow().getDecorView();
        // The tap goes to the view holding the 系统消息 label, not to the label itself.
        AppSession.tap((View) MeJobsTest.findText(decor, "系统消息").getParent());
        AppSession.await(1000);
        AppSession.clickUp(MeJobsTest.findText(decor, "欢迎使用教研平台"));
        AppSession.await(800);
        String list = AppSession.post("/message-center/notify/list/v2", "{\"tabType\":2}");
        // Every entry must be read: the raw JSON needs a readed:true and no readed:false, and the
        // list itself is the failure message.
        assertTrue(list, list.contains("\"readed\":true"));
        assertFalse(list, list.contains("\"readed\":false"));
    }

    /** Jme-5: the system messages tab opens with its list, and 全部已读 marks the teacher's messages of that type read. */
    @Test
    public void messageCentreMarksTheShownTypeAllRead() throws Exception {
        AppSession.signIn("lilaoshi");
        String list = AppSession.post("/message-center/notify/list/v2", "{\"tabType\":2}");
        // Requires an unread message first, so the later all-read check cannot pass on a list that
        // was already read.
        assertTrue(list, list.contains("\"readed\":false"));
        Activity screen = AppSession.start(new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class));
        ViewPager pager = screen.findViewById(R.id.message_pager);
        pager.setCurrentItem(1);
        AppSession.await(800);
        MyMessageFragment page = (MyMessageFragment) ((android.support.v4.app.FragmentActivity) screen).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.message_pager + ":1");
        assertNotNull(page);
        assertNotNull(page.getView().findViewById(R.id.tv_empty_tip));
        // A hidden empty-data view means the page loaded rows.
        assertTrue(page.getView().findViewById(R.id.no_data_view).getVisibility() != View.VISIBLE);

        AppSession.tap(screen.getWindow().getDecorView().findViewWithTag("readAll"));
        AppSession.await(800);
        list = AppSession.post("/message-center/notify/list/v2", "{\"tabType\":2}");
        assertTrue(list, list.contains("\"readed\":true"));
        assertFalse(list, list.contains("\"readed\":false"));
    }
}
