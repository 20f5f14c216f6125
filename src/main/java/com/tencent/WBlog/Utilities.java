/*
 * Gathers static helpers for the app. They cover the soft keyboard, relative and absolute time
 * text from timestamps in seconds, network checks, HTTP downloads, bitmap scaling, shadows and
 * rounded corners, and saving to the media store. Other helpers query or change messages, topics
 * and follows through JNI and WBlogJniManager calls. Downloads run getConnection, then
 * getDataByConnection, then a decode that may downsample. Shadows run createShadow, then
 * createScaledBitmap, then createBitmap, sharing the static paints and one cached Matrix.
 */
package com.tencent.WBlog;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.tencent.WBlog.Jni.WBlogJniManager;
import com.tencent.WBlog.manager.AtSuggestionManager;
import com.tencent.WBlog.manager.TopicSuggestionManager;
import com.tencent.WBlog.model.WBlogTopicInfo;
import com.tencent.WBlog.model.WeiboMsg;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpHost;

public class Utilities 
{
	public static final String TAG = "Utilities";
	public static final String TAG_SYNCDATA = "SyncData";
	
	private static final int IO_BUFFER_SIZE = 4096;
	
	/**
	 * Semi-transparent black used as the shadow layer colour.
	 */
	private static final int SHADOW_COLOR = 0x99000000;
	/**
	 * Padding in pixels added to each shadowed bitmap: half of it on the left and top through the
	 * canvas translate, and the rest on the right and bottom.
	 */
	private static final float SHADOW_RADIUS = 12.0f;
	//阴影画笔
	private static final Paint SHADOW_PAINT = new Paint();
	static {
		// A 6 px blur with zero offset spreads the shadow evenly on all sides, and it fits inside
		// the 12 px padding.
		SHADOW_PAINT.setShadowLayer(6.0f, 0.0f, 0.0f, SHADOW_COLOR);
		SHADOW_PAINT.setAntiAlias(true);
		SHADOW_PAINT.setFilterBitmap(true);
		SHADOW_PAINT.setColor(Color.BLACK);
		SHADOW_PAINT.setStyle(Paint.Style.FILL);
	}

	//键盘操作
	//显示键盘
	public static void showSoftKeyBroad(Context context, EditText editText)
	{
		InputMethodManager imm = (InputMethodManager)context.
					getSystemService(Context.INPUT_METHOD_SERVICE);
    	imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
	}
	//隐藏键盘
    public static void hideSoftKeyBroad(Context context ,EditText editText)
	{
		InputMethodManager imm = (InputMethodManager)context.
					getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}
    
    //延迟键盘
    public static void showKeyBoardLater(final Context context, final EditText editText)
    {  	
    	// The task runs on the Timer's own thread about 500 ms later, not on the caller's thread.
    	Timer timer = new Timer();
    	
    	timer.schedule(new TimerTask()
    	{
			@Override
			public void run()
			{
				showSoftKeyBroad(context, editText);
			}
			
		}, 500);
    }
    
    //时间显示
    public static String getTimeDesc(Context context, long msgTime)
	{
		String strTime = "";
		// msgTime arrives in seconds and is scaled to milliseconds to match Date.getTime().
		long msgTime1 = msgTime * 1000;
		msgTime = msgTime1;
		Date date1 = new Date();
		
		//手机时间不对乱排序的 时间差
		long curTime = date1.getTime();
		long tTime =(curTime -  msgTime)/1000;
		// Gaps of five seconds or less, and message times at or after the phone's clock, both show
		// the "now" text. Without this, a clock set behind the server would produce negative ages.
		if ((tTime <= 5) || (curTime <= msgTime))
		{
			strTime = context.getString(R.string.wblog_now);
		}
		//60秒以内的，显示：59秒以前
		else if(tTime < 60)
		{
			strTime = String.valueOf(tTime) + context.getString(R.string.wblog_second);
		}
		//60分钟以内的，显示：59分钟以前
		else if(tTime < 3600)
		{
		    strTime = String.valueOf(tTime/60) + context.getString(R.string.wblog_minute);
		}
		//24小时以内的，显示：23小时以前
		else if(tTime < 86400)
		{
		    // Example: a gap of 4000 s fails the < 3600 test but passes < 86400, so 4000/3600 = 1
		    // hour is shown.
		    strTime = String.valueOf(tTime/3600) + context.getString(R.string.wblog_hour);
		}
		//小于30天,显示 n天前
		else if(tTime < 30 * 86400)
		{
		    strTime = String.valueOf(tTime/86400) + context.getString(R.string.wblog_day);
		}
		//以月为单位 n个月前
		else
		{    
		    Date date2 = new Date();
		    Date date3 = new Date();
		    date2.setTime(curTime);
		    date3.setTime(msgTime);
		    int monthTotal = 0;
		    
		    // getDate()返回日 ，这个月还没有过，当前时间比用户上传时间月份小1
		    if(date2.getDate() < date3.getDate())
		    {
		        monthTotal = monthTotal - 1;
		    }
		    
		    monthTotal += date2.getMonth() - date3.getMonth();
		    monthTotal += (date2.getYear() - date3.getYear()) * 12;
		    
		    // Gaps of 30 days or more that still count as zero months, such as 31 days within
		    // calendar limits, are raised to 1.
		    if(monthTotal <1)
		    {
		        monthTotal = 1;
		    }
		    if(monthTotal < 12)
		    {
		        strTime = String.valueOf(monthTotal) +  context.getString(R.string.wblog_month);
		    }
		    else
		    {
		        // At 12 months or more, whole years are shown, so 25 months reads as 2 years.
		        strTime = String.valueOf(monthTotal/12) +  context.getString(R.string.wblog_year);
		    }
		    
		}
		
		return strTime;
	}  
    
    public static boolean  getWifiStatic(Context context) 
	{
		if(context == null)
			return false;
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) 
		{
			NetworkInfo info = connectivity.getActiveNetworkInfo();
			// Type 1 is ConnectivityManager.TYPE_WIFI, so this is true only when the active
			// network is Wi-Fi.
			if ( info != null && info.getType() == 1 ) 
			{
				return true;
			}
		}
		return false;

	}

	/**
	 * Returns the carrier proxy as an HttpHost only when not on Wi-Fi and a proxy host is
	 * configured. A null result means connect directly.
	 */
	public static final HttpHost getPreferredHttpHost(Context context, String url) 
	{
		boolean wi = getWifiStatic(context);
		if (!wi)
		{
			// Check if we should use an carrier-provided proxy
			final String host = Proxy.getHost(context);
			if (host != null) 
			{
				return new HttpHost(host, Proxy.getPort(context),
						"http");
			}
		}
		return null;
	}
	//得到连接
	private static java.net.Proxy getHttpProxy(Context context)
	{
		java.net.Proxy proxy = null;
		
		boolean bool = getWifiStatic(context);
		if(!bool)
		{
			TelephonyManager tel = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			// Network types 1 and 2 are TelephonyManager's GPRS and EDGE. Only those types, off
			// Wi-Fi, use the system default proxy, and a port of -1 means none is set.
			if(1 == tel.getNetworkType() || 2 == tel.getNetworkType())
			{
				String strhost = Proxy.getDefaultHost();
				int port = Proxy.getDefaultPort();
				if(strhost != null && port != -1 )
					proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP,new InetSocketAddress(strhost,port));
			}
		}
		return proxy;
	}
	/**
	 * Returns null for a null or empty URL, or when URL parsing or opening throws an IOException
	 * such as MalformedURLException. The timeout is in milliseconds and applies to both connect
	 * and read. Zero or a negative value keeps the connection's defaults.
	 */
	public static URLConnection getConnection(Context context, String strUrl, int timeOut)
	{
		if((null == strUrl) || strUrl.equals("") )
        	return null;
		java.net.Proxy proxy = null;
        URLConnection robj = null;
        try 
        {
        	proxy = getHttpProxy(context);
        	URL url = new URL(strUrl);
        	if(null != proxy)
        		robj = url.openConnection(proxy);
        	else
        		robj = url.openConnection();
        	if(timeOut > 0)
        	{
        		robj.setConnectTimeout(timeOut);
        		robj.setReadTimeout(timeOut);
        	}
           }
        catch (IOException e1)
        {
        }
        
		return robj;
	}
	
	private static void copy(InputStream in, OutputStream out) throws IOException {
	    byte[] b = new byte[IO_BUFFER_SIZE];
	    int read;
	    // read returns -1 only at end of stream, so the loop copies everything. Each pass writes
	    // just the bytes read, not the whole buffer.
	    while ((read = in.read(b)) != -1) {
	        out.write(b, 0, read);
	    }
	}
	
	private static void closeStream(Closeable stream) {
	    if (stream != null) {
	        try {
	            stream.close();
	        } catch (IOException e) {
	        }
	    }
	}
	
	/**
	 * Returns null when the connection can't be made, reading fails, or the bytes don't decode as
	 * an image.
	 */
	public static Bitmap downloadBitmap(Context context, String strUrl, int timeOut)
	{
		Bitmap bitmap = null;
		URLConnection robj = getConnection(context, strUrl, timeOut);
		byte[] data = getDataByConnection(robj);
		if(null != data)
		{
			bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		}
        return bitmap;
	}
	public static Bitmap downloadBitmapWithAutoResize(Context context, String strUrl, int timeOut)
	{
		Bitmap bitmap = null;
		URLConnection robj = getConnection(context, strUrl, timeOut);
		byte[] data = getDataByConnection(robj);
		if(null != data)
		{
			bitmap = getBitmapAutoResize(data);
		}
        return bitmap;
	}
	
	/**
	 * Connects and reads the whole response body into memory. A null connection gives null, and so
	 * does any exception, since data is only assigned after the full copy.
	 */
	public static byte[] getDataByConnection(URLConnection robj)
	{
		byte[] data = (byte[]) null;
        if(null != robj)
        {
        	InputStream in = null;
        	OutputStream out = null;
        	
            try 
            {
                robj.connect();
                in = robj.getInputStream();
                
            	ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
                out = new BufferedOutputStream(dataStream, IO_BUFFER_SIZE);
                copy(in, out);
                // The buffered stream may still hold up to IO_BUFFER_SIZE bytes. Without this
                // flush they would be missing from toByteArray.
                out.flush();
            	data = dataStream.toByteArray();
            	
            } catch (Exception e) {
            } finally {
                // Both streams are closed whatever happens, and close errors are ignored.
                closeStream(in);
                closeStream(out);
            }
        }
        return data;
	}
	
	//图片自动缩放, 选取适当的SampleSize
	public static Bitmap getBitmapAutoResize(String imagePath)
	{
		if((null == imagePath) || imagePath.equals("") )
        	return null;
		
        Bitmap bm = null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
		// The bounds-only decode fills outWidth and outHeight without allocating pixels. That lets
		// the sample size be chosen before the real decode.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, opts);
		opts.inJustDecodeBounds = false;		
		int sampleSizes = 1;
		// Doubling keeps the sample size a power of two. Example: 3000x2000 = 6,000,000 pixels;
		// divided by 1, 2 and 4 it stays at or above 1154181, but divided by 8 it gives 750,000,
		// so the sample size is 8.
		while (opts.outHeight * opts.outWidth / sampleSizes >= 1154181)
			sampleSizes *= 2;
		opts.inSampleSize = sampleSizes;
		try {
			bm = BitmapFactory.decodeFile(imagePath, opts);			
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
		return bm;
	}

	//按数据自动缩放图片
	public static Bitmap getBitmapAutoResize(byte[] data)
	{
		Bitmap bm = null;
		if(null != data)
		{
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(
                    data, 0, data.length, opts);
			opts.inJustDecodeBounds = false;
			int sampleSizes = 1;
			// Same scheme with a limit of 576,000 pixels. Example: 1600x1200 = 1,920,000; divided
			// by 2 it is 960,000, divided by 4 it is 480,000, so the sample size is 4.
			while (opts.outHeight * opts.outWidth / sampleSizes >= 480 * 1200)
				sampleSizes *= 2;
			opts.inSampleSize = sampleSizes;
			try {
				bm = BitmapFactory.decodeByteArray(data, 0, data.length, opts);				
			} catch (Exception ex) {
				ex.printStackTrace();
				return null;
			}
		}		
		return bm;
	}

	//由URI得到路径
	public static String getRealPathFromURI(Uri contentUri, Activity context)
	{
		// Only the DATA column, which holds the file path, is requested. The path is read from the
		// first row.
		String[] proj = { MediaStore.Images.Media.DATA };
		// managedQuery ties the cursor's lifecycle to the given activity.
		Cursor cursor = context.managedQuery(contentUri, proj, null, null, null);
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		int resultsCount = cursor.getCount();
		if (0 == resultsCount)
		  return null;
		return cursor.getString(column_index);		
	}
	
    /**
     * True if any network reports CONNECTED, whatever its type. getWifiStatic, by contrast, only
     * checks the active network for Wi-Fi.
     */
    public static boolean isNetworkAvailable(Context context) 
    {
    	ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
				Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) 
		{
			NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
			if (info != null) 
			{
				for (int i=0; i<info.length; i++) 
				{
					if (info[i].getState() == NetworkInfo.State.CONNECTED) 
					{
						return true;
					}
				}
			}
		}
		
		return false;
    	
    }
	
    //给图片加阴影
    public static Bitmap createShadow(final Bitmap bitmap, int width, int height) 
    {
    	
        Bitmap scaledBitmap;
        if(null == bitmap)
        	return null;
        int bwidth = bitmap.getWidth();
        int bheight = bitmap.getHeight();
        // The smaller ratio fits the image inside width x height and keeps its aspect. Example:
        // 200x100 into 100x100 gives a ratio of 0.5 and a 100x50 result, before the shadow padding
        // is added.
        float scaleRatio = Math.min((float) width / bwidth, (float) height / bheight);
        int swidth = (int) (scaleRatio * bwidth);
        int sheight = (int) (scaleRatio * bheight);

        scaledBitmap = createScaledBitmap(bitmap, swidth, sheight, SHADOW_RADIUS, false, SHADOW_PAINT);
        return scaledBitmap;
    }	
	
    /**
     * Filtering smooths the scaled image. SCALE_PAINT is used for every bitmap draw here.
     */
    private static final Paint SCALE_PAINT = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * One Matrix cached between calls to createScaledBitmap. Access goes through synchronized
     * blocks on Bitmap.class.
     */
    private static volatile Matrix sScaleMatrix;
    private static Bitmap createBitmap(Bitmap source, int x, int y, int width, int height,
            Matrix m, float shadowRadius, boolean isCanvasMatrix, Paint shadowPaint) {
        Bitmap bitmap;
        int outSize = width;
        int inSize = height;
        Canvas canvas = new Canvas();
        // Shifts the drawing by half the shadow radius so the shadow has room on the left and top.
        canvas.translate(shadowRadius / 2, shadowRadius / 2);
        Rect src = new Rect(x, y, x+width, y+height);
        RectF dst = new RectF(0, 0, width, height);

        // With no transform, the output is just the source size plus padding, and the shadow is
        // dropped.
        if (m == null || m.isIdentity()) {
            bitmap = Bitmap.createBitmap((int)shadowRadius + outSize,
                    isCanvasMatrix ? inSize + (int)(shadowRadius / 2) : inSize + (int)shadowRadius,
                    Bitmap.Config.ARGB_8888);
            shadowPaint = null; // don't bother drawing it
        } else {
            // the dst needs to be big enough to account for where
            // the transformed bitmap will land
            RectF tempDst = new RectF();
            // Maps the source rectangle through the matrix to learn the transformed size. Example:
            // 200x100 scaled by 0.5 gives 100x50, and with a radius of 12 the bitmap becomes
            // 112x62.
            m.mapRect(tempDst, dst);
            outSize = Math.round(tempDst.width());
            inSize = Math.round(tempDst.height());

            // When isCanvasMatrix is true, only half the radius is added to the height.
            bitmap = Bitmap.createBitmap((int)shadowRadius + outSize,
                    isCanvasMatrix ? (int)(shadowRadius / 2) + inSize : (int)shadowRadius + inSize,
                    Bitmap.Config.ARGB_8888);
            // Moves the transformed image back to the origin, then applies the scale so every draw
            // below is transformed.
            canvas.translate(-tempDst.left, -tempDst.top);
            canvas.concat(m);
        }

        canvas.setBitmap(bitmap);

        // The rectangle is drawn first so the image covers it and only its blurred shadow shows
        // around the edges. With no shadow paint (an identity matrix) it is not drawn.
        if (shadowPaint != null)
            canvas.drawRect(0, 0, width ,height, shadowPaint);
        canvas.drawBitmap(source, src, dst, SCALE_PAINT);

        return bitmap;
    }

    // dstWidth, dstHeight - the final size.
    private static Bitmap createScaledBitmap(Bitmap src, int dstWidth, int dstHeight,  float shadowRadius,
            boolean isCanvasMatrix, Paint shadowPaint) {
        Matrix m;
        synchronized (Bitmap.class) {
            // Taking the cached matrix and clearing the field means two threads never share one
            // Matrix. A caller that finds null builds a new one.
            m = sScaleMatrix;
            sScaleMatrix = null;
        }
        if (m == null) {
            m = new Matrix();
        }

        final int width = src.getWidth();
        final int height = src.getHeight();
        final float sx = dstWidth  / (float)width;
        final float sy = dstHeight / (float)height;
        m.setScale(sx, sy);
        Bitmap b = createBitmap(src, 0, 0, width, height, m, shadowRadius, isCanvasMatrix, shadowPaint);
        synchronized (Bitmap.class) {
            //save it for later
            sScaleMatrix = m;
        }
        return b;
    }

    
    //实现圆角
    public static Bitmap getRoundedCornerBitmap(Context context, int drawableResId, float avatarRadius) 
    {
    	Bitmap input = BitmapFactory.decodeResource(context.getResources(), drawableResId);
    	return getRoundedCornerBitmap(input, avatarRadius);
    }
    public static Bitmap getRoundedCornerBitmap(Bitmap input, float avatarRadius) 
    {

    	// The output is the same size as the input and has an alpha channel, so the clipped
    	// corners can be transparent.
    	Bitmap output = Bitmap.createBitmap(input.getWidth(), input
    			.getHeight(), Bitmap.Config.ARGB_8888);
    	Canvas canvas = new Canvas(output);

    	final int color = 0xff424242;
    	final Paint paint = new Paint();
    	final Rect rect = new Rect(0, 0, input.getWidth(), input.getHeight());
    	RectF rectF = new RectF(rect);

    	paint.setAntiAlias(true);
    	canvas.drawARGB(0, 0, 0, 0);
    	paint.setColor(color);
    	// Only the paint's opaque alpha matters here. It marks the rounded area that SRC_IN keeps.
    	canvas.drawRoundRect(rectF, avatarRadius, avatarRadius, paint);

    	// SRC_IN draws input pixels only where the rounded rectangle already has alpha, leaving
    	// the corners transparent.
    	paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    	canvas.drawBitmap(input, rect, rect, paint);
    	return output;
    }

    /**
     * Deletes children first, because File.delete fails on a non-empty directory. The result
     * reflects only whether the top path itself was deleted.
     */
    public static boolean deleteDirectory(File path) throws SecurityException {  
        if( path.isDirectory() ){  
            File[] files = path.listFiles();  
            for(int i=0;i<files.length;i++)  
                deleteDirectory(files[i]);  
        }  
        return path.delete();
    }  
    
    //从本地查询微博，状态为1、3、4的不返回
    public static WeiboMsg queryMsg(long id)
    {
    	WeiboMsg msg = null;
    	Bundle bundle = new Bundle();
    	// A false result from the query leaves nothing to build, so null is returned.
    	if(!JNI.QueryMsg(id, bundle))
    		return null;
    	
    	int msgType = bundle.getInt("cStatus");
    	// Messages with cStatus 1, 3 or 4 are not turned into a WeiboMsg, so null is returned for
    	// them.
    	if((1 == msgType) || (3 == msgType) || (4 == msgType))
    	{
    		;
    	}
    	else
    	{
    		msg = new WeiboMsg(bundle);
    	}

    	return msg;
    }
    
    /**
     * Returns an empty list for null input. Ids whose query gives null, or whose msgstatus isn't
     * 0, are skipped, so the list keeps input order but may be shorter.
     */
    public static ArrayList<WeiboMsg> queryMsgs(long[] dd)
    {
    	ArrayList<WeiboMsg> items = new ArrayList<WeiboMsg>();
    	if(dd != null)
    	{
	    	for(int i = 0; i < dd.length; i++)
	    	{
	    		WeiboMsg msg = queryMsg(dd[i]);
	    		if(msg != null && msg.msgstatus == 0)
	    			items.add(msg);
	    	}
	    	return items;
    	}
    	else
    	{
    		return items;
    	}
    }
    
    public static WBlogTopicInfo queryTopic(long topicId)
    {
    	Bundle bundle = new Bundle();
    	if(!JNI.QueryTopicInfo(topicId, bundle))
    		return null;
    	
    	return new WBlogTopicInfo(bundle);
    }
    
    /**
     * Returns an empty list for null input. Topics that can't be found, or that have a null or
     * empty name, are left out.
     */
    public static List<WBlogTopicInfo> queryTopics(long[] dd)
    {
    	List<WBlogTopicInfo> items = new ArrayList<WBlogTopicInfo>();
    	if(dd != null)
    	{
	    	for(int i = 0; i < dd.length; i++)
	    	{
	    		WBlogTopicInfo topicInfo = queryTopic(dd[i]);
	    		if(topicInfo != null && topicInfo.getTopicName() != null && !topicInfo.getTopicName().equals(""))
	    			items.add(topicInfo);
	    	}
	    	return items;
    	}
    	else
    	{
    		return items;
    	}
    }

    /**
     * Follows the users and lets the @ suggestions load the follows again.
     */
    public static void addIdols(long[] uins, AtSuggestionManager manager)
    {
    	WBlogJniManager.addIdols(uins);
    	manager.reset();
    }

    /**
     * Unfollows the users and lets the @ suggestions load the follows again.
     */
    public static void deleteIdols(long[] uins, AtSuggestionManager manager)
    {
    	WBlogJniManager.deleteIdols(uins);
    	manager.reset();
    }

    /**
     * Follows the topic, which then stands among the kept topics of the topic suggestions.
     */
    public static void followTopic(long topicId, String topicName, TopicSuggestionManager manager)
    {
    	WBlogJniManager.followTopic(topicId);
    	manager.addKeptTopic(topicName);
    }

    /**
     * Unfollows the topic and removes its name from the topic suggestions' kept topics.
     */
    public static void unFollowTopic(long topicId, String topicName, TopicSuggestionManager manager)
    {
    	WBlogJniManager.unFollowTopic(topicId);
    	manager.removeKeptTopic(topicName);
    }
    
    /**
     * time is in seconds since the epoch. It is formatted in the default time zone as
     * year-month-day hour:minute.
     */
    public static String getNormalTime(long time) 
	{
		Date date = new Date(1000*time);
		SimpleDateFormat wbTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return wbTimeFormat.format(date);
	}
    
    public static boolean saveImage(Context mContext, Bitmap bitmap)
    {	
    	boolean ret = true;  	
    	// insertImage returns the new image's content URI as a string, or null on failure.
    	String strResult = MediaStore.Images.Media.insertImage(mContext.getContentResolver(), 
    			bitmap, null, null);
    	
    	if(null == strResult)
    	{
    		ret = false;
    	}
    	else
    	{
	    	ContentValues values = new ContentValues(1);
	    	// Stamps DATE_TAKEN with the current time in milliseconds. A failure in this update is
	    	// ignored, and the method still reports success.
	    	values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
	    	try
			{
	    		mContext.getContentResolver().update(Uri.parse(strResult), values, null,null);			
			}catch(Exception ex){ }
    	}
    	return ret;   	
    }
    
    /**
     * Returns the content URI string of the inserted image, or null when the file isn't found or
     * the insert fails.
     */
    public static String saveImage(Context mContext, String path)
    {
    	String strResult = null;
    	
    	try
    	{
    		strResult = MediaStore.Images.Media.insertImage(mContext.getContentResolver(), 
    			path, null, null);
    	}
    	catch(FileNotFoundException ex){}
    	
    	if(null != strResult)
    	{    	
	    	ContentValues values = new ContentValues(1);
	    	values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
	    	try
			{
	    		mContext.getContentResolver().update(Uri.parse(strResult), values, null,null);			
			}catch(Exception ex){ }
    	}
    	return strResult;   	
    }
    
    public static Bitmap getResizeBitmap(Bitmap initBitmap, float desWidth, float desHeight)
	   {
	    	if (null == initBitmap) 
	    		return null;    	
	    	int width = initBitmap.getWidth(); 
	    	int height = initBitmap.getHeight(); 
	    	// Width and height scale separately, so the aspect ratio can change. Example: 200x100
	    	// to 100x100 uses 0.5 across and 1.0 down.
	    	float scaleWidth = desWidth / width; 
	    	float scaleHeight = desHeight / height;
	    	Matrix matrix = new Matrix();
	    	matrix.postScale(scaleWidth, scaleHeight); 
	    	Bitmap  bitmap = Bitmap.createBitmap(initBitmap, 0, 0, width, height, 
					  matrix, true); 	    	
			return bitmap;
	   }
    
    public static Bitmap getBitmap(ContentResolver cr, Uri url) 
			throws FileNotFoundException, IOException
	   {
		   InputStream input = cr.openInputStream(url);
		   // decodeStream returns null when the data isn't a decodable image.
		   Bitmap bitmap = BitmapFactory.decodeStream(input);
		   input.close();
		   return bitmap;
	   }
}
