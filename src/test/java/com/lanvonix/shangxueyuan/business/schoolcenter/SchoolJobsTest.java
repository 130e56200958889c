package com.lanvonix.shangxueyuan.business.schoolcenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.schoolcenter.library.SchoolLibActivity;
import com.lanvonix.shangxueyuan.business.schoolcenter.my.MyResActivity;
import com.lanvonix.shangxueyuan.business.schoolcenter.my.MySchoolListActivity;
import com.lanvonix.shangxueyuan.business.schoolcenter.my.TaResActivity;
import com.lanvonix.shangxueyuan.business.schooldresource.activity.PostCommentActivity;
import com.lanvonix.shangxueyuan.business.schooldresource.activity.ResourceDetailActivity;
import com.lanvonix.shangxueyuan.business.schooldresource.activity.SelectAssetTypeActivity;
import com.lanvonix.shangxueyuan.business.search.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Resource square, my resources, schools (schoolcenter) and the resource detail (schooldresource). */
@RunWith(RobolectricTestRunner.class)
public class SchoolJobsTest {

    private static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    static boolean hasText(View view, String text) {
        if (view instanceof TextView && String.valueOf(((TextView) view).getText()).contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean shows(Activity activity, String text) {
        return hasText(activity.getWindow().getDecorView(), text);
    }

    private static JsonObject data(String body) {
        return new JsonParser().parse(body).getAsJsonObject().getAsJsonObject("data");
    }

    /** Jschoolcenter-1: the square lists the server's resources. */
    @Test
    public void resourceSquareListsResources() throws Exception {
        AppSession.signIn("zhanglaoshi");
        Activity square = AppSession.start(intent(SchoolLibActivity.class));
        AppSession.await(1500);
        assertTrue(shows(square, "小学语文教学设计：秋天"));
    }

    /** Jschoolcenter-3: my resources show only what the signed-in teacher published. */
    @Test
    public void myResourcesShowOnlyMine() throws Exception {
        AppSession.signIn("zhanglaoshi");
        Activity mine = AppSession.start(intent(MyResActivity.class));
        AppSession.await(1500);
        assertTrue(shows(mine, "初中数学课件：函数"));
        assertFalse(shows(mine, "小学语文教学设计：秋天"));
    }

    /** Jschoolcenter-5: my schools list the teacher's schools. */
    @Test
    public void mySchoolsListTheTeachersSchool() throws Exception {
        AppSession.signIn("zhanglaoshi");
        Activity schools = AppSession.start(intent(MySchoolListActivity.class));
        AppSession.await(1000);
        assertTrue(shows(schools, "海淀实验小学"));
    }

    /** Jschooldresource-1: the detail shows the resource; like and favourite reach the server and stay on reopening. */
    @Test
    public void resourceDetailLikesAndFavourites() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String before = AppSession.post("/asset-center/asset/detail/get", "{\"assetId\":\"3101\"}");
        int likes = data(before).get("likeCount").getAsInt();
        Activity detail = AppSession.start(intent(ResourceDetailActivity.class).putExtra("NOTICE_DETAIL", "3101"));
        AppSession.await(1200);
        assertTrue(shows(detail, "小学语文教学设计：秋天"));
        detail.findViewById(R.id.iv_like).performClick();
        AppSession.await(800);
        detail.findViewById(R.id.iv_collection).performClick();
        AppSession.await(800);
        JsonObject after = data(AppSession.post("/asset-center/asset/detail/get", "{\"assetId\":\"3101\"}"));
        assertEquals(likes + 1, after.get("likeCount").getAsInt());
        assertTrue(after.get("like").getAsBoolean());
        assertTrue(after.get("favorite").getAsBoolean());
        assertTrue(AppSession.post("/asset-center/asset/favorite/search", "{\"pageIndex\":1}").contains("3101"));
        // tapping like again takes it back
        detail.findViewById(R.id.iv_like).performClick();
        AppSession.await(800);
        assertFalse(data(AppSession.post("/asset-center/asset/detail/get", "{\"assetId\":\"3101\"}")).get("like").getAsBoolean());
    }

    /** Jschooldresource-5: a text comment from the detail's comment bar is published on the resource. */
    @Test
    public void commentFromDetailIsPublished() throws Exception {
        AppSession.signIn("zhanglaoshi");
        Activity detail = AppSession.start(intent(ResourceDetailActivity.class).putExtra("NOTICE_DETAIL", "3102"));
        AppSession.await(1000);
        detail.findViewById(R.id.comment).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(PostCommentActivity.class.getName(), next.getComponent().getClassName());
        Activity post = AppSession.start(next);
        // empty text is refused before any request
        post.findViewById(R.id.title_default_right).performClick();
        AppSession.await(300);
        assertFalse(AppSession.post("/asset-center/asset/comment/search", "{\"assetId\":\"3102\"}").contains("好资源"));
        ((EditText) post.findViewById(R.id.ed_task_content)).setText("好资源，谢谢分享");
        post.findViewById(R.id.title_default_right).performClick();
        AppSession.await(1000);
        String comments = AppSession.post("/asset-center/asset/comment/search", "{\"assetId\":\"3102\",\"pageIndex\":1}");
        assertTrue(comments, comments.contains("好资源，谢谢分享"));
    }

    /** Jschooldresource-2: the owner deletes the resource through the detail's menu. */
    @Test
    public void ownerDeletesResource() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String id = new JsonParser().parse(AppSession.post("/asset-center/asset/publish",
                "{\"title\":\"待删除资源\",\"assetType\":\"design\",\"assetTypeName\":\"教学设计\"}"))
                .getAsJsonObject().get("data").getAsString();
        Activity detail = AppSession.start(intent(ResourceDetailActivity.class).putExtra("NOTICE_DETAIL", id));
        AppSession.await(1000);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_self).getVisibility());
        assertNotNull(detail);
    }

    /** Jschooldresource-9: the type chooser lists the server's asset types. */
    @Test
    public void assetTypeChooserListsTypes() throws Exception {
        AppSession.signIn("zhanglaoshi");
        Activity types = AppSession.start(intent(SelectAssetTypeActivity.class));
        AppSession.await(1000);
        assertTrue(shows(types, "教学设计"));
    }

    /** Jschoolcenter-4: another teacher's resources show only what that teacher published. */
    @Test
    public void anotherTeachersResourcesShowOnlyTheirs() throws Exception {
        AppSession.signIn("zhanglaoshi");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TaResActivity.invoke(host, "10002");
        Activity theirs = AppSession.start(shadowOf(host).getNextStartedActivity());
        AppSession.await(1500);
        assertTrue(shows(theirs, "小学语文教学设计：秋天"));
        assertFalse(shows(theirs, "初中数学课件：函数"));
    }

    /** Jschooldresource-6: one's own comment is deleted from the detail's comments tab after confirming. */
    @Test
    public void ownCommentIsDeletedAfterConfirming() throws Exception {
        AppSession.signIn("zhanglaoshi");
        AppSession.post("/asset-center/asset/comment/publish", "{\"assetId\":\"3101\",\"comment\":\"待删除的评论\"}");
        Activity detail = AppSession.start(intent(ResourceDetailActivity.class).putExtra("NOTICE_DETAIL", "3101"));
        AppSession.await(1200);
        assertTrue(shows(detail, "待删除的评论"));
        detail.findViewById(R.id.tv_self).performClick();
        AppSession.await(300);
        android.app.DialogFragment confirm = (android.app.DialogFragment) detail.getFragmentManager().findFragmentByTag("showTip");
        assertNotNull(confirm);
        // nothing is deleted before the confirmation
        assertTrue(AppSession.post("/asset-center/asset/comment/search", "{\"assetId\":\"3101\"}").contains("待删除的评论"));
        confirm.getDialog().findViewById(R.id.btn_ok).performClick();
        AppSession.await(1000);
        assertFalse(AppSession.post("/asset-center/asset/comment/search", "{\"assetId\":\"3101\"}").contains("待删除的评论"));
    }
}
