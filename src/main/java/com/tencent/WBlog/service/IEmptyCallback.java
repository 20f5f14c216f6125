/*
 * Marker IInterface with no methods, for callback lists that carry no events.
 */
package com.tencent.WBlog.service;

import android.os.IInterface;

public interface IEmptyCallback extends IInterface {
}
