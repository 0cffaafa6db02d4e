/*
 * XORs byte buffers with a 4-byte key built from an int, preferring a native routine from
 * encypt.so and falling back to a Java loop. loadNativeLibrary loads the library from the app's
 * files cache, copying it from assets when needed, and isNativeReady checks that the native and
 * Java routines give the same bytes for one test buffer.
 */
package com.tormelin.changdulib.parser.ndb;

import android.content.Context;
import android.util.Log;

import com.tormelin.changdulib.readfile.BitConverter;
import com.tormelin.changdulib.util.storage.filecache.FileCacheApply;
import com.tormelin.changdulib.util.storage.filecache.FilesDirResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Encypt {
	public static final String LIB_NAME = "encypt.so";
	public static final String TAG = CommonUtils.getTag(Encypt.class);

	public static boolean isNativeReady() {
		byte[] testData = BitConverter.getBytes(12345678, 0);
		try {
			byte[] native_r = xor(testData, testData.length, 987654);
			byte[] java_r = xorInPlaceJava(testData, 987654);

			// Any failure, such as an UnsatisfiedLinkError while the library is not loaded, yields
			// false.
			return bytesEqual(native_r, java_r);

		} catch (Throwable e) {
			return false;
		}

	}

	public static byte[] xorData(byte[] data, int n) {
		return xorDataLength(data, n, data == null ? 0 : data.length);
	}

	public static byte[] xorDataLength(byte[] data, int n, int length) {
		// A zero key, null data or zero length returns the input unchanged; if the native call
		// throws, the Java loop processes the whole array.
		if (n == 0 || data == null || length == 0)
			return data;

		try {
			return xor(data, length, n);
		} catch (Throwable e) {
			return xorInPlaceJava(data, n);
		}
	}

	public static boolean bytesEqual(byte[] a, byte[] b) {
		if (a.length != b.length)
			return false;
		for (int i = 0; i < a.length; i++) {
			if (a[i] != b[i]) {
				return false;
			}
		}
		return true;
	}

	public static void loadNativeQuietly(Context context) {
		try {
			loadNativeLibrary(context);
		} catch (Throwable ignored) {

		}
	}

	/**
	 * 加载so文件.
	 */
	public static void loadNativeLibrary(Context context) throws IOException {
		// Order: stop if already working, then try a previously copied file, and only then copy
		// from assets over it.
		if (isNativeReady())
			return;

		File soDir = FileCacheApply.getDir(context, FilesDirResolver.class);
		if (!soDir.exists())
			soDir.mkdirs();

		String soPath = soDir.getAbsolutePath() + File.separator + LIB_NAME;
		File so = new File(soPath);

		if (so.exists()) {
			loadNative(soPath);
			if (isNativeReady())
				return;
		}

		String assetsPath = "jni" + File.separator + LIB_NAME;
		try (InputStream is = context.getAssets().open(assetsPath); OutputStream os = new FileOutputStream(so)) {

			CommonUtils.copyStream(is, os);
			loadNative(soPath);
			Log.i(TAG, "[loadLibrary]" + soPath);
		} catch (IOException e) {
			// I/O errors from copying reach the caller; loadNativeQuietly swallows them along with
			// every other error.
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static byte[] xorInPlaceJava(byte[] data, int n) {
		byte[] keyBytes = BitConverter.getBytes(n, 0);
		// Only whole 4-byte groups change, e.g. a 10-byte array keeps bytes 8 and 9 as they are.
		// Key bytes go in reverse order within each group, and applying the same key twice
		// restores the data.
		int length = data.length - data.length % 4;

		for (int i = 0; i < length; i += 4) {// 从低地址位简单异或作为加密。
			data[i] ^= keyBytes[3];
			data[i + 1] ^= keyBytes[2];
			data[i + 2] ^= keyBytes[1];
			data[i + 3] ^= keyBytes[0];
		}

		return data;
	}

	private static native byte[] xor(byte[] data, int length, int n);

	/**
	 * Load errors are swallowed, so callers learn whether loading worked only through
	 * isNativeReady.
	 */
	public static void loadNative(String path) {
		try {
			System.load(path);
		} catch (Throwable ignored) {}
	}
}
