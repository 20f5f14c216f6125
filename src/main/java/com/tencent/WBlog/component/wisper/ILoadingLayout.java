package com.tencent.WBlog.component.wisper;

/**
 * Marker interface for loading layouts. It declares no members.
 */
public interface ILoadingLayout {
}
