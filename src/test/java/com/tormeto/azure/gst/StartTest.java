/*
 * Launches the app through the launch intent the manifest yields, lets the main looper run, and
 * checks the calculator's first screen. That screen must show 0, blank GST fields sharing the
 * screen's non-default typeface, a visible equals key, a requested banner and a loaded
 * interstitial. The finished window is then rendered with native graphics and written as a PNG, so
 * the order is fixed: setup, idle, assertions, then drawing.
 */
package com.tormeto.azure.gst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.android.gms.ads.InterstitialAd;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, as a phone's launcher does it: the manifest's MAIN/LAUNCHER activity is created,
 * started, resumed and made visible, and the main looper runs so that the ads' callbacks come.
 * The whole window is then drawn to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void launcherOpensTheCalculator() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // If the package declares no launcher activity this intent is null, and the next line
        // throws.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // The interstitial load completes in a callback posted to the main looper, so isLoaded is
        // true only after the queue is drained here.
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(MainActivity.class, launcher);
        EditText screen = activity.findViewById(R.id.screen);
        assertEquals("0", screen.getText().toString());
        Typeface font = screen.getTypeface();
        assertNotSame(Typeface.DEFAULT, font);
        // The three GST fields must hold the very Typeface instance the screen uses, not merely an
        // equal one.
        for (int id : new int[] {R.id.i, R.id.cs, R.id.total}) {
            EditText field = activity.findViewById(id);
            assertEquals("", field.getText().toString());
            assertSame(font, field.getTypeface());
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.buttonExe).getVisibility());
        // The banner gets a background only once loadAd has run on it.
        assertNotNull("banner ad requested", activity.findViewById(R.id.adView).getBackground());
        // interstitialAd is private, so it is read by reflection.
        Field interstitial = MainActivity.class.getDeclaredField("interstitialAd");
        interstitial.setAccessible(true);
        assertTrue(((InterstitialAd) interstitial.get(activity)).isLoaded());

        View window = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which setup has already given it.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws; PNG is lossless, so
        // the quality value has no effect.
        try (OutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
