/*
 * Hosts one subclass-supplied fragment in the fm_activity container, like SingleFragmentActivity
 * but on top of BaseActivitySimple.
 */
package com.yx.tqyj.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.yx.tqyj.R;

public abstract class SingleFragmentDialogActivity extends BaseActivitySimple {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fm_activity);
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.fragment_containers);
        if (fragment == null) {
            fragment = createFragment();
            fragmentManager.beginTransaction().add(R.id.fragment_containers, fragment).commit();
        }
    }

    /**
     * Called only from onCreate, and only when no restored fragment occupies the container, so
     * each call should return a new instance.
     */
    protected abstract Fragment createFragment();
}
