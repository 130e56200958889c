/*
 * Tests Home's hot resources and the brand picker, BrandChangeActivity, under Robolectric against
 * the seeded test server. The picker tests open it through BrandChangeActivity.invoke from a
 * throwaway host activity, giving it one brand whose API domain has a unique path, and then tap
 * that row. The picker finishing with ACTION_RESPONSE_CHANGE shows the profile check went through.
 * One test instead writes a copy of the seed with a second brand, signs in against it, and hands
 * the picker's result back to MainActivity to see its title change.
 */
package com.lanvonix.shangxueyuan.business.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.home.brand.BrandChangeActivity;
import com.lanvonix.shangxueyuan.business.homepage.MainActivity;
import com.lanvonix.shangxueyuan.data.source.remote.RemoteDataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home's hot resources from the seeded library, and the brand switch's profile check. */
@RunWith(RobolectricTestRunner.class)
public class HomeSeedJobsTest {

    /** Jhome-1: the hot-resource card lists the library's assets. */
    @Test
    public void homeHotResourcesListTheLibrarysAssets() throws Exception {
        // Signs in and starts Home with no extra seeding, so the text waited for must come from
        // the stock seed's library.
        AppSession.signIn("zhanglaoshi");
        Activity main = AppSession.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // A non-null result from waitFor means the seeded asset's title appeared in MainActivity's
        // views.
        assertNotNull(AppSession.waitFor(main, "初中数学课件：函数"));
    }

    /** Jhome-4: a teacher with a profile in the brand switches to it and returns to the caller. */
    @Test
    public void brandSwitchReturnsForATeacherWithABrandProfile() throws Exception {
        AppSession.signIn("zhanglaoshi");
        // System.nanoTime makes the path differ on every call, so no brand domain from an earlier
        // test or run is reused.
        Activity picker = openPicker("/other" + System.nanoTime() + "/");
        ((ListView) picker.findViewById(R.id.brand_list)).performItemClick(null, 0, 0);
        AppSession.await(800);
        // After 800 ms the profile check must have answered and the picker must be finishing with
        // the change result code.
        assertTrue(picker.isFinishing());
        assertEquals(BrandChangeActivity.ACTION_RESPONSE_CHANGE, shadowOf(picker).getResultCode());
    }

    /** Jhome-4: when the profile check can't reach the server the brand stays, and tapping it again switches. */
    @Test
    public void brandSwitchThatFailedCanBeTakenAgain() throws Exception {
        AppSession.signIn("zhanglaoshi");
        Activity picker = openPicker("/other" + System.nanoTime() + "/");
        // The current server property is saved so it can be restored after the failing tap.
        String server = System.getProperty("lanvonix.server");
        // Points the app at port 1 on the local host so the profile check fails to connect. The
        // service is rebuilt after each property change so the next request uses the new address.
        System.setProperty("lanvonix.server", "http://127.0.0.1:1/");
        RemoteDataSource.getInstance().refreshService();
        ((ListView) picker.findViewById(R.id.brand_list)).performItemClick(null, 0, 0);
        AppSession.await(800);
        // The real server is restored before the second tap. That tap on the same row must then
        // produce the change result.
        System.setProperty("lanvonix.server", server);
        RemoteDataSource.getInstance().refreshService();
        ((ListView) picker.findViewById(R.id.brand_list)).performItemClick(null, 0, 0);
        AppSession.await(800);
        assertEquals(BrandChangeActivity.ACTION_RESPONSE_CHANGE, shadowOf(picker).getResultCode());
    }

    /** Jhome-4: the Home title's brand name opens the switch; after it the title names the new project. */
    @Test
    public void homeTitleNamesTheProjectSwitchedTo() throws Exception {
        // a store with a second project beside the seed's
        com.google.gson.JsonObject seed = new com.google.gson.JsonParser().parse(new String(java.nio.file.Files.readAllBytes(
                java.nio.file.Paths.get("stubs/seed.json")), "UTF-8")).getAsJsonObject();
        // Takes the seed file's brand collection, deep-copies the first brand, and renames the
        // copy to id 2 and brand second. The copy gets its own publishBrand name and API domain,
        // so the store holds two projects.
        com.google.gson.JsonArray brands = seed.getAsJsonObject("collections").getAsJsonArray("brand");
        com.google.gson.JsonObject second = brands.get(0).getAsJsonObject().deepCopy();
        second.addProperty("id", "2");
        second.addProperty("brand", "second");
        com.google.gson.JsonObject vo = second.getAsJsonObject("publishBrand");
        vo.addProperty("brand", "second");
        vo.addProperty("brandName", "第二项目");
        vo.addProperty("apiDomain", "${BASE}/second/");
        brands.add(second);
        java.io.File file = java.io.File.createTempFile("seed", ".json");
        java.nio.file.Files.write(file.toPath(), seed.toString().getBytes("UTF-8"));
        // The seed override is set only around signIn and cleared in finally, so later tests see
        // no override even when signIn throws.
        System.setProperty(apiserver.ApiServer.SEED_PROPERTY, file.getPath());
        try {
            AppSession.signIn("zhanglaoshi");
        } finally {
            System.clearProperty(apiserver.ApiServer.SEED_PROPERTY);
        }
        Activity main = AppSession.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Polls at most 20 times, 300 ms apart (6 s in all), until MainActivity's brand list holds
        // both brands, so the picker opened next has two rows.
        for (int i = 0; i < 20 && (((MainActivity) main).getBrandListData() == null
                || ((MainActivity) main).getBrandListData().size() < 2); i++) {
            AppSession.await(300);
        }
        // Home is added when the brand answers, which may come after the list
        AppSession.tap(AppSession.waitFor(main, "示范品牌"));
        // The intent is kept because receiveResult needs the same request intent to route the
        // picker's result back to MainActivity.
        Intent pick = shadowOf(main).getNextStartedActivity();
        Activity picker = AppSession.start(pick);
        ((ListView) picker.findViewById(R.id.brand_list)).performItemClick(null, 1, 1);
        AppSession.await(800);
        assertTrue(picker.isFinishing());
        // The picker's result code and data are handed to MainActivity here through its shadow,
        // standing in for the result delivery that follows a finished activity.
        shadowOf(main).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertNotNull(AppSession.waitFor(main, "第二项目"));
    }

    /** BrandChangeActivity listing the brand under another API domain (requests still go to the server). */
    private static Activity openPicker(String path) throws Exception {
        // The domain is the test server's address with only the path changed.
        String domain = AppSession.server() + path;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The brand list is passed as a JSON array string holding a single entry.
        BrandChangeActivity.invoke(host, "[{\"brand\":\"demo\",\"brandName\":\"示范品牌\",\"apiDomain\":\"" + domain + "\"}]");
        // invoke starts the picker from the host. The host's shadow yields that intent, which
        // AppSession.start then launches.
        return AppSession.start(shadowOf(host).getNextStartedActivity());
    }

    /**
     * Depth-first search that returns the first TextView, in child order, whose text contains the
     * string. A view is tested before its children, and null comes back when nothing matches or
     * when view is null.
     */
    static TextView findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        // For a view that is not a ViewGroup, the instanceof test in the loop condition ends the
        // loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
