/*
 * Immutable record of one history entry, tying an item id and part number to a description and a
 * type code. toString shows only the item and the part, for example itemId=5, partId=2.
 */
package com.renmetra.ielts.speaking.model;

public class History {

    private final int mId;
    private final int mItemId;
    private final int mItemPart;
    private final String mDesc;
    private final int mType;

    public History(int id, int itemId, int itemPart, String desc, int type) {
        this.mId = id;
        this.mItemId = itemId;
        this.mItemPart = itemPart;
        this.mDesc = desc;
        this.mType = type;
    }

    public int getItemId() {
        return mItemId;
    }

    public int getItemPart() {
        return mItemPart;
    }

    public int getType() {
        return mType;
    }

    public String getDesc() {
        return mDesc;
    }

    @Override
    public String toString() {
        return "itemId=" + getItemId() + ", partId=" + getItemPart();
    }
}
