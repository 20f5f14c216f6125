/*
 * Declares the states that a loading header or footer moves through.
 */
package com.tencent.WBlog.component.wisper;

public interface ILoadingLayout {

    public enum State {
        NONE, RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING,
        @Deprecated
        LOADING,
        NO_MORE_DATA
    }
}
