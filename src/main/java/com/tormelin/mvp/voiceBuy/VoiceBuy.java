/*
 * Declares the three roles of a purchase sheet for the voice edition of a book chapter, split into
 * view, presenter and model. The presenter takes a book id, chapter index and source id, fills the
 * model from a protocol 112 response through setData, then reads the model's getters and pushes
 * prices, the explanation line, the options and a free-state tip into the viewer. Taps on options,
 * confirm, refresh and the content text come back to the presenter, which decides whether to buy,
 * send the user to recharge or close.
 */
package com.tormelin.mvp.voiceBuy;

import com.tormelin.mvp.IModel;
import com.tormelin.mvp.IPresent;
import com.tormelin.mvp.IView;
import com.tormelin.netprotocol.ProtocolData;

import java.util.ArrayList;

public interface VoiceBuy {

    /**
     * Implemented by the activity; each method only renders state or ends the screen, and none of
     * them decides anything about the purchase.
     */
    interface Viewer extends IView {
        /**
         * 显示界面上关于价格的信息
         * @param remainPrice
         * @param remainFreeNum
         * @param showFree
         */
        void showPriceInfo(int remainPrice, int remainFreeNum, boolean showFree);

        /**
         * 显示说明信息
         * @param text
         * @param color 颜色值
         * @param action 链接动作
         */
        void showExplain(String text, String color, String action);

        /**
         * 关闭界面
         */
        void close();

        /**
         * 设置确定按钮文本
         * @param text
         */
        void setConfirmText(String text);

        /**
         * 执行对应的链接动作
         * @param action
         */
        void executeAction2(String action);

        /**
         * 以指定的消息结果关闭界面
         * @param result
         */
        void finishWithResult(int result);

        /**
         * 隐藏购买内容并显示提示信息
         * @param text
         */
        void showCannotTip(String text);

        /**
         * 设置关闭动画的时长
         */
        void setAnimationDuration(long duration);

        /**
         * 初始化界面内容
         */
        void initView();

        /**
         * 显示可供选择的选项
         * @param data
         */
        void showItems(ArrayList<ProtocolData.Response_112_MulityWMLInfo> data);

        /**
         * 设置界面的价格信息内容
         * @param priceInfo
         */
        void setPriceContent(CharSequence priceInfo);
    }

    /**
     * Entry points driven by the screen; loadData must run first, because refresh and buy read the
     * book id and chapter index that loadData stores in the model.
     */
    interface Presenter extends IPresent {
        /**
         * 选择条目
         * @param item
         */
        void selectItem(ProtocolData.Response_112_MulityWMLInfo item);

        /**
         * 购买语音
         */
        void buy();

        /**
         * 响应点击内容文本
         */
        void onCancelClick();

        /**
         * 加载数据
         */
        void loadData(String bookId, int chapterIndex, String fromId);

        /**
         * 刷新价格
         */
        void refresh();

        /**
         * 响应点击确定按钮
         */
        void onConfirmClick();
    }

    /**
     * Holds the last 112 response plus the user's chosen option; the presenter reads every
     * displayed value back through these getters.
     */
    interface Model extends IModel {
        ArrayList<ProtocolData.Response_112_MulityWMLInfo> getItems();

        int getRemainPrice();

        int getFreeCoin();

        boolean isFreeCoinVisible();

        String getExplainText();

        String getExplainColor();

        boolean isFree();

        String getExplainAction();

        ProtocolData.Response_112_MulityWMLInfo getSelectedItem();

        void setFromId(String fromId);

        String getBookId();

        int getBalance();

        String getChapterName();

        String getCannotTipText();

        void setSelectedItem(ProtocolData.Response_112_MulityWMLInfo selectedItem);

        /**
         * Replaces the stored response; the presenter calls it after the first load and again
         * after each successful refresh.
         */
        void setData(ProtocolData.Response_112 data);

        void setBookId(String bookId);

        void setChapterIndex(int chapterIndex);

        int getChapterIndex();
    }
}
