package model;

/** A stored download entry, read back into a DownloadData; progress is kept as text. */
public class DownloadRecord {
    public int type;
    public String id;
    public String path;
    public String fileHash;
    public String size;
    public String progress;
    public String currentSize;
    public String name;
    public String typeName;
    public String url;
    public int mode;
    public int priority;
    public String remark;
    public String extraInfo;
    public int options;
}
