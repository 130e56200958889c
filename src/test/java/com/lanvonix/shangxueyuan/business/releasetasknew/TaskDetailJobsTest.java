package com.lanvonix.shangxueyuan.business.releasetasknew;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.releasetasknew.activity.ReleaseTaskDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A sent task's detail screen, opened as the tape's task rows open it (with the task id). */
@RunWith(RobolectricTestRunner.class)
public class TaskDetailJobsTest {

    /** Jreleasenotice-1 / Jreleasetasknew-1: the detail shows the stored task's title and content. */
    @Test
    public void sentTaskShowsItsTitleAndContent() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String saved = AppSession.post("/interation-center/task/teacher/info/save",
                "{\"title\":\"背诵古诗\",\"content\":\"背诵《静夜思》并录音\",\"taskStartAt\":1700000000000,\"taskEndAt\":1800000000000}");
        String taskId = new JsonParser().parse(saved).getAsJsonObject().getAsJsonObject("data").get("taskId").getAsString();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ReleaseTaskDetailActivity.invoke(host, taskId);
        Activity detail = com.lanvonix.shangxueyuan.AppSession.start(shadowOf(host).getNextStartedActivity());
        AppSession.await(1500);
        assertEquals("背诵古诗", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("背诵《静夜思》并录音", ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());
    }
}
