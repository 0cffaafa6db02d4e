package com.tormelin.mvp.gift;

/**
 * What the success panel shows after a gift is sent; svgaUrl names the animation, if any.
 */
public class GiftResultData {
    public String authorImg;
    public String authorName;
    public String authorWord;
    public String giftIcon;
    public int giftNum;
    public int gainPoints;
    public String svgaUrl;
}
