/*
 * Tests the question lists for each part. The Part 1 list shows 12 rows, the Travel filter leaves
 * 3, and the neutral button restores all 12. Each part's list keeps its own part and filter while
 * another is open, and through both a return to the screen and a recreate. A pinned Part 2 row
 * appears in the pin list, opens its question from there, and leaves the list empty once removed.
 */
package com.renmetra.ielts.speaking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.renmetra.ielts.speaking.database.DataBaseHelper;
import com.renmetra.ielts.speaking.main.HomeActivity;
import com.renmetra.ielts.speaking.model.ApplicationModules;

import org.junit.Test;

import java.util.List;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class QuestionListTest extends AppTest {

    @Test
    public void partListFiltersByTopic() {
        Activity screen = openFromDashboard("Part 1 Q/A");
        RecyclerView rows = list(screen, R.id.recyclerViewParts);
        assertEquals(12, rows.getAdapter().getItemCount());
        // Each row shows its number and question, then its topic name.
        assertEquals(List.of("Q1: Do you live in a house or a flat?", "Home"), texts(rows.getChildAt(0)));

        screen.findViewById(R.id.action_filter).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Filter by", dialog.getTitleView().getText().toString());
        // The dialog's list is laid out first so its rows are bound, and then the row showing
        // Travel is tapped.
        clickText(layout(dialog.getRecyclerView()), "Travel");
        rows = list(screen, R.id.recyclerViewParts);
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals(List.of("Q1: Do you like travelling?", "Travel"), texts(rows.getChildAt(0)));

        // The neutral button clears the filter, so all 12 questions return.
        dialog.getActionButton(DialogAction.NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(12, list(screen, R.id.recyclerViewParts).getAdapter().getItemCount());
    }

    /**
     * Each part's list keeps its own part and filter while another part's list is open.
     */
    @Test
    public void twoPartListsKeepTheirOwnPart() {
        Activity part1 = openFromDashboard("Part 1 Q/A");
        part1.findViewById(R.id.action_filter).performClick();
        clickText(layout(((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView()), "Travel");
        // Part 3 shows its own 4 questions; it does not get Part 1's part or its Travel filter.
        Activity part3 = openFromDashboard("Part 3 Q/A");
        assertEquals(4, list(part3, R.id.recyclerViewParts).getAdapter().getItemCount());

        comeBack(part1);
        RecyclerView rows = list(part1, R.id.recyclerViewParts);
        assertEquals(List.of("Q1: Do you like travelling?", "Travel"), texts(rows.getChildAt(0)));
        // The recreated activity replaces the old reference, which the map no longer tracks.
        part1 = recreate(part1);
        rows = list(part1, R.id.recyclerViewParts);
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals(List.of("Q1: Do you like travelling?", "Travel"), texts(rows.getChildAt(0)));
    }

    @Test
    public void pinnedRowShowsInPinListUntilRemoved() {
        Activity screen = openFromDashboard("Part 2 Q/A");
        RecyclerView rows = list(screen, R.id.recyclerViewParts);
        // Row 1 is the second Part 2 question; pinning it raises its icon alpha to 1.
        rows.getChildAt(1).findViewById(R.id.part_pin).performClick();
        assertEquals("Item is added to Pin list", ShadowToast.getTextOfLatestToast());
        assertEquals(1f, rows.getChildAt(1).findViewById(R.id.part_pin).getAlpha(), 0);

        // The pin list is reached through a new home screen's menu.
        HomeActivity home = startApp();
        shadowOf(home).clickMenuItem(ApplicationModules.PIN.getValue());
        Activity pins = next(home);
        rows = list(pins, R.id.recyclerViewHistories);
        String teacher = "Describe a teacher who helped you. You should say: who the teacher was, "
                + "what subject they taught, how they helped you, and explain how you feel about this teacher.";
        // A pin row shows the module name, then the full question text.
        assertEquals(List.of("Part 2 Q/A", teacher), texts(rows.getChildAt(0)));

        rows.getChildAt(0).findViewById(R.id.history_click).performClick();
        Activity question = next(pins);
        assertEquals(teacher, ((TextView) question.findViewById(R.id.part_question)).getText().toString());
        // Confirmation is off by default, so the delete removes the row at once, and the empty
        // view shows.
        rows.getChildAt(0).findViewById(R.id.history_delete).performClick();
        assertEquals("Item is removed from Pin list", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, pins.findViewById(R.id.history_empty_view).getVisibility());
        assertTrue(DataBaseHelper.getInstance(pins).getPins().isEmpty());
    }
}
