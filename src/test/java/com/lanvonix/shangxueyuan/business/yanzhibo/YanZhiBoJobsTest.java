package com.lanvonix.shangxueyuan.business.yanzhibo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.meeting_3.Screens;
import com.lanvonix.shangxueyuan.business.yanzhibo.activity.YanZhiBoSearchActivity;
import com.lanvonix.shangxueyuan.business.yanzhibo.activity.YanZhiBoSearchResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 研直播 search (Jyanzhibo-2): the keyword leads to the H5 result page. */
@RunWith(RobolectricTestRunner.class)
public class YanZhiBoJobsTest {

    @Test
    public void searchOpensTheResultPageForTheKeyword() throws Exception {
        AppSession.signIn("zhanglaoshi");
        Activity search = AppSession.start(new Intent(RuntimeEnvironment.getApplication(), YanZhiBoSearchActivity.class));
        EditText box = search.findViewById(R.id.et_search);
        box.setText("数学 公开课");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent next = Screens.next(search);
        assertEquals(YanZhiBoSearchResultActivity.class.getName(), next.getComponent().getClassName());
        Uri url = Uri.parse(next.getStringExtra("URL_KEY"));
        assertTrue(url.toString(), url.getPath().endsWith("/applive/searchList"));
        assertEquals("数学 公开课", url.getQueryParameter("keyword"));
        assertEquals("sanrenxing", url.getQueryParameter("from"));
        Activity result = AppSession.start(next);
        AppSession.await(300);
        assertTrue(Screens.texts(result), Screens.texts(result).contains("数学 公开课"));
    }
}
