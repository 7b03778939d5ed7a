/*
 * Drives the app in Robolectric from its launcher activity to the main screen, then dumps that
 * screen as text and as a PNG so it can be looked at without a device. A local BackendServer from
 * TestSupport answers the app's requests for the whole run, and the finally block stops it
 * whatever fails. WelcomeActivity has to finish before its next started intent is read, and
 * MainActivity is built from that intent, so these steps only work in this order.
 */
package net.ixlerex.zhsc;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in Robolectric the way the device would: the backend stand-in on this machine, the
 * launcher activity with its permissions granted, then the main screen, whose texts it prints and whose
 * picture it saves as target/main-screen.png. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1080dp-h1920dp-mdpi")
public class Launcher {

    @Test
    public void launch() throws Exception {
        BackendServer server = TestSupport.startBackend();
        try {
            // The permissions are granted before any activity is built, so permission checks made
            // by the welcome or main screen find them already held.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
            Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            // waitUntil polls the condition until it holds. The welcome screen finishing marks its
            // hand-off, and only after that is its started intent there to read.
            TestSupport.waitUntil("the main screen", welcome::isFinishing);
            Intent next = shadowOf(welcome).getNextStartedActivity();
            // Building MainActivity from the recorded intent passes along whatever extras the
            // welcome screen put in it.
            Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            // This is a plain three-second wall-clock pause that looks at no app state. It gives
            // the first page's requests time to return before the screen is read.
            long settle = System.currentTimeMillis() + 3000;
            TestSupport.waitUntil("the first page to load", () -> System.currentTimeMillis() > settle);
            View screen = main.getWindow().getDecorView();
            System.out.println("Main screen: " + TestSupport.visibleTexts(screen));
            // At mdpi 1dp is 1px, so exactly 1080×1920 px matches the configured 1080dp×1920dp
            // screen, and the drawing fills the whole bitmap.
            screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            screen.layout(0, 0, 1080, 1920);
            Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File png = new File("target/main-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality argument of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Saved " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }
}
