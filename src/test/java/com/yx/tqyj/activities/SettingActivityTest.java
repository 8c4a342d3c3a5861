/*
 * Checks the settings rows in one pass. It checks the version label, the agreement row's intent
 * and extras, and the version shown on the about screen. It also checks that two taps on customer
 * service leave exactly one dialog showing, and that the back button finishes the activity.
 */
package com.yx.tqyj.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.yx.tqyj.R;
import com.yx.tqyj.view.CustomerServiceDialog;
import com.yx.tqyj.view.PrivacyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void eachRowDoesItsJob() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The label shows the app's version name, expected to be 1.0.0.
        assertEquals("当前版本：1.0.0", ((TextView) activity.findViewById(R.id.tv_version_name)).getText().toString());

        activity.findViewById(R.id.ll_user_xieyi).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleBrowserActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(PrivacyDialog.USER_AGREEMENT, page.getStringExtra("url"));
        assertEquals("服务协议与隐私政策", page.getStringExtra("title"));

        activity.findViewById(R.id.ll_about).performClick();
        // The about screen is built from the exact intent the row started.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("版本号：1.0.0", ((TextView) about.findViewById(R.id.tv_version_name)).getText().toString());

        activity.findViewById(R.id.customer_service).performClick();
        // Tapping twice must not stack a second dialog, as the count below checks.
        activity.findViewById(R.id.customer_service).performClick();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertTrue(ShadowDialog.getLatestDialog() instanceof CustomerServiceDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        activity.findViewById(R.id.action_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
