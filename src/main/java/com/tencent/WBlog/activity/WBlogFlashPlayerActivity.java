/*
 * Plays a Flash URL in a WebView laid over the whole window, with no content view of its own.
 * onCreate reads the "flash_url" extra, and showFlashPlayer rejects a null URL or an SDK level
 * below 8. It then builds the player: it inflates a layout, sizes the WebView from the display,
 * and loads an asset HTML template with the HTML-escaped URL filled in. mFlashPlayerView and
 * mFlashPlaying are shared state, set when the player is shown and cleared by destroyFlashView,
 * which also finishes the activity. The back key routes to destroyFlashView while playing, and
 * configuration changes resize the existing view in place.
 */
package com.tencent.WBlog.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import com.tencent.WBlog.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class WBlogFlashPlayerActivity extends Activity{
	
	private static final String FLASH_HTML_TEMP = "flash.html";
	
	/**
	 * Holds the same key that onCreate reads as a literal, so callers can use it to put the URL in
	 * the intent.
	 */
	public static final String FLAG_FLASH_RUL = "flash_url";

	private Context mContext;
	private LayoutInflater mInflater;
	private Resources mRes;

	public boolean mFlashPlaying = false;

	private String mFlashUrl;
	private View mFlashPlayerView;

	private View createFlashPlayerView(int width, int height,
			String flashUrl) {
		View view = mInflater.inflate(  R.layout.flash_dialog, null );
		final ImageView button = (ImageView)view.findViewById(R.id.flash_close_btn);
		button.setOnClickListener(	new OnClickListener() {

			@Override
			public void onClick(View v) {
				destroyFlashView();
			}}
		);
		final LayoutParams richParam = button.getLayoutParams();
		// An INVISIBLE view still takes up space, so in landscape the button is hidden but keeps a
		// 25dp strip, which matches the 25dp taken from the video height.
		if (mRes.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			button.setVisibility(View.INVISIBLE);
			richParam.height = dip2px(mContext, 25);
		} else {
			button.setVisibility(View.VISIBLE);
			richParam.height = LayoutParams.WRAP_CONTENT;
		}

		final WebView flashPlayer = (WebView) view.findViewById(R.id.webview_player);

		// Set WebView Config
		WebSettings webSettings = flashPlayer.getSettings();
		webSettings.setBuiltInZoomControls(false);
		webSettings.setAllowFileAccess(true);
		webSettings.setJavaScriptEnabled(true);
		// Plugins must be enabled for the WebView to run the Flash plugin the template embeds.
		webSettings.setPluginsEnabled(true);

		setDefualtZoom(webSettings);
		// Load Data
		String flashHtml = getFlashHtml(flashUrl);
		if (flashHtml != null) {
			flashPlayer.loadData(flashHtml, "text/html", "utf-8");
		} else {
			// When the template cannot be read, a toast is shown but the empty view is still
			// returned and added.
			Toast.makeText(mContext, "链接无效", Toast.LENGTH_SHORT).show();
		}

		// SetLayoutView
		final LayoutParams params = flashPlayer.getLayoutParams();
		// These layout params are changed in place before the view is attached, so they take
		// effect when it is added to the decor view.
		params.height = height;
		params.width = width;
		return view;
	}

	private View createFlashPlayerView(
			String flashUrl) {
		int windowWidth = getWindowManager().getDefaultDisplay().getWidth();
		int windowHeight = getWindowManager().getDefaultDisplay().getHeight();
		int iVideoHeight;
		// In portrait the height is 5/6 of the width, so a 480×800 display gives 400. In landscape
		// it is the height minus 25dp, so 800×480 at density 1.5 gives 480 − 38 = 442.
		if (windowWidth < windowHeight)
			iVideoHeight = windowWidth * 5 / 6;
		else
			iVideoHeight = windowHeight - dip2px(mContext, 25);
		return createFlashPlayerView(windowWidth, iVideoHeight, flashUrl);
	}

	public static int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to the nearest pixel, so 25dp at density 1.5 gives (int)(37.5 + 0.5) =
		// 38.
		return (int) (dipValue * scale + 0.5f);
	}

	private String getFlashHtml(String flashUrl) {
		// Get String From Assets
		InputStream is = null;
		try {
			is = mRes.getAssets().open(FLASH_HTML_TEMP);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		if (is == null)
			return null;
		// The stream is closed after reading whether or not the read succeeded; a failed close is
		// only logged.
		String htmlTemp = inputStreamToString(is);
		try {
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (htmlTemp == null)
			return null;
		// The URL is HTML-encoded, so quotes or ampersands in it cannot break the template's
		// markup.
		return htmlTemp.replace("{$flash_address$}", TextUtils.htmlEncode(flashUrl));
	}

	private String inputStreamToString(InputStream is) {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(is, "utf-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		if (reader == null)
			return null;
	
		StringBuffer htmlTemp = new StringBuffer();
	
		String line = null;
		try {
			// readLine drops line breaks, so the lines are joined with no separator. On an
			// IOException, whatever was read so far is returned.
			while ((line = reader.readLine()) != null) {
				htmlTemp.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return htmlTemp.toString();
	}

	// WebSettings.ZoomDensity is looked up by reflection
	@SuppressWarnings("unchecked")
	private void setDefualtZoom(WebSettings ws) {
		int mDensityDpi = mRes.getDisplayMetrics().densityDpi;

		Class zoom = null;
		try {
			zoom = Class.forName("android.webkit.WebSettings$ZoomDensity");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		if (zoom == null)
			return;
		
		Object[] zooms = zoom.getEnumConstants();
		if (zooms == null)
			return;
		
		Object defaultZoom = null;
		Object far = null;
		@SuppressWarnings("unused")
		Object close = null;
		Object medium = null;
		// Constants are matched by their names, so the order in which the enum declares them does
		// not matter.
		for (int i = 0; i < zooms.length; i++) {
			Object z = zooms[i];
			if (z.toString() == null)
				break;
			if (z.toString().equals("FAR")) {
				far = z;
			} else if (z.toString().equals("MEDIUM")) {
				medium = z;
			} else if (z.toString().equals("CLOSE")) {
				close = z;
			}
		}
		if (far == null || medium == null || far == null)
			return;
		
		// High and low density both map to FAR; medium and any other density map to MEDIUM.
		switch (mDensityDpi) {
		case DisplayMetrics.DENSITY_HIGH:
			defaultZoom = far;
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			defaultZoom = medium;
			break;
		case DisplayMetrics.DENSITY_LOW:
			defaultZoom = far;
			break;
		default:
			defaultZoom = medium;
			break;
		}

		Class<?>[] paramClass = { zoom };
		Object[] param = { defaultZoom };
		try {
			WebSettings.class.getMethod("setDefaultZoom", paramClass).invoke(ws,
					param);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return;
	}

	private boolean verifyFlashSupport(Context context){
		// Build.VERSION.SDK is a string, so it is parsed; levels below 8 are rejected with a
		// toast.
		int SDKVersion = Integer.valueOf(Build.VERSION.SDK);
		if (SDKVersion < 8) {
			Toast.makeText(mContext, "2.2以上系统才支持Flash", Toast.LENGTH_SHORT)
			.show();
			return false;
		}
		return true;
	}
	public void destroyFlashView() {
		// Returns early when no player is shown, and in that case it does not finish the activity.
		if (mFlashPlayerView == null) return;
		ViewGroup parentLayout = (ViewGroup) getWindow().getDecorView();
		if (parentLayout != null) {
			// The WebView is found before its parent is removed so that it can still be destroyed
			// afterwards.
			WebView videoPlayer = (WebView) parentLayout
					.findViewById(R.id.webview_player);
			parentLayout.removeView(mFlashPlayerView);
			if (videoPlayer != null){
				videoPlayer.destroy();
			}
		}
		mFlashPlayerView = null;
		mFlashPlaying = false;
		
		// Closing the player also ends the activity, because the activity has no other content.
		finish();
	}

	/**
	 * Repeats the sizing rules of createFlashPlayerView on the existing view, and does nothing if
	 * no player is shown.
	 */
	public void onConfigurationChanged() {
		if (mFlashPlayerView != null) {
			int windowWidth = getWindowManager().getDefaultDisplay().getWidth();
			int windowHeight = getWindowManager().getDefaultDisplay().getHeight();
			int iVideoHeight;
			if (windowWidth < windowHeight)
				iVideoHeight = windowWidth * 5 / 6;
			else
				iVideoHeight = windowHeight - dip2px(mContext, 25);

			// SetLayoutView
			final View videoPlayer = mFlashPlayerView.findViewById(R.id.webview_player);
			final LayoutParams paramI = videoPlayer.getLayoutParams();
			paramI.height = iVideoHeight;
			paramI.width = windowWidth;

			final ImageView button = (ImageView) mFlashPlayerView
					.findViewById(R.id.flash_close_btn);
			final LayoutParams ii = button.getLayoutParams();
			if (mRes.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				button.setVisibility(View.INVISIBLE);
				ii.height = dip2px(mContext, 25);
			} else {
				button.setVisibility(View.VISIBLE);
				ii.height = LayoutParams.WRAP_CONTENT;
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		onConfigurationChanged();
	}

	@Override
        protected void onCreate(Bundle savedInstanceState) {
       		super.onCreate(savedInstanceState);
		mContext = this;
        mRes = mContext.getResources();
        mInflater = LayoutInflater.from(mContext);
		// A missing extra gives null here, which showFlashPlayer handles by finishing.
		String flashUrl = getIntent().getStringExtra("flash_url");
		showFlashPlayer(flashUrl);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Keys are intercepted only while the player is showing. Back closes it, menu is
		// swallowed, and every other key falls through.
		if (this.mFlashPlaying) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				this.destroyFlashView();
				return true;
			case KeyEvent.KEYCODE_MENU:
				return true;
			default:
				break;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	public void showFlashPlayer(String flash_url){
		// Only null is rejected here; an empty string passes and is loaded into the template.
		if (flash_url == null) {
			Toast.makeText(mContext,"Flash地址不能为空",Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		
		boolean support = verifyFlashSupport(mContext);
		if (!support) {
			this.finish();
			return;
		}
		
		mFlashUrl = flash_url;
		mFlashPlayerView = createFlashPlayerView(mFlashUrl);
		ViewGroup parentLayout = (ViewGroup) getWindow().getDecorView();
		// Adding the view to the decor view overlays the whole window. mFlashPlaying is set only
		// after this, so key handling starts once the view is present.
		parentLayout.addView(mFlashPlayerView);
		mFlashPlaying=true;
	}
}
