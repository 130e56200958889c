package com.lanvonix.shangxueyuan;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.lanvonix.infrastructure.widget.LanvonixTabWidget;
import com.lanvonix.shangxueyuan.business.course.detail.CourseDetailActivity;
import com.lanvonix.shangxueyuan.business.discover.activity.ActivityDetailActivity;
import com.lanvonix.shangxueyuan.business.discover.activity.NewCourseDetailActivity;
import com.lanvonix.shangxueyuan.business.discover.activity.SubjectResDetailActivity;
import com.lanvonix.shangxueyuan.business.discover.view.SpecialistResourceRelativeLayout;
import com.lanvonix.shangxueyuan.business.homepage.MainActivity;
import com.lanvonix.shangxueyuan.business.homepage.main.MainFragment;
import com.lanvonix.shangxueyuan.business.metting_single.activity.MeetingSingleDetailActivity;
import com.lanvonix.shangxueyuan.business.meeting_3.Screens;
import com.lanvonix.shangxueyuan.business.schoolcenter.library.SchoolLibActivity;

import com.netease.nim.chatroom.meeting_single.ui.activity.MeetingSingleRoomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the back office's content (stubs/seed.json) gives the screens: course sections, premium resources, Home, Me and rooms. */
@RunWith(RobolectricTestRunner.class)
public class SeedContentJobsTest {

    /** Lays a screen out at a phone's size, so the rows of its lists are made. */
    private static void layOut(Activity screen) {
        View view = screen.getWindow().getDecorView();
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2560, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 2560);
    }

    /** Runs the screen until it shows {@code text} (at most about 4 s), laying it out each time; answers the view. */
    private static TextView waitLaidOut(Activity screen, String text) throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            AppSession.await(200);
            layOut(screen);
            TextView found = AppSession.findText(screen.getWindow().getDecorView(), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Signs 张老师 in and follows to the {@code screen} that {@code invoke} starts from a plain host. */
    private static Activity signedInAt(Class<? extends Activity> screen, java.util.function.Consumer<Activity> invoke) throws Exception {
        AppSession.signIn("zhanglaoshi");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        invoke.accept(host);
        return AppSession.follow(host, screen);
    }

    /**
     * Jdiscover-4: section 1.1's PDF is previewed with its size and opens its page; 下一节 moves to 1.2, which has no
     * file and shows no attachment.
     */
    @Test
    public void sectionAttachmentOpensAndTheNextSectionShowsNone() throws Exception {
        AppSession.signIn("zhanglaoshi");
        Activity detail = AppSession.start(new Intent(RuntimeEnvironment.getApplication(), NewCourseDetailActivity.class)
                .putExtra("COURSE_ID_KEY", "4101").putExtra("VIEW_MEMBER_TYPE_KEY", "other"));
        AppSession.await(1500);
        AppSession.tap(detail.findViewById(R.id.tv_request_subscribe));
        AppSession.await(1500);
        AppSession.clickUp(AppSession.findText(detail.getWindow().getDecorView(), "1.1 单元目标"));
        Activity section = AppSession.start(shadowOf(detail).getNextStartedActivity());
        assertTrue(section instanceof ActivityDetailActivity);
        assertNotNull(AppSession.waitFor(section, "能从课程标准和教材出发确定单元目标"));
        ViewGroup attachment = section.findViewById(R.id.fl_attachment_container);
        assertTrue(attachment.isShown());
        String shown = Screens.texts(attachment);
        assertTrue(shown, shown.contains("100KB") && shown.contains("点击打开") && !shown.contains("当前格式不支持"));
        AppSession.tap(attachment.getChildAt(0));
        Intent page = shadowOf(section).getNextStartedActivity();
        assertNotNull("the attachment opens nothing", page);
        assertTrue(page.toUri(0), page.toUri(0).contains("material2.pdf"));

        AppSession.tap(section.findViewById(R.id.ll_next_node));
        assertNotNull(AppSession.waitFor(section, "1.2 任务设计"));
        assertNotNull(AppSession.waitFor(section, "能围绕单元目标设计学习任务"));
        assertFalse(attachment.isShown());
        assertFalse(section.findViewById(R.id.rv_attachments).isShown());
    }

    /** Jdiscover-7: a premium resource's 教学设计 row opens the square on that type, with its tabs and rows. */
    @Test
    public void premiumResourceRowOpensTheSquareOnItsType() throws Exception {
        Activity detail = signedInAt(SubjectResDetailActivity.class, host -> SubjectResDetailActivity.invoke(host, "4401", "1001", "1202"));
        assertNotNull(AppSession.waitFor(detail, "1篇"));
        View row = AppSession.find(detail.getWindow().getDecorView(), SpecialistResourceRelativeLayout.class);
        assertTrue(Screens.texts(row), Screens.texts(row).contains("教学设计"));
        AppSession.tap(row);
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(SchoolLibActivity.class.getName(), next.getComponent().getClassName());
        Activity square = AppSession.start(next);
        assertNotNull(Screens.texts(square.getWindow().getDecorView()), waitLaidOut(square, "小学语文教学设计：秋天"));
        String shown = Screens.texts(square.getWindow().getDecorView());
        assertTrue(shown, shown.contains("课件"));
    }

    /**
     * The back office's content as a teacher reads it: the Home ticker names the notice's kind, Home's 试卷 lists a
     * paper, the Me tab shows the teacher's tag as a word (and no teacher's card prints a code), and both seeded
     * favourites carry their type tag.
     */
    @Test
    public void homeAndMeShowTheBackOfficesWords() throws Exception {
        AppSession.signIn("zhaolaoshi");
        Activity main = AppSession.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppSession.await(1500);
        View content = main.findViewById(R.id.content);
        assertNotNull(Screens.texts(content), AppSession.findText(content, "公告 | 平台使用说明"));
        assertFalse(Screens.texts(content), Screens.texts(content).contains("notice") || Screens.texts(content).contains("teacher"));

        AppSession.clickUp(AppSession.findText(content, "试卷"));
        Activity papers = AppSession.start(shadowOf(main).getNextStartedActivity());
        assertNotNull(Screens.texts(papers.getWindow().getDecorView()), waitLaidOut(papers, "小学数学第一单元测试卷"));

        AppSession.post("/asset-center/asset/favorite/save", "{\"assetId\":\"3101\"}");
        AppSession.post("/asset-center/asset/favorite/save", "{\"assetId\":\"3102\"}");
        AppSession.tap(AppSession.find(main.getWindow().getDecorView(), LanvonixTabWidget.class).getChildAt(MainFragment.INDEX_HOME_PAGE));
        AppSession.await(1200);
        assertNotNull(AppSession.findText(main.getWindow().getDecorView(), "学科带头人"));
        assertFalse(Screens.texts(main.getWindow().getDecorView()).contains("teacher"));
        AppSession.tap(main.findViewById(R.id.LL_collectionNum));
        Activity favourites = AppSession.start(shadowOf(main).getNextStartedActivity());
        assertNotNull(waitLaidOut(favourites, "初中数学课件：函数"));
        for (String[] favourite : new String[][] {{"初中数学课件：函数", "课件"}, {"小学语文教学设计：秋天", "教学设计"}}) {
            View row = (View) AppSession.findText(favourites.getWindow().getDecorView(), favourite[0]).getParent();
            assertEquals(favourite[1] + "|", Screens.texts(row.findViewById(R.id.labels)));
        }
    }

    /**
     * The back office's lessons and materials: a timetable lesson's page dates its publication, and the host of a
     * single room is offered the library's video to share before anyone has uploaded one.
     */
    @Test
    public void lessonIsDatedAndRoomHostIsOfferedTheSeededVideo() throws Exception {
        Activity lesson = signedInAt(CourseDetailActivity.class, host -> CourseDetailActivity.invoke(host, "8801"));
        TextView published = AppSession.waitFor(lesson, "发布时间");
        assertNotNull(published);
        assertTrue(published.getText().toString(), published.getText().toString().startsWith("发布时间：2025年12月"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.READ_PHONE_STATE);
        String id = new JsonParser().parse(AppSession.post("/im-center/meeting/create", "{\"roomName\":\"数学组观课\",\"expectDuration\":\"1\","
                + "\"meetingStartTime\":" + (System.currentTimeMillis() + 3600_000L) + "}")).getAsJsonObject().get("data").getAsString();
        Activity detail = AppSession.start(new Intent(RuntimeEnvironment.getApplication(), MeetingSingleDetailActivity.class).putExtra("id", id));
        assertNotNull(AppSession.waitFor(detail, "数学组观课"));
        AppSession.tap(detail.findViewById(R.id.tv_go));
        Activity room = AppSession.follow(detail, MeetingSingleRoomActivity.class);
        AppSession.await(1500);
        AppSession.tap(room.findViewById(R.id.v_admin_video_area));
        AppSession.await(300);
        AppSession.tap(room.findViewById(R.id.iv_admin_share_video));
        AppSession.await(1200);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        TextView video = AppSession.findText(sheet, "公开课实录.mp4");
        assertNotNull(Screens.texts(sheet), video);
        assertNotNull(AppSession.findText((View) video.getParent().getParent(), "分享"));
    }
}
