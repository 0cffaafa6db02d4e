package com.tormelin.chat.smiley;

/** The drawable names of the built-in smileys, in the order of the smiley_normal_tip array. */
public class SmileyValueArray {
    public static final String[] VALUES = {
            "smiley_01", "smiley_02", "smiley_03", "smiley_04", "smiley_05", "smiley_06",
            "smiley_07", "smiley_08", "smiley_09", "smiley_10", "smiley_11", "smiley_12"
    };
}
