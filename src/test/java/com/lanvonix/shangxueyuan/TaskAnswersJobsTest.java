package com.lanvonix.shangxueyuan;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.lanvonix.shangxueyuan.bean.TeacherInfo;
import com.lanvonix.shangxueyuan.business.active.ActiveScreens;
import com.lanvonix.shangxueyuan.business.releasenotice.NoticeDetailJobsTest;
import com.lanvonix.shangxueyuan.business.releasenotice.activity.ReleaseNoticeActivity;
import com.lanvonix.shangxueyuan.business.tape.TapeActivity;
import com.lanvonix.shangxueyuan.business.tape.TapeJobsTest;
import com.lanvonix.shangxueyuan.business.tape.bean.TapeType;
import com.lanvonix.shangxueyuan.db.UserInfoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Notices of the tape as the server answers them: each class row tells what its count counts. */
@RunWith(RobolectricTestRunner.class)
public class TaskAnswersJobsTest {

    /** Publishes a notice {@code title} from the form to the first class, asking for a confirmation when {@code receipt}. */
    private static void publishNotice(String title, boolean receipt) throws Exception {
        Activity form = AppSession.start(new Intent(RuntimeEnvironment.getApplication(), ReleaseNoticeActivity.class));
        AppSession.await(800);
        ((EditText) form.findViewById(R.id.ed_notice_title)).setText(title);
        View toggle = form.findViewById(R.id.switchButton2);
        if (receipt) {
            // the switch turns on a finger's touch, not a click
            AppSession.tap(toggle);
            long t = android.os.SystemClock.uptimeMillis();
            toggle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, toggle.getWidth() / 2f, toggle.getHeight() / 2f, 0));
            toggle.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, toggle.getWidth() / 2f, toggle.getHeight() / 2f, 0));
            AppSession.await(500);
        }
        assertEquals(receipt, ((com.suke.widget.SwitchButton) toggle).isChecked());
        NoticeDetailJobsTest.publishToTheFirstClass(form);
    }

    /** The shown texts of the tape's row that shows {@code title}. */
    private static String row(Activity tape, String title) {
        View row = AppSession.findText(tape.getWindow().getDecorView(), title);
        assertTrue("no row " + title, row != null);
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        return ActiveScreens.texts(row);
    }

    /** Jreleasenotice-1, Jtape-2: a class row of a sent notice counts its readers, or with a receipt its confirmations. */
    @Test
    public void noticeClassRowsSayWhatTheyCount() throws Exception {
        AppSession.signIn("zhanglaoshi");
        TeacherInfo teacher = UserInfoManager.getManager().getTeacherInfo();
        teacher.getTeacherStageRefSubjects().get(0).setStage(Constants.StageId[0]);
        UserInfoManager.getManager().setTeacherInfo(teacher);
        publishNotice("运动会通知", false);
        publishNotice("家长会回执", true);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TapeActivity.invoke(host, TapeType.NOTICE);
        Activity tape = AppSession.start(shadowOf(host).getNextStartedActivity());
        AppSession.await(1200);
        TapeJobsTest.layOutLists(tape.getWindow().getDecorView());
        String read = row(tape, "运动会通知");
        String confirmed = row(tape, "家长会回执");
        assertTrue(read, read.contains("三年级2班") && read.matches(".*\\d+人  \\|  0已读\\|.*"));
        assertTrue(confirmed, confirmed.matches(".*\\d+人  \\|  0已确认\\|.*"));
    }
}
