/*
 * Provides a single shared access point for exam data; each method gets the DataBaseHelper
 * instance and passes the call on. The pin and done updates write the flag the Exam already holds,
 * so callers change the Exam first and then call the update. Records are keyed by the exam id and
 * the EXAM module code, 7.
 */
package com.renmetra.ielts.speaking.model;

import android.content.Context;

import com.renmetra.ielts.speaking.database.DataBaseHelper;

import java.util.ArrayList;

/**
 * class for get list of exams
 */
public class ExamList {

    private static ExamList sExamLab;
    private Context context;

    private ExamList(Context context) {
        this.context = context;
    }

    public static ExamList get(Context context) {
        if (sExamLab == null) {
            // Storing the application context keeps the singleton from holding an activity that
            // has finished.
            sExamLab = new ExamList(context.getApplicationContext());
        }
        return sExamLab;
    }

    public Exam getExam(int id) {
        DataBaseHelper db = DataBaseHelper.getInstance(context);
        return db.getExam(id);
    }

    public ArrayList<Exam> getExams() {
        DataBaseHelper db = DataBaseHelper.getInstance(context);
        return db.getExams();
    }

    public void updateExamPin(Exam examItem) {
        DataBaseHelper db = DataBaseHelper.getInstance(context);
        if (examItem.isPin())
            db.insertPin(examItem.getId(), ApplicationModules.EXAM.getValue());
        else
            db.deletePin(examItem.getId(), ApplicationModules.EXAM.getValue());
    }

    public void updateExamDone(Exam examItem) {
        DataBaseHelper db = DataBaseHelper.getInstance(context);
        if (examItem.isDone())
            db.insertDone(examItem.getId(), ApplicationModules.EXAM.getValue());
        else
            db.deleteDone(examItem.getId(), ApplicationModules.EXAM.getValue());
    }

}
