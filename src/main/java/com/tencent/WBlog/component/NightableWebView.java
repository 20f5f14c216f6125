/*
 * Wraps a WebView so it can darken its content when the app's current skin name contains
 * "skin.night". It does this by painting a semi-transparent black layer over each frame after the
 * normal draw. Each constructor reads the skin name once and then calls removeJsBridgeLeak, so the
 * night flag stays fixed for the life of the view. destroy turns off built-in zoom controls and
 * only then hands over to the WebView's own teardown.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.utils.DebugLog;

import java.lang.reflect.Method;

public class NightableWebView extends WebView {

    /**
     * Set once in each constructor from the skin manager. A skin change after construction is not
     * picked up by this instance.
     */
    private boolean nightMode = false;

    private static final String SKIN_NIGHT_KEY = "skin.night";

    public NightableWebView(Context context) {
        super(context);
        nightMode = MicroblogAppInterface.getInstance().getSkinManager().getSkinName()
                .contains(SKIN_NIGHT_KEY);
        removeJsBridgeLeak();
    }

    public NightableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        nightMode = MicroblogAppInterface.getInstance().getSkinManager().getSkinName()
                .contains(SKIN_NIGHT_KEY);
        removeJsBridgeLeak();
    }

    public NightableWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        nightMode = MicroblogAppInterface.getInstance().getSkinManager().getSkinName()
        .contains(SKIN_NIGHT_KEY);
        removeJsBridgeLeak();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (nightMode) {
            // Drawn after super.onDraw so the tint sits on top of the page. The value is an ARGB
            // color: black with an alpha of 0x66.
            canvas.drawColor(0x66000000);
        }
    }

    /**
     * Looks up WebView.removeJavascriptInterface by reflection and calls it on this view with the
     * name "searchBoxJavaBridge_". This only runs when SDK_INT is 11 or higher. Any exception,
     * including a missing method, is logged and swallowed, so construction always continues.
     */
    private void removeJsBridgeLeak() {
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Method method = WebView.class.getMethod("removeJavascriptInterface", String.class);
                method.setAccessible(true);
                method.invoke(this, "searchBoxJavaBridge_");
                DebugLog.logWeiboDebug("InitWebView Remove Leak JsBridge success! ");
            } catch (Exception e) {
                DebugLog.logWeiboError("InitWebView Remove leak JSBridge Failed..."
                        + e.getMessage());
            }
        }
    }
    
    /**
    * 销毁webview释放资源
    */
    @Override
    public void destroy() {
        // Settings work runs before super.destroy(). Any exception from it is logged and swallowed.
        try {
            WebSettings webSetting = getSettings();
            if (webSetting != null) {
                webSetting.setBuiltInZoomControls(false);
            }

            if (DebugLog.isDebugMode()) {
                DebugLog.logDebug("NightableWebView", "[destroy] setBuild");
            }
        } catch (Exception ex) {
            DebugLog.logErrorWithThrowable("NightableWebView", "", ex);
        }

        super.destroy();
    }

}
