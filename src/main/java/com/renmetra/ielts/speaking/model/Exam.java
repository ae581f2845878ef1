/*
 * Holds one exam sample: the texts of its three parts, three topic numbers, a band score, and the
 * done and pin flags. The flags arrive as integers and are kept as booleans. Only the flags can
 * change after construction, and those changes stay in memory until ExamList writes them to the
 * database.
 */
package com.renmetra.ielts.speaking.model;

public class Exam {

    private int mId;
    private String part1;
    private String part2;
    private String part3;
    private int topic1;
    private int topic2;
    private int topic3;
    private double band;
    private boolean mDone;
    private boolean mPin;

    public void setPin(boolean pin) {
        mPin = pin;
    }

    public void setDone(boolean done) {
        mDone = done;
    }

    public String getPart1() {
        return part1;
    }

    public int getTopic2() {
        return topic2;
    }

    public double getBand() {
        return band;
    }

    public int getTopic1() {
        return topic1;
    }

    public int getTopic3() {
        return topic3;
    }

    public String getPart2() {
        return part2;
    }

    public String getPart3() {
        return part3;
    }

    public Exam(int id, String part1, String part2, String part3, int topic1, int topic2, int topic3, double band, int done, int pin) {
        this.mId = id;
        this.part1 = part1;
        this.part2 = part2;
        this.part3 = part3;
        this.topic1 = topic1;
        this.topic2 = topic2;
        this.topic3 = topic3;
        this.band = band;
        // Any nonzero value counts as set, so 1 and 2 both give true and only 0 gives false.
        this.mDone = done != 0;
        this.mPin = pin != 0;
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
}
