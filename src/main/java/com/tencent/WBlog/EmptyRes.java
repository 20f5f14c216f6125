/*
 * Declares a final class with no members, so it carries no state or behavior.
 */
package com.tencent.WBlog;

public final class EmptyRes
{
}
