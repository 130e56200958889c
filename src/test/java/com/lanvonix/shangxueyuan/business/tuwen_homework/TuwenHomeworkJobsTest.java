/*
 * Opens the picture-and-text homework detail for record "871" under Robolectric, signed in as
 * zhanglaoshi, and checks what it shows and which screen it starts next. Each test launches the
 * detail the same way: `invoke` queues an intent on a bare host activity, and `AppSession.start`
 * launches that queued intent for real. The tests share no state, so each one repeats the sign-in
 * and the launch. The last test goes on into the web assign page and calls its JS bridge directly,
 * then compares the attachment list before and after.
 */
package com.lanvonix.shangxueyuan.business.tuwen_homework;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.tuwen_homework.activity.PictureAndTextDetailActicity;
import com.lanvonix.shangxueyuan.customerviews.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A picture-and-text homework of a double-teacher course, and its H5 assign page. */
@RunWith(RobolectricTestRunner.class)
public class TuwenHomeworkJobsTest {

    /** Jtuwen_homework-1, -2: the homework shows its body and attachment; 布置 opens the H5 assign page for its subject. */
    @Test
    public void homeworkShowsItsBodyAndOpensTheAssignPage() throws Exception {
        AppSession.signIn("zhanglaoshi");
        // The host only receives the started intent; `invoke` does not create the detail, so the
        // next two lines must take the queued intent and start it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PictureAndTextDetailActicity.invoke(host, "871");
        Activity detail = AppSession.start(shadowOf(host).getNextStartedActivity());
        // Waits for the detail to load before the views are read; without it the title and content
        // could still be empty.
        AppSession.await(800);
        assertEquals("观察植物生长", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("拍下一周内绿豆芽的变化", ((TextView) detail.findViewById(R.id.content)).getText().toString());
        // Only the attachment list's visibility is checked here; its rows are counted in the
        // refresh test.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rv_affix).getVisibility());
        AppSession.tap(detail.findViewById(R.id.tv_publish));
        // Robolectric records started activities instead of running them, so this pops the intent
        // that 布置 queued.
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        // The extras' text doubles as the failure message, so a mismatch shows the URL actually
        // sent; the match is a substring of the whole Bundle, not of one named extra.
        assertTrue(next.getExtras().toString(), next.getExtras().toString().contains("#/work/assign/subject/1004/mainCategory/0/settings"));
    }

    /** Jtuwen_homework-1: tapping the PDF attachment opens it in the PDF viewer. */
    @Test
    public void pdfAttachmentOpensInThePdfViewer() throws Exception {
        AppSession.signIn("zhanglaoshi");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PictureAndTextDetailActicity.invoke(host, "871");
        Activity detail = AppSession.start(shadowOf(host).getNextStartedActivity());
        // `waitFor` polls until the attachment name is on screen, so no fixed wait is needed
        // before the click.
        AppSession.clickUp(AppSession.waitFor(detail, "观察记录表"));
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(com.lanvonix.shangxueyuan.component.pdf.activity.PDFViewActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Jtuwen_homework-2: back from the H5 assign page with a refresh, the attachments show once, not twice. */
    @Test
    public void refreshAfterAssignPageShowsAttachmentsOnce() throws Exception {
        AppSession.signIn("zhanglaoshi");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PictureAndTextDetailActicity.invoke(host, "871");
        Activity detail = AppSession.start(shadowOf(host).getNextStartedActivity());
        AppSession.waitFor(detail, "观察记录表");
        RecyclerView affix = detail.findViewById(R.id.rv_affix);
        // Taken once the attachment is visible, this count is the baseline the refreshed list must
        // equal.
        int shown = affix.getAdapter().getItemCount();
        AppSession.tap(detail.findViewById(R.id.tv_publish));
        // The assign page is started for real, not just recorded, so that its bridge method can be
        // called on a live instance.
        WebViewActivity assign = (WebViewActivity) AppSession.start(shadowOf(detail).getNextStartedActivity());
        // Simulates the page sending "backAndRefresh" with empty arguments, which should make the
        // detail reload while its views stay the same objects.
        assign.onJsToNative("backAndRefresh", "", "");
        AppSession.await(800);
        // The same adapter is read again. An equal count means the reload replaced the rows;
        // appending would double them.
        assertEquals(shown, affix.getAdapter().getItemCount());
    }
}
