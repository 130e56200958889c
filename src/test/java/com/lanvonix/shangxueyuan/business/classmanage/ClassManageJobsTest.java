/*
 * Tests teaching classes against the server: the class list, hand-adding a class, inviting
 * parents, joining by invite code, class info and dissolving, the timetable, class notices and
 * classroom questions. Tests seed classes by posting straight to the server through createClass,
 * then open screens either from an Intent on the application or through capture, which runs a
 * static invoke on a bare host and returns the intent it started. Results are checked on screen
 * through findText and dialog helpers, and on the server by posting or getting a route again and
 * reading its JSON with field or Gson. Support dialogs are fetched by tag in the tests themselves;
 * platform dialogs go through dialogView.
 */
package com.lanvonix.shangxueyuan.business.classmanage;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.classmanage.interaction.InteractionActivity;
import com.lanvonix.shangxueyuan.business.classmanage.interaction.tape.AnswerDetailActivity;
import com.lanvonix.shangxueyuan.business.classmanage.interaction.tape.ReleaseAnswerActivity;
import com.lanvonix.shangxueyuan.business.classmanage.interaction.tape.ReleaseQuestionActivity;
import com.lanvonix.shangxueyuan.business.classmanage.notice.activity.ClassNoticeActivity;
import com.lanvonix.shangxueyuan.business.classmanage.notice.activity.ClassNoticeCreateActivity;
import com.lanvonix.shangxueyuan.business.classmanage.notice.activity.ClassNoticeDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Teaching classes: the class list, joining by invite code, class info, members and class notices. */
@RunWith(RobolectricTestRunner.class)
public class ClassManageJobsTest {

    /** Jclassmanage-1: the class list shows the classes the server holds for the teacher, not another teacher's. */
    @Test
    public void classListShowsTheTeachersClasses() throws Exception {
        // 四年级5班 is created as another teacher first, so its absence from zhanglaoshi's list shows
        // that the list holds only the caller's classes.
        AppSession.signIn("lilaoshi");
        createClass("四年级5班");
        AppSession.signIn("zhanglaoshi");
        String classId = createClass("三年级2班");
        Activity screen = AppSession.start(new Intent(RuntimeEnvironment.getApplication(), ClassManageActivity.class));
        AppSession.await(800);
        assertNotNull(findText(screen.getWindow().getDecorView(), "三年级2班"));
        assertTrue(findText(screen.getWindow().getDecorView(), "四年级5班") == null);
        // With at least one class, the empty view is gone and the add button shows.
        assertEquals(View.GONE, screen.findViewById(R.id.no_data_view).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_add).getVisibility());
        // The class made by this test is broken off on the server after the checks.
        AppSession.post("/user-center/break/class", "{\"classId\":\"" + classId + "\"}");
    }

    /** Jclassmanage-2: + › 手动创建班级; adding by hand needs a picked class; picked, it is created at the teacher's school. */
    @Test
    public void addingAClassByHand() throws Exception {
        AppSession.signIn("zhanglaoshi");
        // 我的班级 › + › 手动创建班级
        Activity classesScreen = AppSession.start(new Intent(RuntimeEnvironment.getApplication(), ClassManageActivity.class));
        AppSession.await(800);
        AppSession.tap(classesScreen.findViewById(R.id.iv_add));
        AppSession.await(300);
        // The + button shows a support DialogFragment under the tag AddClassDialog; its lL_hand
        // entry starts AddClassActivity.
        android.support.v4.app.DialogFragment choice = (android.support.v4.app.DialogFragment)
                ((android.support.v4.app.FragmentActivity) classesScreen).getSupportFragmentManager().findFragmentByTag("AddClassDialog");
        AppSession.tap(choice.getDialog().findViewById(R.id.lL_hand));
        Activity add = AppSession.follow(classesScreen, AddClassActivity.class);
        assertTrue(add instanceof AddClassActivity);
        AppSession.await(1000);
        String classes = "/user-hub/list/teacher/class/listTeacherRefClassBySchoolId";
        // The first submit, with no class picked, must leave the screen open; only after 3班 is
        // tapped does a second submit finish it.
        AppSession.tap(add.findViewById(R.id.submit_button));
        AppSession.await(300);
        assertFalse(add.isFinishing());
        // The class choices are laid out before 3班 is looked up.
        com.lanvonix.shangxueyuan.business.tape.TapeJobsTest.layOutLists(add.getWindow().getDecorView());
        AppSession.tap(findText(add.getWindow().getDecorView(), "3班"));
        AppSession.tap(add.findViewById(R.id.submit_button));
        AppSession.await(1000);
        assertTrue(add.isFinishing());
        // The teacher's class list is read back with an empty body. The substring check needs
        // className directly followed by schoolId in the JSON, so picking 3班 must yield 三年级3班 at
        // school 501.
        String list = AppSession.post(classes, "{}");
        assertTrue(list, list.contains("\"className\":\"三年级3班\",\"schoolId\":\"501\""));
    }

    /** Jclassmanage-4: 邀请 › 邀请家长 › 微信好友 fetches the class invitation and sends it to a WeChat chat (ShareUtil.shareTo "2"). */
    @Test
    public void invitingParentsSharesTheClassInvitation() throws Exception {
        AppSession.signIn("zhanglaoshi");
        // The static ShareUtil.shareTo is cleared first, so the later "2" can only come from this
        // run's share.
        com.lanvonix.shangxueyuan.util.ShareUtil.shareTo = null;
        Activity screen = AppSession.start(new Intent(RuntimeEnvironment.getApplication(), ClassManageActivity.class));
        AppSession.await(800);
        com.lanvonix.shangxueyuan.business.tape.TapeJobsTest.layOutLists(screen.getWindow().getDecorView());
        AppSession.tap(screen.findViewById(R.id.tv_invite));
        AppSession.await(300);
        // Both taps go to the platform dialog under InviteMemberDialog, found afresh by dialogView
        // each time: first lL_student, then lL_wechat.
        AppSession.tap(dialogView(screen, "InviteMemberDialog").findViewById(R.id.lL_student));
        AppSession.await(300);
        AppSession.tap(dialogView(screen, "InviteMemberDialog").findViewById(R.id.lL_wechat));
        AppSession.await(800);
        assertEquals("2", com.lanvonix.shangxueyuan.util.ShareUtil.shareTo);
        // Besides the share target, the static invitationTypes must read "1" after this path.
        assertEquals("1", com.lanvonix.shangxueyuan.util.ShareUtil.invitationTypes);
    }

    /** Jclassmanage-3: a valid invite code leads on to the class choice with the server's answer. */
    @Test
    public void inviteCodeLeadsToTheClassChoice() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String classId = createClass("四年级1班");
        // The invite code is read from the server's class info while the creator is still signed
        // in; lilaoshi then tries to join with it.
        String code = field(AppSession.post("/user-center/get/classInfo", "{\"classId\":\"" + classId + "\"}"), "inviteCode");
        AppSession.signIn("lilaoshi");
        Activity screen = AppSession.start(new Intent(RuntimeEnvironment.getApplication(), InviteCodeActivity.class));
        AppSession.tap(screen.findViewById(R.id.btn_commit));
        AppSession.await(300);
        // An empty code must start no activity.
        assertTrue(org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity() == null);
        ((EditText) screen.findViewById(R.id.InviteCode)).setText(code);
        AppSession.tap(screen.findViewById(R.id.btn_commit));
        Activity next = AppSession.follow(screen, InviteCodeTwoActivity.class);
        assertTrue(next instanceof InviteCodeTwoActivity);
        // The classbean extra carries the class as text; containing the class name is enough here.
        assertTrue(next.getIntent().getStringExtra("classbean").contains("四年级1班"));
        AppSession.await(500);
        assertNotNull(findText(next.getWindow().getDecorView(), "四年级1班"));
        // The teacher line has three spaces between name and subject, and the contains match needs
        // that spacing exactly.
        assertNotNull(findText(next.getWindow().getDecorView(), "张老师   语文"));
    }

    /** Jclassmanage-3: a wrong invite code opens no class choice but the "no such class" dialog with the server's reason. */
    @Test
    public void wrongInviteCodeShowsTheNoClassDialog() throws Exception {
        AppSession.signIn("zhanglaoshi");
        createClass("四年级2班");
        Activity screen = AppSession.start(new Intent(RuntimeEnvironment.getApplication(), InviteCodeActivity.class));
        ((EditText) screen.findViewById(R.id.InviteCode)).setText("000000");
        AppSession.tap(screen.findViewById(R.id.btn_commit));
        AppSession.await(800);
        // A wrong code starts no activity and instead shows a support dialog tagged
        // promoteAmountDialog, whose title and content are checked word for word.
        assertTrue(org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity() == null);
        android.support.v4.app.DialogFragment dialog = (android.support.v4.app.DialogFragment)
                ((android.support.v4.app.FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag("promoteAmountDialog");
        assertNotNull(dialog);
        assertEquals("哎呀，找不到对应班级", ((TextView) dialog.getView().findViewById(R.id.tv_title)).getText().toString());
        assertEquals("邀请码无效，请确认后重新输入", ((TextView) dialog.getView().findViewById(R.id.tv_content)).getText().toString());
    }

    /** Jclassmanage-5: class info shows the class; its nickname row opens the form; the manager dissolves it, the server drops it and the class count falls back. */
    @Test
    public void classInfoShowsTheClassAndDissolvesIt() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String classId = createClass("五年级3班");
        // ClassInfoActivity takes the class id from the classId extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassInfoActivity.class).putExtra("classId", classId);
        Activity screen = AppSession.start(intent);
        AppSession.await(800);
        assertEquals("五年级3班", ((TextView) screen.findViewById(R.id.className)).getText().toString());
        assertEquals("张老师", ((TextView) screen.findViewById(R.id.tv_admin)).getText().toString());
        // the manager's 班级昵称 row opens the nickname form
        AppSession.tap(screen.findViewById(R.id.ry_classNickName));
        Intent nickname = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
        assertNotNull("no nickname form opened", nickname);
        assertEquals(ClassNickNameActivity.class.getName(), nickname.getComponent().getClassName());
        // push_button opens a platform DialogFragment tagged confirmDialog, and clickButton then
        // taps its button reading exactly 解散.
        AppSession.tap(screen.findViewById(R.id.push_button));
        AppSession.await(300);
        clickButton(dialogView(screen, "confirmDialog"), "解散");
        AppSession.await(800);
        // The dissolved class must be gone from the server's class list.
        assertFalse(AppSession.post("/user-hub/list/teacher/class/listTeacherRefClassBySchoolId", "{}").contains("五年级3班"));
        // The class count is read from the locally stored teacher info, not from the server, and
        // must be 1 after dissolving.
        assertEquals(1, com.lanvonix.shangxueyuan.db.UserInfoManager.getManager().getTeacherInfo().getClassNum());
    }

    /** Jclassmanage-5: dissolving the teacher's only class empties the open class list; no card of it stays. */
    @Test
    public void dissolvingTheOnlyClassEmptiesTheList() throws Exception {
        AppSession.signIn("lilaoshi");
        String classId = createClass("四年级6班");
        // The list screen is opened first and stays open while the info screen dissolves the
        // class, so the test checks that the open list follows the change.
        Activity list = AppSession.start(new Intent(RuntimeEnvironment.getApplication(), ClassManageActivity.class));
        AppSession.await(800);
        assertNotNull(findText(list.getWindow().getDecorView(), "四年级6班"));
        Activity info = AppSession.start(new Intent(RuntimeEnvironment.getApplication(), ClassInfoActivity.class).putExtra("classId", classId));
        AppSession.await(800);
        AppSession.tap(info.findViewById(R.id.push_button));
        AppSession.await(300);
        clickButton(dialogView(info, "confirmDialog"), "解散");
        AppSession.await(800);
        // After dissolving, a platform dialog tagged showTip appears, and the list is laid out
        // again only after its OK is tapped.
        AppSession.tap(dialogView(info, "showTip").findViewById(R.id.btn_ok));
        AppSession.await(800);
        com.lanvonix.shangxueyuan.business.tape.TapeJobsTest.layOutLists(list.getWindow().getDecorView());
        assertEquals(View.VISIBLE, list.findViewById(R.id.no_data_view).getVisibility());
        TextView stale = findText(list.getWindow().getDecorView(), "四年级6班");
        // findText in this file does not check visibility, so a leftover hidden card would still
        // be found; the check therefore accepts either no view or one that is not shown.
        assertTrue(stale == null || !stale.isShown());
    }

    /** Jclassmanage-8: the class timetable lists the class's course; tapping it opens the course detail. */
    @Test
    public void timetableListsTheClassesCourseAndOpensIt() throws Exception {
        AppSession.signIn("zhanglaoshi");
        // capture runs ClassScheduleActivity.invoke for class 9001 named 三年级2班 and returns the
        // intent it started.
        Activity schedule = AppSession.start(capture(host ->
                com.lanvonix.shangxueyuan.business.classmanage.classschedule.ClassScheduleActivity.invoke(host, 9001L, "三年级2班")));
        AppSession.await(1000);
        com.lanvonix.shangxueyuan.business.tape.TapeJobsTest.layOutLists(schedule.getWindow().getDecorView());
        View row = findText(schedule.getWindow().getDecorView(), "两位数乘法复习");
        assertNotNull(row);
        // the rows show none of the course centre's controls and labels that the timetable leaves unset
        View item = (View) row.getParent().getParent();
        assertFalse(item.findViewById(R.id.start_live).isShown() || item.findViewById(R.id.course_button).isShown());
        assertFalse(item.findViewById(R.id.class_list_tip).isShown());
        Intent next = null;
        // The same upward tap walk as tapRow in AttendClassJobsTest, but forgetLastClick runs once
        // before it so the first tap is not taken for a double tap.
        for (AppSession.forgetLastClick(); next == null && row != null; row = row.getParent() instanceof View ? (View) row.getParent() : null) {
            AppSession.tap(row);
            next = org.robolectric.Shadows.shadowOf(schedule).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(com.lanvonix.shangxueyuan.business.course.detail.CourseDetailActivity.class.getName(), next.getComponent().getClassName());
        // The course detail receives the course id as a String extra named id.
        assertEquals("8801", next.getStringExtra("id"));
    }

    /** Jclassmanage-8: 前一天 shows the day before's timetable, without today's course; 后一天 brings it back. */
    @Test
    public void timetableFollowsTheChosenDay() throws Exception {
        AppSession.signIn("zhanglaoshi");
        Activity schedule = AppSession.start(capture(host ->
                com.lanvonix.shangxueyuan.business.classmanage.classschedule.ClassScheduleActivity.invoke(host, 9001L, "三年级2班")));
        AppSession.await(1000);
        View root = schedule.getWindow().getDecorView();
        // One step back and then one forward returns to today, where 两位数乘法复习 is listed again;
        // forgetLastClick between the taps keeps the second tap from being dropped.
        AppSession.tap(schedule.findViewById(R.id.yesterday));
        AppSession.await(1000);
        com.lanvonix.shangxueyuan.business.tape.TapeJobsTest.layOutLists(root);
        assertTrue(AppSession.findText(root, "两位数乘法复习") == null);
        AppSession.forgetLastClick();
        AppSession.tap(schedule.findViewById(R.id.tomorrow));
        AppSession.await(1000);
        com.lanvonix.shangxueyuan.business.tape.TapeJobsTest.layOutLists(root);
        assertNotNull(AppSession.findText(root, "两位数乘法复习"));
    }

    /** Jclassmanage-10, -9, -11: from class info, publish a notice, see it listed for the class, and open it. */
    @Test
    public void publishListAndReadAClassNotice() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String classId = createClass("六年级1班");
        // 班级信息 › 班级通知 › 发布
        Activity info = AppSession.start(new Intent(RuntimeEnvironment.getApplication(), ClassInfoActivity.class).putExtra("classId", classId));
        AppSession.await(800);
        AppSession.tap(info.findViewById(R.id.rl_notice));
        Activity noticeHome = AppSession.follow(info, ClassNoticeActivity.class);
        assertTrue(noticeHome instanceof ClassNoticeActivity);
        AppSession.tap(noticeHome.findViewById(R.id.tv_release));
        Activity create = AppSession.follow(noticeHome, ClassNoticeCreateActivity.class);
        assertTrue(create instanceof ClassNoticeCreateActivity);
        // Publishing with empty title and content must send nothing: the class's notice list then
        // holds no clazzId at all.
        AppSession.tap(create.findViewById(R.id.tv_right));
        AppSession.await(300);
        assertFalse(AppSession.get("/toolkits-center/message/pageSpaceList?clazzId=" + classId).contains("clazzId"));
        ((EditText) create.findViewById(R.id.et_title)).setText("家长会通知");
        ((EditText) create.findViewById(R.id.et_content)).setText("周五下午三点开家长会");
        AppSession.tap(create.findViewById(R.id.tv_right));
        AppSession.await(800);
        // Once title and content are set, publishing finishes the form and the notice appears in
        // the server's list for the class.
        assertTrue(create.isFinishing());
        String list = AppSession.get("/toolkits-center/message/pageSpaceList?clazzId=" + classId);
        assertTrue(list, list.contains("家长会通知"));

        Activity notices = AppSession.start(classNoticeListIntent(classId));
        AppSession.await(1000);
        com.lanvonix.shangxueyuan.business.tape.TapeJobsTest.layOutLists(notices.getWindow().getDecorView());
        TextView row = findText(notices.getWindow().getDecorView(), "家长会通知");
        assertNotNull(row);

        // The message id is taken from row 0 of the server's list; the class was created in this
        // test and got one notice, so row 0 is that notice.
        String messageId = new JsonParser().parse(list).getAsJsonObject().getAsJsonObject("data")
                .getAsJsonArray("rows").get(0).getAsJsonObject().get("messageId").getAsString();
        Activity detail = AppSession.start(detailIntent(messageId));
        AppSession.await(800);
        assertEquals("家长会通知", ((TextView) detail.findViewById(R.id.tv_notice_title)).getText().toString());
        assertEquals("周五下午三点开家长会", ((TextView) detail.findViewById(R.id.tv_notice_content)).getText().toString());
    }

    /**
     * classNoticeListIntent and detailIntent wrap capture, so screens that are reached through
     * invoke can be started directly.
     */
    private static Intent classNoticeListIntent(String classId) {
        return capture(host -> ClassNoticeActivity.invoke(host, classId));
    }

    private static Intent detailIntent(String id) {
        return capture(host -> ClassNoticeDetailActivity.invoke(host, id));
    }

    /** Jclassmanage-12: class info › 课堂互动 lists the class's question; it opens, and 回答 leads to the answer form. */
    @Test
    public void classQuestionOpensAndIsAnswered() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String classId = createClass("六年级1班");
        // objectId carries the new class's id, and the class's 课堂互动 list must then show the
        // question.
        AppSession.post("/toolkits-center/qa/question/save", "{\"title\":\"分数怎么约分\",\"content\":\"请举例\",\"objectId\":"
                + classId + ",\"objectType\":0,\"showScope\":0,\"answerCount\":0}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassInfoActivity.class).putExtra("classId", classId);
        Activity info = AppSession.start(intent);
        AppSession.await(800);
        AppSession.tap(findText(info.getWindow().getDecorView(), "课堂互动"));
        Activity list = AppSession.follow(info, InteractionActivity.class);
        assertTrue(list instanceof InteractionActivity);
        AppSession.await(1200);
        // clickUp, not tap, opens the question row.
        AppSession.clickUp(findText(list.getWindow().getDecorView(), "分数怎么约分"));
        Activity detail = AppSession.follow(list, AnswerDetailActivity.class);
        assertTrue(detail instanceof AnswerDetailActivity);
        // the app drops a second screen opened within a second of the last (NoFastClickUtils)
        AppSession.await(1200);
        assertEquals("分数怎么约分", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        AppSession.tap(detail.findViewById(R.id.iv_answer));
        Intent next = org.robolectric.Shadows.shadowOf(detail).getNextStartedActivity();
        assertNotNull("no answer form opened", next);
        assertEquals(ReleaseAnswerActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Jclassmanage-12: 我的提问 holds the teacher's question, 学生提问 the student's; an answer sent from the form shows on it. */
    @Test
    public void questionTabsAndAnAnswerShown() throws Exception {
        AppSession.signIn("zhanglaoshi");
        // Only the teacher's question is posted here; 小数点怎么对齐 must already be on class 9001 from
        // the seed, and shows after tv_right switches the list.
        AppSession.post("/toolkits-center/qa/question/save", "{\"title\":\"分数怎么约分\",\"content\":\"请举例\",\"objectId\":9001,\"objectType\":0}");
        Activity list = AppSession.start(capture(host -> InteractionActivity.invoke(host, 9001L, "三年级2班")));
        AppSession.await(1200);
        View root = list.getWindow().getDecorView();
        assertNotNull(AppSession.findText(root, "分数怎么约分"));
        assertTrue(AppSession.findText(root, "小数点怎么对齐") == null);
        AppSession.tap(list.findViewById(R.id.tv_right));
        AppSession.await(1200);
        com.lanvonix.shangxueyuan.business.tape.TapeJobsTest.layOutLists(root);
        // After the switch the teacher's own question must be gone from the list.
        assertTrue(AppSession.findText(root, "分数怎么约分") == null);
        AppSession.clickUp(AppSession.findText(root, "小数点怎么对齐"));
        Activity detail = AppSession.follow(list, AnswerDetailActivity.class);
        AppSession.await(1200);
        AppSession.tap(detail.findViewById(R.id.iv_answer));
        Activity form = AppSession.follow(detail, ReleaseAnswerActivity.class);
        ((EditText) form.findViewById(R.id.ed_notice_content)).setText("先把小数点对齐再算");
        // title_default_right asks for confirmation in a platform dialog tagged showTip, and its
        // 提交 button sends the answer.
        AppSession.tap(form.findViewById(R.id.title_default_right));
        AppSession.await(300);
        clickButton(dialogView(form, "showTip"), "提交");
        AppSession.await(1200);
        com.lanvonix.shangxueyuan.business.tape.TapeJobsTest.layOutLists(detail.getWindow().getDecorView());
        // The answer text and the answering teacher's name must both show on the detail screen
        // that stayed open behind the form.
        assertNotNull(AppSession.findText(detail.getWindow().getDecorView(), "先把小数点对齐再算"));
        assertNotNull(AppSession.findText(detail.getWindow().getDecorView(), "张老师"));
    }

    /** Jclassmanage-12: in a class without students, 提问 › 答疑范围 › 指定学生 says the class has no students. */
    @Test
    public void askingChosenStudentsOfAClassWithoutStudents() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String classId = createClass("六年级3班");
        Activity list = AppSession.start(capture(host -> InteractionActivity.invoke(host, Long.parseLong(classId), "六年级3班")));
        AppSession.await(1200);
        AppSession.tap(list.findViewById(R.id.iv_question));
        Activity form = AppSession.follow(list, ReleaseQuestionActivity.class);
        assertTrue(form instanceof ReleaseQuestionActivity);
        AppSession.tap(form.findViewById(R.id.custom_answer_range));
        AppSession.await(300);
        // The range choices sit in a plain Dialog, so they are reached through
        // ShadowDialog.getLatestDialog rather than a fragment tag.
        AppSession.clickUp(AppSession.findText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "指定学生"));
        AppSession.await(1200);
        // With no students in the class, the app answers with a toast, read as the latest toast
        // text.
        assertEquals("当前班级暂无学生", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** The intent a static invoke(...) starts from the application. */
    static Intent capture(java.util.function.Consumer<Activity> invoke) {
        // The host is built and set up only to receive the startActivity call; the result is that
        // intent, or null if invoke started nothing.
        Activity host = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        invoke.accept(host);
        return org.robolectric.Shadows.shadowOf(host).getNextStartedActivity();
    }

    /** Creates a class at the teacher's school through the hand-add route; answers its id. */
    public static String createClass(String name) throws Exception {
        // School 501 and ynLocked 0 are fixed; the classId in the answer's data object is what
        // callers pass on to the info, schedule and list screens.
        String body = "{\"className\":\"" + name + "\",\"schoolId\":\"501\",\"ynLocked\":0}";
        return field(AppSession.post("/user-hub/teacher/manual/join/class", body), "classId");
    }

    static String field(String response, String name) {
        // field expects a top-level data object holding the named field. getAsString turns a JSON
        // number into text too, so classId is returned as a String whether the server sends it
        // quoted or not; a missing field makes get return null and the next call fail.
        JsonObject data = new JsonParser().parse(response).getAsJsonObject().getAsJsonObject("data");
        return data.get(name).getAsString();
    }

    public static TextView findText(View view, String text) {
        // Unlike the findText in AttendClassJobsTest, this one ignores visibility, so hidden views
        // match too; the first contains match in depth-first order is returned.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view of the platform DialogFragment the activity shows under {@code tag}. */
    public static View dialogView(Activity activity, String tag) {
        // Only a platform android.app.DialogFragment from getFragmentManager is found here, and a
        // missing tag fails the test with the tag as the message.
        android.app.DialogFragment dialog = (android.app.DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, dialog);
        return dialog.getDialog().getWindow().getDecorView();
    }

    /** Taps the clickable view under root whose text is label. */
    public static void clickButton(View root, String label) {
        View button = findButton(root, label);
        assertNotNull(label, button);
        AppSession.tap(button);
    }

    private static View findButton(View view, String label) {
        // A match needs a clickable TextView whose trimmed text equals the label, so padding
        // spaces around a button's text are ignored, but a label that is only part of the text
        // does not match.
        if (view instanceof TextView && view.isClickable() && ((TextView) view).getText().toString().trim().equals(label)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findButton(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
