/*
 * Public key and value string pair, set by the constructor and freely reassignable afterwards.
 */
package com.tencent.WBlog.model;

public class NamePair {
    public String key;
    public String value;

    public NamePair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
