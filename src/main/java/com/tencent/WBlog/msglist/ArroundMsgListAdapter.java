/*
 * Message list adapter that shows no time and acts as its own TextBuilder, building a source and
 * location line for each item.
 */
package com.tencent.WBlog.msglist;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.WBlog.R;
import com.tencent.WBlog.model.MsgItem;

public class ArroundMsgListAdapter extends MsgListAdapter implements
		TextBuilder {

	private boolean showDistance = true;
	
	@Override
	public CharSequence buildText(MsgItem item, Context context) {
		return buildLocationText(item, context);
	}

	public ArroundMsgListAdapter(Context context) {
		super(context);
		this.setShowTime(false);
		this.setListener(this);
	}
	
	public void setShowDistance(boolean showDistance) {
		this.showDistance = showDistance;
	}

	/**
	 * The line is built as "from" + source + two spaces, then the merchant name or the address,
	 * then the distance if enabled. A blank or whitespace-only merchant name falls back to the
	 * address. An address longer than 15 characters is cut, for example a 20-character address
	 * becomes its first 15 characters followed by "...".
	 */
	public String buildLocationText(MsgItem item, Context context) {
		StringBuffer sb = new StringBuffer();
		sb.append(context.getText(R.string.msg_from));
		sb.append(item.sourceType);

		sb.append("  ");
		if (TextUtils.isEmpty(item.gps.MchtName.trim())) {
			if (item.gps.Address.length() > 15) {
				sb.append(item.gps.Address.substring(0,
						15))
						.append("...").append("  ");
			} else
				sb.append(item.gps.Address).append(
						"  ");
			if (showDistance)
				sb.append(item.distance);
		} else {
			sb.append(item.gps.MchtName).append("  ");
			if (showDistance)
				sb.append(item.distance);
		}

		return sb.toString();
	}
}
