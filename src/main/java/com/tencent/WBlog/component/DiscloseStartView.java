/*
 * Shows a five-star rating as a row of lit and unlit star images from a layout inflated into this
 * view. Both constructors build the same arrays before initViews, which needs them to look up each
 * star pair by index. setStarLevel then makes the first level slots lit and the rest unlit.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.WBlog.R;

public class DiscloseStartView extends RelativeLayout
{
    private ImageView lightStars[];
    private ImageView darkStars[];
    private int lightStarIds[];
    private int darkStarIds[];
    private int currentStars;
    private int starCount;
    
	public DiscloseStartView(Context context)
	{
		super(context);
		currentStars = 0;
		starCount = 5;
		lightStars = new ImageView[starCount];
		darkStars = new ImageView[starCount];
        lightStarIds = new int[] {
                R.id.start_light_0, R.id.start_light_1, R.id.start_light_2, R.id.start_light_3, R.id.start_light_4
        };
        darkStarIds = new int[] {
                R.id.start_dark_0, R.id.start_dark_1, R.id.start_dark_2, R.id.start_dark_3, R.id.start_dark_4
        };
        
        initViews(context);
	}

    public DiscloseStartView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        currentStars = 0;
        starCount = 5;
        lightStars = new ImageView[starCount];
        darkStars = new ImageView[starCount];
        lightStarIds = (new int[] {
                R.id.start_light_0, R.id.start_light_1, R.id.start_light_2, R.id.start_light_3, R.id.start_light_4
        });
        darkStarIds = (new int[] {
                R.id.start_dark_0, R.id.start_dark_1, R.id.start_dark_2, R.id.start_dark_3, R.id.start_dark_4
        });
        
        initViews(context);
    }
    
    private void initViews(Context context)
    {
        inflate(context, R.layout.item_disclose_start_view, this);
        
        for (int i = 0; i < starCount; i++)
        {
            // The same index in the two id arrays names the lit and the unlit image for one slot.
            lightStars[i] = ((ImageView)findViewById(lightStarIds[i]));
            darkStars[i] = ((ImageView)findViewById(darkStarIds[i]));
        }
    }

	public void setStarLevel(int level)
	{
	    // Levels above five are clamped to five. Zero or a negative level shows all five unlit,
	    // since no index is below it.
	    if(level > starCount)
	        level = starCount;
	    currentStars = level;
	    for(int i = 0; i < starCount; i++)
	    {
	        // Example: level 3 lights indices 0–2 and leaves 3 and 4 unlit. INVISIBLE, unlike
	        // GONE, keeps each image's space, so the row does not shift.
	        if(i < currentStars)
	        {
	        	lightStars[i].setVisibility(android.view.View.VISIBLE);
	        	darkStars[i].setVisibility(android.view.View.INVISIBLE);
	        }
	        else
	        {
	        	lightStars[i].setVisibility(android.view.View.INVISIBLE);
	        	darkStars[i].setVisibility(android.view.View.VISIBLE);
	        	
	        }
	    }
	}

}
