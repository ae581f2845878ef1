/*
 * Wraps a read-mostly SQLite content file that ships in the app's assets, plus the user's pin and
 * done rows kept in the same file. load() opens the file through SQLiteOpenHelper only to learn
 * whether it was just created or has an older version. It then copies the asset over it on first
 * install. On a version change it copies the asset to a side file, moves the old pin and done rows
 * into that file, and renames it over the old one. After that, the query and write methods share
 * one handle field. Each of them opens the main file read-write, runs one statement, maps cursor
 * rows to model objects and closes the handle again.
 */
package com.renmetra.ielts.speaking.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.renmetra.ielts.speaking.model.ApplicationModules;
import com.renmetra.ielts.speaking.model.Exam;
import com.renmetra.ielts.speaking.model.History;
import com.renmetra.ielts.speaking.model.Lesson;
import com.renmetra.ielts.speaking.model.QuestionAnswer;
import com.renmetra.ielts.speaking.model.Topic;
import com.renmetra.ielts.speaking.model.TopicList;
import com.renmetra.ielts.speaking.model.Vocabulary;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * One instance per process, obtained through getInstance. The helper base class is used for its
 * version check only: onCreate and onUpgrade build no schema and just set flags that load acts on.
 */
public class DataBaseHelper extends SQLiteOpenHelper {
    /**
     * Raising this value makes load replace the content file while keeping pins and done rows.
     */
    public static final int DB_VERSION = 40;
    /**
     * Serves as both the asset name that copyDatabase reads and the file name under the app's
     * database folder that every query opens.
     */
    public static final String DB_NAME = "ielts_speaking.sqlite";
    /**
     * Side file that an upgrade writes the fresh asset into. It is renamed to DB_NAME once the old
     * pin and done rows have been copied into it.
     */
    public static final String DB_NAME_NEW = "ielts_speaking.sqlite.new";
    // Database fields
    private static final String TABLE_VOCABULARY = "vocabulary";
    /**
     * Column names must match the packaged file. Rows are read by name through getColumnIndex, and
     * the list and by-id queries use SELECT * over joins, so the pin and done ids arrive as
     * p_item_id and d_item_id next to the item's own columns.
     */
    private static final String COLUMN_VOCABULARY_ID = "v_id";
    private static final String COLUMN_VOCABULARY_TOPIC_ID = "v_topic_id";
    private static final String COLUMN_VOCABULARY_WORD = "v_word";
    private static final String COLUMN_VOCABULARY_DESC = "v_desc";
    private static final String COLUMN_VOCABULARY_EXAMPLE = "v_example";
    private static final String TABLE_LESSON = "lesson";
    private static final String COLUMN_LESSON_TITLE = "l_title";
    private static final String COLUMN_LESSON_ID = "l_id";
    private static final String COLUMN_LESSON_CONTENT = "l_content";
    private static final String COLUMN_LESSON_SOURCE = "l_source";
    /**
     * Exam rows are read from this view rather than from a table, so the view must already exist
     * in the packaged file.
     */
    private static final String VIEW_EXAM = "exam_v";
    private static final String COLUMN_EXAM_ID = "e_id";
    private static final String COLUMN_EXAM_PART1_CONTENT = "part_1";
    private static final String COLUMN_EXAM_PART2_CONTENT = "part_2";
    private static final String COLUMN_EXAM_PART3_CONTENT = "part_3";
    private static final String COLUMN_EXAM_PART1_TOPIC = "topic_1";
    private static final String COLUMN_EXAM_PART2_TOPIC = "topic_2";
    private static final String COLUMN_EXAM_PART3_TOPIC = "topic_3";
    private static final String COLUMN_EXAM_BAND = "e_band";
    private static final String TABLE_TOPIC = "topic";
    private static final String COLUMN_TOPIC_NAME = "t_name";
    private static final String COLUMN_TOPIC_ID = "t_id";
    private static final String COLUMN_TOPIC_IMAGE = "t_image";
    private static final String TABLE_QUESTION_ANSWER = "question_answer";
    private static final String COLUMN_QUESTION_ANSWER_ID = "qa_id";
    private static final String COLUMN_QUESTION_ANSWER_PART = "qa_part";
    private static final String COLUMN_QUESTION_ANSWER_TOPIC_ID = "qa_topic_id";
    private static final String COLUMN_QUESTION_ANSWER_ANSWER = "qa_answer";
    private static final String COLUMN_QUESTION_ANSWER_QUESTION = "qa_question";
    private static final String COLUMN_QUESTION_ANSWER_IDEA = "qa_idea";
    private static final String TABLE_PIN = "pin";
    private static final String COLUMN_PIN_ID = "p_id";
    private static final String COLUMN_PIN_ITEM_ID = "p_item_id";
    private static final String COLUMN_PIN_PART = "p_part";
    private static final String COLUMN_PIN_DESC = "p_desc";
    private static final String TABLE_DONE = "done";
    private static final String COLUMN_DONE_ID = "d_id";
    private static final String COLUMN_DONE_ITEM_ID = "d_item_id";
    private static final String COLUMN_DONE_PART = "d_part";
    private static final String COLUMN_DONE_DESC = "d_desc";
    /**
     * These three names are aliases produced by SELECT_ONE_TOPIC_TABLE, not stored columns.
     */
    private static final String COLUMN_TOPIC_ITEM_ID = "t_item_id";
    private static final String COLUMN_TOPIC_PART = "t_part";
    private static final String COLUMN_TOPIC_DESC = "t_desc";
    private static final String SELECT_TOPIC_TABLE = "SELECT * FROM topic";
    /**
     * Takes three parameters in order: the pin part, the done part, then the question part. Both
     * joins are LEFT joins, so every question of the part is kept. The p_item_id and d_item_id
     * columns are NULL when the question has no pin or done row for that part, and hold the
     * question id when it does.
     */
    private static final String SELECT_QUESTION_ANSWER_TABLE = "SELECT * " +
            "FROM question_answer " +
            "LEFT JOIN (SELECT p_item_id FROM pin WHERE p_part =? ) ON p_item_id=question_answer.qa_id " +
            "LEFT JOIN (SELECT d_item_id FROM done WHERE d_part =? ) ON d_item_id=question_answer.qa_id " +
            "WHERE qa_part = ?";
    /**
     * Takes four parameters: pin part, done part, question part, then qa_id. This yields at most
     * the one question with that id inside that part.
     */
    private static final String SELECT_QUESTION_ANSWER_BY_ID_TABLE = "SELECT * " +
            "FROM question_answer " +
            "LEFT JOIN (SELECT p_item_id FROM pin WHERE p_part =? ) ON p_item_id=question_answer.qa_id " +
            "LEFT JOIN (SELECT d_item_id FROM done WHERE d_part =? ) ON d_item_id=question_answer.qa_id " +
            "WHERE qa_part = ? AND qa_id= ? ";
    /**
     * Two parameters, the pin part and the done part. With no WHERE clause, every vocabulary row
     * is returned with its pin and done ids.
     */
    private static final String SELECT_VOCABULARY_TABLE = "SELECT * " +
            "FROM vocabulary " +
            "LEFT JOIN (SELECT p_item_id FROM pin WHERE p_part =? ) ON p_item_id=vocabulary.v_id " +
            "LEFT JOIN (SELECT d_item_id FROM done WHERE d_part =? ) ON d_item_id=vocabulary.v_id";
    /**
     * Same joins as SELECT_VOCABULARY_TABLE with a third parameter, the v_id to match.
     */
    private static final String SELECT_VOCABULARY_BY_ID_TABLE = "SELECT * " +
            "FROM vocabulary " +
            "LEFT JOIN (SELECT p_item_id FROM pin WHERE p_part =? ) ON p_item_id=vocabulary.v_id " +
            "LEFT JOIN (SELECT d_item_id FROM done WHERE d_part =? ) ON d_item_id=vocabulary.v_id " +
            "WHERE v_id=?";
    /**
     * Two parameters, both given the lesson module value by callers. Every lesson row is returned.
     */
    private static final String SELECT_LESSON_TABLE = "SELECT * " +
            "FROM lesson " +
            "LEFT JOIN (SELECT p_item_id FROM pin WHERE p_part =? ) ON p_item_id=lesson.l_id " +
            "LEFT JOIN (SELECT d_item_id FROM done WHERE d_part =? ) ON d_item_id=lesson.l_id";
    /**
     * Third parameter is the l_id. The first two are the lesson module value for the pin and done
     * joins.
     */
    private static final String SELECT_LESSON_BY_ID_TABLE = "SELECT * " +
            "FROM lesson " +
            "LEFT JOIN (SELECT p_item_id FROM pin WHERE p_part =? ) ON p_item_id=lesson.l_id " +
            "LEFT JOIN (SELECT d_item_id FROM done WHERE d_part =? ) ON d_item_id=lesson.l_id " +
            "WHERE l_id=?";
    /**
     * Reads the exam_v view, joined to pins and dones whose part equals the first and second
     * parameters.
     */
    private static final String SELECT_EXAM_TABLE = "SELECT * " +
            "FROM exam_v " +
            "LEFT JOIN (SELECT p_item_id FROM pin WHERE p_part =? ) ON p_item_id=exam_v.e_id " +
            "LEFT JOIN (SELECT d_item_id FROM done WHERE d_part =? ) ON d_item_id=exam_v.e_id";
    /**
     * Third parameter is the e_id to match in the exam view.
     */
    private static final String SELECT_EXAM_BY_ID_TABLE = "SELECT * " +
            "FROM exam_v " +
            "LEFT JOIN (SELECT p_item_id FROM pin WHERE p_part =? ) ON p_item_id=exam_v.e_id " +
            "LEFT JOIN (SELECT d_item_id FROM done WHERE d_part =? ) ON d_item_id=exam_v.e_id " +
            "WHERE e_id=?";
    /**
     * Six parameters in order: lesson, exam, the three question parts, then vocabulary. A done row
     * joins a content table only when its d_part equals that join's bound value. coalesce then
     * takes the first non-null label in the order lesson title, exam part_1, question text, word.
     * With no match in any table, d_desc is NULL.
     */
    private static final String SELECT_DONE_TABLE = "SELECT done.*, coalesce(" +
            "lesson.l_title," +
            "exam_v.part_1," +
            "question_answer.qa_question," +
            "vocabulary.v_word) AS d_desc " +
            "FROM done " +
            "LEFT JOIN lesson ON d_item_id=lesson.l_id AND d_part = ? " +
            " LEFT JOIN exam_v ON d_item_id=exam_v.e_id AND d_part = ? " +
            " LEFT JOIN question_answer ON d_item_id=question_answer.qa_id AND (d_part =? OR d_part =? OR d_part =? ) " +
            "LEFT JOIN vocabulary ON d_item_id=vocabulary.v_id AND d_part = ? ";
    /**
     * Same shape as SELECT_DONE_TABLE over the pin table, with the same six parameters in the same
     * order. The label comes out as p_desc.
     */
    private static final String SELECT_PIN_TABLE = "SELECT pin.*, coalesce(" +
            "lesson.l_title," +
            "exam_v.part_1," +
            "question_answer.qa_question," +
            "vocabulary.v_word) AS p_desc " +
            "FROM pin " +
            "LEFT JOIN lesson ON p_item_id=lesson.l_id AND p_part = ? " +
            " LEFT JOIN exam_v ON p_item_id=exam_v.e_id AND p_part = ? " +
            " LEFT JOIN question_answer ON p_item_id=question_answer.qa_id AND (p_part = ? OR p_part = ? OR p_part =? ) " +
            "LEFT JOIN vocabulary ON p_item_id=vocabulary.v_id AND p_part = ? ";
    /**
     * Three parameters: the topic id, the part value to give vocabulary rows, and the topic id
     * again. Questions keep their own qa_part as t_part. UNION drops rows that are identical in
     * all three columns, and ORDER BY t_part keeps rows of one part together for the header logic
     * in getTopic.
     */
    private static final String SELECT_ONE_TOPIC_TABLE = "select " +
            "qa_question as t_desc, qa_part as t_part, qa_id as t_item_id" +
            " from question_answer " +
            "where qa_topic_id=? " +
            "union select vocabulary.v_word as t_desc, ? " +
            "as t_part, v_id as t_item_id " +
            "from vocabulary " +
            "where v_topic_id=?  " +
            "ORDER BY t_part ASC";
    private static final String CREATE_TABLE_EXAM_VIEW = "CREATE VIEW exam_v as" +
            "select  exam.e_id, ps1.ps_content as part_1, ps2.ps_content as part_2, ps3.ps_content as part_3 ," +
            "  ps1.ps_topic_id as topic_1 " +
            ",   ps2.ps_topic_id as topic_2 " +
            " ,   ps3.ps_topic_id as topic_3, exam.e_band " +
            "from exam " +
            " left join part_samples  ps1 on exam.e_part1   = ps1.ps_id " +
            "left join part_samples  ps2 on exam.e_part2   = ps2.ps_id" +
            "left join part_samples  ps3 on exam.e_part3   = ps3.ps_id";
    /**
     * select * inserts by position, so the pin table in the old file and in the new asset must
     * have the same columns in the same order. The schema name 'new' is the one ATTACH_NEW gives
     * the side file.
     */
    private static final String UPDATE_TABLE_PIN = "insert into new.pin select * from pin;";
    /**
     * Same positional copy for done rows, with the same column-order rule.
     */
    private static final String UPDATE_TABLE_DONE = "insert into new.done select * from done;";
    /**
     * The file path is bound as a parameter, so no quoting of the path is needed.
     */
    private static final String ATTACH_NEW = "ATTACH DATABASE ? AS 'new';";
    private static final String DETACH_NEW = "DETACH DATABASE 'new';";
    /**
     * Created lazily by getInstance and never cleared.
     */
    private static DataBaseHelper mInstance = null;
    /**
     * The context from the first getInstance call. It is used for asset access and for resolving
     * file paths in the app's database folder.
     */
    private final Context mContext;
    /**
     * Set by onCreate during the helper open in load, then consumed and cleared by load.
     */
    private boolean mIsCreated = false;
    /**
     * Set by onUpgrade during the same helper open. It makes load run the copy-and-merge path.
     */
    private boolean mIsUpgraded = false;
    /**
     * The one handle shared by all methods, setDatabaseVersion included. Whoever opens it last
     * owns it, which is why openDatabase and the close calls check isOpen.
     */
    private SQLiteDatabase mDatabase;

    /**
     * Private, so getInstance is the only way to construct the helper. The version passed here is
     * what the helper compares with the file's user_version.
     */
    private DataBaseHelper(final Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.mContext = context;
    }

    /**
     * Synchronized so that two threads racing on the first call still get the same instance.
     * Contexts passed on later calls are ignored.
     */
    public static synchronized DataBaseHelper getInstance(final Context context) {
        if (DataBaseHelper.mInstance == null)
            DataBaseHelper.mInstance = new DataBaseHelper(context);
        return DataBaseHelper.mInstance;
    }

    /**
     * Must run before any query. openDatabase does not create the file, so on a fresh install
     * nothing exists to open until load has copied the asset in. The flags are set as a side
     * effect of getReadableDatabase, so the checks below depend on that call coming first.
     */
    public void load() {
        try {
            // Opening through the helper is what compares versions and calls onCreate or
            // onUpgrade, which set mIsCreated or mIsUpgraded.
            this.mDatabase = this.getReadableDatabase();
            // The helper's handle is closed at once so the file can be overwritten or attached
            // without an open connection to it.
            if (this.mDatabase != null)
                this.mDatabase.close();

            // First install: the empty file the helper just created is overwritten with the asset,
            // then stamped with DB_VERSION.
            if (this.mIsCreated) {
                this.copyDatabase(this.mContext.getDatabasePath(DB_NAME).getPath());
                this.mIsCreated = false;
            }

            // Version change: the old file still holds the user's pin and done rows, so the asset
            // goes to the side file first and the rows are merged into it.
            if (this.mIsUpgraded) {
                this.copyDatabase(this.mContext.getDatabasePath(DB_NAME_NEW).getPath());
                // setDatabaseVersion closed the shared handle it used for the side file. Because
                // of that, openDatabase here opens the main file instead of returning early on an
                // open side-file handle.
                this.openDatabase();
                // ATTACH_NEW is given the same path copyDatabase wrote the side file to, in the
                // app's database folder.
                this.mDatabase.execSQL(ATTACH_NEW, new Object[]{this.mContext.getDatabasePath(DB_NAME_NEW).getPath()});
                // ATTACH runs before beginTransaction because SQLite refuses ATTACH inside a
                // transaction.
                this.mDatabase.beginTransaction();
                try {
                    // Done rows go first and pin rows second, inside one transaction, so the side
                    // file gets both copies or neither.
                    this.mDatabase.execSQL(UPDATE_TABLE_DONE);
                    this.mDatabase.execSQL(UPDATE_TABLE_PIN);
                    this.mDatabase.setTransactionSuccessful();
                } catch (final Exception e) {
                    // Ending without setTransactionSuccessful rolls back both inserts before the
                    // exception is rethrown. The finally block then closes the handle.
                    this.mDatabase.endTransaction();
                    throw e;
                }
                // Commits, since setTransactionSuccessful was reached.
                this.mDatabase.endTransaction();
                // The side file is detached after the transaction has ended and before the handle
                // is closed.
                this.mDatabase.execSQL(DETACH_NEW);
                this.closeDatabase();
                // deleteDatabase removes the old main file together with its journal files, so
                // none of them is left beside the renamed file.
                this.mContext.deleteDatabase(DB_NAME);
                final File to = this.mContext.getDatabasePath(DB_NAME_NEW);
                final File from = this.mContext.getDatabasePath(DB_NAME);
                // The merged side file takes the main name, so later opens and the next helper
                // version check see the new content and the carried-over rows.
                to.renameTo(from);
                // Both flags are cleared, so a second load in the same process only reopens and
                // closes the file.
                this.mIsCreated = false;
                this.mIsUpgraded = false;
            }
        } catch (final SQLiteException e) {
            throw e;
        } finally {
            // Runs on success and on failure alike, leaving the shared handle closed either way.
            if (this.mDatabase != null && this.mDatabase.isOpen())
                this.mDatabase.close();
        }
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        this.mIsCreated = true;
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        if (oldVersion != newVersion)
            this.mIsUpgraded = true;
    }

    /**
     * Does nothing if the shared handle is already open, on whatever file that is. It opens
     * without the create flag, so the main file must already exist.
     */
    public void openDatabase() {
        final String dbPath = this.mContext.getDatabasePath(DB_NAME).getPath();
        if (this.mDatabase != null && this.mDatabase.isOpen())
            return;
        this.mDatabase = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
    }

    public void closeDatabase() {
        // Closes but keeps the field set. The next openDatabase sees isOpen as false and reopens.
        if (this.mDatabase != null)
            this.mDatabase.close();
    }

    /**
     * Streams the asset in 1024-byte chunks until read returns no more data. Errors are logged,
     * not thrown; a failed copy is deleted and not stamped, so the next start copies again.
     */
    public void copyDatabase(final String outFileName) {
        //Open your local db as the input stream
        try (final InputStream myInput = this.mContext.getAssets().open(DataBaseHelper.DB_NAME);
            //Open the empty db as the output stream
            final OutputStream myOutput = new FileOutputStream(outFileName)) {
            final byte[] buffer = new byte[1024];
            int length;
            while ((length = myInput.read(buffer)) > 0)
                myOutput.write(buffer, 0, length);
            //Close the streams
            myOutput.flush();
            myOutput.close();
            Log.w("FeatureActivity", "DB copied");
        } catch (final Exception e) {
            e.printStackTrace();
            Log.v("alabalaaa", "sehvv varr");
            new File(outFileName).delete();
            return;
        }
        // The version is stamped on the file just written, the side file on an upgrade.
        this.setDatabaseVersion(outFileName);
    }

    /**
     * Reuses the shared mDatabase field for the file given, then closes it in finally. An
     * SQLiteException is swallowed, so a failed stamp leaves the file with whatever user_version
     * the asset carries.
     */
    private void setDatabaseVersion(final String fileName) {
        try {
            // The stamp is DB_VERSION, so the next open sees the helper's own version and calls
            // neither onCreate nor onUpgrade.
            this.mDatabase = SQLiteDatabase.openDatabase(fileName, null, SQLiteDatabase.OPEN_READWRITE);
            this.mDatabase.execSQL("PRAGMA user_version = " + DB_VERSION);
        } catch (final SQLiteException e) {
        } finally {
            if (this.mDatabase != null && this.mDatabase.isOpen())
                this.mDatabase.close();
        }
    }

    /**
     * Returns every topic row as id, name and image. No pin or done state is joined here.
     */
    public ArrayList<Topic> getTopics() {
        final ArrayList<Topic> list = new ArrayList<>();
        this.openDatabase();
        final Cursor cursor = this.mDatabase.rawQuery(SELECT_TOPIC_TABLE, null);
        if (cursor.moveToFirst())
            while (!cursor.isAfterLast()) {
                final Topic topic = new Topic(
                        cursor.getInt(cursor.getColumnIndex(COLUMN_TOPIC_ID)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_TOPIC_NAME)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_TOPIC_IMAGE))
                );
                list.add(topic);
                cursor.moveToNext();
            }
        cursor.close();
        this.closeDatabase();
        return list;
    }

    /**
     * Builds a flat list for one topic in which a header entry comes before the rows of each part.
     * Example: rows with parts 1, 1, 3 give header 1, item, item, header 3, item. Vocabulary rows
     * use the VOCABULARY module value as their part.
     */
    public ArrayList<Topic> getTopic(final int topicId) {
        final ArrayList<Topic> list = new ArrayList<>();
        final ArrayList<Integer> parts = new ArrayList<>();
        this.openDatabase();
        final Cursor cursor = this.mDatabase.rawQuery(
                SELECT_ONE_TOPIC_TABLE,
                new String[]{String.valueOf(topicId),
                        String.valueOf(ApplicationModules.VOCABULARY.getValue()),
                        String.valueOf(topicId)}
        );
        if (cursor.moveToFirst())
            while (!cursor.isAfterLast()) {
                final Integer part = cursor.getInt(cursor.getColumnIndex(COLUMN_TOPIC_PART));
                // parts records which part values already have a header, so each distinct part
                // gets exactly one header, placed just before its first row.
                if (!parts.contains(part)) {
                    parts.add(part);
                    // Each header and each row gets its own new Topic built from the entry
                    // TopicList returns for topicId. Setting part and header flags therefore works
                    // on separate objects.
                    final Topic topicHeader = new Topic(TopicList.get(this.mContext).getTopic(topicId));
                    topicHeader.setPart(part);
                    topicHeader.setHeader(true);
                    list.add(topicHeader);
                }
                final Topic topic = new Topic(TopicList.get(this.mContext).getTopic(topicId));
                topic.setPart(part);
                // t_desc is the question text for question rows and the word for vocabulary rows.
                // t_item_id is the matching qa_id or v_id.
                topic.setDesc(cursor.getString(cursor.getColumnIndex(COLUMN_TOPIC_DESC)));
                topic.setItemId(cursor.getInt(cursor.getColumnIndex(COLUMN_TOPIC_ITEM_ID)));
                list.add(topic);
                cursor.moveToNext();
            }
        cursor.close();
        this.closeDatabase();
        return list;
    }

    /**
     * part is bound three times, for the pin part, the done part and qa_part, so pin and done
     * state are looked up under the question's own part value.
     */
    public QuestionAnswer getQuestion(final int part, final int id) {
        this.openDatabase();
        final Cursor cursor = this.mDatabase.rawQuery(
                SELECT_QUESTION_ANSWER_BY_ID_TABLE,
                new String[]{String.valueOf(part), String.valueOf(part), String.valueOf(part), String.valueOf(id)}
        );
        // The id must exist in that part. The result of moveToFirst is not checked, so the column
        // reads below assume a row is present.
        cursor.moveToFirst();
        final QuestionAnswer questionAnswer = new QuestionAnswer(
                cursor.getInt(cursor.getColumnIndex(COLUMN_QUESTION_ANSWER_ID)),
                cursor.getInt(cursor.getColumnIndex(COLUMN_QUESTION_ANSWER_PART)),
                cursor.getInt(cursor.getColumnIndex(COLUMN_QUESTION_ANSWER_TOPIC_ID)),
                cursor.getString(cursor.getColumnIndex(COLUMN_QUESTION_ANSWER_ANSWER)),
                cursor.getString(cursor.getColumnIndex(COLUMN_QUESTION_ANSWER_QUESTION)),
                cursor.getString(cursor.getColumnIndex(COLUMN_QUESTION_ANSWER_IDEA)),
                cursor.getInt(cursor.getColumnIndex(COLUMN_DONE_ITEM_ID)),
                cursor.getInt(cursor.getColumnIndex(COLUMN_PIN_ITEM_ID))
        );
        cursor.close();
        this.closeDatabase();
        return questionAnswer;
    }

    /**
     * Returns all questions of one part. The part value is bound three times, for the pin join,
     * the done join and the WHERE clause.
     */
    public ArrayList<QuestionAnswer> getQuestions(final int part) {
        final ArrayList<QuestionAnswer> list = new ArrayList<>();
        this.openDatabase();
        final Cursor cursor = this.mDatabase.rawQuery(
                SELECT_QUESTION_ANSWER_TABLE,
                new String[]{String.valueOf(part), String.valueOf(part), String.valueOf(part)}
        );
        if (cursor.moveToFirst())
            while (!cursor.isAfterLast()) {
                final QuestionAnswer questionAnswer = new QuestionAnswer(
                        cursor.getInt(cursor.getColumnIndex(COLUMN_QUESTION_ANSWER_ID)),
                        cursor.getInt(cursor.getColumnIndex(COLUMN_QUESTION_ANSWER_PART)),
                        cursor.getInt(cursor.getColumnIndex(COLUMN_QUESTION_ANSWER_TOPIC_ID)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_QUESTION_ANSWER_ANSWER)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_QUESTION_ANSWER_QUESTION)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_QUESTION_ANSWER_IDEA)),
                        cursor.getInt(cursor.getColumnIndex(COLUMN_DONE_ITEM_ID)),
                        cursor.getInt(cursor.getColumnIndex(COLUMN_PIN_ITEM_ID))
                );
                list.add(questionAnswer);
                cursor.moveToNext();
            }
        cursor.close();
        this.closeDatabase();
        return list;
    }

    /**
     * Example: part 2 with topicIds {4, 7} gives params "2","2","2","4","7" and appends " AND
     * qa_topic_id IN (?,?)". The three part values fill the base query's placeholders first, then
     * the topic ids fill the IN list in order.
     */
    public ArrayList<QuestionAnswer> getQuestionByTopics(final int part, final Integer[] topicIds) {
        final ArrayList<QuestionAnswer> list = new ArrayList<>();
        Cursor cursor;
        this.openDatabase();
        final List<String> params = new ArrayList<>();
        params.add(String.valueOf(part));
        params.add(String.valueOf(part));
        params.add(String.valueOf(part));

        for (int i = 0; i < topicIds.length; i++) {
            params.add(String.valueOf(topicIds[i]));
        }

        // An empty array skips the IN clause, because makePlaceholders throws for zero. The result
        // is then every question of the part, not none.
        if (topicIds.length == 0) {
            cursor = this.mDatabase.rawQuery(SELECT_QUESTION_ANSWER_TABLE, params.toArray(new String[params.size()]));
        } else {
            cursor = this.mDatabase.rawQuery(SELECT_QUESTION_ANSWER_TABLE +
                            " AND qa_topic_id IN (" + makePlaceholders(topicIds.length) + ")",
                    params.toArray(new String[params.size()]));
        }
        if (cursor.moveToFirst())
            while (!cursor.isAfterLast()) {
                final QuestionAnswer questionAnswer = new QuestionAnswer(
                        cursor.getInt(cursor.getColumnIndex(COLUMN_QUESTION_ANSWER_ID)),
                        cursor.getInt(cursor.getColumnIndex(COLUMN_QUESTION_ANSWER_PART)),
                        cursor.getInt(cursor.getColumnIndex(COLUMN_QUESTION_ANSWER_TOPIC_ID)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_QUESTION_ANSWER_ANSWER)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_QUESTION_ANSWER_QUESTION)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_QUESTION_ANSWER_IDEA)),
                        cursor.getInt(cursor.getColumnIndex(COLUMN_DONE_ITEM_ID)),
                        cursor.getInt(cursor.getColumnIndex(COLUMN_PIN_ITEM_ID))
                );
                list.add(questionAnswer);
                cursor.moveToNext();
            }
        cursor.close();
        this.closeDatabase();
        return list;
    }

    /**
     * Returns length question marks joined by commas, for example 3 gives "?,?,?". Lengths below 1
     * throw, so callers must handle empty input themselves.
     */
    String makePlaceholders(int length) {
        if (length < 1) {
            throw new RuntimeException("No placeholders");
        } else {
            // The capacity fits the exact output: length marks plus length minus one commas, so 5
            // characters for 3.
            StringBuilder sb = new StringBuilder(length * 2 - 1);
            sb.append("?");
            for (int i = 1; i < length; i++) {
                sb.append(",?");
            }
            return sb.toString();
        }
    }

    /**
     * Lists every pin row with a label from whichever content table its part matches. The six
     * module values are bound in the order SELECT_PIN_TABLE expects.
     */
    public ArrayList<History> getPins() {
        final ArrayList<History> list = new ArrayList<>();
        this.openDatabase();
        final Cursor cursor = this.mDatabase.rawQuery(
                SELECT_PIN_TABLE,
                new String[]{
                        String.valueOf(ApplicationModules.LESSON.getValue()),
                        String.valueOf(ApplicationModules.EXAM.getValue()),
                        String.valueOf(ApplicationModules.INTRODUCTION.getValue()),
                        String.valueOf(ApplicationModules.LONG_TURN.getValue()),
                        String.valueOf(ApplicationModules.DISCUSSION.getValue()),
                        String.valueOf(ApplicationModules.VOCABULARY.getValue())
                }
        );
        if (cursor.moveToFirst())
            while (!cursor.isAfterLast()) {
                // The last argument tags every entry as coming from the pin list. p_desc may be
                // NULL when no content row matched.
                final History history = new History(
                        cursor.getInt(cursor.getColumnIndex(COLUMN_PIN_ID)),
                        cursor.getInt(cursor.getColumnIndex(COLUMN_PIN_ITEM_ID)),
                        cursor.getInt(cursor.getColumnIndex(COLUMN_PIN_PART)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_PIN_DESC)),
                        ApplicationModules.PIN.getValue()
                );
                list.add(history);
                cursor.moveToNext();
            }
        cursor.close();
        this.closeDatabase();
        return list;
    }

    /**
     * Mirrors getPins over the done table, with the same six-value parameter order, and tags
     * entries with the DONE module value.
     */
    public ArrayList<History> getDones() {
        final ArrayList<History> list = new ArrayList<>();
        this.openDatabase();
        final Cursor cursor = this.mDatabase.rawQuery(
                SELECT_DONE_TABLE,
                new String[]{
                        String.valueOf(ApplicationModules.LESSON.getValue()),
                        String.valueOf(ApplicationModules.EXAM.getValue()),
                        String.valueOf(ApplicationModules.INTRODUCTION.getValue()),
                        String.valueOf(ApplicationModules.LONG_TURN.getValue()),
                        String.valueOf(ApplicationModules.DISCUSSION.getValue()),
                        String.valueOf(ApplicationModules.VOCABULARY.getValue())
                }
        );
        if (cursor.moveToFirst())
            while (!cursor.isAfterLast()) {
                final History history = new History(
                        cursor.getInt(cursor.getColumnIndex(COLUMN_DONE_ID)),
                        cursor.getInt(cursor.getColumnIndex(COLUMN_DONE_ITEM_ID)),
                        cursor.getInt(cursor.getColumnIndex(COLUMN_DONE_PART)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_DONE_DESC)),
                        ApplicationModules.DONE.getValue()
                );
                list.add(history);
                cursor.moveToNext();
            }
        cursor.close();
        this.closeDatabase();
        return list;
    }

    /**
     * Returns every word. Pin and done state are looked up under the VOCABULARY module value.
     */
    public ArrayList<Vocabulary> getVocabularies() {
        final ArrayList<Vocabulary> list = new ArrayList<>();
        this.openDatabase();
        final Cursor cursor = this.mDatabase.rawQuery(
                SELECT_VOCABULARY_TABLE,
                new String[]{String.valueOf(ApplicationModules.VOCABULARY.getValue()),
                        String.valueOf(ApplicationModules.VOCABULARY.getValue())}
        );
        if (cursor.moveToFirst())
            while (!cursor.isAfterLast()) {
                final Vocabulary vocabulary = new Vocabulary(
                        cursor.getInt(cursor.getColumnIndex(COLUMN_VOCABULARY_ID)),
                        cursor.getInt(cursor.getColumnIndex(COLUMN_VOCABULARY_TOPIC_ID)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_VOCABULARY_WORD)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_VOCABULARY_DESC)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_VOCABULARY_EXAMPLE)),
                        cursor.getInt(cursor.getColumnIndex(COLUMN_DONE_ITEM_ID)),
                        cursor.getInt(cursor.getColumnIndex(COLUMN_PIN_ITEM_ID))
                );
                list.add(vocabulary);
                cursor.moveToNext();
            }
        cursor.close();
        this.closeDatabase();
        return list;
    }

    /**
     * Example: topicIds {2, 5} gives params "V","V","2","5", where V is the vocabulary module
     * value, and the query ends WHERE v_topic_id IN (?,?).
     */
    public ArrayList<Vocabulary> getVocabulariesByTopic(final Integer[] topicIds) {
        final ArrayList<Vocabulary> list = new ArrayList<>();
        Cursor cursor;

        final List<String> params = new ArrayList<>();
        params.add(String.valueOf(ApplicationModules.VOCABULARY.getValue()));
        params.add(String.valueOf(ApplicationModules.VOCABULARY.getValue()));

        for (int i = 0; i < topicIds.length; i++) {
            params.add(String.valueOf(topicIds[i]));
        }

        this.openDatabase();

        // With no topic ids the filter is dropped and every word is returned, same as
        // getVocabularies. This avoids makePlaceholders throwing on zero.
        if (topicIds.length == 0) {
            cursor = this.mDatabase.rawQuery(
                    SELECT_VOCABULARY_TABLE,
                    new String[]{String.valueOf(ApplicationModules.VOCABULARY.getValue()),
                            String.valueOf(ApplicationModules.VOCABULARY.getValue())}
            );
        } else {
            cursor = this.mDatabase.rawQuery(
                    "SELECT * " +
                            "FROM vocabulary " +
                            "LEFT JOIN (SELECT p_item_id FROM pin WHERE p_part =? ) ON p_item_id=vocabulary.v_id " +
                            "LEFT JOIN (SELECT d_item_id FROM done WHERE d_part =? ) ON d_item_id=vocabulary.v_id " +
                            "WHERE v_topic_id IN (" + makePlaceholders(topicIds.length) + ")",
                    params.toArray(new String[params.size()])
            );
        }
        if (cursor.moveToFirst())
            while (!cursor.isAfterLast()) {
                final Vocabulary vocabulary = new Vocabulary(
                        cursor.getInt(cursor.getColumnIndex(COLUMN_VOCABULARY_ID)),
                        cursor.getInt(cursor.getColumnIndex(COLUMN_VOCABULARY_TOPIC_ID)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_VOCABULARY_WORD)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_VOCABULARY_DESC)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_VOCABULARY_EXAMPLE)),
                        cursor.getInt(cursor.getColumnIndex(COLUMN_DONE_ITEM_ID)),
                        cursor.getInt(cursor.getColumnIndex(COLUMN_PIN_ITEM_ID))
                );
                list.add(vocabulary);
                cursor.moveToNext();
            }
        cursor.close();
        this.closeDatabase();
        return list;
    }

    /**
     * Looks up one word by v_id. The id must exist, since moveToFirst's result is not checked
     * before the column reads.
     */
    public Vocabulary getVocabulary(final int id) {
        this.openDatabase();
        final Cursor cursor = this.mDatabase.rawQuery(
                SELECT_VOCABULARY_BY_ID_TABLE,
                new String[]{String.valueOf(ApplicationModules.VOCABULARY.getValue()),
                        String.valueOf(ApplicationModules.VOCABULARY.getValue()), String.valueOf(id)}
        );
        cursor.moveToFirst();
        final Vocabulary vocabulary = new Vocabulary(
                cursor.getInt(cursor.getColumnIndex(COLUMN_VOCABULARY_ID)),
                cursor.getInt(cursor.getColumnIndex(COLUMN_VOCABULARY_TOPIC_ID)),
                cursor.getString(cursor.getColumnIndex(COLUMN_VOCABULARY_WORD)),
                cursor.getString(cursor.getColumnIndex(COLUMN_VOCABULARY_DESC)),
                cursor.getString(cursor.getColumnIndex(COLUMN_VOCABULARY_EXAMPLE)),
                cursor.getInt(cursor.getColumnIndex(COLUMN_DONE_ITEM_ID)),
                cursor.getInt(cursor.getColumnIndex(COLUMN_PIN_ITEM_ID))
        );
        cursor.close();
        this.closeDatabase();
        return vocabulary;
    }

    /**
     * Returns every lesson, with pin and done ids looked up under the LESSON module value.
     */
    public ArrayList<Lesson> getLessons() {
        final ArrayList<Lesson> list = new ArrayList<>();
        this.openDatabase();
        final Cursor cursor = this.mDatabase.rawQuery(
                SELECT_LESSON_TABLE,
                new String[]{String.valueOf(ApplicationModules.LESSON.getValue()),
                        String.valueOf(ApplicationModules.LESSON.getValue())}
        );
        if (cursor.moveToFirst())
            while (!cursor.isAfterLast()) {
                final Lesson lesson = new Lesson(
                        cursor.getInt(cursor.getColumnIndex(COLUMN_LESSON_ID)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_LESSON_TITLE)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_LESSON_CONTENT)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_LESSON_SOURCE)),
                        cursor.getInt(cursor.getColumnIndex(COLUMN_DONE_ITEM_ID)),
                        cursor.getInt(cursor.getColumnIndex(COLUMN_PIN_ITEM_ID))
                );
                list.add(lesson);
                cursor.moveToNext();
            }
        cursor.close();
        this.closeDatabase();
        return list;
    }

    /**
     * Reads every row of the exam view. e_band is read as a double, and the three part texts and
     * topic ids come from the view's part columns.
     */
    public ArrayList<Exam> getExams() {
        final ArrayList<Exam> list = new ArrayList<>();
        this.openDatabase();
        final Cursor cursor = this.mDatabase.rawQuery(
                SELECT_EXAM_TABLE,
                new String[]{String.valueOf(ApplicationModules.EXAM.getValue()),
                        String.valueOf(ApplicationModules.EXAM.getValue())}
        );
        if (cursor.moveToFirst())
            while (!cursor.isAfterLast()) {
                final Exam exam = new Exam(
                        cursor.getInt(cursor.getColumnIndex(COLUMN_EXAM_ID)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_EXAM_PART1_CONTENT)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_EXAM_PART2_CONTENT)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_EXAM_PART3_CONTENT)),
                        cursor.getInt(cursor.getColumnIndex(COLUMN_EXAM_PART1_TOPIC)),
                        cursor.getInt(cursor.getColumnIndex(COLUMN_EXAM_PART2_TOPIC)),
                        cursor.getInt(cursor.getColumnIndex(COLUMN_EXAM_PART3_TOPIC)),
                        cursor.getDouble(cursor.getColumnIndex(COLUMN_EXAM_BAND)),
                        cursor.getInt(cursor.getColumnIndex(COLUMN_DONE_ITEM_ID)),
                        cursor.getInt(cursor.getColumnIndex(COLUMN_PIN_ITEM_ID))
                );
                list.add(exam);
                cursor.moveToNext();
            }
        cursor.close();
        this.closeDatabase();
        return list;
    }

    /**
     * Looks up one exam by e_id under the EXAM module value. The id must exist, since
     * moveToFirst's result is not checked.
     */
    public Exam getExam(final int id) {
        this.openDatabase();
        final Cursor cursor = this.mDatabase.rawQuery(
                SELECT_EXAM_BY_ID_TABLE,
                new String[]{String.valueOf(ApplicationModules.EXAM.getValue()),
                        String.valueOf(ApplicationModules.EXAM.getValue()), String.valueOf(id)}
        );
        cursor.moveToFirst();
        final Exam exam = new Exam(
                cursor.getInt(cursor.getColumnIndex(COLUMN_EXAM_ID)),
                cursor.getString(cursor.getColumnIndex(COLUMN_EXAM_PART1_CONTENT)),
                cursor.getString(cursor.getColumnIndex(COLUMN_EXAM_PART2_CONTENT)),
                cursor.getString(cursor.getColumnIndex(COLUMN_EXAM_PART3_CONTENT)),
                cursor.getInt(cursor.getColumnIndex(COLUMN_EXAM_PART1_TOPIC)),
                cursor.getInt(cursor.getColumnIndex(COLUMN_EXAM_PART2_TOPIC)),
                cursor.getInt(cursor.getColumnIndex(COLUMN_EXAM_PART3_TOPIC)),
                cursor.getDouble(cursor.getColumnIndex(COLUMN_EXAM_BAND)),
                cursor.getInt(cursor.getColumnIndex(COLUMN_DONE_ITEM_ID)),
                cursor.getInt(cursor.getColumnIndex(COLUMN_PIN_ITEM_ID))
        );
        cursor.close();
        this.closeDatabase();
        return exam;
    }

    /**
     * Looks up one lesson by l_id under the LESSON module value. The id must exist, since
     * moveToFirst's result is not checked.
     */
    public Lesson getLesson(final int id) {
        this.openDatabase();
        final Cursor cursor = this.mDatabase.rawQuery(
                SELECT_LESSON_BY_ID_TABLE,
                new String[]{String.valueOf(ApplicationModules.LESSON.getValue()),
                        String.valueOf(ApplicationModules.LESSON.getValue()), String.valueOf(id)}
        );
        cursor.moveToFirst();
        final Lesson lesson = new Lesson(
                cursor.getInt(cursor.getColumnIndex(COLUMN_LESSON_ID)),
                cursor.getString(cursor.getColumnIndex(COLUMN_LESSON_TITLE)),
                cursor.getString(cursor.getColumnIndex(COLUMN_LESSON_CONTENT)),
                cursor.getString(cursor.getColumnIndex(COLUMN_LESSON_SOURCE)),
                cursor.getInt(cursor.getColumnIndex(COLUMN_DONE_ITEM_ID)),
                cursor.getInt(cursor.getColumnIndex(COLUMN_PIN_ITEM_ID))
        );
        cursor.close();
        this.closeDatabase();
        return lesson;
    }

    /**
     * Adds a pin row for the item and part. p_id is not set here, and no existing row is looked
     * for first.
     */
    public void insertPin(final int itemId, final int part) {
        final ContentValues cv = new ContentValues();
        cv.put(COLUMN_PIN_ITEM_ID, itemId);
        cv.put(COLUMN_PIN_PART, part);
        this.openDatabase();
        this.mDatabase.insert(TABLE_PIN, null, cv);
        this.closeDatabase();
    }

    /**
     * Removes every pin row whose item id and part both match. Pins of the same id under another
     * part stay.
     */
    public void deletePin(final int itemId, final int part) {
        this.openDatabase();
        final String[] args = new String[]{Integer.toString(itemId), Integer.toString(part)};
        this.mDatabase.delete(TABLE_PIN, "p_item_id=? AND p_part =?", args);
        this.closeDatabase();
    }

    /**
     * Clears the whole pin table in one statement, across all parts.
     */
    public void deleteAllPin() {
        this.openDatabase();
        this.mDatabase.execSQL("delete from " + TABLE_PIN);
        this.closeDatabase();
    }

    /**
     * Adds a done row for the item and part. d_id is not set here, and no existing row is looked
     * for first.
     */
    public void insertDone(final int itemId, final int part) {
        final ContentValues cv = new ContentValues();
        cv.put(COLUMN_DONE_ITEM_ID, itemId);
        cv.put(COLUMN_DONE_PART, part);
        this.openDatabase();
        this.mDatabase.insert(TABLE_DONE, null, cv);
        this.closeDatabase();
    }

    /**
     * Removes every done row matching both the item id and the part.
     */
    public void deleteDone(final int itemId, final int part) {
        this.openDatabase();
        final String[] args = new String[]{Integer.toString(itemId), Integer.toString(part)};
        this.mDatabase.delete(TABLE_DONE, "d_item_id=? AND d_part =?", args);
        this.closeDatabase();
    }

    /**
     * Clears the whole done table, across all parts.
     */
    public void deleteAllDone() {
        this.openDatabase();
        this.mDatabase.execSQL("delete from " + TABLE_DONE);
        this.closeDatabase();
    }
}
