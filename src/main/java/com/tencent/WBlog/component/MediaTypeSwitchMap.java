/*
 * An empty class with no state and a package-private no-argument constructor.
 */
package com.tencent.WBlog.component;

class MediaTypeSwitchMap {
    MediaTypeSwitchMap() {
    }
}
