/*
 * Holds the name text and divider of a recommend-type row for HallRecommendTypeAdapter, passing
 * that adapter to its SkinSupportHelper base and keeping it as typeAdapter.
 */
package com.tencent.WBlog.adapter;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

class RecommendTypeHolder extends SkinSupportHelper 
{
	RecommendTypeHolder(HallRecommendTypeAdapter adapter)
	{
		super(adapter);
		typeAdapter = adapter;
	}
	
	TextView nameText;
	View divider;
	final HallRecommendTypeAdapter typeAdapter;
	
	
	@Override
	protected ArrayList<View> collectViews() {
		return null;
	}


}
