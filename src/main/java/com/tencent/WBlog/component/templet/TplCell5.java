/*
 * Shows a type 5 template message as a title bar. bind only copies the message title into the
 * single text view and starts no image load.
 */
package com.tencent.WBlog.component.templet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.model.TplMsgItem;

public class TplCell5 extends TplCell {

	private TextView titleView;

	public TplCell5(Context context) {
		super(context);
		init(context);
	}

	public TplCell5(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TplCell5(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.templet_item_5_titlebar,
				this);
		titleView = (TextView) findViewById(R.id.templet_title);
	}

	@Override
	public boolean canHandle(TplMsgItem item) {
		return item.msgItem.type == 5;
	}

	@Override
	public void bind(TplMsgItem item) {
		titleView.setText(item.msgItem.title);
	}
}
