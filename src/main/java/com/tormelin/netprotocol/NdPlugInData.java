/*
 * Parses the plugin list from a byte response. NetReader reads the common header into this object,
 * then a list whose entries each read one int type. The read order has to match the byte layout,
 * header first.
 */
package com.tormelin.netprotocol;

import com.tormelin.netprotocol.netreader.NetReader;

import java.util.ArrayList;

/**
 * The plugin list of the plugin center; type 1 is the pdf reader, 3 read-aloud.
 */
public class NdPlugInData extends SuperByteNdData {
    private ArrayList<PlugInData> dataList;

    public NdPlugInData() {
    }

    public NdPlugInData(byte[] data) {
        super(data);
    }

    @Override
    public void parseData(byte[] data) {
        NetReader r = new NetReader(data);
        r.readHeader(this);
        // Entries are created through PlugInData::new and passed to the reader's list method.
        dataList = r.readList(PlugInData::new);
    }

    /**
     * resultState is inherited from SuperByteNdData.
     */
    public int getResultState() {
        return resultState;
    }

    public void setResultState(int resultState) {
        this.resultState = resultState;
    }

    public ArrayList<PlugInData> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<PlugInData> dataList) {
        this.dataList = dataList;
    }

    public static class PlugInData implements NetReader.Readable {
        private int type;

        public void read(NetReader r) {
            type = r.readInt();
        }

        public int getType() {
            return type;
        }
    }
}
