package com.tencent.WBlog.component;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.WBlog.activity.model.DataItem;
import com.tencent.WBlog.manager.ImageRequest;
import com.tencent.WBlog.model.MsgItem.FeedType;
import com.tencent.WBlog.utils.MapUtils;

/**
 * Dispatches main-thread work for the message detail view: what 0 updates the avatar, 3 opens a
 * map at the message's position, 7 refreshes the root map and 9 delivers a loaded media image.
 * msg.obj is cast to ImageRequest before the switch, so any message sent here must carry an
 * ImageRequest or null.
 */
class MessageDetailHandler extends Handler
{
	
	final MessageDetailMainView owner;
	
	MessageDetailHandler(MessageDetailMainView messageDetailView, Looper mainLooper)
	{
		super(mainLooper);
		
		owner = messageDetailView;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		ImageRequest request = (ImageRequest) msg.obj;
		switch (msg.what)
		{
			case 0:
				owner.updateAvatar(request, owner.msgItem);
				break;
			
			case 3:
				long latitude;
				long longitude;
				// Original feeds use the message's own GPS; any other feed type uses the root
				// message's GPS.
				if (owner.msgItem.type == FeedType.ORIGINAL.value())
				{
					latitude = owner.msgItem.gps.Latitude;
					longitude = owner.msgItem.gps.Longitude;
				}
				else
				{
					latitude = owner.msgItem.rootGps.Latitude;
					longitude = owner.msgItem.rootGps.Longitude;
				}
				
				// An installed map package found by detectMapPackage gets openGoogleMap; otherwise
				// MapUtils.openMap is used.
				if(MapUtils.detectMapPackage())
				{
					MapUtils.openGoogleMap(owner.appContext, latitude, longitude);
				}
				else
				{
					MapUtils.openMap(owner.appContext, latitude, longitude);
				}
				break;
			
			case 7:
				owner.refreshRootMap();
				break;
			
			case 9:
			{
				String url = request.url;
				// Only URLs still pending are handled; data.count is used as the cache type and
				// data.label as the cache key.
				DataItem data = owner.pendingImageRequests.get(url);
				if (data != null)
				{
					if (owner.mediaArea != null)
					{
						Bitmap bmp = owner.imageLoader.cacheForType(data.count).get(data.label);
						owner.mediaArea.onImageLoaded(data.type, data.label, bmp);
					}
					// The pending entry is removed even when mediaArea is null, so a repeated
					// event for the same URL does nothing.
					owner.pendingImageRequests.remove(url);
				}
			}
				break;
		
		}
	}
}
