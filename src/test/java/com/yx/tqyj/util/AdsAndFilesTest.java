package com.yx.tqyj.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.yx.tqyj.manager.AdConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AdsAndFilesTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void unfilledAdsHideTheBannerAndReportTheVideoError() {
        FrameLayout banner = new FrameLayout(activity);
        // The banner starts with a child, so the test shows loadBanner removes what was there.
        banner.addView(new View(activity));
        // An array, so the anonymous listener can count into it.
        int[] errors = {0};
        CsjAdManager.loadBanner(activity, banner);
        CsjAdManager.loadReward(activity, new CsjAdManager.RewardAdInteractionListener() {
            public void onAdClose() {
                fail();
            }

            public void onRewardVerify() {
                fail();
            }

            public void onVideoError() {
                errors[0]++;
            }
        });
        // Ad callbacks arrive on the main looper and need it idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, banner.getChildCount());
        assertEquals(View.GONE, banner.getVisibility());
        // An unfilled reward ad reports exactly one video error, and neither close nor reward.
        assertEquals(1, errors[0]);
    }

    @Test
    public void countersStartAtTwoAndTrafficOpensAfterTwoSaves() {
        // The counters start at 2 and each save counts down by one: one saveOpenAd leaves 1, and
        // traffic opens only after the second saveOpenGram.
        AdConstants.saveOpenAd(activity);
        AdConstants.saveOpenGram(activity);
        assertFalse(AdConstants.isOpenGram(activity));
        AdConstants.saveOpenGram(activity);
        assertTrue(AdConstants.isOpenGram(activity));
        assertEquals(1, AdConstants.getOpenAd(activity));
    }

    @Test
    public void appFolderHoldsTheCacheFoldersWhoseFilesCanBeDeleted() throws Exception {
        FileUtils.initAppFileFolder();
        File app = new File(Environment.getExternalStorageDirectory(), "tqytFile");
        File images = new File(app, "tqytCrashImage");
        assertEquals(new File(app, "tqytCacheFile").getPath(), FileUtils.getCacheFilePath());
        // Crash files share the cache folder.
        assertEquals(FileUtils.getCacheFilePath(), FileUtils.getCrashFilePath());
        assertEquals(images, FileUtils.getCacheImageFile());
        assertTrue(new File(FileUtils.getCacheFilePath()).isDirectory() && images.isDirectory());

        File a = new File(images, "a.png"), b = new File(images, "b.png");
        assertTrue(a.createNewFile() && b.createNewFile());
        // Deletes only the named file; its neighbour stays.
        FileUtils.delImageWithPath(a.getPath());
        assertTrue(!a.exists() && b.exists());
        // Cleaning the cache empties the image folder.
        new FileUtils().cleanFileWithCache(activity);
        assertEquals(0, images.list().length);
    }
}
