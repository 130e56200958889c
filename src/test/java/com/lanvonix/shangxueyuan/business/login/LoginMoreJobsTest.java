/*
 * Robolectric tests that drive the profile form shown after sign-in, the school-entry audit
 * screens and the older registration and school-picker screens against the test API server. Each
 * test checks the fields on screen, then reads the server's teacher info back through me() to
 * confirm what was saved. The static helpers act on whatever the screens put up: list finds views
 * by type, tapInDialog and tapCell work on the latest dialog, and tapRow clicks adapter rows by a
 * public field. signInAudited sets a seed system property only for the sign-in call.
 */
package com.lanvonix.shangxueyuan.business.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvonix.infrastructure.widget.LanvonixTabWidget;
import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.homepage.MainActivity;
import com.lanvonix.shangxueyuan.business.homepage.main.MainFragment;
import com.lanvonix.shangxueyuan.business.login.activity.CheckInfoActivity;
import com.lanvonix.shangxueyuan.business.login.activity.EnterPersonInfoActivity;
import com.lanvonix.shangxueyuan.business.login.activity.ReviewInfoActivity;
import com.lanvonix.shangxueyuan.business.login.activity.ReviewInfoActivity_new;
import com.lanvonix.shangxueyuan.business.login.activity.SelectSchoolActivity;
import com.lanvonix.shangxueyuan.bean.SchoolBean;
import com.lanvonix.shangxueyuan.business.schoolcenter.personal.MineSelectSchoolActivity;
import com.lanvonix.shangxueyuan.db.SpManager;
import com.lanvonix.lib.yx_basic_library.util.YXSystemUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login jobs after sign-in: the registration profile, its audit, and the older registration screens. */
@RunWith(RobolectricTestRunner.class)
public class LoginMoreJobsTest {

    /**
     * Depth-first, pre-order search. It returns the view itself if it matches, otherwise the first
     * match among its children in child order, or null when nothing matches. For example, a dialog
     * decor view holding a layout that holds a GridView yields that grid.
     */
    private static <T extends View> T list(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T r = list(((ViewGroup) v).getChildAt(i), type);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    /**
     * Posts an empty JSON body to the teacher info endpoint and returns the raw response text. The
     * tests match substrings such as "isProfile":true instead of parsing it.
     */
    private static String me() throws Exception {
        return AppSession.post("/user-center/teacherPage/info/v2", "{}");
    }

    /** The shown dialog's text {@code text}, tapped; answers the dialog. */
    private static Dialog tapInDialog(String text) throws Exception {
        // The wait lets the dialog open first. ShadowDialog.getLatestDialog returns the most
        // recently shown dialog, so reading it too early would act on an earlier one.
        AppSession.await(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The second wait gives the dialog time to close or update before the caller checks the
        // screen.
        AppSession.clickUp(AppSession.findText(dialog.getWindow().getDecorView(), text));
        AppSession.await(300);
        return dialog;
    }

    /** Taps the cell of a dialog's grid that shows {@code text}, as a user taps it. */
    private static void tapCell(String text) throws Exception {
        AppSession.await(300);
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Only the first GridView in the dialog's view tree is searched for the cell.
        GridView grid = list(root, GridView.class);
        View cell = AppSession.findText(grid, text);
        // The cell must be visible and laid out with a non-zero height, so the tap only reaches a
        // cell a user could see.
        assertTrue(text + " is shown", cell != null && cell.isShown() && cell.getHeight() > 0);
        // findText may return a nested text view inside the cell. Climbing to the grid's direct
        // child gives performItemClick the row view and the index it expects.
        while (cell.getParent() != grid) {
            cell = (View) cell.getParent();
        }
        // The child index is passed as the position and 0 as the id. The child index equals the
        // adapter position while the grid shows its items from the first one.
        grid.performItemClick(cell, grid.indexOfChild(cell), 0);
    }

    /**
     * Jlogin-11: start with an incomplete profile opens the form; its job, stage, subject and school rows
     * open their pickers; it checks the name, then saves.
     */
    @Test
    public void startWithAnIncompleteProfileOpensTheFormWhichIsCheckedThenSaved() throws Exception {
        AppSession.signIn("wanglaoshi");
        SpManager.setAppVersionCode(YXSystemUtil.getVersionCode());
        // Follows the activities that the launch starts until the profile form appears.
        Activity form = AppSession.follow(AppSession.launch(), CheckInfoActivity.class);
        assertTrue(form instanceof CheckInfoActivity);
        AppSession.await(500);
        ((EditText) form.findViewById(R.id.et_name)).setText("王");
        // A one-character name is submitted first. The form staying open and the server still
        // reporting isProfile false show that the name check rejected it.
        AppSession.tap(form.findViewById(R.id.btn_submit));
        AppSession.await(500);
        assertFalse(form.isFinishing());
        assertTrue(me().contains("\"isProfile\":false"));

        // the school row opens the city list, whose search field opens the school search
        AppSession.tap(form.findViewById(R.id.select_school));
        // Starts, as a real activity, the intent that the school row queued.
        Activity city = AppSession.start(shadowOf(form).getNextStartedActivity());
        assertEquals("选择学校", text(city, R.id.tv_title));
        AppSession.tap(city.findViewById(R.id.search_input));
        // Only the queued intent is checked here. The search screen itself is not started.
        assertEquals(MineSelectSchoolActivity.class.getName(), shadowOf(city).getNextStartedActivity().getComponent().getClassName());
        // Finishing the city list returns control to the form for the remaining rows.
        city.finish();

        ((EditText) form.findViewById(R.id.et_name)).setText("王小明");
        AppSession.tap(form.findViewById(R.id.select_job_type));
        tapInDialog("教师");
        AppSession.tap(form.findViewById(R.id.select_study_section));
        tapInDialog("初中");
        assertEquals("初中", text(form, R.id.tv_study_section));
        AppSession.tap(form.findViewById(R.id.select_subject));
        // The subject picker is a grid dialog that needs a confirm tap after the cell is chosen.
        // That is why tapInDialog follows tapCell.
        tapCell("数学");
        tapInDialog("确定");
        assertEquals("数学", text(form, R.id.tv_subject));
        AppSession.tap(form.findViewById(R.id.btn_submit));
        // A valid submit leads to the main screen. The server then holds the new name with
        // isProfile true.
        Activity next = AppSession.follow(form, MainActivity.class);
        String me = me();
        assertTrue(me, me.contains("王小明"));
        assertTrue(me, me.contains("\"isProfile\":true"));
        assertTrue(String.valueOf(next), next instanceof MainActivity);
    }

    /** Jlogin-11: the form of a teacher with a region but no level opens filled. */
    @Test
    public void formWithoutALevelShowsTheRegion() throws Exception {
        AppSession.signIn("lilaoshi");
        // Clears the level on the server before the form loads, so the form opens for a teacher
        // with a region but no level.
        AppSession.post("/user-center/teacher/updateInfo/v2", "{\"jobLevel\":0}");
        Activity form = AppSession.start(new Intent(RuntimeEnvironment.getApplication(), CheckInfoActivity.class));
        AppSession.await(600);
        assertEquals("李老师", ((EditText) form.findViewById(R.id.et_name)).getText().toString());
        assertEquals("北京市", text(form, R.id.tv_area));
    }

    /** Signs {@code user} in on a server whose seeded teachers' school entry has audit status {@code status} (3: rejected). */
    private static void signInAudited(String user, char status) throws Exception {
        // replace('1', status) changes every '1' in this string. Both auditedStatus values become
        // the given status, so with '3' each reads "auditedStatus":3.
        String passed = "\"auditedStatus\":1,\"steps\":{\"isBindPhone\":true,\"isProfile\":true,\"auditedStatus\":1}";
        // The property is read while the seed is in effect for the sign-in. The finally block
        // clears it even if sign-in throws.
        System.setProperty(ApiServer.SEED_PROPERTY, LoginJobsTest.seed(passed, passed.replace('1', status)));
        try {
            AppSession.signIn(user);
        } finally {
            System.clearProperty(ApiServer.SEED_PROPERTY);
        }
    }

    /**
     * Starts the screen directly instead of through the launch path, then waits 600 ms for its
     * data to load.
     */
    private static Activity open(Class<? extends Activity> screen) throws Exception {
        Activity a = AppSession.start(new Intent(RuntimeEnvironment.getApplication(), screen));
        AppSession.await(600);
        return a;
    }

    /**
     * EditText extends TextView, so this also reads input fields, for example input_name.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Jlogin-12: start with a rejected school-entry audit opens the audit page; the edited info is resubmitted. */
    @Test
    public void startWithARejectedAuditShowsItAndResubmitsTheEditedInfo() throws Exception {
        signInAudited("lilaoshi", '3');
        SpManager.setAppVersionCode(YXSystemUtil.getVersionCode());
        // With a rejected audit, the launch path ends on the new audit page instead of the profile
        // form.
        Activity review = AppSession.follow(AppSession.launch(), ReviewInfoActivity_new.class);
        assertTrue(String.valueOf(review), review instanceof ReviewInfoActivity_new);
        AppSession.await(500);
        assertEquals("入校信息被驳回", text(review, R.id.tv_title_));
        EditText name = review.findViewById(R.id.et_name);
        assertEquals("李老师", name.getText().toString());
        assertEquals("海淀第一中学", text(review, R.id.tv_school));

        name.setText("李明");
        AppSession.tap(review.findViewById(R.id.select_subject));
        // Confirms the subject dialog without picking a new cell, so the subject already loaded is
        // resubmitted.
        tapInDialog("确定");
        AppSession.tap(review.findViewById(R.id.btn_submit));
        Activity next = AppSession.follow(review, MainActivity.class);
        assertTrue(String.valueOf(next), next instanceof MainActivity);
        String me = me();
        // After resubmitting, the server reports the edited name with audit status 1.
        assertTrue(me, me.contains("李明") && me.contains("\"auditedStatus\":1"));
    }

    /** Jlogin-12: while the entry is under audit the page is locked. */
    @Test
    public void auditUnderReviewLocksTheForm() throws Exception {
        // Status '2' seeds an entry under review. Both the submit button and the name field must
        // then be disabled.
        signInAudited("lilaoshi", '2');
        Activity review = open(ReviewInfoActivity_new.class);
        assertEquals("入校信息审核中", text(review, R.id.tv_title_));
        assertEquals("审核中", text(review, R.id.btn_submit));
        assertFalse(review.findViewById(R.id.btn_submit).isEnabled());
        assertFalse(review.findViewById(R.id.et_name).isEnabled());
    }

    /** Jlogin-11/12: when the server can't be reached the audit page and the form show the network error over their fields. */
    @Test
    public void unreachableServerShowsTheNetworkErrorOverTheForms() throws Exception {
        signInAudited("lilaoshi", '3');
        String server = System.getProperty("lanvonix.server");
        // Port 1 on the loopback address is used so that requests fail to connect. The original
        // server is restored only after both screens have loaded.
        System.setProperty("lanvonix.server", "http://127.0.0.1:1/");
        Activity review = open(ReviewInfoActivity_new.class);
        Activity form = open(CheckInfoActivity.class);
        System.setProperty("lanvonix.server", server);
        assertTrue(AppSession.findText(review.getWindow().getDecorView(), "网络不给力") != null);
        assertTrue(AppSession.findText(form.getWindow().getDecorView(), "网络不给力") != null);
    }

    /** Jlogin-12: a rejected teacher with a region but no level still gets the audit page filled. */
    @Test
    public void rejectedAuditWithoutALevelShowsTheRegion() throws Exception {
        signInAudited("lilaoshi", '3');
        // The level is cleared after sign-in, so the seeded rejected audit stays and only the
        // level changes.
        AppSession.post("/user-center/teacher/updateInfo/v2", "{\"jobLevel\":0}");
        Activity review = open(ReviewInfoActivity_new.class);
        assertEquals("李老师", ((EditText) review.findViewById(R.id.et_name)).getText().toString());
        assertEquals("北京市", text(review, R.id.tv_area));
    }

    /**
     * Jlogin-13 (older flow, reached by nothing): the form comes filled with the teacher's info and saves it; the Me tab
     * shows the new stage and subject.
     */
    @Test
    public void olderPersonInfoFormIsFilledFromTheServerAndSaved() throws Exception {
        AppSession.signIn("zhanglaoshi");
        Activity form = open(EnterPersonInfoActivity.class);
        assertEquals("张老师", text(form, R.id.input_name));
        assertEquals("小学", text(form, R.id.tv_study_section));
        assertEquals("语文", text(form, R.id.subjectsText));
        ((EditText) form.findViewById(R.id.input_name)).setText("张明");
        AppSession.tap(form.findViewById(R.id.select_school_section));
        AppSession.await(300);
        // The stage picker is a list dialog. Its rows are matched through the public name field of
        // each adapter item.
        tapRow(list(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class), "name", "初中");
        // the form takes no second tap within a second
        AppSession.await(1000);
        AppSession.tap(form.findViewById(R.id.select_subject));
        tapCell("数学");
        tapInDialog("确定");
        // Waits past the one-second guard again before the submit tap.
        AppSession.await(1000);
        AppSession.tap(form.findViewById(R.id.submit_btn));
        // The submit leads to the main screen, and the server then holds the new name.
        Activity next = AppSession.follow(form, MainActivity.class);
        assertTrue(String.valueOf(next), next instanceof MainActivity);
        assertTrue(me().contains("\"name\":\"张明\""));
        AppSession.awaitHome(next);
        // Taps the tab widget's child at MainFragment.INDEX_HOME_PAGE, the tab whose
        // tv_stage_subject is checked for the new stage.
        AppSession.tap(AppSession.find(next.getWindow().getDecorView(), LanvonixTabWidget.class).getChildAt(MainFragment.INDEX_HOME_PAGE));
        AppSession.await(1200);
        assertTrue(text(next, R.id.tv_stage_subject), text(next, R.id.tv_stage_subject).contains("初中"));
    }

    /** Jlogin-14 (older flow): a rejected entry is shown with the teacher's info; resubmitted, it passes. */
    @Test
    public void olderReviewScreenShowsTheRejectionAndResubmits() throws Exception {
        signInAudited("lilaoshi", '3');
        Activity review = open(ReviewInfoActivity.class);
        assertTrue(text(review, R.id.title), text(review, R.id.title).contains("驳回"));
        assertEquals("李老师", text(review, R.id.input_name));
        assertEquals("海淀第一中学", text(review, R.id.selectedSchool));
        assertEquals("语文", text(review, R.id.subjectsText));
        ((EditText) review.findViewById(R.id.input_name)).setText("李明");
        // Only the name is changed before resubmitting. The other fields keep what the screen
        // loaded.
        AppSession.tap(review.findViewById(R.id.submit_btn));
        Activity next = AppSession.follow(review, MainActivity.class);
        assertTrue(String.valueOf(next), next instanceof MainActivity);
        String me = me();
        assertTrue(me, me.contains("\"name\":\"李明\"") && me.contains("\"auditedStatus\":1"));
    }

    /** Taps the row of {@code list} whose item's text field {@code field} is {@code text}; answers the item. */
    private static Object tapRow(ListView list, String field, String text) throws Exception {
        // Walks adapter positions in order and stops at the first item whose field equals text.
        // getField only finds public fields, and a null field value never matches.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (text.equals(item.getClass().getField(field).get(item))) {
                // Adapter position minus the first visible position gives the child index. The
                // child is null when the row is scrolled out of view, and the assertion then
                // fails.
                View row = list.getChildAt(i - list.getFirstVisiblePosition());
                assertTrue(text + " is shown", row != null && row.isShown() && row.getHeight() > 0);
                // The position is passed as both position and id.
                list.performItemClick(row, i, i);
                AppSession.await(500);
                return item;
            }
        }
        // Reached only when no adapter item matches.
        throw new AssertionError(text + " not listed");
    }

    /** Jlogin-15 (older flow, reached by nothing): hot cities and provinces, then area by area down to a school. */
    @Test
    public void olderSchoolPickerGoesDownTheAreasToASchool() throws Exception {
        AppSession.signIn("wanglaoshi");
        Activity select = open(SelectSchoolActivity.class);
        // The seeded data gives the hot-city grid two entries.
        assertEquals(2, ((GridView) select.findViewById(R.id.hot_grid)).getAdapter().getCount());
        tapRow(select.findViewById(R.id.all_province), "name", "北京市");
        // Tapping a province queues the area query screen, which is started here.
        Activity query = AppSession.start(shadowOf(select).getNextStartedActivity());
        AppSession.await(600);
        View areas = query.findViewById(R.id.mainContent);
        // list is called again after each tap, so each lookup returns the first ListView under
        // mainContent as it stands at that step: provinces first, then districts.
        tapRow(list(areas, ListView.class), "name", "北京市");
        tapRow(list(areas, ListView.class), "name", "海淀区");
        ListView schools = list(areas, ListView.class);
        // The adapter count includes footer views, so two schools plus the footers are expected.
        assertEquals(2 + schools.getFooterViewsCount(), schools.getAdapter().getCount());
        SchoolBean school = (SchoolBean) tapRow(schools, "schoolName", "海淀第一中学");
        assertEquals(502, school.id);
        // Picking a school finishes both the query screen and the picker.
        assertTrue(query.isFinishing());
        assertTrue(select.isFinishing());
    }

    /** Jlogin-15: the school finder's keyword search lists the schools that match; the one picked closes the finder. */
    @Test
    public void schoolFinderSearchesByKeyword() throws Exception {
        AppSession.signIn("wanglaoshi");
        Activity select = open(SelectSchoolActivity.class);
        // The search entry is found by its on-screen text and clicked. The intent it queues is
        // then started.
        AppSession.clickUp(AppSession.findText(select.getWindow().getDecorView(), "搜索"));
        Activity search = AppSession.start(shadowOf(select).getNextStartedActivity());
        EditText input = search.findViewById(R.id.search_input);
        input.setText("中学");
        // Fires the keyboard's search action, which runs the keyword search.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppSession.await(800);
        // The result header carries the match count, which is two for this keyword.
        assertEquals("搜索结果（2）", text(search, R.id.search_result));
        ListView schools = search.findViewById(R.id.listview);
        SchoolBean school = (SchoolBean) tapRow(schools, "schoolName", "徐汇中学");
        assertEquals(503, school.id);
        // Picking a result finishes both the search screen and the picker.
        assertTrue(search.isFinishing());
        assertTrue(select.isFinishing());
    }
}
