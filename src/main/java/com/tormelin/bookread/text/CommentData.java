package com.tormelin.bookread.text;

import android.graphics.Bitmap;

import java.util.ArrayList;

/** The server's answer to a comment: its code ("0" success, "fail"), an image, recommended books. */
public class CommentData {
    public String code;
    public Bitmap bitmap;
    public ArrayList<RecommendData> recommendList;

    public CommentData(int unused) {
    }
}
