/*
 * Opens CorrectActivity for paper 881 and group 9101 as zhanglaoshi, scores the shown student with
 * the on-screen point buttons, finishes with a written comment, and then reads the homework
 * service's correction endpoints to check what was stored. The second test first opens the student
 * picker, taps another student and cancels, so the scores must still land on the student who was
 * shown.
 */
package com.lanvonix.shangxueyuan.business.homework;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.homework.activity.CorrectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Correcting a paper's subjective answers (the legacy homework service's /teacher/tm requests). */
@RunWith(RobolectricTestRunner.class)
public class HomeworkCorrectJobsTest {

    /** Jhomework-2: the first pending student's answer is scored, the final comment given, and the student is done. */
    @Test
    public void scoreAndCommentFinishTheStudent() throws Exception {
        AppSession.signIn("zhanglaoshi");
        // With uid -1 the screen is expected to open on 小明 (uid 20001), the first pending student.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CorrectActivity.class).putExtra("paperId", "881")
                .putExtra("qtype", "1").putExtra("groupIds", "9101").putExtra("currentGroupId", "9101").putExtra("uid", -1L);
        Activity correct = AppSession.start(intent);
        AppSession.await(1500);
        assertEquals("小明", ((TextView) correct.findViewById(R.id.tv_student_name)).getText().toString());
        // point_4 gives the answer 4 points; the server record then shows "score":4 with statusX 5
        // for uid 20001.
        AppSession.tap(correct.findViewById(R.id.point_4));
        AppSession.await(800);
        String answers = AppSession.get("/teacher/tm/studentAnswerCheckDetail?paperId=881&uid=20001");
        assertTrue(answers, answers.contains("\"statusX\":5") && answers.contains("\"score\":4"));

        AppSession.tap(correct.findViewById(R.id.tv_finish));
        AppSession.await(300);
        // The latest dialog is the comment dialog that tv_finish opened.
        Dialog comment = ShadowDialog.getLatestDialog();
        ((EditText) comment.findViewById(R.id.edt_comment)).setText("画得很清楚");
        AppSession.tap(comment.findViewById(R.id.tv_ok));
        AppSession.await(1500);
        String paper = AppSession.get("/teacher/tm/correctsPapers?paperId=881&groupIds=9101&currentGroupId=9101");
        // The checks are exact substrings, so checkStatus must follow uid directly in the server's
        // JSON.
        assertTrue(paper, paper.contains("\"uid\":20001,\"checkStatus\":1") && paper.contains("\"comment\":\"画得很清楚\""));
        // The other student, 20002, is untouched and stays unchecked.
        assertTrue(paper, paper.contains("\"uid\":20002,\"checkStatus\":0"));
    }

    /** A student tapped in the picker and then cancelled is not the one the comment and completion go to. */
    @Test
    public void cancelledPickerKeepsScoringTheShownStudent() throws Exception {
        AppSession.signIn("zhanglaoshi");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CorrectActivity.class).putExtra("paperId", "881")
                .putExtra("qtype", "1").putExtra("groupIds", "9101").putExtra("currentGroupId", "9101").putExtra("uid", -1L);
        Activity correct = AppSession.start(intent);
        AppSession.await(1500);
        AppSession.tap(correct.findViewById(R.id.lL_student));
        AppSession.await(300);
        Dialog picker = ShadowDialog.getLatestDialog();
        // Choosing 小红 and then cancelling must leave 小明 on screen and as the target of the score
        // and comment.
        AppSession.tap(AppSession.findText(picker.getWindow().getDecorView(), "小红"));
        AppSession.tap(picker.findViewById(R.id.tv_cancel));
        AppSession.await(300);
        assertEquals("小明", ((TextView) correct.findViewById(R.id.tv_student_name)).getText().toString());
        AppSession.tap(correct.findViewById(R.id.point_4));
        AppSession.await(800);
        AppSession.tap(correct.findViewById(R.id.tv_finish));
        AppSession.await(300);
        Dialog comment = ShadowDialog.getLatestDialog();
        ((EditText) comment.findViewById(R.id.edt_comment)).setText("画得很清楚");
        AppSession.tap(comment.findViewById(R.id.tv_ok));
        AppSession.await(1500);
        String paper = AppSession.get("/teacher/tm/correctsPapers?paperId=881&groupIds=9101&currentGroupId=9101");
        // Only 20001 may be finished; 20002 must still read checkStatus 0.
        assertTrue(paper, paper.contains("\"uid\":20001,\"checkStatus\":1") && paper.contains("\"uid\":20002,\"checkStatus\":0"));
    }
}
