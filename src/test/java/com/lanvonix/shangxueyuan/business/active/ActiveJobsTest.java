package com.lanvonix.shangxueyuan.business.active;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.acommon.bean.ABaseResponse;
import com.lanvonix.shangxueyuan.bean.TeacherInfo;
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
import com.lanvonix.shangxueyuan.business.active_signin.SignInFaultsTest;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.activity.ActDetailActivity;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ActDetailBean;
import com.lanvonix.shangxueyuan.data.source.local.LocalDataSource;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
        AppSession.tap(square.findViewById(R.id.iv_create_act));
        Intent next = shadowOf(square).getNextStartedActivity();
        assertEquals(ActiveCreateActivity.class.getName(), next.getComponent().getClassName());

        AppSession.signIn("wanglaoshi");
        square = ActiveScreens.open(ActiveSquareActivity::invoke, ActiveSquareActivity.class);
        AppSession.tap(square.findViewById(R.id.iv_create_act));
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

    /**
     * Jactive-6: editing an activity's title and submitting stores it on the server; 我的活动, open behind, reloads and
     * follows a switch to 已结束 made before the reload answers, then lists it once under its new title.
     */
    @Test
    public void editActivityStoresTheNewTitle() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String id = ActiveScreens.createActivity("待编辑的活动");
        MyActiveActivity my = ActiveScreens.open(MyActiveActivity::invoke, MyActiveActivity.class);
        SignInFaultsTest.shows(my, "待编辑的活动");
        ActDetailBean.DataBean data = HttpUtils.gson.fromJson(ActiveScreens.activity(id), ActDetailBean.DataBean.class);
        ActiveEditActivity edit = ActiveScreens.open(a -> ActiveEditActivity.invoke(a, data), ActiveEditActivity.class);
        AppSession.await(500);
        assertEquals("待编辑的活动", ((EditText) edit.findViewById(R.id.et_active_name)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_active_name)).setText("编辑后的活动");
        AppSession.tap(edit.findViewById(R.id.tv_create));
        AppSession.await(1000);
        assertEquals("编辑后的活动", ActiveScreens.activity(id).get("title").getAsString());
        android.app.DialogFragment tips = (android.app.DialogFragment) edit.getFragmentManager().findFragmentByTag("tipsDialog");
        assertTrue(ActiveScreens.tap(tips.getDialog().getWindow().getDecorView(), "知道了"));
        // the lists reload; their answers reach the app and wait for the main thread while 已结束 is chosen
        Thread.sleep(800);
        AppSession.tap(my.findViewById(R.id.rb_my_act_history));
        AppSession.await(1500);
        String shown = ActiveScreens.texts(allTab(my));
        assertFalse(shown, shown.contains("编辑后的活动"));
        AppSession.tap(my.findViewById(R.id.rb_my_act));
        SignInFaultsTest.shows(my, "编辑后的活动");
        AppSession.await(1000);
        shown = ActiveScreens.texts(allTab(my));
        assertEquals(shown, 1, shown.split("编辑后的活动", -1).length - 1);
    }

    /** The 全部 tab's list of 我的活动. */
    private static View allTab(MyActiveActivity my) throws Exception {
        return ((Fragment) ActiveScreens.field(my, "fragment1")).getView();
    }

    /**
     * Jactive-2: 我的活动's 全部 lists my running activity once; the history switch shows the ended one once instead;
     * 历史 opens the history.
     */
    @Test
    public void myActivitiesSwitchToHistory() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String ended = ActiveScreens.createActivity("我已结束的活动");
        ActiveScreens.data("/course-center/activity/update", "{\"courseId\":\"" + ended + "\",\"status\":\"end\"}");
        ActiveScreens.createActivity("我进行中的活动");
        MyActiveActivity my = ActiveScreens.open(MyActiveActivity::invoke, MyActiveActivity.class);
        SignInFaultsTest.shows(my, "我进行中的活动");
        AppSession.await(1000);
        String shown = ActiveScreens.texts(allTab(my));
        assertEquals(shown, 1, shown.split("我进行中的活动", -1).length - 1);
        assertFalse(shown, shown.contains("我已结束的活动"));
        AppSession.tap(my.findViewById(R.id.rb_my_act_history));
        SignInFaultsTest.shows(my, "我已结束的活动");
        AppSession.await(1000);
        shown = ActiveScreens.texts(allTab(my));
        assertEquals(shown, 1, shown.split("我已结束的活动", -1).length - 1);
        assertFalse(shown, shown.contains("我进行中的活动"));
        // back and forth faster than the lists answer: the answers to 进行中 reach the app and wait for the main
        // thread while 已结束 asks again; only the last choice's rows are shown
        AppSession.tap(my.findViewById(R.id.rb_my_act));
        Thread.sleep(800);
        AppSession.tap(my.findViewById(R.id.rb_my_act_history));
        AppSession.await(1500);
        shown = ActiveScreens.texts(allTab(my));
        assertEquals(shown, 1, shown.split("我已结束的活动", -1).length - 1);
        assertFalse(shown, shown.contains("我进行中的活动"));
        AppSession.tap(my.findViewById(R.id.history_layout));
        assertEquals(ActiveHistoryActivity.class.getName(), shadowOf(my).getNextStartedActivity().getComponent().getClassName());
    }

    /** Jactive-5: a filled form (title, end time, stage and subject picked in the dialogs) creates the activity and opens its detail. */
    @Test
    public void createActivityOpensItsDetail() throws Exception {
        AppSession.signIn("zhanglaoshi");
        JsonObject saved = createThroughForm(ActiveCreateActivity::invoke, "新建的教研活动");
        assertEquals("新建的教研活动", saved.get("title").getAsString());
        assertEquals(1, saved.getAsJsonArray("stageSubjects").size());
        assertEquals("self", saved.get("authorType").getAsString());
    }

    /** Jactive-5: the form opened from a co-op group's home page creates the activity with that group as its author. */
    @Test
    public void createFromGroupHasTheGroupAsAuthor() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String groupId = new JsonParser().parse(AppSession.post("/user-hub/coopGroup/create/v2", "{\"groupName\":\"发起活动的协作组\","
                + "\"managerName\":\"张老师\"}")).getAsJsonObject().getAsJsonObject("data").get("groupId").getAsString();
        JsonObject saved = createThroughForm(a -> ActiveCreateActivity.invoke(a, Long.parseLong(groupId)), "协作组的活动");
        assertEquals("group", saved.get("authorType").getAsString());
        assertEquals(groupId, saved.get("authorGroupId").getAsString());
    }

    /** Fills ActiveCreateActivity (opened by {@code invoke}) as a teacher does, submits it and answers the created activity's record. */
    private static JsonObject createThroughForm(Consumer<Activity> invoke, String title) throws Exception {
        // MainActivity stores the stage and subject list after login; the stage dialog offers it
        LocalDataSource.getInstance().setStageRefSubjects(HttpUtils.gson.<ABaseResponse<List<TeacherInfo.StageRefSubjectsBean>>>fromJson(
                AppSession.post("/user-center/listStageRefSubject", "{}"),
                new TypeToken<ABaseResponse<List<TeacherInfo.StageRefSubjectsBean>>>() { }.getType()).getData());
        ActiveCreateActivity create = ActiveScreens.open(invoke, ActiveCreateActivity.class);
        AppSession.await(500);
        ((EditText) create.findViewById(R.id.et_active_name)).setText(title);
        AppSession.tap(create.findViewById(R.id.ll_active_end));
        TimePickerView picker = (TimePickerView) ActiveScreens.field(create, "pvTime");
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_MONTH, 2);
        picker.setDate(end);
        AppSession.tap(picker.getDialogContainerLayout().findViewById(R.id.sure_btn));
        AppSession.tap(create.findViewById(R.id.lL_title));
        AppSession.await(100);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview)).performItemClick(null, 0, 0);
        AppSession.await(100);
        Dialog subjects = ShadowDialog.getLatestDialog();
        ((ListView) subjects.findViewById(R.id.listview)).performItemClick(null, 0, 0);
        AppSession.tap(subjects.findViewById(R.id.sure_btn));
        AppSession.tap(create.findViewById(R.id.tv_create));
        Activity detail = AppSession.follow(create, ActDetailActivity.class);
        assertTrue(String.valueOf(detail), detail instanceof ActDetailActivity);
        return ActiveScreens.activity(detail.getIntent().getStringExtra("ACT_DETAIL"));
    }

    /** Jactive-7: another teacher's access code joins its activity and opens the detail. */
    @Test
    public void accessCodeJoinsTheActivity() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String id = ActiveScreens.createActivity("凭访问码加入的活动");
        String code = ActiveScreens.activity(id).get("accessCode").getAsString();
        AppSession.signIn("lilaoshi");
        ActiveCodeActivity screen = ActiveScreens.open(ActiveCodeActivity::invoke, ActiveCodeActivity.class);
        ((EditText) screen.findViewById(R.id.et)).setText(code);
        AppSession.tap(screen.findViewById(R.id.iv_go));
        Activity detail = AppSession.follow(screen, ActDetailActivity.class);
        assertEquals(id, detail.getIntent().getStringExtra("ACT_DETAIL"));
        assertTrue(ActiveScreens.activity(id).get("joined").getAsBoolean());
    }

    /**
     * Jactive-8: the upload detail shows the failed and done counts, a large photo as a thumbnail beside its
     * name; tapping re-upload closes it and asks for a re-upload.
     */
    @Test
    public void uploadDetailShowsCountsAndAsksForReUpload() throws Exception {
        AppSession.server();
        java.io.File photo = java.io.File.createTempFile("photo", "a.jpg");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(1200, 1600, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", photo);
        ArrayList<UploadArchivesDetailBean> list = new ArrayList<>();
        list.add(item(3, 1, null));
        list.add(item(1, 0, photo.getPath()));
        list.add(item(2, 2, null));
        list.add(item(1, 0, "/sdcard/b.jpg"));
        list.add(item(1, 0, "/sdcard/c.jpg"));
        UploadArchivesDetailActivity detail = ActiveScreens.open(a -> UploadArchivesDetailActivity.invoke(a, list),
                UploadArchivesDetailActivity.class);
        String shown = ActiveScreens.texts(detail);
        assertTrue(shown, shown.contains("上传失败(1)") && shown.contains("上传成功(2)") && shown.contains("a.jpg"));
        AppSession.await(1000);
        android.graphics.Rect name = new android.graphics.Rect();
        assertTrue(ActiveScreens.find(detail.getWindow().getDecorView(), "a.jpg").getGlobalVisibleRect(name));

        ReUploads events = new ReUploads();
        RxBus.getDefault().register(events);
        try {
            AppSession.tap(detail.findViewById(R.id.tv_reupload));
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
}
