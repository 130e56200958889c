/*
 * Checks, under Robolectric, how community screens show server data: a moment's linked resource
 * appears as a card that opens the resource, and follow buttons are hidden for the signed-in
 * teacher's own moment and own member row. Each test first puts data on the server through
 * AppSession's HTTP calls as a signed-in teacher. It then starts screens, waits on the main looper
 * for the data to appear and searches the view trees for text. Screens are laid out as a phone
 * would lay them out, so that lists build their rows.
 */
package com.lanvonix.shangxueyuan;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.activity.CooperationHomePageActivity;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.activity.PersonalHomePageActivity;
import com.lanvonix.shangxueyuan.business.researchcircle.activity.ResearchCircleDetailActivity;
import com.lanvonix.shangxueyuan.business.schooldresource.activity.ResourceDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Community jobs as the server answers them: a moment's linked resource, and one's own follow buttons. */
@RunWith(RobolectricTestRunner.class)
public class CircleAnswersJobsTest {

    /** Jresearchcircle-2 and -7: a moment posted with a linked resource shows its reference card, which opens the resource. */
    @Test
    public void linkedResourceShowsAReferenceCardThatOpensIt() throws Exception {
        // signIn must come first: its requests start this test's server and store the token that
        // later posts send.
        AppSession.signIn("zhanglaoshi");
        // as PostCircleActivity sends a resource picked for the moment
        String posted = AppSession.post("/moment-center/moment/v2", "{\"note\":\"推荐一份教学设计\",\"contentType\":1,\"scope\":\"all-public\","
                + "\"momentLinks\":[{\"linkId\":\"3101\",\"linkType\":\"share-asset\",\"title\":\"小学语文教学设计：秋天\","
                + "\"assetSharedExt\":{\"sourceId\":\"3101\",\"sourceName\":\"小学语文教学设计：秋天\",\"assertType\":\"教学设计\","
                + "\"userName\":\"张老师\",\"school\":\"徐汇中学\",\"stageCodes\":[1202],\"subjectCodes\":[1001]}}]}");
        Activity home = openOwnPage("推荐一份教学设计");
        View row = rowOf(home, "推荐一份教学设计");
        TextView card = AppSession.findText(row.findViewById(R.id.ly_reference), "小学语文教学设计：秋天");
        assertNotNull(card);
        // The card's grandparent is the container that also holds the type label; trim drops only
        // the outer whitespace, so the three inner spaces must match exactly.
        assertEquals("教学设计   语文", ((TextView) ((View) card.getParent().getParent()).findViewById(R.id.tv_assetTypeName))
                .getText().toString().trim());
        // clickUp climbs from the title text to the nearest ancestor with a click listener, which
        // is what a user's tap would reach.
        AppSession.clickUp(card);
        AppSession.await(600);
        // The shadow records the started intent without starting it, so the target class and its
        // NOTICE_DETAIL extra can be checked directly.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ResourceDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3101", next.getStringExtra("NOTICE_DETAIL"));

        // The moment id comes from the answer to the first post, under data.momentId, so the
        // detail screen opens this moment.
        String momentId = new JsonParser().parse(posted).getAsJsonObject().getAsJsonObject("data").get("momentId").getAsString();
        Activity detail = AppSession.start(new Intent(RuntimeEnvironment.getApplication(), ResearchCircleDetailActivity.class)
                .putExtra("momentId", momentId));
        AppSession.clickUp(AppSession.waitFor(detail, "小学语文教学设计：秋天"));
        AppSession.await(600);
        assertEquals(ResourceDetailActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    /** Jresearchcircle-2 and Juserlist-1: one's own moment and one's own row of a group's members offer no 关注; others' do. */
    @Test
    public void ownMomentAndOwnMemberRowOfferNoFollow() throws Exception {
        // The group is created by the other teacher, so the signed-in teacher joins it as a member
        // and both names appear in the member list.
        AppSession.signIn("lilaoshi");
        String groupId = new JsonParser().parse(AppSession.post("/user-hub/coopGroup/create/v2", "{\"groupName\":\"关注按钮协作组\"}"))
                .getAsJsonObject().getAsJsonObject("data").get("groupId").getAsString();
        AppSession.signIn("zhanglaoshi");
        AppSession.post("/user-hub/coopGroup/join", "{\"groupId\":\"" + groupId + "\"}");
        AppSession.post("/moment-center/moment/v2", "{\"note\":\"我自己的动态\",\"contentType\":1,\"scope\":\"all-public\"}");
        Activity home = openOwnPage("我自己的动态");
        View follow = rowOf(home, "我自己的动态").findViewById(R.id.tv_followState);
        // When the button is hidden this asserts null; when it is shown, the assertion fails and
        // reports the button's text.
        assertNull(follow.isShown() ? ((TextView) follow).getText().toString() : null);

        // A plain activity is only a context for the group page's static invoke; follow then
        // starts the intent it records.
        Activity group = Robolectric.buildActivity(Activity.class).setup().get();
        CooperationHomePageActivity.invoke(group, groupId, null, false);
        Activity page = AppSession.follow(group, CooperationHomePageActivity.class);
        assertNotNull(AppSession.waitFor(page, "关注按钮协作组"));
        AppSession.await(600);
        AppSession.tap(page.findViewById(R.id.tv_memberNum));
        // Tapping the member count only records an intent, so the member list is started here by
        // hand.
        Activity members = AppSession.start(shadowOf(page).getNextStartedActivity());
        assertNotNull(AppSession.waitFor(members, "李老师"));
        AppSession.await(300);
        assertNull(visibleButton(memberRow(members, "张老师")));
        assertEquals("关注", visibleButton(memberRow(members, "李老师")).getText().toString());
    }

    /** One's own home page once its moments list shows {@code note}, laid out as on a phone. */
    private static Activity openOwnPage(String note) throws Exception {
        Activity home = AppSession.start(new Intent(RuntimeEnvironment.getApplication(), PersonalHomePageActivity.class));
        assertNotNull(AppSession.waitFor(home, note));
        View root = home.getWindow().getDecorView();
        // At this size the list builds its rows, and the views get a non-zero size so that tap's
        // checks pass.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2560, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 2560);
        return home;
    }

    /** The moment row whose note shows {@code note}. */
    private static View rowOf(Activity home, String note) {
        View row = AppSession.findText(home.getWindow().getDecorView(), note);
        assertNotNull(note, row);
        // Climbs from the note's text to the first ancestor that contains a follow label, which is
        // taken as the moment's row.
        while (row.findViewById(R.id.tv_followState) == null) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** The row of the member list that names {@code name}. */
    private static View memberRow(Activity screen, String name) {
        View row = AppSession.findText(screen.findViewById(R.id.list_view), name);
        assertNotNull(name, row);
        // Stops at the list's direct child, so the search for a button stays within this one
        // member's row.
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    private static AppCompatButton visibleButton(View root) {
        // Only the view's own visibility is checked, not whether its parents are shown.
        if (root instanceof AppCompatButton && root.getVisibility() == View.VISIBLE) {
            return (AppCompatButton) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            AppCompatButton b = visibleButton(((ViewGroup) root).getChildAt(i));
            if (b != null) {
                return b;
            }
        }
        return null;
    }
}
