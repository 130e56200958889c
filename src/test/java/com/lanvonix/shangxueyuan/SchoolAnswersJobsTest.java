/*
 * Checks how resource screens show what the test server returns: the 同步资源 tab of the teacher's own
 * and of another teacher's resources, the link 复制链接 puts on the clipboard, and the textbook path
 * shown after a design is published. Each test signs in, seeds data by posting to the server where
 * needed, starts screens through AppSession and asserts on their flattened texts. Screens reached
 * through a static invoke method are launched from a bare Robolectric activity, and the intent it
 * queues is then started.
 */
package com.lanvonix.shangxueyuan;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.lanvonix.shangxueyuan.business.active.ActiveScreens;
import com.lanvonix.shangxueyuan.business.schoolcenter.my.MyResActivity;
import com.lanvonix.shangxueyuan.business.schoolcenter.my.TaResActivity;
import com.lanvonix.shangxueyuan.business.schooldresource.activity.DesignPublishActivity;
import com.lanvonix.shangxueyuan.business.schooldresource.activity.ResourceDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Resources as the server answers them: by their parent type, with their share link and their textbook path. */
@RunWith(RobolectricTestRunner.class)
public class SchoolAnswersJobsTest {

    /**
     * Builds an explicit intent against the application context, so no activity is needed to start
     * a screen.
     */
    private static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    /** Taps the tab {@code title} of the screen; answers the texts of the page it shows. */
    private static String openTab(Activity screen, String title) throws Exception {
        // Waits for the screen's tabs to load before looking for the title, then waits again for
        // the new page's data.
        AppSession.await(1500);
        AppSession.clickUp(AppSession.findText(screen.getWindow().getDecorView(), title));
        AppSession.await(1500);
        ViewPager pager = screen.findViewById(R.id.view_pager);
        // Reads the fragment the pager's adapter gives for its current index and flattens the
        // texts of its view.
        return ActiveScreens.texts(((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView());
    }

    /** Jschoolcenter-3 and -4: 同步资源 of 我的发布 and of another teacher's resources lists the designs and coursewares they published. */
    @Test
    public void syncResourcesTabListsItsKinds() throws Exception {
        AppSession.signIn("zhanglaoshi");
        // The first resource's parent type is teaching; the second's is teaching-research, which
        // the tab must leave out.
        AppSession.post("/asset-center/asset/publish", "{\"title\":\"三年级语文教学设计：花的学校\",\"assetType\":\"teaching-design\","
                + "\"parentAssetType\":\"teaching\",\"assetTypeName\":\"教学设计\",\"scope\":\"all-public\"}");
        AppSession.post("/asset-center/asset/publish", "{\"title\":\"三年级语文教案\",\"assetType\":\"note\","
                + "\"parentAssetType\":\"teaching-research\",\"assetTypeName\":\"教案\",\"scope\":\"all-public\"}");
        String mine = openTab(AppSession.start(intent(MyResActivity.class)), "同步资源");
        // The courseware title is not posted here, so it comes from data the server already holds
        // for this teacher.
        assertTrue(mine, mine.contains("三年级语文教学设计：花的学校") && mine.contains("初中数学课件：函数"));
        // A match on the empty-list message would mean the tab showed nothing at all.
        assertFalse(mine, mine.contains("三年级语文教案") || mine.contains("您还未发布过资源"));
        // TaResActivity.invoke needs an activity to start from; the intent it queues is then
        // started for the other teacher's id.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TaResActivity.invoke(host, "10002");
        String theirs = openTab(AppSession.start(shadowOf(host).getNextStartedActivity()), "同步资源");
        assertTrue(theirs, theirs.contains("小学语文教学设计：秋天"));
    }

    /** Jschooldresource-3: 复制链接 of a public resource copies the link to its page on the server. */
    @Test
    public void copyLinkCopiesTheResourcesLink() throws Exception {
        AppSession.signIn("zhanglaoshi");
        // The NOTICE_DETAIL extra carries resource id 3101, which the copied link must contain.
        Activity detail = AppSession.start(intent(ResourceDetailActivity.class).putExtra("NOTICE_DETAIL", "3101"));
        AppSession.await(1000);
        // The share icon opens a dialog, and its link icon does the copy.
        AppSession.tap(detail.findViewById(R.id.iv_share_wechat));
        AppSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.iv_share_link));
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clip.hasPrimaryClip());
        String link = String.valueOf(clip.getPrimaryClip().getItemAt(0).getText());
        // The link must begin with the test server's base address and hold the id as a path
        // segment of its own, as in ".../3101/...".
        assertTrue(link, link.startsWith(AppSession.server() + "/") && link.contains("/3101/"));
    }

    /** Taps the row {@code text} of the latest dialog's list {@code listId}. */
    private static void pick(int listId, String text) throws Exception {
        // Waits for the dialog the previous tap opens, then uses whichever dialog is latest.
        AppSession.await(800);
        Dialog dialog = ShadowDialog.getLatestDialog();
        AppSession.tapListRow((ListView) dialog.findViewById(listId), text);
        AppSession.await(300);
    }

    /** Jschooldresource-10: a resource published with 人教版 › 三年级上册 › 第一单元 › 2 花的学校 shows that path with the lesson. */
    @Test
    public void publishedLessonShowsInTheTextbookPath() throws Exception {
        AppSession.signIn("zhanglaoshi");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens the editor for a teaching-design resource under the teaching parent type; the
        // three trailing arguments are null.
        DesignPublishActivity.invoke(host, "teaching", "teaching-design", "教学设计", null, null, null);
        Activity editor = AppSession.start(shadowOf(host).getNextStartedActivity());
        AppSession.await(1000);
        ((EditText) editor.findViewById(R.id.edt_title)).setText("花的学校教学设计");
        // Fills the first of the editor's sections, which must already exist when the editor
        // opens.
        View section = ((ViewGroup) editor.findViewById(R.id.lL_section)).getChildAt(0);
        ((EditText) section.findViewById(R.id.edt_title)).setText("导入");
        ((EditText) section.findViewById(R.id.edt_content)).setText("读一读泰戈尔的诗");
        View screen = editor.getWindow().getDecorView();
        // The book, grade and unit fields are under the 信息 tab, so it is opened first.
        AppSession.tap(AppSession.findText(screen, "信息"));
        AppSession.await(300);
        AppSession.tap(editor.findViewById(R.id.lL_book));
        // Picks in this order, book then grade then unit, and the unit dialog has two lists: units
        // on the left, lessons on the right.
        pick(R.id.listview, "人教版");
        AppSession.tap(editor.findViewById(R.id.lL_grade));
        pick(R.id.listview, "三年级上册");
        AppSession.tap(editor.findViewById(R.id.tv_unit));
        pick(R.id.listview_left, "第一单元");
        pick(R.id.listview_right, "2 花的学校");
        AppSession.tap(AppSession.findText(screen, "发布"));
        AppSession.await(1000);
        // Publishing shows a framework DialogFragment tagged showTip, and its OK button starts the
        // detail screen.
        AppSession.tap(((android.app.DialogFragment) editor.getFragmentManager().findFragmentByTag("showTip")).getDialog().findViewById(R.id.btn_ok));
        Activity detail = AppSession.start(shadowOf(editor).getNextStartedActivity());
        AppSession.await(1000);
        String shown = ActiveScreens.texts(detail.findViewById(R.id.ly_bookVersionName));
        // Expects each shown text followed by a bar, with the unit and lesson in one text.
        assertEquals("人教版|三年级上册|第一单元 2 花的学校|", shown);
    }
}
