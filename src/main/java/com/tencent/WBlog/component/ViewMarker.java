/*
 * Marker interface with no methods; implementing it only tags a type.
 */
package com.tencent.WBlog.component;

public interface ViewMarker {
}
