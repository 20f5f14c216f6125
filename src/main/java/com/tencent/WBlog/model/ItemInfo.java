/*
 * Mutable holder of a total, a count, an id and a name, with no logic of its own.
 */
package com.tencent.WBlog.model;

public class ItemInfo {
    public int total;
    public int count;
    public int id;
    public String name;
}
