package com.tencent.weibo.core.reply;

/**
 * Plain holder for reply fields with no checks. Strings stay null and numbers stay zero until
 * their setters run, so readers must handle unset values.
 */
public class ReplyData {

    private int code;
    private String title;
    private String desc;
    private int count;
    private String extra;
    /**
     * Stored as a long. The stat key classes hold seconds in an int; this field is not converted.
     */
    private long timestamp;
    private String url;
    private String path;
    private String hash;
    private String checksum;

    public void setCode(int paramInt) {
        this.code = paramInt;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String paramString) {
        this.title = paramString;
    }

    public int getCount() {
        return this.count;
    }

    public void setCount(int paramInt) {
        this.count = paramInt;
    }

    public void setDesc(String paramString) {
        this.desc = paramString;
    }

    public String getDesc() {
        return this.desc;
    }

    public void setExtra(String paramString) {
        this.extra = paramString;
    }

    public String getExtra() {
        return this.extra;
    }

    public void setTimestamp(long paramLong) {
        this.timestamp = paramLong;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setUrl(String paramString) {
        this.url = paramString;
    }

    public String getUrl() {
        return this.url;
    }

    public void setPath(String paramString) {
        this.path = paramString;
    }

    public String getPath() {
        return this.path;
    }

    public void setHash(String paramString) {
        this.hash = paramString;
    }

    public String getHash() {
        return this.hash;
    }

    public String getChecksum() {
        return this.checksum;
    }

    public void setChecksum(String paramString) {
        this.checksum = paramString;
    }
}
