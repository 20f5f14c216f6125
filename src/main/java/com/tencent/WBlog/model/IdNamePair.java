/*
 * Public id and name pair, both set by the constructor and free to be reassigned later.
 */
package com.tencent.WBlog.model;

public class IdNamePair {
    public int id;
    public String name;

    public IdNamePair(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
