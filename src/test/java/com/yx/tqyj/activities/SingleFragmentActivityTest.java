/*
 * Checks that both fragment-host base activities, the plain one and the dialog one, show the
 * fragment from createFragment exactly once. This must hold even when the activity is recreated.
 * The shared created counter records how many times a subclass's createFragment ran. After
 * recreation there must be one counted call, one fragment in the manager and one child view in the
 * container.
 */
package com.yx.tqyj.activities;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.yx.tqyj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SingleFragmentActivityTest {

    /**
     * Static and shared by both hosts, so each run resets it first.
     */
    static int created;

    public static class Page extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Any view will do; only the count of fragments and views matters.
            return new TextView(getContext());
        }
    }

    public static class Host extends SingleFragmentActivity {
        @Override
        protected Fragment createFragment() {
            created++;
            return new Page();
        }
    }

    public static class DialogHost extends SingleFragmentDialogActivity {
        @Override
        protected Fragment createFragment() {
            created++;
            return new Page();
        }
    }

    private static void showsThePageOnceAfterRecreation(Class<? extends FragmentActivity> host) {
        created = 0;
        ActivityController<? extends FragmentActivity> controller = Robolectric.buildActivity(host).setup();
        // Destroys and rebuilds the activity with saved state, so the fragment manager restores
        // the Page it already had.
        controller.recreate();
        FragmentActivity activity = controller.get();
        ViewGroup container = activity.findViewById(R.id.fragment_containers);
        // Only one call across both creations means the host skips createFragment when a restored
        // fragment is already present.
        assertEquals(1, created);
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        // One child proves the restored fragment was not added to the container a second time.
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void bothHostsShowTheSubclassFragmentOnceAcrossRecreation() {
        showsThePageOnceAfterRecreation(Host.class);
        showsThePageOnceAfterRecreation(DialogHost.class);
    }
}
