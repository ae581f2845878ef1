/*
 * Read-only record of one sample text for a part, carrying its own id, the part id and the topic
 * id.
 */
package com.renmetra.ielts.speaking.model;

public class PartSample {

    private int mId;
    private int mPartId;
    private int mTopicId;
    private String mPartText;

    public int getId() {
        return mId;
    }

    public int getPartId() {
        return mPartId;
    }

    public int getTopicId() {
        return mTopicId;
    }

    public String getPartText() {
        return mPartText;
    }

    /**
     * The constructor is package-private, so only classes in the model package can create samples.
     */
    PartSample(int id, int partId, int topicId, String text) {
        this.mId = id;
        this.mPartId = partId;
        this.mTopicId = topicId;
        this.mPartText = text;
    }

}
