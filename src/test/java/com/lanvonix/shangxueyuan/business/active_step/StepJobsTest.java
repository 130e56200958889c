/*
 * Drives the segment screens of an activity end to end under Robolectric and checks both the
 * server and the screen. Each test signs in through AppSession, seeds an activity and its segments
 * with JSON calls through ActiveScreens, and opens a screen with openSegment (activity page, 环节
 * tab, tapped row) or the screen's own invoke method. It then fills fields, taps buttons, and
 * compares what the server now stores with what the screen shows. The helpers build request bodies
 * (topic, media, start, replies), turn a laid-out window into rows to tap (layout, find, row), and
 * wait out the send guard and dialogs (typed, confirm). The signed-in account is shared state: the
 * most recent signIn decides who acts and who owns what is seeded.
 */
package com.lanvonix.shangxueyuan.business.active_step;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.JsonObject;
import com.lanvonix.live.module.ui.activity.MeetingLiveActivity;
import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.active.ActiveScreens;
import com.lanvonix.shangxueyuan.business.active_step.activity.ActiveAddMeetingActivity;
import com.lanvonix.shangxueyuan.business.active_step.activity.ActiveAddYanLiveActivity;
import com.lanvonix.shangxueyuan.business.active_step.activity.ActiveCommentTaskActivity;
import com.lanvonix.shangxueyuan.business.active_step.activity.ActiveCreatAndUpdateDiscussActivity;
import com.lanvonix.shangxueyuan.business.active_step.activity.ActiveCreatAndUpdateTaskActivity;
import com.lanvonix.shangxueyuan.business.active_step.activity.ActiveDoTaskActivity;
import com.lanvonix.shangxueyuan.business.active_step.activity.ActiveReplyDetailActivity;
import com.lanvonix.shangxueyuan.business.active_step.activity.ActiveSpeakActivity;
import com.lanvonix.shangxueyuan.business.active_step.activity.ActiveTopicDetailActivity;
import com.lanvonix.shangxueyuan.business.active_step.bean.ActiveYanLiveBean;
import com.lanvonix.shangxueyuan.business.active_step.common.SegmentCommentActivity;
import com.lanvonix.shangxueyuan.business.active_step.file.activity.SegmentFileActivity;
import com.lanvonix.shangxueyuan.business.active_step.file.fragment.SegmentFileTopFragment;
import com.lanvonix.shangxueyuan.business.active_step.fragment.UnknownFragment;
import com.lanvonix.shangxueyuan.business.active_step.reply.SegmentInputDialogFragment;
import com.lanvonix.shangxueyuan.business.active_step.richtext.activity.SegmentRichTextActivity;
import com.lanvonix.shangxueyuan.business.active_step.reply.activity.SegmentReplyDetailActivity;
import com.lanvonix.shangxueyuan.business.active_step.meeting.activity.SegmentMeetingActivity;
import com.lanvonix.shangxueyuan.business.active_step.meeting.activity.SegmentMeetingActivity_v3;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.activity.ActDetailActivity;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.activity.ActSelectAssetTypeActivity;
import com.lanvonix.shangxueyuan.common.bean.MaterialBean;
import com.lanvonix.shangxueyuan.component.material_library.activity.MaterialLibraryActivity;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ActDetailBean;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.fragment.ActLinkDetailFragment;
import com.lanvonix.shangxueyuan.business.yanzhibo.activity.YanZhiBoDetailActivity;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs of the task and discussion segments and the segment comments. */
@RunWith(RobolectricTestRunner.class)
public class StepJobsTest {

    /** A topic segment of a new activity, published as the create screens send it; answers {courseId, segmentId}. */
    static String[] topic(String type, String title) throws Exception {
        // Each topic gets a fresh activity whose title carries the segment title, so tests never
        // share segments.
        String courseId = ActiveScreens.createActivity("环节活动" + title);
        // The body is built by string concatenation, so a title containing a quote or backslash
        // would break the JSON. The description is the title plus 的要求, which
        // taskShowsRepliesAndTakesALike expects on screen. The answer's data field holds the new
        // segment id as a string.
        String segmentId = ActiveScreens.data("/course-center/topic/publish", "{\"courseId\":\"" + courseId
                + "\",\"segmentType\":\"" + type + "\",\"title\":\"" + title + "\",\"description\":\"" + title
                + "的要求\",\"timeType\":\"all_public\",\"fileList\":[]}").get("data").getAsString();
        // Callers read the activity id as ids[0] and the segment id as ids[1].
        return new String[]{courseId, segmentId};
    }

    /** A file segment of the activity with library materials, published as AddResourcesActivity sends it; answers its id. */
    static String media(String courseId, String type, String title, String... materialIds) throws Exception {
        // Quotes and joins the ids, so 701 and 702 give "701","702" and the array reads
        // ["701","702"]. With no ids the result is empty and the array is [], not [""].
        String ids = materialIds.length == 0 ? "" : "\"" + String.join("\",\"", materialIds) + "\"";
        // Unlike topic, the id sits nested at data.segmentId. The description is the title plus
        // 的说明, which fileSegmentListsAndPreviewsMaterials looks for on screen.
        return ActiveScreens.data("/course-center/media/publish", "{\"courseId\":\"" + courseId + "\",\"title\":\"" + title
                + "\",\"segmentType\":\"" + type + "\",\"description\":\"" + title + "的说明\",\"materialIds\":[" + ids + "],"
                + "\"allowDownload\":true,\"allowReply\":true,\"viewInProgress\":true}").getAsJsonObject("data").get("segmentId").getAsString();
    }

    /** Starts the activity as its organiser does (ActDetailActivity "启动"). */
    static void start(String courseId) throws Exception {
        // Of the tests here, only commentOnAFileSegment starts its activity before adding a
        // segment. The others leave it unstarted, which is why a task page can show [未启动].
        ActiveScreens.data("/course-center/activity/start", "{\"courseId\":\"" + courseId + "\",\"publishPlaza\":false}");
    }

    /**
     * Returns the raw JSON of the first page of a segment's replies, as the signed-in account sees
     * it. Callers search it as plain text, so a check such as "likeCount":1 depends on the exact
     * field spelling and spacing the server writes.
     */
    static String replies(String segmentId) throws Exception {
        return AppSession.post("/course-center/reply/page/list", "{\"segmentId\":\"" + segmentId + "\",\"pageIndex\":1}");
    }


    /** Lays the window out as a phone screen, so that lists make their rows. */
    static void layout(Activity a) {
        // Measuring the decor view at exactly 1080 by 1920 and then laying it out gives each
        // RecyclerView a size, so it binds its rows. Without this, find sees no rows and row
        // fails.
        View decor = a.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    /** The shown text view (of id {@code id}, or any with 0) reading {@code text} under {@code root}, or null. */
    static TextView find(View root, int id, String text) {
        // A hidden or gone view prunes its whole subtree, so a visible child under a hidden parent
        // is never returned.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The match needs the whole text to be equal, not merely contained. Passing 0 as the id
        // accepts any id.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && (id == 0 || root.getId() == id)) {
            return (TextView) root;
        }
        // The ViewGroup test sits in the loop condition, so a leaf view runs no iterations. The
        // search is depth-first in child order, and the first match wins.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((ViewGroup) root).getChildAt(i), id, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The list row (a RecyclerView child) of the screen showing {@code text}. */
    static View row(Activity a, String text) {
        // Lays the window out first so that rows exist. If the text is missing, the failure
        // message lists the screen's texts.
        layout(a);
        View r = find(a.getWindow().getDecorView(), 0, text);
        assertNotNull("no row " + text + " in " + ActiveScreens.texts(a), r);
        // Climbs from the matched text to the view whose parent is the list, which is the row
        // itself. The only stop is reaching a RecyclerView, so the text must sit inside a list
        // row.
        while (!(r.getParent() instanceof RecyclerView)) {
            r = (View) r.getParent();
        }
        return r;
    }

    /** Opens the activity's page, its 环节 tab, and taps the segment {@code title} as a member does (SEG). */
    static <T extends Activity> T openSegment(String courseId, String title, Class<T> target) throws Exception {
        // The activity page takes the activity id as the string extra ACT_DETAIL.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActDetailActivity.class);
        intent.putExtra("ACT_DETAIL", courseId);
        ActDetailActivity act = (ActDetailActivity) AppSession.start(intent);
        // Gives the page a second to load the activity before its tabs are read.
        AppSession.await(1000);
        ViewPager pager = act.findViewById(R.id.view_pager);
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) pager.getAdapter();
        // Selects the tab whose fragment is an ActLinkDetailFragment. There is no break, so if
        // several tabs matched, the last one would be chosen.
        for (int i = 0; i < tabs.getCount(); i++) {
            if (tabs.getItem(i) instanceof ActLinkDetailFragment) {
                pager.setCurrentItem(i);
            }
        }
        // Waits for the segment list to load so that row can find the title.
        AppSession.await(1000);
        AppSession.tap(row(act, title));
        // follow returns the screen the tap started. The assertion guards against the tap having
        // opened a different screen type.
        Activity screen = AppSession.follow(act, target);
        assertTrue("not opened: " + target.getSimpleName(), target.isInstance(screen));
        // Waits for the segment screen's own requests, then lays it out so callers can use row and
        // texts on it at once.
        AppSession.await(800);
        layout(screen);
        return target.cast(screen);
    }

    /** Jactive_step-2: a one-letter topic is refused; a discussion with a topic is published to the activity. */
    @Test
    public void createDiscussion() throws Exception {
        // The organiser account both creates the activity and publishes the discussion.
        AppSession.signIn("zhanglaoshi");
        String courseId = ActiveScreens.createActivity("讨论的活动");
        // invokeToCreate takes the activity id as a long, so the id must be a numeric string.
        ActiveCreatAndUpdateDiscussActivity create = ActiveScreens.open(a -> ActiveCreatAndUpdateDiscussActivity.invokeToCreate(a,
                Long.parseLong(courseId)), ActiveCreatAndUpdateDiscussActivity.class);
        ((EditText) create.findViewById(R.id.et_title)).setText("议");
        // A one-character title is refused with a toast asking for at least 2 characters, before
        // any request is made.
        AppSession.tap(create.findViewById(R.id.tv_right));
        assertTrue(ActiveScreens.toasted(create, "请填写讨论主题，至少2个字"));

        ((EditText) create.findViewById(R.id.et_title)).setText("如何上好复习课");
        ((EditText) create.findViewById(R.id.ed_content)).setText("各抒己见");
        AppSession.tap(create.findViewById(R.id.tv_right));
        AppSession.await(1000);
        assertTrue(ActiveScreens.toasted(create, "发布成功"));
        // Reads the activity's segment report to confirm the server stored the title with segment
        // type discussion.
        String segments = AppSession.post("/course-center/activity/report/segment/list", "{\"courseId\":\"" + courseId + "\"}");
        assertTrue(segments, segments.contains("如何上好复习课") && segments.contains("\"segmentType\":\"discussion\""));
    }

    /**
     * Jactive_step-3: a task opened from the 环节 tab shows its requirement and both replies, one under the
     * other on the screen; a like on the second reaches the server.
     */
    @Test
    public void taskShowsRepliesAndTakesALike() throws Exception {
        AppSession.signIn("zhanglaoshi");
        // Both replies are seeded on the server as the signed-in account before the page opens, so
        // the page's first load must show them.
        String[] ids = topic("task", "写一篇教学反思");
        ActiveScreens.data("/course-center/topic/reply", "{\"segmentId\":\"" + ids[1]
                + "\",\"content\":\"反思已交\",\"viewScope\":\"all_public\",\"fileList\":[]}");
        ActiveScreens.data("/course-center/topic/reply", "{\"segmentId\":\"" + ids[1]
                + "\",\"content\":\"补充一段反思\",\"viewScope\":\"all_public\",\"fileList\":[]}");
        ActiveTopicDetailActivity detail = openSegment(ids[0], "写一篇教学反思", ActiveTopicDetailActivity.class);
        String shown = ActiveScreens.texts(detail);
        // The 全部(2) counter must equal the number of seeded replies.
        assertTrue(shown, shown.contains("写一篇教学反思的要求") && shown.contains("全部(2)"));
        assertTrue(shown, shown.contains("补充一段反思") && shown.contains("反思已交"));
        // Taps the praise counter inside the row of the first-seeded reply. The row is looked up
        // again afterwards, so the final check reads the row as currently bound.
        AppSession.tap(row(detail, "反思已交").findViewById(R.id.tv_praise_count));
        AppSession.await(600);
        // The like must reach the server, not only the screen.
        assertTrue(replies(ids[1]), replies(ids[1]).contains("\"likeCount\":1"));
        assertEquals("1", ((TextView) row(detail, "反思已交").findViewById(R.id.tv_praise_count)).getText().toString());
    }

    /** Types {@code text} as a user does, taking longer than the double-tap guard of the send button. */
    static void typed(EditText field, String text) {
        // setText fires the field's watchers in one step. Idling the main looper for a second of
        // virtual time then makes the next send tap fall outside the button's repeat-tap window.
        field.setText(text);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Taps OK on the screen's ConfirmDialog shown under {@code tag}. */
    static void confirm(Activity screen, String tag) throws Exception {
        // The short wait lets the dialog fragment be added. It is looked up in the framework
        // FragmentManager, not the support one, so the screen must show it that way. The wait
        // after OK covers the request the dialog triggers.
        AppSession.await(200);
        android.app.DialogFragment dialog = (android.app.DialogFragment) screen.getFragmentManager().findFragmentByTag(tag);
        assertNotNull("dialog " + tag, dialog);
        AppSession.tap(dialog.getView().findViewById(R.id.btn_ok));
        AppSession.await(800);
    }

    /** Jactive_step-4: "交作业" opens the task form; empty is refused; the confirmed report is stored and listed. */
    @Test
    public void doTaskSubmitsAReport() throws Exception {
        // Nothing in this test starts the activity, so the task page shows [未启动] while it still
        // offers 交作业.
        AppSession.signIn("zhanglaoshi");
        String[] ids = topic("task", "观课报告");
        ActiveTopicDetailActivity detail = openSegment(ids[0], "观课报告", ActiveTopicDetailActivity.class);
        // The bottom command button reads 交作业 for a task the signed-in account has not yet
        // answered, and 查看我的作业 once it has.
        TextView command = detail.findViewById(R.id.tv_commond);
        assertEquals("交作业", command.getText().toString());
        assertTrue(ActiveScreens.texts(detail), ActiveScreens.texts(detail).contains("[未启动]"));
        AppSession.tap(command);
        ActiveDoTaskActivity task = (ActiveDoTaskActivity) AppSession.follow(detail, ActiveDoTaskActivity.class);
        // A submit with neither text nor file is refused with a toast.
        AppSession.tap(task.findViewById(R.id.tv_right));
        assertTrue(ActiveScreens.toasted(task, "提交内容不能为空"));
        // a resource from the library needs its asset type, picked on ActSelectAssetTypeActivity
        AppSession.tap(task.findViewById(R.id.ll_add));
        // Takes the library launch that the add button made for a result, rather than starting the
        // library screen.
        Intent library = shadowOf(task).getNextStartedActivityForResult().intent;
        assertEquals(MaterialLibraryActivity.class.getName(), library.getComponent().getClassName());
        ArrayList<MaterialBean> picked = new ArrayList<>();
        // Fetches material 701 from the server and parses it into a MaterialBean, so the result
        // carries the same fields a library pick would.
        picked.add(HttpUtils.gson.fromJson(ActiveScreens.data("/material-center/list", "{\"materialId\":\"701\"}")
                .getAsJsonArray("data").get(0), MaterialBean.class));
        // The picked list returns under the SELECTED_LIST extra with RESULT_OK, as if the user had
        // chosen it in the library.
        shadowOf(task).receiveResult(library, Activity.RESULT_OK, new Intent().putExtra("SELECTED_LIST", picked));
        typed(task.findViewById(R.id.ed_content), "本节课目标清楚");
        AppSession.tap(task.findViewById(R.id.tv_right));
        // With a library file attached but no asset type chosen, the submit is refused.
        assertTrue(ActiveScreens.toasted(task, "请选择文件类型"));
        AppSession.tap(task.findViewById(R.id.tv_file_type));
        Activity types = AppSession.follow(task, ActSelectAssetTypeActivity.class);
        AppSession.await(500);
        layout(types);
        // Picks 课件 by matching the tv_name text in the type list. The form then shows it, and the
        // server later stores the type as courseware.
        AppSession.tap(find(types.getWindow().getDecorView(), R.id.tv_name, "课件"));
        AppSession.await(200);
        assertEquals("课件", ((TextView) task.findViewById(R.id.tv_file_type)).getText().toString());
        // Lets a second of virtual time pass since the last send tap, so the next one is not
        // swallowed by the repeat-tap guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppSession.tap(task.findViewById(R.id.tv_right));
        // The first showTip dialog asks for confirmation, and OK sends the report. The stored
        // reply then carries the text, the asset type, and the library file's name.
        confirm(task, "showTip");
        assertTrue(replies(ids[1]), replies(ids[1]).contains("本节课目标清楚") && replies(ids[1]).contains("\"assetType\":\"courseware\"")
                && replies(ids[1]).contains("教研活动照片.png"));
        // A second dialog under the same tag follows a successful submit. Its OK closes the form.
        confirm(task, "showTip");
        assertTrue(task.isFinishing());
        AppSession.await(800);
        // Back on the task page, the same button now offers to view the submitted work, and the
        // report appears as a row.
        assertEquals("查看我的作业", command.getText().toString());
        assertNotNull(row(detail, "本节课目标清楚"));
    }

    /** Jactive_step-5: "发言" opens the speech form; empty is refused; the speech is stored and the form closes. */
    @Test
    public void speakPostsToTheDiscussion() throws Exception {
        AppSession.signIn("zhanglaoshi");
        // For a discussion, the command button reads 发言 instead of 交作业.
        String[] ids = topic("discussion", "作业如何减负");
        ActiveTopicDetailActivity detail = openSegment(ids[0], "作业如何减负", ActiveTopicDetailActivity.class);
        TextView command = detail.findViewById(R.id.tv_commond);
        assertEquals("发言", command.getText().toString());
        AppSession.tap(command);
        ActiveSpeakActivity speak = (ActiveSpeakActivity) AppSession.follow(detail, ActiveSpeakActivity.class);
        // An empty speech is refused before any request.
        AppSession.tap(speak.findViewById(R.id.tv_right));
        assertTrue(ActiveScreens.toasted(speak, "回答不能为空"));
        // typed lets the guard window pass, so the following tap is taken as a send.
        typed(speak.findViewById(R.id.ed_content), "分层布置作业");
        AppSession.tap(speak.findViewById(R.id.tv_right));
        AppSession.await(800);
        // A successful speech closes the form without a confirm dialog, unlike the task report.
        assertTrue(speak.isFinishing());
        assertTrue(replies(ids[1]), replies(ids[1]).contains("分层布置作业"));
        assertNotNull(row(detail, "分层布置作业"));
    }

    /** Jactive_step-10: the file page's comment button opens the comment form; empty is refused; the comment is stored and listed. */
    @Test
    public void commentOnAFileSegment() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String courseId = ActiveScreens.createActivity("评论的活动");
        start(courseId);
        // The file segment is published with no materials. Only its comment flow is used here.
        String segmentId = media(courseId, "file", "教案范本");
        SegmentFileActivity file = openSegment(courseId, "教案范本", SegmentFileActivity.class);
        // The bottom comment button opens the same plain form used for speeches, with the same
        // empty-text refusal.
        AppSession.tap(file.findViewById(R.id.tv_bottom_comment_btn));
        SegmentCommentActivity comment = (SegmentCommentActivity) AppSession.follow(file, SegmentCommentActivity.class);
        AppSession.tap(comment.findViewById(R.id.tv_right));
        assertTrue(ActiveScreens.toasted(comment, "回答不能为空"));
        typed(comment.findViewById(R.id.ed_content), "结构清晰，值得借鉴");
        AppSession.tap(comment.findViewById(R.id.tv_right));
        AppSession.await(800);
        assertTrue(comment.isFinishing());
        // The comment is stored as a reply of the file segment, so replies lists it.
        assertTrue(replies(segmentId), replies(segmentId).contains("结构清晰，值得借鉴"));
        assertNotNull(row(file, "结构清晰，值得借鉴"));
    }

    /** The activity's detail as ActDetailActivity hands it to the segment create screens. */
    static ActDetailBean.DataBean actBean(String courseId) throws Exception {
        // Parses the activity JSON from ActiveScreens into the bean that the meeting create screen
        // expects in invokeToCreate.
        return HttpUtils.gson.fromJson(ActiveScreens.activity(courseId), ActDetailBean.DataBean.class);
    }

    /** Jactive_step-12 and -15: a research meeting needs a start time; saved, it is a meeting-v3 segment whose page shows it. */
    @Test
    public void createMeetingAndOpenItsPage() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String courseId = ActiveScreens.createActivity("研会议的活动");
        ActDetailBean.DataBean act = actBean(courseId);
        ActiveAddMeetingActivity create = ActiveScreens.open(a -> ActiveAddMeetingActivity.invokeToCreate(a, act),
                ActiveAddMeetingActivity.class);
        ((EditText) create.findViewById(R.id.et_title)).setText("单元整体教学研讨");
        ((EditText) create.findViewById(R.id.ed_content)).setText("围绕第三单元");
        AppSession.tap(create.findViewById(R.id.tv_right));
        // Title and content alone are refused until a start time is set.
        assertTrue(ActiveScreens.toasted(create, "请设定开始时间"));
        AppSession.tap(create.findViewById(R.id.ll_start_time));
        // Takes the time picker from the screen's pvTime field, so the test can set a date without
        // scrolling wheels.
        TimePickerView time = (TimePickerView) ActiveScreens.field(create, "pvTime");
        Calendar start = Calendar.getInstance();
        // 7200_000 ms is two hours, so the chosen start is two hours after the activity's own
        // start.
        start.setTimeInMillis(act.startTime + 7200_000L);
        time.setDate(start);
        AppSession.tap(time.getDialogContainerLayout().findViewById(R.id.sure_btn));
        AppSession.tap(create.findViewById(R.id.ll_meeting_time));
        // Confirms the duration picker without moving it. The server then stores expectDuration
        // "0.5", so the picker's first option is half an hour.
        AppSession.tap(((OptionsPickerView<?>) ActiveScreens.field(create, "pickerView")).getDialogContainerLayout().findViewById(R.id.tv_ok));
        AppSession.tap(create.findViewById(R.id.tv_right));
        AppSession.await(800);
        assertTrue(create.isFinishing());
        String segments = AppSession.post("/course-center/list/v2", "{\"courseId\":\"" + courseId + "\"}");
        // A meeting made from this form is stored as segment type meeting-v3, not meeting-plus.
        assertTrue(segments, segments.contains("\"segmentType\":\"meeting-v3\"") && segments.contains("\"expectDuration\":\"0.5\""));

        SegmentMeetingActivity_v3 page = openSegment(courseId, "单元整体教学研讨", SegmentMeetingActivity_v3.class);
        String shown = ActiveScreens.texts(page);
        // The page shows the stored duration as 0.5小时.
        assertTrue(shown, shown.contains("单元整体教学研讨") && shown.contains("围绕第三单元") && shown.contains("0.5小时"));
        // entering logs in to the meeting service and opens the room (the video SDK is a stand-in)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Camera, audio and storage permissions are granted above so that entering goes through to
        // opening MeetingLiveActivity.
        page.enterMeetingRoom();
        assertTrue(AppSession.follow(page, MeetingLiveActivity.class) instanceof MeetingLiveActivity);
    }

    /** Jactive_step-13: a research live needs a name and a link; saved, it is a live segment that opens the live page. */
    @Test
    public void createLiveAndOpenIt() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String courseId = ActiveScreens.createActivity("研直播的活动");
        ActiveYanLiveBean bean = new ActiveYanLiveBean();
        bean.setCourseId(courseId);
        // The bean carries only the activity id. The form supplies the name and link.
        ActiveAddYanLiveActivity create = ActiveScreens.open(a -> ActiveAddYanLiveActivity.invoke(a, bean), ActiveAddYanLiveActivity.class);
        ((EditText) create.findViewById(R.id.et_name)).setText("名师直播课");
        AppSession.tap(create.findViewById(R.id.tv_right));
        // A name without a link is refused with a toast asking for the link.
        assertTrue(ActiveScreens.toasted(create, "请填写链接地址"));
        ((EditText) create.findViewById(R.id.et_url)).setText("https://live.example/room?id=7");
        AppSession.tap(create.findViewById(R.id.tv_right));
        AppSession.await(800);
        assertTrue(create.isFinishing());
        String segments = AppSession.post("/course-center/list/v2", "{\"courseId\":\"" + courseId + "\"}");
        // A saved live is listed with segment type live under its name.
        assertTrue(segments, segments.contains("\"segmentType\":\"live\"") && segments.contains("名师直播课"));

        Activity live = openSegment(courseId, "名师直播课", YanZhiBoDetailActivity.class);
        // The live page receives the stored link with a token parameter appended. Only the prefix
        // is compared because the token value comes from the server.
        assertTrue(live.getIntent().getStringExtra("url").startsWith("https://live.example/room?id=7&token="));
    }

    /** Jactive_step-1: a task created from its form is published; its owner edits it from the task page, which shows the new title. */
    @Test
    public void createAndEditTask() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String courseId = ActiveScreens.createActivity("任务的活动");
        // As with discussions, invokeToCreate needs the activity id as a long.
        ActiveCreatAndUpdateTaskActivity create = ActiveScreens.open(a -> ActiveCreatAndUpdateTaskActivity.invokeToCreate(a,
                Long.parseLong(courseId)), ActiveCreatAndUpdateTaskActivity.class);
        ((EditText) create.findViewById(R.id.et_title)).setText("上传一份说课稿");
        ((EditText) create.findViewById(R.id.ed_content)).setText("不少于800字");
        AppSession.tap(create.findViewById(R.id.tv_right));
        AppSession.await(800);
        assertTrue(create.isFinishing());
        String segments = AppSession.post("/course-center/list/v2", "{\"courseId\":\"" + courseId + "\"}");
        // The requirement text is stored with the task, so the list shows it.
        assertTrue(segments, segments.contains("\"segmentType\":\"task\"") && segments.contains("不少于800字"));

        ActiveTopicDetailActivity detail = openSegment(courseId, "上传一份说课稿", ActiveTopicDetailActivity.class);
        // The edit button on the task page opens the same form in edit mode for the segment's
        // owner.
        AppSession.tap(detail.findViewById(R.id.iv_edit));
        ActiveCreatAndUpdateTaskActivity edit = (ActiveCreatAndUpdateTaskActivity) AppSession.follow(detail, ActiveCreatAndUpdateTaskActivity.class);
        EditText title = edit.findViewById(R.id.et_title);
        // The edit form opens filled with the stored title.
        assertEquals("上传一份说课稿", title.getText().toString());
        title.setText("上传一份说课稿和课件");
        AppSession.tap(edit.findViewById(R.id.tv_right));
        AppSession.await(800);
        assertTrue(edit.isFinishing());
        assertTrue(AppSession.post("/course-center/list/v2", "{\"courseId\":\"" + courseId + "\"}").contains("上传一份说课稿和课件"));
        // The task page shows the new title after the form closes, so it reloads the segment on
        // return.
        assertTrue(ActiveScreens.texts(detail).contains("上传一份说课稿和课件"));
    }

    /** Jactive_step-6 and -7: the organiser opens a member's submission (offered its menu) and comments on it; the comment is stored under it and listed. */
    @Test
    public void organiserCommentsOnASubmission() throws Exception {
        // The organiser publishes the task. A second account then joins and submits, so the
        // submission is not the organiser's own.
        AppSession.signIn("zhanglaoshi");
        String[] ids = topic("task", "提交一节课例");
        AppSession.signIn("lilaoshi");
        // The second account must join the activity before it can answer the task.
        ActiveScreens.data("/course-center/activity/join/apply", "{\"courseId\":\"" + ids[0] + "\"}");
        // The reply carries one png file with only a name, URL and size. The answer's data is the
        // new reply id, used below to list its comments.
        String replyId = ActiveScreens.data("/course-center/topic/reply", "{\"segmentId\":\"" + ids[1]
                + "\",\"content\":\"李老师的课例\",\"viewScope\":\"all_public\",\"fileList\":[{\"materialFullName\":\"课例.png\","
                + "\"materialUrl\":\"http://127.0.0.1/课例.png\",\"materialSize\":10}]}").get("data").getAsString();
        // From the .png name, the server stores the file with materialType img.
        assertTrue(replies(ids[1]), replies(ids[1]).contains("\"materialType\":\"img\""));
        // Switching back makes the organiser the acting account for the rest of the test.
        AppSession.signIn("zhanglaoshi");
        ActiveTopicDetailActivity detail = openSegment(ids[0], "提交一节课例", ActiveTopicDetailActivity.class);
        AppSession.tap(row(detail, "李老师的课例"));
        Activity reply = AppSession.follow(detail, ActiveReplyDetailActivity.class);
        AppSession.await(600);
        // The menu button is shown to the organiser on another account's submission.
        assertTrue("no …(设为精品/删除) for the organiser", reply.findViewById(R.id.iv_delete).isShown());
        AppSession.tap(reply.findViewById(R.id.tv_comment));
        ActiveCommentTaskActivity comment = (ActiveCommentTaskActivity) AppSession.follow(reply, ActiveCommentTaskActivity.class);
        typed(comment.findViewById(R.id.ed_content), "教学环节完整");
        AppSession.tap(comment.findViewById(R.id.tv_right));
        confirm(comment, "showTip");
        // Comments are listed by passing the submission's id as topParentTopicReplyId. That list
        // holds the comment but not the submission itself.
        String comments = AppSession.post("/course-center/reply/page/list", "{\"segmentId\":\"" + ids[1]
                + "\",\"topParentTopicReplyId\":\"" + replyId + "\",\"pageIndex\":1}");
        assertTrue(comments, comments.contains("教学环节完整") && !comments.contains("李老师的课例"));
        // A comment is not a top-level reply, so the segment's reply list does not gain it.
        assertTrue(replies(ids[1]), !replies(ids[1]).contains("教学环节完整"));
        // A second showTip dialog follows the stored comment, and its OK closes the form.
        confirm(comment, "showTip");
        assertTrue(comment.isFinishing());
        assertNotNull(row(reply, "教学环节完整"));
        // the organiser's comment is no submission of their own
        detail = openSegment(ids[0], "提交一节课例", ActiveTopicDetailActivity.class);
        assertEquals("交作业", ((TextView) detail.findViewById(R.id.tv_commond)).getText().toString());
    }

    /** Jactive_step-11: on a comment of a file segment the organiser marks it 精品 and answers it; both reach the server. */
    @Test
    public void segmentCommentDigestAndAnswer() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String courseId = ActiveScreens.createActivity("精品的活动");
        String segmentId = media(courseId, "file", "优秀课件");
        // The seeded comment belongs to the signed-in organiser, and its id is kept to list the
        // answers under it.
        String replyId = ActiveScreens.data("/course-center/topic/reply", "{\"segmentId\":\"" + segmentId
                + "\",\"content\":\"课件做得很用心\",\"viewScope\":\"all_public\",\"fileList\":[]}").get("data").getAsString();
        SegmentFileActivity file = openSegment(courseId, "优秀课件", SegmentFileActivity.class);
        AppSession.tap(row(file, "课件做得很用心"));
        SegmentReplyDetailActivity detail = (SegmentReplyDetailActivity) AppSession.follow(file, SegmentReplyDetailActivity.class);
        AppSession.await(600);
        // The comment page is a fragment in fl_common_container. That fragment owns the popup menu
        // opened from the title bar.
        Fragment page = detail.getSupportFragmentManager().findFragmentById(R.id.fl_common_container);
        AppSession.tap(detail.findViewById(R.id.iv_right_more));
        View popup = ((PopupWindow) ActiveScreens.field(page, "mPopWindow")).getContentView();
        // A comment not yet marked offers 设为精品 in its menu.
        assertEquals("设为精品", ((TextView) popup.findViewById(R.id.tv_competitive_products)).getText().toString());
        AppSession.tap(popup.findViewById(R.id.ll_competitive_products));
        AppSession.await(600);
        // Filtering with onlyDigest true returns only marked replies, so the comment appearing
        // proves the mark was stored.
        String digest = AppSession.post("/course-center/reply/page/list", "{\"segmentId\":\"" + segmentId + "\",\"onlyDigest\":true}");
        assertTrue(digest, digest.contains("课件做得很用心"));

        AppSession.tap(detail.findViewById(R.id.tv_comment));
        AppSession.await(300);
        // The answer box is a dialog fragment added to the page's child FragmentManager under the
        // tag inputDialog.
        SegmentInputDialogFragment input = (SegmentInputDialogFragment) page.getChildFragmentManager().findFragmentByTag("inputDialog");
        // The send button stays disabled until the field has text.
        assertFalse("发送 before typing", input.getView().findViewById(R.id.tv_sent).isEnabled());
        ((EditText) input.getView().findViewById(R.id.et_comments)).setText("谢谢分享");
        AppSession.tap(input.getView().findViewById(R.id.tv_sent));
        AppSession.await(600);
        // The answer is stored as a child of the comment, found through topParentTopicReplyId.
        String answers = AppSession.post("/course-center/reply/page/list", "{\"segmentId\":\"" + segmentId
                + "\",\"topParentTopicReplyId\":\"" + replyId + "\"}");
        assertTrue(answers, answers.contains("谢谢分享"));
    }

    /** Jactive_step-11: a comment deleted on its page leaves the file page counting the others, not the rows loaded. */
    @Test
    public void deletedCommentLeavesTheOthersCounted() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String courseId = ActiveScreens.createActivity("多评论的活动");
        String segmentId = media(courseId, "file", "热门课件");
        // Forty comments are seeded, more than one page of rows, so the count must come from the
        // server's total rather than the rows loaded.
        for (int i = 1; i <= 40; i++) {
            ActiveScreens.data("/course-center/topic/reply", "{\"segmentId\":\"" + segmentId
                    + "\",\"content\":\"第" + i + "条评论\",\"viewScope\":\"all_public\",\"fileList\":[]}");
        }
        SegmentFileActivity file = openSegment(courseId, "热门课件", SegmentFileActivity.class);
        // The header shows 评论(40) for forty stored comments.
        assertTrue(ActiveScreens.texts(file), ActiveScreens.texts(file).contains("评论(40)"));
        AppSession.tap(row(file, "第40条评论"));
        SegmentReplyDetailActivity detail = (SegmentReplyDetailActivity) AppSession.follow(file, SegmentReplyDetailActivity.class);
        AppSession.await(600);
        Fragment page = detail.getSupportFragmentManager().findFragmentById(R.id.fl_common_container);
        AppSession.tap(detail.findViewById(R.id.iv_right_more));
        AppSession.tap(((PopupWindow) ActiveScreens.field(page, "mPopWindow")).getContentView().findViewById(R.id.ll_delete));
        // The delete confirmation is shown on the reply activity under the tag delete. Confirming
        // it closes that page.
        confirm(detail, "delete");
        assertTrue(detail.isFinishing());
        // Lays the file page out again before reading it, since it has to refresh after the page
        // above it closes.
        layout(file);
        // 40 minus the one deleted gives the expected 评论(39).
        assertTrue(ActiveScreens.texts(file), ActiveScreens.texts(file).contains("评论(39)"));
    }

    /** Jactive_step-8: a file segment lists its materials; tapping one opens its preview. */
    @Test
    public void fileSegmentListsAndPreviewsMaterials() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String courseId = ActiveScreens.createActivity("资料的活动");
        // Two library materials are attached, and both must appear by name in the file list.
        media(courseId, "file", "两份资料", "701", "702");
        SegmentFileActivity file = openSegment(courseId, "两份资料", SegmentFileActivity.class);
        String shown = ActiveScreens.texts(file);
        // The header, the first material's name and a zero comment count are all shown.
        assertTrue(shown, shown.contains("两份资料的说明") && shown.contains("教学设计.pdf") && shown.contains("评论(0)"));
        AppSession.tap(row(file, "教研活动照片.png"));
        AppSession.await(300);
        // Tapping a material row starts another activity, the preview. Only its launch is checked.
        assertNotNull("no preview", shadowOf(file).getNextStartedActivity());
    }

    /** Jactive_step-16: a single material of a type the app cannot render shows its size and the hint to use the web. */
    @Test
    public void unknownMaterialShowsItsSize() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String courseId = ActiveScreens.createActivity("文档的活动");
        // A document segment with a single material shows that material directly in a preview
        // area, rather than as a list.
        media(courseId, "document", "一份文档", "702");
        SegmentFileActivity file = openSegment(courseId, "一份文档", SegmentFileActivity.class);
        // SegmentFileTopFragment sits one level down, as a child of one of the activity's
        // fragments. The loops keep the last match found.
        Fragment top = null;
        for (Fragment f : file.getSupportFragmentManager().getFragments()) {
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                top = child instanceof SegmentFileTopFragment ? child : top;
            }
        }
        assertNotNull(top);
        // The preview area holds an UnknownFragment for this material, which shows its size as
        // 100KB.
        Fragment preview = top.getChildFragmentManager().findFragmentById(R.id.fl_segment_file_content_container);
        assertTrue(String.valueOf(preview), preview instanceof UnknownFragment);
        assertEquals("100KB", ((TextView) preview.getView().findViewById(R.id.tv_nonsupport_size)).getText().toString());
    }

    /** Jactive_step-9: a rich-text segment (written on the web; stored here as a segment record) shows its name and its comments. */
    @Test
    public void richTextSegmentShowsItsComments() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String courseId = ActiveScreens.createActivity("图文的活动");
        // The rich-text segment goes through the same publish call as topics, with HTML content
        // and replies allowed.
        String segmentId = ActiveScreens.data("/course-center/topic/publish", "{\"courseId\":\"" + courseId
                + "\",\"segmentType\":\"rich-text\",\"title\":\"活动简报\",\"content\":\"<p>本次活动圆满结束</p>\","
                + "\"allowReply\":true,\"viewInProgress\":false}").get("data").getAsString();
        ActiveScreens.data("/course-center/topic/reply", "{\"segmentId\":\"" + segmentId
                + "\",\"content\":\"简报写得好\",\"viewScope\":\"all_public\",\"fileList\":[]}");
        SegmentRichTextActivity page = openSegment(courseId, "活动简报", SegmentRichTextActivity.class);
        String shown = ActiveScreens.texts(page);
        // The page shows the segment's name and counts the one seeded comment as 评论(1).
        assertTrue(shown, shown.contains("活动简报") && shown.contains("评论(1)"));
        assertNotNull(row(page, "简报写得好"));
        // Jactive_step-9, Jactmanage-15: the body is the viewer page the app ships, which (like the editor)
        // answers the app's messages and reports through the jsbridge url
        android.webkit.WebView body = AppSession.find(page.getWindow().getDecorView(), android.webkit.WebView.class);
        // The body WebView loads the viewer page shipped in the app's assets.
        String url = shadowOf(body).getLastLoadedUrl();
        assertEquals("file:///android_asset/js/designpublish/view.html", url);
        String prefix = "file:///android_asset/";
        // A Scanner with the \A delimiter returns the whole asset stream as one token, reading the
        // file into a string.
        String viewer = new java.util.Scanner(page.getAssets().open(url.substring(prefix.length())), "UTF-8").useDelimiter("\\A").next();
        String editor = new java.util.Scanner(page.getAssets().open("js/designpublish/index.html"), "UTF-8").useDelimiter("\\A").next();
        // both pages load the bridge script that speaks with the app beside them
        String bridge = new java.util.Scanner(page.getAssets().open("js/designpublish/bridge.js"), "UTF-8").useDelimiter("\\A").next();
        // Both the viewer and the editor must include the bridge script by the same relative tag.
        assertTrue(viewer.contains("<script src=\"bridge.js\">") && editor.contains("<script src=\"bridge.js\">"));
        // Appending the bridge script to each page lets a handler be found whether it is written
        // in the page or in the shared script.
        viewer += bridge;
        editor += bridge;
        // Each message name and the jsbridge URL the pages report through must be present for both
        // the viewer and the editor.
        for (String handler : new String[] {"window.nativeToJs", "setRichTextContent", "getRichTextContent",
                "returnRichTextContent", "setRichTextStyles", "richTextContentLoaded", "jsbridge://sanrenxing.com"}) {
            assertTrue(handler, viewer.contains(handler) && editor.contains(handler));
        }
        // Only the editor is checked for inserting images and for editable content.
        assertTrue(editor.contains("addRichTextImage") && editor.contains("contenteditable"));
    }

    /** Jactive_step-14 and -12 (edit): a meeting-plus page shows the meeting; its owner edits it there, keeping its type. */
    @Test
    public void meetingPlusPageEditsTheMeeting() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String courseId = ActiveScreens.createActivity("旧版研会议的活动");
        // The start is set 86,400,000 ms, or one day, after now, and is kept to check that an edit
        // does not move it.
        long start = System.currentTimeMillis() + 86400_000L;
        // This seeds a meeting-plus segment through the meeting save call with a duration of 1.5
        // hours. The app's create form makes meeting-v3 instead.
        String segmentId = ActiveScreens.data("/course-center/segment/meeting/save", "{\"courseId\":\"" + courseId
                + "\",\"segmentType\":\"meeting-plus\",\"title\":\"期中质量分析会\",\"description\":\"各科汇报\","
                + "\"startTime\":" + start + ",\"expectDuration\":\"1.5\",\"allowReply\":true,\"talkYzb\":false}").get("data").getAsString();
        SegmentMeetingActivity page = openSegment(courseId, "期中质量分析会", SegmentMeetingActivity.class);
        String shown = ActiveScreens.texts(page);
        // The meeting-plus page shows the stored duration as 1.5小时.
        assertTrue(shown, shown.contains("期中质量分析会") && shown.contains("各科汇报") && shown.contains("1.5小时"));
        // The title bar's right button opens the same form used for creating meetings, filled for
        // editing.
        AppSession.tap(page.findViewById(R.id.v_right_btn));
        ActiveAddMeetingActivity edit = (ActiveAddMeetingActivity) AppSession.follow(page, ActiveAddMeetingActivity.class);
        EditText title = edit.findViewById(R.id.et_title);
        assertEquals("期中质量分析会", title.getText().toString());
        title.setText("期中质量分析与改进会");
        AppSession.tap(edit.findViewById(R.id.tv_right));
        AppSession.await(800);
        assertTrue(edit.isFinishing());
        // Reads the meeting back from the server. An edit that changes only the title must keep
        // the meeting-plus type and the original start time.
        JsonObject saved = ActiveScreens.data("/course-center/segment/meeting/detail", "{\"segmentId\":\"" + segmentId + "\"}")
                .getAsJsonObject("data");
        assertEquals("期中质量分析与改进会", saved.get("title").getAsString());
        assertEquals("meeting-plus", saved.get("segmentType").getAsString());
        assertEquals(start, saved.get("startTime").getAsLong());
    }

    /**
     * Jactive_step-6: on a speech's page, opened through 查看我的发言, its author likes it, marks it 精品 and deletes it; the
     * discussion's list follows.
     */
    @Test
    public void replyPageLikesDigestsAndDeletes() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String[] ids = topic("discussion", "如何评课");
        // The speech is seeded as the signed-in account, so the discussion's command button leads
        // to that account's own speech.
        String replyId = ActiveScreens.data("/course-center/topic/reply", "{\"segmentId\":\"" + ids[1]
                + "\",\"content\":\"先说亮点\",\"viewScope\":\"all_public\",\"fileList\":[]}").get("data").getAsString();
        ActiveTopicDetailActivity detail = openSegment(ids[0], "如何评课", ActiveTopicDetailActivity.class);
        // With a speech already posted, the command button opens that speech's page instead of the
        // speech form.
        AppSession.tap(detail.findViewById(R.id.tv_commond));
        ActiveReplyDetailActivity reply = (ActiveReplyDetailActivity) AppSession.follow(detail, ActiveReplyDetailActivity.class);
        AppSession.await(600);
        assertTrue(ActiveScreens.texts(reply).contains("先说亮点"));
        // Liking sets both the stored count and the liked flag for the signed-in account.
        AppSession.tap(reply.findViewById(R.id.iv_praise));
        AppSession.await(500);
        JsonObject stored = ActiveScreens.data("/course-center/reply/detail", "{\"topicReplyId\":\"" + replyId + "\"}").getAsJsonObject("data");
        assertEquals(1, stored.get("likeCount").getAsInt());
        assertTrue(stored.get("liked").getAsBoolean());

        // On this page, the iv_delete view opens the menu that holds both the digest item and the
        // delete item.
        AppSession.tap(reply.findViewById(R.id.iv_delete));
        View popup = ((PopupWindow) ActiveScreens.field(reply, "mPopWindow")).getContentView();
        AppSession.tap(popup.findViewById(R.id.ll_competitive_products));
        AppSession.await(600);
        // The onlyDigest list now holds the speech, so the mark reached the server.
        assertTrue(AppSession.post("/course-center/reply/page/list", "{\"segmentId\":\"" + ids[1] + "\",\"onlyDigest\":true}")
                .contains("先说亮点"));

        // Lets a second of virtual time pass, so the next tap on the same button is not swallowed
        // by the repeat-tap guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppSession.tap(reply.findViewById(R.id.iv_delete));
        AppSession.tap(((PopupWindow) ActiveScreens.field(reply, "mPopWindow")).getContentView().findViewById(R.id.ll_delete));
        // Here the delete confirmation's tag is ActiveReplyDetailActivity, not delete as on the
        // file comment page.
        confirm(reply, "ActiveReplyDetailActivity");
        assertTrue(reply.isFinishing());
        // After deletion the speech is gone from the discussion's reply list.
        assertTrue(replies(ids[1]), !replies(ids[1]).contains("先说亮点"));
    }

}
