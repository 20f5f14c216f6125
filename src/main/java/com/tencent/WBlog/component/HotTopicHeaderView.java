/*
 * Shows one hot topic as a header row: its title, message count, optional description and a remote
 * image requested at width 2000. The constructor registers for skin changes and for cache events
 * 3005 and 3007, inflates the layout, picks image cache type 3 and binds the child views into the
 * holder. setTopic either shows a cached image at once or shows a skin default and starts a load.
 * handleCacheEvent then swaps in the loaded bitmap or retries the load. unregisterListeners undoes
 * the registrations made during construction.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.cache.ImageCache;
import com.tencent.WBlog.component.drawable.BitmapDrawableWrapper;
import com.tencent.WBlog.event.CacheEventListener;
import com.tencent.WBlog.manager.ImageRequest;
import com.tencent.WBlog.manager.RemoteResourceManager;
import com.tencent.WBlog.manager.SkinManager;
import com.tencent.WBlog.manager.callback.StringCallback;
import com.tencent.WBlog.skin.SkinChangeListener;
import com.tencent.weibo.cannon.Topic;

public class HotTopicHeaderView extends RelativeLayout implements CacheEventListener, SkinChangeListener
{
	/**
	 * Appended to the topic's image URL as a last path segment, so the cache key and the load
	 * request both carry it; e.g. imgUrl "abc" becomes "abc/2000".
	 */
	private final static int	imageWidth			= 2000;

	protected SkinManager		skinManager;
	protected RemoteResourceManager	resourceManager;

	/**
	 * Failed loads for the current imageUrl; setTopic resets it and each matching 3007 event
	 * increments it.
	 */
	private int					retryCount;
	/**
	 * URL of the image now wanted; cache events whose request URL differs are ignored, so results
	 * for an earlier topic cannot overwrite the current one.
	 */
	String						imageUrl;
	private Topic				topic				= new Topic();
	private LayoutInflater		layoutInflater;
	private ImageCache			imageCache;
	private HotTopicHolder		holder				= new HotTopicHolder(this);
	private StringCallback		skinListener		= new HotTopicSkinListener(this);

	
	public HotTopicHeaderView(Context context)
	{
		super(context);
		initView();
	}

	
	private void initView()
	{
		// Must run before bindViews, because it assigns skinManager, which refreshSkin uses
		// through bindViews.
		registerListeners();
		layoutInflater = LayoutInflater.from(getContext());
		addView(layoutInflater.inflate(R.layout.hot_topic_header_view, null));

		resourceManager = MicroblogAppInterface.getInstance().getRemoteResourceManager();
		// The same type number 3 is passed again in loadImage.
		imageCache = resourceManager.cacheForType(3);

		bindViews();

	}


	public void setTopic(Topic entry)
	{
		// A null topic leaves the view and the stored topic unchanged.
		if (null == entry)
		{
			return;
		}
		// An empty title keeps whatever title was shown before, since the text is only overwritten
		// when non-empty.
		if (!TextUtils.isEmpty(entry.text))
		{
			holder.titleView.setText(entry.text.trim());
		}

		holder.countView.setText("" + entry.totolMessage);
		if (TextUtils.isEmpty(entry.description))
		{
			// INVISIBLE rather than GONE keeps the description's space in the layout.
			holder.descView.setVisibility(INVISIBLE);
		}
		else
		{
			holder.descView.setText(entry.description.trim());
			holder.descView.setVisibility(VISIBLE);
		}

		imageUrl = entry.imgUrl + "/" + imageWidth;
		// A new topic starts with a fresh retry budget, independent of failures for the previous
		// image.
		retryCount = 0;

		holder.imageView.setTag(imageUrl);
		// Cache hit: the bitmap is shown at once and no request is made.
		if (imageCache.containsKey(imageUrl))
		{
			holder.imageView.setImageDrawable(new BitmapDrawableWrapper(imageCache.get(imageUrl)));
			showImageView();
		}
		else
		{
			// Cache miss: the default drawable stays until a 3005 or 3007 event for this URL
			// arrives.
			skinManager.setSkinImage(holder.imageView, R.drawable.hot_topic_bg_default);
			loadImage(imageUrl);
		}

		holder.itemBackground.setBackgroundResource(R.color.topic_first_item_bg_color);

		this.topic = entry;
	}


	public Topic getTopic()
	{
		return topic;
	}


	private void bindViews()
	{
		holder.headerItem = findViewById(R.id.hot_topic_item);
		holder.titleView = (TextView) findViewById(R.id.txt_topic);
		holder.countView = (TextView) findViewById(R.id.txt_topic_counts);
		holder.iconView = (ImageView) findViewById(R.id.img);
		holder.descView = (TextView) findViewById(R.id.txt_topic_description);
		holder.imageView = (ImageView) findViewById(R.id.image_part);
		holder.itemBackground = (RelativeLayout) findViewById(R.id.item_bg);
		holder.loadingView = findViewById(R.id.image_loading_indicator);
		holder.actionView = (TextView) findViewById(R.id.current_action);
		
		refreshSkin();
	}


	@Override
	public void handleCacheEvent(Message message)
	{
		switch (message.what)
		{
		// image loaded
		case 3005:
			ImageRequest request = (ImageRequest) message.obj;
			if (request.url.equals(imageUrl))
			{
				Bitmap bitmap = imageCache.get(request.url);
				// A 3005 event with no bitmap in the cache falls back to the default drawable
				// instead of leaving the old image.
				if (bitmap == null)
				{
					skinManager.setSkinImage(holder.imageView, R.drawable.hot_topic_bg_default);
					showImageView();
				}
				else
				{
					holder.imageView.setImageDrawable(new BitmapDrawableWrapper(bitmap));
					showImageView();
				}
			}
			break;
		// image load failed, retried up to 3 times
		case 3007:
			request = (ImageRequest) message.obj;
			if (request.url.equals(imageUrl))
			{
				retryCount++;
				// Trace: failures 1 to 3 each reload; the fourth failure shows the default, so one
				// URL is requested at most four times in all.
				if (retryCount > 3)
				{
					showImageView();
					skinManager.setSkinImage(holder.imageView, R.drawable.hot_topic_bg_default);
				}
				else
				{
					loadImage(imageUrl);
				}
			}
			break;
		}
	}


	public void unregisterListeners()
	{
		MicroblogAppInterface mai = MicroblogAppInterface.getInstance();

		// Removes exactly the skin listener and both cache listeners that registerListeners added.
		skinManager.getListeners().unregister(skinListener);
		
		mai.getMessageDispatcher().removeCacheListener(3005, this);
		mai.getMessageDispatcher().removeCacheListener(3007, this);
	}


	protected void registerListeners()
	{
		MicroblogAppInterface mai = MicroblogAppInterface.getInstance();
		skinManager = mai.getSkinManager();

		skinManager.getListeners().register(skinListener);
		
		mai.getMessageDispatcher().addCacheListener(3005, this);
		mai.getMessageDispatcher().addCacheListener(3007, this);
	}


	protected void loadImage(String url)
	{
		resourceManager.loadImageWithOptions(url, 3, false, 0.0f, false);
	}


	public void showImageView()
	{
		// The visibility checks skip redundant setVisibility calls; the loading indicator is
		// hidden and the image shown.
		if (View.GONE != holder.loadingView.getVisibility())
		{
			holder.loadingView.setVisibility(View.GONE);
		}
		if (holder.imageView.getVisibility() != View.VISIBLE)
		{
			holder.imageView.setVisibility(View.VISIBLE);
		}
	}
	@Override
	public void onSkinChanged()
	{
		refreshSkin();
	}

	public void refreshSkin()
	{
		// Re-applies every skinned color and drawable; onSkinChanged and the skin listener call
		// this after a skin switch.
		skinManager.setSkinBackground(holder.headerItem, R.color.main_bg_color);
		skinManager.setSkinTextColor(holder.actionView, R.color.listitem_text_normal);
		// The skin value is looked up by the resource entry name of R.integer.alpha_value and then
		// passed to setSkinText for the image view.
		int alpham = skinManager.getSkinDimen(getResources().getResourceEntryName(R.integer.alpha_value));
		
		skinManager.setSkinText(holder.imageView, alpham);
		skinManager.setSkinTextColor(holder.titleView, R.color.hot_topic_header_topic_color);
		skinManager.setSkinTextColor(holder.descView, R.color.hot_topic_header_desc_color);
		skinManager.setSkinTextColor(holder.countView, R.color.hot_topic_header_count_color);
		skinManager.setSkinImage(holder.iconView, R.drawable.hot_topic_header_dandelion);
	}
}
