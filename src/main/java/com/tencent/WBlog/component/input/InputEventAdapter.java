/*
 * Abstract base with a no-op onEvent that subclasses may override.
 */
package com.tencent.WBlog.component.input;

public abstract class InputEventAdapter
{
  public void onEvent()
  {
  }
}
