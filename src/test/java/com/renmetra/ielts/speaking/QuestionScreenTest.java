/*
 * Tests the screen for a single Part 2 question, opened from the second row of its list. The
 * screen shows the question, topic, answer and vocabulary, hides the ad banner when no ad arrives,
 * and stores done. Night mode changes the answer's colour and shuts down the earlier reading
 * engine. The Large text size scales the answer by 1.2, and a premium user gets no ad request.
 */
package com.renmetra.ielts.speaking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.renmetra.ielts.speaking.main.HomeActivity;
import com.renmetra.ielts.speaking.model.ApplicationModules;
import com.renmetra.ielts.speaking.settings.SharedPreferencesManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class QuestionScreenTest extends AppTest {

    /**
     * The full text of the second Part 2 question, checked on several screens.
     */
    private static final String TEACHER = "Describe a teacher who helped you. You should say: who the teacher was, "
            + "what subject they taught, how they helped you, and explain how you feel about this teacher.";

    /**
     * Opens the second question of Part 2 from its list.
     */
    private Activity openQuestion() {
        Activity screen = openFromDashboard("Part 2 Q/A");
        list(screen, R.id.recyclerViewParts).getChildAt(1).performClick();
        return next(screen);
    }

    /**
     * The id must name a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void questionFromListShowsItsContentAndStoresDone() {
        Activity question = openQuestion();
        assertEquals(1, ((Spinner) question.findViewById(R.id.spinner_question)).getSelectedItemPosition());
        assertEquals(TEACHER, text(question, R.id.part_question));
        assertEquals("Work and Study", text(question, R.id.part_topic_name));
        // The answer's first sentence is 64 characters long, so the substring keeps exactly that
        // sentence.
        assertEquals("I would like to talk about my maths teacher at secondary school.",
                text(question, R.id.part_answer).substring(0, 64));
        RecyclerView words = list(question, R.id.list_part_vocab);
        // Words and meanings alternate, in the order of the vocabulary list.
        assertEquals(List.of("deadline", "The time by which a task must be finished.", "colleague", "A person you work with."),
                texts(words));
        // the stand-in ad service never fills the banner, which the screen then hides
        assertEquals(View.GONE, question.findViewById(R.id.adViewPart).getVisibility());

        shadowOf(question).clickMenuItem(R.id.action_done_part);
        assertEquals("Item is added to Done list", ShadowToast.getTextOfLatestToast());
        // The Done list is reached through a new home screen's menu.
        HomeActivity home = startApp();
        shadowOf(home).clickMenuItem(ApplicationModules.DONE.getValue());
        assertEquals(List.of("Part 2 Q/A", TEACHER), texts(list(next(home), R.id.recyclerViewHistories).getChildAt(0)));
    }

    @Test
    public void nightModeAndFontSizeRedrawTheQuestion() {
        Activity question = openQuestion();
        // The day colour and normal size are read before any change, to compare against later.
        int dayColour = ((TextView) question.findViewById(R.id.part_answer)).getCurrentTextColor();
        float normalSize = ((TextView) question.findViewById(R.id.part_answer)).getTextSize();
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();

        shadowOf(question).clickMenuItem(R.id.action_night_mode_part);
        ShadowLooper.idleMainLooper();
        assertNotEquals(dayColour, ((TextView) question.findViewById(R.id.part_answer)).getCurrentTextColor());
        // the rebuilt view has its own engine, and the earlier one is released
        assertTrue(shadowOf(engine).isShutdown());

        shadowOf(question).clickMenuItem(R.id.action_text_size_part);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The dialog's list is laid out so its rows are bound, and then Large is tapped.
        clickText(layout(dialog.getRecyclerView()), "Large");
        ShadowLooper.idleMainLooper();
        // Large multiplies the normal size by 1.2; for example, 40 pixels becomes 48, within 0.01.
        assertEquals(normalSize * 1.2f, ((TextView) question.findViewById(R.id.part_answer)).getTextSize(), 0.01);
        // The question text stays the same through both redraws.
        assertEquals(TEACHER, text(question, R.id.part_question));
    }

    @Test
    public void premiumUserGetsNoAdSetUp() {
        // The premium flag is stored before the screen opens, so the screen finds it when it sets
        // up the banner.
        SharedPreferencesManager.setPremiumValue(RuntimeEnvironment.getApplication(), true);
        Activity question = openQuestion();
        // no request was made, so nothing hid the banner
        assertEquals(View.VISIBLE, question.findViewById(R.id.adViewPart).getVisibility());
    }
}
