/*
 * Walks through the Topics and Self Practice screens. It checks the topic list and a topic page
 * that groups its questions and words under Part and Vocabulary headers, and that tapping a
 * question opens PartPagerActivity with that question's id in the intent. For Self Practice, it
 * checks that the screen shows a question of the chosen part, and that after rows are deleted
 * straight from the app's SQLite file it shows the only one left, and then a message saying there
 * is none.
 */
package com.renmetra.ielts.speaking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmetra.ielts.speaking.database.DataBaseHelper;
import com.renmetra.ielts.speaking.model.QuestionAnswer;
import com.renmetra.ielts.speaking.part.PartPagerActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class TopicsAndSelfPracticeTest extends AppTest {

    @Test
    public void topicPageListsItsItemsUnderPartHeadersAndOpensThem() {
        Activity topics = openFromDashboard("Topics");
        RecyclerView rows = list(topics, R.id.recyclerViewList);
        assertEquals(List.of("Home", "Work and Study", "Travel", "Technology"), texts(rows));

        // Row 2 is "Travel", following the order asserted just above.
        rows.getChildAt(2).performClick();
        Activity topic = next(topics);
        assertEquals(List.of("Part 1 Q/A", "Do you like travelling?", "How do you usually travel long distances?",
                "Where would you like to travel in the future?",
                "Part 2 Q/A", "Describe a journey you remember well. You should say: where you went, how you travelled, "
                        + "who you went with, and explain why you remember it.",
                "Part 3 Q/A", "What are the effects of tourism on local communities?",
                "Vocabulary", "itinerary", "off the beaten track"), texts(list(topic, R.id.recyclerViewList)));

        clickText(list(topic, R.id.recyclerViewList), "How do you usually travel long distances?");
        Activity question = next(topic);
        assertTrue(question instanceof PartPagerActivity);
        assertEquals("How do you usually travel long distances?", ((TextView) question.findViewById(R.id.part_question)).getText().toString());
        Intent intent = question.getIntent();
        // The question id is passed as a serializable extra under this key, and 8 must match the
        // row behind the tapped question.
        assertEquals(8, intent.getSerializableExtra("questionintent.QUESTION_ID"));
    }

    @Test
    public void selfPracticeShowsAQuestionOfThePickedPartOrSaysThereIsNone() {
        Activity practice = openFromDashboard("Self Practice");
        List<String> part2 = new ArrayList<>();
        // The expected texts come from DataBaseHelper's own getQuestions(2), so the check holds
        // whichever Part 2 question the screen shows.
        for (QuestionAnswer question : DataBaseHelper.getInstance(practice).getQuestions(2)) {
            part2.add(question.getQuestion());
        }
        TextView question = practice.findViewById(R.id.practice_question);
        clickText(practice.findViewById(android.R.id.content), "Part 2 Q/A");
        // The shown text is passed as the failure message, so a mismatch reports which question
        // appeared.
        assertTrue(question.getText().toString(), part2.contains(question.getText().toString()));
        clickText(practice.findViewById(android.R.id.content), "Another question");
        assertTrue(part2.contains(question.getText().toString()));

        // The file at DB_NAME is opened directly in read-write mode so that rows can be removed
        // while the practice screen stays open.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(practice.getDatabasePath(DataBaseHelper.DB_NAME).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Every Part 3 row except id 19 is deleted, so the screen has exactly one Part 3 question
        // to show, the tourism one.
        db.delete("question_answer", "qa_part = ? AND qa_id <> ?", new String[]{"3", "19"});
        clickText(practice.findViewById(android.R.id.content), "Part 3 Q/A");
        assertEquals("What are the effects of tourism on local communities?", question.getText().toString());

        // With no Part 3 row left, asking for another question must show the empty-state message
        // instead of a question.
        db.delete("question_answer", "qa_part = ?", new String[]{"3"});
        db.close();
        clickText(practice.findViewById(android.R.id.content), "Another question");
        assertEquals("There is no question to practise.", question.getText().toString());
    }
}
