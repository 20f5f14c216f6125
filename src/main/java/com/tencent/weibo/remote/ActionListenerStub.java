/*
 * Receives ActionListener calls on the Binder side and turns an IBinder into a callable
 * ActionListener. asInterface hands back the local object when the binder lives in this process
 * and otherwise wraps it in ActionListenerProxy; onTransact unpacks what the proxy wrote and calls
 * the subclass's onResponse.
 */
package com.tencent.weibo.remote;

import android.os.IBinder;

public abstract class ActionListenerStub extends android.os.Binder implements
        ActionListener {

    public ActionListenerStub() {
        this.attachInterface(this, "com.tencent.weibo.remote.ActionListener");
    }

    /**
     * Cast an IBinder object into an ActionListener interface, generating a
     * proxy if needed.
     */
    public static ActionListener asInterface(android.os.IBinder obj) {
        if ((obj == null)) {
            return null;
        }
        android.os.IInterface iin = obj
                .queryLocalInterface("com.tencent.weibo.remote.ActionListener");
        if (((iin != null) && (iin instanceof ActionListener))) {
            return ((ActionListener) iin);
        }
        return new ActionListenerProxy(obj);
    }

    @Override
    public android.os.IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, android.os.Parcel data,
            android.os.Parcel reply, int flags)
            throws android.os.RemoteException {
        switch (code) {
        case INTERFACE_TRANSACTION: {
            reply.writeString("com.tencent.weibo.remote.ActionListener");
            return true;
        }
        case TRANSACTION_onResponse: {
            // Rejects parcels whose interface token differs from the one the proxy writes.
            data.enforceInterface("com.tencent.weibo.remote.ActionListener");
            ToAppResponse _arg0;
            if ((0 != data.readInt())) {
                _arg0 = ToAppResponse.CREATOR.createFromParcel(data);
            } else {
                _arg0 = null;
            }
            // No reply is written because the proxy sends this call one-way.
            this.onResponse(_arg0);
            return true;
        }
        }
        return super.onTransact(code, data, reply, flags);
    }

    /**
     * Must equal the code the proxy passes to transact.
     */
    static final int TRANSACTION_onResponse = (IBinder.FIRST_CALL_TRANSACTION + 0);
}
