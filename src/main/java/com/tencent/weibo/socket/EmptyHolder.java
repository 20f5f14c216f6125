/*
 * Declares a package-private class with only an empty no-argument constructor.
 */
package com.tencent.weibo.socket;

class EmptyHolder {
    EmptyHolder() {
    }
}
