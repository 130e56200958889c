/*
 * Robolectric tests that drive the research screens through AppSession and check both what the
 * screens show and what the server stores. Each test signs a user in and opens a screen, either by
 * intent or by following a launch recorded on a host activity. It then fills views by id, taps the
 * title bar's right button, and waits a fixed time for the server reply. Results are checked on
 * screen with shows, or read back with AppSession.get and parsed as JSON. postMoment leaves its
 * poster signed in, so tests that need another viewer sign in again after it, while the delete
 * test relies on staying signed in as the author.
 */
package com.lanvonix.shangxueyuan.business.researchcircle;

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
import com.lanvonix.shangxueyuan.business.researchcenter.activity.ApplySubscriptionActivity;
import com.lanvonix.shangxueyuan.business.researchcircle.activity.PostCircleCommentActivity;
import com.lanvonix.shangxueyuan.business.researchcircle.activity.ResearchCircleDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs of the research part: the subscription form (researchcenter) and the community moments (researchcircle). */
@RunWith(RobolectricTestRunner.class)
public class ResearchJobsTest {

    /** Jresearchcenter-1: the form checks its fields in order, then submits and shows the success dialog. */
    @Test
    public void applySubscriptionChecksFieldsThenSubmits() throws Exception {
        AppSession.signIn("zhanglaoshi");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // invoke only launches the form from host; follow turns that launch into the running form
        // instance the test then works on.
        ApplySubscriptionActivity.invoke(host, "小学语文精品课", "1", "3001");
        Activity form = AppSession.follow(host, ApplySubscriptionActivity.class);
        assertEquals("小学语文精品课", text(form, R.id.tv_subscribe_name));

        // The form is submitted with its fields still empty and filled one at a time, so each tap
        // must show the message for the first empty field in the order contact, role, phone.
        AppSession.tap(form.findViewById(R.id.title_default_right));
        assertTrue(shows(form, "请填写联系人"));
        ((TextView) form.findViewById(R.id.contractName)).setText("张老师");
        AppSession.tap(form.findViewById(R.id.title_default_right));
        assertTrue(shows(form, "请填写职务"));
        ((TextView) form.findViewById(R.id.contactRole)).setText("教研组长");
        AppSession.tap(form.findViewById(R.id.title_default_right));
        assertTrue(shows(form, "请填写电话"));
        // After the phone refusal, the wait gives any reply time to arrive; the success dialog,
        // found by the tag promoteAmountDialog, must still be absent.
        AppSession.await(300);
        assertNull(form.getFragmentManager().findFragmentByTag("promoteAmountDialog"));

        ((TextView) form.findViewById(R.id.contactPhone)).setText("13900000001");
        AppSession.tap(form.findViewById(R.id.title_default_right));
        // 800 ms lets the submit's reply arrive before the success dialog is looked up by its tag.
        AppSession.await(800);
        assertNotNull(form.getFragmentManager().findFragmentByTag("promoteAmountDialog"));
    }

    /** Jresearchcenter-2: 申请订阅 on a subject's introduction opens the form for that subject, and it submits. */
    @Test
    public void introductionSubscribeOpensTheFormForItsSubject() throws Exception {
        AppSession.signIn("zhanglaoshi");
        // An AppCompatActivity host is needed because the fragment goes in through
        // getSupportFragmentManager; commitNow attaches it at once so its list can load.
        android.support.v7.app.AppCompatActivity host = Robolectric.buildActivity(android.support.v7.app.AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                com.lanvonix.shangxueyuan.business.researchcenter.fragment.ResearchCenterFragment.newInstance()).commitNow();
        // waitFor returns the view showing the subject name; the tap goes to that label's parent
        // view.
        AppSession.tap((View) AppSession.waitFor(host, "初中数学").getParent());
        Activity intro = AppSession.follow(host, com.lanvonix.shangxueyuan.business.researchcenter.activity.IntroductionActivity.class);
        AppSession.clickUp(AppSession.waitFor(intro, "申请订阅"));
        Activity form = AppSession.follow(intro, ApplySubscriptionActivity.class);
        // The subject chosen in the list must reach the form's name field by way of the
        // introduction screen.
        assertEquals("初中数学", text(form, R.id.tv_subscribe_name).toString());
        ((TextView) form.findViewById(R.id.contractName)).setText("张老师");
        ((TextView) form.findViewById(R.id.contactRole)).setText("教研组长");
        ((TextView) form.findViewById(R.id.contactPhone)).setText("13900000001");
        AppSession.tap(form.findViewById(R.id.title_default_right));
        AppSession.await(800);
        assertNotNull(form.getFragmentManager().findFragmentByTag("promoteAmountDialog"));
    }

    /** Jresearchcircle-7: the detail shows the moment, and like toggles it on the server. */
    @Test
    public void momentDetailShowsTheMomentAndLikes() throws Exception {
        // The moment is posted by another user, so the viewer sees the follow state rather than
        // the delete icon, as the two visibility checks below assert.
        String momentId = postMoment("lilaoshi", "今天的公开课很精彩");
        AppSession.signIn("zhanglaoshi");
        Activity detail = openDetail(momentId);
        assertEquals("今天的公开课很精彩", text(detail, R.id.tv_content).toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_followState).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.iv_self).getVisibility());

        AppSession.tap(detail.findViewById(R.id.iv_like));
        AppSession.await(800);
        // One tap must raise the stored likeCount of a fresh moment from 0 to 1.
        assertEquals(1, moment(momentId).get("likeCount").getAsInt());
    }

    /** Jresearchcircle-7: after another moment's detail is opened and closed, like on the first detail likes the first moment. */
    @Test
    public void likeAfterReturningFromAnotherDetailLikesTheShownMoment() throws Exception {
        String otherId = postMoment("lilaoshi", "另一条动态");
        String momentId = postMoment("lilaoshi", "先打开的动态");
        AppSession.signIn("zhanglaoshi");
        // Two detail screens live at once: the first is paused while the second is set up, then
        // resumed while the second is destroyed, as on a return from another detail.
        org.robolectric.android.controller.ActivityController<ResearchCircleDetailActivity> first = Robolectric.buildActivity(
                ResearchCircleDetailActivity.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                        ResearchCircleDetailActivity.class).putExtra("momentId", momentId)).setup();
        AppSession.await(1000);
        first.pause();
        org.robolectric.android.controller.ActivityController<ResearchCircleDetailActivity> other = Robolectric.buildActivity(
                ResearchCircleDetailActivity.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                        ResearchCircleDetailActivity.class).putExtra("momentId", otherId)).setup();
        AppSession.await(1000);
        other.pause();
        first.resume();
        other.stop().destroy();

        AppSession.tap(first.get().findViewById(R.id.iv_like));
        AppSession.await(800);
        // The like must land on the moment the first screen shows; likes treats a missing count as
        // 0, so the other moment reads 0.
        assertEquals(1, likes(momentId));
        assertEquals(0, likes(otherId));
    }

    /** Jresearchcircle-7: the detail's author card takes a moment with no publisher, as for one whose author is gone. */
    @Test
    public void authorCardBindsAMomentWithNoPublisher() throws Exception {
        String momentId = postMoment("lilaoshi", "作者已不在的动态");
        AppSession.signIn("zhanglaoshi");
        Activity detail = openDetail(momentId);
        com.lanvonix.shangxueyuan.abeijing.customviews.UserInfoCardView card = detail.findViewById(R.id.user_info_card);
        // The author card is bound directly with a null publisher; the test passes if this does
        // not throw and the moment's text still shows.
        com.lanvonix.shangxueyuan.acommon.util.UserInfoCardUtil.setUserInfoCardYanSheQu(card,
                (com.lanvonix.shangxueyuan.business.researchcircle.bean.CircleDetailBean.PublisherBean) null, true);
        AppSession.await(200);
        assertEquals("作者已不在的动态", text(detail, R.id.tv_content).toString());
    }

    /** Jresearchcircle-8: from the detail's comment button a comment is written and stored; blank is refused. */
    @Test
    public void commentOnAMomentFromItsDetail() throws Exception {
        String momentId = postMoment("lilaoshi", "欢迎大家评论");
        AppSession.signIn("zhanglaoshi");
        Activity detail = openDetail(momentId);
        AppSession.tap(detail.findViewById(R.id.comment));
        Activity post = AppSession.follow(detail, PostCircleCommentActivity.class);
        assertTrue(post instanceof PostCircleCommentActivity);

        ((EditText) post.findViewById(R.id.ed_task_content)).setText("   ");
        AppSession.tap(post.findViewById(R.id.title_default_right));
        assertTrue(shows(post, "评论内容不能为空"));

        ((EditText) post.findViewById(R.id.ed_task_content)).setText("讲得很好");
        AppSession.tap(post.findViewById(R.id.title_default_right));
        AppSession.await(800);
        // The stored comment is checked twice: its text in the moment's comment list and a
        // commentCount of 1.
        String comments = AppSession.get("/moment-center/moment/comments?id=" + momentId);
        assertTrue(comments, comments.contains("讲得很好"));
        assertEquals(1, moment(momentId).get("commentCount").getAsInt());
    }

    /** Jresearchcircle-8 (reply): with a commentId the composer sends a reply to that comment. */
    @Test
    public void replyToAComment() throws Exception {
        String momentId = postMoment("lilaoshi", "请回复我的评论");
        // The first comment is posted over HTTP while the poster is still signed in from
        // postMoment, and its id is read from data.commentId.
        String commentId = new JsonParser().parse(AppSession.post("/moment-center/moment/comment",
                "{\"momentId\":\"" + momentId + "\",\"comment\":\"第一条\"}")).getAsJsonObject()
                .getAsJsonObject("data").get("commentId").getAsString();
        AppSession.signIn("zhanglaoshi");
        // The composer is started directly with both extras; the commentId makes it send a reply.
        Activity post = AppSession.start(new Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                PostCircleCommentActivity.class).putExtra("momentId", momentId).putExtra("commentId", commentId));
        ((EditText) post.findViewById(R.id.ed_task_content)).setText("同意");
        AppSession.tap(post.findViewById(R.id.title_default_right));
        AppSession.await(800);
        String replies = AppSession.get("/moment-center/moment/comment/replies?commentId=" + commentId);
        assertTrue(replies, replies.contains("同意"));
        // The reply must appear under the comment's replies and not as a top-level comment on the
        // moment.
        assertFalse(AppSession.get("/moment-center/moment/comments?id=" + momentId).contains("同意"));
    }

    /** Jresearchcircle-7: one's own moment offers delete, and deleting removes it from the server. */
    @Test
    public void ownMomentCanBeDeletedFromItsDetail() throws Exception {
        // Posting and viewing as the same user makes the moment one's own, so iv_self must be
        // visible.
        String momentId = postMoment("zhanglaoshi", "要删除的动态");
        Activity detail = openDetail(momentId);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_self).getVisibility());
        AppSession.tap(detail.findViewById(R.id.iv_self));
        AppSession.await(200);
        // The confirmation is found by its tag showTip after a short wait for it to be added.
        android.app.DialogFragment confirm = (android.app.DialogFragment) detail.getFragmentManager().findFragmentByTag("showTip");
        assertNotNull(confirm);
        clickOk(confirm);
        AppSession.await(800);
        // Deletion is checked by the note no longer appearing in the server's reply for that id.
        assertFalse(AppSession.get("/moment-center/moment/v2?id=" + momentId).contains("要删除的动态"));
    }

    /** Jresearchcircle-3: a text moment is posted to the community; empty content is refused. */
    @Test
    public void postATextMoment() throws Exception {
        AppSession.signIn("zhanglaoshi");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        com.lanvonix.shangxueyuan.business.researchcircle.activity.PostCircleActivity.invoke(host);
        Activity post = AppSession.follow(host, com.lanvonix.shangxueyuan.business.researchcircle.activity.PostCircleActivity.class);
        AppSession.await(500);
        // The first tap has no text, image or video, so the post must be refused with that
        // message.
        AppSession.tap(post.findViewById(R.id.title_default_right));
        assertTrue(shows(post, "请输入内容或添加图片或者添加视频"));
        ((EditText) post.findViewById(R.id.ed_task_content)).setText("分享一次听课心得");
        AppSession.tap(post.findViewById(R.id.title_default_right));
        AppSession.await(800);
        String mine = AppSession.get("/moment-center/moments/v2?userId=10001");
        assertTrue(mine, mine.contains("分享一次听课心得"));
        // The listing must contain the posted note and the scope string all-public.
        assertTrue(mine.contains("all-public"));
    }

    /** Jresearchcircle-9: a comment's thread shows its replies, and "回复" opens the composer for that comment. */
    @Test
    public void commentThreadShowsRepliesAndOpensTheReplyComposer() throws Exception {
        String momentId = postMoment("lilaoshi", "讨论串");
        AppSession.post("/moment-center/moment/comment", "{\"momentId\":\"" + momentId + "\",\"comment\":\"主评论\"}");
        // The comment list is parsed with the app's own Gson into CommentBean, so the same row
        // object can be handed to the thread screen.
        com.lanvonix.shangxueyuan.business.researchcircle.bean.CommentBean comments = com.lanvonix.shangxueyuan.util.HttpUtils.gson.fromJson(
                AppSession.get("/moment-center/moment/comments?id=" + momentId),
                com.lanvonix.shangxueyuan.business.researchcircle.bean.CommentBean.class);
        com.lanvonix.shangxueyuan.business.researchcircle.bean.CommentBean.DataBean.RowsBean row = comments.data.rows.get(0);
        AppSession.post("/moment-center/moment/comment/reply", "{\"commentId\":\"" + row.commentId
                + "\",\"momentId\":\"" + momentId + "\",\"commentReply\":\"第一条回复\"}");
        AppSession.signIn("zhanglaoshi");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        com.lanvonix.shangxueyuan.business.researchcircle.activity.CircleDetailCommentDetailActivity.invoke(host, momentId, row);
        Activity thread = AppSession.follow(host, com.lanvonix.shangxueyuan.business.researchcircle.activity.CircleDetailCommentDetailActivity.class);
        // 1200 ms gives the thread time to load the reply posted above.
        AppSession.await(1200);
        assertTrue(shows(thread, "第一条回复"));
        AppSession.tap(thread.findViewById(R.id.reply));
        // getNextStartedActivity returns the intent the reply tap launched, so its class and
        // commentId extra are checked without starting the composer.
        Intent next = org.robolectric.Shadows.shadowOf(thread).getNextStartedActivity();
        assertEquals(PostCircleCommentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(row.commentId, next.getStringExtra("commentId"));
    }

    /**
     * Taps btn_ok inside the dialog's own view; the dialog's view must already exist, because
     * getView returns null before it is created.
     */
    static void clickOk(android.app.DialogFragment dialog) {
        AppSession.tap(dialog.getView().findViewById(R.id.btn_ok));
    }

    /**
     * Starts the detail for momentId and waits 1000 ms for it to load, so callers can read its
     * views at once.
     */
    private static Activity openDetail(String momentId) throws Exception {
        Activity detail = AppSession.start(new Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                ResearchCircleDetailActivity.class).putExtra("momentId", momentId));
        AppSession.await(1000);
        return detail;
    }

    /** Posts a text moment as {@code user} (left signed in) and answers its id. */
    static String postMoment(String user, String note) throws Exception {
        AppSession.signIn(user);
        // Posts a text moment, contentType 1, with scope all-public; the note goes into the JSON
        // text as given.
        String body = AppSession.post("/moment-center/moment/v2",
                "{\"note\":\"" + note + "\",\"contentType\":1,\"scope\":\"all-public\"}");
        // The id comes from data.momentId in the reply.
        return new JsonParser().parse(body).getAsJsonObject().getAsJsonObject("data").get("momentId").getAsString();
    }

    /**
     * Returns the data object of the moment fetched by id; callers read likeCount and commentCount
     * from it.
     */
    private static JsonObject moment(String momentId) throws Exception {
        return new JsonParser().parse(AppSession.get("/moment-center/moment/v2?id=" + momentId)).getAsJsonObject()
                .getAsJsonObject("data");
    }

    private static int likes(String momentId) throws Exception {
        JsonObject moment = moment(momentId);
        // A reply without likeCount counts as 0 likes rather than throwing.
        return moment.has("likeCount") ? moment.get("likeCount").getAsInt() : 0;
    }

    /**
     * The id must name a TextView on the screen; any other view type fails the cast.
     */
    private static CharSequence text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText();
    }

    /** Whether a TextView with exactly {@code text} is on the screen (the app's toasts are views on the decor). */
    static boolean shows(Activity a, String text) {
        // The search starts at the decor view so views outside the content area are found too.
        return findText(a.getWindow().getDecorView(), text) != null;
    }

    /**
     * Depth-first search in child order that returns the first TextView whose whole text equals
     * text, or null when none does; for example, looking for 请填写电话 does not match a TextView that
     * only contains those words.
     */
    static View findText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
