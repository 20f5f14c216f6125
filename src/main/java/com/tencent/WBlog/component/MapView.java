/*
 * Shows a location preview for a MapShareInfo: a street-view thumbnail when the item's GPS carries
 * an svid, a static map image otherwise. setMapItem picks the branch; the street branch tries
 * cachedStreetBitmap, then the local image cache, then shows a default picture and asks
 * StreetViewShow for the thumbnail. The map branch builds a URL from the item's coordinates and
 * the last GPS fix, then shows the image from remote resource cache type 7 or enqueues it and
 * records the URL in pendingSvids. While registerListeners is in effect, cache events 3005 and
 * 3007 for a recorded URL rerun showNormalMap in cache-event mode, ending in either the image or
 * the failure text.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.dialog.ClickHandlerBase;
import com.tencent.WBlog.event.CacheEventListener;
import com.tencent.WBlog.manager.ImageRequest;
import com.tencent.WBlog.manager.RemoteResourceManager;
import com.tencent.WBlog.utils.MapUtils;
import com.tencent.street.StreetViewShow;
import com.tencent.weibo.cannon.GpsInf;
import com.tencent.weibo.imagecache.LocalImageCache;

import java.util.ArrayList;
import java.util.HashMap;

public class MapView extends RelativeLayout
    implements CacheEventListener
{

    private static final int NORMAL_PAGE = 1;
    private static final int STREET_PAGE = 0;
    private static final int TRANSIT_MAP_TYPE = 3;
    private MicroblogAppInterface appInterface;
    private LayoutInflater inflater;
    /**
     * Last GPS fix, read once at construction and not refreshed here; it is the second point of
     * the map span URL.
     */
    private GpsInf currentLocation;
    private View normalLayout;
    private View normalMapView;
    private ProgressBar normalMapProgress;
    private TextView normalMapFailText;
    private View rootView;
    private ImageView normalMapImage;
    private View streetContainer;
    StreetMapImage streetMapImage;
    MapShareInfo mapItem;
    LocalImageCache imageCache;
    /**
     * Street thumbnail for the current item; dropped when a different item is set.
     */
    Bitmap cachedStreetBitmap;
    private RemoteResourceManager mapImageManager;
    /**
     * Holds every URL passed to loadMapImage, duplicates included; handleCacheEvent reacts only to
     * events whose URL is in it. Cleared when a different item is set.
     */
    private ArrayList<String> pendingSvids;
    /**
     * Keyed by svid; a key is put with 0 the first time its thumbnail is requested, and an
     * existing count is left as it is.
     */
    HashMap<String, Integer> requestCounts;
    Handler mainHandler;
    /**
     * Set while the cache listeners are registered.
     */
    private boolean running;

    public MapView(Context context)
    {
        super(context);
        pendingSvids = new ArrayList<String>();
        requestCounts = new HashMap<String, Integer>();
        // Bound to the main looper so its messages run on the UI thread whatever thread posts
        // them.
        mainHandler = new MapThumbHandler(this, Looper.getMainLooper());
        initViews();
    }

    public MapView(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        pendingSvids = new ArrayList<String>();
        requestCounts = new HashMap<String, Integer>();
        mainHandler = new MapThumbHandler(this, Looper.getMainLooper());
        initViews();
    }

    private void initViews()
    {
        appInterface = MicroblogAppInterface.getInstance();
        imageCache = LocalImageCache.getInstance();
        mapImageManager = appInterface.getRemoteResourceManager();
        currentLocation = appInterface.getLocationManager2().getLastGps();
        inflater = LayoutInflater.from(getContext());
        // Inflating with this as root adds the layout's children directly to this RelativeLayout.
        rootView = inflater.inflate(R.layout.map_mapview, this);
        streetContainer = rootView.findViewById(R.id.mapview_streetmap);
        streetMapImage = (StreetMapImage)rootView.findViewById(R.id.mapview_streetmapImage);
        normalLayout = rootView.findViewById(R.id.mapview_normal);
        normalMapView = rootView.findViewById(R.id.mapview_normalmap);
        normalMapImage = (ImageView)rootView.findViewById(R.id.map_normalmap);
        normalMapProgress = (ProgressBar)rootView.findViewById(R.id.normalmap_progressbar);
        normalMapFailText = (TextView)rootView.findViewById(R.id.normalmap_failtext);
    }

    public boolean isRunning()
    {
        return running;
    }

    public void unregisterListeners()
    {
        running = false;
        StreetViewShow.getInstance().destory();
        appInterface.getMessageDispatcher().removeCacheListener(3005, this);
        appInterface.getMessageDispatcher().removeCacheListener(3007, this);
    }

    public void registerListeners()
    {
        running = true;
        appInterface.getMessageDispatcher().addCacheListener(3005, this);
        appInterface.getMessageDispatcher().addCacheListener(3007, this);
        // Reapplying the current item picks up a map image that finished while no listener was
        // registered; one still missing is enqueued again.
        if (mapItem != null)
            setMapItem(mapItem);
    }

    Bitmap loadBitmapResource(int resId)
    {
        return drawableToBitmap(getResources().getDrawable(resId));
    }

    private Bitmap drawableToBitmap(Drawable drawable)
    {
        // A drawable reporting OPAQUE (-1) gets an RGB_565 bitmap with no alpha, others get
        // ARGB_8888. createBitmap throws for a drawable without a positive intrinsic size, such as
        // a plain color.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable.getOpacity() == -1 ? android.graphics.Bitmap.Config.RGB_565 : android.graphics.Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public void setMapItem(MapShareInfo mapshareinfo)
    {
        // A null item is ignored. Only a different item object clears the street bitmap and
        // pending URLs; setting the same object again keeps them and just redisplays. An item
        // whose gps is null is stored, but nothing shown changes.
        if (mapshareinfo != null)
        {
            if (mapItem != null && mapItem != mapshareinfo)
            {
                cachedStreetBitmap = null;
                pendingSvids.clear();
            }
            mapItem = mapshareinfo;
            if (mapItem.gps != null)
            {
                if (!TextUtils.isEmpty(mapItem.gps.svid))
                    showStreetMap();
                else
                    showNormalMap(false);
            }
        }
    }

    private void showStreetMap()
    {
        streetContainer.setVisibility(View.VISIBLE);
        normalMapView.setVisibility(View.GONE);
        // Lookup order: the bitmap already held for this item, then the local image cache keyed by
        // svid, then a default picture plus a thumbnail request.
        if (cachedStreetBitmap != null && !cachedStreetBitmap.isRecycled())
        {
            streetMapImage.setBitmap(cachedStreetBitmap);
        } else
        {
            Bitmap bitmap = imageCache.getBitmapFromCache(mapItem.gps.svid);
            if (bitmap != null && !bitmap.isRecycled())
            {
                cachedStreetBitmap = bitmap;
                streetMapImage.setBitmap(bitmap);
            } else
            {
                if (!requestCounts.containsKey(mapItem.gps.svid))
                    requestCounts.put(mapItem.gps.svid, Integer.valueOf(0));
                streetMapImage.setBitmap(loadBitmapResource(R.drawable.pic_tl_streetwall_default_picture));
                StreetViewShow.getInstance().requestStreetThumb(mapItem.gps.svid, new MapStreetThumbListener(this, mapItem.gps.svid));
            }
            // These click listeners are set only when the thumbnail did not come from
            // cachedStreetBitmap, so a redisplay from that field keeps whatever listeners were set
            // before.
            streetMapImage.setOnClickListener(new MapShareClickListener(this, getContext()));
            ClickHandlerBase clickhandlerbase = createClickListener();
            if (clickhandlerbase != null)
                normalLayout.setOnClickListener(clickhandlerbase);
        }
    }

    /**
     * fromCacheEvent is true when called after a cache event. A still-missing image then shows the failure
     * text instead of being queued again, so an event cannot trigger endless reloads.
     */
    private void showNormalMap(boolean fromCacheEvent)
    {
        normalMapView.setVisibility(View.VISIBLE);
        streetContainer.setVisibility(View.GONE);
        
        if (mapItem == null || mapItem.gps == null)
            return;
        // Domestic (20) or overseas (21) is decided by the country code when one is known
        if ((mapItem.type == 20 || mapItem.type == 21)
        	&& mapItem.gps.countryCode != null
        	&& !"".equals(mapItem.gps.countryCode)){
        	if (MapUtils.isChina( mapItem.gps.countryCode ) ){
        		mapItem.type = 20;
        	}else{
        		mapItem.type = 21;
        	}
        }

        // After normalization, 20 and 21 choose URL source 1 or 2, and 30 or 31 choose source 3;
        // every other type returns without loading anything. For example, type 21 with a country
        // code for which MapUtils.isChina is true was rewritten to 20 above and loads source 1.
        switch (mapItem.type)
        {
        case 25:
        case 26:
        case 27:
        case 28:
        case 29:
        case 32:
        case 33:
        default:
            return;

        case 20:
            showNormalMapImage(1, createClickListener(), fromCacheEvent);
            return;

        case 21:
            showNormalMapImage(2, createClickListener(), fromCacheEvent);
            return;

        case 30:
        case 31:
            showNormalMapImage(3, createClickListener(), fromCacheEvent);
            return;
        }
    }

    private ClickHandlerBase createClickListener()
    {
        if (mapItem == null || mapItem.gps == null) {
            return null;
        }
        ClickHandlerBase clicklisten = null;
        
        
        // Same normalization as in showNormalMap; it writes mapItem.type, so the rewritten type
        // stays on the item.
        if ((mapItem.type == 20 || mapItem.type == 21)
            	&& mapItem.gps.countryCode != null
            	&& !"".equals(mapItem.gps.countryCode)){
            	if (MapUtils.isChina( mapItem.gps.countryCode ) ){
            		mapItem.type = 20;
            	}else{
            		mapItem.type = 21;
            	}
            }
        
        // Types are grouped as in showNormalMap, so the click handler matches the image shown;
        // types without an image get no handler.
        switch (mapItem.type)
        {
        case 25:
        case 26:
        case 27:
        case 28:
        case 29:
        case 32:
        case 33:
        default:
        	clicklisten = null;
            break;

        case 20:
            clicklisten = new MapNavigateClickListener(this, getContext());
            break;

        case 21:
        	clicklisten = new MapRouteClickListener(this, getContext());
            break;

        case 30:
        case 31:
        	clicklisten = new MapNavigateLaunchListener(this, getContext());
            break;
        }
        
        return clicklisten;
    }

    /**
     * i selects the URL builder: 2 uses googleMapUrlForSpan, while 1 and 3 both use
     * sosoMapUrlForSpan.
     */
    private void showNormalMapImage(int i, android.view.View.OnClickListener onclicklistener, boolean fromCacheEvent)
    {
        normalMapView.setVisibility(View.VISIBLE);
        normalMapProgress.setVisibility(View.VISIBLE);
        
        long nPosX = 0;
        long nPosY = 0;
        if (currentLocation != null) {
            // Latitude goes to nPosX and Longitude to nPosY; both stay 0 when there is no fix.
            nPosX = currentLocation.Latitude;
            nPosY = currentLocation.Longitude;
        }
        
        String url = null;
        if (i == 2) {
        	url = MapUtils.googleMapUrlForSpan(mapItem.gps.Latitude, mapItem.gps.Longitude, nPosX, nPosY);
        } else {
        	url = MapUtils.sosoMapUrlForSpan(mapItem.gps.Latitude, mapItem.gps.Longitude, nPosX, nPosY);
        }
        
        Bitmap bitmap;
        // A key present with a null or recycled bitmap counts as a finished but failed load and
        // shows the failure text with the default image. The click listener is attached only on
        // this cached path.
        if (mapImageManager.cacheForType(7).containsKey(url))
        {
            bitmap = mapImageManager.cacheForType(7).get(url);
            normalMapProgress.setVisibility(View.GONE);
            if (bitmap != null && !bitmap.isRecycled()){
                appInterface.getSkinManager().setSkinBitmap(normalMapImage, bitmap);
                normalMapFailText.setVisibility(View.GONE);
            } else
            {
                normalMapFailText.setVisibility(View.VISIBLE);
                appInterface.getSkinManager().setSkinImage(normalMapImage, R.drawable.wb_mapdefault);
            }
            normalMapView.setOnClickListener(onclicklistener);
        } else
        {
            // First attempt: enqueue, show the default image and leave the progress bar running.
            // After a cache event, a URL still missing stops the progress and shows the failure
            // text instead of enqueueing again.
            if (!fromCacheEvent){
                loadMapImage(url, 7);
                appInterface.getSkinManager().setSkinImage(normalMapImage, R.drawable.wb_mapdefault);
            } else
            {
                normalMapProgress.setVisibility(View.GONE);
                normalMapFailText.setVisibility(View.VISIBLE);
            }
            return;
        }
       
    }

    protected void loadMapImage(String url, int type)
    {
        loadMapImage(url, type, false, 0, 0);
    }

    protected void loadMapImage(String url, int type, boolean flag, int width, int height)
    {
        // The five-argument form puts flag in the sixth position of the full form and fixes the
        // third and fifth arguments to false and the float to 0.
        loadMapImage(url, type, false, 0.0F, false, flag, width, height);
    }

    protected void loadMapImage(String url, int type, boolean flag, float f, boolean flag1, boolean flag2, int width, int height)
    {
        mapImageManager.enqueueImage(url, type, flag, f, flag1, flag2, width, height);
        // Recorded so the matching cache event can be recognized in handleCacheEvent.
        pendingSvids.add(url);
    }

    @Override
    public void handleCacheEvent(Message message)
    {
        // Both event codes are handled the same way, and events for URLs this view never requested
        // are ignored. showNormalMap(true) rebuilds the URL and checks the cache again.
        if (message.what == 3005)
        {
            ImageRequest request = (ImageRequest)message.obj;
            if (pendingSvids.contains(request.url))
            {
                normalMapProgress.setVisibility(View.GONE);
                showNormalMap(true);
            }
        } else
        if (message.what == 3007)
        {
            ImageRequest request = (ImageRequest)message.obj;
            if (pendingSvids.contains(request.url))
            {
                normalMapProgress.setVisibility(View.GONE);
                showNormalMap(true);
            }
        }
    }

    public boolean isNormalMapVisible()
    {
        // True only for the map branch, since the street branch sets the map view GONE.
        return normalMapView.getVisibility() == View.VISIBLE;
    }

}
