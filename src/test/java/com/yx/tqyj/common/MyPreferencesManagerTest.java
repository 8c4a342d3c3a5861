/*
 * Checks that the JSON-backed preferences named "weather" keep their values. Values set through
 * typed setters and through edit().putInt(...).commit() on one object are read back from a second
 * object obtained under the same name, and first-open starts as true.
 */
package com.yx.tqyj.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyPreferencesManagerTest {

    @Test
    public void settingsWrittenThroughAnEditorAreReadBackFromAFreshObject() {
        Context context = RuntimeEnvironment.getApplication();
        MyPreferencesManager.JSONPreference prefs = MyPreferencesManager.getJSONPreferences(context, "weather");
        assertTrue(prefs.getFirstOpen());
        prefs.setIndexLifeUrl("https://example.org/life");
        prefs.setFirstOpen(false);
        // commit must report success. The second object then reads back all three values,
        // including the two written through setters.
        assertTrue(prefs.edit().putInt("count", 3).commit());

        MyPreferencesManager.JSONPreference fresh = MyPreferencesManager.getJSONPreferences(context, "weather");
        assertEquals("https://example.org/life", fresh.getIndexLifeUrl());
        assertFalse(fresh.getFirstOpen());
        assertEquals(3, fresh.getInt("count", 0));
    }
}
