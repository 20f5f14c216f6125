/*
 * Concrete application class that inherits all of its behaviour unchanged from
 * MicroblogAppInterface.
 */
package com.tencent.WBlog;

public class MicroblogApp extends MicroblogAppInterface
{
}
