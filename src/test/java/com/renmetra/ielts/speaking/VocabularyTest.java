/*
 * Exercises the vocabulary list. It checks the unfiltered count and filtering by topic through the
 * filter dialog, then marks a word done from its row and opens it into a word pager that is
 * limited to the filtered words. It then pins the word from the menu and confirms that both the
 * pin and the done mark were stored through DataBaseHelper.
 */
package com.renmetra.ielts.speaking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.renmetra.ielts.speaking.database.DataBaseHelper;
import com.renmetra.ielts.speaking.model.ApplicationModules;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class VocabularyTest extends AppTest {

    @Test
    public void wordListFiltersByTopicAndOpensTheTappedWord() {
        Activity words = openFromDashboard("Vocabulary");
        // Eight words are listed before any filter, and choosing "Travel" below narrows them to
        // two.
        assertEquals(8, list(words, R.id.recyclerViewVocabularies).getAdapter().getItemCount());

        words.findViewById(R.id.action_filter).performClick();
        // The filter opens a MaterialDialog, and the most recent dialog is cast so that its topic
        // list can be clicked.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        clickText(layout(dialog.getRecyclerView()), "Travel");
        RecyclerView rows = list(words, R.id.recyclerViewVocabularies);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals(List.of("off the beaten track", "Travel"), texts(rows.getChildAt(1)));

        // The done button inside the row marks the word without opening it, which is confirmed by
        // the toast.
        rows.getChildAt(1).findViewById(R.id.part_done).performClick();
        assertEquals("Item is added to Done list", ShadowToast.getTextOfLatestToast());
        rows.getChildAt(1).performClick();
        Activity word = next(words);
        // the word screen steps through the filtered words only
        Spinner spinner = word.findViewById(R.id.spinner_pager);
        assertEquals(2, spinner.getCount());
        // The spinner holds only the two filtered words, and position 1 matches the tapped row 1.
        assertEquals(1, spinner.getSelectedItemPosition());
        assertEquals(List.of("Travel", "off the beaten track", "Description", "Far from the places most tourists visit.",
                "Example", "We found a lovely village off the beaten track."), texts(word.findViewById(R.id.container_pager)));

        shadowOf(word).clickMenuItem(R.id.action_pin_vocabulary);
        assertEquals("Item is added to Pin list", ShadowToast.getTextOfLatestToast());
        DataBaseHelper db = DataBaseHelper.getInstance(word);
        // The first pin stores the word's text, and the first done entry records the vocabulary
        // module from the row's done button.
        assertEquals("off the beaten track", db.getPins().get(0).getDesc());
        assertEquals(ApplicationModules.VOCABULARY.getValue(), db.getDones().get(0).getItemPart());
    }
}
