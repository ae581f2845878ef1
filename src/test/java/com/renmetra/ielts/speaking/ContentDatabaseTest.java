/*
 * Tests the SQLite database bundled as an asset. On a first start, the asset is copied so that
 * topics, questions, lessons and exams can be read. When an older file already sits at the
 * database path, a start replaces its content while keeping the pin and done rows. Marks that
 * share an item id get their description from their own module's table.
 */
package com.renmetra.ielts.speaking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.renmetra.ielts.speaking.database.DataBaseHelper;
import com.renmetra.ielts.speaking.model.ApplicationModules;
import com.renmetra.ielts.speaking.model.Exam;
import com.renmetra.ielts.speaking.model.History;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

public class ContentDatabaseTest extends AppTest {

    /**
     * Uses the same application context as the app, so the database paths here are the ones the
     * helper uses.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void firstStartCopiesTheBundledContent() {
        startApp();
        DataBaseHelper db = DataBaseHelper.getInstance(context);
        // These counts and texts come from the bundled asset.
        assertEquals(4, db.getTopics().size());
        assertEquals(4, db.getQuestions(ApplicationModules.LONG_TURN.getValue()).size());
        assertEquals("Plan your Part 2 talk", db.getLesson(2).getTitle());
        Exam exam = db.getExam(1);
        assertTrue(exam.getPart2().startsWith("Describe a teacher"));
        assertEquals(2, exam.getTopic3());
        assertEquals(6.5, exam.getBand(), 0);
    }

    /**
     * A file of an older version, with the user's marks and content that the update replaces.
     */
    @Test
    public void updateReplacesContentAndKeepsMarks() throws Exception {
        // The directory is created first because no start has made the databases folder yet in
        // this test.
        context.getDatabasePath(DataBaseHelper.DB_NAME).getParentFile().mkdirs();
        try (InputStream asset = context.getAssets().open(DataBaseHelper.DB_NAME)) {
            Files.copy(asset, context.getDatabasePath(DataBaseHelper.DB_NAME).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        SQLiteDatabase old = SQLiteDatabase.openDatabase(context.getDatabasePath(DataBaseHelper.DB_NAME).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Emptying the lesson table stands for content the update must replace; after the start, 3
        // lessons are back.
        old.execSQL("DELETE FROM lesson");
        // The pin and done rows are the user's marks, which must come through the update
        // unchanged.
        old.execSQL("INSERT INTO pin (p_item_id, p_part) VALUES (1, 4)");
        old.execSQL("INSERT INTO done (d_item_id, d_part) VALUES (2, 1)");
        // Gives the file the version number that the helper handles as the older version.
        old.setVersion(39);
        // Closing releases the file so the app opens it afresh on start.
        old.close();

        startApp();
        DataBaseHelper db = DataBaseHelper.getInstance(context);
        assertEquals(3, db.getLessons().size());
        // History.toString renders a mark as its item id and its part id.
        assertEquals(List.of("itemId=1, partId=4"), strings(db.getPins()));
        assertEquals(List.of("itemId=2, partId=1"), strings(db.getDones()));

        // a later start finds the current version and changes nothing
        DataBaseHelper.getInstance(context).close();
        resetSingletons();
        startApp();
        db = DataBaseHelper.getInstance(context);
        assertEquals(List.of("itemId=1, partId=4"), strings(db.getPins()));
        assertEquals(List.of("itemId=2, partId=1"), strings(db.getDones()));
    }

    @Test
    public void marksOfTheSameIdTakeTheirOwnModulesDescription() {
        startApp();
        DataBaseHelper db = DataBaseHelper.getInstance(context);
        // Item id 1 is marked under four modules. Each description must come from that module's
        // table: lesson 1's title, the vocabulary word cosy, exam 1's Part 1 text, and
        // introduction question 1's text.
        db.insertPin(1, ApplicationModules.LESSON.getValue());
        db.insertPin(1, ApplicationModules.VOCABULARY.getValue());
        db.insertDone(1, ApplicationModules.EXAM.getValue());
        db.insertDone(1, ApplicationModules.INTRODUCTION.getValue());
        List<String> pins = new ArrayList<>();
        for (History pin : db.getPins()) {
            pins.add(pin.getDesc());
        }
        assertEquals(List.of("Extend your Part 1 answers", "cosy"), pins);
        assertEquals(db.getExam(1).getPart1(), db.getDones().get(0).getDesc());
        assertEquals("Do you live in a house or a flat?", db.getDones().get(1).getDesc());
    }

    private static List<String> strings(List<History> histories) {
        List<String> strings = new ArrayList<>();
        for (History history : histories) {
            strings.add(history.toString());
        }
        return strings;
    }
}
