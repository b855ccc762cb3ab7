package com.zalrezo.nndj;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.zalrezo.nndj.tools.common.Utils;
import com.zalrezo.nndj.ui.activity.gui.GuiActivity;
import com.zalrezo.nndj.ui.activity.login.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start (build/start.sh): the phone that runs the app. It starts the launcher GuiActivity with the
 * real BaseApplication, lets the splash route, and shows the screen reached: its name and visible texts on
 * stdout, a PNG in target/screen.png. With -Dnndj.phone/-Dnndj.password it first logs in on the login
 * screen as a user would, so the start that follows finds a saved token. Not a test (run by name only).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {

    @Test
    public void start() throws Exception {
        TestSupport.server();
        TestSupport.grantPermissions();
        String phone = System.getProperty("nndj.phone");
        if (phone != null) {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            Phone.logInOn(login, phone, System.getProperty("nndj.password", ""));
            TestSupport.waitFor(() -> Utils.SpGetData() != null, 15000);
            TestSupport.elapse(Duration.ofSeconds(1)); // the login screen moves on after 1 s
            System.out.println("LOGGED IN: " + (TestSupport.follow(login, 15000) != null));
        }
        Activity screen = Robolectric.buildActivity(GuiActivity.class).setup().get();
        TestSupport.elapse(Duration.ofSeconds(3));
        Activity next;
        while ((next = TestSupport.follow(screen, 15000)) != null) {
            screen = next;
            TestSupport.elapse(Duration.ofSeconds(1));
        }
        View root = screen.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("SCREEN: " + screen.getClass().getSimpleName());
        System.out.println("TEXTS: " + TestSupport.visibleTexts(root));
        System.out.println("PNG: target/screen.png " + root.getWidth() + "x" + root.getHeight());
    }
}
