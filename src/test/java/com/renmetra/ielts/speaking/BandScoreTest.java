/*
 * Tests the band score calculator, reached from the home options menu. Four valid scores produce a
 * dialog with the rounded band and its description. An entry above 9 is refused as it is typed,
 * and a field left empty gets an error when Calculate is pressed, with no dialog shown.
 */
package com.renmetra.ielts.speaking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Editable;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.renmetra.ielts.speaking.main.HomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class BandScoreTest extends AppTest {

    /**
     * A fresh home screen is started for each test, and the calculator is taken from the intent
     * its menu item fires.
     */
    private Activity openCalculator() {
        HomeActivity home = startApp();
        shadowOf(home).clickMenuItem(R.id.action_band_score);
        return next(home);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void fourScoresGiveTheRoundedBandAndItsDescription() {
        // The scores 6, 6.5, 7 and 6 average 6.375, which is nearer 6.5 than 6, so the band shown
        // is 6.5.
        Activity calculator = openCalculator();
        type(calculator, R.id.reading, "6");
        type(calculator, R.id.writing, "6.5");
        type(calculator, R.id.speaking, "7");
        type(calculator, R.id.listening, "6");
        calculator.findViewById(R.id.calculate).performClick();
        String result = ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString();
        // Only the start of the text is checked, because the description continues past the band
        // name.
        assertTrue(result, result.startsWith("Band Score : 6.5\n\nDescription: Competent user"));
    }

    @Test
    public void emptyFieldIsFlaggedAndScoresAboveNineAreRefused() {
        Activity calculator = openCalculator();
        type(calculator, R.id.reading, "6");
        type(calculator, R.id.writing, "95");
        type(calculator, R.id.speaking, "9");
        type(calculator, R.id.listening, "7");
        // 95 is above 9, so the field keeps nothing.
        assertEquals("", ((EditText) calculator.findViewById(R.id.writing)).getText().toString());

        // an edit is judged by the text it leaves
        Editable listening = ((EditText) calculator.findViewById(R.id.listening)).getText();
        // Changing 7 to 8 leaves a valid score, so the edit stays.
        listening.replace(0, 1, "8");
        assertEquals("8", listening.toString());
        listening.replace(0, 1, "6.5");
        // Deleting the point from 6.5 would leave 65, which is above 9, so the text stays 6.5.
        listening.delete(1, 2);
        assertEquals("6.5", listening.toString());
        listening.clear();
        assertEquals("", listening.toString());
        // Listening ends as 7, which leaves writing as the only empty field when Calculate is
        // pressed.
        listening.append("7");

        calculator.findViewById(R.id.calculate).performClick();
        // Only the empty field is flagged; the valid speaking score has no error, and no result
        // dialog opens.
        assertEquals("(0-9)", ((EditText) calculator.findViewById(R.id.writing)).getError().toString());
        assertNull(((EditText) calculator.findViewById(R.id.speaking)).getError());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
