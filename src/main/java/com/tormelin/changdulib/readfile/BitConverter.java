package com.tormelin.changdulib.readfile;

public class BitConverter {
    /** The 4 bytes of value, most significant first, starting at index offset of the result. */
    public static byte[] getBytes(int value, int offset) {
        byte[] bytes = new byte[offset + 4];
        bytes[offset] = (byte) (value >>> 24);
        bytes[offset + 1] = (byte) (value >>> 16);
        bytes[offset + 2] = (byte) (value >>> 8);
        bytes[offset + 3] = (byte) value;
        return bytes;
    }
}
