package com.lanvonix.shangxueyuan.component;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.component.pdf.activity.PDFViewActivity;
import com.lanvonix.shangxueyuan.component.pdf.bean.PDFBean;
import com.lanvonix.shangxueyuan.component.select_cover.activity.ActiveSelectCoverActivity;
import com.lanvonix.shangxueyuan.component.select_cover.activity.CoopGroupSelectCoverActivity;
import com.lanvonix.shangxueyuan.component.select_cover.activity.MeetingSingleSelectCoverActivity;
import com.lanvonix.shangxueyuan.component.video.activity.FullVideoActivity;
import com.lanvonix.shangxueyuan.component.video.activity.PlaySetActivity;
import com.lanvonix.shangxueyuan.component.video.bean.VideoBean;
import com.lanvonix.shangxueyuan.component.video.bean.VideoConfigBean;
import com.lanvonix.shangxueyuan.component.scan_code.activity.ScanCodeActivity;
import com.lanvonix.shangxueyuan.component.material_library.activity.MaterialLibraryActivity;
import com.lanvonix.shangxueyuan.component.map.activity.CheckInLocationMapActivity;
import com.lanvonix.shangxueyuan.component.selectregion.activity.SelectRegionActivity;
import com.lanvonix.shangxueyuan.component.selectcompany.activity.SelectCompanyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.function.Consumer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScratchComponentSmokeTest {

    @Before
    public void in() throws Exception {
        AppSession.server();
        AppSession.signIn("zhanglaoshi");
    }

    private static Activity host;

    static <T extends Activity> T open(Consumer<Activity> invoke, Class<T> target) throws Exception {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        invoke.accept(host);
        Activity screen = AppSession.follow(host, target);
        System.out.println("OPENED " + screen);
        return target.cast(screen);
    }

    private void cover(Activity a) throws Exception {
        AppSession.await(1500);
        RecyclerView rv = a.findViewById(R.id.rv_cover);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        System.out.println("COVERS " + rv.getAdapter().getItemCount() + " children " + rv.getChildCount());
        rv.getChildAt(0).performClick();
        a.findViewById(R.id.tv_confirm).performClick();
        ShadowActivity s = shadowOf(a);
        System.out.println("RESULT " + s.getResultCode() + " " + (s.getResultIntent() == null ? null : s.getResultIntent().getExtras()));
    }

    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof android.widget.TextView) sb.append(((android.widget.TextView) v).getText()).append('|');
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) sb.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    @Test
    public void covers() throws Exception {
        cover(open(h -> ActiveSelectCoverActivity.invoke(h, 1), ActiveSelectCoverActivity.class));
        cover(open(h -> MeetingSingleSelectCoverActivity.invoke(h, 1), MeetingSingleSelectCoverActivity.class));
        Activity h2 = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        android.support.v4.app.Fragment f = new android.support.v4.app.Fragment();
        ((android.support.v4.app.FragmentActivity) h2).getSupportFragmentManager().beginTransaction().add(f, "x").commitNow();
        CoopGroupSelectCoverActivity.invoke(f, 1);
        Activity a = AppSession.follow(h2, CoopGroupSelectCoverActivity.class);
        cover(a);
    }

    @Test
    public void video() throws Exception {
        VideoBean v = new VideoBean();
        v.setContentUrl(AppSession.server() + "/static/a.mp4");
        v.setTitle("t");
        Activity a = open(h -> FullVideoActivity.invoke(h, v, true), FullVideoActivity.class);
        AppSession.await(500);
        a.findViewById(R.id.iv_play).performClick();
        AppSession.await(1000);
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (f instanceof com.lanvonix.shangxueyuan.component.video.fragment.MyVideoFragment) {
                com.lanvonix.shangxueyuan.component.video.fragment.MyVideoFragment vf = (com.lanvonix.shangxueyuan.component.video.fragment.MyVideoFragment) f;
                System.out.println("VIDEO playing " + vf.getPlayStatus() + " dur " + vf.getDuration() + " pos " + vf.getPosition() + " texts " + texts(vf.getView()));
            }
        }
        System.out.println("VIDEO rl_cover " + a.findViewById(R.id.rl_cover).getVisibility());
        ArrayList<VideoBean> list = new ArrayList<>();
        list.add(v);
        list.add(v);
        Activity b = open(h -> PlaySetActivity.invoke(h, list, new VideoConfigBean()), PlaySetActivity.class);
        AppSession.await(1000);
    }

    @Test
    public void pdf() throws Exception {
        PDFBean p = new PDFBean();
        p.setName("doc.pdf");
        p.setFileName("doc.pdf");
        p.setUrl(AppSession.server() + "/static/doc.pdf");
        Activity a = open(h -> PDFViewActivity.invoke(h, p), PDFViewActivity.class);
        AppSession.await(1500);
    }

    @Test
    public void scan() throws Exception {
        Activity a = open(h -> ScanCodeActivity.invoke(h), ScanCodeActivity.class);
        AppSession.await(500);
        java.lang.reflect.Method m = ScanCodeActivity.class.getDeclaredMethod("process", String.class);
        m.setAccessible(true);
        m.invoke(a, "https://h5.example/#/share/activity/123/detail?dtBrandId=demo&dtBrandName=x");
        AppSession.await(1500);
        Intent n;
        while ((n = shadowOf(a).getNextStartedActivity()) != null) System.out.println("SCAN -> " + n + " " + n.getExtras());
        while ((n = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) System.out.println("SCAN app -> " + n);
        System.out.println("SCAN finishing " + a.isFinishing());
        Activity s2 = open(h -> { com.lanvonix.shangxueyuan.component.scan_code.bean.ParmBean pb = new com.lanvonix.shangxueyuan.component.scan_code.bean.ParmBean(); pb.setFrom(4096); pb.setId(77); ScanCodeActivity.invoke(h, pb); }, ScanCodeActivity.class);
        System.out.println("SCAN param " + ((ScanCodeActivity) s2).getParam());
        m.invoke(s2, "https://h5.example/#/share/activity/123/detail?dtBrandId=demo&dtBrandName=x");
        AppSession.await(500);
        System.out.println("SCAN2 next " + shadowOf(s2).getNextStartedActivity() + " finishing " + s2.isFinishing());
        m.invoke(s2, "https://h5.example/x?qrcode=sign&segmentId=77&dtBrandId=demo&dtBrandName=x");
        AppSession.await(1500);
        System.out.println("SCAN3 next " + shadowOf(s2).getNextStartedActivity() + " finishing " + s2.isFinishing());
    }

    @Test
    public void material() throws Exception {
        AppSession.post("/material-center/publish", "{\"materialName\":\"m1.png\",\"materialType\":\"img\",\"materialUrl\":\"http://x/m1.png\"}");
        System.out.println("MATERIAL search " + AppSession.post("/material-center/search", "{\"materialStatus\":\"usable\",\"page\":1,\"pageIndex\":1,\"pageSize\":10}"));
        Activity a = open(h -> MaterialLibraryActivity.invoke(h), MaterialLibraryActivity.class);
        AppSession.await(2000);
        System.out.println("MATERIAL texts " + texts(a.getWindow().getDecorView()));
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (f instanceof com.lanvonix.shangxueyuan.component.material_library.fragment.MaterialLibraryFragment) {
                System.out.println("MATERIAL frag items " + ((com.lanvonix.shangxueyuan.component.material_library.fragment.MaterialLibraryFragment) f).getMaterialLibraryAdapter().getItemCount());
            }
        }
    }

    @Test
    public void materialSelect() throws Exception {
        AppSession.post("/material-center/publish", "{\"materialName\":\"m1.png\",\"materialType\":\"img\",\"materialUrl\":\"http://x/m1.png\"}");
        com.lanvonix.shangxueyuan.component.material_library.entity.MaterialConfigEntity cfg = new com.lanvonix.shangxueyuan.component.material_library.entity.MaterialConfigEntity();
        cfg.setMaxSelectSize(20);
        Activity a = open(h -> MaterialLibraryActivity.invokeForResult(5, h, com.lanvonix.shangxueyuan.component.material_library.util.MaterialTabListDataUtil.getImgTabList(null), cfg), MaterialLibraryActivity.class);
        AppSession.await(2000);
        RecyclerView rv = null;
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (f instanceof com.lanvonix.shangxueyuan.component.material_library.fragment.MaterialLibraryFragment && f.getView() != null) {
                rv = f.getView().findViewById(R.id.result);
                System.out.println("MSEL items " + rv.getAdapter().getItemCount());
                break;
            }
        }
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        System.out.println("MSEL children " + rv.getChildCount());
        for (int i = 0; i < rv.getChildCount(); i++) System.out.println("MSEL child " + rv.getChildAt(i) + " " + texts(rv.getChildAt(i)));
        rv.getChildAt(1).performClick();
        AppSession.await(300);
        System.out.println("MSEL btn " + ((android.widget.TextView) a.findViewById(R.id.btn_sure)).getText());
        a.findViewById(R.id.btn_sure).performClick();
        System.out.println("MSEL RESULT " + shadowOf(a).getResultCode() + " " + (shadowOf(a).getResultIntent() == null ? null : shadowOf(a).getResultIntent().getExtras()));
    }

    @Test
    public void map() throws Exception {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION);
        Activity a = open(h -> CheckInLocationMapActivity.invoke(h, null, 1), CheckInLocationMapActivity.class);
        AppSession.await(2000);
        RecyclerView rv = a.findViewById(R.id.rv_nearby_poi);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        System.out.println("MAP nearby " + rv.getAdapter().getItemCount() + " " + rv.getChildCount());
        if (rv.getChildCount() > 0) rv.getChildAt(0).performClick();
        a.findViewById(R.id.title_layout_right_txt).performClick();
        System.out.println("MAP RESULT " + shadowOf(a).getResultCode() + " " + (shadowOf(a).getResultIntent() == null ? null : shadowOf(a).getResultIntent().getExtras()) + " " + com.lanvonix.shangxueyuan.business.active.ActiveScreens.toast());
    }

    @Test
    public void region() throws Exception {
        Activity a = open(h -> SelectRegionActivity.invoke(h, new com.lanvonix.shangxueyuan.component.selectregion.bean.SelectRegionBean()), SelectRegionActivity.class);
        AppSession.await(1500);
        for (int id : new int[]{R.id.rv_province, R.id.rv_city, R.id.rv_county}) {
            RecyclerView rv = a.findViewById(id);
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 1920);
            System.out.println("REGION list " + rv.getAdapter().getItemCount() + " " + rv.getChildCount());
            rv.getChildAt(0).performClick();
            AppSession.await(1500);
        }
        System.out.println("REGION RESULT " + shadowOf(a).getResultCode() + " " + (shadowOf(a).getResultIntent() == null ? null : shadowOf(a).getResultIntent().getExtras()) + " finishing " + a.isFinishing());
    }

    @Test
    public void company() throws Exception {
        Activity a = open(h -> SelectCompanyActivity.invoke(h, new com.lanvonix.shangxueyuan.bean.WorkPlaceBean()), SelectCompanyActivity.class);
        AppSession.await(2000);
    }
}
