/*
 * Roll phases of AutoRollImageView; each sets its per-frame scroll step.
 */
package com.tencent.WBlog.component;

enum RollState {
   SCROLL_IN,
   SCROLL_TAB
}
