package com.tormelin.zone.style;

import com.tormelin.storage.KVFactory;
import com.tormelin.netprotocol.NdDataConst;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.zone.adapter.ItemType;
import com.tormelin.zone.adapter.creator.AbstractRootItemCreator;
import com.tormelin.zone.adapter.creator.CommentItemNewCreator;
import com.tormelin.zone.adapter.creator.FootItemCreator;
import com.tormelin.zone.adapter.creator.GroupItemCreator;
import com.tormelin.zone.adapter.creator.GroupSpecItemCreator;
import com.tormelin.zone.adapter.creator.GroupTabStyle3ItemCreator;
import com.tormelin.zone.adapter.creator.LinearScrollingItemCreator;
import com.tormelin.zone.adapter.creator.Style80ItemCreator;
import com.tormelin.zone.adapter.creator.ThirdAdItemCreator;
import com.tormelin.zone.adapter.creator.TopTextXMLYItemCreator;
import com.tormelin.zone.adapter.creator.VipBookItemCreator;
import com.tormelin.zone.adapter.creator.WinMixNewItemCreator;
import com.tormelin.zone.novelzone.ROChapterLoader;

import java.util.ArrayList;

/**
 * Makes the row creators of the style lists, one per kind of row (ItemType), and lets them go on
 * release. modelCode is the model code of the pages it builds for.
 */
public class StyleViewBuilder {
    public final int modelCode;
    public final ArrayList<AbstractRootItemCreator<?>> creators = new ArrayList<AbstractRootItemCreator<?>>();

    public StyleViewBuilder() {
        this(0);
    }

    public StyleViewBuilder(int modelCode) {
        this.modelCode = modelCode;
    }

    /**
     * A new creator of the rows of type, or null for NONE.
     */
    public AbstractRootItemCreator<?> createCreator(int type) {
        AbstractRootItemCreator<?> creator;
        switch (type) {
            case ItemType.GROUP:
                creator = new GroupItemCreator();
                break;
            case ItemType.GROUP_SPEC:
                creator = new GroupSpecItemCreator();
                break;
            case ItemType.GROUP_TAB:
                creator = new GroupTabStyle3ItemCreator();
                break;
            case ItemType.FOOT:
                creator = new FootItemCreator();
                break;
            case ItemType.BOTTOM_SPACED_FIRST:
                creator = new ThirdAdItemCreator();
                break;
            case ItemType.BOTTOM_SPACED_SECOND:
                creator = new Style80ItemCreator();
                break;
            case ItemType.BOTTOM_SPACED_THIRD:
                creator = new LinearScrollingItemCreator();
                break;
            case ItemType.WIN_MIX:
                creator = new WinMixNewItemCreator();
                break;
            case ItemType.XMLY:
                creator = new TopTextXMLYItemCreator();
                break;
            case ItemType.VIP_BOOKS:
                creator = new VipBookItemCreator();
                break;
            case ItemType.COMMENT:
                creator = new CommentItemNewCreator();
                break;
            default:
                return null;
        }
        creators.add(creator);
        return creator;
    }

    public void release() {
        for (AbstractRootItemCreator<?> creator : creators) {
            creator.destroy();
        }
        creators.clear();
    }

    /**
     * The chapter from which the reader puts a book that is not on the shelf onto it; 0 or less
     * turns that off. Read from the "add_shelf_chapter_index" setting (no response sets it yet).
     */
    public static int getAddShelfChapterIndex() {
        return KVFactory.getDefault().getInt("add_shelf_chapter_index", 0);
    }

    /**
     * Url of the search results (protocol 5001); the keyword and filters are added to it.
     */
    public static String getSearchUrl() {
        return new NetWriter().url(5001);
    }

    /**
     * The readuserdo action that opens a book's chapter menu (the chapter list, protocol 1007);
     * the reader adds the book as its state type.
     */
    public static String getChapterMenuAction() {
        return "ndaction:readuserdo(" + new NetWriter().url(ROChapterLoader.ACTION_CHAPTERS) + ","
                + NdDataConst.FrameUserDoType.GET_CM_CONTENT.value + ")";
    }
}
