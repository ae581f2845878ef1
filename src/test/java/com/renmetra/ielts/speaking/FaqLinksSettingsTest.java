/*
 * Tests the FAQ and links screens, the confirmation setting and the player setting. The FAQ screen
 * lists its entries. Tapping a link address opens the web address, or opens the store page of an
 * app that is not installed. With confirmation turned on, removing a pin asks first, and ticking
 * skip turns the setting off again. A lesson's player, once closed, shows again after the setting
 * turns it back on.
 */
package com.renmetra.ielts.speaking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.renmetra.ielts.speaking.main.HomeActivity;
import com.renmetra.ielts.speaking.model.ApplicationModules;
import com.renmetra.ielts.speaking.settings.SharedPreferencesManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

public class FaqLinksSettingsTest extends AppTest {

    /**
     * The item id may be an ApplicationModules value or a resource id, since the home menu uses
     * both.
     */
    private Activity openFromMenu(int itemId) {
        HomeActivity home = startApp();
        shadowOf(home).clickMenuItem(itemId);
        return next(home);
    }

    @Test
    public void faqShowsItsEntries() {
        RecyclerView rows = list(openFromMenu(ApplicationModules.FAQ.getValue()), R.id.recyclerViewList);
        // The bundled FAQ content has five entries; row 0 shows a question and its answer.
        assertEquals(5, rows.getAdapter().getItemCount());
        assertEquals(List.of("How long is the Speaking test?",
                "Between 11 and 14 minutes, in three parts, face to face with an examiner."), texts(rows.getChildAt(0)));
    }

    @Test
    public void linkOpensItsAddressOrItsApp() {
        Activity links = openFromMenu(ApplicationModules.LINKS.getValue());
        RecyclerView rows = list(links, R.id.recyclerViewList);
        assertEquals(List.of("https://www.ielts.org", "Official IELTS site: test format, dates and results"), texts(rows.getChildAt(0)));

        // Tapping the address fires ACTION_VIEW with the address as its data.
        rows.getChildAt(0).findViewById(R.id.link_adress).performClick();
        Intent web = shadowOf(links).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://www.ielts.org", web.getDataString());
        // an app that is not installed opens at its store page
        rows.getChildAt(3).findViewById(R.id.link_adress).performClick();
        assertEquals("market://details?id=com.google.android.tts", shadowOf(links).getNextStartedActivity().getDataString());
    }

    @Test
    public void confirmationTurnedOnAsksBeforeRemovingUntilToldNotTo() {
        Activity settings = openFromMenu(R.id.action_settings);
        // Shared preferences start empty in each test, so one tap turns confirmation on from its
        // default.
        settings.findViewById(R.id.settings_confirm).performClick();
        assertTrue(SharedPreferencesManager.getConfirmDialogValue(settings));

        Activity lessons = openFromDashboard("Lesson, Tips");
        // Pinning the first lesson puts one row in the pin list for the remove to act on.
        list(lessons, R.id.recyclerViewList).getChildAt(0).findViewById(R.id.lesson_pin).performClick();
        Activity pins = openFromMenu(ApplicationModules.PIN.getValue());
        // The setting is on, so tapping delete shows a dialog instead of removing the row at once.
        list(pins, R.id.recyclerViewHistories).getChildAt(0).findViewById(R.id.history_delete).performClick();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to remove this item from Pin list?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        ((CheckBox) dialog.findViewById(R.id.skip)).setChecked(true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the list refresh posted by the removal before the empty view is checked.
        ShadowLooper.idleMainLooper();
        assertFalse(SharedPreferencesManager.getConfirmDialogValue(pins));
        assertEquals(View.VISIBLE, pins.findViewById(R.id.history_empty_view).getVisibility());
    }

    @Test
    public void playerClosedComesBackWhenSettingsTurnItOn() {
        Activity lessons = openFromDashboard("Lesson, Tips");
        list(lessons, R.id.recyclerViewList).getChildAt(0).performClick();
        Activity lesson = next(lessons);
        // Closing the player hides its frame.
        lesson.findViewById(R.id.tts_close).performClick();
        assertEquals(View.GONE, lesson.findViewById(R.id.frameLayoutParentLesson).getVisibility());

        Activity settings = openFromMenu(R.id.action_settings);
        // A tap on the player setting turns it back on.
        settings.findViewById(R.id.settings_tts).performClick();

        // The lessons screen is still alive, so tapping its row again starts a new lesson screen,
        // which reads the setting.
        list(lessons, R.id.recyclerViewList).getChildAt(0).performClick();
        assertEquals(View.VISIBLE, next(lessons).findViewById(R.id.frameLayoutParentLesson).getVisibility());
    }
}
