/*
 * Callbacks for a touch on a letter list: its start letter, each letter change, and its end.
 */
package com.tencent.WBlog.component;

public interface LetterListListener
{
	public void onStartTouch(String startLetter);


	public void onLetterChanged(String changeLetter);


	public void onEndTouch();
}
