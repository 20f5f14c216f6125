/*
 * Forwards onResponse calls across a Binder to a remote ActionListener by packing the response
 * into a parcel.
 */
package com.tencent.weibo.remote;

import android.os.IBinder;

class ActionListenerProxy implements ActionListener {
    private android.os.IBinder remote;

    ActionListenerProxy(android.os.IBinder remote) {
        this.remote = remote;
    }

    @Override
    public android.os.IBinder asBinder() {
        return remote;
    }

    @Override
    public void onResponse(ToAppResponse ret)
            throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.tencent.weibo.remote.ActionListener");
            // The 1 or 0 marker tells the stub whether a response follows.
            if ((ret != null)) {
                _data.writeInt(1);
                ret.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            // FLAG_ONEWAY with no reply parcel returns without waiting, so no result or remote
            // exception comes back.
            remote.transact(ActionListenerStub.TRANSACTION_onResponse, _data,
                    null, IBinder.FLAG_ONEWAY);
        } finally {
            _data.recycle();
        }
    }
}
