package com.tormelin.zone.novelzone;

/**
 * A chapter of the chapter list with its download state: 0 none, 1 bought, 2 downloaded,
 * 3 downloading (progress in percent), 4 unlocked by an ad that has expired.
 */
public class RoBookChapterInfo {

    public ROBookChapter chapter;
    public int state;
    public int progress;

    public RoBookChapterInfo() {
    }

    public RoBookChapterInfo(int state) {
        this.state = state;
    }
}
