package com.lanvonix.shangxueyuan;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.lanvonix.shangxueyuan.business.login.activity.LoginActivity;
import com.lanvonix.shangxueyuan.business.login.activity.SelectBrandActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The program's start under Robolectric, run by the README's start command
 * ({@code mvn -B test -Dtest=StartProgram}; not a test of its own): starts the API replacement on loopback,
 * points the app's server setting at it, starts the launcher activity through the manifest's launcher
 * intent, follows the start flow, prints the activity it lands on and saves a PNG of its screen
 * (target/start-screen.png, or -Dstart.png). With -Dstart.user and -Dstart.password it logs in through
 * LoginActivity's fields and button, and picks the first brand on a first login.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    @Test
    public void run() throws Exception {
        System.out.println("API server replacement at " + AppSession.server());
        Activity screen = AppSession.follow(AppSession.launch(), null);
        String user = System.getProperty("start.user");
        if (user != null && screen instanceof LoginActivity) {
            screen = AppSession.login(screen, user, System.getProperty("start.password", ""), null);
        }
        if (screen instanceof SelectBrandActivity) {
            screen = AppSession.pickFirstBrand(screen, null);
        }
        System.out.println("Landed on " + screen.getClass().getName());
        File png = new File(System.getProperty("start.png", "target/start-screen.png"));
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        png.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + png.getAbsolutePath());
    }
}
