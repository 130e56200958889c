/*
 * Covers the notice screens: publishing a notice from the form, and reading a sent notice's
 * detail. Some tests save notices straight through the save endpoint and open
 * ReleaseNoticeDetailActivity with the returned noticeId under the NOTICE_DETAIL extra. Others go
 * through ReleaseNoticeActivity, where publishToTheFirstClass picks the receiving class,
 * publishes, and confirms the showTip dialog. Server state is read back with AppSession.post as
 * the signed-in teacher.
 */
package com.lanvonix.shangxueyuan.business.releasenotice;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.classmanage.ClassManageJobsTest;
import com.lanvonix.shangxueyuan.business.releasenotice.activity.ReleaseNoticeDetailActivity;
import com.lanvonix.shangxueyuan.business.releasetask.bean.TeacherNoticeDetailClassInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A sent notice's detail screen. */
@RunWith(RobolectricTestRunner.class)
public class NoticeDetailJobsTest {

    /** Jreleasenotice-2: the detail shows the stored notice's title and content. */
    @Test
    public void sentNoticeShowsItsTitleAndContent() throws Exception {
        AppSession.signIn("zhanglaoshi");
        // No receivers and no receipt, so the detail has only title and content to show.
        String saved = AppSession.post("/interation-center/notice/teacher/info/save",
                "{\"title\":\"秋游通知\",\"content\":\"周五上午九点出发\",\"receiptFlag\":false,\"imageList\":[]}");
        // The save answers an object under data whose noticeId keys the detail screen.
        String noticeId = new JsonParser().parse(saved).getAsJsonObject().getAsJsonObject("data").get("noticeId").getAsString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReleaseNoticeDetailActivity.class)
                .putExtra("NOTICE_DETAIL", noticeId);
        Activity detail = AppSession.start(intent);
        AppSession.await(1000);
        assertEquals("秋游通知", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        assertEquals("周五上午九点出发", ((TextView) detail.findViewById(R.id.content)).getText().toString());
    }

    /** Jreleasenotice-1, -2: a notice needs a title and a class; published, it is stored for the class and its detail lists the unread students under 未读. */
    @Test
    public void publishingANoticeToAClass() throws Exception {
        AppSession.signIn("zhanglaoshi");
        Activity form = AppSession.start(new Intent(RuntimeEnvironment.getApplication(),
                com.lanvonix.shangxueyuan.business.releasenotice.activity.ReleaseNoticeActivity.class));
        AppSession.await(800);
        ((android.widget.EditText) form.findViewById(R.id.ed_notice_title)).setText("运动会报名");
        ((android.widget.EditText) form.findViewById(R.id.ed_notice_content)).setText("周五前报名");
        // Publishing with a title and content but no class must not bring up the confirm dialog
        // tagged showTip. It is looked up in the framework fragment manager.
        AppSession.tap(form.findViewById(R.id.title_default_right));
        AppSession.await(300);
        assertEquals(null, ((android.app.Activity) form).getFragmentManager().findFragmentByTag("showTip"));

        // The helper picks the class and confirms; the server's list must then hold the notice
        // with that class as receiver and a received total of 2.
        publishToTheFirstClass(form);
        String list = AppSession.post("/interation-center/notice/teacher/page/list/v2", "{}");
        assertTrue(list, list.contains("运动会报名") && list.contains("\"receiverName\":\"三年级2班\"") && list.contains("\"receivedTotalCount\":2"));
        // After publishing, the form shows a showTip dialog again, and its OK must start the
        // notice's detail screen.
        AppSession.tap(ClassManageJobsTest.dialogView(form, "showTip").findViewById(R.id.btn_ok));
        Intent next = org.robolectric.Shadows.shadowOf(form).getNextStartedActivity();
        assertEquals(ReleaseNoticeDetailActivity.class.getName(), next.getComponent().getClassName());
        Activity detail = AppSession.start(next);
        AppSession.await(1500);
        // The 2 in 未读(2) matches the received total checked above: with nothing read yet, every
        // receiver is unread.
        AppSession.tap(ClassManageJobsTest.findText(detail.getWindow().getDecorView(), "未读(2)"));
        AppSession.await(1000);
        assertNotNull("the unread tab lists the class's students", ClassManageJobsTest.findText(detail.getWindow().getDecorView(), "小明"));
    }

    /** Jreleasenotice-1: the form's 图片 opens the gallery and 录音 the recorder. */
    @Test
    public void noticeFormOffersPicturesAndRecording() throws Exception {
        AppSession.signIn("zhanglaoshi");
        Activity form = AppSession.start(new Intent(RuntimeEnvironment.getApplication(),
                com.lanvonix.shangxueyuan.business.releasenotice.activity.ReleaseNoticeActivity.class));
        AppSession.await(800);
        // 图片 is tapped before any storage permission is granted; the picker activity is started
        // even so.
        AppSession.clickUp(AppSession.findText(form.getWindow().getDecorView(), "图片"));
        assertEquals(com.luck.picture.lib.PictureSelectorActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        // Audio and storage are granted first, so the 录音 tap gets through to the recording dialog,
        // which is looked up by its tag in the support fragment manager.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        AppSession.clickUp(AppSession.findText(form.getWindow().getDecorView(), "录音"));
        AppSession.await(300);
        assertNotNull(((android.support.v4.app.FragmentActivity) form).getSupportFragmentManager().findFragmentByTag("RecordingDialogFragment"));
    }

    /** Picks the teacher's first class in the receiver picker, then publishes the form and confirms it. */
    public static void publishToTheFirstClass(Activity form) throws Exception {
        // Precondition: the form already holds a title, since without one publishing brings up no
        // confirm dialog. The class picker is a support DialogFragment, so its views are found
        // through its dialog's window.
        AppSession.tap(form.findViewById(R.id.classGroup));
        AppSession.await(300);
        android.view.View picker = ((android.support.v4.app.DialogFragment) ((android.support.v4.app.FragmentActivity) form)
                .getSupportFragmentManager().findFragmentByTag("ReleaseTaskDialogFragment")).getDialog().getWindow().getDecorView();
        // LY_check is tapped once, which selects the first class listed.
        AppSession.tap(picker.findViewById(R.id.LY_check));
        AppSession.tap(picker.findViewById(R.id.sure_btn));
        AppSession.await(300);
        // The form must now name the class picked; the callers' later checks rely on it being
        // 三年级2班.
        assertEquals("三年级2班", ((TextView) form.findViewById(R.id.allClassView)).getText().toString());
        AppSession.tap(form.findViewById(R.id.title_default_right));
        AppSession.await(300);
        // The confirm dialog's OK sends the publish, and the wait gives the server's answer time
        // to arrive before the callers check it.
        AppSession.tap(ClassManageJobsTest.dialogView(form, "showTip").findViewById(R.id.btn_ok));
        AppSession.await(1000);
    }

    /**
     * Jreleasenotice-2: a receipt notice sent to a class (as the publish form sends it) gets that class's page,
     * whose tabs count the receivers by their receipt.
     */
    @Test
    public void sentNoticeShowsATabPerReceivingClass() throws Exception {
        AppSession.signIn("zhanglaoshi");
        // A fresh class is made so the notice has exactly one receiving class, and the pager below
        // must show one page.
        String classId = com.lanvonix.shangxueyuan.business.classmanage.ClassManageJobsTest.createClass("一年级4班");
        String saved = AppSession.post("/interation-center/notice/teacher/info/save", "{\"title\":\"接种通知\",\"content\":\"周二上午接种疫苗\","
                + "\"receiptFlag\":true,\"classGroupReceiverList\":[{\"classId\":\"" + classId + "\",\"groupId\":[]}],\"imageList\":[]}");
        String noticeId = new JsonParser().parse(saved).getAsJsonObject().getAsJsonObject("data").get("noticeId").getAsString();
        // Only create is run here; start, resume and visible wait until after the server's answer.
        org.robolectric.android.controller.ActivityController<ReleaseNoticeDetailActivity> opening = org.robolectric.Robolectric.buildActivity(
                ReleaseNoticeDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), ReleaseNoticeDetailActivity.class)
                .putExtra("NOTICE_DETAIL", noticeId)).create();
        // the server answers before the screen is first drawn, so the pages are made after the answer
        AppSession.await(1000);
        Activity detail = opening.start().resume().visible().get();
        AppSession.await(1000);
        android.support.v4.view.ViewPager pager = com.lanvonix.shangxueyuan.business.tape.TapeHubStageJobsTest.find(
                detail.getWindow().getDecorView(), android.support.v4.view.ViewPager.class);
        // One page per receiving class, read from the adapter rather than from drawn tabs.
        assertEquals(1, pager.getAdapter().getCount());
        // The page's fragment carries its class group as the serializable argument data, so name
        // and receivers are checked without drawing the page.
        TeacherNoticeDetailClassInfoBean group = (TeacherNoticeDetailClassInfoBean)
                ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, 0)).getArguments().getSerializable("data");
        assertEquals("一年级4班", group.receiverName);
        assertEquals(2, group.teacherNoticeDetailConfirmStatusDtoList.size());
        // With a receipt notice nobody has confirmed yet, the unconfirmed tab counts 0.
        assertNotNull(AppSession.waitFor(detail, "未确认(0)"));
    }
}
