package com.lanvonix.shangxueyuan;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.business.active.ActiveScreens;
import com.lanvonix.shangxueyuan.business.active_step.activity.ActiveReplyDetailActivity;
import com.lanvonix.shangxueyuan.business.active_step.activity.ActiveTopicDetailActivity;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.activity.ActDetailActivity;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.fragment.ActLinkDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Discussion segments as the server answers them: who spoke, and when a speech was liked. */
@RunWith(RobolectricTestRunner.class)
public class ActiveAnswersJobsTest {

    /** A new activity with a discussion {@code title} in which the signed-in teacher speaks each of {@code speeches}; answers the activity's id. */
    private static String discussion(String title, String... speeches) throws Exception {
        String courseId = ActiveScreens.createActivity("活动：" + title);
        String segmentId = ActiveScreens.data("/course-center/topic/publish", "{\"courseId\":\"" + courseId
                + "\",\"segmentType\":\"discussion\",\"title\":\"" + title + "\",\"description\":\"请发言\","
                + "\"timeType\":\"all_public\",\"fileList\":[]}").get("data").getAsString();
        for (String speech : speeches) {
            ActiveScreens.data("/course-center/topic/reply", "{\"segmentId\":\"" + segmentId + "\",\"content\":\"" + speech
                    + "\",\"viewScope\":\"all_public\",\"fileList\":[]}");
        }
        return courseId;
    }

    /** Opens the activity's page, its 环节 tab, and taps the segment {@code title}. */
    private static ActiveTopicDetailActivity openDiscussion(String courseId, String title) throws Exception {
        ActDetailActivity act = (ActDetailActivity) AppSession.start(new Intent(RuntimeEnvironment.getApplication(),
                ActDetailActivity.class).putExtra("ACT_DETAIL", courseId));
        AppSession.await(1000);
        ViewPager pager = act.findViewById(R.id.view_pager);
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) pager.getAdapter();
        for (int i = 0; i < tabs.getCount(); i++) {
            if (tabs.getItem(i) instanceof ActLinkDetailFragment) {
                pager.setCurrentItem(i);
            }
        }
        AppSession.await(1000);
        layout(act);
        AppSession.tap(row(AppSession.find(act.getWindow().getDecorView(), RecyclerView.class), title));
        Activity screen = AppSession.follow(act, ActiveTopicDetailActivity.class);
        assertTrue("not opened: " + screen, screen instanceof ActiveTopicDetailActivity);
        AppSession.await(800);
        layout(screen);
        return (ActiveTopicDetailActivity) screen;
    }

    /** The row of {@code list} that shows {@code text}. */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (AppSession.findText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Lays the window out as a phone screen, so that lists make their rows. */
    private static void layout(Activity a) {
        View decor = a.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    /** Jactive_step-3: a teacher who spoke twice in a discussion counts once in 发言情况. */
    @Test
    public void speakingTwiceCountsOneSpeaker() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String courseId = discussion("怎样布置分层作业", "先分层", "再补充一点");
        ActiveTopicDetailActivity detail = openDiscussion(courseId, "怎样布置分层作业");
        String shown = ActiveScreens.texts(detail);
        assertTrue(shown, shown.contains("再补充一点") && shown.contains("发言情况 1/1"));
    }

    /** Jactive_step-6: a like of one's speech is listed under 赞 with the time it was given. */
    @Test
    public void likeOfASpeechTellsWhenItWasGiven() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String courseId = discussion("如何上好讲评课", "讲评要有针对性");
        ActiveTopicDetailActivity detail = openDiscussion(courseId, "如何上好讲评课");
        AppSession.tap(detail.findViewById(R.id.tv_commond));
        ActiveReplyDetailActivity reply = (ActiveReplyDetailActivity) AppSession.follow(detail, ActiveReplyDetailActivity.class);
        AppSession.await(600);
        AppSession.tap(reply.findViewById(R.id.iv_praise));
        AppSession.await(1000);
        layout(reply);
        View like = praiseRow(reply.getWindow().getDecorView());
        assertNotNull(ActiveScreens.texts(reply), like);
        String today = new SimpleDateFormat("MM月dd日", Locale.CHINA).format(new Date());
        String when = ((TextView) like.findViewById(R.id.tv_time)).getText().toString();
        assertTrue(when, when.startsWith(today));
    }

    /** The first row of the list of likes under {@code view} (a user card beside a time in a list row), or null. */
    private static View praiseRow(View view) {
        if (view.getId() == R.id.user_info_card && view.getParent().getParent() instanceof RecyclerView
                && ((View) view.getParent()).findViewById(R.id.tv_time) != null) {
            return (View) view.getParent();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = praiseRow(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
