/* Replacement for the map SDK's network and data helpers. */
package com.tencent.tencentmap.mapsdk.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetUtils {
    /** GETs the address with the given user agent; the body and the charset its type names (else UTF-8). */
    public static BitmapCache request(String url, String userAgent) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestProperty("User-Agent", userAgent);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            BitmapCache response = new BitmapCache();
            response.data = body.toByteArray();
            String type = connection.getContentType();
            int at = type == null ? -1 : type.toLowerCase().indexOf("charset=");
            response.charset = at < 0 ? "UTF-8" : type.substring(at + 8).trim();
            return response;
        } finally {
            connection.disconnect();
        }
    }
}
