/*
 * Robolectric tests of an activity's segments and archive: moving a segment down, adding segments
 * from the tool sheet, publishing a file segment, uploading and deleting archive files, resource
 * and audio previews, and the resource description's type label. Data is created on the server
 * through ActDetailJobsTest and ActManageMoreJobsTest helpers. The screens are then opened and
 * driven as the creator. Server lists and on-screen texts are compared. View-tree helpers find
 * rows, sheet entries, list tiles and audio players; tapSheetRow is public for use by other tests.
 */
package com.lanvonix.shangxueyuan.business.actmanage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.activity.ActDetailActivity;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.adapter.ActLinkAddChildAdapter;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ActArchivesMaterialListBean;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.fragment.ActLinkDetailFragment;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.fragment.ArchivesFragment;
import com.lanvonix.shangxueyuan.business.active.ActiveScreens;
import com.lanvonix.shangxueyuan.business.actmanage.actresouce.activity.AddResourcesActivity;
import com.lanvonix.shangxueyuan.business.actmanage.actresouce.activity.CheckResourceActivity;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.activity.AudioPreviewActivity;
import com.lanvonix.shangxueyuan.business.actmanage.actresouce.activity.ResourceDiscriptionFragment;
import com.lanvonix.shangxueyuan.component.material_library.activity.MaterialLibraryActivity;
import com.lanvonix.shangxueyuan.common.bean.MaterialBean;
import com.lanvonix.shangxueyuan.customerviews.VoicePlayView;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static com.lanvonix.shangxueyuan.business.actmanage.ActDetailJobsTest.call;
import static com.lanvonix.shangxueyuan.business.actmanage.ActDetailJobsTest.createActivity;
import static com.lanvonix.shangxueyuan.business.actmanage.ActManageMoreJobsTest.layout;
import static com.lanvonix.shangxueyuan.business.actmanage.ActManageMoreJobsTest.row;
import static com.lanvonix.shangxueyuan.business.actmanage.ActManageMoreJobsTest.segment;
import static com.lanvonix.shangxueyuan.business.actmanage.ActManageMoreJobsTest.segments;
import static com.lanvonix.shangxueyuan.business.actmanage.ActManageMoreJobsTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Segments and archive of an activity: reorder, add by type, file segment, archive uploads. */
@RunWith(RobolectricTestRunner.class)
public class ActSegmentJobsTest {

    /** The titles of the segment rows the 环节 tab shows, top to bottom. */
    static List<String> shownTitles(View list) {
        // Relies on ActMemberJobsTest.views walking in tree order, which for the segment list is
        // top to bottom; hidden title views are skipped.
        List<String> out = new ArrayList<>();
        for (View v : ActMemberJobsTest.views(list, R.id.tv_segmentTypeName, new ArrayList<>())) {
            out.add(((TextView) v).getText().toString());
        }
        return out;
    }

    /**
     * The titles in the order the server's segment list returns them, for comparison with what the
     * tab shows.
     */
    static List<String> serverTitles(String courseId) throws Exception {
        List<String> out = new ArrayList<>();
        for (com.google.gson.JsonElement e : segments(courseId)) {
            out.add(e.getAsJsonObject().get("title").getAsString());
        }
        return out;
    }

    /** Taps the row of the open sheet (a dialog's list) whose text reads {@code text}. */
    public static void tapSheetRow(Dialog sheet, String text) throws Exception {
        // The sheet's window is measured and laid out by hand at 1080 px wide and at most 1920 px
        // tall. The pass is done twice with a short wait so rows created during the first pass are
        // laid out too; otherwise the list rows may not exist for the text search.
        View decor = sheet.getWindow().getDecorView();
        for (int i = 0; i < 2; i++) {
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            decor.layout(0, 0, 1080, decor.getMeasuredHeight());
            AppSession.await(100);
        }
        List<TextView> found = com.lanvonix.shangxueyuan.business.addmembers.AddMembersJobsTest.texts(
                sheet.getWindow().getDecorView(), text, new ArrayList<>());
        // Fails naming the missing text if no TextView in the sheet reads it.
        assertTrue("no row " + text, !found.isEmpty());
        View r = found.get(0);
        // The matching TextView often has no click handler itself, so the walk climbs to the
        // nearest ancestor that has one. If none has, the topmost view reached is tapped.
        while (!r.hasOnClickListeners() && r.getParent() instanceof View) {
            r = (View) r.getParent();
        }
        AppSession.tap(r);
    }

    @Test
    public void creatorMovesASegmentDown() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String id = createActivity("排序活动", "");
        // Three file segments are made in a known order so the move can be checked against an
        // exact list.
        segment(id, "环节甲", "file");
        segment(id, "环节乙", "file");
        segment(id, "环节丙", "file");
        ActDetailActivity act = ActDetailJobsTest.open(id);
        Fragment links = tab(act, ActLinkDetailFragment.class);
        assertEquals(java.util.Arrays.asList("环节甲", "环节乙", "环节丙"), shownTitles(links.getView()));
        // Jactmanage-10: "…" on 环节乙 › 下移: the server keeps the new order and the tab shows it
        AppSession.tap(row(links.getView(), R.id.tv_segmentTypeName, "环节乙").findViewById(R.id.iv_delete));
        Dialog sheet = ShadowDialog.getLatestDialog();
        // tv4 is the sheet's 下移 entry, enabled here because 环节乙 is in the middle.
        assertTrue(sheet.findViewById(R.id.tv4).isEnabled());
        AppSession.tap(sheet.findViewById(R.id.tv4));
        AppSession.await(1200);
        // The activity is laid out again so the list rows show the order reloaded after the move.
        layout(act);
        List<String> moved = java.util.Arrays.asList("环节甲", "环节丙", "环节乙");
        assertEquals(moved, serverTitles(id));
        assertEquals(moved, shownTitles(links.getView()));
        // the last row cannot move further down, the first not up
        AppSession.tap(row(links.getView(), R.id.tv_segmentTypeName, "环节乙").findViewById(R.id.iv_delete));
        assertTrue(!ShadowDialog.getLatestDialog().findViewById(R.id.tv4).isEnabled());
    }

    @Test
    public void creatorAddsAFileSegmentFromTheLibrary() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String id = createActivity("添加环节活动", "");
        ActDetailActivity act = ActDetailJobsTest.open(id);
        tab(act, ActLinkDetailFragment.class);
        // Jactmanage-11: "添加活动环节" › the tool sheet; 讨论 opens the discussion editor
        TextView add = act.findViewById(R.id.btn_bottom);
        assertEquals("添加活动环节", add.getText().toString());
        AppSession.tap(add);
        Dialog tools = ShadowDialog.getLatestDialog();
        // The 讨论 row starts the discussion editor, which is checked only by its class name suffix.
        tapSheetRow(tools, "讨论");
        Intent next = shadowOf(act).getNextStartedActivity();
        assertNotNull(next);
        assertTrue(next.getComponent().getClassName().endsWith("ActiveCreatAndUpdateDiscussActivity"));
        // 文件 opens the material library; its pick leads to AddResourcesActivity
        AppSession.tap(add);
        tapSheetRow(ShadowDialog.getLatestDialog(), "文件");
        // The file row starts the material library for a result, so the intent is taken from the
        // for-result queue.
        next = shadowOf(act).getNextStartedActivityForResult().intent;
        assertEquals(MaterialLibraryActivity.class.getName(), next.getComponent().getClassName());
        // A fake library pick: a document with id 702, handed back under the SELECTED_LIST extra.
        MaterialBean picked = HttpUtils.gson.fromJson(
                "{\"materialId\":702,\"materialName\":\"教学设计\",\"materialType\":\"document\"}", MaterialBean.class);
        ArrayList<MaterialBean> list = new ArrayList<>();
        list.add(picked);
        Intent result = new Intent().putExtra("SELECTED_LIST", list);
        // Delivering the result to the detail activity makes it start AddResourcesActivity with
        // the pick.
        shadowOf(act).receiveResult(next, Activity.RESULT_OK, result);
        Intent resources = shadowOf(act).getNextStartedActivity();
        assertEquals(AddResourcesActivity.class.getName(), resources.getComponent().getClassName());

        // Jactmanage-13: title is required; with it the segment is published with the picked file
        Activity edit = AppSession.start(resources);
        // Submitting with no title must not publish, so the server still has zero segments.
        AppSession.tap(edit.findViewById(R.id.submit_btn));
        AppSession.await(900);
        assertEquals(0, segments(id).size());
        ((TextView) edit.findViewById(R.id.step_name)).setText("课件环节");
        AppSession.tap(edit.findViewById(R.id.submit_btn));
        AppSession.await(1000);
        assertTrue(edit.isFinishing());
        JsonArray saved = segments(id);
        assertEquals(1, saved.size());
        JsonObject seg = saved.get(0).getAsJsonObject();
        assertEquals("课件环节", seg.get("title").getAsString());
        assertEquals("file", seg.get("segmentType").getAsString());
        // The stored material id is compared as the string "702", whatever JSON type the server
        // returns it as.
        assertEquals("702", seg.getAsJsonArray("materialIds").get(0).getAsString());
        // The trailing wait lets work started by the submit finish before the test ends.
        AppSession.await(800);
    }

    @Test
    public void uploadedArchiveFilesAreStoredOneByOne() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String id = createActivity("档案活动", "");
        // The activity is started first, so its archive tab works on a running activity.
        call("/course-center/activity/start", "{\"courseId\":\"" + id + "\",\"publishPlaza\":false}");
        ActDetailActivity act = ActDetailJobsTest.open(id);
        ArchivesFragment archives = (ArchivesFragment) tab(act, ArchivesFragment.class);
        // Jactmanage-14: the upload queue hands the uploaded files to the fragment, which stores them
        String base = AppSession.server();
        ArrayList<LocalMedia> uploaded = new ArrayList<>();
        // Two files served by the test server, a picture and a video; the URL and path both point
        // at the server copy, so nothing is read from local storage.
        for (String name : new String[] {"/static/scene1.png", "/static/scene2.mp4"}) {
            LocalMedia m = new LocalMedia();
            m.setUrl(base + name);
            m.setPath(base + name);
            uploaded.add(m);
        }
        // The fragment is handed the files as the upload queue would, and stores each one on the
        // server.
        archives.requestAddLocalMaterialList(uploaded);
        AppSession.await(1200);
        JsonArray stored = call("/course-center/material/list", "{\"referenceId\":\"" + id + "\"}").getAsJsonArray("data");
        assertEquals(2, stored.size());
        java.lang.reflect.Field f = ArchivesFragment.class.getDeclaredField("mMaterialList");
        f.setAccessible(true);
        // The fragment's private list is read by reflection to check what it shows, not only what
        // the server stored.
        List<ActArchivesMaterialListBean.Data> shown = (List<ActArchivesMaterialListBean.Data>) f.get(archives);
        List<String> types = new ArrayList<>();
        for (ActArchivesMaterialListBean.Data d : shown) {
            // Entries whose resourse type is 1000 are left out; the rest must be the two files,
            // each deletable by the creator.
            if (d.getResourseType() != 1000) {
                types.add(d.getMaterialType());
                assertTrue(d.isCanDelete());
            }
        }
        assertEquals(2, types.size());
        assertTrue(types.contains("img") && types.contains("video"));
        // the video tile opens the player, whose 删除 removes the file from the archive
        layout(act);
        // The tile holding a tv_time view is taken as the video's tile, since the picture's tile
        // is found by its iv_image view instead.
        View tile = tileWith(archives.getView(), R.id.tv_time);
        AppSession.tap(tile);
        Intent player = shadowOf(act).getNextStartedActivity();
        assertTrue(player.getComponent().getClassName().endsWith("FullVideoActivity"));
        Activity video = AppSession.start(player);
        // 删除 in the player removes the video, leaving only the picture on the server.
        AppSession.tap(video.findViewById(R.id.tv_delete));
        AppSession.await(1200);
        stored = call("/course-center/material/list", "{\"referenceId\":\"" + id + "\"}").getAsJsonArray("data");
        assertEquals(1, stored.size());
        assertEquals("img", stored.get(0).getAsJsonObject().get("materialType").getAsString());
        // the picture's tile opens the preview, whose 删除 removes it too
        layout(act);
        AppSession.tap(tileWith(archives.getView(), R.id.iv_image));
        Activity preview = AppSession.start(shadowOf(act).getNextStartedActivity());
        // The preview's 删除 is found by its text, and tapping it removes the last archive file.
        AppSession.tap(AppSession.findText(preview.getWindow().getDecorView(), "删除"));
        AppSession.await(1200);
        assertEquals(0, call("/course-center/material/list", "{\"referenceId\":\"" + id + "\"}").getAsJsonArray("data").size());
    }

    /** The list row (a RecyclerView child) holding a view {@code id}, shown or not. */
    static View tileWith(View root, int id) {
        // Prunes any subtree without a view with this id; findViewById ignores visibility, so
        // hidden matches count.
        if (root.findViewById(id) == null) {
            return null;
        }
        // A view whose parent is a RecyclerView is a list row; the first such row holding the id,
        // in tree order, is returned.
        if (root.getParent() instanceof android.support.v7.widget.RecyclerView) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = tileWith(((android.view.ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when no list row holds the id, so a caller's tap would fail.
        return null;
    }

    @Test
    public void resourceSegmentOpensAndLeadsToItsEditor() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String id = createActivity("资源环节活动", "");
        // A document segment with material 702 is published straight on the server, so the
        // resource page has something to open.
        call("/course-center/media/publish", "{\"courseId\":\"" + id + "\",\"title\":\"教学课件\",\"segmentType\":\"document\","
                + "\"description\":\"d\",\"materialIds\":[702],\"allowDownload\":true,\"allowReply\":true,\"viewInProgress\":true}");
        // The new segment's id is read back from the server's segment list, where it is the only
        // entry.
        long segmentId = segments(id).get(0).getAsJsonObject().get("segmentId").getAsLong();
        // Jactmanage-22: the resource page opens for its creator; 编辑 leads to the file segment editor
        Activity check = ActiveScreens.open(a -> CheckResourceActivity.invoke(a, "document", Long.parseLong(id), segmentId,
                true, true, "文档"), CheckResourceActivity.class);
        AppSession.await(800);
        // The page's title bar shows the type label passed to invoke.
        assertEquals("文档", ((TextView) check.findViewById(R.id.tv_middle)).getText().toString());
        AppSession.tap(check.findViewById(R.id.edit));
        // Tapping 编辑 must start the file segment editor, AddResourcesActivity.
        Intent next = shadowOf(check).getNextStartedActivity();
        assertNotNull("no editor opened", next);
        assertEquals(AddResourcesActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Jcooperation-18: an audio material's preview shows one player, the one the page gives the file. */
    @Test
    public void audioPreviewShowsOnePlayer() throws Exception {
        AppSession.signIn("zhanglaoshi");
        MaterialBean audio = new MaterialBean();
        audio.setMaterialType("audio");
        audio.setMaterialUrl(AppSession.server() + "/static/material3.mp4");
        Activity preview = ActiveScreens.open(a -> AudioPreviewActivity.invoke(a, audio), AudioPreviewActivity.class);
        AppSession.await(300);
        // The whole window must hold exactly one VoicePlayView, whether or not it is visible.
        assertEquals(1, players(preview.getWindow().getDecorView()));
    }

    /** An audio material's preview shows its length as read from the file. */
    @Test
    public void audioPreviewShowsTheFileLength() throws Exception {
        AppSession.signIn("zhanglaoshi");
        MaterialBean audio = new MaterialBean();
        audio.setMaterialType("audio");
        audio.setMaterialUrl(AppSession.server() + "/static/material3.mp4");
        // The shadow retriever is given a 30000 ms duration for a data source built from the same
        // URL with no headers. The app's lookup only finds it if it sets its source the same way.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(audio.getMaterialUrl(), new HashMap<>()),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "30000");
        Activity preview = ActiveScreens.open(a -> AudioPreviewActivity.invoke(a, audio), AudioPreviewActivity.class);
        AppSession.await(300);
        // 30000 ms is 30 seconds, shown as minutes and seconds: "00:30".
        assertEquals("00:30", ((TextView) preview.findViewById(R.id.totalTime)).getText().toString());
    }

    /**
     * Counts the root if it is a VoicePlayView and adds the counts of all descendants, so nested
     * players are counted too.
     */
    static int players(View view) {
        int n = view instanceof VoicePlayView ? 1 : 0;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                n += players(((android.view.ViewGroup) view).getChildAt(i));
            }
        }
        return n;
    }

    /** A description made for an asset type alone shows that type. */
    @Test
    public void descriptionForAnAssetTypeShowsTheType() throws Exception {
        // A bare FragmentActivity hosts the fragment, so nothing else on screen sets the type
        // label.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ResourceDiscriptionFragment.newInstance("document")).commitNow();
        // The fragment made for the "document" type alone must show the label 文档.
        assertEquals("文档", ((TextView) host.findViewById(R.id.type_name)).getText().toString());
    }
}
