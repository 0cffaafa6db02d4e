/*
 * A chapter title read from a UMD book's title block; it cannot change after construction.
 */
package com.tormelin.changdulib.parser.umd;

public class Chapter {
    private final String name;

    public Chapter(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
