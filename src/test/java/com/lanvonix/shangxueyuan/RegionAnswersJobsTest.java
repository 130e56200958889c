package com.lanvonix.shangxueyuan;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lanvonix.shangxueyuan.bean.TeacherInfo;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.PersonalInfoActivity;
import com.lanvonix.shangxueyuan.data.source.local.LocalDataSource;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The teacher's region as the server keeps what the region picker chose. */
@RunWith(RobolectricTestRunner.class)
public class RegionAnswersJobsTest {

    /** Taps the row {@code text} of the screen's list {@code listId} once it has come (the list given a screen's size). */
    private static void pick(Activity screen, int listId, String text) throws Exception {
        RecyclerView list = screen.findViewById(listId);
        for (int i = 0; i < 20 && AppSession.findText(list, text) == null; i++) {
            AppSession.await(200);
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 720, 1280);
        }
        AppSession.clickUp(AppSession.findText(list, text));
        AppSession.await(500);
    }

    /** Jselectregion-1: a city-level researcher's 上海市/上海市, saved with no district, keeps no district of before. */
    @Test
    public void cityPickedWithoutDistrictKeepsNone() throws Exception {
        AppSession.signIn("zhanglaoshi");
        // a researcher whose level answers for a city (as the back office appointed her)
        AppSession.post("/user-center/teacher/updateInfo/v2", "{\"jobCode\":1,\"jobLevel\":2}");
        // the stage and subject list MainViewModel stores when the main screen opens
        LocalDataSource.getInstance().setStageRefSubjects(HttpUtils.gson.fromJson(new JsonParser().parse(
                AppSession.post("/user-center/listStageRefSubject", "{}")).getAsJsonObject().get("data"),
                new TypeToken<List<TeacherInfo.StageRefSubjectsBean>>() { }.getType()));
        Activity info = AppSession.start(new Intent(RuntimeEnvironment.getApplication(), PersonalInfoActivity.class));
        AppSession.await(1000);
        AppSession.tap(info.findViewById(R.id.ll_area));
        ShadowActivity.IntentForResult request = shadowOf(info).getNextStartedActivityForResult();
        Activity picker = AppSession.start(request.intent);
        AppSession.await(800);
        pick(picker, R.id.rv_province, "上海市");
        pick(picker, R.id.rv_city, "上海市");
        assertTrue(picker.isFinishing());
        shadowOf(info).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        AppSession.await(300);
        assertEquals("上海市/上海市", ((TextView) info.findViewById(R.id.tv_area)).getText().toString());
        // the region's unit, picked from the units of that city
        AppSession.forgetLastClick();
        AppSession.tap(info.findViewById(R.id.ll_company));
        Activity units = AppSession.start(shadowOf(info).getNextStartedActivity());
        AppSession.await(1000);
        pick(units, R.id.listview, "徐汇中学");
        // her stage and subject stand as before
        assertTrue(AppSession.findText(info.findViewById(R.id.selectStageAndSubjectView), "语文") != null);
        AppSession.forgetLastClick();
        AppSession.tap(info.findViewById(R.id.btn_save));
        AppSession.await(1000);
        JsonObject region = new JsonParser().parse(AppSession.post("/user-center/teacherPage/info/v2", "{}")).getAsJsonObject()
                .getAsJsonObject("data").getAsJsonObject("region");
        assertEquals("上海市", region.get("cityName").getAsString());
        assertFalse(region.toString(), region.has("areaName"));
    }
}
