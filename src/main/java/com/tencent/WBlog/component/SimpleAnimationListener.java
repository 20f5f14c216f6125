/*
 * Abstract base whose start, stop and reset hooks are all empty, so a subclass overrides only the
 * ones it needs.
 */
package com.tencent.WBlog.component;

public abstract class SimpleAnimationListener {
   public void onStart() {
   }

   public void onStop() {
   }

   public void onReset() {
   }
}
