package com.lanvonix.shangxueyuan.business.active;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.active.activity.ActiveActivity;
import com.lanvonix.shangxueyuan.business.active.activity.ActiveCodeActivity;
import com.lanvonix.shangxueyuan.business.active.activity.ActiveCreateActivity;
import com.lanvonix.shangxueyuan.business.active.activity.ActiveEditActivity;
import com.lanvonix.shangxueyuan.business.active.activity.ActiveHistoryActivity;
import com.lanvonix.shangxueyuan.business.active.activity.ActiveSquareActivity;
import com.lanvonix.shangxueyuan.business.active.activity.MyActiveActivity;
import com.lanvonix.shangxueyuan.business.active.activity.UploadArchivesDetailActivity;
import com.lanvonix.shangxueyuan.business.active.bean.UploadArchivesDetailBean;
import com.lanvonix.shangxueyuan.business.active.event.ReUploadEvent;
import com.lanvonix.shangxueyuan.business.active.view.SelectStatusLinearLayout;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.activity.ActDetailActivity;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ActDetailBean;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs of the activity square, my activities, TA's activities, create/edit, access code and archive upload detail. */
@RunWith(RobolectricTestRunner.class)
public class ActiveJobsTest {

    /** Jactive-1: the create button opens the form for a teacher with a finished profile, not for one without. */
    @Test
    public void squareCreateButtonNeedsAFinishedProfile() throws Exception {
        AppSession.signIn("zhanglaoshi");
        ActiveSquareActivity square = ActiveScreens.open(ActiveSquareActivity::invoke, ActiveSquareActivity.class);
        square.findViewById(R.id.iv_create_act).performClick();
        Intent next = shadowOf(square).getNextStartedActivity();
        assertEquals(ActiveCreateActivity.class.getName(), next.getComponent().getClassName());

        AppSession.signIn("wanglaoshi");
        square = ActiveScreens.open(ActiveSquareActivity::invoke, ActiveSquareActivity.class);
        square.findViewById(R.id.iv_create_act).performClick();
        assertNull(shadowOf(square).getNextStartedActivity());
    }

    /** Jactive-4: TA的活动 lists the activities that teacher created, not the viewer's own. */
    @Test
    public void anotherTeachersActivities() throws Exception {
        AppSession.signIn("lilaoshi");
        ActiveScreens.createActivity("李老师发起的活动");
        AppSession.signIn("zhanglaoshi");
        ActiveScreens.createActivity("张老师发起的活动");
        ActiveActivity ta = ActiveScreens.open(a -> ActiveActivity.invoke(a, "10002"), ActiveActivity.class);
        AppSession.await(1000);
        String shown = ActiveScreens.texts(ta);
        assertTrue(shown.contains("李老师发起的活动"));
        assertFalse(shown.contains("张老师发起的活动"));
    }

    /** Jactive-6: editing an activity's title and submitting stores it on the server. */
    @Test
    public void editActivityStoresTheNewTitle() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String id = ActiveScreens.createActivity("待编辑的活动");
        ActDetailBean.DataBean data = HttpUtils.gson.fromJson(ActiveScreens.activity(id), ActDetailBean.DataBean.class);
        ActiveEditActivity edit = ActiveScreens.open(a -> ActiveEditActivity.invoke(a, data), ActiveEditActivity.class);
        AppSession.await(500);
        assertEquals("待编辑的活动", ((EditText) edit.findViewById(R.id.et_active_name)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_active_name)).setText("编辑后的活动");
        edit.findViewById(R.id.tv_create).performClick();
        AppSession.await(1000);
        assertEquals("编辑后的活动", ActiveScreens.activity(id).get("title").getAsString());
    }

    /** Jactive-8: the upload detail shows the failed and done counts; tapping re-upload closes it and asks for a re-upload. */
    @Test
    public void uploadDetailShowsCountsAndAsksForReUpload() throws Exception {
        AppSession.server();
        ArrayList<UploadArchivesDetailBean> list = new ArrayList<>();
        list.add(item(3, 1, null));
        list.add(item(1, 0, "/sdcard/a.jpg"));
        list.add(item(2, 2, null));
        list.add(item(1, 0, "/sdcard/b.jpg"));
        list.add(item(1, 0, "/sdcard/c.jpg"));
        UploadArchivesDetailActivity detail = ActiveScreens.open(a -> UploadArchivesDetailActivity.invoke(a, list),
                UploadArchivesDetailActivity.class);
        String shown = ActiveScreens.texts(detail);
        assertTrue(shown, shown.contains("上传失败(1)") && shown.contains("上传成功(2)") && shown.contains("a.jpg"));

        ReUploads events = new ReUploads();
        RxBus.getDefault().register(events);
        try {
            detail.findViewById(R.id.tv_reupload).performClick();
            AppSession.await(300);
            assertEquals(1, events.got.size());
            assertTrue(detail.isFinishing());
        } finally {
            RxBus.getDefault().unregister(events);
        }
    }

    /** Catches the re-upload events that the upload detail posts. */
    public static class ReUploads {
        final List<ReUploadEvent> got = new ArrayList<>();

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(ReUploadEvent event) {
            got.add(event);
        }
    }

    private static UploadArchivesDetailBean item(int type, int count, String path) {
        UploadArchivesDetailBean bean = new UploadArchivesDetailBean();
        bean.setType(type);
        bean.setCount(count);
        bean.setCompressPath(path);
        return bean;
    }

    static Object field(Object owner, String name) throws Exception {
        Class<?> c = owner.getClass();
        while (c != null) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException e) {
                c = c.getSuperclass();
            }
        }
        throw new NoSuchFieldException(name);
    }

    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }
}
