package com.tormelin.netprotocol.data;

/**
 * A plain holder. Any field the payload lacks stays null.
 */
public class UserVIPCard {

    public String title;

    public String subTitle;

    public String iconUrl;

    public String ndAction;

    public String btnName;
}
