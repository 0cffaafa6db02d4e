/*
 * Exposes two native static methods, implemented in the "unzip" library that the static
 * initializer loads before either can run.
 */
package com.tormelin.zip;

import com.tormelin.mainutil.tutil.Utils;

public class ZipJNIInterface {
	static {
        Utils.loadLibrarySafely("unzip");
    }
	public static native Object getZipEntries(String path);
	
	public static native boolean UnZip(String filename, String password,
			String unZipPath, String destPath);

}
