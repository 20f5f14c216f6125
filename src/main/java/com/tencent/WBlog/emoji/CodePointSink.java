/*
 * Target that EmojiFilter writes each code point to, either escaped or unchanged.
 */
package com.tencent.WBlog.emoji;

public interface CodePointSink {

	void appendEscaped(StringBuffer codepointBuffer, int codepoint);

	void appendCodePoint(StringBuffer codepointBuffer, int codepoint);
}
