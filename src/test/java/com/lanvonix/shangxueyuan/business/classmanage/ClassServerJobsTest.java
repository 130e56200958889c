package com.lanvonix.shangxueyuan.business.classmanage;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.classmanage.notice.activity.ClassNoticeActivity;
import com.lanvonix.shangxueyuan.business.classmanage.notice.activity.ClassNoticeCreateActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Class jobs that rest on the server's answers: manager and counts, teachers' subjects, notices, the class logo upload. */
@RunWith(RobolectricTestRunner.class)
public class ClassServerJobsTest {

    /** Jclassmanage-1: the class card counts the class's members and tags its manager; a teacher who joined sees no tag. */
    @Test
    public void classCardsShowCountsAndTheManagersTag() throws Exception {
        AppSession.signIn("lilaoshi");
        AppSession.post("/user-center/teacher/quick/join/class", "{\"classId\":\"9001\"}");
        View card = card("三年级2班");
        assertEquals(View.GONE, card.findViewById(R.id.tv_admin).getVisibility());
        assertEquals("2", ((TextView) card.findViewById(R.id.tv_student_num)).getText().toString());
        assertEquals("2", ((TextView) card.findViewById(R.id.tv_teacher_num)).getText().toString());
        assertEquals("0", ((TextView) card.findViewById(R.id.tv_parent_num)).getText().toString());

        AppSession.signIn("zhanglaoshi");
        assertEquals(View.VISIBLE, card("三年级2班").findViewById(R.id.tv_admin).getVisibility());
    }

    /** Jclassmanage-5: class info offers 解散班级 to the class's manager and 退出班级 to another teacher of it. */
    @Test
    public void classInfoOffersDissolveOnlyToTheManager() throws Exception {
        AppSession.signIn("lilaoshi");
        AppSession.post("/user-center/teacher/quick/join/class", "{\"classId\":\"9001\"}");
        assertEquals("退出班级", ((TextView) classInfo().findViewById(R.id.push_button)).getText().toString());
        AppSession.signIn("zhanglaoshi");
        assertEquals("解散班级", ((TextView) classInfo().findViewById(R.id.push_button)).getText().toString());
    }

    /** Jclassmanage-6: the teacher tab names each teacher with the subjects they teach. */
    @Test
    public void teacherTabShowsEachTeachersSubject() throws Exception {
        AppSession.signIn("zhanglaoshi");
        Activity teachers = AppSession.start(ClassManageJobsTest.capture(host -> MemberRoleListActivity.invoke(host, 2, "9001", "三年级2班", "")));
        AppSession.await(800);
        com.lanvonix.shangxueyuan.business.tape.TapeJobsTest.layOutLists(teachers.getWindow().getDecorView());
        assertNotNull(AppSession.findText(teachers.getWindow().getDecorView(), "张老师 | 语文老师"));
    }

    /** Jclassmanage-10 and -9: a notice published from the class is one of its notices (type 8), so 全部已读 marks it read. */
    @Test
    public void publishedNoticeIsReadWithTheClassesNotices() throws Exception {
        AppSession.signIn("zhanglaoshi");
        Activity create = AppSession.start(ClassManageJobsTest.capture(host -> ClassNoticeCreateActivity.invoke(host, "9001")));
        ((EditText) create.findViewById(R.id.et_title)).setText("春游通知");
        ((EditText) create.findViewById(R.id.et_content)).setText("周三去植物园");
        AppSession.tap(create.findViewById(R.id.tv_right));
        AppSession.await(800);
        assertTrue(create.isFinishing());
        Activity notices = AppSession.start(ClassManageJobsTest.capture(host -> ClassNoticeActivity.invoke(host, "9001")));
        AppSession.await(800);
        AppSession.tap(notices.findViewById(R.id.tv_read_all));
        AppSession.await(800);
        String list = AppSession.get("/toolkits-center/message/pageSpaceList?clazzId=9001");
        assertTrue(list, list.contains("春游通知") && list.contains("\"hasRead\":1"));
    }

    /** Jclassmanage-9: 我发布的 lists only the teacher's own notice; 未读 lists another's until the teacher's own 全部已读. */
    @Test
    public void noticeTabsFollowTheAuthorAndWhatWasRead() throws Exception {
        AppSession.signIn("lilaoshi");
        AppSession.post("/toolkits-center/message/createPublicNotice", "{\"clazzId\":\"9001\",\"title\":\"运动会报名\",\"context\":\"周五截止\"}");
        AppSession.signIn("zhanglaoshi");
        AppSession.post("/toolkits-center/message/createPublicNotice", "{\"clazzId\":\"9001\",\"title\":\"春游通知\",\"context\":\"周三\"}");
        Activity notices = AppSession.start(ClassManageJobsTest.capture(host -> ClassNoticeActivity.invoke(host, "9001")));
        AppSession.await(800);
        View mine = noticeTab(notices, "我发布的");
        assertNotNull(AppSession.findText(mine, "春游通知"));
        assertNull(AppSession.findText(mine, "运动会报名"));
        View unread = noticeTab(notices, "未读");
        assertNotNull(AppSession.findText(unread, "运动会报名"));
        AppSession.tap(notices.findViewById(R.id.tv_read_all));
        AppSession.await(800);
        com.lanvonix.shangxueyuan.business.tape.TapeJobsTest.layOutLists(unread);
        assertNull(AppSession.findText(unread, "运动会报名"));
        // read marks are the reader's own: another teacher's 未读 still lists the notices
        AppSession.signIn("lilaoshi");
        notices = AppSession.start(ClassManageJobsTest.capture(host -> ClassNoticeActivity.invoke(host, "9001")));
        AppSession.await(800);
        assertNotNull(AppSession.findText(noticeTab(notices, "未读"), "春游通知"));
    }

    /** Taps the notice tab of that title; answers its page, laid out. */
    private static View noticeTab(Activity notices, String title) throws Exception {
        AppSession.tap(AppSession.findText(notices.findViewById(R.id.indicator), title));
        AppSession.await(800);
        android.support.v4.view.ViewPager pager = notices.findViewById(R.id.viewpager);
        View page = ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
        com.lanvonix.shangxueyuan.business.tape.TapeJobsTest.layOutLists(page);
        return page;
    }

    /** Jclassmanage-5: the manager picks a new class logo from the album; it is uploaded and becomes the class's logo. */
    @Test
    public void pickedLogoIsUploadedAndStored() throws Exception {
        AppSession.signIn("zhanglaoshi");
        Activity info = classInfo();
        AppSession.tap(info.findViewById(R.id.classLogo));
        AppSession.await(300);
        android.app.DialogFragment dialog = (android.app.DialogFragment) info.getFragmentManager().findFragmentByTag("AddClassDialog");
        AppSession.tap(dialog.getView().findViewById(R.id.tv_album));
        Intent gallery = shadowOf(info).getNextStartedActivityForResult().intent;
        File picked = File.createTempFile("logo", ".png");
        Files.write(picked.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        LocalMedia media = new LocalMedia();
        media.setPath(picked.getPath());
        media.setCompressPath(picked.getPath());
        ArrayList<LocalMedia> selection = new ArrayList<>();
        selection.add(media);
        shadowOf(info).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, selection));
        AppSession.await(2000);
        String stored = AppSession.post("/user-center/get/classInfo", "{\"classId\":\"9001\"}");
        assertTrue(stored, stored.contains("\"classLogo\":\"http"));
    }

    /** Jclassmanage-5: a new logo for a class without a nickname gives it none: its card still says it has none. */
    @Test
    public void newLogoLeavesTheNicknameUnset() throws Exception {
        pickedLogoIsUploadedAndStored();
        assertEquals("班级还没有昵称", ((TextView) card("三年级2班").findViewById(R.id.tv_nickname)).getText().toString());
    }

    private static Activity classInfo() throws Exception {
        Activity info = AppSession.start(new Intent(RuntimeEnvironment.getApplication(), ClassInfoActivity.class).putExtra("classId", "9001"));
        AppSession.await(800);
        return info;
    }

    /** The card of the class list that shows {@code name}. */
    private static View card(String name) throws Exception {
        Activity screen = AppSession.start(new Intent(RuntimeEnvironment.getApplication(), ClassManageActivity.class));
        AppSession.await(800);
        com.lanvonix.shangxueyuan.business.tape.TapeJobsTest.layOutLists(screen.getWindow().getDecorView());
        View row = AppSession.findText(screen.getWindow().getDecorView(), name);
        assertNotNull(name, row);
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }
}
