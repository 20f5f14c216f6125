/*
 * Lets an implementation report its integer type code.
 */
package com.tencent.weibo.core.like;

public interface Typed {
   int getType();
}
