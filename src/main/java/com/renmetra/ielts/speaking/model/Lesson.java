/*
 * Holds one lesson's id, title, content, source, and its done and pin flags. Setting a flag
 * changes only this object; LessonRecyclerAdapter and LessonList are what write the flag to the
 * database.
 */
package com.renmetra.ielts.speaking.model;

public class Lesson {

    private int mId;
    private String mTitle;
    private String mContent;
    private String mSource;
    private boolean mDone;
    private boolean mPin;

    public Lesson(int id, String title, String content, String source, int done, int pin) {
        this.mId = id;
        this.mTitle = title;
        this.mContent = content;
        this.mSource = source;
        // Nonzero means set: 1 gives true and 0 gives false.
        this.mDone = done != 0;
        this.mPin = pin != 0;
    }

    public String getContent() {
        return mContent;
    }

    public String getSource() {
        return mSource;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getId() {
        return mId;
    }

    public boolean isDone() {
        return mDone;
    }

    public boolean isPin() {
        return mPin;
    }

    public void setPin(boolean pin) {
        this.mPin = pin;
    }

    public void setDone(boolean done) {
        this.mDone = done;
    }

    @Override
    public String toString() {
        // The title is the text used whenever the lesson is converted to a string.
        return mTitle;
    }
}
