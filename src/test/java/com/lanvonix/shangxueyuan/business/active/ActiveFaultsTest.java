package com.lanvonix.shangxueyuan.business.active;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.active.activity.ActiveEditActivity;
import com.lanvonix.shangxueyuan.business.active.activity.ActiveHistoryActivity;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ActDetailBean;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Faults found in my activities' history and the activity edit. */
@RunWith(RobolectricTestRunner.class)
public class ActiveFaultsTest {

    /** Jactive-3: the history lists my ended activities and not those still running. */
    @Test
    public void historyListsOnlyEndedActivities() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String ended = ActiveScreens.createActivity("已经结束的活动");
        ActiveScreens.data("/course-center/activity/update", "{\"courseId\":\"" + ended + "\",\"status\":\"end\"}");
        ActiveScreens.createActivity("还没结束的活动");
        ActiveHistoryActivity history = ActiveScreens.open(ActiveHistoryActivity::invoke, ActiveHistoryActivity.class);
        String shown = com.lanvonix.shangxueyuan.business.active_signin.SignInFaultsTest.shows(history, "已经结束的活动");
        assertTrue(shown, shown.contains("已经结束的活动"));
        assertFalse(shown, shown.contains("还没结束的活动"));
    }

    /** Jactive-6: an edit keeps the activity's research period; it is not overwritten by the project's id and name. */
    @Test
    public void editKeepsTheResearchPeriod() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String id = ActiveScreens.createActivity("教研项目活动");
        ActiveScreens.data("/course-center/activity/update", "{\"courseId\":\"" + id + "\",\"schoolResearchProjectId\":71,"
                + "\"schoolResearchProjectName\":\"课堂观察项目\",\"schoolResearchPeriodId\":82,\"schoolResearchPeriodName\":\"第一期\"}");
        ActDetailBean.DataBean data = HttpUtils.gson.fromJson(ActiveScreens.activity(id), ActDetailBean.DataBean.class);
        ActiveEditActivity edit = ActiveScreens.open(a -> ActiveEditActivity.invoke(a, data), ActiveEditActivity.class);
        ((EditText) edit.findViewById(R.id.et_active_name)).setText("改名的教研项目活动");
        edit.findViewById(R.id.tv_create).performClick();
        AppSession.await(1000);
        JsonObject saved = ActiveScreens.activity(id);
        assertEquals("改名的教研项目活动", saved.get("title").getAsString());
        assertEquals(82, saved.get("schoolResearchPeriodId").getAsLong());
        assertEquals("第一期", saved.get("schoolResearchPeriodName").getAsString());
    }
}
