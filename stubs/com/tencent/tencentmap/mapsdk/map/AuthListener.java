/* Stand-in for the map SDK's developer-key check (a licence check against its maker's servers): it always refuses. */
package com.tencent.tencentmap.mapsdk.map;

/** Would hear the outcome of a key check; the app hands none in. */
public interface AuthListener {
}
