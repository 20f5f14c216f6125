/*
 * Serializable pair of a description id and its name, with no behaviour.
 */
package com.tencent.WBlog.model;

import java.io.Serializable;

public class RecommendDescItem implements Serializable {
    public int descId;
    public String descName;
}
