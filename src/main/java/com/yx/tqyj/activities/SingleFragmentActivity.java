/*
 * Base activity that hosts exactly one fragment, supplied by the subclass through createFragment,
 * in the fm_activity container.
 */
package com.yx.tqyj.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.yx.tqyj.R;

public abstract class SingleFragmentActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fm_activity);

        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.fragment_containers);

        // After recreation the fragment manager restores the earlier fragment, so a new one is
        // made only when the container is empty; otherwise copies would stack.
        if (fragment == null) {
            fragment = createFragment();
            fragmentManager.beginTransaction().add(R.id.fragment_containers, fragment).commit();
        }
    }

    protected abstract Fragment createFragment();
}
