package com.tormelin.changdulib.constant;

import com.tormelin.frame.FrameConst;
import com.tormelin.R;

import java.io.File;

public class LibConstants {
    /** The name of the app's own folder in a storage root. */
    public static String getExternalDirName() {
        return FrameConst.appContext.getString(R.string.root_path);
    }

    /** The app folder relative to a storage root, with a leading separator. */
    public static String getAppFolder() {
        return File.separator + getExternalDirName();
    }
}
