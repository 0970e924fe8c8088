/*
 * Starts the app as a launcher would and writes a PNG of the screen it opens. The launcher
 * activity is built from the package's launch intent, and the main looper is advanced five seconds
 * so the splash starts its successor. That successor is then built from the captured intent, and
 * its decor view is drawn into a bitmap.
 */
package com.ralroren.livemicrophonemic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command, not a test: launches the app from its launcher intent, lets the
 * splash hand over and saves a screenshot of the screen it opens (native graphics, x86_64).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class comes from the intent's component name as a string, hence the unchecked cast.
        Activity splash = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName()), launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View decor = main.getWindow().getDecorView();
        // The decor view has its size once setup and idle have laid it out; a zero width or height
        // would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The screenshot system property picks the output file, and target/btmain.png is used when
        // it is not set.
        String path = System.getProperty("screenshot", "target/btmain.png");
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + splash.getLocalClassName() + ", then " + main.getLocalClassName()
                + (splash.isFinishing() ? " (splash closed)" : "") + "; screenshot: " + path);
    }
}
