/*
 * Holds TextCell lists for title and content, a list of integer indexes and a height;
 * ViewMeasuredResults caches these by Long key.
 */
package com.tencent.WBlog.model;

import com.tencent.WBlog.component.textwidget.TextCell;

import java.util.ArrayList;

public class MeasuredText {
    public ArrayList<Integer> indexes;
    public ArrayList<TextCell> contentCells;
    public ArrayList<TextCell> titleCells;
    public int height;
}
