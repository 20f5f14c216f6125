/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.tencent.WBlog.component;

class UnusedStubOne
{
}
