/*
 * Holds one speaking question with its answer and idea text and its done and pin flags. The
 * constructor takes the flags as ints, and the setters change only this object's fields
 * afterwards.
 */
package com.renmetra.ielts.speaking.model;

public class QuestionAnswer {

    int mId;

    int mPart;

    int mTopicId;

    String mAnswer;

    String mQuestion;

    String mIdea;

    private boolean mDone;

    private boolean mPin;

    public void setDone(boolean done) {
        mDone = done;
    }

    public void setPin(boolean pin) {
        mPin = pin;
    }
    /**
     * Null texts become empty strings, so the trimming getters never see null. Done and pin are
     * read as ints: any nonzero value, such as 1 or -1, means true, and 0 means false.
     */
    public QuestionAnswer(int id, int part, int topicId, String answer, String question, String idea, int done, int pin) {
        this.mId = id;
        this.mPart = part;
        this.mTopicId = topicId;
        this.mAnswer = answer == null ? "" : answer;
        this.mQuestion = question == null ? "":question ;
        this.mIdea = idea == null ? "":idea;
        this.mDone = done != 0;
        this.mPin = pin != 0;
    }

    public boolean isDone() {
        return mDone;
    }

    public boolean isPin() {
        return mPin;
    }

    /**
     * Trims on every read, so the stored text keeps its whitespace while callers get "  Yes " back
     * as "Yes".
     */
    public String getAnswer() {
        return this.mAnswer.trim();
    }


    public String getQuestion() {
        return this.mQuestion.trim();
    }


    public String getIdea() {
        return this.mIdea.trim();
    }


    public int getId() {
        return mId;
    }


    public int getTopicId() {
        return this.mTopicId;
    }


    public int getPart() {
        return this.mPart;
    }

}
