/*
 * Makes clickable spans in a TextView respond to touch. A press on a span selects that span's
 * text, and a release on it runs the span's onClick. Any other touch falls through to the
 * inherited arrow-key movement behaviour.
 */
package com.tencent.WBlog.utils;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.ArrowKeyMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class ClickableLinkMovement extends ArrowKeyMovementMethod {

	private static ClickableLinkMovement instance;

	private ClickableLinkMovement() {
	}

	/**
	 * Creates the shared instance on the first call; later calls return that same object.
	 */
	public static MovementMethod getInstance() {
		if (instance == null) {
			instance = new ClickableLinkMovement();
		}
		return instance;
	}

	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
		int action = event.getAction();

		if (action == MotionEvent.ACTION_UP
				|| action == MotionEvent.ACTION_DOWN) {
			int x = (int) event.getX();
			int y = (int) event.getY();

			// Converts the view-relative touch point into layout coordinates by removing padding
			// and adding scroll, so the line and offset found below match the character under the
			// finger.
			x -= widget.getTotalPaddingLeft();
			y -= widget.getTotalPaddingTop();

			x += widget.getScrollX();
			y += widget.getScrollY();

			Layout layout = widget.getLayout();
			int line = layout.getLineForVertical(y);
			int off = layout.getOffsetForHorizontal(line, x);

			// A zero-width range returns every clickable span covering that offset, and only the
			// first one is used.
			ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

			if (link.length != 0) {
				if (action == MotionEvent.ACTION_UP) {
					link[0].onClick(widget);
				} else if (action == MotionEvent.ACTION_DOWN) {
					Selection.setSelection(buffer,
							buffer.getSpanStart(link[0]),
							buffer.getSpanEnd(link[0]));
				}
				// Returning true consumes the event, so the base class does not also move the
				// selection.
				return true;
			}
		}

		return super.onTouchEvent(widget, buffer, event);
	}

}
