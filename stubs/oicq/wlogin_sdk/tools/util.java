/* Stand-in for the sign-in service SDK: signs an account in on this device and mints the tickets the app then sends to its backend. */
package oicq.wlogin_sdk.tools;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

public class util {
    public static boolean LOGCAT_OUT = true;

    /** Lower-case hex of the bytes; "" for null. */
    public static String buf_to_string(byte[] buf) {
        StringBuilder hex = new StringBuilder();
        if (buf != null) {
            for (byte b : buf) {
                hex.append(String.format("%02x", b));
            }
        }
        return hex.toString();
    }

    /** Big-endian 32-bit int at off. */
    public static int buf_to_int32(byte[] buf, int off) {
        return ((buf[off] & 0xff) << 24) | ((buf[off + 1] & 0xff) << 16) | ((buf[off + 2] & 0xff) << 8) | (buf[off + 3] & 0xff);
    }

    /** Unsigned byte at off. */
    public static int buf_to_int8(byte[] buf, int off) {
        return buf[off] & 0xff;
    }

    public static void LOGI(String msg) {
        if (LOGCAT_OUT) {
            Log.i("wlogin_sdk", msg);
        }
    }

    /** The signing certificate of the installed package; empty when it can't be read. */
    public static byte[] getPkgSigFromApkName(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures[0].toByteArray();
        } catch (Exception e) {
            return new byte[0];
        }
    }
}
