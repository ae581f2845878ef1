/*
 * Tests the Lesson, Tips list, which has three lessons. Opening the third lesson shows its title,
 * content and author in LessonPagerActivity. Pinning it and marking it done store rows whose
 * description is the lesson title. Night mode shuts down the earlier reading engine, and when the
 * user comes back, the list shows which row is pinned.
 */
package com.renmetra.ielts.speaking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.speech.tts.TextToSpeech;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmetra.ielts.speaking.database.DataBaseHelper;
import com.renmetra.ielts.speaking.lesson.LessonPagerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class LessonTest extends AppTest {

    @Test
    public void lessonFromListShowsItAndStoresItsMarks() {
        Activity lessons = openFromDashboard("Lesson, Tips");
        RecyclerView rows = list(lessons, R.id.recyclerViewList);
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("Give balanced opinions in Part 3", texts(rows.getChildAt(2)).get(0));

        rows.getChildAt(2).performClick();
        Activity lesson = next(lessons);
        assertTrue(lesson instanceof LessonPagerActivity);
        // The row at position 2 opens lesson id 3.
        assertEquals(3, lesson.getIntent().getSerializableExtra("lessonintent.LESSON_ID"));
        assertEquals("Give balanced opinions in Part 3", ((TextView) lesson.findViewById(R.id.lesson_title)).getText().toString());
        assertTrue(((TextView) lesson.findViewById(R.id.lesson_content)).getText().toString().startsWith("Part 3 questions ask"));
        assertEquals("Practice notes", ((TextView) lesson.findViewById(R.id.lesson_author)).getText().toString());

        shadowOf(lesson).clickMenuItem(R.id.action_pin_lesson);
        assertEquals("Item is added to Pin list", ShadowToast.getTextOfLatestToast());
        shadowOf(lesson).clickMenuItem(R.id.action_done_lesson);
        // The pin and done lists each hold one row, so index 0 is this lesson.
        assertEquals("Give balanced opinions in Part 3", DataBaseHelper.getInstance(lesson).getPins().get(0).getDesc());
        assertEquals("Give balanced opinions in Part 3", DataBaseHelper.getInstance(lesson).getDones().get(0).getDesc());

        // night mode rebuilds the view with its own reading engine and releases the earlier one
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(lesson).clickMenuItem(R.id.action_night_mode_lesson);
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(engine).isShutdown());

        // the list shows the marks when the user comes back
        comeBack(lessons);
        rows = list(lessons, R.id.recyclerViewList);
        // A pinned row's pin icon is fully opaque, at alpha 1; an unpinned row's icon stays at
        // alpha 0.1.
        assertEquals(1f, rows.getChildAt(2).findViewById(R.id.lesson_pin).getAlpha(), 0);
        assertEquals(0.1f, rows.getChildAt(1).findViewById(R.id.lesson_pin).getAlpha(), 0);
    }
}
