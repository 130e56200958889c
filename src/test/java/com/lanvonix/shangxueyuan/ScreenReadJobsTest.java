/*
 * Renders screens at 360×640 dp and checks them as drawn: texts, hints, visibility, sizes, and the
 * contrast of text against the colour behind it. contrast and luminance compute the WCAG ratio.
 * backgroundBehind supplies the colour to compare against: the nearest solid ColorDrawable up the
 * parent chain, or white if there is none. Tests sign in, seed data by posting to the test server,
 * and open screens either directly or through a bare host activity whose queued intent is then
 * started. AppSession.follow moves on to the activity a tap launches.
 */
package com.lanvonix.shangxueyuan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lanvonix.infrastructure.widget.LanvonixTabWidget;
import com.lanvonix.shangxueyuan.business.attend_class.activity.AttendClassHomeActivity;
import com.lanvonix.shangxueyuan.business.homepage.MainActivity;
import com.lanvonix.shangxueyuan.business.homepage.main.MainFragment;
import com.lanvonix.shangxueyuan.business.login.activity.LoginActivity;
import com.lanvonix.shangxueyuan.business.meeting_3.Screens;
import com.lanvonix.shangxueyuan.business.schoolcenter.library.SchoolLibActivity;
import com.netease.nim.chatroom.demo.education.activity.ChatRoomActivity;
import com.netease.nim.chatroom.demo.education.activity.EnterRoomActivity;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Screens read as drawn: the join-by-ID form (Jchatroom-5), the resource square's type tabs (Jschoolcenter-1),
 * the login footer, the rooms' headers on the dark video, the lesson reviews' stars and the personal page header.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ScreenReadJobsTest {

    private static void grantRoomPermissions() {
        // Granted before entering, so the rooms' permission checks for camera, microphone, storage
        // and phone state pass without prompts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.READ_PHONE_STATE);
    }

    /** The WCAG contrast ratio of two colours (1 to 21). */
    private static double contrast(int a, int b) {
        // Takes (Lmax + 0.05) / (Lmin + 0.05), so argument order does not matter: black on white
        // gives 1.05 / 0.05 = 21, and equal colours give 1.
        double la = luminance(a), lb = luminance(b);
        return (Math.max(la, lb) + 0.05) / (Math.min(la, lb) + 0.05);
    }

    private static double luminance(int color) {
        // Alpha is ignored; only the red, green and blue channels, each scaled to 0–1, are used.
        double[] c = {Color.red(color) / 255.0, Color.green(color) / 255.0, Color.blue(color) / 255.0};
        for (int i = 0; i < 3; i++) {
            // Linearises each sRGB channel: 0.5 becomes ((0.5 + 0.055) / 1.055)^2.4 ≈ 0.214, while
            // values at or below 0.03928 are just divided by 12.92.
            c[i] = c[i] <= 0.03928 ? c[i] / 12.92 : Math.pow((c[i] + 0.055) / 1.055, 2.4);
        }
        // The weights sum to 1, so white has luminance 1 and black has 0.
        return 0.2126 * c[0] + 0.7152 * c[1] + 0.0722 * c[2];
    }

    /** The colour of the nearest plain background at or behind {@code view}. */
    private static int backgroundBehind(View view) {
        // Climbs through the parents while each one is a View; the loop ends at the first parent
        // that is not a View.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            // Only solid ColorDrawable backgrounds count; gradients, images and other drawables
            // are passed over, so the colour may come from further up.
            if (v.getBackground() instanceof ColorDrawable) {
                return ((ColorDrawable) v.getBackground()).getColor();
            }
        }
        // With no solid background anywhere above, white is assumed.
        return Color.WHITE;
    }

    /** The TextView showing {@code text} inside a view of {@code type} under {@code root}. */
    private static TextView textIn(View root, Class<? extends View> type, String text) {
        // Finds the first view of the given type under root, fails naming that type if there is
        // none, and only then searches it for the text.
        View box = AppSession.find(root, type);
        assertNotNull(type.getSimpleName(), box);
        return AppSession.findText(box, text);
    }

    /** Jchatroom-5: 搜索房间 shows a field for the room's ID; the ID typed there and 确定 enter that room. */
    @Test
    public void aRoomIsJoinedByTheIdTyped() throws Exception {
        AppSession.signIn("lilaoshi");
        // A different teacher creates the room, so the one who joins below enters by its ID rather
        // than as its owner.
        String id = Screens.postData("/im-center/live/chat/room/create", "{\"roomName\":\"初二语文听课室\"}").get("id").getAsString();
        AppSession.signIn("zhanglaoshi");
        grantRoomPermissions();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EnterRoomActivity.startActivity(host, false);
        Activity form = AppSession.follow(host, EnterRoomActivity.class);
        EditText field = form.findViewById(R.id.room_edit);
        // isShown alone would pass for a field with zero height, so a positive laid-out height is
        // also required.
        assertTrue("the ID field is shown", field.isShown() && field.getHeight() > 0);
        assertEquals("请输入会议ID号", field.getHint().toString());
        TextView done = form.findViewById(R.id.done);
        assertEquals("确定", done.getText().toString());
        field.setText(id);
        AppSession.tap(done);
        Activity room = AppSession.follow(form, ChatRoomActivity.class);
        // The failure message adds the latest toast, which explains why the room was not entered.
        assertTrue(room.getClass().getName() + " toast:" + Screens.toast(), room instanceof ChatRoomActivity);
        AppSession.await(1000);
        assertTrue(Screens.texts(room), Screens.texts(room).contains("初二语文听课室"));
    }

    /** Jschoolcenter-1: the child-type tabs read against their bar, and 课件 lists the courseware. */
    @Test
    public void theSquaresTypeTabsReadAndCoursewareListsCourseware() throws Exception {
        AppSession.signIn("zhanglaoshi");
        AppSession.post("/asset-center/asset/publish", "{\"title\":\"小学语文课件：秋天的雨\",\"assetType\":\"courseware\",\"parentAssetType\":\"teaching\","
                + "\"stageId\":1202,\"stageName\":\"小学\",\"subjectId\":1001,\"subjectName\":\"语文\",\"scope\":\"all-public\"}");
        Activity square = AppSession.start(new Intent(RuntimeEnvironment.getApplication(), SchoolLibActivity.class));
        AppSession.await(1500);
        View root = square.getWindow().getDecorView();
        // Each type tab's title must reach a ratio of at least 2.5 against the nearest solid
        // colour behind it.
        for (String tab : new String[] {"教学设计", "课件"}) {
            TextView title = textIn(root, MagicIndicator.class, tab);
            assertNotNull(tab, title);
            double ratio = contrast(title.getCurrentTextColor(), backgroundBehind(title));
            assertTrue(tab + " contrast " + ratio, ratio >= 2.5);
        }
        android.support.v4.view.ViewPager pages = square.findViewById(R.id.view_pager);
        AppSession.clickUp(textIn(root, MagicIndicator.class, "课件"));
        AppSession.await(1500);
        // 课件 is the second tab, so the pager must now be on index 1.
        assertEquals(1, pages.getCurrentItem());
        // instantiateItem for position 1 returns that page's fragment, whose view is then read.
        View shown = ((android.support.v4.app.Fragment) pages.getAdapter().instantiateItem(pages, 1)).getView();
        String listed = Screens.texts(shown);
        assertTrue(listed, listed.contains("小学语文课件：秋天的雨"));
        // The design title is not posted here; it comes from the server, and it must not appear
        // under 课件.
        assertTrue(listed, !listed.contains("小学语文教学设计：秋天"));
    }

    /** Login: the footer's two switches say different things, and 免密登录 opens the SMS panel. */
    @Test
    public void theLoginFooterNamesWhatEachSwitchDoes() throws Exception {
        AppSession.server();
        // No one is signed in, so launching the app must lead to the login screen.
        Activity login = AppSession.follow(AppSession.launch(), LoginActivity.class);
        assertTrue(login.getClass().getName(), login instanceof LoginActivity);
        TextView other = login.findViewById(R.id.tv_switch_login);
        TextView noPassword = login.findViewById(R.id.no_account);
        assertEquals("验证码登录", other.getText().toString());
        assertNotEquals(other.getText().toString(), noPassword.getText().toString());
        assertTrue(noPassword.getText().toString(), !noPassword.getText().toString().contains("验证码登录"));
        // After the tap, the code input shows and the other switch reads 密码登录, but the two labels
        // must still differ.
        AppSession.tap(noPassword);
        assertTrue(login.findViewById(R.id.input_code).isShown());
        assertEquals("密码登录", other.getText().toString());
        assertNotEquals(other.getText().toString(), noPassword.getText().toString());
    }

    /** Rooms: the single room's "1在线" and the 3.0 room's "主持人:张老师" read against the dark video area. */
    @Test
    public void roomHeadersReadOnTheDarkVideo() throws Exception {
        AppSession.signIn("zhanglaoshi");
        grantRoomPermissions();
        // One start time, an hour ahead, serves both meetings created below.
        long start = System.currentTimeMillis() + 3600_000L;
        Activity detail = AppSession.start(new Intent(RuntimeEnvironment.getApplication(),
                com.lanvonix.shangxueyuan.business.metting_single.activity.MeetingSingleDetailActivity.class).putExtra("id",
                Screens.json(AppSession.post("/im-center/meeting/create", "{\"roomName\":\"英语组周会\",\"expectDuration\":\"1\",\"meetingStartTime\":"
                        + start + "}")).get("data").getAsString()));
        AppSession.await(1200);
        AppSession.tap(detail.findViewById(R.id.tv_go));
        Activity single = AppSession.follow(detail, com.netease.nim.chatroom.meeting_single.ui.activity.MeetingSingleRoomActivity.class);
        TextView online = AppSession.waitFor(single, "1在线");
        assertNotNull(Screens.texts(single), online);
        // Reads the video area's solid background colour directly, because the online count is
        // drawn over it; 4.5 is the WCAG ratio for normal text.
        int video = ((ColorDrawable) single.findViewById(R.id.v_video_layout).getBackground()).getColor();
        assertTrue("1在线 on the video", contrast(online.getCurrentTextColor(), video) >= 4.5);

        String body = "{\"meetingName\":\"高中物理集体备课\",\"description\":\"会议简介\",\"startTime\":" + start
                + ",\"expectDuration\":\"2\",\"templateId\":\"1\",\"meetingSource\":1,\"meetingType\":\"2\",\"talkYzb\":0,\"createType\":2}";
        // The meeting id from the save response opens the detail screen, and its 进入 button leads
        // into the live room.
        String meetingId = Screens.postData("/meeting-center/meeting/save", body).get("meetingId").getAsString();
        Activity info = AppSession.start(new Intent(RuntimeEnvironment.getApplication(),
                com.lanvonix.shangxueyuan.business.meeting_3.activity.MeetingDetailActivity_v3.class).putExtra("id", meetingId));
        AppSession.await(1200);
        AppSession.tap(info.findViewById(R.id.tv_go));
        Activity room = AppSession.follow(info, com.lanvonix.live.module.ui.activity.MeetingLiveActivity.class);
        TextView host = AppSession.waitFor(room, "主持人:张老师");
        assertNotNull(Screens.texts(room), host);
        // The live room's host label is checked against the nearest solid colour behind it rather
        // than a fixed view.
        assertTrue("主持人 on the video", contrast(host.getCurrentTextColor(), backgroundBehind(host)) >= 4.5);
    }

    /** Lesson reviews: the score bars draw five stars, not a row's width of them, and a review's avatar is small. */
    @Test
    public void lessonReviewsDrawFiveStarsAndASmallAvatar() throws Exception {
        AppSession.signIn("zhaolaoshi");
        // One teacher reviews lesson 802 with rates 4 and 5; another then views it, and the mean
        // (4 + 5) / 2 = 4.5 must read "4.5分".
        AppSession.post("/lesson-center/topic/reply", "{\"lessonId\":\"802\",\"advantage\":\"分层练习好\",\"labelList\":[11,13],"
                + "\"evaluationList\":[{\"rateId\":1,\"rate\":4},{\"rateId\":2,\"rate\":5}]}");
        AppSession.signIn("wanglaoshi");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AttendClassHomeActivity.invoke(host, "802");
        Activity lesson = AppSession.start(shadowOf(host).getNextStartedActivity());
        AppSession.await(1500);
        View root = lesson.getWindow().getDecorView();
        // The reviews sit under the 评课 tab, so it is opened before any score is looked for.
        AppSession.clickUp(textIn(root, MagicIndicator.class, "评课"));
        AppSession.await(1500);
        TextView score = AppSession.waitFor(lesson, "4.5分");
        assertNotNull(Screens.texts(lesson), score);
        View row = score;
        // Climbs from the score text to the first ancestor that holds an avatar, which is taken as
        // the review's row.
        while (row.findViewById(R.id.avatar) == null) {
            row = (View) row.getParent();
        }
        RatingBar stars = row.findViewById(R.id.ratingBar);
        assertEquals(4.5f, stars.getRating(), 0.01f);
        // A positive width narrower than the row rules out a bar stretched to the row's full
        // width.
        assertTrue(stars.getWidth() + " of " + row.getWidth(), stars.getWidth() > 0 && stars.getWidth() < row.getWidth());
        View avatar = row.findViewById(R.id.avatar);
        // The avatar must be square and under a quarter of the row's width; for a 320 px row, that
        // means less than 80 px.
        assertTrue(avatar.getWidth() + "x" + avatar.getHeight(), avatar.getWidth() == avatar.getHeight()
                && avatar.getWidth() > 0 && avatar.getWidth() * 4 < row.getWidth());
        // The header's rating bar is found as a sibling of the overall-score count, through their
        // shared parent.
        RatingBar overall = ((ViewGroup) root.findViewById(R.id.tv_overall_score_count).getParent()).findViewById(R.id.ratingBar);
        // the header's overall score is the reviews' mean, not the lesson's score of before them (0)
        assertEquals(4.5f, overall.getRating(), 0.01f);
        assertTrue(overall.getWidth() + " of " + row.getWidth(), overall.getWidth() > 0 && overall.getWidth() < row.getWidth());
    }

    /** Jhomepage-12: the Me tab's header stands on a plain pale shape under its dark words, the small avatar keeps its own art. */
    @Test
    public void theMeHeaderStandsOnAPlainShape() throws Exception {
        AppSession.signIn("zhanglaoshi");
        FragmentActivity main = (FragmentActivity) AppSession.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppSession.await(800);
        LanvonixTabWidget tabs = AppSession.find(main.getWindow().getDecorView(), LanvonixTabWidget.class);
        // Taps the tab widget's child at INDEX_HOME_PAGE, and 编辑资料 appearing shows the Me page has
        // loaded.
        AppSession.tap(tabs.getChildAt(MainFragment.INDEX_HOME_PAGE));
        assertNotNull(AppSession.waitFor(main, "编辑资料"));
        AppSession.await(600);
        View page = main.findViewById(R.id.tv_user_name).getRootView();
        ImageView head = page.findViewById(R.id.head_extand);
        assertTrue(head.getDrawable() + "", head.getDrawable() instanceof GradientDrawable);
        // Takes the header shape's fill colour in its default state, to compare against the name's
        // text colour.
        int shape = ((GradientDrawable) head.getDrawable()).getColor().getDefaultColor();
        TextView name = page.findViewById(R.id.tv_user_name);
        assertEquals("张老师", name.getText().toString());
        assertTrue("name on the header", contrast(name.getCurrentTextColor(), shape) >= 4.5);
        ImageView avatar = page.findViewById(R.id.iv_user_icon);
        // The avatar must show its own image, not the same kind of plain shape the header uses.
        assertTrue(avatar.getDrawable() + "", !(avatar.getDrawable() instanceof GradientDrawable));
    }
}
