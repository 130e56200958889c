package com.lanvonix.shangxueyuan.business.addmembers;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.addmembers.data.AddMembersType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** AddMembersActivity: adding activity members and managers, group members. */
@RunWith(RobolectricTestRunner.class)
public class AddMembersJobsTest {

    public static List<TextView> texts(View root, String text, List<TextView> out) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            out.add((TextView) root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts(((ViewGroup) root).getChildAt(i), text, out);
            }
        }
        return out;
    }

    /** Taps the row (list item, or clickable parent) showing {@code text}. */
    public static void tap(Activity a, String text) throws Exception {
        List<TextView> found = texts(a.getWindow().getDecorView(), text, new ArrayList<>());
        assertFalse("no text " + text, found.isEmpty());
        View r = found.get(0);
        while (!(r.getParent() instanceof RecyclerView) && !r.hasOnClickListeners()) {
            r = (View) r.getParent();
        }
        r.performClick();
        AppSession.await(1000);
    }

    static String createActivity(String title) throws Exception {
        long now = System.currentTimeMillis();
        String body = "{\"title\":\"" + title + "\",\"startTime\":" + now + ",\"endTime\":" + (now + 86400000L * 7)
                + ",\"description\":\"desc\",\"authorType\":\"person\"}";
        return new JsonParser().parse(AppSession.post("/course-center/activity/create", body)).getAsJsonObject()
                .get("data").getAsString();
    }

    static List<String> memberIds(String courseId, String searchType) throws Exception {
        JsonObject data = new JsonParser().parse(AppSession.post("/course-center/member/search", "{\"courseId\":\""
                + courseId + "\",\"searchType\":\"" + searchType + "\",\"pageIndex\":1,\"pageSize\":50}"))
                .getAsJsonObject().getAsJsonObject("data");
        List<String> ids = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("memberList")) {
            ids.add(e.getAsJsonObject().get("userId").getAsString());
        }
        return ids;
    }

    static Activity open(AddMembersType type, long id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddMembersActivity.class);
        intent.putExtra(AddMembersActivity.TYPE, type);
        intent.putExtra(AddMembersActivity.ADD_MEMBERS_ID, id);
        Activity a = AppSession.start(intent);
        AppSession.await(800);
        return a;
    }

    @Test
    public void creatorAddsATeacherFromAllPeopleToTheActivity() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String id = createActivity("添加成员活动");
        // Jaddmembers-1: 所有人 › pick 李老师 › submit adds him as a member
        Activity a = open(AddMembersType.ACT, Long.parseLong(id));
        View submit = a.findViewById(R.id.submit);
        assertFalse(submit.isEnabled());
        tap(a, "所有人");
        tap(a, "李老师");
        assertTrue(submit.isEnabled());
        submit.performClick();
        AppSession.await(1200);
        assertTrue(memberIds(id, "member").contains("10002"));
    }

    @Test
    public void creatorAppointsAManager() throws Exception {
        AppSession.signIn("lilaoshi");
        String id = createActivity("设管理员活动");
        AppSession.signIn("zhanglaoshi");
        AppSession.post("/course-center/activity/join/apply", "{\"courseId\":\"" + id + "\"}");
        AppSession.signIn("lilaoshi");
        // Jaddmembers-3: 管理员 › pick 张老师 › 设为管理员 changes his member type
        Activity a = open(AddMembersType.MANAGER, Long.parseLong(id));
        tap(a, "管理员");
        tap(a, "张老师");
        a.findViewById(R.id.submit).performClick();
        AppSession.await(1200);
        assertTrue(memberIds(id, "manager").contains("10001"));
    }
}
