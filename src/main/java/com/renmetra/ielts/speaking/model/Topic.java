/*
 * Value object for a topic whose id, name and image are fixed at construction. Its header, part,
 * description and item id are mutable and set afterwards. toString returns the name, so converting
 * a topic to a string yields its label.
 */
package com.renmetra.ielts.speaking.model;

public class Topic {

    private int mId;
    private String mImage;
    private String mName;
    private boolean mHeader;

    public void setHeader(boolean header) {
        mHeader = header;
    }

    public boolean isHeader() {
        return mHeader;
    }

    public Topic(int id, String name, String image) {
        mId=id;
        mName=name;
        mImage=image;
    }

    /**
     * Copies only id, name and image. Header, part, description and item id start at their
     * defaults (false, 0, null, 0) and must be set again.
     */
    public Topic(Topic topic) {
        mId=topic.getId();
        mName=topic.getName();
        mImage=topic.getImage();
    }

    public int getId() {
        return mId;
    }

    public String getImage() {
        return mImage;
    }

    public String getName() {
        return mName;
    }

    /**
     * May return null, since the constructor does not check the name.
     */
    @Override
    public String toString() {
        return mName;
    }

    private String mDesc;

    private int mItemId;

    private int mPart;

    public String getDesc() {
        return mDesc;
    }

    public void setPart(int part) {
        mPart = part;
    }

    public int getPart() {
        return mPart;
    }

    public void setDesc(String desc) {
        mDesc = desc;
    }

    public void setItemId(int itemId) {
        mItemId = itemId;
    }

    public int getItemId() {
        return mItemId;
    }
}
