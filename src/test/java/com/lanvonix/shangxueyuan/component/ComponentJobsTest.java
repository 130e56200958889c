/*
 * Robolectric tests of screens shared across the app. They cover the region pickers'
 * column-by-column choice and the SelectRegionBean they return, the material library list
 * (including after recreation), the web screen's title taken from the page, and the scanner's
 * answers to scanned codes. Each test drives views found by text or id. It then reads the outcome
 * from Robolectric shadows: a finished activity's result code and result intent, the latest
 * dialog, or whether the activity is finishing. Most tests sign in first so that the screens load
 * from the test server.
 */
package com.lanvonix.shangxueyuan.component;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.active.ActiveScreens;
import com.lanvonix.shangxueyuan.business.cooperation_v2.activity.CoopGroupSelectRegionActivity;
import com.lanvonix.shangxueyuan.business.meeting_3.Screens;
import com.lanvonix.shangxueyuan.component.material_library.activity.MaterialLibraryActivity;
import com.lanvonix.shangxueyuan.component.scan_code.activity.ScanCodeActivity;
import com.lanvonix.shangxueyuan.component.scan_code.util.CheckInCaptureManager;
import com.lanvonix.shangxueyuan.component.selectregion.activity.SelectRegionActivity;
import com.lanvonix.shangxueyuan.component.selectregion.bean.SelectRegionBean;
import com.lanvonix.shangxueyuan.customerviews.webview.WebViewActivity;
import com.lanvonix.shangxueyuan.util.BrandUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared pickers: the region picker (Jselectregion-1), my material library (Jmaterial_library-1), and the H5 page (Jwebview-1). */
@RunWith(RobolectricTestRunner.class)
public class ComponentJobsTest {

    @Test
    public void regionPickerGoesProvinceCityDistrictAndReturnsTheDistrict() throws Exception {
        AppSession.signIn("zhanglaoshi");
        Activity picker = AppSession.start(new Intent(RuntimeEnvironment.getApplication(), SelectRegionActivity.class));
        AppSession.await(800);
        // A province tap only moves the picker on to its next column, which the not-finishing
        // check right after confirms.
        AppSession.clickUp(Screens.findText(picker.getWindow().getDecorView(), "北京市"));
        AppSession.await(800);
        assertFalse(picker.isFinishing());
        // The city column lists Beijing's city; the district level is the default select level.
        View cities = picker.findViewById(com.lanvonix.shangxueyuan.R.id.rv_city);
        // The city is searched for inside the city column only. The same name also appears in the
        // province column, and a search of the whole window could hit that row instead.
        AppSession.clickUp(Screens.findText(cities, "北京市"));
        AppSession.await(800);
        View counties = picker.findViewById(com.lanvonix.shangxueyuan.R.id.rv_county);
        // The district column must list the capital's districts before one of them is chosen.
        // Choosing a district is what finishes the picker with RESULT_OK.
        assertTrue(Screens.texts(counties), Screens.texts(counties).contains("东城区"));
        AppSession.clickUp(Screens.findText(counties, "海淀区"));
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        SelectRegionBean picked = (SelectRegionBean) shadowOf(picker).getResultIntent()
                .getSerializableExtra(SelectRegionActivity.SELECT_REGION_KEY);
        // Both the district and province ids are read from the one returned bean. They are
        // compared through String.valueOf, so the check holds whatever numeric type the id field
        // uses.
        assertEquals("110108", String.valueOf(picked.getCountyData().id));
        assertEquals("110000", String.valueOf(picked.getProvinceData().id));
    }

    @Test
    public void materialLibraryListsMyUsableMaterials() throws Exception {
        AppSession.signIn("zhanglaoshi");
        // The material is published before the screen starts, so the first load has to include it
        // alongside the all-materials filter label.
        AppSession.post("/material-center/publish", "{\"materialFullName\":\"教案第三单元.docx\",\"materialType\":\"document\"}");
        Activity library = AppSession.start(new Intent(RuntimeEnvironment.getApplication(), MaterialLibraryActivity.class));
        AppSession.await(1200);
        String shown = Screens.texts(library);
        assertTrue(shown, shown.contains("全部"));
        assertTrue(shown, shown.contains("教案第三单元.docx"));
        // The back area must finish the library; no result is checked here.
        AppSession.tap(library.findViewById(R.id.rl_back));
        assertTrue(library.isFinishing());
    }

    /** Jmaterial_library-1: the screen turns while the library is open; the rebuilt screen lists the materials again. */
    @Test
    public void materialLibraryListsMaterialsAgainAfterTheScreenTurns() throws Exception {
        AppSession.signIn("zhanglaoshi");
        AppSession.post("/material-center/publish", "{\"materialFullName\":\"教案第四单元.docx\",\"materialType\":\"document\"}");
        // A controller is used because recreate() tears the activity down and builds it again, as
        // a configuration change does. controller.get() then returns the new instance rather than
        // the one first loaded, so the materials must have been loaded a second time.
        ActivityController<MaterialLibraryActivity> controller = Robolectric.buildActivity(MaterialLibraryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MaterialLibraryActivity.class)).setup();
        AppSession.await(1200);
        controller.recreate();
        AppSession.await(1200);
        String shown = Screens.texts(controller.get());
        assertTrue(shown, shown.contains("教案第四单元.docx"));
    }

    /** Jwebview-1: a page opened without a title (banner, push, bridge jump) shows the page's own title. */
    @Test
    public void pageOpenedWithoutATitleShowsThePagesTitle() throws Exception {
        String base = AppSession.server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        // Only a URL extra is given, with no title. Whatever the title bar shows must therefore
        // come from the chrome client's onReceivedTitle callback, which is called by hand next.
        intent.putExtra(WebViewActivity.URL, base + "/static/agreement.html");
        Activity web = AppSession.start(intent);
        WebView page = AppSession.find(web.getWindow().getDecorView(), WebView.class);
        // the page has loaded and the engine reports its title
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "用户协议");
        // After the callback, the title bar must be visible and must hold exactly the reported
        // title.
        assertEquals(View.VISIBLE, web.findViewById(R.id.lL_title).getVisibility());
        assertEquals("用户协议", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        AppSession.tap(web.findViewById(R.id.iv_back));
        assertTrue(web.isFinishing());
    }

    /** Jcooperation_v2-3: after a city of one province, picking a whole other province returns that province alone. */
    @Test
    public void groupRegionPickerReturnsAnotherWholeProvinceWithoutTheOldCity() throws Exception {
        AppSession.signIn("zhanglaoshi");
        // A bare Activity is built as the launching host so that invoke has a real context to
        // start from. The number passed to invoke is taken as it stands.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CoopGroupSelectRegionActivity.invoke(host, 7);
        Activity picker = AppSession.follow(host, CoopGroupSelectRegionActivity.class);
        AppSession.await(800);
        AppSession.clickUp(Screens.findText(picker.findViewById(R.id.rv_province), "北京市"));
        AppSession.await(800);
        AppSession.clickUp(Screens.findText(picker.findViewById(R.id.rv_city), "北京市"));
        AppSession.await(800);
        // Tapping the province header after a city was chosen goes back to the province column,
        // where a second province is picked.
        AppSession.tap(picker.findViewById(R.id.tv_province));
        AppSession.clickUp(Screens.findText(picker.findViewById(R.id.rv_province), "上海市"));
        AppSession.await(800);
        TextView area = picker.findViewById(R.id.tv_area);
        // With no city chosen in the new province, the area label offers the whole province.
        // Tapping it must return a bean with that province and a null city, so the city from the
        // first province is not carried over.
        assertEquals("全上海市", area.getText().toString());
        AppSession.tap(area);
        assertTrue(picker.isFinishing());
        SelectRegionBean picked = (SelectRegionBean) shadowOf(picker).getResultIntent()
                .getSerializableExtra(SelectRegionActivity.SELECT_REGION_KEY);
        assertEquals("上海市", picked.getProvinceData().name);
        assertNull(picked.getCityData());
    }

    /** Jscan_code-1: a scanned text code holding a percent sign is answered as a code the app does not read. */
    @Test
    public void scannedTextWithAPercentSignIsAnsweredNotCrashed() throws Exception {
        AppSession.signIn("zhanglaoshi");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // Camera permission is granted first so that the scanner opens. Its codeCallBack field is
        // then fetched by name through ActiveScreens.field and called directly with the text, so
        // no camera frame is needed.
        ScanCodeActivity scan = ActiveScreens.open(ScanCodeActivity::invoke, ScanCodeActivity.class);
        ((CheckInCaptureManager.CodeCallBack) ActiveScreens.field(scan, "codeCallBack")).callBack("全场满100%可用");
        AppSession.await(300);
        // The outcome is read from the latest dialog's text, which must carry the unsupported-code
        // message.
        String shown = ActiveScreens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains("不支持识别非认证二维码"));
    }

    /** Jscan_code-1: a brief-report code of the current brand without a course number closes the scanner. */
    @Test
    public void briefReportCodeWithoutACourseNumberClosesTheScanner() throws Exception {
        AppSession.signIn("zhanglaoshi");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        ScanCodeActivity scan = ActiveScreens.open(ScanCodeActivity::invoke, ScanCodeActivity.class);
        // The code is built from the test server's base, the current brand's key and the current
        // brand's name, so it matches the signed-in brand. It has no course number parameter, and
        // the scanner must finish on it.
        String code = AppSession.server() + "/h5/#/share/briefReport/draft/detail?dtBrandId="
                + BrandUtils.getCurrentBrandKey() + "&dtBrandName=" + BrandUtils.getCurrentBrandName();
        ((CheckInCaptureManager.CodeCallBack) ActiveScreens.field(scan, "codeCallBack")).callBack(code);
        AppSession.await(300);
        assertTrue(scan.isFinishing());
    }
}
