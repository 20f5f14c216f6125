/*
 * Client-side BaseService that turns each method call into a synchronous Binder transaction. Every
 * method obtains a request and a reply parcel, writes the interface token and then the arguments
 * in the exact order BaseServiceStub reads them, calls transact, rethrows any exception the
 * service reported through readException, and recycles both parcels in finally so they return to
 * the pool even when the call throws.
 */
package com.tencent.weibo.remote;

class BaseServiceProxy implements BaseService {
    private android.os.IBinder remote;

    BaseServiceProxy(android.os.IBinder remote) {
        this.remote = remote;
    }

    @Override
    public android.os.IBinder asBinder() {
        return remote;
    }

    @Override
    public void registerListener(int uin, ActionListener callback)
            throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.tencent.weibo.remote.BaseService");
            _data.writeInt(uin);
            // Only the callback's binder is sent; a null callback arrives at the service as null.
            _data.writeStrongBinder((((callback != null)) ? (callback.asBinder())
                    : (null)));
            // Flag 0 blocks until the service has run registerListener and written its reply.
            remote.transact(BaseServiceStub.TRANSACTION_registerListener, _data,
                    _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public ToAppResponse sendRequest(FromAppRequest r)
            throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        ToAppResponse _result;
        try {
            _data.writeInterfaceToken("com.tencent.weibo.remote.BaseService");
            // The leading 1 or 0 lets the stub tell a null request from a present one.
            if ((r != null)) {
                _data.writeInt(1);
                r.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            remote.transact(BaseServiceStub.TRANSACTION_sendRequest, _data,
                    _reply, 0);
            // Reads the exception marker the stub writes first; only then comes the 1 or 0 saying
            // whether a response follows.
            _reply.readException();
            if ((0 != _reply.readInt())) {
                _result = ToAppResponse.CREATOR.createFromParcel(_reply);
            } else {
                _result = null;
            }
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        // Null when the service returned no response.
        return _result;
    }

    @Override
    public void sendAsync(FromAppRequest r) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.tencent.weibo.remote.BaseService");
            if ((r != null)) {
                _data.writeInt(1);
                r.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            // Even the asynchronous request waits here for the service's sendAsync to return,
            // since flag 0 is used.
            remote.transact(BaseServiceStub.TRANSACTION_sendAsync, _data,
                    _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void reportEvent(int uin, long appId, int actionId,
            int delta, int timescale, int traceTag)
            throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.tencent.weibo.remote.BaseService");
            // Six values in order int, long, int, int, int, int; changing the order or a type
            // desynchronises the stub's reads.
            _data.writeInt(uin);
            _data.writeLong(appId);
            _data.writeInt(actionId);
            _data.writeInt(delta);
            _data.writeInt(timescale);
            _data.writeInt(traceTag);
            remote.transact(BaseServiceStub.TRANSACTION_reportEvent, _data,
                    _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void reportLog(int flag, String msg, int lv, boolean save,
            int period, long deliveryTime) throws android.os.RemoteException {

		android.os.Parcel _data = android.os.Parcel.obtain();
		android.os.Parcel _reply = android.os.Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.tencent.weibo.remote.BaseService");
			_data.writeInt(flag);
			_data.writeString(msg);
			_data.writeInt(lv);
			// The boolean travels as 1 or 0; the stub reads any nonzero value as true.
			_data.writeInt(save ? 1 : 0);
			_data.writeInt(period);
			_data.writeLong(deliveryTime);
			remote.transact(BaseServiceStub.TRANSACTION_reportLog, _data,
					_reply, 0);
			_reply.readException();

		} finally {
			_reply.recycle();
			_data.recycle();
		}

    }

}
