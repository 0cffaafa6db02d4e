package com.tormelin.netprotocol.data;

public class DetailTagInfoDto {

    /**
     * Text shown for the tag. actionUrl is run when it is tapped.
     */
    public String tagName;
    // 点击行为动作
    public String actionUrl;
}
