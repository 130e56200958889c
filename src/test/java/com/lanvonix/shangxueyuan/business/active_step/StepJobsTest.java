package com.lanvonix.shangxueyuan.business.active_step;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.active.ActiveScreens;
import com.lanvonix.shangxueyuan.business.active_step.activity.ActiveCreatAndUpdateDiscussActivity;
import com.lanvonix.shangxueyuan.business.active_step.activity.ActiveDoTaskActivity;
import com.lanvonix.shangxueyuan.business.active_step.activity.ActiveReplyDetailActivity;
import com.lanvonix.shangxueyuan.business.active_step.activity.ActiveSpeakActivity;
import com.lanvonix.shangxueyuan.business.active_step.activity.ActiveTopicDetailActivity;
import com.lanvonix.shangxueyuan.business.active_step.bean.ActiveTopicDetailBean;
import com.lanvonix.shangxueyuan.business.active_step.common.SegmentCommentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs of the task and discussion segments and the segment comments. */
@RunWith(RobolectricTestRunner.class)
public class StepJobsTest {

    /** A topic segment of a new activity, published as the create screens send it; answers {courseId, segmentId}. */
    static String[] topic(String type, String title) throws Exception {
        String courseId = ActiveScreens.createActivity("环节活动" + title);
        String segmentId = ActiveScreens.data("/course-center/topic/publish", "{\"courseId\":\"" + courseId
                + "\",\"segmentType\":\"" + type + "\",\"title\":\"" + title + "\",\"description\":\"" + title
                + "的要求\",\"timeType\":\"all_public\",\"fileList\":[]}").get("data").getAsString();
        return new String[]{courseId, segmentId};
    }

    static String replies(String segmentId) throws Exception {
        return AppSession.post("/course-center/reply/page/list", "{\"segmentId\":\"" + segmentId + "\",\"pageIndex\":1}");
    }

    /** Jactive_step-2: a one-letter topic is refused; a discussion with a topic is published to the activity. */
    @Test
    public void createDiscussion() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String courseId = ActiveScreens.createActivity("讨论的活动");
        ActiveCreatAndUpdateDiscussActivity create = ActiveScreens.open(a -> ActiveCreatAndUpdateDiscussActivity.invokeToCreate(a,
                Long.parseLong(courseId)), ActiveCreatAndUpdateDiscussActivity.class);
        ((EditText) create.findViewById(R.id.et_title)).setText("议");
        create.findViewById(R.id.tv_right).performClick();
        assertTrue(ActiveScreens.toasted(create, "请填写讨论主题，至少2个字"));

        ((EditText) create.findViewById(R.id.et_title)).setText("如何上好复习课");
        ((EditText) create.findViewById(R.id.ed_content)).setText("各抒己见");
        create.findViewById(R.id.tv_right).performClick();
        AppSession.await(1000);
        assertTrue(ActiveScreens.toasted(create, "发布成功"));
        String segments = AppSession.post("/course-center/activity/report/segment/list", "{\"courseId\":\"" + courseId + "\"}");
        assertTrue(segments, segments.contains("如何上好复习课") && segments.contains("\"segmentType\":\"discussion\""));
    }

    /** Jactive_step-6: a reply's page shows its content from the server. */
    @Test
    public void replyDetailShowsTheReply() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String[] ids = topic("task", "听课记录");
        String replyId = ActiveScreens.data("/course-center/topic/reply", "{\"segmentId\":\"" + ids[1]
                + "\",\"content\":\"这是我的听课记录\",\"viewScope\":\"all_public\",\"fileList\":[]}").get("data").getAsString();
        ActiveReplyDetailActivity detail = ActiveScreens.open(a -> ActiveReplyDetailActivity.invoke(a, Long.parseLong(replyId),
                ActiveTopicDetailBean.SegmentType.task), ActiveReplyDetailActivity.class);
        AppSession.await(1500);
        String shown = ActiveScreens.texts(detail);
        assertTrue(shown, shown.contains("这是我的听课记录"));
    }

}
