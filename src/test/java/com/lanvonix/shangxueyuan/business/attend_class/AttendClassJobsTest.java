/*
 * Exercises the lesson-review screens: the lesson list and its tabs, a co-op group's lesson page,
 * a lesson's tabs and reviews, the evaluation form and the questionnaire. Most tests first seed
 * state by posting to the server as one teacher, then open screens through the activities' static
 * invoke methods on a bare host activity and start the intent that host records. Lists are laid
 * out through TapeJobsTest.layOutLists before any text is looked up, and findText here matches
 * only views that are shown. openLesson, the submit overloads and tapRow are shared by the tests
 * below.
 */
package com.lanvonix.shangxueyuan.business.attend_class;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.attend_class.activity.AttendClassHomeActivity;
import com.lanvonix.shangxueyuan.business.attend_class.activity.AttendClassListActivity;
import com.lanvonix.shangxueyuan.business.attend_class.activity.AttendClassMyActivity;
import com.lanvonix.shangxueyuan.business.attend_class.fragment.AttendClassPageFragment;
import com.lanvonix.shangxueyuan.business.tape.TapeJobsTest;
import com.lanvonix.shangxueyuan.customerviews.LabelsView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 听评课: the lesson list, a group's lessons, a lesson's tabs, evaluating it and its questionnaire. */
@RunWith(RobolectricTestRunner.class)
public class AttendClassJobsTest {

    /**
     * Jattend_class-1: 全部 shows the seeded lessons, 我创建的 none of another's, 我点评的 the one I reviewed; a
     * restricted lesson opens nothing, an open one its page.
     */
    @Test
    public void lessonListOpensOnlyViewableLessons() throws Exception {
        AppSession.signIn("zhanglaoshi");
        // The signed-in teacher's own review of lesson 801 is posted first so that the 我点评的 tab
        // has a lesson to list.
        AppSession.post("/lesson-center/topic/reply", "{\"lessonId\":\"801\",\"advantage\":\"节奏紧凑\",\"labelList\":[11]}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AttendClassListActivity.invoke(host);
        Activity list = AppSession.start(shadowOf(host).getNextStartedActivity());
        AppSession.await(1000);
        View root = list.getWindow().getDecorView();
        TapeJobsTest.layOutLists(root);
        ViewPager tabs = com.lanvonix.shangxueyuan.business.tape.TapeHubStageJobsTest.find(root, ViewPager.class);
        // Adapter positions 1 and 2 are read as the 我创建的 and 我点评的 pages; their fragments come
        // straight from the adapter and their views are searched on their own.
        View mine = ((android.support.v4.app.Fragment) tabs.getAdapter().instantiateItem(tabs, 1)).getView();
        View reviewed = ((android.support.v4.app.Fragment) tabs.getAdapter().instantiateItem(tabs, 2)).getView();
        // The short text 荷塘月色 also matches the full title 《荷塘月色》公开课, because findText matches by
        // contains.
        assertNull(findText(mine, "荷塘月色"));
        assertNotNull(findText(reviewed, "荷塘月色"));
        assertNull(findText(reviewed, "分数的初步认识"));
        TextView restricted = findText(root, "分数的初步认识");
        assertNotNull(restricted);
        // tapRow returns null when no view from the text up to the root starts an activity, which
        // is how the restricted lesson is shown to open nothing.
        assertNull(tapRow(list, restricted));
        Intent next = tapRow(list, findText(root, "《荷塘月色》公开课"));
        assertNotNull(next);
        assertEquals(AttendClassHomeActivity.class.getName(), next.getComponent().getClassName());
        // The lesson page receives the lesson id as a String extra named id.
        assertEquals("801", next.getStringExtra("id"));
    }

    /** Jattend_class-2: a co-op group's tab lists only that group's lessons. */
    @Test
    public void groupTabListsTheGroupsLessons() throws Exception {
        AppSession.signIn("zhanglaoshi");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its view is in place before the wait; 7001
        // is the same group id that AttendClassServerJobsTest opens as a co-op group.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, AttendClassPageFragment.newInstance("7001")).commitNow();
        AppSession.await(1000);
        View root = host.getWindow().getDecorView();
        TapeJobsTest.layOutLists(root);
        assertNotNull(findText(root, "分数的初步认识"));
        assertNull(findText(root, "荷塘月色"));
    }

    /** Jattend_class-3: a lesson shows its introduction, courseware and a questionnaire tab. */
    @Test
    public void lessonShowsIntroductionCoursewareAndQuestionnaireTabs() throws Exception {
        AppSession.signIn("zhanglaoshi");
        Activity lesson = openLesson("801");
        assertEquals(4, ((ViewPager) lesson.findViewById(R.id.view_pager)).getAdapter().getCount());
        View root = lesson.getWindow().getDecorView();
        assertNotNull(findText(root, "朱自清散文的朗读与赏析"));
        assertNotNull(findText(root, "200.0KB"));
        assertNotNull(findText(root, "本节课的教学目标是否达成"));
    }

    /** Jattend_class-3: a member of the lesson's group opens it; a review shows its mean score, label names, school and picture. */
    @Test
    public void groupMemberReadsTheLessonsReviews() throws Exception {
        AppSession.signIn("zhaolaoshi");
        // Zhao posts a review with two labels, two rates and one picture. The screen later shows
        // the mean of the rates, (4 + 5) / 2 = 4.5, as 4.5分, and the single file URL as one child
        // of gl_images.
        AppSession.post("/lesson-center/topic/reply", "{\"lessonId\":\"802\",\"advantage\":\"分层练习好\",\"labelList\":[11,13],"
                + "\"evaluationList\":[{\"rateId\":1,\"rate\":4},{\"rateId\":2,\"rate\":5}],\"files\":[{\"url\":\"http://127.0.0.1/p.png\"}]}");
        // The reviews are then read as wanglaoshi, who reaches lesson 802 through the list.
        AppSession.signIn("wanglaoshi");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AttendClassListActivity.invoke(host);
        Activity list = AppSession.start(shadowOf(host).getNextStartedActivity());
        AppSession.await(1000);
        TapeJobsTest.layOutLists(list.getWindow().getDecorView());
        Intent next = tapRow(list, findText(list.getWindow().getDecorView(), "分数的初步认识"));
        assertNotNull(next);
        Activity lesson = AppSession.start(next);
        AppSession.await(1500);
        View root = lesson.getWindow().getDecorView();
        TapeJobsTest.layOutLists(root);
        assertNotNull(findText(root, "4.5分"));
        assertNotNull(findText(root, "板书清晰"));
        assertNotNull(findText(root, "徐汇中学"));
        assertEquals(1, ((ViewGroup) root.findViewById(R.id.gl_images)).getChildCount());
    }

    /** Jattend_class-4: 评课 needs every score, a highlight and strengths; then the review is stored and listed. */
    @Test
    public void evaluatingALessonStoresTheReview() throws Exception {
        AppSession.signIn("zhanglaoshi");
        Activity lesson = openLesson("801");
        AppSession.tap(lesson.findViewById(R.id.ll_comment_class));
        Intent next = shadowOf(lesson).getNextStartedActivity();
        assertEquals(AttendClassMyActivity.class.getName(), next.getComponent().getClassName());
        Activity my = AppSession.start(next);
        AppSession.await(800);
        ViewGroup scores = my.findViewById(R.id.ll_evaluation);
        // The form shows one score row per rate item, two here. The first submit fills the
        // strengths and only row 0, with no label chosen, so the server must still hold no review,
        // which the list answers as total 0.
        assertEquals(2, scores.getChildCount());
        ((EditText) my.findViewById(R.id.et_merit)).setText("朗读指导细致");
        ((RatingBar) scores.getChildAt(0).findViewById(R.id.rb_valuation)).setRating(4);
        submit(my);
        assertTrue(AppSession.get("/lesson-center/topic/list?lessonId=801").contains("\"total\":0"));

        ((RatingBar) scores.getChildAt(1).findViewById(R.id.rb_valuation)).setRating(5);
        AppSession.tap(((LabelsView) my.findViewById(R.id.labels)).getChildAt(0));
        submit(my);
        assertTrue(my.isFinishing());
        assertEquals(200, shadowOf(my).getResultCode());
        String reviews = AppSession.get("/lesson-center/topic/list?lessonId=801");
        assertTrue(reviews, reviews.contains("朗读指导细致"));

        // Reopening the lesson loads it again, so the new strengths text must appear in its review
        // list.
        Activity again = openLesson("801");
        TapeJobsTest.layOutLists(again.getWindow().getDecorView());
        assertNotNull(findText(again.getWindow().getDecorView(), "朗读指导细致"));
    }

    /** Jattend_class-5: a blank questionnaire is not sent; a chosen answer is, and the tab offers 再次填写. */
    @Test
    public void answeringTheQuestionnaire() throws Exception {
        AppSession.signIn("zhanglaoshi");
        Activity lesson = openLesson("801");
        View root = lesson.getWindow().getDecorView();
        // The submit label is fetched now and checked again at the end, so the test sees the same
        // view change its text.
        TextView submit = lesson.findViewById(R.id.submit_text);
        // Submitting with no answer chosen must leave questionnaire 901 at isSubmit 0 on the
        // server.
        submit(lesson, R.id.fl_submit_questionnaire);
        String detail = "/toolkits-center/questionnaire/answerDetail?questionnaireId=901";
        assertTrue(AppSession.get(detail).contains("\"isSubmit\":0"));
        // a single-choice question has no text box; its choices stand one under the other
        View question = (View) findText(root, "本节课的教学目标是否达成").getParent();
        assertFalse(question.findViewById(R.id.et_content).isShown());
        // getLocationOnScreen fills x at index 0 and y at index 1, so part[1] > full[1] means 部分达成
        // sits below 完全达成.
        int[] full = new int[2], part = new int[2];
        findText(root, "完全达成").getLocationOnScreen(full);
        findText(root, "部分达成").getLocationOnScreen(part);
        assertTrue(part[1] > full[1]);

        // The tap goes to the choice's parent, not to its label.
        AppSession.tap((View) findText(root, "部分达成").getParent());
        AppSession.await(300);
        submit(lesson, R.id.fl_submit_questionnaire);
        assertTrue(AppSession.get(detail).contains("\"isSubmit\":1"));
        // After a chosen answer is sent, the server reports isSubmit 1 and the button label
        // fetched earlier reads 再次填写.
        assertEquals("再次填写", submit.getText().toString());
    }

    /**
     * Builds a bare host, lets AttendClassHomeActivity.invoke start the lesson screen, starts that
     * intent and waits for it to load; it then lays out the lists and waits once more before
     * handing the screen back.
     */
    private static Activity openLesson(String id) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AttendClassHomeActivity.invoke(host, id);
        Activity lesson = AppSession.start(shadowOf(host).getNextStartedActivity());
        AppSession.await(1500);
        TapeJobsTest.layOutLists(lesson.getWindow().getDecorView());
        AppSession.await(300);
        return lesson;
    }

    /**
     * Default submit for forms whose button id is fl_submit.
     */
    private static void submit(Activity activity) throws Exception {
        submit(activity, R.id.fl_submit);
    }

    /** Taps a submit button as a new tap (past the app's double-tap guard) and lets the request run. */
    private static void submit(Activity activity, int id) throws Exception {
        AppSession.forgetLastClick();
        AppSession.tap(activity.findViewById(id));
        AppSession.await(800);
    }

    /** Taps the row holding {@code view} (it or a parent takes the tap); answers the intent it started. */
    private static Intent tapRow(Activity activity, View view) {
        Intent next = null;
        // Walks from the view up through its parents, tapping each until one starts an activity.
        // Each call to getNextStartedActivity takes the started intent off the queue, so the first
        // non-null answer belongs to the latest tap. The walk stops at the root, whose parent is
        // not a View, and then null is returned.
        while (next == null && view != null) {
            AppSession.tap(view);
            next = shadowOf(activity).getNextStartedActivity();
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return next;
    }

    private static TextView findText(View view, String text) {
        // Only shown TextViews match, by contains, and the first match in depth-first order is
        // returned.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        // The loop condition also tests instanceof ViewGroup, so a leaf view ends the search
        // without a cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
