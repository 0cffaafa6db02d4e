/*
 * Builds an image file name from the text's hash code plus ".img"; null text gives "0.img".
 */
package com.tormelin.home;

public final class ImageFileNames {

    public static String imageFileName(String text) {
        return (text == null ? 0 : text.hashCode()) + ".img";
    }
}
