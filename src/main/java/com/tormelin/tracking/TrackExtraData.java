/*
 * Plain holder of optional tracking fields that appendExtraData turns into event properties. Its
 * Builder fills the fields it has setters for, and build returns that same object.
 */
package com.tormelin.tracking;

import java.util.List;

/**
 * 埋点附加数据，由 TrackPositionHelper2.appendExtraData 写入事件属性
 */
public class TrackExtraData {
    /** 元素的神策数据（服务端下发的 json） */
    public String sensorsData;
    /** 所在模块的神策数据 */
    public String pid;
    /** 书籍条目的神策数据 */
    public String bookInfo;
    public String bookId;
    public String chapterId;
    public String chapterName;
    /** 来源书籍 */
    public String ref;
    public String clickContent;
    public List<String> contentId;
    public String elementName;
    public String elementType;
    public String extraInfo;
    public String tabId;
    public List<String> tabList;
    public String trackPosition;
    public String referChannelTemplateId;
    public String modulePhysicalName;
    public String parentPageName;
    /**
     * putIfSet skips int fields left at 0, so 0 cannot be sent as a real value.
     */
    public int moduleType;
    public int actionId;
    public int positionType;
    public int pageNumber;
    public int position;

    public static class Builder {
        /**
         * build returns this instance without copying, so a Builder reused after build keeps
         * changing the object it already handed out.
         */
        public final TrackExtraData extraData = new TrackExtraData();

        /**
         * putSensorsData sends text that is not a JSON object whole, under the sensors_data key.
         */
        public Builder setSensorsData(String sensorsData) {
            extraData.sensorsData = sensorsData;
            return this;
        }

        public Builder setBookId(String bookId) {
            extraData.bookId = bookId;
            return this;
        }

        public Builder setElementName(String elementName) {
            extraData.elementName = elementName;
            return this;
        }

        /**
         * The list is stored by reference, not copied.
         */
        public Builder setTabList(List<String> tabList) {
            extraData.tabList = tabList;
            return this;
        }

        public Builder referChannelTemplateId(String templateId) {
            extraData.referChannelTemplateId = templateId;
            return this;
        }

        public Builder position(int position) {
            extraData.position = position;
            return this;
        }

        public TrackExtraData build() {
            return extraData;
        }
    }
}
