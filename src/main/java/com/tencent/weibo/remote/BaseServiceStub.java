/*
 * Service-side BaseService base class that decodes Binder transactions and dispatches them to the
 * subclass's methods. asInterface gives callers the local object in the same process or a
 * BaseServiceProxy otherwise. onTransact checks each parcel's interface token, reads arguments in
 * the order the proxy writes them, calls the method, writes a no-exception marker and then any
 * result; codes it does not handle go to Binder's default handling.
 */
package com.tencent.weibo.remote;

public abstract class BaseServiceStub extends android.os.Binder implements BaseService {
    public BaseServiceStub() {
        this.attachInterface(this, "com.tencent.weibo.remote.BaseService");
    }

    /**
     * Cast an IBinder object into an BaseService interface, generating a proxy
     * if needed.
     */
    public static BaseService asInterface(android.os.IBinder obj) {
        if ((obj == null)) {
            return null;
        }
        android.os.IInterface iin = obj
                .queryLocalInterface("com.tencent.weibo.remote.BaseService");
        if (((iin != null) && (iin instanceof BaseService))) {
            return ((BaseService) iin);
        }
        return new BaseServiceProxy(obj);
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
            reply.writeString("com.tencent.weibo.remote.BaseService");
            return true;
        }
        case TRANSACTION_registerListener: {
            data.enforceInterface("com.tencent.weibo.remote.BaseService");
            final int _arg0;
            _arg0 = data.readInt();
            final ActionListener _arg1;
            // Rebuilds the callback from the received binder, so the service gets a proxy for a
            // remote listener or the listener itself in the same process; a null binder gives
            // null.
            _arg1 = ActionListenerStub.asInterface(data.readStrongBinder());
            this.registerListener(_arg0, _arg1);
            // Written after the call so the proxy's readException finds it in the reply.
            reply.writeNoException();
            return true;
        }
        case TRANSACTION_sendRequest: {
            data.enforceInterface("com.tencent.weibo.remote.BaseService");
            FromAppRequest _arg0;
            // A zero marker means the caller passed null, so the service receives a null request.
            if ((0 != data.readInt())) {
                _arg0 = FromAppRequest.CREATOR.createFromParcel(data);
            } else {
                _arg0 = null;
            }
            final ToAppResponse _result = this.sendRequest(_arg0);
            // Precedes the result, matching the proxy, which reads the exception marker before the
            // 1 or 0 result marker.
            reply.writeNoException();
            if ((_result != null)) {
                reply.writeInt(1);
                // PARCELABLE_WRITE_RETURN_VALUE marks the response as a value being returned to
                // the caller.
                _result.writeToParcel(reply,
                        android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            } else {
                reply.writeInt(0);
            }
            return true;
        }
        case TRANSACTION_sendAsync: {
            data.enforceInterface("com.tencent.weibo.remote.BaseService");
            FromAppRequest _arg0;
            if ((0 != data.readInt())) {
                _arg0 = FromAppRequest.CREATOR.createFromParcel(data);
            } else {
                _arg0 = null;
            }
            this.sendAsync(_arg0);
            reply.writeNoException();
            return true;
        }
        // Reads mirror the proxy: uin, appId as long, then actionId, delta, timescale and
        // traceTag.
        case TRANSACTION_reportEvent: {
            data.enforceInterface("com.tencent.weibo.remote.BaseService");
            final int _arg0;
            _arg0 = data.readInt();
            final long _arg1;
            _arg1 = data.readLong();
            final int _arg2;
            _arg2 = data.readInt();
            final int _arg3;
            _arg3 = data.readInt();
            final int _arg4;
            _arg4 = data.readInt();
            final int _arg5;
            _arg5 = data.readInt();
            this.reportEvent(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
            reply.writeNoException();
            return true;
        }
        case TRANSACTION_reportLog: {
            data.enforceInterface("com.tencent.weibo.remote.BaseService");
            final int _arg0;
            _arg0 = data.readInt();
            final String _arg1;
            _arg1 = data.readString();
            final int _arg2;
            _arg2 = data.readInt();
            final boolean _arg3;
            // Any nonzero int becomes true.
            _arg3 = (0 != data.readInt());
            final int _arg4;
            _arg4 = data.readInt();
            final long _arg5;
            _arg5 = data.readLong();
            this.reportLog(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
            reply.writeNoException();
            return true;
        }
        }
        return super.onTransact(code, data, reply, flags);
    }

    /**
     * Codes run consecutively from FIRST_CALL_TRANSACTION in declaration order; the proxy uses
     * these same constants, so both ends must be built with the same numbering.
     */
    static final int TRANSACTION_registerListener = (FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_sendRequest = (FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_sendAsync = (FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_reportEvent = (FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_reportLog = (FIRST_CALL_TRANSACTION + 4);

}
