/*
 * Caches the views of a recommended-user row for HallRecommendUserAdapter: avatar, name, VIP and
 * gender icons, description, follow button, count and the row container.
 */
package com.tencent.WBlog.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.WBlog.component.MyButton;

class RecommendUserHolder 
{
	RecommendUserHolder(HallRecommendUserAdapter adapter)
	{
		this.adapter = adapter;
	}
	
    ImageView avatar;
    TextView nameText;
    ImageView vipIcon;
    ImageView genderIcon;
    TextView descText;
    MyButton followButton;
    TextView countText;
    RelativeLayout container;
    
	final HallRecommendUserAdapter adapter;

}
