/*
 * Builds the home screen from ApplicationModules.features(). Each module gets one inflated
 * dashboard_item showing its image, name and description, added to dashboard_list in the order
 * features() gives. Each tap and each handled menu item goes through openFeature, which starts
 * FeatureActivity with an int: a module value, or the resource id of the Band Score or Settings
 * item. FeatureActivity turns that int back into a screen, so the ids added here and its mapping
 * must stay in step.
 */
package com.renmetra.ielts.speaking.dashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renmetra.ielts.speaking.R;
import com.renmetra.ielts.speaking.main.FeatureActivity;
import com.renmetra.ielts.speaking.model.ApplicationModules;

/**
 * The home screen's entries, one per ApplicationModules.features() module, each opening its
 * module. The options menu opens the modules that features() leaves out.
 */
public class DashboardFragment extends Fragment {

    /**
     * These modules, in this order, become the first menu items.
     */
    private static final ApplicationModules[] MENU_MODULES = {ApplicationModules.DONE,
            ApplicationModules.PIN, ApplicationModules.FAQ, ApplicationModules.LINKS};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        ViewGroup list = view.findViewById(R.id.dashboard_list);
        for (final ApplicationModules module : ApplicationModules.features()) {
            View item = inflater.inflate(R.layout.dashboard_item, list, false);
            ((ImageView) item.findViewById(R.id.dashboard_item_image)).setImageResource(module.getImage());
            ((TextView) item.findViewById(R.id.dashboard_item_name)).setText(module.getName());
            ((TextView) item.findViewById(R.id.dashboard_item_desc)).setText(module.getDesc());
            item.setOnClickListener(v -> openFeature(module.getValue()));
            list.addView(item);
        }
        // Without this call, the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called.
        setHasOptionsMenu(true);
        return view;
    }

    private void openFeature(int feature) {
        startActivity(FeatureActivity.newIntent(getActivity(), feature));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The module items take the module value as their id.
        for (ApplicationModules module : MENU_MODULES) {
            menu.add(Menu.NONE, module.getValue(), Menu.NONE, module.getName());
        }
        // These two items use resource ids; FeatureActivity picks their screens when
        // ApplicationModules.valueOf gives null for the id.
        menu.add(Menu.NONE, R.id.action_band_score, Menu.NONE, "Band Score");
        menu.add(Menu.NONE, R.id.action_settings, Menu.NONE, "Settings");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        // Only the ids added above are handled here; any other item, such as the activity's filter
        // item, goes to super.
        if (ApplicationModules.valueOf(id) != null || id == R.id.action_band_score || id == R.id.action_settings) {
            openFeature(id);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
