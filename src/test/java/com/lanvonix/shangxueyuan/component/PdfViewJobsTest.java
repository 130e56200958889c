/*
 * A Robolectric test that serves a three-page PDF through a temporary seed and walks from the
 * workbench's lesson-review tile, through the lesson list and the lesson's courseware tab, into
 * the PDF viewer. The seed path is set as a system property only while signIn runs; it is cleared
 * in a finally because system properties are global to the JVM. After the mobile-data prompt is
 * accepted, the viewer must show a page line of 1/3. Its page list must hold three items, and the
 * first page must be visible with a non-zero height.
 */
package com.lanvonix.shangxueyuan.component;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.lanvonix.infrastructure.widget.LanvonixTabWidget;
import com.lanvonix.lib.yx_basic_library.util.YXSystemUtil;
import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.attend_class.activity.AttendClassHomeActivity;
import com.lanvonix.shangxueyuan.business.attend_class.activity.AttendClassListActivity;
import com.lanvonix.shangxueyuan.business.homepage.MainActivity;
import com.lanvonix.shangxueyuan.business.homepage.main.MainFragment;
import com.lanvonix.shangxueyuan.business.meeting_3.Screens;
import com.lanvonix.shangxueyuan.business.tape.TapeJobsTest;
import com.lanvonix.shangxueyuan.component.pdf.activity.PDFViewActivity;
import com.lanvonix.shangxueyuan.db.SpManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Jpdf-1: a lesson's PDF courseware, downloaded over mobile data, shows its pages and page line. */
@RunWith(RobolectricTestRunner.class)
public class PdfViewJobsTest {

    /** A PDF of three pages; the seed's courseware address is served from it. */
    private static File seedWithThreePagePdf() throws Exception {
        // The returned path is the seed.json copied into a fresh temporary directory. Beside it
        // sits a static folder holding material2.pdf, the file the seed's courseware address is
        // served from.
        File dir = Files.createTempDirectory("pdfseed").toFile();
        new File(dir, "static").mkdir();
        Files.copy(new File("stubs/seed.json").toPath(), new File(dir, "seed.json").toPath());
        // The PDF is written by hand. Object 1 is the catalog, and object 2 is the page tree
        // listing objects 3, 4 and 5 with Count 3. The loop adds one page per object, each 595 by
        // 842 points (the A4 size), and a trailer points back at the catalog.
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n1 0 obj <</Type /Catalog /Pages 2 0 R>> endobj\n"
                + "2 0 obj <</Type /Pages /Kids [3 0 R 4 0 R 5 0 R] /Count 3>> endobj\n");
        for (int i = 3; i <= 5; i++) {
            pdf.append(i).append(" 0 obj <</Type /Page /Parent 2 0 R /MediaBox [0 0 595 842]>> endobj\n");
        }
        pdf.append("trailer <</Root 1 0 R>>\n%%EOF\n");
        // ISO-8859-1 maps each char to exactly one byte, so the ASCII text is written byte for
        // byte.
        Files.write(new File(dir, "static/material2.pdf").toPath(), pdf.toString().getBytes(StandardCharsets.ISO_8859_1));
        return new File(dir, "seed.json");
    }

    @Test
    public void coursewarePdfShowsItsThreePages() throws Exception {
        System.setProperty(ApiServer.SEED_PROPERTY, seedWithThreePagePdf().getPath());
        try {
            AppSession.signIn("zhanglaoshi");
        } finally {
            // The property is cleared even if signIn throws, so later tests do not pick up this
            // seed.
            System.clearProperty(ApiServer.SEED_PROPERTY);
        }
        SpManager.setAppVersionCode(YXSystemUtil.getVersionCode());
        Activity main = AppSession.follow(AppSession.launch(), MainActivity.class);
        AppSession.awaitHome(main);
        AppSession.tap(AppSession.find(main.getWindow().getDecorView(), LanvonixTabWidget.class).getChildAt(MainFragment.INDEX_WORKBENCH));
        AppSession.await(1000);
        AppSession.clickUp(AppSession.findText(main.getWindow().getDecorView(), "听评课"));
        Activity list = AppSession.follow(main, AttendClassListActivity.class);
        AppSession.await(1000);
        // A RecyclerView creates its row views only in a layout pass, and findText searches views.
        // The list is therefore laid out before the lesson title is looked for, and the courseware
        // tab is laid out the same way before its row is looked for.
        TapeJobsTest.layOutLists(list.getWindow().getDecorView());
        AppSession.clickUp(AppSession.findText(list.getWindow().getDecorView(), "《荷塘月色》公开课"));
        Activity lesson = AppSession.follow(list, AttendClassHomeActivity.class);
        AppSession.await(1500);
        View root = lesson.getWindow().getDecorView();
        AppSession.clickUp(AppSession.findText(root, "课件"));
        TapeJobsTest.layOutLists(root);
        // The courseware row is picked out by its size label rather than by a file name.
        AppSession.clickUp(AppSession.findText(root, "200.0KB"));
        Activity viewer = AppSession.follow(lesson, PDFViewActivity.class);
        // The mobile-data prompt must be the latest dialog, and its positive button lets the
        // download go ahead. The assertion message prints the viewer's text, so a missing prompt
        // shows what the viewer displayed instead.
        AlertDialog dataPrompt = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(Screens.texts(viewer), dataPrompt);
        AppSession.tap(dataPrompt.getButton(DialogInterface.BUTTON_POSITIVE));
        // waitFor returns the text view showing 1/3. That view is later checked to be the viewer's
        // page-count view itself, so a match on some other text would fail.
        TextView pageLine = AppSession.waitFor(viewer, "1/3");
        assertNotNull(Screens.texts(viewer), pageLine);
        RecyclerView pages = AppSession.find(viewer.findViewById(R.id.pdfView), RecyclerView.class);
        assertEquals(3, pages.getAdapter().getItemCount());
        // The first page's view must be shown with a non-zero height. This shows that the blank
        // pages were actually laid out in the list, not just counted.
        assertTrue("a white page is shown", pages.getChildAt(0).isShown() && pages.getChildAt(0).getHeight() > 0);
        assertEquals(pageLine, viewer.findViewById(R.id.tv_pagecount));
    }
}
