package com.tormelin.netprotocol.netreader;

import com.tormelin.netprotocol.BaseNdData;
import com.tormelin.netprotocol.SuperByteNdData;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Reads the binary body that the server sends for a protocol, the counterpart of NetWriter.
 * All numbers are big-endian: int 4 bytes, long 8, float and double IEEE 4 and 8, boolean an int
 * (not 0 is true), bytes an int count and then the bytes, string such bytes in UTF-8, list an int
 * count and then the entries, object an int flag (0 is null) and then its fields in the order its
 * read method reads them. Past the end of the data every read gives 0, false or null, so a body
 * may stop early.
 */
public class NetReader {

    /** A value of the protocol that fills itself from the reader. */
    public interface Readable extends Serializable {
        void read(NetReader reader);
    }

    public interface Creator<T> {
        T create();
    }

    private final ByteBuffer buffer;

    public NetReader(byte[] data) {
        buffer = ByteBuffer.wrap(data == null ? new byte[0] : data);
    }

    /** The header of every response: resultState, errMsg and nextUpdateTimeSpan. */
    public void readHeader(SuperByteNdData data) {
        data.resultState = readInt();
        data.errMsg = readString();
        data.nextUpdateTimeSpan = readInt();
    }

    public int readInt() {
        return buffer.remaining() >= 4 ? buffer.getInt() : 0;
    }

    public long readLong() {
        return buffer.remaining() >= 8 ? buffer.getLong() : 0;
    }

    public float readFloat() {
        return buffer.remaining() >= 4 ? buffer.getFloat() : 0;
    }

    public double readDouble() {
        return buffer.remaining() >= 8 ? buffer.getDouble() : 0;
    }

    public boolean readBoolean() {
        return readInt() != 0;
    }

    public String readString() {
        byte[] bytes = readBytes();
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    public byte[] readBytes() {
        if (buffer.remaining() < 4) {
            return null;
        }
        byte[] bytes = new byte[Math.max(0, Math.min(buffer.getInt(), buffer.remaining()))];
        buffer.get(bytes);
        return bytes;
    }

    public <T extends Readable> T readObject(Creator<T> creator) {
        if (readInt() == 0) {
            return null;
        }
        T value = creator.create();
        value.read(this);
        return value;
    }

    public <T extends Readable> ArrayList<T> readList(Creator<T> creator) {
        if (buffer.remaining() < 4) {
            return null;
        }
        int count = buffer.getInt();
        ArrayList<T> list = new ArrayList<>();
        for (int i = 0; i < count && buffer.hasRemaining(); i++) {
            T value = creator.create();
            value.read(this);
            list.add(value);
        }
        return list;
    }

    public ArrayList<String> readStringList() {
        if (buffer.remaining() < 4) {
            return null;
        }
        int count = buffer.getInt();
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < count && buffer.hasRemaining(); i++) {
            list.add(readString());
        }
        return list;
    }

    /** An object: recordNum, pageSize, pageIndex and pageNum. */
    public BaseNdData.Pagination readPagination() {
        if (readInt() == 0) {
            return null;
        }
        BaseNdData.Pagination pagination = new BaseNdData.Pagination();
        pagination.recordNum = readInt();
        pagination.pageSize = readInt();
        pagination.pageIndex = readInt();
        pagination.pageNum = readInt();
        return pagination;
    }
}
