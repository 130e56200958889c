package scratch;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.business.meeting_3.Meeting3JobsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class DumpTest {
    public static void dump(View v, String ind, StringBuilder sb) {
        String name = "";
        try { name = v.getResources().getResourceEntryName(v.getId()); } catch (RuntimeException e) { }
        sb.append(ind).append(v.getClass().getSimpleName()).append(' ').append(name).append(' ')
          .append(v.getWidth()).append('x').append(v.getHeight()).append(" vis=").append(v.getVisibility());
        if (v instanceof TextView) sb.append(" '").append(((TextView) v).getText()).append("'");
        sb.append('\n');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ", sb);
    }

    @Test
    public void detail() throws Exception {
        AppSession.signIn("zhanglaoshi");
        java.lang.reflect.Method m = Meeting3JobsTest.class.getDeclaredMethod("createMeeting", String.class); m.setAccessible(true); String id = (String) m.invoke(null, "高中物理集体备课");
        Activity a = AppSession.start(new Intent(RuntimeEnvironment.getApplication(),
                Class.forName(System.getProperty("dump.cls", "com.lanvonix.shangxueyuan.business.meeting_3.activity.MeetingDetailActivity_v3"))).putExtra("id", id));
        AppSession.await(1500);
        StringBuilder sb = new StringBuilder();
        dump(a.getWindow().getDecorView(), "", sb);
        System.out.println("DUMP\n" + sb);
    }
}
