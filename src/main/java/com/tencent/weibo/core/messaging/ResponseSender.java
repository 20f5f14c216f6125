/*
 * Delivers a result to a remote ActionListener and reports whether the callback went through.
 */
package com.tencent.weibo.core.messaging;

import android.os.RemoteException;

import com.tencent.weibo.remote.ActionListener;
import com.tencent.weibo.remote.ToAppResponse;

public class ResponseSender {

    /**
     * Wraps raw bytes in a ToAppResponse whose status is cmd and whose resultCode is 0, then hands
     * it to sendResponse.
     */
    public static boolean send(ActionListener listener, int cmd, byte[] toSend) {
        ToAppResponse response = new ToAppResponse();
        response.status = cmd;
        response.resultCode = 0;
        response.body = toSend;
        return sendResponse(listener, response);
    }

    /**
     * Returns true only when the listener exists and onResponse returns without a RemoteException.
     * A null listener or a failed remote call gives false, and the exception is only printed.
     */
    public static boolean sendResponse(ActionListener listener, ToAppResponse response) {
        if (listener != null) {
            try {
                listener.onResponse(response);

                return true;

            } catch (RemoteException e) {

                e.printStackTrace();

                return false;
            }
        }

        return false;
    }
}
