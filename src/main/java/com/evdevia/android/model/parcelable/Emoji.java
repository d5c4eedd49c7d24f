/*
 * Parcelable holding a description and a count string, built through the Builder or rebuilt by
 * Android from a Parcel through CREATOR. writeToParcel and the Parcel constructor write and read
 * the two strings in the same order, which must stay matched.
 */
package com.evdevia.android.model.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class Emoji implements Parcelable {

    private String description;
    private String count;

    /**
     * Replaces a null or empty count with "0" in the field itself, so after one call a later
     * writeToParcel sends "0" rather than null.
     */
    public String getCount() {
        if (count == null || count.isEmpty()) {
            count = "0";
        }
        return count;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Must keep the order read in the Parcel constructor: description first, then count.
        dest.writeString(this.description);
        dest.writeString(this.count);
    }

    protected Emoji(Parcel in) {
        this.description = in.readString();
        this.count = in.readString();
    }

    public static final Creator<Emoji> CREATOR = new Creator<Emoji>() {

        @Override
        public Emoji createFromParcel(Parcel source) {

            return new Emoji(source);
        }

        @Override
        public Emoji[] newArray(int size) {

            return new Emoji[size];
        }
    };

    public static final class Builder {
        private String description;
        private String count;

        public Builder() {
        }

        public Builder description(String val) {
            description = val;
            return this;
        }

        public Builder count(String val) {
            count = val;
            return this;
        }

        public Emoji build() {
            return new Emoji(this);
        }
    }

    private Emoji(Builder builder) {
        description = builder.description;
        count = builder.count;
    }
}
