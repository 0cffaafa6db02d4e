package com.tormelin.zone.style;

/**
 * What the comment input of a style page holds: the text typed, the comment url it is sent to and
 * the user it replies to. initReplyUrl gives the page's own comment url, to which the input
 * returns when a reply is done.
 */
public class InputComments {

    public final int type;
    public String inputText;
    public String replyUrl;
    public String commentUrl;
    public String toName;

    public InputComments(int type) {
        this.type = type;
    }

    public void initReplyUrl(String url) {
        commentUrl = url;
        replyUrl = url;
        toName = null;
    }

    public String getInputText() {
        return inputText;
    }

    public void setInputText(String inputText) {
        this.inputText = inputText;
    }

    public String getReplyUrl() {
        return replyUrl == null ? commentUrl : replyUrl;
    }

    public void setReplyUrl(String replyUrl) {
        this.replyUrl = replyUrl;
    }

    public String getToName() {
        return toName;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }
}
