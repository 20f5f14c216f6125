/*
 * Marker type with no methods, accepted by StatHelper.register.
 */
package com.tencent.weibo.stats;

public interface Listener {
}
