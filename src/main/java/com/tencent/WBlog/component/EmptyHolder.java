/*
 * An empty class with no fields and a constructor that does nothing.
 */
package com.tencent.WBlog.component;

class EmptyHolder {
    EmptyHolder() {
    }
}
