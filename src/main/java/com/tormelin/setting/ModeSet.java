/*
 * Writes brightness and then brightnessMode to a Parcel, and the Parcel constructor reads them
 * back in that same order, so the two must change together. CREATOR is the static field Android
 * looks up to rebuild instances and arrays. describeContents returns 0 because no file descriptors
 * are carried.
 */
package com.tormelin.setting;

import android.os.Parcel;
import android.os.Parcelable;

/** A snapshot of the system's screen brightness and brightness mode, kept across recreation. */
public class ModeSet implements Parcelable {
    public int brightness;
    public int brightnessMode;

    public ModeSet(int brightness, int brightnessMode) {
        this.brightness = brightness;
        this.brightnessMode = brightnessMode;
    }

    protected ModeSet(Parcel in) {
        brightness = in.readInt();
        brightnessMode = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(brightness);
        dest.writeInt(brightnessMode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ModeSet> CREATOR = new Creator<ModeSet>() {
        @Override
        public ModeSet createFromParcel(Parcel in) {
            return new ModeSet(in);
        }

        @Override
        public ModeSet[] newArray(int size) {
            return new ModeSet[size];
        }
    };
}
