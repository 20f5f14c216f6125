/*
 * Holds attribute-id arrays as public static constants, one array per view or style group, and
 * nothing else besides an empty constructor. Within each array the ids are in ascending numeric
 * order. Code that reads an array by position sees every later position shift if an id is
 * inserted, removed or reordered, so edits must keep both the order and the positions in mind.
 */
package com.tencent.WBlog;

public final class StyleableIds {
    public static final int[] maxHeightListViewAttrs = {
        0x7f010003
    };
    public static final int[] underlineIndicatorAttrs = {
        0x10100d4, 0x7f010027, 0x7f01003c, 0x7f01003d, 0x7f01003e
    };
    public static final int[] dialogAttrs = {
        0x1010095, 0x1010098, 0x10100d4, 0x7f010027, 0x7f010031, 0x7f010032, 0x7f010033, 0x7f010034, 
        0x7f010035, 0x7f010036, 0x7f010037, 0x7f010038, 0x7f010039, 0x7f01003a, 
        0x7f01003b
    };
    public static final int[] messagePageAttrs = {
        0x10100c4, 0x10100d4, 0x7f010026, 0x7f010028, 0x7f01002a, 0x7f01002b, 0x7f01002c, 0x7f01002d, 
        0x7f01002e
    };
    public static final int[] circleProgressViewAttrs = {
        0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010
    };
    public static final int[] letterListViewAttrs = {
        0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b
    };
    public static final int[] progressAttrs = {
        0x7f010020, 0x7f010021, 0x7f010022, 0x7f010023, 0x7f010024, 0x7f010025
    };
    public static final int[] headerAttrs = {
        0x7f010000, 0x7f010001, 0x7f010002
    };
    public static final int[] sliderAttrs = {
        0x7f010004, 0x7f010005, 0x7f010006
    };
    public static final int[] messagePageV6Attrs = {
        0x7f010011, 0x7f010012
    };
    public static final int[] tabAttrs = {
        0x10100d4, 0x7f010026, 0x7f010027, 0x7f010028, 0x7f010029, 0x7f01002f, 0x7f010030
    };
    public static final int[] wisperTextImageAttrs = {
        0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a, 
        0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f
    };

    /**
     * Instances carry no state; all data lives in the static arrays.
     */
    public StyleableIds() {
    }
}
