/*
 * Tests that the launcher's dashboard shows eight entries, each with its name then its
 * description, in the order of ApplicationModules.features. It also tests that starting the app
 * leaves the database file on disk.
 */
package com.renmetra.ielts.speaking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.renmetra.ielts.speaking.main.HomeActivity;
import com.renmetra.ielts.speaking.model.ApplicationModules;

import org.junit.Test;

import java.util.List;

public class HomeActivityTest extends AppTest {

    @Test
    public void launcherShowsTheEightFeatures() {
        HomeActivity home = startApp();
        ViewGroup dashboard = home.findViewById(R.id.dashboard_list);
        assertEquals(8, dashboard.getChildCount());
        // Entry i must match feature i, so the dashboard keeps the order of the features list.
        for (int i = 0; i < 8; i++) {
            ApplicationModules module = ApplicationModules.features().get(i);
            List<String> texts = texts(dashboard.getChildAt(i));
            assertEquals(module.getName(), texts.get(0));
            assertEquals(module.getDesc(), texts.get(1));
        }
        // The file name is written out here, so it must match the name under which the helper
        // copies its database.
        assertTrue(home.getDatabasePath("ielts_speaking.sqlite").exists());
    }
}
