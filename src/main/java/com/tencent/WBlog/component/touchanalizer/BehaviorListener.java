/*
 * Declares a callback that takes a behavior type, coordinates and index and returns an int.
 */
package com.tencent.WBlog.component.touchanalizer;

public interface BehaviorListener {
    int dispatchBehavior(TouchAnalizer.BehaviorType type, float x, float y, int index);
}
