/*
 * Drives the read-aloud player of a question screen under Robolectric and checks what the
 * text-to-speech engine is given, the "n/m" position label, the coloured span over the answer and
 * the stored header setting. openQuestion opens a Part 1 question from the dashboard and readies
 * the shadow engine, so a test gets its screen there before pressing play. seekText reads the
 * label that the play and seek tests compare.
 */
package com.renmetra.ielts.speaking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.speech.tts.TextToSpeech;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.renmetra.ielts.speaking.part.PartFragment;
import com.renmetra.ielts.speaking.settings.SharedPreferencesManager;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.List;

public class ReadAloudPlayerTest extends AppTest {

    /**
     * "Do you like your home?", whose answer starts "Yes, I do. Yes, I do, because".
     */
    private Activity openQuestion() {
        Activity screen = openFromDashboard("Part 1 Q/A");
        list(screen, R.id.recyclerViewParts).getChildAt(1).performClick();
        Activity question = next(screen);
        // onInit is fired by hand with SUCCESS so that the screen treats the engine as ready
        // before any test presses play.
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return question;
    }

    private static String seekText(Activity question) {
        return ((TextView) question.findViewById(R.id.seekTextPart)).getText().toString();
    }

    /**
     * Robolectric's engine reports each sentence done as soon as it is spoken, so play runs
     * through the whole answer.
     */
    @Test
    public void playReadsSentenceBySentenceAndColoursWhatWasRead() {
        Activity question = openQuestion();
        // The fragment is fetched from container_question so that its initListTTS can be called
        // directly on the shown answer further down.
        PartFragment fragment = (PartFragment) ((FragmentActivity) question)
                .getSupportFragmentManager().findFragmentById(R.id.container_question);
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // Seven pieces are spoken below, so positions run from 0 to 6: the label starts at 0/6 and
        // ends at 6/6.
        assertEquals("0/6", seekText(question));

        question.findViewById(R.id.tts_play).performClick();
        // Idling the main looper runs the queued work, so each finished piece can lead to the next
        // one before the assertions read the results.
        ShadowLooper.idleMainLooper();
        // The answer is cut at commas and full stops, which are dropped, while the leading space
        // of each piece is kept.
        assertEquals(List.of("Yes", " I do", " Yes", " I do", " because it is bright and quiet",
                " The only thing I would change is the kitchen", " which is rather small"), tts.getSpokenTextList());
        assertEquals("6/6", seekText(question));
        Spanned answer = (Spanned) ((TextView) question.findViewById(R.id.part_answer)).getText();
        ForegroundColorSpan[] spans = answer.getSpans(0, answer.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(answer.length() - 1, answer.getSpanEnd(spans[0]));

        // the second " I do" is coloured up to its own end, not to that of the first
        assertEquals(20, fragment.initListTTS(answer.toString()).get(3).getEnd());
    }

    /**
     * Each question screen keeps its own place in its own answer.
     */
    @Test
    public void playStartsFromThisAnswersOwnSentence() {
        Activity screen = openFromDashboard("Part 1 Q/A");
        list(screen, R.id.recyclerViewParts).getChildAt(1).performClick();
        Activity longer = next(screen);
        list(screen, R.id.recyclerViewParts).getChildAt(0).performClick();
        Activity shorter = next(screen);
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());

        SeekBar seek = longer.findViewById(R.id.seekBarPart);
        seek.setProgress(6);
        // setProgress alone does not call onStopTrackingTouch, so the listener is called by hand,
        // as when a finger leaves the bar.
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        shorter.findViewById(R.id.tts_play).performClick();
        ShadowLooper.idleMainLooper();
        // If the position 6 set on the longer screen were shared, play here would not begin with
        // the shorter answer's first sentence, and its label would not stay at 0/3.
        assertEquals(List.of("I live in a flat on the fourth floor"), tts.getSpokenTextList());
        assertEquals("0/3", seekText(shorter));
    }

    @Test
    public void closeWithoutConfirmationHidesThePlayer() {
        Activity question = openQuestion();
        question.findViewById(R.id.tts_close).performClick();
        assertEquals(View.GONE, question.findViewById(R.id.frameLayoutParentPart).getVisibility());
        // Closing also stores false for the player header in shared preferences, which is read
        // back through SharedPreferencesManager.
        assertEquals(false, SharedPreferencesManager.getTTSHeaderValue(question));
    }
}
