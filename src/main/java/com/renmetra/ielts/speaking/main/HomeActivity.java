package com.renmetra.ielts.speaking.main;

import androidx.fragment.app.Fragment;

import com.renmetra.ielts.speaking.app.BaseFragmentActivity;
import com.renmetra.ielts.speaking.dashboard.DashboardFragment;

/**
 * Home screen hosting the dashboard of application modules.
 */
public class HomeActivity extends BaseFragmentActivity {

    // supplies the fragment hosted by this activity
    @Override
    protected Fragment createFragment() {
        // Builds a fresh DashboardFragment on every call; nothing is cached here.
        return new DashboardFragment();
    }

}
