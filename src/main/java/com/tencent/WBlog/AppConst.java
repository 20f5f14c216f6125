package com.tencent.WBlog;

public interface AppConst {
	/**
	 * What the profile edit screen changed; its ordinal goes out as the update's opType byte.
	 */
	public enum State {
		NoChangedInfo, OnlyBasicInfo, OnlyPhotoInfo, BothBasicPhotoInfo
	}

	/**
	 * Guide pages (drawables) shown on the very first run, before the pages of the new features.
	 */
	public static final int[] FIRST_RUN_GUIDE_RES = { R.drawable.guide1 };
	public static final int[] NEW_FEATURE_GUIDE_RES = { R.drawable.guide2 };

	/**
	 * Street view bubbles: latitude and longitude offsets (E6) from the viewpoint and the height
	 * offset of each. Entries 0 to 6 are the message bubbles, spread round the viewpoint at
	 * different heights so that they do not cover one another; entry 7 is the record bubble, in
	 * front of the viewer.
	 */
	public static final int[] BUBBLE_OFFSET_X = { 150, 110, 0, -110, -150, -110, 0, 60 };
	public static final int[] BUBBLE_OFFSET_Y = { 0, 110, 150, 110, 0, -110, -150, 0 };
	public static final int[] BUBBLE_STYLES = { 10, 30, 20, 40, 15, 35, 25, 0 };
}
