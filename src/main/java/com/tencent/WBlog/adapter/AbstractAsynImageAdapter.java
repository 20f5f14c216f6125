/*
 * Base list adapter that requests images from the shared remote resource manager and updates
 * tagged ImageViews under a root view as cache events arrive. Subclasses call a request method
 * while binding rows, and each call records the URL in loadingStates, which later events are
 * matched against. register subscribes to events 3001, 3003, 3005 and 3007 and should be paired
 * with unregister or release. Events 3003 and 3007 count retries per URL and show a fallback
 * drawable, 3005 clears the URL's state and shows the cached bitmap, and 3001 refreshes the list.
 */
package com.tencent.WBlog.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.event.CacheEventListener;
import com.tencent.WBlog.manager.ImageRequest;
import com.tencent.WBlog.manager.RemoteResourceManager;
import com.tencent.WBlog.manager.SkinManager;

import java.util.HashMap;

public abstract class AbstractAsynImageAdapter extends BaseAdapter implements CacheEventListener {

    protected MicroblogAppInterface appInterface = MicroblogAppInterface.getInstance();
    protected SkinManager manager = appInterface.getSkinManager();
    /**
     * This is an optional source of scroll state. When it is set, the sized request methods load
     * only while it reports idle.
     */
    protected ScrollIdleListener host;
    
    /**
     * Holds the failure count per URL. A request stops loading once its count exceeds retryLimit.
     */
    protected HashMap<String, Integer> loadCounts = new HashMap<String, Integer>();
    /**
     * Maps each URL to its requested type. Cache events act only on URLs found here, and event
     * 3005 removes the entry.
     */
    protected HashMap<String, Integer> loadingStates = new HashMap<String, Integer>();
    protected RemoteResourceManager imageLoader;
    /**
     * Views are looked up with findViewWithTag(url), so row ImageViews must carry their image URL
     * as tag.
     */
    protected View rootView;
    final protected int retryLimit = 3;
    protected boolean hasHost = false;
    
    private int placeholderRes = R.drawable.v5_bg_avatar;
    private int errorRes = R.drawable.v5_bg_avatar;
    
    /**
     * Replaces any host set by the constructor. Passing null turns off the idle check.
     */
    public void setHost(ScrollIdleListener htst) {
    	this.host = htst;
    	this.hasHost = (htst != null);
    }
    
	protected View prepareView(View convertView) {
		return convertView;
	}
	
	/**
	 * Unregisters while ignoring any exception, then forgets the retry counts. loadingStates is
	 * left as it is.
	 */
	public void release() {
		try {
			this.unregister();
		} catch(Exception e) {}
		loadCounts.clear();
	}
	
    /**
     * A context that implements ScrollIdleListener becomes the host automatically.
     */
    public AbstractAsynImageAdapter(Context context, View root) {
    	if(context instanceof ScrollIdleListener) {
    		host = (ScrollIdleListener) context;
    		hasHost = true;
    	}
    	rootView = root;
        imageLoader = MicroblogAppInterface.getInstance().getRemoteResourceManager();
    }
    
    /**
     * 注册Adpater
     */
    public void register() {
        // handleCacheEvent draws the cached bitmap on 3005, shows a fallback drawable on 3003 and
        // 3007, and refreshes the list on 3001.
        appInterface.getMessageDispatcher().addCacheListener(3005, this);
        appInterface.getMessageDispatcher().addCacheListener(3003, this);
        appInterface.getMessageDispatcher().addCacheListener(3007, this);
        appInterface.getMessageDispatcher().addCacheListener(3001, this);
        //确保adapter中的看到最新的图片
        notifyDataSetChanged();
    }
    
    /**
     * 注销Adapter
     */
    public void unregister() {
        appInterface.getMessageDispatcher().removeCacheListener(3005, this);
        appInterface.getMessageDispatcher().removeCacheListener(3003, this);
        appInterface.getMessageDispatcher().removeCacheListener(3007, this);
        appInterface.getMessageDispatcher().removeCacheListener(3001, this);
    }
    
    /**
     * Unlike the other request methods, this one ignores host.isIdle and always uses type 5. The
     * URL is marked as loading even when the retry limit blocks the load.
     */
    protected void requestImage(String url) {
        int loadCount = 0;
        if (loadCounts.get(url) == null) {
            loadCount = 0;
        } else {
            loadCount = loadCounts.get(url);
        }
        
        if(hasHost) {
        	if(null != host && loadCount <=retryLimit) {
        		imageLoader.loadImage(url, 5);
        	}
        } else {
        	if(loadCount <= retryLimit) {
        		imageLoader.loadImage(url, 5);
        	}
        }
        loadingStates.put(url, 5);
    }
    
    /**
     * Loads through loadImageWithOptions only while the host is idle, or when there is no host,
     * and only while the URL is within the retry limit. The URL is recorded with its type either
     * way.
     */
    protected void requestImageWithSize(String url, int type, boolean blur, float round,
            boolean cache) {
        int loadCount = 0;
        if (loadCounts.get(url) == null) {
            loadCount = 0;
        } else {
            loadCount = loadCounts.get(url);
        }
        
        if(hasHost) {
        	if(null != host && host.isIdle() && loadCount <=retryLimit) {
        		imageLoader.loadImageWithOptions(url, type, blur, round, cache);
        	}
        } else {
        	if(loadCount <= retryLimit) {
        		imageLoader.loadImageWithOptions(url, type, blur, round, cache);
        	}
        }
        loadingStates.put(url, type);
    }
    
    /**
     * Uses the same gating but queues the image through enqueueImage, with circle, recyclability
     * and a target size in dp.
     */
    protected void requestImageWithOptions(String url, int type, boolean blur, float round,
            boolean circle, boolean canRecycle, int widthInDp, int heightInDp) {
        int loadCount = 0;
        if (loadCounts.get(url) == null) {
            loadCount = 0;
        } else {
            loadCount = loadCounts.get(url);
        }
        
        if(hasHost) {
        	if(null != host && host.isIdle() && loadCount <=retryLimit) {
        		imageLoader.enqueueImage(url, type,
        				blur, round, circle, canRecycle, widthInDp, heightInDp);
        	}
        } else {
        	if(loadCount <= retryLimit) {
        		imageLoader.enqueueImage(url, type,
        				blur, round, circle, canRecycle, widthInDp, heightInDp);
        	}
        }
        loadingStates.put(url, type);
    }
    
    /**
     * Uses the same gating but submits through submitLoadNoTarget with the caller's flags.
     */
    protected void requestImageWithFlags(String url, int type, boolean blur, 
    		float round, boolean circle, boolean canRecycle, int flags) {
        int loadCount = 0;
        if (loadCounts.get(url) == null) {
            loadCount = 0;
        } else {
            loadCount = loadCounts.get(url);
        }
        
        if(hasHost) {
        	if(null != host && host.isIdle() && loadCount <=retryLimit) {
        		imageLoader.submitLoadNoTarget(url, type,
        				blur, round, circle, canRecycle, flags);
        	}
        } else {
        	if(loadCount <= retryLimit) {
        		imageLoader.submitLoadNoTarget(url, type,
        				blur, round, circle, canRecycle, flags);
        	}
        }
        loadingStates.put(url, type);
    }
    
    /**
     * Used for useDisk requests, which draw into the view's background instead of its image
     * source. Subclasses may override it.
     */
    protected void showBitmap(ImageView view, Bitmap bmp) {
        view.setBackgroundDrawable(new BitmapDrawable(bmp));
    }
    


    @Override
    public void handleCacheEvent(Message msg) {
        ImageRequest request;
        ImageView imgView = null;
        Bitmap bmp = null;
    	
        switch (msg.what) {
            case 3003:
            case 3007:
            	request = (ImageRequest) msg.obj;
            	
                // Events for URLs that this adapter did not request are ignored.
                if (!loadingStates.containsKey(request.url)) {
                    break;
                }
               
                // The first failure stores 0 and each later one adds 1. With retryLimit 3, the
                // count after the fourth failure is 3, which still loads, and after the fifth it
                // is 4, which stops further loads.
                if (loadCounts.containsKey(request.url)) {
                    int loadCount = loadCounts.get(request.url);
                    loadCount++;
                    loadCounts.put(request.url, loadCount);
                } else {
                    loadCounts.put(request.url, 0);
                }
                
                // If no view under rootView carries the URL as its tag, only the count changes.
                imgView = (ImageView) rootView
                        .findViewWithTag(request.url);
                
                if (imgView != null) {
                	// Type 0 gets the error drawable and other types get the placeholder. useDisk
                	// chooses background or image source, in the same way that 3005 shows the
                	// bitmap.
                	if (request.type == 0) {
                		if(request.useDisk) {
                			imgView.setBackgroundResource(errorRes);
                		} else {
                			imgView.setImageResource(errorRes);
                		}
                	} else {
                		if(request.useDisk) {
                			imgView.setBackgroundResource(placeholderRes);
                		} else {
                			imgView.setImageResource(placeholderRes);
                		}
                	}
                }
                
                break;
                
            case 3005:
            	request = (ImageRequest) msg.obj;
                if (!loadingStates.containsKey(request.url)) {
                    break;
                }
                
                // Clearing both maps here means a later request for this URL starts counting
                // failures from zero.
                loadingStates.remove(request.url);
                if (loadCounts.containsKey(request.url)) {
                    loadCounts.remove(request.url);
                }
                
                imgView = (ImageView) rootView
                        .findViewWithTag(request.url);
                // The bitmap is read from the cache for the request's type, and if it is absent
                // nothing is drawn.
                bmp = imageLoader.cacheForType(request.type).get(request.url);
                if (imgView != null && bmp != null) {
                    if (request.useDisk) {
                        showBitmap(imgView, bmp);
                    } else {
                        imgView.setImageBitmap(imageLoader.cacheForType(request.type).get(request.url));
                    }
                }

                break;
               
             case 3001:
                request = (ImageRequest) msg.obj;
                // Only URLs that this adapter requested trigger a rebind of all rows.
                if (loadingStates.containsKey(request.url)) {
                    notifyDataSetChanged();
                }
                break;
        }
    }

	protected void setPlaceholderRes(int placeholderRes) {
		this.placeholderRes = placeholderRes;
	}

	protected void setErrorRes(int errorRes) {
		this.errorRes = errorRes;
	}
}
