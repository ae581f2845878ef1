/*
 * Process-wide singleton that forwards question reads and done/pin writes to the DataBaseHelper
 * instance for the application context. Callers first change a QuestionAnswer's flag with setDone
 * or setPin. They then call the matching update method, which inserts or deletes a record keyed by
 * the question's id and part. getRandomQuestion builds on getQuestionByTopics and picks one
 * element from its result.
 */
package com.renmetra.ielts.speaking.model;

import android.content.Context;

import com.renmetra.ielts.speaking.app.Utils;
import com.renmetra.ielts.speaking.database.DataBaseHelper;

import java.util.ArrayList;
import java.util.List;

public class QuestionList  {

    private static QuestionList sQuestionLab;

    private Context context;

    private QuestionList(Context context) {
        this.context = context;
    }

    /**
     * Created on first call with the application context rather than the caller's context; later
     * calls reuse that instance whatever context they pass.
     */
    public static QuestionList get(Context context) {
        if (sQuestionLab == null) {
            sQuestionLab = new QuestionList(context.getApplicationContext());
        }
        return sQuestionLab;
    }

    public QuestionAnswer  getQuestion(int part, int id) {
        return DataBaseHelper.getInstance(context).getQuestion(part, id);
    }

    public ArrayList<QuestionAnswer> getQuestionByTopics(int part, Integer[] topics) {
        return DataBaseHelper.getInstance(context).getQuestionByTopics(part, topics);
    }

    /**
     * Reads the flag already set on the object: true inserts a done record for (id, part) and
     * false deletes it. The object itself is not changed here.
     */
    public void updateQuestionDone(QuestionAnswer questionAnswer) {
        if (questionAnswer.isDone()) {
            DataBaseHelper.getInstance(context).insertDone(questionAnswer.getId(), questionAnswer.getPart());
        } else {
            DataBaseHelper.getInstance(context).deleteDone(questionAnswer.getId(), questionAnswer.getPart());
        }
    }

    /**
     * Same pattern for the pin flag, which must be set first with setPin.
     */
    public void updateQuestionPin(QuestionAnswer questionAnswer) {
        if (questionAnswer.isPin()) {
            DataBaseHelper.getInstance(context).insertPin(questionAnswer.getId(), questionAnswer.getPart());
        } else {
            DataBaseHelper.getInstance(context).deletePin(questionAnswer.getId(), questionAnswer.getPart());
        }
    }

    /**
     * Returns null when no question matches the topics. Otherwise it passes size - 1 as the upper
     * bound, so five questions give randInt(0, 4).
     */
    public QuestionAnswer getRandomQuestion(int part, Integer[] topics) {
        List<QuestionAnswer> question = getQuestionByTopics(part, topics);
        int index = 0;
        if (question.size() > 0) {
            index = Utils.randInt(0, question.size() - 1);
            return question.get(index);
        }
        return null;
    }

}
