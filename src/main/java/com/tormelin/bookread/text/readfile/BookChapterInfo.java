/*
 * Holds one chapter's reading state: where its text lies, the pay-wall answer sent instead of the
 * text, and extras such as ads, notes, watermark and paragraph comment counts. The constructor
 * stamps the fetch time and, when a session exists, the user and account it was loaded under. Most
 * state checks derive from three inputs: whether response is set (locked), whether filePath names
 * an existing regular file (loaded), and the attached roBookChapter (charge and lock type).
 * Pay-wall accessors cast response to Action_20018_Response or BuyResponse and fall back to null,
 * 0 or false for any other value. Fields are public, and the setters only assign, so callers may
 * also write fields directly.
 */
package com.tormelin.bookread.text.readfile;

import android.text.TextUtils;

import com.tormelin.advertise.AdvertiseHelper;
import com.tormelin.bookread.text.advertise.ChapterAdvertiseInfo;
import com.tormelin.changdulib.readfile.ParagraghData;
import com.tormelin.favorite.data.BookNoteBean;
import com.tormelin.netprotocol.BaseNdData;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.BatteryCompartmentDto;
import com.tormelin.netprotocol.data.BookFirstChapterData;
import com.tormelin.netprotocol.data.PopPriceDiscountVo;
import com.tormelin.netprotocol.data.Response_20002_AmountNotEnough;
import com.tormelin.netprotocol.data.Response_20002_NewShopScreen;
import com.tormelin.zone.novelzone.ROBookChapter;
import com.tormelin.zone.sessionmanage.SessionManage;
import com.tormelin.zone.sessionmanage.UserSessionInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A chapter as the reader holds it: where its text lies (filePath), or, when the server sent a
 * pay wall instead of the text, that answer (response); and the extras that come with it (author
 * word, links, paragraph comment counts, notes, watermark, ads). The session the chapter was
 * loaded under is recorded so that a later account change can be told.
 */
public class BookChapterInfo {
    public String filePath;
    public String bookId;
    public String bookName;
    public String contentUrl;
    public int chapterIndex;
    public String chapterName;
    public String chapterId;
    public String sendChapterId;
    public String chapterKey;
    public String md5;
    /**
     * Set by the six-argument constructor from the file on disk, and not refreshed later if the
     * file changes.
     */
    public long totalLength;
    /**
     * Milliseconds at construction time.
     */
    public long fetchTime;
    public long readPosition;
    /** The pay wall the server sent instead of the text: an Action_20018_Response or a BuyResponse. */
    public BaseNdData response;
    /**
     * Its presence alone makes hasBuyNowData true and getChapterType return 1 for a locked
     * chapter.
     */
    public ProtocolData.Response_200186 payResponse;
    public ProtocolData.ReadPageInsertAdInfo readPageInsertAdInfo;
    public ChapterAdvertiseInfo advertiseInfo;
    public List<AdvertiseHelper.Advertise> advertises;
    public boolean adFree;
    public ParagraghData.AuthorWord authorWord;
    public List<ParagraghData.ChapterLink> chapterLinks;
    public Object shopGoodsInfo;
    public Object briefInfo;
    public ROBookChapter roBookChapter;
    public BookFirstChapterData firstChapterData;
    public BatteryCompartmentDto batteryCompartment;
    public PopPriceDiscountVo popPriceDiscount;
    public ChapterParaCommentCountData paraCommentCountData;
    public Response30010Data response30010Data;
    /**
     * Never assigned in this class; getBuyType returns it unchanged, so it stays 0 unless a caller
     * writes it.
     */
    public int buyType;
    /**
     * Starts non-null; setNotes also keeps it non-null, so addNote and removeNote can use it
     * without a check.
     */
    public List<BookNoteBean> notes = new ArrayList<>();
    public String waterMark;
    public boolean chapterExtraChanged;
    /**
     * Defaults to true; isAdAllowed needs it together with adFree being false and the chapter
     * being unlocked.
     */
    public boolean showBanner = true;
    public boolean loading;
    /**
     * The three session fields keep -1 when no session existed at construction time.
     */
    public int sessionUserId = -1;
    public int sessionAccountType = -1;
    public long sessionTime = -1L;

    public BookChapterInfo() {
        // fetchTime is set before the session is read, so sessionTime is exactly fetchTime
        // whenever a session exists.
        fetchTime = System.currentTimeMillis();
        UserSessionInfo session = SessionManage.sessionInfo;
        if (session != null) {
            sessionUserId = (int) session.getUid();
            sessionAccountType = session.getAccountType();
            sessionTime = fetchTime;
        }
    }

    public BookChapterInfo(String filePath, String bookId, String bookName, String contentUrl, int chapterIndex, String chapterName) {
        // Runs the no-argument constructor first, so the fetch time and session are captured
        // before the fields are filled.
        this();
        this.filePath = filePath;
        this.bookId = bookId;
        this.bookName = bookName;
        this.contentUrl = contentUrl;
        this.chapterIndex = chapterIndex;
        this.chapterName = chapterName;
        File file = filePath == null ? null : new File(filePath);
        // A path to a 2048-byte file gives 2048; a null path, a missing file or a directory gives
        // 0.
        this.totalLength = file != null && file.isFile() ? file.length() : 0;
    }

    /**
     * An immutable record of a 30010 answer; the hash is supplied by the caller and read back
     * through getResponse30010Hash.
     */
    public static class Response30010Data {
        public final ProtocolData.Response_30010 response;
        public final int hashCode;
        public final boolean fromNetwork;

        public Response30010Data(ProtocolData.Response_30010 response, int hashCode, boolean fromNetwork) {
            this.response = response;
            this.hashCode = hashCode;
            this.fromNetwork = fromNetwork;
        }
    }

    public String getChapterId() {
        // Falls back to the attached chapter's id only when the own id is null or empty.
        if (TextUtils.isEmpty(chapterId) && roBookChapter != null) {
            return roBookChapter.getChapterId();
        }
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getChapterKey() {
        // With an empty chapterKey, bookId "b1" and chapterIndex 3 give "b1_3"; a null bookId
        // gives "null_3".
        return TextUtils.isEmpty(chapterKey) ? bookId + "_" + chapterIndex : chapterKey;
    }

    public String getBid() {
        return bookId;
    }

    /** The id of the book's next chapter, the one the pay wall unlocks into. */
    public String getNextBid() {
        // bookId "b1" at chapterIndex 3 gives "b1_4"; nothing checks that such a chapter exists.
        return bookId + "_" + (chapterIndex + 1);
    }

    public String getTrackPosition() {
        // bookId "b1" at chapterIndex 3 gives "reader_b1_3".
        return "reader_" + bookId + "_" + chapterIndex;
    }

    public void setRoBookChapter(ROBookChapter chapter) {
        this.roBookChapter = chapter;
        // Fills only an empty id or name and never overwrites it; passing null detaches the
        // chapter but keeps values already copied from it.
        if (chapter != null) {
            if (TextUtils.isEmpty(chapterId)) {
                chapterId = chapter.getChapterId();
            }
            if (TextUtils.isEmpty(chapterName)) {
                chapterName = chapter.getChapterName();
            }
        }
    }

    public void setBookChapter(ROBookChapter chapter) {
        setRoBookChapter(chapter);
    }

    /** Whether the text is on disk and can be read. */
    public boolean isLoaded() {
        // Checks the disk on every call; once response is set, the chapter counts as not loaded
        // even if its file exists.
        return response == null && filePath != null && new File(filePath).isFile();
    }

    public boolean isLoading() {
        return loading;
    }

    /** Loaded and laid out of the pay state: the text is there, or the pay wall is. */
    public boolean isReady() {
        // True when either the text file is on disk or a pay-wall answer is held.
        return isLoaded() || isLocked();
    }

    /** Whether the server answered with a pay wall instead of the text. */
    public boolean isLocked() {
        return response != null;
    }

    public int isLock() {
        return isLocked() ? 1 : 0;
    }

    public int getLockType() {
        // 0 when no chapter is attached; otherwise the attached chapter decides.
        return roBookChapter == null ? 0 : roBookChapter.getLockType();
    }

    public boolean isChargeChapter() {
        // Without an attached chapter this is false, so isFree is then true.
        return roBookChapter != null && roBookChapter.isCharge();
    }

    public boolean isFree() {
        return !isChargeChapter();
    }

    public boolean needPay() {
        return isLocked();
    }

    public boolean needBuy() {
        return isLocked() && isChargeChapter();
    }

    public boolean isPayable() {
        return isLocked();
    }

    /** A charged chapter whose text came: it was bought before. */
    public boolean hasBought() {
        // True only when the chapter is charged, no pay wall is held and its text file exists.
        return isChargeChapter() && isLoaded();
    }

    public boolean isBalanceEnough() {
        // False for a BuyResponse or a null response, whatever balance they carry.
        return response instanceof ProtocolData.Action_20018_Response && ((ProtocolData.Action_20018_Response) response).isMoneyEnough;
    }

    /** 2 when the pay wall was asked for with the buy flag (NovelReadPara.mode 2), else 0. */
    public int getBuyType() {
        return buyType;
    }

    public Response_20002_AmountNotEnough getAmountNotEnough() {
        // Both pay-wall types carry forAmountNotEnough; any other response, or null, yields null.
        if (response instanceof ProtocolData.Action_20018_Response) {
            return ((ProtocolData.Action_20018_Response) response).forAmountNotEnough;
        }
        if (response instanceof ProtocolData.BuyResponse) {
            return ((ProtocolData.BuyResponse) response).forAmountNotEnough;
        }
        return null;
    }

    public Response_20002_NewShopScreen getNewShopScreen() {
        Response_20002_AmountNotEnough amount = getAmountNotEnough();
        // Null when there is no pay wall, no amount data, or the amount data carries no shop
        // screen.
        return amount == null ? null : amount.newShopScreen;
    }

    public Response_20002_NewShopScreen getShopScreen() {
        return getNewShopScreen();
    }

    public boolean isPageStyleThree() {
        Response_20002_NewShopScreen screen = getNewShopScreen();
        return screen != null && screen.pageStyle == Response_20002_NewShopScreen.STYLE_FORBIT_SKIP_UNLOCK;
    }

    /** Whether the pay wall is shown as a half-screen shop rather than on the page. */
    public boolean isHalfScreenPay() {
        // True for any shop screen, whatever its pageStyle; useAltPage below additionally excludes
        // STYLE_HALF.
        return getNewShopScreen() != null;
    }

    public boolean useAltPage() {
        Response_20002_NewShopScreen screen = getNewShopScreen();
        // True only when a shop screen exists and its style is not STYLE_HALF.
        return screen != null && screen.pageStyle != Response_20002_NewShopScreen.STYLE_HALF;
    }

    /** 1: a pay wall with buy-now data; 2: one without. 0: no pay wall. */
    public int getChapterType() {
        if (!isLocked()) {
            return 0;
        }
        // A locked chapter with payResponse set gives 1; a locked chapter without it gives 2.
        return hasBuyNowData() ? 1 : 2;
    }

    public boolean hasBuyNowData() {
        return payResponse != null;
    }

    public int getCoins() {
        // Both pay-wall types carry money; anything else gives 0. getGifts follows the same
        // pattern for giftMoney.
        if (response instanceof ProtocolData.Action_20018_Response) {
            return ((ProtocolData.Action_20018_Response) response).money;
        }
        return response instanceof ProtocolData.BuyResponse ? ((ProtocolData.BuyResponse) response).money : 0;
    }

    public int getGifts() {
        if (response instanceof ProtocolData.Action_20018_Response) {
            return ((ProtocolData.Action_20018_Response) response).giftMoney;
        }
        return response instanceof ProtocolData.BuyResponse ? ((ProtocolData.BuyResponse) response).giftMoney : 0;
    }

    public ProtocolData.VipDto getVipDto() {
        // Only Action_20018_Response carries a VIP item; a BuyResponse gives null.
        return response instanceof ProtocolData.Action_20018_Response ? ((ProtocolData.Action_20018_Response) response).vipItem : null;
    }

    /** 0 when a free-reading card can unlock the chapter, 1 otherwise. */
    public int freeCardState() {
        // Returns 0 only for an Action_20018_Response with discountCardInfo set; a BuyResponse or
        // null always gives 1.
        return response instanceof ProtocolData.Action_20018_Response && ((ProtocolData.Action_20018_Response) response).discountCardInfo != null ? 0 : 1;
    }

    public PopPriceDiscountVo getPopPriceDiscount() {
        return popPriceDiscount;
    }

    public boolean isPreview() {
        return isLocked() && isLoaded();
    }

    public boolean isFinished() {
        // True when no chapter is attached, even if no text has been loaded.
        return roBookChapter == null || isLoaded();
    }

    public boolean isChapterEnd() {
        return isFinished();
    }

    public boolean isOnlineChapter() {
        // Both bookId and contentUrl must be non-empty.
        return !TextUtils.isEmpty(bookId) && !TextUtils.isEmpty(contentUrl);
    }

    public boolean isLocalBook() {
        // Only an empty bookId matters here; contentUrl is not checked.
        return TextUtils.isEmpty(bookId);
    }

    public boolean isAudio() {
        String ending = roBookChapter == null ? null : roBookChapter.getFileEnding();
        // The suffix test is case-sensitive, so "a.mp3" matches but "a.MP3" does not.
        return ending != null && (ending.endsWith("mp3") || ending.endsWith("m4a") || ending.endsWith("aac"));
    }

    /** The book's cover page, shown before the first chapter. */
    public boolean isCover() {
        return briefInfo != null;
    }

    /** A stand-in made before any chapter was known. */
    public boolean isPlaceholder() {
        // All three must hold: no attached chapter, an empty path and no pay-wall answer.
        return roBookChapter == null && TextUtils.isEmpty(filePath) && !isLocked();
    }

    public boolean isDefault() {
        return isPlaceholder();
    }

    public boolean isAdFree() {
        return adFree;
    }

    public boolean isAdAllowed() {
        return !adFree && !isLocked() && showBanner;
    }

    public void setShowBanner(boolean showBanner) {
        this.showBanner = showBanner;
    }

    public List<AdvertiseHelper.Advertise> getAdvertises() {
        return advertises;
    }

    public boolean hasAdCache() {
        // False for both a null list and an empty one.
        return advertises != null && !advertises.isEmpty();
    }

    public ChapterAdvertiseInfo getAdvertiseInfo() {
        return advertiseInfo;
    }

    public ProtocolData.ReadPageInsertAdInfo getReadPageInsertAdInfo() {
        return readPageInsertAdInfo;
    }

    public BatteryCompartmentDto getBatteryCompartment() {
        return batteryCompartment;
    }

    public void setBatteryCompartment(BatteryCompartmentDto batteryCompartment) {
        this.batteryCompartment = batteryCompartment;
    }

    public void setFirstChapterData(BookFirstChapterData data) {
        this.firstChapterData = data;
    }

    public void setChapterExtraChanged(boolean changed) {
        this.chapterExtraChanged = changed;
    }

    public void setReadPosition(long readPosition) {
        this.readPosition = readPosition;
    }

    public void setResponse30010Data(ProtocolData.Response_30010 response, int hashCode, boolean fromNetwork) {
        // Each call replaces the previous wrapper.
        this.response30010Data = new Response30010Data(response, hashCode, fromNetwork);
    }

    public Response30010Data getResponse30010Data() {
        return response30010Data;
    }

    public int getResponse30010Hash() {
        // 0 when no 30010 data is held, so a stored hash of 0 cannot be told apart from absence.
        return response30010Data == null ? 0 : response30010Data.hashCode;
    }

    public void setParaCommentCountData(ChapterParaCommentCountData data) {
        this.paraCommentCountData = data;
    }

    public void setParaCommentData(ChapterParaCommentCountData data) {
        setParaCommentCountData(data);
    }

    public ChapterParaCommentCountData getParaCommentCountData() {
        return paraCommentCountData;
    }

    /** The comment count entry of the paragraph with that index, or null. */
    public ProtocolData.Response_31002_Item getParagraph(int paragraphIndex) {
        // Returns the first item whose pIndex matches, scanning in list order.
        return paraCommentCountData == null ? null : paraCommentCountData.find(paragraphIndex);
    }

    /** Adds a comment just written on a paragraph to its comment entry, making the entry when there is none. */
    public void addParaComment(int paragraphIndex, ProtocolData.PCommentEntity comment) {
        ProtocolData.Response_31002_Item item = getParagraph(paragraphIndex);
        // The count data is immutable, so a missing entry is added by building a new list and a
        // new data object; an existing entry is changed in place instead.
        if (item == null) {
            // The item is an inner class of ProtocolData, so it needs an outer instance to be
            // created.
            item = ProtocolData.getInstance().new Response_31002_Item();
            item.pIndex = paragraphIndex;
            List<ProtocolData.Response_31002_Item> items = new ArrayList<>();
            if (paraCommentCountData != null && paraCommentCountData.items != null) {
                items.addAll(paraCommentCountData.items);
            }
            items.add(item);
            // The rebuilt data uses the new list's hash and is marked as not from the network. For
            // example, items for paragraphs 0 and 2 plus a comment on 5 give three items.
            paraCommentCountData = new ChapterParaCommentCountData(items, items.hashCode(), false);
        }
        if (item.commentData == null) {
            item.commentData = new ArrayList<>();
        }
        // Inserted at index 0, so the newest comment comes first.
        item.commentData.add(0, comment);
    }

    public void setNotes(List<BookNoteBean> notes) {
        // Copies the given list, so later changes to the caller's list do not reach this chapter;
        // null gives an empty list.
        this.notes = notes == null ? new ArrayList<>() : new ArrayList<>(notes);
    }

    public void addNote(BookNoteBean note) {
        notes.add(note);
    }

    public void removeNote(BookNoteBean note) {
        notes.remove(note);
    }

    public void setWaterMarkInfo(String waterMark) {
        this.waterMark = waterMark;
    }

    /** Sets the watermark; true when it changed. */
    public boolean updateWaterMark(String waterMark) {
        // TextUtils.equals treats two nulls as equal, so setting null over null reports no change.
        if (TextUtils.equals(this.waterMark, waterMark)) {
            return false;
        }
        this.waterMark = waterMark;
        return true;
    }

    public int getSessionUserId() {
        return sessionUserId;
    }

    public int getSessionAccountType() {
        return sessionAccountType;
    }

    public long getSessionTime() {
        return sessionTime;
    }

    public String dumpDebugInfo() {
        return toString();
    }

    @Override
    public String toString() {
        // Shows the lock state as computed by isLocked, not the raw response.
        return "BookChapterInfo{" + bookId + " #" + chapterIndex + " " + chapterName + ", file=" + filePath + ", locked=" + isLocked() + "}";
    }
}
