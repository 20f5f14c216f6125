package com.tencent.WBlog.msglist;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Follow buttons of a recommendation card by account name. A name keeps every button added for it,
 * so a wrap copy's button is updated together with the real page's.
 */
class FollowButtonMap extends HashMap<String, List<View>> {
    final RecommendMediaArea area;

    FollowButtonMap(RecommendMediaArea area) {
        this.area = area;
    }

    void add(String name, View button) {
        List<View> buttons = get(name);
        if (buttons == null) {
            buttons = new ArrayList<View>();
            put(name, buttons);
        }
        buttons.add(button);
    }
}
