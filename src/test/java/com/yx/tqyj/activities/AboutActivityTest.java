package com.yx.tqyj.activities;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.yx.tqyj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsTheManifestVersionName() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        TextView version = activity.findViewById(R.id.tv_version_name);
        assertEquals("版本号：1.0.0", version.getText().toString());
    }
}
