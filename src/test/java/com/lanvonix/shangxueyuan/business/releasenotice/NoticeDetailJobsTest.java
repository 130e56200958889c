package com.lanvonix.shangxueyuan.business.releasenotice;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.releasenotice.activity.ReleaseNoticeDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** A sent notice's detail screen. */
@RunWith(RobolectricTestRunner.class)
public class NoticeDetailJobsTest {

    /** Jreleasenotice-2: the detail shows the stored notice's title and content. */
    @Test
    public void sentNoticeShowsItsTitleAndContent() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String saved = AppSession.post("/interation-center/notice/teacher/info/save",
                "{\"title\":\"秋游通知\",\"content\":\"周五上午九点出发\",\"receiptFlag\":false,\"imageList\":[]}");
        String noticeId = new JsonParser().parse(saved).getAsJsonObject().getAsJsonObject("data").get("noticeId").getAsString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReleaseNoticeDetailActivity.class)
                .putExtra("NOTICE_DETAIL", noticeId);
        Activity detail = AppSession.start(intent);
        AppSession.await(1000);
        assertEquals("秋游通知", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        assertEquals("周五上午九点出发", ((TextView) detail.findViewById(R.id.content)).getText().toString());
    }
}
