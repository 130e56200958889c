/*
 * Drives the sign-in screens under Robolectric against the server reached through ActiveScreens
 * and AppSession, and checks both what the screens show and what the server reports afterwards.
 * The static helpers build fixtures by posting straight to the save and join endpoints, and
 * SignInServerJobsTest reuses them. The session is global: AppSession.signIn switches the current
 * account, so the order of sign-ins in each helper decides whose view the next request gets. The
 * screen tests open an activity, tap views, and wait on fixed delays or polls. They then read the
 * outcome back through detail as the account that is signed in at that point.
 */
package com.lanvonix.shangxueyuan.business.active_signin;

import android.Manifest;
import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.LocalPosition;
import com.bigkoo.pickerview.view.TimePickerView;

import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.bean.IndicatorDO;
import com.lanvonix.shangxueyuan.business.active.ActiveScreens;
import com.lanvonix.shangxueyuan.business.active_common.report.ActiveSegmentReportActivity;
import com.lanvonix.shangxueyuan.business.active_signin.activity.ActiveSigninDetailInitiatorActivity;
import com.lanvonix.shangxueyuan.business.active_signin.activity.ActiveSigninDetailJoinedActivity;
import com.lanvonix.shangxueyuan.business.active_signin.activity.CheckInEditActivity;
import com.lanvonix.shangxueyuan.business.active_signin.bean.ActiveSignInDetailBean;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ActDetailBean;
import com.lanvonix.shangxueyuan.component.scan_code.activity.ScanCodeActivity;
import com.lanvonix.shangxueyuan.component.scan_code.util.CheckInCaptureManager;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs of the sign-in segments: create, organiser and member views, sign-in by location and by scan, the report. */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {

    /** A sign-in segment of a new activity of the signed-in teacher, saved as CheckInEditActivity sends it; answers its id. */
    static String signInSegment(String courseId, String title) throws Exception {
        // The window starts one hour before now and ends two hours after (3600_000 ms is 1 h,
        // 7200_000 ms is 2 h), so the sign-in is open while the test runs. Location sign-in is off
        // and no places are sent. The data field of the answer is read as the new segment id
        // string.
        long now = System.currentTimeMillis();
        return ActiveScreens.data("/course-center/segment/sign/in/save", "{\"courseId\":\"" + courseId + "\",\"title\":\"" + title
                + "\",\"description\":\"请按时签到\",\"startTime\":" + (now - 3600_000L) + ",\"endTime\":" + (now + 7200_000L)
                + ",\"locationSignSwitch\":false,\"segmentType\":\"sign-in\",\"locations\":[]}").get("data").getAsString();
    }

    /** The sign-in's detail as {@code user} sees it; leaves that user signed in. */
    static ActiveSignInDetailBean detailOf(String user, String segmentId) throws Exception {
        // The sign-in changes the session for every later request, so a caller that needs another
        // account afterwards must sign in again.
        AppSession.signIn(user);
        return detail(segmentId);
    }

    /**
     * The detail is fetched as whichever account is signed in, so per-user fields such as
     * isHasSigned reflect that account. The data element is mapped onto ActiveSignInDetailBean
     * with the shared HttpUtils Gson instance.
     */
    static ActiveSignInDetailBean detail(String segmentId) throws Exception {
        return HttpUtils.gson.fromJson(ActiveScreens.data("/course-center/segment/sign/in/detail",
                "{\"segmentId\":\"" + segmentId + "\"}").get("data"), ActiveSignInDetailBean.class);
    }

    /** A sign-in of zhanglaoshi's new activity that lilaoshi joined by its access code; lilaoshi is left signed in. */
    static String joinedSignIn(String title, String locations) throws Exception {
        // The organiser account must be signed in to create the activity and its segment, and the
        // access code is read before the session switches away.
        AppSession.signIn("zhanglaoshi");
        String courseId = ActiveScreens.createActivity(title + "的活动");
        String code = ActiveScreens.activity(courseId).get("accessCode").getAsString();
        long now = System.currentTimeMillis();
        // Location sign-in is switched on only when a places string is given. With null,
        // locationSignSwitch is false and the locations array is empty. Otherwise the string is
        // placed as-is inside the brackets, so it must be one or more JSON objects separated by
        // commas. The open time window is the same as in signInSegment.
        String segmentId = ActiveScreens.data("/course-center/segment/sign/in/save", "{\"courseId\":\"" + courseId + "\",\"title\":\"" + title
                + "\",\"description\":\"d\",\"startTime\":" + (now - 3600_000L) + ",\"endTime\":" + (now + 7200_000L)
                + ",\"locationSignSwitch\":" + (locations != null) + ",\"segmentType\":\"sign-in\",\"locations\":["
                + (locations == null ? "" : locations) + "]}").get("data").getAsString();
        // Joining by access code is what lets the member account sign in to the segment later, and
        // the session stays on the member when the helper returns.
        AppSession.signIn("lilaoshi");
        AppSession.post("/course-center/activity/join", "{\"accessCode\":\"" + code + "\"}");
        return segmentId;
    }

    /** Jactive_signin-1: a new sign-in (date, start and end picked) is saved as a sign-in segment and opens the organiser's view. */
    @Test
    public void organiserCreatesSignIn() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String courseId = ActiveScreens.createActivity("新建签到的活动");
        Calendar day = Calendar.getInstance();
        // The activity is moved to 08:00 tomorrow so it has not begun yet; the form then offers
        // that start, and only the end is picked.
        day.add(Calendar.DAY_OF_MONTH, 1);
        day.set(Calendar.HOUR_OF_DAY, 8);
        day.set(Calendar.MINUTE, 0);
        ActiveScreens.data("/course-center/activity/update", "{\"courseId\":\"" + courseId + "\",\"startTime\":" + day.getTimeInMillis() + "}");
        ActDetailBean.DataBean act = HttpUtils.gson.fromJson(ActiveScreens.activity(courseId), ActDetailBean.DataBean.class);
        CheckInEditActivity edit = ActiveScreens.open(a -> CheckInEditActivity.invokeToCreate(a, act), CheckInEditActivity.class);
        ((EditText) edit.findViewById(R.id.et_active_name)).setText("早上的签到");
        AppSession.tap(edit.findViewById(R.id.ll_active_end));
        TimePickerView picker = (TimePickerView) ActiveScreens.field(edit, "pvTime");
        // The end is set on the same day, one hour later at 09:00, which gives the one-hour span
        // asserted below.
        day.set(Calendar.HOUR_OF_DAY, 9);
        picker.setDate(day);
        // Confirming the picker writes the chosen end into the form, and tapping tv_create after
        // that submits it.
        AppSession.tap(picker.getDialogContainerLayout().findViewById(R.id.sure_btn));
        AppSession.tap(edit.findViewById(R.id.tv_create));
        ActiveSigninDetailInitiatorActivity view = (ActiveSigninDetailInitiatorActivity) AppSession.follow(edit, ActiveSigninDetailInitiatorActivity.class);
        // The saved segment is found as the first entry of the course's list, and its id is read
        // from there.
        String segmentId = ActiveScreens.data("/course-center/list/v2", "{\"courseId\":\"" + courseId + "\"}")
                .getAsJsonArray("data").get(0).getAsJsonObject().get("segmentId").getAsString();
        ActiveSignInDetailBean saved = detail(segmentId);
        assertEquals("早上的签到", saved.getTitle());
        assertEquals("sign-in", saved.getSegmentType());
        // An 08:00 start and a 09:00 end differ by 3_600_000 ms, so any other stored start or end
        // fails this check.
        assertEquals(3600_000L, saved.getEndTime() - saved.getStartTime());
        assertTrue(SignInFaultsTest.shows(view, "早上的签到").contains("早上的签到"));
    }

    /** Jactive_signin-1: for an activity already under way, the offered start time is kept and only the end is picked; the sign-in is saved. */
    @Test
    public void newSignInKeepsTheOfferedStart() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String courseId = ActiveScreens.createActivity("进行中的签到活动");
        // Moving the start to an hour ago puts the activity under way, so the form keeps its
        // offered start and only the end, two hours from now, is set.
        ActiveScreens.data("/course-center/activity/update", "{\"courseId\":\"" + courseId + "\",\"startTime\":" + (System.currentTimeMillis() - 3600_000L) + "}");
        ActDetailBean.DataBean act = HttpUtils.gson.fromJson(ActiveScreens.activity(courseId), ActDetailBean.DataBean.class);
        CheckInEditActivity edit = ActiveScreens.open(a -> CheckInEditActivity.invokeToCreate(a, act), CheckInEditActivity.class);
        ((EditText) edit.findViewById(R.id.et_active_name)).setText("当天的签到");
        AppSession.tap(edit.findViewById(R.id.ll_active_end));
        TimePickerView picker = (TimePickerView) ActiveScreens.field(edit, "pvTime");
        Calendar end = Calendar.getInstance();
        end.add(Calendar.HOUR_OF_DAY, 2);
        picker.setDate(end);
        AppSession.tap(picker.getDialogContainerLayout().findViewById(R.id.sure_btn));
        AppSession.tap(edit.findViewById(R.id.tv_create));
        assertTrue("organiser view not opened", AppSession.follow(edit, ActiveSigninDetailInitiatorActivity.class) instanceof ActiveSigninDetailInitiatorActivity);
        String segmentId = ActiveScreens.data("/course-center/list/v2", "{\"courseId\":\"" + courseId + "\"}")
                .getAsJsonArray("data").get(0).getAsJsonObject().get("segmentId").getAsString();
        assertEquals("当天的签到", detail(segmentId).getTitle());
    }

    /** Jactive_signin-3: a member within range of the sign-in place taps 定位签到 and is signed in. */
    @Test
    public void memberSignsInByLocation() throws Exception {
        // The coarse location permission is granted before the position is read. The sign-in place
        // is then put at that same position with a scope of 500, so the member is within range.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        LocalPosition here = LocalPosition.get();
        String segmentId = joinedSignIn("定位的签到", "{\"lat\":" + here.latitude + ",\"lng\":" + here.longitude
                + ",\"locationName\":\"报告厅\",\"locationScope\":500}");
        ActiveSigninDetailJoinedActivity screen = ActiveScreens.open(a -> ActiveSigninDetailJoinedActivity.invoke(a, segmentId),
                ActiveSigninDetailJoinedActivity.class);
        TextView bottom = screen.findViewById(R.id.tv_bottom);
        // The bottom button reads 定位签到 only once the screen has its position and its detail. This
        // loop polls up to 10 times, 300 ms apart, about 3 s in all, before the assertion.
        for (int i = 0; i < 10 && !"定位签到".contentEquals(bottom.getText()); i++) {
            AppSession.await(300);
        }
        assertEquals("定位签到", bottom.getText().toString());
        AppSession.tap(bottom);
        String shown = SignInFaultsTest.shows(screen, "签到成功");
        assertTrue(shown, shown.contains("签到成功"));
        // The detail is read while the member is still signed in, so isHasSigned reports that
        // member's state.
        assertTrue(detail(segmentId).isHasSigned());
        assertTrue(SignInFaultsTest.shows(screen, "定位签到"), ((TextView) screen.findViewById(R.id.tv_sign_type)).getText().toString().contains("定位签到"));
    }

    /** Jactive_signin-4: scanning the organiser's sign-in code from the home scanner signs a member in and opens their view. */
    @Test
    public void scanningTheSignInCodeSignsIn() throws Exception {
        String segmentId = joinedSignIn("扫码的签到", null);
        // The sign-in URL is read as the member; it is what the organiser's code carries, and it
        // is handed to the scanner's callback in place of a camera frame.
        String url = detail(segmentId).getSignInUrl();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The camera permission is granted before the scanner opens. The scan result is then
        // injected by calling the codeCallBack field, read by reflection, with the URL.
        ScanCodeActivity scan = ActiveScreens.open(ScanCodeActivity::invoke, ScanCodeActivity.class);
        ((CheckInCaptureManager.CodeCallBack) ActiveScreens.field(scan, "codeCallBack")).callBack(url);
        Activity next = AppSession.follow(scan, ActiveSigninDetailJoinedActivity.class);
        assertTrue(String.valueOf(next), next instanceof ActiveSigninDetailJoinedActivity);
        assertTrue(detail(segmentId).isHasSigned());
    }

    /** Jscan_code-1: the scanner's 相册 reads the sign-in code from a picture the member picks, and signs in. */
    @Test
    public void albumPictureOfTheSignInCodeSignsIn() throws Exception {
        String segmentId = joinedSignIn("相册扫码的签到", null);
        String url = detail(segmentId).getSignInUrl();
        // the picture in the member's album: the organiser's code, black on white
        com.google.zxing.common.BitMatrix code = new com.google.zxing.qrcode.QRCodeWriter()
                .encode(url, com.google.zxing.BarcodeFormat.QR_CODE, 400, 400);
        // The URL is encoded as a 400 by 400 QR matrix and painted pixel by pixel: a set module
        // becomes black (0) and an unset one white (0xFFFFFF).
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(400, 400, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 400; x++) {
            for (int y = 0; y < 400; y++) {
                image.setRGB(x, y, code.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        // The PNG is written to the app's cache directory, and its file URI is returned below as
        // the picked picture.
        java.io.File picture = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "sign_code.png");
        javax.imageio.ImageIO.write(image, "png", picture);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScanCodeActivity scan = ActiveScreens.open(ScanCodeActivity::invoke, ScanCodeActivity.class);
        // Tapping tv_right, the 相册 action, starts a picker activity. That activity is captured on
        // the next line so a result can be delivered to it.
        AppSession.tap(scan.findViewById(R.id.tv_right));
        android.content.Intent pick = shadowOf(scan).getNextStartedActivity();
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new android.content.Intent().setData(android.net.Uri.fromFile(picture)));
        Activity next = AppSession.follow(scan, ActiveSigninDetailJoinedActivity.class);
        assertTrue(String.valueOf(next), next instanceof ActiveSigninDetailJoinedActivity);
        assertTrue(detail(segmentId).isHasSigned());
    }

    /** Jactive_common-1: the organiser's 已签到 opens the report; its 已签到人 tab lists the signed member, 未签到人 does not. */
    @Test
    public void signInReportSplitsSignedMembers() throws Exception {
        String segmentId = joinedSignIn("看报告的签到", null);
        // The member signs in through the sign endpoint directly. The session then moves to the
        // organiser account to open the organiser view.
        AppSession.post("/course-center/segment/sign/in/sign", "{\"segmentId\":\"" + segmentId + "\"}");
        AppSession.signIn("zhanglaoshi");
        ActiveSigninDetailInitiatorActivity view = ActiveScreens.open(a -> ActiveSigninDetailInitiatorActivity.invoke(a,
                Long.parseLong(segmentId)), ActiveSigninDetailInitiatorActivity.class);
        // A fixed 800 ms wait gives the detail time to load before the counter is read.
        AppSession.await(800);
        // One account is still unsigned after the member signs in, and the report's not-signed tab
        // checked below shows the organiser there.
        assertEquals("1", ((TextView) view.findViewById(R.id.tv_unsignin_num)).getText().toString());
        AppSession.tap(view.findViewById(R.id.ll_signined));
        Activity report = AppSession.follow(view, ActiveSegmentReportActivity.class);
        assertTrue(String.valueOf(report), report instanceof ActiveSegmentReportActivity);
        // mFragments is read by reflection; index 0 is taken as the 已签到人 tab and index 1 as the
        // 未签到人 tab.
        List<?> tabs = (List<?>) ActiveScreens.field(report, "mFragments");
        String signed = SignInFaultsTest.shows(report, "李老师");
        // The report's text must carry both tab titles before the tabs' own views are read.
        assertTrue(signed, signed.contains("已签到人") && signed.contains("未签到人"));
        signed = ActiveScreens.texts(((IndicatorDO<?>) tabs.get(0)).getFragment().getView());
        String notSigned = ActiveScreens.texts(((IndicatorDO<?>) tabs.get(1)).getFragment().getView());
        assertTrue(signed, signed.contains("李老师"));
        assertTrue(notSigned, notSigned.contains("张老师") && !notSigned.contains("李老师"));
    }

    /** Jactive_signin-2: the organiser's view shows the sign-in's title and description from the server. */
    @Test
    public void organiserSeesSignInDetail() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String courseId = ActiveScreens.createActivity("签到活动二");
        // The organiser view takes the segment id as a long, so the string id from signInSegment
        // is parsed.
        long segmentId = Long.parseLong(signInSegment(courseId, "组织者看的签到"));
        ActiveSigninDetailInitiatorActivity screen = ActiveScreens.open(a -> ActiveSigninDetailInitiatorActivity.invoke(a, segmentId),
                ActiveSigninDetailInitiatorActivity.class);
        // A fixed one-second wait gives the detail time to load before the screen's texts are
        // collected.
        AppSession.await(1000);
        assertTrue(ActiveScreens.texts(screen), ActiveScreens.texts(screen).contains("组织者看的签到"));
    }

    /** Jactive_signin-3: a member's view shows the sign-in from the server. */
    @Test
    public void memberSeesSignInDetail() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String courseId = ActiveScreens.createActivity("签到活动三");
        String segmentId = signInSegment(courseId, "成员看的签到");
        // The session switches to the member before the member view opens, so the detail is
        // requested as that account.
        AppSession.signIn("lilaoshi");
        ActiveSigninDetailJoinedActivity screen = ActiveScreens.open(a -> ActiveSigninDetailJoinedActivity.invoke(a, segmentId),
                ActiveSigninDetailJoinedActivity.class);
        AppSession.await(1000);
        assertTrue(ActiveScreens.texts(screen), ActiveScreens.texts(screen).contains("成员看的签到"));
    }

}
