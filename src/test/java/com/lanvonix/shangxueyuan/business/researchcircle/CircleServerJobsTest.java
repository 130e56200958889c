/*
 * Robolectric tests that seed moments, comments and replies through AppSession server calls,
 * switch the signed-in user, and open a community screen with its invoke from a bare host. They
 * reach each started screen with AppSession.follow and wait for expected text with
 * AppSession.waitFor, then check either the screen or the server. One test opens the detail screen
 * directly from an intent that carries momentId.
 */
package com.lanvonix.shangxueyuan.business.researchcircle;

import android.app.Activity;
import android.view.View;

import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.researchcircle.activity.CircleDetailCommentDetailActivity;
import com.lanvonix.shangxueyuan.business.researchcircle.activity.CircleTopicActivity;
import com.lanvonix.shangxueyuan.business.researchcircle.activity.CircleTopicDetailActivity;
import com.lanvonix.shangxueyuan.business.researchcircle.bean.CommentBean;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Community jobs that rest on the server's answers: topics made from moments, and one's own replies. */
@RunWith(RobolectricTestRunner.class)
public class CircleServerJobsTest {

    /** Jresearchcircle-6: a #topic# of a posted moment is listed among the topics and opens its moments. */
    @Test
    public void topicOfAMomentIsListedAndOpensItsFeed() throws Exception {
        // One moment carries the #整本书阅读# topic and the other carries none, so the topic's feed can
        // be shown to leave the untagged one out.
        ResearchJobsTest.postMoment("lilaoshi", "#整本书阅读#我们班的读书会");
        ResearchJobsTest.postMoment("lilaoshi", "没有话题的动态");
        AppSession.signIn("zhanglaoshi");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CircleTopicActivity.invoke(host);
        Activity topics = AppSession.follow(host, CircleTopicActivity.class);
        View topic = AppSession.waitFor(topics, "整本书阅读");
        assertNotNull(topic);
        // Clicking the listed topic opens its feed, which follow picks up as
        // CircleTopicDetailActivity.
        AppSession.clickUp(topic);
        Activity feed = AppSession.follow(topics, CircleTopicDetailActivity.class);
        assertNotNull(AppSession.waitFor(feed, "我们班的读书会"));
        // Checked only after waitFor has found the tagged moment, so a missing untagged one is not
        // just an unloaded feed.
        assertNull(AppSession.findText(feed.getWindow().getDecorView(), "没有话题的动态"));
    }

    /** Jresearchcircle-8: a comment in a moment's detail names its author. */
    @Test
    public void commentInTheDetailNamesItsAuthor() throws Exception {
        // zhanglaoshi authors the moment and lilaoshi comments on it, then zhanglaoshi signs back
        // in to view the comment as someone else's.
        String momentId = ResearchJobsTest.postMoment("zhanglaoshi", "请大家评论");
        AppSession.signIn("lilaoshi");
        AppSession.post("/moment-center/moment/comment", "{\"momentId\":\"" + momentId + "\",\"comment\":\"写得很好\"}");
        AppSession.signIn("zhanglaoshi");
        // Starts the detail screen with the moment's id as the momentId extra instead of going
        // through a list.
        Activity detail = AppSession.start(new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                com.lanvonix.shangxueyuan.business.researchcircle.activity.ResearchCircleDetailActivity.class).putExtra("momentId", momentId));
        assertNotNull(AppSession.waitFor(detail, "写得很好"));
        // The commenter's display name must show next to the comment text.
        assertNotNull(AppSession.waitFor(detail, "李老师"));
    }

    /** Jresearchcircle-9: one's own reply in a comment thread offers delete, which removes it. */
    @Test
    public void ownReplyIsDeletedFromTheThread() throws Exception {
        String momentId = ResearchJobsTest.postMoment("lilaoshi", "讨论串");
        AppSession.post("/moment-center/moment/comment", "{\"momentId\":\"" + momentId + "\",\"comment\":\"主评论\"}");
        AppSession.signIn("zhanglaoshi");
        // Reads the moment's comments with the app's Gson and takes the first row, the comment
        // just posted; its commentId is what the reply attaches to.
        CommentBean.DataBean.RowsBean row = HttpUtils.gson.fromJson(AppSession.get("/moment-center/moment/comments?id=" + momentId),
                CommentBean.class).data.rows.get(0);
        // The reply is posted as zhanglaoshi, so it counts as her own in the thread.
        AppSession.post("/moment-center/moment/comment/reply", "{\"commentId\":\"" + row.commentId
                + "\",\"momentId\":\"" + momentId + "\",\"commentReply\":\"我的回复\"}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CircleDetailCommentDetailActivity.invoke(host, momentId, row);
        Activity thread = AppSession.follow(host, CircleDetailCommentDetailActivity.class);
        View reply = AppSession.waitFor(thread, "我的回复");
        assertNotNull(reply);
        // The search for tv_self starts at the reply's parent and climbs one level at a time until
        // an ancestor contains it, which finds the delete control of the reply's own item.
        View delete = ((View) reply.getParent()).findViewById(R.id.tv_self);
        while (delete == null) {
            reply = (View) reply.getParent();
            delete = reply.findViewById(R.id.tv_self);
        }
        AppSession.tap(delete);
        AppSession.await(300);
        // The delete is confirmed through the dialog fragment tagged showTip.
        ResearchJobsTest.clickOk((android.app.DialogFragment) thread.getFragmentManager().findFragmentByTag("showTip"));
        AppSession.await(1000);
        // The reply must be gone from the comment's replies, while the main comment must still be
        // listed for the moment.
        assertFalse(AppSession.get("/moment-center/moment/comment/replies?commentId=" + row.commentId).contains("我的回复"));
        assertTrue(AppSession.get("/moment-center/moment/comments?id=" + momentId).contains("主评论"));
    }
}
