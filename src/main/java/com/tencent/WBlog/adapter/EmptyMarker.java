/*
 * Declares no members; it carries no state or behavior.
 */
package com.tencent.WBlog.adapter;

class EmptyMarker {
}
