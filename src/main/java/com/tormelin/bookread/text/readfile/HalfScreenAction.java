package com.tormelin.bookread.text.readfile;

/**
 * What a button of the half-screen pay wall asks the reader to do. style picks the action (0 buy
 * with auto-buy, 1 reload, 2 and 6 batch buying, 3 this chapter, 5 watch an ad); link is the
 * action link to run, href the page it opens.
 */
public class HalfScreenAction {
    public int style;
    public String link;
    public String href;
    public boolean autoClose;
    public boolean refresh;

    public HalfScreenAction() {
    }

    public HalfScreenAction(int style) {
        this.style = style;
    }
}
