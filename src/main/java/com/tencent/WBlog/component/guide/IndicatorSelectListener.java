/*
 * Callback for page selection in CircleIndicator; onIndicatorSelected does nothing unless
 * overridden.
 */
package com.tencent.WBlog.component.guide;

public abstract class IndicatorSelectListener {

	public void onIndicatorSelected() {

	}

}
