/*
 * Holds the state of an audio purchase: the book id, chapter index, source id, the last reply set
 * by setData, and the option picked. Each getter that reads the reply falls back when no reply is
 * set: 0 for numbers, false for flags, null for texts and an empty list for items. Views can
 * therefore be filled before the reply arrives.
 */
package com.tormelin.mvp.voiceBuy;

import com.tormelin.netprotocol.ProtocolData;

import java.util.ArrayList;

/**
 * The chapter whose audio is bought, the last 112 reply (options, prices, balance, texts) and the
 * chosen option.
 */
public class VoiceBuyModel implements VoiceBuy.Model {
    public ProtocolData.Response_112 data;
    /**
     * Kept apart from data: setData leaves it as it was, and only setSelectedItem changes it.
     */
    public ProtocolData.Response_112_MulityWMLInfo selectedItem;
    public String bookId;
    public String fromId;
    public int chapterIndex;

    @Override
    public ArrayList<ProtocolData.Response_112_MulityWMLInfo> getItems() {
        // The fallback is a new list on each call, so adding to it changes nothing; with a reply,
        // the reply's own list is returned.
        return data == null || data.items == null ? new ArrayList<>() : data.items;
    }

    @Override
    public int getRemainPrice() {
        // Zero stands both for no reply and for a reply with zero, so callers cannot tell the two
        // apart here; getFreeCoin and getBalance work the same way.
        return data == null ? 0 : data.remainPrice;
    }

    @Override
    public int getFreeCoin() {
        return data == null ? 0 : data.freeCoin;
    }

    @Override
    public boolean isFreeCoinVisible() {
        // Free coins show only when a reply is set and asks for them.
        return data != null && data.showFreeCoin;
    }

    @Override
    public String getExplainText() {
        return data == null ? null : data.explain;
    }

    @Override
    public String getExplainColor() {
        return data == null ? null : data.explainColor;
    }

    @Override
    public boolean isFree() {
        return data != null && data.isFree;
    }

    @Override
    public String getExplainAction() {
        return data == null ? null : data.explainAction;
    }

    @Override
    public ProtocolData.Response_112_MulityWMLInfo getSelectedItem() {
        return selectedItem;
    }

    @Override
    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    @Override
    public String getBookId() {
        return bookId;
    }

    @Override
    public int getBalance() {
        return data == null ? 0 : data.balance;
    }

    @Override
    public String getChapterName() {
        return data == null ? null : data.chapterName;
    }

    @Override
    public String getCannotTipText() {
        return data == null ? null : data.cannotTip;
    }

    @Override
    public void setSelectedItem(ProtocolData.Response_112_MulityWMLInfo selectedItem) {
        this.selectedItem = selectedItem;
    }

    @Override
    public void setData(ProtocolData.Response_112 data) {
        // Replaces the whole reply at once; a null reply sends every getter back to its fallback.
        this.data = data;
    }

    @Override
    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    @Override
    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    @Override
    public int getChapterIndex() {
        return chapterIndex;
    }
}
