package com.tencent.weibo;

import android.text.TextUtils;

import java.net.URI;

/**
 * The one setting for where the backend is. The system property "app.backend", a base URL such
 * as http://127.0.0.1:8080, points every host the engine names (API, feed, upload, long
 * connection) at that server; while it is unset the named hosts stay.
 */
public final class BackendConfig {

    public static final String PROPERTY = "app.backend";

    private BackendConfig() {
    }

    /**
     * The base URL to post to: the setting, or the named one.
     */
    public static String url(String named) {
        String backend = System.getProperty(PROPERTY);
        return TextUtils.isEmpty(backend) ? named : backend;
    }

    /**
     * The host to open a socket to: the setting's host, or the named one.
     */
    public static String host(String named) {
        String backend = System.getProperty(PROPERTY);
        return TextUtils.isEmpty(backend) ? named : URI.create(backend).getHost();
    }

    /**
     * The port to open a socket on: the setting's port (80 when it names none), or the named one.
     */
    public static int port(int named) {
        String backend = System.getProperty(PROPERTY);
        if (TextUtils.isEmpty(backend)) {
            return named;
        }
        int port = URI.create(backend).getPort();
        return port < 0 ? 80 : port;
    }
}
