/*
 * A callback marker with no methods, usable wherever an IInterface type is required.
 */
package com.tencent.WBlog.service.callback;

import android.os.IInterface;

public interface IEmptyCallback extends IInterface {
}
