package com.tencent.WBlog.emoji;

/**
 * How nicknames pass through EmojiFilter: an emoji the device cannot draw (an escaped code point)
 * is left out of the nickname, every other code point is kept as it is.
 */
public class NickNameStyle implements CodePointSink {

	private static final NickNameStyle style = new NickNameStyle();

	public static CodePointSink getStyle() {
		return style;
	}

	@Override
	public void appendEscaped(StringBuffer codepointBuffer, int codepoint) {
		// left out: the nickname shows nothing in place of an emoji it cannot draw
	}

	@Override
	public void appendCodePoint(StringBuffer codepointBuffer, int codepoint) {
		codepointBuffer.appendCodePoint(codepoint);
	}
}
