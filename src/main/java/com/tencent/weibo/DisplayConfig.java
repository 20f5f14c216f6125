/*
 * Static screen and image-size settings. init stores the screen size as portrait width and height,
 * the density, the high-resolution flag, rich-media support and the image cell width, and the
 * getters read these fields. Several getters also pick an image mode from the upload preference,
 * falling back to the current network speed class when that preference is 0. Values read before
 * init are zero, and isHighRes starts true.
 */
package com.tencent.weibo;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.utils.WBlogUtils;

public class DisplayConfig {
    /**
     * Portrait width and height in pixels after init; both are 0 before it.
     */
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    public static float density;
    public static boolean supportsRichMedia = true;
    /**
     * Starts true and is only ever cleared, which happens in init.
     */
    private static boolean isHighRes = true;
    
    public static void init(Context context) {
        // Portrait metrics are stored as they are.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        } else if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape the metrics are swapped so that screenWidth is still the portrait
            // width. For example, 1920x1080 stores width 1080 and height 1920.
            screenWidth = context.getResources().getDisplayMetrics().heightPixels;
            screenHeight = context.getResources().getDisplayMetrics().widthPixels;
        } else {
            // For an undefined or square orientation, the smaller side becomes the width.
            int smallPix = context.getResources().getDisplayMetrics().widthPixels;
            int largePix = context.getResources().getDisplayMetrics().heightPixels;
            screenWidth = smallPix < largePix ? smallPix : largePix;
            screenHeight = smallPix > largePix ? smallPix : largePix;
        }
        density = context.getResources().getDisplayMetrics().density;
        
        int larger = (screenWidth > screenHeight ? screenWidth : screenHeight);
        
        // For example, 480x800 at density 1.5 stays high-res, while 480x854 at density 1.0, or
        // 480x640 at any density, does not.
        if (larger < 800 || density <= 1.0f) isHighRes = false;
        
        // Rich media needs SDK 7 or newer and a positive pointer-API check.
        if (getSdkVersion() < 7 || !WBlogUtils.hasMotionEventPointerApi()) {
            supportsRichMedia = false;
        }
        // This needs screenWidth, so it runs last, and it computes only once per process.
        initImageCellWidth();
    }
    
    /**
     * Parses the string Build.VERSION.SDK; a non-numeric value yields 0.
     */
    public static int getSdkVersion() {
        int sdkVer = 0;
        try {
            sdkVer = Integer.valueOf(Build.VERSION.SDK);
            return sdkVer;
        } catch (NumberFormatException e) {
        }
        return sdkVer;
    }
    
    /**
     * 大图分辨率适配
     */
    public static int getPicMaxSize() {
        int mode = 2;
        int imgSize = 800;
        mode = MicroblogAppInterface.getInstance().getPreferenceStore().getUploadState();
        // Upload state 0 derives the mode from the network: Wi-Fi gives 1, other mobile networks
        // 2, GPRS/EDGE/CDMA 3, and no network 2.
        if (mode == 0) {
            int networkType = getNetworkSpeedClass(MicroblogAppInterface.getInstance());
            switch (networkType) {
            case 0:
                mode = 1;
                break;
            case 1:
                mode = 2;
                break;
            case 2:
                mode = 3;
                break;
            default:
                mode = 2;
                break;
            }
        }
        
        // A lower mode means larger images. For example, Wi-Fi on a high-res screen gives mode 1
        // and 1200, and any mode outside 1 to 3 uses the mode-2 sizes.
        switch (mode) {
        case 1:
            imgSize = isHighRes ? 1200 : 1000;
            break;
        case 2:
            imgSize = isHighRes ? 1000 : 800;
            break;
        case 3:
            imgSize = isHighRes ? 800 : 600;
            break;
        default:
            imgSize = isHighRes ? 1000 : 800;
            break;
        }
        
        return imgSize;
    }
    
    /**
     * list显示的图片的质量
     */
    public static int getListTextSize() {
        // Returns an image quality, not a text size: 85, 70 or 60 for modes 1, 2 and 3, and 70
        // otherwise, with the mode chosen as in getPicMaxSize.
        int quality = 85;
        int mode = 2;
        mode = MicroblogAppInterface.getInstance().getPreferenceStore().getUploadState();
        if (mode == 0) {
            int networkType = getNetworkSpeedClass(MicroblogAppInterface.getInstance());
            switch (networkType) {
            case 0:
                mode = 1;
                break;
            case 1:
                mode = 2;
                break;
            case 2:
                mode = 3;
                break;
            default:
                mode = 2;
                break;
            }
        }
        
        switch (mode) {
        case 1:
            quality = 85;
            break;
        case 2:
            quality = 70;
            break;
        case 3:
            quality = 60;
            break;
        default:
            quality = 70;
            break;
        }
        return quality;
    }
    
    /**
     * 按当前图片模式返回条目宽度
     */
    public static int getItemWidth() {
        int mode = 2;
        mode = MicroblogAppInterface.getInstance().getPreferenceStore().getUploadState();
        if (mode == 0) {
            int networkType = getNetworkSpeedClass(MicroblogAppInterface.getInstance());
            switch (networkType) {
            case 0:
                mode = 1;
                break;
            case 1:
                mode = 2;
                break;
            case 2:
                mode = 3;
                break;
            default:
                mode = 2;
                break;
            }
        }
        
        int itemWidth = 0;
        // The width shrinks as the mode rises. For example, screenWidth 720 gives 680, 640 or 540
        // for modes 1, 2 and 3, and an unknown mode subtracts 40 or 80 depending on isHighRes.
        switch (mode) {
        case 1:
            itemWidth = screenWidth - 40;
            break;
        case 2:
            itemWidth = screenWidth - 80;
            break;
        case 3:
            itemWidth = screenWidth - 180;
            break;
        default:
            itemWidth = isHighRes ? (screenWidth - 40) : (screenWidth - 80);
            break;
        }
        
        return itemWidth;
    }
    
    /**
     * -1:当前没有Wifi和移动网络连接
     *  0:wifi
     *  1:其他移动网络
     *  2:GPRS/EDGE/CDMA
     */
    public static final int getNetworkSpeedClass(MicroblogAppInterface appInterface) {
        ConnectivityManager connManager = (ConnectivityManager) appInterface.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns -1 when there is no connectivity service, or no active network that is
        // available.
        if (connManager == null) return -1;
        NetworkInfo info = connManager.getActiveNetworkInfo();
        if (info == null || !info.isAvailable()) {
            return -1;
        }
        
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 0;
        }
        
        // An available network that is not Wi-Fi is classed by the telephony network type: GPRS,
        // EDGE and CDMA give 2, and every other type gives 1.
        TelephonyManager tmanager = (TelephonyManager) appInterface.getSystemService(Context.TELEPHONY_SERVICE);
        switch (tmanager.getNetworkType()) {
        case TelephonyManager.NETWORK_TYPE_GPRS:
        case TelephonyManager.NETWORK_TYPE_EDGE:
        case TelephonyManager.NETWORK_TYPE_CDMA:
            return 2;

        default:
            return 1;
        }
    }
    
    public static int getThumbSize() {
        return isHighRes ? 40 : 28;
    }
    
    public static final int getMaxMemoryMb() {
        // The heap limit in whole megabytes, truncated; for example, 201326592 bytes gives 192.
        return (int) (Runtime.getRuntime().maxMemory() / 1024 / 1024);
    }
    
    public static final float getMemoryScale() {
        final float BASE = 48F;
        float scale = 0;
        int maxMemory = getMaxMemoryMb();
        // API 11 and up scales the heap against a 48 MB base, so 192 MB gives 4.0; older versions
        // use a fixed 0.2.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            scale = maxMemory / BASE;
        } else {
            scale = 0.2F;
        }
        return scale;
    }
    
    public static int getMaxImageSize() {
        // Same sizes as mode 2 in getPicMaxSize, without reading the preference.
        return isHighRes ? 1000 : 800;
    }
    
    public static int getScreenWidth() {
        return screenWidth;
    }
    
    public static int getScreenHeight() {
        return screenHeight;
    }
    
    public static boolean isLandscape() {
        // Reads the live configuration, unlike screenWidth and screenHeight, which keep the values
        // stored by init.
        return MicroblogAppInterface.getInstance().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
    
    private static int imageCellWidth = 0;
    
    /**
     * 放图片的默认cell宽度
     */
    private static void initImageCellWidth() {
        // A non-zero value is kept, so later init calls do not recompute it.
        if (imageCellWidth != 0) {
            return;
        }
        
        int pad = (int) MicroblogAppInterface.getInstance().getResources().getDimension(R.dimen.input_pic_padding);
        // Four cells across the width after ten paddings. For example, width 720 and pad 16 give
        // (720 - 160) / 4 = 140.
        imageCellWidth = (screenWidth - pad * 10) / 4;
    }
    
    public static int getImageCellWidth() {
        return imageCellWidth;
    }
    
    public static final int getColumnCount() {
        // For example, a width of 1080 or more gives 10, 720 to 1079 gives 5, and anything
        // narrower gives 1.
        return screenWidth >= 1080 ? 10 : (screenWidth >= 720 ? 5 : 1);
    }
    
    //返回[width][height]
    public static final int[] getDrawableSize(int textLen, Drawable drawable) {
        // A null drawable, or one that is not a BitmapDrawable, leaves the result at {0, 0}.
        int[] size = new int[2];
        if (drawable != null) {
            float scale = 1.0F;
            // A textLen of exactly 10 enlarges the size by 1.08, with fractions truncated; for
            // example, a 100x50 bitmap gives 108x54.
            if (textLen == 10) {
                scale = 1.08F;
            }
            
            if (drawable instanceof BitmapDrawable) {
                Bitmap b = ((BitmapDrawable) drawable).getBitmap();
                
                int bitmapHeight = b.getHeight();
                int bitmapWidth = b.getWidth();
                
                size[0] = (int) (bitmapWidth * scale);
                size[1] = (int) (bitmapHeight * scale);
            }
        }
        return size;
    }
}
