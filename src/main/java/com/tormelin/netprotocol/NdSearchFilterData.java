/*
 * Parses a search's filter groups from a byte response in fixed order: header, tooltip string,
 * then the list of groups. Each group reads its title, select model, display model and options,
 * and each option reads title, href and a selected flag.
 */
package com.tormelin.netprotocol;

import com.tormelin.netprotocol.netreader.NetReader;

import java.util.ArrayList;

/**
 * The filter groups of a search.
 */
public class NdSearchFilterData extends SuperByteNdData {
    public String toolTip;
    public ArrayList<SearchFilter> searchFilters;

    public NdSearchFilterData(byte[] data) {
        super(data);
    }

    @Override
    public void parseData(byte[] data) {
        NetReader r = new NetReader(data);
        r.readHeader(this);
        toolTip = r.readString();
        searchFilters = r.readList(SearchFilter::new);
    }

    public static class SearchFilter implements NetReader.Readable {
        public String title;
        public NdDataConst.SelectModel selectModel;
        public int displayModel;
        public ArrayList<SearchFilterInfo> searchFilterInfos;

        public void read(NetReader r) {
            title = r.readString();
            // The raw int goes through SelectModel.toSelectModel, so 0 means radio and any other
            // value multiple.
            selectModel = NdDataConst.SelectModel.toSelectModel(r.readInt());
            // displayModel is kept as a raw int.
            displayModel = r.readInt();
            searchFilterInfos = r.readList(SearchFilterInfo::new);
        }
    }

    public static class SearchFilterInfo implements NetReader.Readable {
        public String title, href;
        public boolean isSelected;

        public void read(NetReader r) {
            title = r.readString();
            href = r.readString();
            // The selected flag is read last, after title and href.
            isSelected = r.readBoolean();
        }
    }
}
