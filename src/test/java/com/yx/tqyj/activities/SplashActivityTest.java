/*
 * Checks the splash screen's flow on first and later launches. On first launch the privacy dialog
 * appears, its link opens the agreement, and confirming triggers a permission request. The test
 * grants it and advances the clock 3 s, after which the splash must start the location screen.
 * That screen, given a fix, leads to the main screen. A second splash in the same application
 * shows no new dialog and goes straight to the main screen; disagreeing instead closes the app
 * without asking or starting anything.
 */
package com.yx.tqyj.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.yx.tqyj.R;
import com.yx.tqyj.TestGeocoder;
import com.yx.tqyj.view.PrivacyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestGeocoder.class)
public class SplashActivityTest {

    @Test
    public void firstLaunchAgreesAndLocatesToTheMainScreenThenALaterLaunchSkipsTheDialog() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The dialog is shown during setup, so it is already the latest when setup returns.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        TextView link = dialog.findViewById(R.id.tv_content1);
        ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0].onClick(link);
        Intent page = shadowOf(splash).getNextStartedActivity();
        assertEquals(ArticleBrowserActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(PrivacyDialog.USER_AGREEMENT, page.getStringExtra("url"));

        // Confirming dismisses the dialog and makes the splash request permissions.
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertFalse(dialog.isShowing());
        PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // Granted in the application before the callback, so the splash sees the permissions as
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        // Advances the paused main looper 3 s so the splash's delayed move can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent locate = shadowOf(splash).getNextStartedActivity();
        assertEquals(LocationActivity.class.getName(), locate.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Placed before the location screen is built, because it locates during setup.
        TestGeocoder.setFix(splash, 23.0, 113.38, "广东省", "广州市", "番禺区", "市桥街");
        // Built from the intent the splash started, as the system would do.
        LocationActivity location = Robolectric.buildActivity(LocationActivity.class, locate).setup().get();
        Intent main = shadowOf(location).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        // The agreement stored on first launch must make this launch skip the dialog.
        SplashActivity later = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The same dialog as before proves no new dialog was shown.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void disagreeClosesTheApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // tv_cancel is the disagree button.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        // After disagreeing, nothing may follow: no permission request and no started screen.
        assertNull(shadowOf(splash).getLastRequestedPermission());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
