/*
 * Copies a PortalItem_Style4 and turns its HTML or plain string fields into display CharSequences
 * sized from dimension resources. The copy constructor copies each field from the protocol object
 * and then calls turn. Afterwards setsearchKey can highlight a keyword in the title, author,
 * anchor, update and introduction text. Highlighting works on the already built values, so turn
 * must run before setsearchKey, and a later turn call rebuilds those values without the
 * highlighting.
 */
package com.tormelin.netprotocol.client;

import android.content.Context;
import android.text.Html;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.mainutil.HighLightTextHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.style.StyleHelper;

public class PortalClientItem_style4 extends ProtocolData.PortalItem_Style4 implements Turnable {
    public CharSequence title_;
    public CharSequence subTitle_;
    public CharSequence statInfo_;
    public CharSequence updateInfo_;
    public CharSequence introduce_;
    public CharSequence author_;
    public CharSequence anchor_;
    public String searchKey;

    /**
     * Leaves every display field null; turn has to be called before setsearchKey gives
     * highlighting any text to work on.
     */
    public PortalClientItem_style4() {

    }

    private CharSequence generateColorString(CharSequence sourceText, String keyword) {
        return HighLightTextHelper.highlightKeyword(sourceText, keyword);
    }

    /**
     * Works on the current display values rather than the source strings, so repeated calls apply
     * to text that may already be highlighted.
     */
    public void setsearchKey(String searchKey) {
        this.searchKey = searchKey;
        updateInfo_ = generateColorString(updateInfo_, searchKey);
        introduce_ = generateColorString(introduce_, searchKey);
        title_ = generateColorString(title_, searchKey);
        author_ = generateColorString(author_, searchKey);
        // subTitle_ and statInfo_ are never highlighted.
        anchor_ = generateColorString(anchor_, searchKey);
    }

    public PortalClientItem_style4(ProtocolData.PortalItem_Style4 e) {
        img = e.img;
        title = e.title;
        subTitleIcon = e.subTitleIcon;
        subTitle = e.subTitle;
        introduce = e.introduce;
        updateInfo = e.updateInfo;
        star = e.star;
        statInfo = e.statInfo;
        rightIcon = e.rightIcon;
        rightInfo = e.rightInfo;
        rightAction = e.rightAction;
        href = e.href;
        iD = e.iD;
        rightImg = e.rightImg;
        rightImgText = e.rightImgText;
        backGroundHref = e.backGroundHref;
        imgType = e.imgType;
        showType = e.showType;
        isRecommend = e.isRecommend;
        rightModel = e.rightModel;
        msgCount = e.msgCount;
        upCount = e.upCount;
        rewardCoin = e.rewardCoin;
        chapterID = e.chapterID;
        maskImg = e.maskImg;
        author = e.author;
        cName = e.cName;
        wordCount = e.wordCount;
        bookType = e.bookType;
        anchor = e.anchor;
        isSearch = e.isSearch;
        searchReadIcon = e.searchReadIcon;
        searchReadIconBlack = e.searchReadIconBlack;
        cornerMarkDto = e.cornerMarkDto;
        sensorsData = e.sensorsData;
        // turn runs last, so all source fields are set before it reads them.
        turn();
    }

    @Override
    public void turn() {

        IDrawablePullover imgFetcher = DrawablePulloverFactory
                .createDrawablePullover();

        Context app = ApplicationInit.appContext;

        // getDimension returns pixels as a float and the cast truncates, so 20.75 becomes 20. The
        // same size is used for images in both subTitle and statInfo.
        int size = (int) app.getResources().getDimension(R.dimen.book_list_coin);
        subTitle_ = StyleHelper.toSizedHtmlText(app, subTitle, imgFetcher, size);
        statInfo_ = StyleHelper.toSizedHtmlText(app, statInfo, imgFetcher, size);
        // The title is used as-is, without HTML parsing, unlike the neighbouring fields.
        title_ = title;
        // Empty or null text becomes "" so Html.fromHtml is never given null; otherwise
        // StyleHelper normalizes the string before parsing.
        updateInfo_ = StringUtil.isEmpty(updateInfo) ? "" : Html.fromHtml(StyleHelper.normalizeHtml(updateInfo));
        introduce_ = StringUtil.isEmpty(introduce) ? "" : Html.fromHtml(StyleHelper.normalizeHtml(introduce));
        // Author and anchor use the win_form_author_width dimension as their image size instead of
        // the book_list_coin size.
        author_ = StyleHelper.toSizedHtmlText(ApplicationInit.appContext, author, imgFetcher,
                (int) ApplicationInit.appContext.getResources()
                        .getDimension(R.dimen.win_form_author_width));
        anchor_ = StyleHelper.toSizedHtmlText(ApplicationInit.appContext, anchor, imgFetcher,
                (int) ApplicationInit.appContext.getResources()
                        .getDimension(R.dimen.win_form_author_width));
    }

}
