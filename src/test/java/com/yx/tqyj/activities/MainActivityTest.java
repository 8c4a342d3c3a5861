/*
 * Checks the main screen's bottom tabs and its double-back exit. Preferences are seeded with a
 * city and coordinates before the activity is built. Radio clicks must move the view pager, and
 * the first back press must only show a toast. The second must call System.exit, which assertExits
 * intercepts by installing a security manager that turns exit into an exception for one action.
 */
package com.yx.tqyj.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.RadioButton;

import androidx.viewpager.widget.ViewPager;

import com.yx.tqyj.R;
import com.yx.tqyj.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void radioButtonsSwitchTheTabsAndBackTwiceWithinTwoSecondsExits() {
        // Seeded before setup so the main screen has a default city and coordinates to show.
        SPUtils.putString(RuntimeEnvironment.getApplication(), "default_city_name", "北京");
        SPUtils.putString(RuntimeEnvironment.getApplication(), "longitude_latitude", "39.9:116.4");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        ((RadioButton) activity.findViewById(R.id.rb_air)).performClick();
        // rb_air maps to page 1 and rb_weather back to page 0.
        assertEquals(1, pager.getCurrentItem());
        ((RadioButton) activity.findViewById(R.id.rb_weather)).performClick();
        assertEquals(0, pager.getCurrentItem());

        // The app's clock is the real one here, so a second press right after the first is within 2 s.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.dispatchKeyEvent(back);
        // The first press only shows the prompt and leaves the activity running.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // The second press is expected to end the process; assertExits turns that into a caught
        // exception.
        assertExits(() -> activity.dispatchKeyEvent(back));
        assertTrue(activity.isFinishing());
        controller.destroy();
    }

    /** Runs the action with System.exit refused, and fails unless the action called it. */
    public static void assertExits(Runnable action) {
        // The empty checkPermission allows every other check, including the later
        // setSecurityManager(null); only exit is refused.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // The exception unwinds out of System.exit and through action.run into the catch
                // below.
                throw new SecurityException("exit");
            }
        });
        try {
            action.run();
            // AssertionError is not a SecurityException, so it escapes the catch and fails the
            // test.
            throw new AssertionError("System.exit not called");
        } catch (SecurityException expected) {
        } finally {
            // Runs in every case, so later code can call System.exit again.
            System.setSecurityManager(null);
        }
    }
}
