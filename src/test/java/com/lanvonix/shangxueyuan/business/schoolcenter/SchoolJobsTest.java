/*
 * Robolectric tests that drive the resource square, the teacher's own and other teachers' resource
 * lists, the school list, the school picker, the publisher, the tag editor and the resource detail
 * against the server that AppSession talks to. A typical test signs a teacher in, starts an
 * activity from an intent and waits with AppSession.await so that its requests can answer. It then
 * taps views and checks either what the window shows, through hasText, shows and row, or the
 * server's state, by posting requests and reading their "data" through data. Robolectric only
 * queues the activities a screen starts, so a test reads the queued intent from the shadow and
 * starts it itself. Results are handed back with receiveResult, or read straight from the finished
 * screen's result intent.
 */
package com.lanvonix.shangxueyuan.business.schoolcenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.bean.TeacherInfo;
import com.lanvonix.shangxueyuan.business.schoolcenter.library.SchoolLibActivity;
import com.lanvonix.shangxueyuan.business.schoolcenter.my.MyResActivity;
import com.lanvonix.shangxueyuan.business.schoolcenter.my.MySchoolListActivity;
import com.lanvonix.shangxueyuan.business.schoolcenter.my.TaResActivity;
import com.lanvonix.shangxueyuan.business.schooldresource.activity.AddTagActivity;
import com.lanvonix.shangxueyuan.business.schooldresource.activity.PostCommentActivity;
import com.lanvonix.shangxueyuan.business.schooldresource.activity.ResourceDetailActivity;
import com.lanvonix.shangxueyuan.business.schooldresource.activity.SelectAssetTypeActivity;
import com.lanvonix.shangxueyuan.business.search.SearchActivity;
import com.lanvonix.shangxueyuan.data.source.local.LocalDataSource;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Resource square, my resources, schools (schoolcenter) and the resource detail (schooldresource). */
@RunWith(RobolectricTestRunner.class)
public class SchoolJobsTest {

    /**
     * ButterKnife's double-tap guard is one static flag: a tap clears it and posts a task that sets it
     * again. A test that ends right after such a tap (its task dropped with the looper) leaves it
     * cleared for every later test in the JVM, and all their ButterKnife taps (the square's search
     * button among them) are then ignored. A new test starts as a new process would.
     */
    private static Intent intent(Class<?> cls) {
        // Built on the Robolectric application context, so no running activity is needed as the
        // sender; the intent names cls explicitly and carries no extras until a caller adds them.
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    /**
     * Depth-first substring search: the view itself is checked before its children, and the first
     * TextView (EditText and Button included) whose text contains the given string ends the search
     * with true. Visibility is not checked, so a GONE view that holds the text still counts. A
     * view that is neither a TextView nor a ViewGroup ends its branch with false.
     */
    static boolean hasText(View view, String text) {
        if (view instanceof TextView && String.valueOf(((TextView) view).getText()).contains(text)) {
            return true;
        }
        // A TextView that does not match is not a ViewGroup, so only containers reach the child
        // loop.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Starts from the activity's decor view, so only views attached to the activity's own window
     * are searched; dialogs and popups live in other windows and are not seen here.
     */
    private static boolean shows(Activity activity, String text) {
        return hasText(activity.getWindow().getDecorView(), text);
    }

    /**
     * Parses a response body and returns its "data" member as an object. It suits replies like
     * detail/get, whose data is an object; publish replies carry the new id as a plain string in
     * data, which is why publishAsset reads it with getAsString instead.
     */
    private static JsonObject data(String body) {
        return new JsonParser().parse(body).getAsJsonObject().getAsJsonObject("data");
    }

    /** Jschoolcenter-1: the square lists the server's resources. */
    @Test
    public void resourceSquareListsResources() throws Exception {
        AppSession.signIn("zhanglaoshi");
        Activity square = AppSession.start(intent(SchoolLibActivity.class));
        // The 1.5 s wait lets the list request answer and its rows bind before the window is
        // searched; without it the assertion would run against an empty list.
        AppSession.await(1500);
        assertTrue(shows(square, "小学语文教学设计：秋天"));
    }

    /** Jschoolcenter-1: the search button opens the search screen for resources (3003). */
    @Test
    public void squareSearchOpensResourceSearch() throws Exception {
        AppSession.signIn("zhanglaoshi");
        Activity square = AppSession.start(intent(SchoolLibActivity.class));
        AppSession.await(1500);
        // The search button is tapped only after the list has loaded, because the check on the
        // next line needs the square fully set up.
        AppSession.tap(square.findViewById(R.id.search));
        // getNextStartedActivity removes and returns the intent the square passed to
        // startActivity; the activity itself is not launched, so the test starts it explicitly
        // further on.
        Intent next = shadowOf(square).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        // The default of 0 means a missing search_type extra fails the check rather than passing
        // by accident.
        assertEquals(3003, next.getIntExtra("search_type", 0));
        Activity search = AppSession.start(next);
        ((EditText) search.findViewById(R.id.editText)).setText("秋天");
        // Tapping the text button submits the typed query; the results screen it starts is again
        // only queued, and is read from the search screen's shadow on the next line.
        AppSession.tap(search.findViewById(R.id.search_text));
        Activity result = AppSession.start(shadowOf(search).getNextStartedActivity());
        AppSession.await(1500);
        assertTrue(shows(result, "小学语文教学设计：秋天"));
        // This resource lacks the query term, so its absence shows the results are narrowed by the
        // query and are not just the whole square.
        assertFalse(shows(result, "初中数学课件：函数"));
    }

    /** Jschoolcenter-2: the square starts at the teacher's stage; a stage picked in the filter comes back and narrows the list to it. */
    @Test
    public void filterByStageNarrowsTheSquare() throws Exception {
        AppSession.signIn("zhanglaoshi");
        // Publishes a junior-high (stage 1203) resource up front so that the filtered list has an
        // item that the unfiltered, teacher's-stage list must hide.
        AppSession.post("/asset-center/asset/publish", "{\"title\":\"初中语文教学设计：春\",\"assetType\":\"teaching-design\",\"parentAssetType\":\"teaching\","
                + "\"stageId\":1203,\"stageName\":\"初中\",\"subjectId\":2001,\"subjectName\":\"语文\",\"scope\":\"all-public\"}");
        // the stage and subject list MainViewModel stores when the main screen opens
        List<TeacherInfo.StageRefSubjectsBean> all = HttpUtils.gson.fromJson(new JsonParser().parse(
                AppSession.post("/user-center/listStageRefSubject", "{}")).getAsJsonObject().get("data"),
                new TypeToken<List<TeacherInfo.StageRefSubjectsBean>>() { }.getType());
        // The stages are read from the server's listStageRefSubject reply and stored locally
        // before the square starts, so that they are in place when the filter's stage dialog is
        // opened.
        LocalDataSource.getInstance().setStageRefSubjects(all);
        Activity square = AppSession.start(intent(SchoolLibActivity.class));
        AppSession.await(1500);
        assertTrue(shows(square, "小学语文教学设计：秋天"));
        assertFalse(shows(square, "初中语文教学设计：春"));
        AppSession.tap(square.findViewById(R.id.filter_text));
        // getNextStartedActivityForResult keeps the request intent, which is needed at the
        // receiveResult step to route the filter's answer back to the square.
        org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(square).getNextStartedActivityForResult();
        Activity filter = AppSession.start(request.intent);
        AppSession.tap(filter.findViewById(R.id.stage_button));
        AppSession.await(800);
        // The stage choices open in a dialog; getLatestDialog returns the most recently shown one,
        // whose ListView adapter holds StageRefSubjectsBean items.
        android.widget.ListView stages = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        // Every row whose stage name equals 初中 is clicked; performItemClick with a null view
        // passes the position i as both position and id.
        for (int i = 0; i < stages.getAdapter().getCount(); i++) {
            if ("初中".equals(((TeacherInfo.StageRefSubjectsBean) stages.getAdapter().getItem(i)).getStageName())) {
                stages.performItemClick(null, i, i);
            }
        }
        AppSession.await(300);
        AppSession.tap(filter.findViewById(R.id.ok));
        // 6074 is the result code the filter sets when OK is tapped, and it is checked before
        // being forwarded.
        assertEquals(6074, shadowOf(filter).getResultCode());
        // Since the filter was started by hand, Robolectric does not deliver its result;
        // receiveResult calls the square's onActivityResult with the original request, the code
        // and the filter's result intent.
        shadowOf(square).receiveResult(request.intent, 6074, shadowOf(filter).getResultIntent());
        AppSession.await(1500);
        assertTrue(shows(square, "初中语文教学设计：春"));
        // After the result the square reloads: the junior-high item appears and the primary-school
        // item that the default stage showed is gone.
        assertFalse(shows(square, "小学语文教学设计：秋天"));
    }

    /** Jschoolcenter-3: my resources show only what the signed-in teacher published. */
    @Test
    public void myResourcesShowOnlyMine() throws Exception {
        AppSession.signIn("zhanglaoshi");
        Activity mine = AppSession.start(intent(MyResActivity.class));
        AppSession.await(1500);
        // The 函数 courseware appears in the list, while the 秋天 design (not published by this
        // teacher) does not, which is what separates "mine" from the whole square.
        assertTrue(shows(mine, "初中数学课件：函数"));
        assertFalse(shows(mine, "小学语文教学设计：秋天"));
        // the bar with back and title stands on top, above the list
        int[] title = new int[2], list = new int[2];
        // getLocationOnScreen writes x into index 0 and y into index 1; only the y values are
        // compared, and the failure message prints both.
        mine.findViewById(R.id.my_publish_res).getLocationOnScreen(title);
        mine.findViewById(R.id.view_pager).getLocationOnScreen(list);
        assertTrue(title[1] + " " + list[1], title[1] < list[1]);
        AppSession.tap(mine.findViewById(R.id.back));
        // isFinishing turns true once finish() has been called, so the back tap is shown to close
        // the screen without any wait.
        assertTrue(mine.isFinishing());
    }

    /** Jschoolcenter-5: my schools list the teacher's schools. */
    @Test
    public void mySchoolsListTheTeachersSchool() throws Exception {
        AppSession.signIn("zhanglaoshi");
        Activity schools = AppSession.start(intent(MySchoolListActivity.class));
        AppSession.await(1000);
        // The one-second wait suffices here, and the check only needs the school name to appear
        // somewhere in the window.
        assertTrue(shows(schools, "海淀实验小学"));
    }

    /** Jschoolcenter-2: 教材版本 offers the editions of the chosen stage and subject, and 年级 the volumes of the picked edition. */
    @Test
    public void filterOffersEditionsAndTheirVolumes() throws Exception {
        AppSession.signIn("zhanglaoshi");
        Activity square = AppSession.start(intent(SchoolLibActivity.class));
        AppSession.await(1500);
        AppSession.tap(square.findViewById(R.id.filter_text));
        // The filter's request intent is read and started in one step; the request is not kept
        // because no result is sent back in this test.
        Activity filter = AppSession.start(shadowOf(square).getNextStartedActivityForResult().intent);
        AppSession.tap(filter.findViewById(R.id.book_version_button));
        AppSession.await(800);
        android.widget.ListView editions = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        // With the teacher's default stage and subject, the edition dialog holds exactly two
        // entries, and the first is chosen on the next line.
        assertEquals(2, editions.getAdapter().getCount());
        editions.performItemClick(null, 0, 0);
        AppSession.await(300);
        // The chosen edition's name, 人教版, is shown back on the filter screen after the dialog
        // closes.
        assertTrue(shows(filter, "人教版"));
        AppSession.tap(filter.findViewById(R.id.grade_button));
        AppSession.await(800);
        android.widget.ListView volumes = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        // The grade dialog now lists the two volumes of the picked edition; hasText is called on
        // the ListView itself, since it is a ViewGroup whose rows are its children.
        assertEquals(2, volumes.getAdapter().getCount());
        assertTrue(hasText(volumes, "三年级下册"));
    }

    /** Jschoolcenter-5: switching to another of my schools says which school is now current. */
    @Test
    public void switchingSchoolNamesTheNewSchool() throws Exception {
        AppSession.signIn("zhanglaoshi");
        // the teacher has also joined 海淀第一中学, now the current school
        AppSession.post("/user-center/join/school/audit", "{\"schoolId\":\"502\"}");
        // the current school, as the main screen stores it when it opens
        for (com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.SchoolListBean mine : HttpUtils.gson.<List<com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.SchoolListBean>>fromJson(
                new JsonParser().parse(AppSession.post("/user-center/list/school/mine", "{}")).getAsJsonObject().get("data"),
                new TypeToken<List<com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.SchoolListBean>>() { }.getType())) {
            // The entry with checked equal to 1 is the current school (海淀第一中学 after the join), and
            // it is the one stored through SpManager.
            if (mine.getChecked() == 1) {
                com.lanvonix.shangxueyuan.db.SpManager.setChoiceSchoolListBean(mine);
            }
        }
        Activity schools = AppSession.start(intent(MySchoolListActivity.class));
        AppSession.await(1000);
        // The row of the other school, 海淀实验小学, is clicked by its text; this should raise a
        // confirmation dialog fragment.
        AppSession.clickUp(AppSession.findText(schools.getWindow().getDecorView(), "海淀实验小学"));
        AppSession.await(300);
        android.support.v4.app.DialogFragment confirm = null;
        // The loop keeps the last DialogFragment that the support manager lists. If there is none,
        // confirm stays null and the tap on the sure button throws a NullPointerException.
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) schools).getSupportFragmentManager().getFragments()) {
            confirm = f instanceof android.support.v4.app.DialogFragment ? (android.support.v4.app.DialogFragment) f : confirm;
        }
        AppSession.tap(confirm.getDialog().findViewById(R.id.sure_btn));
        // the message the app lays over its screen for two seconds
        ViewGroup screen = (ViewGroup) schools.getWindow().getDecorView();
        // The message is laid over the screen as a new last child of the decor view, so polling
        // that child finds it once it has been added.
        View last = null;
        // Polls at most 40 times, 50 ms apart, which is up to 2 s, until the last child is a
        // TextView. If it never is, the cast in the assertion fails with a ClassCastException.
        for (int i = 0; i < 40 && !(last instanceof TextView); i++) {
            AppSession.await(50);
            last = screen.getChildAt(screen.getChildCount() - 1);
        }
        // The text is exactly the new school's name, with nothing around it.
        assertEquals("海淀实验小学", ((TextView) last).getText().toString());
    }

    /** Jschoolcenter-5: the message naming the new school stays up for a long toast (3.5 s), not a short one. */
    @Test
    public void switchMessageStaysUpForALongToast() throws Exception {
        AppSession.signIn("zhanglaoshi");
        AppSession.post("/user-center/join/school/audit", "{\"schoolId\":\"502\"}");
        // Repeats the setup of the previous test, storing the school checked as current before the
        // list opens.
        for (com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.SchoolListBean mine : HttpUtils.gson.<List<com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.SchoolListBean>>fromJson(
                new JsonParser().parse(AppSession.post("/user-center/list/school/mine", "{}")).getAsJsonObject().get("data"),
                new TypeToken<List<com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.SchoolListBean>>() { }.getType())) {
            if (mine.getChecked() == 1) {
                com.lanvonix.shangxueyuan.db.SpManager.setChoiceSchoolListBean(mine);
            }
        }
        Activity schools = AppSession.start(intent(MySchoolListActivity.class));
        AppSession.await(1000);
        AppSession.clickUp(AppSession.findText(schools.getWindow().getDecorView(), "海淀实验小学"));
        AppSession.await(300);
        android.support.v4.app.DialogFragment confirm = null;
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) schools).getSupportFragmentManager().getFragments()) {
            confirm = f instanceof android.support.v4.app.DialogFragment ? (android.support.v4.app.DialogFragment) f : confirm;
        }
        AppSession.tap(confirm.getDialog().findViewById(R.id.sure_btn));
        // The same polling as before: up to 40 checks of 50 ms for a TextView as the decor view's
        // last child.
        ViewGroup screen = (ViewGroup) schools.getWindow().getDecorView();
        View message = null;
        for (int i = 0; i < 40 && !(message instanceof TextView); i++) {
            AppSession.await(50);
            message = screen.getChildAt(screen.getChildCount() - 1);
        }
        // Here the assertion is explicit, so that a missing message fails with an assertion error
        // rather than in a later cast.
        assertTrue(message instanceof TextView);
        // Advances the main looper's clock by 2500 ms. With a short toast (2 s) the message would
        // already be gone; with a long toast (3.5 s) it is still up. For example, 2000 < 2500 <
        // 3500.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2500));
        // The message still being a child of the decor view means it has not yet been removed at
        // 2.5 s.
        assertEquals(screen, message.getParent());
    }

    /** Jschooldresource-1: the detail names a seeded resource's author, and its comment and like rows tell when they were made. */
    @Test
    public void commentAndLikeRowsTellWhenMade() throws Exception {
        AppSession.signIn("zhanglaoshi");
        // The comment is posted through the server before the detail opens, so that the comments
        // tab has the teacher's fresh comment to show.
        AppSession.post("/asset-center/asset/comment/publish", "{\"assetId\":\"3101\",\"comment\":\"很有启发\"}");
        Activity detail = AppSession.start(intent(ResourceDetailActivity.class).putExtra("NOTICE_DETAIL", "3101"));
        AppSession.await(1200);
        assertTrue(shows(detail, "李老师"));
        // Liking adds a like row for the signed-in teacher, which the likes tab is then expected
        // to show.
        AppSession.tap(detail.findViewById(R.id.iv_like));
        AppSession.await(800);
        // "赞  1", with two spaces, is the likes tab label after one like; clicking it switches the
        // pager to the like list.
        AppSession.clickUp(AppSession.findText(detail.getWindow().getDecorView(), "赞  1"));
        AppSession.await(1000);
        // For every like-list or comment-list fragment the activity holds, its view must contain
        // 刚刚; the assertion message names the fragment's class if it fails.
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) detail).getSupportFragmentManager().getFragments()) {
            if (f instanceof com.lanvonix.shangxueyuan.business.schooldresource.fragment.LikeDetailFragment
                    || f instanceof com.lanvonix.shangxueyuan.business.schooldresource.fragment.CommentDetailFragment) {
                assertNotNull(f.getClass().getSimpleName(), AppSession.findText(f.getView(), "刚刚"));
            }
        }
    }

    /**
     * Jschooldresource-10 and -7: files picked from the material library in the publisher are published with the
     * resource (signed by the teacher); its detail lists them and a file's row opens that file's preview.
     */
    @Test
    public void filesPickedInThePublisherShowInTheDetail() throws Exception {
        AppSession.signIn("zhanglaoshi");
        // A bare activity is used only as the context that invoke starts from, so that the
        // publisher's intent can be read from the host's shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        com.lanvonix.shangxueyuan.business.schooldresource.activity.DesignPublishActivity.invoke(host, "teaching-research", "teaching-design", "教学设计", null, null, null);
        Activity editor = AppSession.start(shadowOf(host).getNextStartedActivity());
        AppSession.await(1000);
        ((EditText) editor.findViewById(R.id.edt_title)).setText("带附件的教学设计");
        // The first section row inside lL_section; its edt_title and edt_content are found within
        // that row, apart from the editor's own edt_title above.
        View section = ((ViewGroup) editor.findViewById(R.id.lL_section)).getChildAt(0);
        ((EditText) section.findViewById(R.id.edt_title)).setText("导入");
        ((EditText) section.findViewById(R.id.edt_content)).setText("看图说话");
        AppSession.tap(editor.findViewById(R.id.ll_add_file));
        // The material library is only queued; its request intent is kept so that the picked files
        // can be delivered back with receiveResult.
        Intent library = shadowOf(editor).getNextStartedActivityForResult().intent;
        // The picked list is the whole material-center list from the server, deserialised into
        // MaterialBean objects, and is passed as a Serializable ArrayList under SELECTED_LIST.
        java.util.ArrayList<com.lanvonix.shangxueyuan.common.bean.MaterialBean> picked = HttpUtils.gson.fromJson(
                new JsonParser().parse(AppSession.post("/material-center/list", "{}")).getAsJsonObject().get("data"),
                new TypeToken<java.util.ArrayList<com.lanvonix.shangxueyuan.common.bean.MaterialBean>>() { }.getType());
        // RESULT_OK with the SELECTED_LIST extra plays the part of the library returning its
        // selection.
        shadowOf(editor).receiveResult(library, Activity.RESULT_OK, new Intent().putExtra("SELECTED_LIST", picked));
        AppSession.await(1000);
        AppSession.tap(editor.findViewById(R.id.tv_publish));
        AppSession.await(1000);
        // After publishing, the success dialog tagged showTip appears; its OK button starts the
        // new resource's detail, which is read from the editor's shadow next.
        AppSession.tap(((android.app.DialogFragment) editor.getFragmentManager().findFragmentByTag("showTip")).getDialog().findViewById(R.id.btn_ok));
        Intent opened = shadowOf(editor).getNextStartedActivity();
        Activity detail = AppSession.start(opened);
        AppSession.await(1000);
        // The new id comes from the NOTICE_DETAIL extra of the detail intent, and the server
        // records the resource's signature type as personal.
        assertEquals("personal", data(AppSession.post("/asset-center/asset/detail/get", "{\"assetId\":\""
                + opened.getStringExtra("NOTICE_DETAIL") + "\"}")).get("signatureType").getAsString());
        // row returns the whole file row that holds the file name, so the tap lands on the row and
        // not just on its label.
        AppSession.tap(row(detail.getWindow().getDecorView(), "教学设计.pdf"));
        Intent next = shadowOf(detail).getNextStartedActivity();
        // The preview url is the server's base address followed by the material's static path.
        assertEquals(AppSession.server() + "/static/material2.pdf", next.getStringExtra("url"));
    }

    /** Jschooldresource-1: the detail shows the resource; like and favourite reach the server and stay on reopening. */
    @Test
    public void resourceDetailLikesAndFavourites() throws Exception {
        AppSession.signIn("zhanglaoshi");
        // The like count is read before the taps so that the later check is relative, passing
        // whatever count the seed starts at.
        String before = AppSession.post("/asset-center/asset/detail/get", "{\"assetId\":\"3101\"}");
        int likes = data(before).get("likeCount").getAsInt();
        Activity detail = AppSession.start(intent(ResourceDetailActivity.class).putExtra("NOTICE_DETAIL", "3101"));
        AppSession.await(1200);
        assertTrue(shows(detail, "小学语文教学设计：秋天"));
        AppSession.tap(detail.findViewById(R.id.iv_like));
        AppSession.await(800);
        AppSession.tap(detail.findViewById(R.id.iv_collection));
        AppSession.await(800);
        JsonObject after = data(AppSession.post("/asset-center/asset/detail/get", "{\"assetId\":\"3101\"}"));
        // One tap adds exactly one like: for example, a count of 4 before gives 5 after.
        assertEquals(likes + 1, after.get("likeCount").getAsInt());
        assertTrue(after.get("like").getAsBoolean());
        assertTrue(after.get("favorite").getAsBoolean());
        // A plain substring check on the raw favourites reply: the id 3101 appears somewhere in
        // it.
        assertTrue(AppSession.post("/asset-center/asset/favorite/search", "{\"pageIndex\":1}").contains("3101"));
        // tapping like again takes it back
        AppSession.tap(detail.findViewById(R.id.iv_like));
        // A second tap on like removes the like, so the server's like flag is false again.
        AppSession.await(800);
        assertFalse(data(AppSession.post("/asset-center/asset/detail/get", "{\"assetId\":\"3101\"}")).get("like").getAsBoolean());
    }

    /** Jschooldresource-5: a text comment from the detail's comment bar is published on the resource. */
    @Test
    public void commentFromDetailIsPublished() throws Exception {
        AppSession.signIn("zhanglaoshi");
        Activity detail = AppSession.start(intent(ResourceDetailActivity.class).putExtra("NOTICE_DETAIL", "3102"));
        AppSession.await(1000);
        AppSession.tap(detail.findViewById(R.id.comment));
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(PostCommentActivity.class.getName(), next.getComponent().getClassName());
        Activity post = AppSession.start(next);
        // empty text is refused before any request
        AppSession.tap(post.findViewById(R.id.title_default_right));
        // An empty comment is submitted first; the check below shows that nothing was stored.
        AppSession.await(300);
        // Searching for the phrase 好资源 shows that no comment with that start has been stored for
        // 3102.
        assertFalse(AppSession.post("/asset-center/asset/comment/search", "{\"assetId\":\"3102\"}").contains("好资源"));
        ((EditText) post.findViewById(R.id.ed_task_content)).setText("好资源，谢谢分享");
        AppSession.tap(post.findViewById(R.id.title_default_right));
        // After the text is typed, the same button publishes it; the wait lets the request finish
        // before the server is queried.
        AppSession.await(1000);
        String comments = AppSession.post("/asset-center/asset/comment/search", "{\"assetId\":\"3102\",\"pageIndex\":1}");
        assertTrue(comments, comments.contains("好资源，谢谢分享"));
    }

    /** Jschooldresource-5: a voice recorded from the detail's comment bar opens the comment screen for it. */
    @Test
    public void voiceRecordedFromDetailOpensTheCommentScreen() throws Exception {
        AppSession.signIn("zhanglaoshi");
        // Granting the recording and storage permissions up front lets the record button go
        // straight to recording, without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity detail = AppSession.start(intent(ResourceDetailActivity.class).putExtra("NOTICE_DETAIL", "3102"));
        AppSession.await(1000);
        AppSession.tap(detail.findViewById(R.id.iv_detail_record));
        AppSession.tap(detail.findViewById(R.id.tv_record));
        // the system runs the service the panel starts, and ends it when the panel stops it
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // getNextStartedService returns the intent passed to startService; Robolectric does not
        // create the service itself.
        assertEquals(com.lanvonix.shangxueyuan.service.RecordingService.class.getName(), started.getComponent().getClassName());
        // The service is built from that intent and taken through onCreate and onStartCommand
        // (flags 0, start id 1), as the system would do.
        org.robolectric.android.controller.ServiceController<com.lanvonix.shangxueyuan.service.RecordingService> service =
                Robolectric.buildService(com.lanvonix.shangxueyuan.service.RecordingService.class, started).create().startCommand(0, 1);
        // Records for 1.2 s before the second tap stops the recording.
        AppSession.await(1200);
        AppSession.tap(detail.findViewById(R.id.tv_record));
        // The second tap calls stopService, which Robolectric records as a stopped service.
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService());
        // destroy runs the service's onDestroy, the step the system would take after stopService.
        service.destroy();
        AppSession.await(300);
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(PostCommentActivity.class.getName(), next.getComponent().getClassName());
        // The comment screen is told the comment is a voice one; the false default means a missing
        // extra fails the check.
        assertTrue(next.getBooleanExtra("isVoice", false));
    }

    /** Jschooldresource-2: the owner deletes the resource through the detail's menu, only after confirming. */
    @Test
    public void ownerDeletesResource() throws Exception {
        AppSession.signIn("zhanglaoshi");
        // The resource is published by the signed-in teacher, so that teacher is its owner and
        // gets the owner's menu.
        String id = publish("待删除资源");
        Activity detail = AppSession.start(intent(ResourceDetailActivity.class).putExtra("NOTICE_DETAIL", id));
        AppSession.await(1000);
        // The owner's "…" button is visible, which is a precondition for the taps that follow.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_self).getVisibility());
        AppSession.tap(detail.findViewById(R.id.iv_self));
        // The menu opens as a dialog; its delete entry raises the confirmation tagged showTip.
        AppSession.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete));
        AppSession.await(300);
        android.app.DialogFragment confirm = (android.app.DialogFragment) detail.getFragmentManager().findFragmentByTag("showTip");
        // Before OK is tapped the resource still exists on the server, so the delete waits for
        // confirmation.
        assertTrue(AppSession.post("/asset-center/asset/detail/get", "{\"assetId\":\"" + id + "\"}").contains("待删除资源"));
        AppSession.tap(confirm.getDialog().findViewById(R.id.btn_ok));
        AppSession.await(1000);
        // After the confirmation the resource no longer appears among the teacher's own
        // publications.
        assertFalse(AppSession.post("/asset-center/asset/search", "{\"pageIndex\":1,\"scope\":\"self-publish\"}").contains("待删除资源"));
        assertTrue(detail.isFinishing());
    }

    /** Jschooldresource-3: sharing a public resource to WeChat reports the share, and the detail shows the new count. */
    @Test
    public void shareToWeChatIsReported() throws Exception {
        AppSession.signIn("zhanglaoshi");
        Activity detail = AppSession.start(intent(ResourceDetailActivity.class).putExtra("NOTICE_DETAIL", "3101"));
        AppSession.await(1000);
        AppSession.tap(detail.findViewById(R.id.iv_share_wechat));
        AppSession.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.iv_share_weixin));
        AppSession.await(1000);
        // The server counts exactly one share after the WeChat share is tapped in the share
        // dialog.
        assertEquals(1, data(AppSession.post("/asset-center/asset/detail/get", "{\"assetId\":\"3101\"}")).get("shareCount").getAsInt());
        // The detail refreshes its label to "转发 1" without being reopened.
        assertTrue(shows(detail, "转发 1"));
        // a resource not visible to all users offers no WeChat share
        String id = new JsonParser().parse(AppSession.post("/asset-center/asset/publish", "{\"title\":\"本校资源\",\"assetType\":\"design\","
                + "\"parentAssetType\":\"design\",\"assetTypeName\":\"教学设计\",\"scope\":\"same-school\"}")).getAsJsonObject().get("data").getAsString();
        // The resource has scope same-school, so it is not visible to all users.
        Activity schoolOnly = AppSession.start(intent(ResourceDetailActivity.class).putExtra("NOTICE_DETAIL", id));
        AppSession.await(1000);
        // The latest dialog is noted before the tap; afterwards either no new dialog appeared
        // (same object), or the new one has no WeChat button.
        android.app.Dialog before = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        AppSession.tap(schoolOnly.findViewById(R.id.iv_share_wechat));
        AppSession.await(300);
        android.app.Dialog shown = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(shown == before || shown.findViewById(R.id.iv_share_weixin) == null);
    }

    /** Jschooldresource-4: a resource shared to the community with a note is stored with the resource's scope. */
    @Test
    public void shareToCommunityWithNote() throws Exception {
        AppSession.signIn("zhanglaoshi");
        Activity detail = AppSession.start(intent(ResourceDetailActivity.class).putExtra("NOTICE_DETAIL", "3101"));
        AppSession.await(1000);
        // The community share button is shown for this public resource.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_share_circle).getVisibility());
        AppSession.tap(detail.findViewById(R.id.iv_share_circle));
        Activity post = AppSession.start(shadowOf(detail).getNextStartedActivity());
        AppSession.await(500);
        ((EditText) post.findViewById(R.id.ed_task_content)).setText("推荐这份教学设计");
        AppSession.tap(post.findViewById(R.id.title_default_right));
        AppSession.await(300);
        // The note is sent after the confirmation dialog tagged showTip is accepted.
        AppSession.tap(((android.app.DialogFragment) post.getFragmentManager().findFragmentByTag("showTip")).getDialog().findViewById(R.id.btn_ok));
        AppSession.await(1000);
        // Sharing to the community counts as one share on the server.
        assertEquals(1, data(AppSession.post("/asset-center/asset/detail/get", "{\"assetId\":\"3101\"}")).get("shareCount").getAsInt());
        assertTrue(shows(detail, "转发 1"));
    }

    /** Jschooldresource-7: a resource's PDF opens in the web preview, whose like and favourite reach the server. */
    @Test
    public void filePreviewLikesAndFavourites() throws Exception {
        AppSession.signIn("zhanglaoshi");
        // The resource carries one pdf file whose previewUrl is what the preview screen must
        // receive.
        String id = new JsonParser().parse(AppSession.post("/asset-center/asset/publish", "{\"title\":\"带文件的资源\",\"assetType\":\"design\","
                + "\"parentAssetType\":\"design\",\"assetTypeName\":\"课件\",\"scope\":\"all-public\",\"files\":[{\"fileType\":1,"
                + "\"fileName\":\"课件.pdf\",\"fileNameExtension\":\"pdf\",\"previewUrl\":\"http://localhost/preview/1\"}]}"))
                .getAsJsonObject().get("data").getAsString();
        Activity detail = AppSession.start(intent(ResourceDetailActivity.class).putExtra("NOTICE_DETAIL", id));
        AppSession.await(1000);
        // The pdf block is shown only when the resource has such a file; here it must be visible.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ly_pdf).getVisibility());
        AppSession.tap(detail.findViewById(R.id.ly_pdf));
        Intent next = shadowOf(detail).getNextStartedActivity();
        // The tap passes the file's previewUrl to the preview screen as the url extra.
        assertEquals("http://localhost/preview/1", next.getStringExtra("url"));
        Activity preview = AppSession.start(next);
        AppSession.tap(preview.findViewById(R.id.iv_like));
        AppSession.await(600);
        AppSession.tap(preview.findViewById(R.id.iv_collection));
        AppSession.await(600);
        JsonObject after = data(AppSession.post("/asset-center/asset/detail/get", "{\"assetId\":\"" + id + "\"}"));
        assertTrue(after.get("like").getAsBoolean());
        // Like and favourite tapped in the preview reach the server just as they do from the
        // detail.
        assertTrue(after.get("favorite").getAsBoolean());
    }

    /** Jschooldresource-7: the file rows of a resource with several files stand below its details and open the tapped file's preview. */
    @Test
    public void fileRowOpensThatFilesPreview() throws Exception {
        AppSession.signIn("zhanglaoshi");
        // A file template: the first %d fills fileHash, %s the name and the second %d the preview
        // number. For example, format(file, 2, "第二课", 2) gives hash f2, name 第二课.pdf and url
        // .../preview/2.
        String file = "{\"fileType\":1,\"fileHash\":\"f%d\",\"fileName\":\"%s.pdf\",\"fileNameExtension\":\"pdf\",\"previewUrl\":\"http://localhost/preview/%d\"}";
        String files = "[" + String.format(file, 1, "第一课", 1) + "," + String.format(file, 2, "第二课", 2) + "]";
        // The two files are published with the resource, so the detail must list two file rows.
        String id = publishAsset("{\"title\":\"两个文件的资源\",\"assetType\":\"design\",\"parentAssetType\":\"design\","
                + "\"assetTypeName\":\"课件\",\"scope\":\"all-public\",\"files\":" + files + "}");
        Activity detail = AppSession.start(intent(ResourceDetailActivity.class).putExtra("NOTICE_DETAIL", id));
        AppSession.await(1000);
        AppSession.tap(row(detail.getWindow().getDecorView(), "第二课.pdf"));
        Intent next = shadowOf(detail).getNextStartedActivity();
        // The second row opens the web preview activity, with that file's own url and not the
        // first file's.
        assertEquals(com.lanvonix.shangxueyuan.business.schooldresource.activity.WebResourceDetailActivity.class.getName(),
                next.getComponent().getClassName());
        assertEquals("http://localhost/preview/2", next.getStringExtra("url"));
    }

    /** Jschooldresource-11: the tag editor adds a typed tag and a tapped hot tag to those it was given, and hands them back. */
    @Test
    public void tagEditorAddsTypedAndHotTags() throws Exception {
        AppSession.signIn("zhanglaoshi");
        // A mutable ArrayList holding one tag is passed as the label extra, the list the editor
        // starts with.
        java.util.ArrayList<String> given = new java.util.ArrayList<>(java.util.Collections.singletonList("教学设计"));
        Activity tags = AppSession.start(intent(com.lanvonix.shangxueyuan.business.schooldresource.activity.AddTagActivity.class)
                .putExtra("scope", "all-public").putExtra("childAssetType", "design").putExtra("parentAssetType", "design")
                .putExtra("label", given));
        AppSession.await(800);
        // Only the hot tag whose text equals 课堂观察 exactly is tapped; contentEquals compares a
        // String with the view's CharSequence.
        ViewGroup hot = tags.findViewById(R.id.hot_labels);
        for (int i = 0; i < hot.getChildCount(); i++) {
            if ("课堂观察".contentEquals(((TextView) hot.getChildAt(i)).getText())) {
                AppSession.tap(hot.getChildAt(i));
            }
        }
        ViewGroup chips = tags.findViewById(R.id.tag_layout);
        // The typing field is the last child of the tag layout, after the tag chips; the cast
        // fails if it is not.
        EditText input = (EditText) chips.getChildAt(chips.getChildCount() - 1);
        input.setText("单元整体");
        // Calling onEditorAction with IME_ACTION_SEARCH runs the field's editor action as the
        // keyboard's search key would, adding the typed tag.
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        AppSession.tap(tags.findViewById(R.id.tv_commit));
        List<String> back = shadowOf(tags).getResultIntent().getStringArrayListExtra("label");
        // Order is kept: the given tag first, then the tapped hot tag, then the typed one.
        assertEquals(java.util.Arrays.asList("教学设计", "课堂观察", "单元整体"), back);
    }

    /** Jschoolcenter-6: the school picker lists the region's schools, narrows them by name, and hands the tapped one back. */
    @Test
    public void schoolPickerSearchesTheRegionAndHandsTheSchoolBack() throws Exception {
        // A different teacher signs in for the picker tests.
        AppSession.signIn("wanglaoshi");
        Activity pick = openSchoolPicker();
        assertTrue(shows(pick, "海淀实验小学"));
        // The list shows schools of Beijing's Haidian district, so a school from elsewhere is
        // absent.
        assertFalse(shows(pick, "徐汇中学"));
        EditText name = pick.findViewById(R.id.search_input);
        // Searching by 第一 narrows the list, so 海淀实验小学 drops out.
        name.setText("第一");
        name.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        AppSession.await(800);
        assertFalse(shows(pick, "海淀实验小学"));
        // EventBus.getDefault is process-wide, so the receiver is registered only around the tap
        // and unregistered in finally, keeping later tests' events away from it.
        PickedSchool picked = new PickedSchool();
        org.greenrobot.eventbus.EventBus.getDefault().register(picked);
        try {
            // With EventBus's default POSTING mode, the event is delivered on the tapping thread
            // before tap returns, so picked.school is already set when it is checked below.
            AppSession.tap(row(pick.getWindow().getDecorView(), "海淀第一中学"));
        } finally {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(picked);
        }
        assertEquals("海淀第一中学", picked.school.schoolName);
        assertTrue(pick.isFinishing());
    }

    /** Jschoolcenter-7: a school not in the list is applied for after the name check finds no such school. */
    @Test
    public void newSchoolIsAppliedForAfterTheNameCheck() throws Exception {
        AppSession.signIn("wanglaoshi");
        Activity pick = openSchoolPicker();
        // The picker's list is a RecyclerView whose footer carries the new-school application
        // button.
        android.support.v7.widget.RecyclerView schools = pick.findViewById(R.id.listview);
        // each row fills the list: scroll down to the footer
        schools.scrollBy(0, 10000);
        AppSession.await(200);
        // The footer row is found by its text, and its register_for_new_school button is tapped to
        // start the application form.
        AppSession.tap(row(pick.getWindow().getDecorView(), "申请新学校").findViewById(R.id.register_for_new_school));
        Activity apply = AppSession.start(shadowOf(pick).getNextStartedActivity());
        AppSession.tap(apply.findViewById(R.id.select_county));
        AppSession.await(800);
        // The county list is the first child of the latest dialog's mainContent container; its
        // items are Region objects.
        android.widget.ListView counties = (android.widget.ListView) ((ViewGroup) org.robolectric.shadows.ShadowDialog.getLatestDialog()
                .findViewById(R.id.mainContent)).getChildAt(0);
        for (int i = 0; i < counties.getAdapter().getCount(); i++) {
            // Only the row named 海淀区 is clicked.
            if ("海淀区".equals(((com.lanvonix.shangxueyuan.bean.Region) counties.getAdapter().getItem(i)).name)) {
                counties.performItemClick(null, i, i);
            }
        }
        ((EditText) apply.findViewById(R.id.school_name)).setText("海淀");
        ((EditText) apply.findViewById(R.id.school_address)).setText("海淀区中关村大街1号");
        // A two-character name is submitted first; the assertion below shows that no confirmation
        // dialog appeared.
        AppSession.tap(apply.findViewById(R.id.submit_btn));
        AppSession.await(500);
        // a name under four characters is refused before any request
        assertNull(apply.getFragmentManager().findFragmentByTag("ConfirmDialog"));
        ((EditText) apply.findViewById(R.id.school_name)).setText("海淀新建实验学校");
        // A name of eight characters passes the check, and the confirmation tagged ConfirmDialog
        // appears after the name check request.
        AppSession.tap(apply.findViewById(R.id.submit_btn));
        AppSession.await(1000);
        android.app.DialogFragment sure = (android.app.DialogFragment) apply.getFragmentManager().findFragmentByTag("ConfirmDialog");
        AppSession.tap(sure.getDialog().findViewById(R.id.btn_ok));
        AppSession.await(1000);
        // After the confirmation the dialog tagged promoteAmountDialog is shown, which marks the
        // application as sent.
        assertNotNull(apply.getFragmentManager().findFragmentByTag("promoteAmountDialog"));
    }

    /** Jschoolcenter-6: a region chosen down to its city, with no district, opens the picker on that city. */
    @Test
    public void schoolPickerOpensOnACityWithoutDistrict() throws Exception {
        AppSession.signIn("wanglaoshi");
        // Only province and city are set; the county is left unset.
        com.lanvonix.shangxueyuan.component.selectregion.bean.SelectRegionBean region =
                new com.lanvonix.shangxueyuan.component.selectregion.bean.SelectRegionBean();
        region.setProvinceData(place(110000, "北京市"));
        region.setCityData(place(110100, "北京市"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        com.lanvonix.shangxueyuan.business.schoolcenter.personal.MineSelectSchoolActivity.invoke(1000, host, region, 0);
        Activity pick = AppSession.start(shadowOf(host).getNextStartedActivity());
        AppSession.await(1000);
        // The picker is shown on the city, and the city's schools (海淀实验小学 among them) are listed.
        assertTrue(shows(pick, "北京市"));
        assertTrue(shows(pick, "海淀实验小学"));
    }

    /** Jschoolcenter-7: the job type chosen on the profile goes on to the application for a new school. */
    @Test
    public void newSchoolApplicationKeepsTheJobType() throws Exception {
        AppSession.signIn("wanglaoshi");
        com.lanvonix.shangxueyuan.component.selectregion.bean.SelectRegionBean region =
                new com.lanvonix.shangxueyuan.component.selectregion.bean.SelectRegionBean();
        region.setProvinceData(place(110000, "北京市"));
        region.setCityData(place(110100, "北京市"));
        region.setCountyData(place(110108, "海淀区"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The last argument, 2, is the job type; the code below checks that it travels on to the
        // application form.
        com.lanvonix.shangxueyuan.business.schoolcenter.personal.MineSelectSchoolActivity.invoke(1000, host, region, 2);
        Activity pick = AppSession.start(shadowOf(host).getNextStartedActivity());
        AppSession.await(1000);
        ((android.support.v7.widget.RecyclerView) pick.findViewById(R.id.listview)).scrollBy(0, 10000);
        // The scroll is given a short wait to settle before the footer row is looked up.
        AppSession.await(200);
        AppSession.tap(row(pick.getWindow().getDecorView(), "申请新学校").findViewById(R.id.register_for_new_school));
        // The application form receives the 2 passed to invoke as its JOB_CODE long extra; the
        // default of 0 makes a missing extra fail.
        assertEquals(2, shadowOf(pick).getNextStartedActivity().getLongExtra("JOB_CODE", 0));
    }

    /** MineSelectRegionActivity's start of the picker, with Beijing's Haidian district chosen. */
    private static Activity openSchoolPicker() throws Exception {
        // Beijing city with the Haidian district, the region the picker tests expect its schools
        // from.
        com.lanvonix.shangxueyuan.component.selectregion.bean.SelectRegionBean region =
                new com.lanvonix.shangxueyuan.component.selectregion.bean.SelectRegionBean();
        region.setProvinceData(place(110000, "北京市"));
        region.setCityData(place(110100, "北京市"));
        region.setCountyData(place(110108, "海淀区"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The picker is started from a bare host activity, and its intent is read from the host's
        // shadow.
        com.lanvonix.shangxueyuan.business.schoolcenter.personal.MineSelectSchoolActivity.invoke(1000, host, region, 0);
        Activity pick = AppSession.start(shadowOf(host).getNextStartedActivity());
        // The wait lets the region's school list load before the caller checks it.
        AppSession.await(1000);
        return pick;
    }

    /**
     * Builds a Region that has only its id and name set, enough for the region bean and for the
     * county match by name.
     */
    private static com.lanvonix.shangxueyuan.bean.Region place(long id, String name) {
        com.lanvonix.shangxueyuan.bean.Region region = new com.lanvonix.shangxueyuan.bean.Region();
        region.id = id;
        region.name = name;
        return region;
    }

    /** The list row (a RecyclerView's child) that shows the text. */
    private static View row(View view, String text) {
        // At a RecyclerView, the direct child (the row) that contains the text is returned, not
        // the TextView itself, so callers can find views inside the row. If no row matches, the
        // search carries on into its children, so nested lists are searched too.
        if (view instanceof android.support.v7.widget.RecyclerView) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return ((ViewGroup) view).getChildAt(i);
                }
            }
        }
        // For other containers, the first non-null result from the children in order is returned;
        // null means no list row holds the text, and callers that chain findViewById then throw a
        // NullPointerException.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Receives the school the picker hands back on the event bus. */
    public static class PickedSchool {
        /**
         * Null until an EventSelectSchool event arrives; each event replaces it with that event's
         * school.
         */
        com.lanvonix.shangxueyuan.bean.SchoolBean school;

        /**
         * Registered for the default bus in the picker test; the method must be public for
         * EventBus to call it.
         */
        @org.greenrobot.eventbus.Subscribe
        public void on(com.lanvonix.shangxueyuan.bean.EventSelectSchool event) {
            school = event.schoolBean;
        }
    }

    /** Jschooldresource-10: a new sectioned resource is written in the publisher and published with the teacher's stage, subject and default scope. */
    @Test
    public void newSectionedResourceIsPublished() throws Exception {
        AppSession.signIn("zhanglaoshi");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        com.lanvonix.shangxueyuan.business.schooldresource.activity.DesignPublishActivity.invoke(host, "teaching-research", "teaching-design", "教学设计", null, null, null);
        Activity editor = AppSession.start(shadowOf(host).getNextStartedActivity());
        AppSession.await(1000);
        // no title: nothing is published (the wait covers the publisher's one-second double-tap guard)
        AppSession.tap(editor.findViewById(R.id.tv_publish));
        // The one-second wait also lets the first request, if any, finish before the search for
        // the asset type string teaching-design checks that nothing was published.
        AppSession.await(1000);
        assertFalse(AppSession.post("/asset-center/asset/search", "{\"pageIndex\":1,\"scope\":\"self-publish\"}").contains("teaching-design"));
        ((EditText) editor.findViewById(R.id.edt_title)).setText("新的分段教学设计");
        // The first section row, whose title and content fields are filled before the second
        // publish.
        View section = ((ViewGroup) editor.findViewById(R.id.lL_section)).getChildAt(0);
        ((EditText) section.findViewById(R.id.edt_title)).setText("导入");
        ((EditText) section.findViewById(R.id.edt_content)).setText("从一首秋天的诗导入");
        AppSession.tap(editor.findViewById(R.id.tv_publish));
        AppSession.await(1000);
        String mine = AppSession.post("/asset-center/asset/search", "{\"pageIndex\":1,\"scope\":\"self-publish\"}");
        assertTrue(mine, mine.contains("新的分段教学设计"));
        assertTrue(mine, mine.contains("从一首秋天的诗导入"));
        // the success dialog's OK opens the new resource's detail
        AppSession.tap(((android.app.DialogFragment) editor.getFragmentManager().findFragmentByTag("showTip")).getDialog().findViewById(R.id.btn_ok));
        // The success dialog's OK starts the detail; its NOTICE_DETAIL extra carries the new
        // resource's id.
        Intent opened = shadowOf(editor).getNextStartedActivity();
        Activity detail = AppSession.start(opened);
        AppSession.await(1000);
        assertTrue(shows(detail, "新的分段教学设计"));
        // The detail's text list holds exactly one item, the single section written above.
        assertEquals(1, ((android.support.v7.widget.RecyclerView) detail.findViewById(R.id.recyclerText)).getAdapter().getItemCount());
        // and it opens again in the publisher for editing, its section restored
        com.lanvonix.shangxueyuan.business.schooldresource.activity.DesignPublishActivity.invoke(host, "teaching-research", "teaching-design", "教学设计",
                opened.getStringExtra("NOTICE_DETAIL"));
        // The publisher is opened again through the overload that takes the resource id; the wait
        // lets it load the saved sections.
        Activity again = AppSession.start(shadowOf(host).getNextStartedActivity());
        AppSession.await(1000);
        // The restored first section's content matches what was published.
        View restored = ((ViewGroup) again.findViewById(R.id.lL_section)).getChildAt(0);
        assertEquals("从一首秋天的诗导入", ((EditText) restored.findViewById(R.id.edt_content)).getText().toString());
    }

    /**
     * Jschooldresource-2 and -10: the owner's "…" › 编辑 opens the resource in the publisher, whose fields and
     * rows say what goes in them; a changed title is published as a modification.
     */
    @Test
    public void ownerEditsResourceFromItsDetail() throws Exception {
        AppSession.signIn("zhanglaoshi");
        // The resource is published with one text section, so the edit must keep that section's
        // content.
        String id = publishAsset("{\"title\":\"分段教学设计\","
                + "\"parentAssetType\":\"teaching-research\",\"assetType\":\"teaching-design\",\"assetTypeName\":\"教学设计\","
                + "\"stageId\":1202,\"stageName\":\"小学\",\"subjectId\":1001,\"subjectName\":\"语文\",\"scope\":\"all-public\","
                + "\"textParagraph\":{\"textChapterList\":[{\"title\":\"导入\",\"chapterContent\":\"从秋天的图片导入\",\"imageList\":[]}]}}");
        Activity detail = AppSession.start(intent(ResourceDetailActivity.class).putExtra("NOTICE_DETAIL", id));
        AppSession.await(1000);
        AppSession.tap(detail.findViewById(R.id.iv_self));
        // The owner's menu dialog is searched by text for 编辑, which starts the publisher for this
        // resource.
        AppSession.tap(AppSession.findText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "编辑"));
        Activity editor = AppSession.start(shadowOf(detail).getNextStartedActivity());
        AppSession.await(1000);
        // The title field holds the resource's current title and shows its hint as well.
        EditText title = editor.findViewById(R.id.edt_title);
        assertEquals("分段教学设计", title.getText().toString());
        assertEquals("请填写标题", String.valueOf(title.getHint()));
        title.setText("分段教学设计（修订）");
        View screen = editor.getWindow().getDecorView();
        // The 信息 tab shows the scope row; isShown requires the view and all its ancestors to be
        // visible.
        AppSession.tap(AppSession.findText(screen, "信息"));
        AppSession.await(300);
        assertTrue(AppSession.findText(screen, "可见范围").isShown());
        // Publishing from the edit screen sends the changed title as a modification of the same
        // id.
        AppSession.tap(AppSession.findText(screen, "发布"));
        AppSession.await(1000);
        JsonObject after = data(AppSession.post("/asset-center/asset/detail/get", "{\"assetId\":\"" + id + "\"}"));
        assertEquals("分段教学设计（修订）", after.get("title").getAsString());
        // The section content from the original publish is still in the modified resource.
        assertTrue(after.toString().contains("从秋天的图片导入"));
    }

    /** Jschooldresource-12 (nothing reaches it now): the file list shows the design's files; a confirmed delete is handed back. */
    @Test
    public void designFileListDeletesAFile() throws Exception {
        AppSession.signIn("zhanglaoshi");
        // Two DesignFileBean entries are built by hand, with only name and hash set, and passed as
        // an Object[] extra.
        com.lanvonix.shangxueyuan.business.schooldresource.bean.DesignFileBean plan = new com.lanvonix.shangxueyuan.business.schooldresource.bean.DesignFileBean();
        plan.fileName = "教案.docx";
        plan.fileHash = "h1";
        com.lanvonix.shangxueyuan.business.schooldresource.bean.DesignFileBean slides = new com.lanvonix.shangxueyuan.business.schooldresource.bean.DesignFileBean();
        slides.fileName = "课件.pptx";
        slides.fileHash = "h2";
        Activity list = AppSession.start(intent(com.lanvonix.shangxueyuan.business.schooldresource.activity.DesignFileListActivity.class)
                .putExtra("assetFiles", new Object[]{plan, slides}));
        // The header counts the files it was given: 2 here.
        assertTrue(shows(list, "共2个文件"));
        assertTrue(shows(list, "课件.pptx"));
        // The delete icon inside the row of 教案.docx raises the tip dialog tagged showTip.
        AppSession.tap(row(list.getWindow().getDecorView(), "教案.docx").findViewById(R.id.iv_delete));
        AppSession.await(300);
        // The iv_cancel button of that dialog leads to the count dropping to 1, as the next check
        // shows.
        AppSession.tap(((android.app.DialogFragment) list.getFragmentManager().findFragmentByTag("showTip")).getDialog().findViewById(R.id.iv_cancel));
        AppSession.await(300);
        assertTrue(shows(list, "共1个文件"));
        // Tapping back sets the result intent, which carries the remaining files.
        AppSession.tap(list.findViewById(R.id.lL_back));
        Object[] back = (Object[]) shadowOf(list).getResultIntent().getSerializableExtra("assetFiles");
        assertEquals(1, back.length);
        // Only 课件.pptx is left, the file not deleted.
        assertEquals("课件.pptx", ((com.lanvonix.shangxueyuan.business.schooldresource.bean.DesignFileBean) back[0]).fileName);
    }

    /** Publishes a design resource as the signed-in teacher; answers its id. */
    private static String publish(String title) throws Exception {
        // A minimal all-public design resource; the title is placed into the JSON as it stands.
        return publishAsset("{\"title\":\"" + title
                + "\",\"assetType\":\"design\",\"parentAssetType\":\"design\",\"assetTypeName\":\"教学设计\",\"scope\":\"all-public\"}");
    }

    /** Publishes the resource the JSON describes as the signed-in teacher; answers its id. */
    private static String publishAsset(String json) throws Exception {
        // The publish reply's data is the new resource's id as a string.
        return new JsonParser().parse(AppSession.post("/asset-center/asset/publish", json)).getAsJsonObject().get("data").getAsString();
    }

    /** Jschooldresource-11: a tag marked for deletion and then tapped among the hot tags is taken off, not added twice. */
    @Test
    public void markedTagTappedAmongHotTagsIsTakenOff() throws Exception {
        AppSession.signIn("zhanglaoshi");
        // The editor starts with a single tag, 教研.
        ArrayList<String> tags = new ArrayList<>(Arrays.asList("教研"));
        Activity addTag = AppSession.start(intent(AddTagActivity.class).putExtra("label", tags));
        AppSession.await(800);
        // Tapping the chip marks it for deletion; tapping the same tag among the hot tags then
        // takes it off rather than adding a second one.
        AppSession.tap(AppSession.findText(addTag.findViewById(R.id.tag_layout), "教研"));
        AppSession.tap(AppSession.findText(addTag.findViewById(R.id.hot_labels), "教研"));
        AppSession.tap(addTag.findViewById(R.id.tv_commit));
        // The result is an empty list: the tag is neither kept nor duplicated.
        assertEquals(new ArrayList<String>(), shadowOf(addTag).getResultIntent().getStringArrayListExtra("label"));
    }

    /** Jschooldresource-11: tags beyond the limit of ten are cut off, and the first ten stay. */
    @Test
    public void tagsBeyondTheLimitKeepTheFirstTen() throws Exception {
        AppSession.signIn("zhanglaoshi");
        ArrayList<String> tags = new ArrayList<>();
        // Eleven tags, 标签1 to 标签11.
        for (int i = 1; i <= 11; i++) {
            tags.add("标签" + i);
        }
        Activity addTag = AppSession.start(intent(AddTagActivity.class).putExtra("label", tags));
        AppSession.await(500);
        AppSession.tap(addTag.findViewById(R.id.tv_commit));
        // subList(0, 10) holds 标签1 to 标签10, so only 标签11 is cut off.
        assertEquals(tags.subList(0, 10), shadowOf(addTag).getResultIntent().getStringArrayListExtra("label"));
    }

    /** Jschooldresource-9: the type chooser lists the server's asset types. */
    @Test
    public void assetTypeChooserListsTypes() throws Exception {
        AppSession.signIn("zhanglaoshi");
        Activity types = AppSession.start(intent(SelectAssetTypeActivity.class));
        AppSession.await(1000);
        // The chooser loads the types from the server; 教学设计 is among them.
        assertTrue(shows(types, "教学设计"));
    }

    /** Jschoolcenter-8 (nothing reaches it now): the older school-centre tab lists the teacher's own publications. */
    @Test
    public void schoolCentreTabListsMyPublications() throws Exception {
        AppSession.signIn("zhanglaoshi");
        // An AppCompatActivity hosts the fragment because the fragment is added through the
        // support fragment manager.
        android.support.v7.app.AppCompatActivity host = Robolectric.buildActivity(android.support.v7.app.AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its view exists and its requests start
        // before the wait.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, com.lanvonix.shangxueyuan.business.schoolcenter.home.SchoolCenterFragment.newInstance()).commitNow();
        AppSession.await(1000);
        assertTrue(shows(host, "初中数学课件：函数"));
        // Only the signed-in teacher's publications appear, not the 秋天 design.
        assertFalse(shows(host, "小学语文教学设计：秋天"));
    }

    /** Jschoolcenter-4: another teacher's resources show only what that teacher published. */
    @Test
    public void anotherTeachersResourcesShowOnlyTheirs() throws Exception {
        AppSession.signIn("zhanglaoshi");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The other teacher's id is passed to invoke, and the started intent is read from the
        // host's shadow.
        TaResActivity.invoke(host, "10002");
        Activity theirs = AppSession.start(shadowOf(host).getNextStartedActivity());
        AppSession.await(1500);
        assertTrue(shows(theirs, "小学语文教学设计：秋天"));
        // The mirror of the my-resources test: that teacher's 秋天 design shows, and this teacher's
        // 函数 courseware does not.
        assertFalse(shows(theirs, "初中数学课件：函数"));
    }

    /** Jschooldresource-6: one's own comment is deleted from the detail's comments tab after confirming. */
    @Test
    public void ownCommentIsDeletedAfterConfirming() throws Exception {
        AppSession.signIn("zhanglaoshi");
        // A comment by the signed-in teacher is seeded, so that the detail shows the delete
        // control for it.
        AppSession.post("/asset-center/asset/comment/publish", "{\"assetId\":\"3101\",\"comment\":\"待删除的评论\"}");
        Activity detail = AppSession.start(intent(ResourceDetailActivity.class).putExtra("NOTICE_DETAIL", "3101"));
        AppSession.await(1200);
        assertTrue(shows(detail, "待删除的评论"));
        // tv_self is the delete control of the teacher's own comment, and it raises the
        // confirmation tagged showTip.
        AppSession.tap(detail.findViewById(R.id.tv_self));
        AppSession.await(300);
        android.app.DialogFragment confirm = (android.app.DialogFragment) detail.getFragmentManager().findFragmentByTag("showTip");
        assertNotNull(confirm);
        // nothing is deleted before the confirmation
        assertTrue(AppSession.post("/asset-center/asset/comment/search", "{\"assetId\":\"3101\"}").contains("待删除的评论"));
        // Only after OK is tapped is the comment removed on the server.
        AppSession.tap(confirm.getDialog().findViewById(R.id.btn_ok));
        AppSession.await(1000);
        assertFalse(AppSession.post("/asset-center/asset/comment/search", "{\"assetId\":\"3101\"}").contains("待删除的评论"));
    }
}
