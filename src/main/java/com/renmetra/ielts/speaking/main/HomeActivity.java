package com.renmetra.ielts.speaking.main;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.renmetra.ielts.speaking.app.BaseFragmentActivity;
import com.renmetra.ielts.speaking.dashboard.DashboardFragment;
import com.renmetra.ielts.speaking.database.DataBaseHelper;

/**
 * Home screen hosting the dashboard of application modules.
 */
public class HomeActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bundled content is copied, or updated, before the dashboard reads anything.
        DataBaseHelper.getInstance(getApplicationContext()).load();
        super.onCreate(savedInstanceState);
    }

    // supplies the fragment hosted by this activity
    @Override
    protected Fragment createFragment() {
        // Builds a fresh DashboardFragment on every call; nothing is cached here.
        return new DashboardFragment();
    }

}
