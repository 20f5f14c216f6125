/*
 * Title bar with a find button, title text, search text and an arrow image, where each view sends
 * its clicks to this header. The arrow image triggers onFirstAction of the TwoActionListener, and
 * each of the other three views triggers onSecondAction.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.WBlog.R;

public class MicroBlogHeaderHall extends HeaderBase implements View.OnClickListener {

    private ImageView arrowImage;
    private ImageView findButton;
    private TextView titleText;
    private TextView searchText;
    private TwoActionListener listener = null;

	public MicroBlogHeaderHall(Context context) {
		super(context);
		this.context = context;
		initViews(null);
		init(context);
	}

	public MicroBlogHeaderHall(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews(attrs);
		init(context);
	}

	public void setListener(final TwoActionListener listener) {
		this.listener = listener;
	}

	private void initViews(AttributeSet attrs) {
	    
	    inflater.inflate(R.layout.microblog_hall_header, this, true);
	    
	    findButton = (ImageView) findViewById(R.id.img_find);
	    findButton.setOnClickListener(this);
	    
	    titleText = (TextView) findViewById(R.id.txt_title_weibo);
	    titleText.setOnClickListener(this);
	    
	    searchText = (TextView) findViewById(R.id.txt_search);
	    searchText.setOnClickListener(this);
	    
	    arrowImage = (ImageView) findViewById(R.id.imgview_arrow);
        arrowImage.setOnClickListener(this);
	}

	/**
	 * Adds nothing to the base initialization; it runs after initViews.
	 */
	@Override
    protected void init(Context context) {
        super.init(context);
	}
	
	@Override
	public void onClick(View v) {
		// Clicks are dropped while no listener is set.
		if (listener == null) {
			return;
		}
		if (v == arrowImage) {
			listener.onFirstAction();
		} else {
			listener.onSecondAction();
		}
	}
}
