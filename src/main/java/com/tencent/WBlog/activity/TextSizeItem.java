package com.tencent.WBlog.activity;

/**
 * One row of the text size screen: its label, the size it sets, whether it is the size in use,
 * and whether it is the default size.
 */
class TextSizeItem {
    private final String text;
    private final float textSize;
    private final boolean selected;
    final boolean isDefault;

    TextSizeItem(String text, float textSize, boolean selected, boolean isDefault) {
        this.text = text;
        this.textSize = textSize;
        this.selected = selected;
        this.isDefault = isDefault;
    }

    String getText() {
        return text;
    }

    float getTextSize() {
        return textSize;
    }

    boolean isSelected() {
        return selected;
    }
}
