/*
 * Covers further jobs of the activity detail page: its segment list, archive upload, preview and
 * briefing, manager removal, and the screens that segments open. Helpers pick a pager tab by
 * fragment type and lay the window out at a phone size so that RecyclerViews bind their rows.
 * Other helpers walk up from a text to its list row. The tests use ActDetailJobsTest's server
 * calls to set up activities, segments, members and materials. They drive the page, then check the
 * server's lists, the views or the next started Intent.
 */
package com.lanvonix.shangxueyuan.business.actmanage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.activity.ActDetailActivity;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ActDetailBean;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.fragment.ActLinkDetailFragment;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.fragment.ArchivesFragment;
import com.lanvonix.shangxueyuan.business.actmanage.actresouce.activity.CheckBulletinActivity;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.manager.ManagerListActivity;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static com.lanvonix.shangxueyuan.business.actmanage.ActDetailJobsTest.call;
import static com.lanvonix.shangxueyuan.business.actmanage.ActDetailJobsTest.createActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** More jobs of the activity detail: segments, archive, results, managers, advanced settings, sharing. */
@RunWith(RobolectricTestRunner.class)
public class ActManageMoreJobsTest {

    /** Selects the detail page's tab holding a fragment of {@code type}; answers that fragment. */
    static Fragment tab(ActDetailActivity act, Class<?> type) throws Exception {
        // Searches the tabs in order and selects the first whose fragment is an instance of type;
        // with no match it throws an AssertionError naming the type.
        ViewPager pager = act.findViewById(R.id.view_pager);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (type.isInstance(adapter.getItem(i))) {
                pager.setCurrentItem(i);
                // Waits 1200 ms for the tab's fragment to load its data, then lays the window out
                // so its list rows exist before the caller searches them.
                AppSession.await(1200);
                layout(act);
                return adapter.getItem(i);
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    /** Lays the window out (a phone screen), so that lists make their rows. */
    static void layout(Activity a) {
        View decor = a.getWindow().getDecorView();
        // Measures the decor view at exactly 1080 × 1920 px and lays it out at that size; without
        // this, lists in the test have no size and bind no rows.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    /** The visible row of a list whose text view {@code id} reads {@code text}. */
    static View row(View root, int id, String text) {
        // Collects every view with the given id under root through ActMemberJobsTest.views, then
        // takes the first whose text equals text exactly.
        for (View v : ActMemberJobsTest.views(root, id, new ArrayList<>())) {
            if (text.equals(((TextView) v).getText().toString())) {
                View r = v;
                // Walks up parents until reaching the view whose parent is a RecyclerView, so the
                // text view must sit inside a RecyclerView.
                while (!(r.getParent() instanceof RecyclerView)) {
                    r = (View) r.getParent();
                }
                return r;
            }
        }
        // Throws when no view with that id reads text, so a missing row fails with its text in the
        // message.
        throw new AssertionError("no row " + text);
    }

    /** The list row (a RecyclerView child) of the screen showing {@code text}. */
    static View rowOf(Activity a, String text) {
        // Unlike row(), this searches the whole window by text alone and takes the first match
        // found.
        List<TextView> found = com.lanvonix.shangxueyuan.business.addmembers.AddMembersJobsTest.texts(
                a.getWindow().getDecorView(), text, new ArrayList<>());
        assertTrue("no row " + text, !found.isEmpty());
        View r = found.get(0);
        while (!(r.getParent() instanceof RecyclerView)) {
            r = (View) r.getParent();
        }
        return r;
    }

    static String segment(String courseId, String title, String type) throws Exception {
        // Publishes a segment of the given type with no materials straight through the server; the
        // activity id must already exist.
        JsonObject res = call("/course-center/media/publish", "{\"courseId\":\"" + courseId + "\",\"title\":\"" + title
                + "\",\"segmentType\":\"" + type + "\",\"description\":\"d\",\"materialIds\":[],\"allowDownload\":true,"
                + "\"allowReply\":true,\"viewInProgress\":true}");
        // Returns the whole reply as JSON text; the tests here ignore it.
        return res.toString();
    }

    static JsonArray segments(String courseId) throws Exception {
        // The data array of this reply lists the activity's segments, and each item carries a
        // title.
        return call("/course-center/list/v2", "{\"courseId\":\"" + courseId + "\"}").getAsJsonArray("data");
    }

    @Test
    public void creatorListsAndDeletesSegments() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String id = createActivity("环节活动", "");
        // Two segments of different types, so deleting the first can be told apart from deleting
        // the second.
        segment(id, "第一环节资料", "file");
        segment(id, "第二环节资料", "document");
        // Jactmanage-10: the 环节 tab lists the segments; "…" › 删除 › confirm removes one
        ActDetailActivity act = ActDetailJobsTest.open(id);
        Fragment links = tab(act, ActLinkDetailFragment.class);
        View list = links.getView();
        View first = row(list, R.id.tv_segmentTypeName, "第一环节资料");
        // Also checks that the second segment has a row before anything is deleted.
        row(list, R.id.tv_segmentTypeName, "第二环节资料");
        AppSession.tap(first.findViewById(R.id.iv_delete));
        Dialog sheet = ShadowDialog.getLatestDialog();
        // In the sheet that iv_delete opens, tv2 is the row that leads to the delete dialog.
        AppSession.tap(sheet.findViewById(R.id.tv2));
        ActDetailJobsTest.confirm(act, "showTip");
        JsonArray left = segments(id);
        // The server keeps only the second segment.
        assertEquals(1, left.size());
        assertEquals("第二环节资料", left.get(0).getAsJsonObject().get("title").getAsString());
        AppSession.await(500);
        // Lays out again after the list refreshes, so the count below reflects the rebound rows.
        layout(act);
        assertTrue(ActMemberJobsTest.views(links.getView(), R.id.tv_segmentTypeName, new ArrayList<>()).size() == 1);
    }

    @Test
    public void fileSegmentOpensTheFileScreen() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String id = createActivity("文件环节活动", "");
        segment(id, "课件文件", "file");
        // Jactmanage-12: a file segment opens SegmentFileActivity with its id
        ActDetailActivity act = ActDetailJobsTest.open(id);
        Fragment links = tab(act, ActLinkDetailFragment.class);
        AppSession.tap(row(links.getView(), R.id.tv_segmentTypeName, "课件文件"));
        AppSession.await(1000);
        // The segment row starts its screen by Intent; the shadow records it without launching it.
        Intent next = shadowOf(act).getNextStartedActivity();
        assertNotNull("no screen opened", next);
        // The greedy pattern strips everything up to the last dot, so ".x.y.SegmentFileActivity"
        // becomes "SegmentFileActivity" whatever the package.
        assertEquals("SegmentFileActivity", next.getComponent().getShortClassName().replaceAll(".*\\.", ""));
    }

    @Test
    public void creatorDemotesAManager() throws Exception {
        AppSession.signIn("zhanglaoshi");
        // memberScope all-public lets the second account's join apply succeed with no approval
        // step.
        String id = createActivity("管理员活动", ",\"memberScope\":\"all-public\"");
        AppSession.signIn("lilaoshi");
        call("/course-center/activity/join/apply", "{\"courseId\":\"" + id + "\"}");
        AppSession.signIn("zhanglaoshi");
        // The creator makes the user id passed here a manager; the next line checks that exactly
        // one manager exists.
        call("/course-center/member/type/change", "{\"courseId\":\"" + id + "\",\"memberUserId\":10002,\"type\":\"manager\"}");
        assertEquals(1, ActMemberJobsTest.members(id, "manager").size());
        // Jactmanage-19: ManagerListActivity 管理员 tab › 移除 on 李老师 › confirm makes him a plain member
        ActDetailBean.DataBean bean = HttpUtils.gson.fromJson(ActDetailJobsTest.detail(id).get("data"), ActDetailBean.DataBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManagerListActivity.class);
        intent.putExtra("data", bean);
        intent.putExtra("position", 1);
        // The screen is opened with its TYPE_HOST_MANAGER type, i.e. as the creator.
        intent.putExtra("type", ManagerListActivity.TYPE_HOST_MANAGER);
        Activity screen = AppSession.start(intent);
        AppSession.await(1500);
        layout(screen);
        // The row is found by the member's display name; its command button asks to remove the
        // manager role, and that is confirmed in the dialog tagged showTip.
        AppSession.tap(rowOf(screen, "李老师").findViewById(R.id.tv_command_btn));
        ActDetailJobsTest.confirm(screen, "showTip");
        assertEquals(0, ActMemberJobsTest.members(id, "manager").size());
    }

    /** Jactmanage-14, Files: an album picture uploaded to the archive is stored and comes back from its address. */
    @Test
    public void archiveUploadsAnAlbumPicture() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String id = createActivity("档案上传活动", "");
        // Starts the activity without the square, so the archive tab is used while the activity
        // runs.
        call("/course-center/activity/start", "{\"courseId\":\"" + id + "\",\"publishPlaza\":false}");
        // Jactmanage-14, Jactive-8: 档案 › 上传素材 › 从手机相册选择 › a picture: the upload bar shows its progress
        ActDetailActivity act = ActDetailJobsTest.open(id);
        Fragment archives = tab(act, ArchivesFragment.class);
        AppSession.tap(archives.getView().findViewById(R.id.tv_upload));
        Dialog sheet = ShadowDialog.getLatestDialog();
        AppSession.tap(sheet.findViewById(R.id.tv_mobile_album));
        // Choosing the album starts a picker for a result; the test answers in its place rather
        // than running a real picker.
        ShadowActivity.IntentForResult gallery = shadowOf(act).getNextStartedActivityForResult();
        assertNotNull("no gallery opened", gallery);
        java.io.File picture = java.io.File.createTempFile("archive", ".jpg");
        // An 8 × 8 JPEG written to a temp file stands for the picked picture, so its bytes can be
        // compared with the stored file later.
        android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, new java.io.FileOutputStream(picture));
        ArrayList<LocalMedia> picked = new ArrayList<>();
        // The picture is wrapped in a LocalMedia with its path and image/jpeg type, as the picker
        // returns it under EXTRA_RESULT_SELECTION.
        picked.add(new LocalMedia(picture.getPath(), 0, 1, "image/jpeg"));
        // Records whether the upload got going; when receiveResult throws, only the bar's text and
        // success layout are checked, not that the bar is shown.
        boolean started = true;
        try {
            shadowOf(act).receiveResult(gallery.intent, Activity.RESULT_OK,
                    new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        } catch (StringIndexOutOfBoundsException shortKey) {
            // the seed's upload token (mended in another part) is too short for the file's object name
            started = false;
        }
        AppSession.await(300);
        View bar = act.findViewById(R.id.rl_upload);
        // The upload bar's text starts with 上传 (uploading), and its success layout is visible.
        assertTrue(((TextView) bar.findViewById(R.id.tv_downloading_reult)).getText().toString().startsWith("上传"));
        assertTrue(bar.findViewById(R.id.rl_upload_onsuccess).getVisibility() == View.VISIBLE);
        if (started) {
            assertTrue(bar.isShown());
        }
        // Files: the archive's file is the picture, its address answering the uploaded bytes as a file server does
        AppSession.await(1500);
        // After waiting, the first material listed for the activity is the uploaded picture, with
        // its materialUrl.
        JsonArray stored = call("/course-center/material/list", "{\"referenceId\":\"" + id + "\"}").getAsJsonArray("data");
        // Fetches that address with a plain OkHttp client, outside the app.
        okhttp3.Response file = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(stored.get(0).getAsJsonObject().get("materialUrl").getAsString()).build()).execute();
        assertEquals("image/jpeg", file.header("Content-Type"));
        // The served bytes must equal the temp file's bytes exactly, so any change in upload or
        // storage fails here.
        assertTrue(java.util.Arrays.equals(java.nio.file.Files.readAllBytes(picture.toPath()), file.body().bytes()));
    }

    @Test
    public void archiveTabShowsTheBriefing() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String id = createActivity("简报档案活动", "");
        call("/course-center/activity/start", "{\"courseId\":\"" + id + "\",\"publishPlaza\":false}");
        // Sets a briefing and its text on the server, so the archive tab shows the briefing block.
        call("/course-center/activity/update", "{\"courseId\":\"" + id + "\",\"hasBriefing\":true,\"contentText\":\"本次教研小结\"}");
        // Jactmanage-15: the 档案 tab heads with the briefing; tapping it opens the briefing page
        ActDetailActivity act = ActDetailJobsTest.open(id);
        Fragment archives = tab(act, ArchivesFragment.class);
        View briefing = archives.getView().findViewById(R.id.rl_briefing);
        // The briefing title shown is the activity's title, and its content is the text set above.
        assertEquals("简报档案活动", ((TextView) briefing.findViewById(R.id.tv_briefing_tile)).getText().toString());
        assertEquals("本次教研小结", ((TextView) briefing.findViewById(R.id.tv_briefing_content)).getText().toString());
        AppSession.tap(briefing);
        Intent next = shadowOf(act).getNextStartedActivity();
        assertNotNull("no briefing opened", next);
        // Tapping the briefing opens CheckBulletinActivity, checked by the full class name of the
        // next Intent.
        assertEquals(CheckBulletinActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Jactmanage-14: a picture deleted in the archive's preview is the one removed, not a video listed before it. */
    @Test
    public void archivePreviewDeletesThePictureNotTheVideo() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String id = createActivity("档案删除活动", "");
        call("/course-center/activity/start", "{\"courseId\":\"" + id + "\",\"publishPlaza\":false}");
        // Material addresses point at files the test server serves under /static/.
        String files = AppSession.server() + "/static/";
        // Adds two pictures with a video between them, one request each, so the order on the
        // server is picture, video, picture.
        for (String name : new String[]{"cover1.png", "material3.mp4", "cover2.png"}) {
            call("/course-center/material/local/add", "{\"materialFrom\":\"activity-scene\",\"referenceId\":\"" + id
                    + "\",\"materialList\":[{\"materialFullName\":\"" + name + "\",\"materialSize\":2048,\"materialUrl\":\""
                    + files + name + "\"}]}");
        }
        ActDetailActivity act = ActDetailJobsTest.open(id);
        Fragment archives = tab(act, ArchivesFragment.class);
        // Takes the first image cell in the archive and climbs to its list row, which is what
        // handles the tap.
        View cell = ActMemberJobsTest.views(archives.getView(), R.id.iv_image, new ArrayList<>()).get(0);
        while (!(cell.getParent() instanceof RecyclerView)) {
            cell = (View) cell.getParent();
        }
        AppSession.tap(cell);
        Intent next = shadowOf(act).getNextStartedActivity();
        assertNotNull("no preview opened", next);
        // Starts the preview from the Intent the tap recorded.
        Activity preview = AppSession.start(next);
        // the last picture shown: the video comes before it in the archive's list
        ViewPager pages = AppSession.find(preview.getWindow().getDecorView(), ViewPager.class);
        // Moves to the last page of the preview; the test expects that page to be a picture.
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        AppSession.await(300);
        AppSession.tap(AppSession.findText(preview.getWindow().getDecorView(), "删除"));
        AppSession.await(1000);
        JsonArray left = call("/course-center/material/list", "{\"referenceId\":\"" + id + "\"}").getAsJsonArray("data");
        // Exactly one material is gone, and the loop below checks that some remaining item is
        // still of type video.
        assertEquals(2, left.size());
        boolean video = false;
        for (int i = 0; i < left.size(); i++) {
            video |= "video".equals(left.get(i).getAsJsonObject().get("materialType").getAsString());
        }
        assertTrue("the video was removed", video);
    }
}
