/*
 * Character span that, on each draw-state update, sets the text colour from the adapter's image
 * manager for the micro-thought colour resource.
 */
package com.tencent.WBlog.msglist;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

import com.tencent.WBlog.R;

class MicroThoughtColorSpan extends CharacterStyle
{
	final SeedMsgListAdapter adapter;

	MicroThoughtColorSpan(SeedMsgListAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void updateDrawState(TextPaint textPaint)
	{
		textPaint.setColor(adapter.imageManager.getSkinResourceId(R.color.micro_thoungh_color));
	}
}
