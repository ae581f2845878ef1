/*
 * Singleton that passes vocabulary reads to DataBaseHelper and stores a Vocabulary's pin and done
 * changes. The update methods record a word under the value ApplicationModules.VOCABULARY, in the
 * argument where QuestionList passes a question's part. Both kinds of item therefore go through
 * the same insert and delete calls.
 */
package com.renmetra.ielts.speaking.model;

import android.content.Context;

import com.renmetra.ielts.speaking.database.DataBaseHelper;

import java.util.ArrayList;

public class VocabularyList  {

    private static VocabularyList sVocabularyLab;

    private Context context;

    private VocabularyList(Context context) {
        this.context = context;
    }

    /**
     * Created lazily with the application context; later calls reuse it whatever context they
     * pass.
     */
    public static VocabularyList get(Context context) {
        if (sVocabularyLab == null) {
            sVocabularyLab = new VocabularyList(context.getApplicationContext());
        }
        return sVocabularyLab;
    }

    public Vocabulary getVocabulary(int id) {
        return DataBaseHelper.getInstance(context).getVocabulary(id);
    }


    public ArrayList<Vocabulary> getVocabulariesByTopics(Integer[] topics) {
        return DataBaseHelper.getInstance(context).getVocabulariesByTopic(topics);
    }

    /**
     * Call after setPin: true inserts a pin record for the word's id and the vocabulary module
     * value, and false deletes it.
     */
    public void updateVocabularyPin(Vocabulary vocabulary) {
        if (vocabulary.isPin()) {
            DataBaseHelper.getInstance(context).insertPin(vocabulary.getId(),ApplicationModules.VOCABULARY.getValue());
        } else {
            DataBaseHelper.getInstance(context).deletePin(vocabulary.getId(),ApplicationModules.VOCABULARY.getValue());
        }
    }

    /**
     * Same pattern for the done flag, which must be set first with setDone.
     */
    public void updateVocabularyDone(Vocabulary vocabulary) {
        if (vocabulary.isDone()) {
            DataBaseHelper.getInstance(context).insertDone(vocabulary.getId(),ApplicationModules.VOCABULARY.getValue());
        } else {
            DataBaseHelper.getInstance(context).deleteDone(vocabulary.getId(),ApplicationModules.VOCABULARY.getValue());
        }
    }



}
