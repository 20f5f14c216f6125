/*
 * Declares a send-progress callback that takes a percent; its Stub Binder returns itself from
 * asBinder and does nothing on updates unless a subclass overrides the method.
 */
package com.tencent.WBlog;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface ISendProgressCallback extends IInterface
{
    void onSendProgressUpdated(int Percent);

    public static class Stub extends Binder implements ISendProgressCallback
    {

        public IBinder asBinder()
        {
            return this;
        }

        public void onSendProgressUpdated(int Percent)
        {
        }
    }
}
