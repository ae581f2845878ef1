/*
 * Provides a single shared access point for lessons; each method gets DataBaseHelper and passes
 * the call on. updateLessonPin and updateLessonDone persist the flag the Lesson already carries.
 * They insert a record when the flag is set and delete it when it is clear, keyed by lesson id and
 * the LESSON code, 4. The caller therefore changes the flag before calling.
 */
package com.renmetra.ielts.speaking.model;

import android.content.Context;

import com.renmetra.ielts.speaking.database.DataBaseHelper;

import java.util.ArrayList;

/**
 * class for get list out of Lesson objects
 */
public class LessonList {

    private static LessonList sLessonLab;
    private Context context;

    private LessonList(Context context) {
        this.context = context;
    }

    public static LessonList get(Context context) {
        if (sLessonLab == null) {
            // Only the application context is stored, so the cached instance does not keep an
            // activity alive.
            sLessonLab = new LessonList(context.getApplicationContext());
        }
        return sLessonLab;
    }

    public Lesson getLesson(int id) {
        DataBaseHelper db = DataBaseHelper.getInstance(context);
        return db.getLesson(id);
    }

    public ArrayList<Lesson> getLessons() {
        DataBaseHelper db = DataBaseHelper.getInstance(context);
        return db.getLessons();
    }

    public void updateLessonPin(Lesson lessonItem) {
        DataBaseHelper db = DataBaseHelper.getInstance(context);
        if (lessonItem.isPin())
            db.insertPin(lessonItem.getId(), ApplicationModules.LESSON.getValue());
        else
            db.deletePin(lessonItem.getId(), ApplicationModules.LESSON.getValue());
    }

    public void updateLessonDone(Lesson lessonItem) {
        DataBaseHelper db = DataBaseHelper.getInstance(context);
        if (lessonItem.isDone())
            db.insertDone(lessonItem.getId(), ApplicationModules.LESSON.getValue());
        else
            db.deleteDone(lessonItem.getId(), ApplicationModules.LESSON.getValue());
    }
}
