/*
 * Callback that receives two int values in one onChanged call.
 */
package com.tencent.WBlog.component.input;

public interface IntPairListener {

	public void onChanged(int i, int j);
}
