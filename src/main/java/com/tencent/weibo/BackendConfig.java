package com.tencent.weibo;

import android.text.TextUtils;

import java.net.URI;

/**
 * The settings for where the backend is. The system property "app.backend", a base URL such
 * as http://127.0.0.1:8080, points every host the engine names (API, feed, upload, long
 * connection) at that server; while it is unset the named hosts stay.
 */
public final class BackendConfig {

    public static final String PROPERTY = "app.backend";
    /**
     * The setting for the backend's RSA public key (base64 X.509), which the app seals requests to
     * and checks answers with: a server other than the named one holds its own key pair.
     */
    public static final String KEY_PROPERTY = "app.backend.key";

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
     * The backend's public key: the setting's, or the named one.
     */
    public static String key(String named) {
        String key = System.getProperty(KEY_PROPERTY);
        return TextUtils.isEmpty(key) ? named : key;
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
