/*
 * Opens Test Samples from the dashboard and checks that each row shows its title with the band and
 * its topic names. It then opens the second sample in a pager and checks the band and the three
 * parts it shows. Finally it marks the sample done and pins then unpins it through the menu.
 */
package com.renmetra.ielts.speaking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.renmetra.ielts.speaking.model.ExamList;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class ExamTest extends AppTest {

    @Test
    public void testSampleFromListShowsItsPartsAndStoresItsMarks() {
        Activity exams = openFromDashboard("Test Samples");
        RecyclerView rows = list(exams, R.id.recyclerViewList);
        // Row 0 is Mock Test 1 and row 2 is Mock Test 3, so rows follow exam order.
        assertEquals(List.of("Mock Test 1, band score 6.5", "Home, Work and Study"), texts(rows.getChildAt(0)));
        assertEquals(List.of("Mock Test 3, band score 7.5", "Technology, Travel"), texts(rows.getChildAt(2)));

        // Tapping position 1 opens exam id 2, and the pager's spinner selects position 1 as well.
        rows.getChildAt(1).performClick();
        Activity exam = next(exams);
        assertEquals(2, exam.getIntent().getSerializableExtra("examintent.EXAM_ID"));
        assertEquals(1, ((Spinner) exam.findViewById(R.id.spinner_pager)).getSelectedItemPosition());
        assertEquals(List.of("Band score 7.0",
                "Part 1: Travel", "Do you like travelling? How do you usually travel long distances?",
                "Part 2: Home", "Describe a room in your home that you like. You should say: where it is, what it looks like, "
                        + "what you do there, and explain why you like it.",
                "Part 3: Home", "How have homes in your country changed? Is it better to rent or to buy a home?"),
                texts(exam.findViewById(R.id.container_pager)));

        // Pin is pressed twice, once to add and once to remove, so only the second toast is
        // checked. The final state is done and not pinned.
        shadowOf(exam).clickMenuItem(R.id.action_done_exam);
        assertEquals("Item is added to Done list", ShadowToast.getTextOfLatestToast());
        shadowOf(exam).clickMenuItem(R.id.action_pin_exam);
        shadowOf(exam).clickMenuItem(R.id.action_pin_exam);
        assertEquals("Item is removed from Pin list", ShadowToast.getTextOfLatestToast());
        // ExamList reads the marks back from the stored state.
        assertEquals(true, ExamList.get(exam).getExam(2).isDone());
        assertEquals(false, ExamList.get(exam).getExam(2).isPin());
    }
}
