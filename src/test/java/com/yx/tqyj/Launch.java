/*
 * Drives the app's first launch end to end in Robolectric with native graphics, and saves a
 * picture of each screen it reaches. It starts the local weather server and plants a location fix
 * and its geocoded address before any activity exists. Then it launches the launcher activity,
 * taps "同意" on the privacy dialog if one is showing, and grants every permission the activity
 * requested. After that it starts each activity the app asks for, one after another. The shot
 * counter is the only state shared between steps, and it keeps the PNG file names in the order the
 * screens appeared.
 */
package com.yx.tqyj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The start command (not a test; see README): starts the app from its launcher activity as a new
 * user in Haidian, Beijing, steps through the first launch and writes a PNG of each screen to
 * target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = TestGeocoder.class)
public class Launch {

    /**
     * Relative to the JVM's working directory; save creates it on first use.
     */
    private final File screens = new File("target/screens");
    /**
     * Pre-incremented in save, so the first picture is numbered 1, for example
     * "1-privacy-dialog.png".
     */
    private int shot;

    @Test
    public void run() throws Exception {
        // Must be running before any activity starts, because the app's network requests go to it.
        server.WeatherServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Planted before launch so the location lookup that follows the permission grant finds a
        // fix at once.
        TestGeocoder.setFix(app, 39.96, 116.3, "北京市", "北京市", "海淀区", "中关村大街");

        // Resolves the package's main launcher intent to a concrete activity class and runs it up
        // to resumed.
        Activity activity = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Null when no dialog was ever shown; the isShowing check also skips a dialog that was
        // already dismissed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            save("privacy-dialog", dialog.getWindow().getDecorView());
            ArrayList<View> buttons = new ArrayList<>();
            // With FIND_VIEWS_WITH_TEXT only TextViews add themselves, and they match on a
            // case-insensitive substring, so the exact comparison below is still needed.
            dialog.getWindow().getDecorView().findViewsWithText(buttons, "同意", View.FIND_VIEWS_WITH_TEXT);
            for (View button : buttons) {
                if ("同意".contentEquals(((TextView) button).getText())) {
                    button.performClick();
                }
            }
        }
        // Null when the app made no requestPermissions call, and then this whole step is skipped.
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null) {
            // Robolectric records the permission prompt as a started activity; if it were not
            // taken off the queue, the loop below would try to start it as a screen.
            shadowOf(app).getNextStartedActivity(); // the system's permission prompt, answered here
            // Granted before the callback, so any checkSelfPermission the app makes in response
            // already sees the grant.
            shadowOf(app).grantPermissions(request.requestedPermissions);
            // One result per requested permission, all granted, in the same order as the request.
            int[] results = new int[request.requestedPermissions.length];
            Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
        // Gives the post-permission work, such as locating and fetching weather, time to finish
        // and start the next screen.
        settle();
        // Takes started intents one at a time in the order they were started; each new activity
        // may queue further intents, and the loop ends when nothing new was started.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            activity = start(next);
            settle();
            // Named by activity class, so the main screen shows up as, for example,
            // "2-MainActivity.png".
            save(activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
        }
    }

    /** Starts the activity the intent resolves to, as Android would. */
    private Activity start(Intent intent) throws ClassNotFoundException {
        // Looks up the intent in the manifest and takes the fully qualified class name of the
        // activity that handles it.
        String name = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name;
        // setup runs create, start, postCreate, resume and makes the window visible, so the view
        // has been laid out and can be drawn.
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
    }

    /** Lets the app's clock and the network run for 3 seconds. */
    private void settle() throws InterruptedException {
        // 30 rounds of 100 ms make 3 s of looper time, alongside about 3 s of wall time.
        for (int i = 0; i < 30; i++) {
            // Moves the paused main looper's clock forward and runs any posted tasks that have
            // come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Real sleep lets background network threads answer and post their results back to the
            // main looper.
            Thread.sleep(100);
        }
    }

    private void save(String name, View view) throws Exception {
        // The size comes from layout under the configured 360×640 dp at xhdpi (2 px per dp), so a
        // full-screen view is at most 720 × 1280 px.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Produces real pixels only because of native graphics mode.
        view.draw(new Canvas(bitmap));
        screens.mkdirs();
        File file = new File(screens, ++shot + "-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + file.getAbsolutePath());
    }
}
