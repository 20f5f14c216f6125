/* Stand-in for the map SDK's developer-key check (a licence check against its maker's servers): it always refuses. */
package com.tencent.tencentmap.mapsdk.map;

public class ImageUrlUtils {
    public enum AuthState {
        NONE, SUCCESS, FAIL
    }

    public static AuthState authState = AuthState.NONE;

    /** No key passes here: the state becomes FAIL. */
    public static void authorize(AuthListener listener) {
        authState = AuthState.FAIL;
    }
}
