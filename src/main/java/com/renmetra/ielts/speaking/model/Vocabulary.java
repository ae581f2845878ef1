/*
 * Holds one vocabulary word with its description and example, tied to a topic id. Its done and pin
 * flags are read from ints by the constructor and changed afterwards by the setters.
 */
package com.renmetra.ielts.speaking.model;

public class Vocabulary {

    private int mId;

    private int mTopicId;

    private String mWord;

    private String mDesc;

    private String mExample;

    private boolean mDone;

    private boolean mPin;

    public void setDone(boolean done) {
        mDone = done;
    }

    public void setPin(boolean pin) {
        mPin = pin;
    }

    /**
     * Any nonzero done or pin value counts as true. Unlike QuestionAnswer, null texts are stored
     * as given and not replaced.
     */
    public Vocabulary(int id, int topicId, String word, String desc, String example, int done, int pin) {
        mId=id;
        mTopicId=topicId;
        mWord=word;
        mDesc=desc;
        mExample=example;
        mDone = done != 0;
        mPin = pin != 0;
    }


     public String getExample() {
        return mExample;
    }

    public boolean isDone() {
        return mDone;
    }

    public boolean isPin() {
        return mPin;
    }

    public int getId() {
        return mId;
    }

    public int getTopicId() {
        return mTopicId;
    }

    public String getDesc() {
        return mDesc;
    }

    public String getWord() {
        return mWord;
    }


}
