/*
 * Carries one account or prospect row for the What-is-here list between screens as a Parcelable:
 * id, title, subtitle and a numeric type, which the list screen treats as an account when it is 1
 * and as a prospect otherwise.
 */
package com.galtaro.reachsfa.screen.mapper.whats_here;

import android.os.Parcel;
import android.os.Parcelable;

public class WhatIsHereItem implements Parcelable {

    public static final Creator<WhatIsHereItem> CREATOR = new Creator<WhatIsHereItem>() {
        @Override
        public WhatIsHereItem createFromParcel(Parcel in) {
            return new WhatIsHereItem(in);
        }

        @Override
        public WhatIsHereItem[] newArray(int size) {
            return new WhatIsHereItem[size];
        }
    };
    private long id;
    private String title;
    private String subtitle;
    private int type;

    /**
     * Leaves id and type at 0 and both strings null until the setters run; type 0 would open the
     * prospect screen.
     */
    public WhatIsHereItem() {
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them: long, two strings, int;
     * changing one order without the other misreads every later field.
     */
    private WhatIsHereItem(Parcel in) {
        id = in.readLong();
        title = in.readString();
        subtitle = in.readString();
        type = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeInt(type);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
