/*
 * Supplies the personal menu entries read from a raw XML resource, opens MetaDetailActivity for a
 * chosen entry, and issues the favourites and message-state HTTP requests. Entries are parsed
 * afresh on every getLocalMetadatas call. getPersonalDataEntry picks one by the ordinal of a
 * MetaDetail.Meta value, so the resource's item order must follow the enum. Each request is built
 * with a fresh HttpHelper builder and reports to the caller's callback.
 */
package com.tormelin.zone.personal;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.UrlBuilder2;
import com.tormelin.analytics.PullFlag;
import com.tormelin.changdulib.util.DomUtils;
import com.tormelin.extend.DocumentUtil;
import com.tormelin.common.data.ChangduNdDataResolver;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frameutil.FormatStringUtils;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.netprotocol.NdResultData;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.zone.ndaction.NdAction;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 个人设置界面的数据的提供，界面设置，列表项的设置
 */
public class MetaDetailHelper {

    /**
     * The %d is filled with a qt value.
     */
    public static final String RETRACT_URL = "Service/AccountInfoService.aspx?qt=%d";

    /**
     * Child element names read from each item element of the raw resource.
     */
    private static final String XPATH_CODE = "code";
    private static final String XPATH_ALIAS = "alias";
    private static final String XPATH_TITLE = "title";
    private static final String XPATH_ICON = "icon";
    private static final String XPATH_ITEM = "item";
    private static final String XPATH_DATA = "data";

    /**
     * Filled by updateMessageState, in order, with the 2004 request address, sendid and revices.
     */
    public static final String URL_UPDATE_MESSAGE_STATE = "%1$s&sendid=%2$s&recid=%3$s";

    /**
     * Serializable because toMetaDeatil passes it whole as an intent extra, which
     * MetaDetailActivity.onCreate reads back.
     */
    public static class Entry implements java.io.Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * Each value pairs the tag matched by getTemplet with a code string; auto and temp1 carry
         * an empty code.
         */
        public static enum Templet {
            auto("auto", ""), temp1("1", ""), temp2("2", "Templ2");

            public String tag;
            public String code;

            private Templet(String t, String c) {
                tag = t;
                code = c;
            }
        };

        public String code;
        public String alias;
        public String title;
        public String iconResURL;
        public int iconResId;// drawable 的图片资源 id
        public String data;// 取出的 item 内的信息

        public Templet templet;
        public int noCount;

        /**
         * Compares tag strings exactly, so "1" gives temp1 and "2" gives temp2, while null, "auto"
         * or anything else gives auto.
         */
        public static Templet getTemplet(String code) {
            if (Templet.temp1.tag.equals(code)) {
                return Templet.temp1;
            } else if (Templet.temp2.tag.equals(code)) {
                return Templet.temp2;
            }

            return Templet.auto;
        }

    }

    /*
     * 从 raw 中获取数据
     */
    public static ArrayList<Entry> getLocalMetadatas() {
        // Starts empty, so a failed parse or a document without items returns an empty list, never
        // null.
        ArrayList<Entry> list = new ArrayList<MetaDetailHelper.Entry>(0);

        Document doc = DocumentUtil.INSTANCE.parse(ApplicationInit.appContext.getResources().openRawResource(R.raw.metadata_personal));
        if (doc != null) {
            List<Element> itemElements = DomUtils.getElements(doc.getDocumentElement(), XPATH_ITEM);
            if (itemElements != null && !itemElements.isEmpty()) {
                list = new ArrayList<Entry>(itemElements.size());
                for (Element ele : itemElements) {
                    // Null elements are skipped, so the list can be shorter than the element
                    // count, which shifts the positions of later items.
                    if (ele != null) {
                        Entry entry = new Entry();
                        entry.templet = Entry.Templet.auto;
                        entry.code = DomUtils.getText(ele, XPATH_CODE);
                        entry.alias = DomUtils.getText(ele, XPATH_ALIAS);

                        // The title text is a string resource name; an unknown name gives id 0 and
                        // an empty title.
                        int id = ResourceExtractor.getIdentifier(DomUtils.getText(ele, XPATH_TITLE), "string");
                        entry.title = (id == 0) ? "" : ResourceExtractor.getString(id);

                        String resName = DomUtils.getText(ele, XPATH_ICON);
                        id = ApplicationInit.appContext.getResources().getIdentifier(resName, "drawable", ApplicationInit.appContext.getPackageName());

                        // An unknown drawable name falls back to the default app icon.
                        entry.iconResId = (id == 0) ? R.drawable.icon : id;

                        entry.data = DomUtils.getText(ele, XPATH_DATA);

                        list.add(entry);
                    }
                }
            }
        }

        return list;
    }

    /*
     * meta 的 ordinal 应与 metadata_personal 中 item 的次序一致
     */
    public static MetaDetailHelper.Entry getPersonalDataEntry(MetaDetail.Meta meta) {
        if (meta != null) {
            ArrayList<Entry> list = MetaDetailHelper.getLocalMetadatas();
            // Example: with three items parsed, a Meta with ordinal 3 fails the bound check and
            // yields null, as do a null meta and an empty list.
            int index = meta.ordinal();
            if (list != null && !list.isEmpty() && index < list.size()) {
                return list.get(meta.ordinal());
            }
        }

        return null;
    }

    /*
     * 获得 url 的字符串
     */
    public static String getUrl(int qt, ContentValues values) {
        // Null map entries, empty keys and null values are skipped. Other values are appended
        // through toString, so an Integer 12 under "BookId" becomes the pair "BookId","12". The
        // result is the writer's url for qt.
        NetWriter writer = new NetWriter();
        if (values != null && values.size() > 0) {
            Set<Map.Entry<String, Object>> valueSets = values.valueSet();
            for (Iterator<Map.Entry<String, Object>> iter = valueSets.iterator(); iter.hasNext(); ) {
                Map.Entry<String, Object> entry = iter.next();
                if (entry == null) continue;

                String key = entry.getKey();
                if (TextUtils.isEmpty(key)) continue;

                Object value = entry.getValue();
                if (value != null) {
                    writer.append(key, value.toString());
                }
            }
        }

        return writer.url(qt);
    }

    /**
     * Convenience overload that passes no NdAction entity.
     */
    public static void toMetaDeatil(Activity context, MetaDetailHelper.Entry entry, Bundle bundle) {
        toMetaDeatil(context, entry, bundle, null);
    }

    public static void toMetaDeatil(Activity context, MetaDetailHelper.Entry entry, Bundle bundle, NdAction.Entity entity) {
        if (context == null) return;

        Intent in = NdAction.createIntent(context, entity, MetaDetailActivity.class);
        // Caller extras go in before the entry, so a bundle key equal to CODE_META_DATA is
        // overwritten by the entry.
        if (bundle != null) {
            in.putExtras(bundle);
        }

        in.putExtra(MetaDetailActivity.CODE_META_DATA, entry);

        context.startActivity(in);
    }

    /*
     * 删除所有的收藏小说
     */
    public static void removeAllFavorite(HttpHelper httpHelper, int qt, PullFlag flag, int tag, HttpCallback<ProtocolData.BaseResponse> callback) {
        if (httpHelper != null) {
            // Request 3005 is built with no parameters; tag and callback come straight from the
            // caller.
            String url = UrlBuilder2.buildUrl(3005);
            HttpHelper.Builder builder = httpHelper.newBuilder();
            builder.setDataClass(ProtocolData.BaseResponse.class);
            builder.setUrl(url);
            builder.setTag(tag);
            builder.setCallback(callback);
            builder.setForcePull(true);
            builder.get();
        }
    }

    public static void removeFavorite(HttpHelper httpHelper, String bookid, int qt, PullFlag flag, int tag, HttpCallback<ProtocolData.BaseResponse> callback) {
        if (httpHelper != null) {
            NetWriter nw = new NetWriter();
            // The only parameter is BookId, which NetWriter writes into request 3004.
            nw.append("BookId", bookid);
            String url = nw.url(3004);
            HttpHelper.Builder builder = httpHelper.newBuilder();
            builder.setDataClass(ProtocolData.BaseResponse.class);
            builder.setUrl(url);
            builder.setTag(tag);
            builder.setCallback(callback);
            builder.setForcePull(true);
            builder.get();
        }
    }

    public static void updateMessageState(HttpHelper httpHelper, String sendid, String revices, HttpCallback<NdResultData> callback) {
        if (httpHelper != null) {
            // An empty or null sendid sends nothing and reports error -104 with null data to the
            // callback, if one is given; a null httpHelper skips even that.
            if (!TextUtils.isEmpty(sendid)) {
                String url = FormatStringUtils.format(URL_UPDATE_MESSAGE_STATE, UrlBuilder2.buildUrl(2004), sendid, revices);
                HttpHelper.Builder builder = httpHelper.newBuilder();
                builder.setDataClass(NdResultData.class);
                // The tag is fixed at 2004, and ChangduNdDataResolver decodes the response into
                // NdResultData.
                builder.setTag(2004);
                builder.setUrl(url);
                builder.setForcePull(true);
                builder.setResolverClass(ChangduNdDataResolver.class);
                builder.setCallback(callback);
                builder.get();
            } else {
                if (callback != null) {
                    callback.onError(-104, null);
                }
            }
        }
    }
}
