package com.tormelin.unrar;

/** One entry of a RAR archive: its name and unpacked size. */
public class ArchivedFileInfo {
    private final String fileName;
    private final long size;

    public ArchivedFileInfo(String fileName, long size) {
        this.fileName = fileName;
        this.size = size;
    }

    public String getFileName() {
        return fileName;
    }

}
