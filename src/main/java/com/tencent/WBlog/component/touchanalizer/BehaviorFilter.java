/*
 * Declares a yes-or-no check on a behavior type with its coordinates and index.
 */
package com.tencent.WBlog.component.touchanalizer;

public interface BehaviorFilter {
    boolean accept(TouchAnalizer.BehaviorType type, float x, float y, int index);
}
