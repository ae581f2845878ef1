/*
 * Singleton that loads all topics from DataBaseHelper once, at construction. It keeps them with a
 * parallel array of their names, so position i in getNames matches position i in getTopics.
 * Lookups by position rely on this ordering, while getTopic searches by database id.
 */
package com.renmetra.ielts.speaking.model;

import android.content.Context;

import com.renmetra.ielts.speaking.database.DataBaseHelper;

import java.util.ArrayList;

public class TopicList {

    private static TopicList sTopicLab;

    private Context context;

    private String[] mNames;

    private ArrayList<Topic> mTopics;

    private TopicList(Context context) {
        this.context = context;
        mTopics = DataBaseHelper.getInstance(context).getTopics();
        mNames = new String[mTopics.size()];
        for (int i=0;i< mTopics.size();i++) {
            mNames[i]  = mTopics.get(i).getName();
        }
    }

    /**
     * Rebuilds the instance when none exists or when the loaded list is empty, so an empty load is
     * retried on the next call.
     */
    public static TopicList get(Context context) {
        if (sTopicLab == null || sTopicLab.getTopics().isEmpty()) {
            sTopicLab = new TopicList(context.getApplicationContext());
        }
        return sTopicLab;
    }

    /**
     * Linear search by database id; returns null when no topic has that id.
     */
    public Topic  getTopic(int id) {
        for (Topic topic: mTopics) {
            if (topic.getId() == id) {
                return topic;
            }
        }
        return null;
    }


    public String getName(int index) {
        return mNames[index];
    }

    /**
     * Maps list positions to database ids. For example, positions {0, 2} over topics with ids 5, 7
     * and 9 give {5, 9}. A position outside the list throws.
     */
    public Integer[] getIds(Integer[] indexes) {
        Integer[] ids = new Integer[indexes.length];
        for (int i = 0; i<indexes.length; i++) {
            ids[i]=mTopics.get(indexes[i]).getId();
        }
        return ids;
    }

    public ArrayList<Topic> getTopics() {
        return  mTopics;
    }

    public String[] getNames() {
        return mNames;
    }
}
