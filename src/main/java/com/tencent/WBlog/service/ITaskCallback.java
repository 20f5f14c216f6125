/*
 * Defines the reverse channel: an interface that a client implements and hands to the service
 * through ITaskBinder.registerCallback, so the service can report progress, buffering, errors and
 * completion. It follows the same pattern as ITaskBinder. Stub is the receiving side and unpacks
 * each call in onTransact. Proxy is what the service holds when the client is in another process,
 * and it packs int or string arguments under a numeric code. Both sides must use the same
 * descriptor and codes.
 */
package com.tencent.WBlog.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface ITaskCallback extends IInterface
{
  public abstract void actionPerformed(int value)
    throws RemoteException;

  public abstract void onCompletion()
    throws RemoteException;

  public abstract void onError(String message)
    throws RemoteException;

  public abstract void setBufferingUpdate(int percent)
    throws RemoteException;

  public abstract void setCurrenPosition(int position, int duration)
    throws RemoteException;

  public abstract void startPlay(int value)
    throws RemoteException;

  public static abstract class Stub extends Binder
    implements ITaskCallback
  {
    /**
     * Checked by enforceInterface on every call. It differs from ITaskBinder's descriptor, so a
     * Parcel built for the service interface is rejected here.
     */
    private static final String DESCRIPTOR = "com.tencent.WBlog.service.ITaskCallback";
    /**
     * The switch and the Proxy use literal codes, which must match each other; for example,
     * setCurrenPosition is 4 on both sides and startPlay is 2.
     */
    static final int TRANSACTION_actionPerformed = 1;
    static final int TRANSACTION_onCompletion = 6;
    static final int TRANSACTION_onError = 3;
    static final int TRANSACTION_setBufferingUpdate = 5;
    static final int TRANSACTION_setCurrenPosition = 4;
    static final int TRANSACTION_startPlay = 2;

    public Stub()
    {
      attachInterface(this, "com.tencent.WBlog.service.ITaskCallback");
    }

    /**
     * Returns null for a null binder, the callback object itself when the client is in the same
     * process as the caller, and otherwise a Proxy.
     */
    public static ITaskCallback asInterface(IBinder binder)
    {
      if (binder == null)
        return null;
      IInterface localInterface = binder.queryLocalInterface("com.tencent.WBlog.service.ITaskCallback");
      if ((localInterface == null) || (!(localInterface instanceof ITaskCallback)))
        return new Proxy(binder);
      return (ITaskCallback)localInterface;
    }

    public IBinder asBinder()
    {
      return this;
    }

    /**
     * Handles codes 1 to 6 and returns true for them; any other code is passed to
     * Binder.onTransact. Each case writes no-exception only after the callback method returns
     * normally.
     */
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      boolean result = true;
      switch (code)
      {
      default:
        result = super.onTransact(code, data, reply, flags);
        break;
      // interface descriptor query
      case 1598968902:
        reply.writeString("com.tencent.WBlog.service.ITaskCallback");
        break;
      case 1:
        data.enforceInterface("com.tencent.WBlog.service.ITaskCallback");
        actionPerformed(data.readInt());
        reply.writeNoException();
        break;
      case 2:
        data.enforceInterface("com.tencent.WBlog.service.ITaskCallback");
        startPlay(data.readInt());
        reply.writeNoException();
        break;
      case 3:
        data.enforceInterface("com.tencent.WBlog.service.ITaskCallback");
        onError(data.readString());
        reply.writeNoException();
        break;
      case 4:
        data.enforceInterface("com.tencent.WBlog.service.ITaskCallback");
        // Java evaluates arguments left to right, so the first int read becomes position and the
        // second becomes duration. For example, position 3000 and duration 60000 written in that
        // order arrive in that order.
        setCurrenPosition(data.readInt(), data.readInt());
        reply.writeNoException();
        break;
      case 5:
        data.enforceInterface("com.tencent.WBlog.service.ITaskCallback");
        setBufferingUpdate(data.readInt());
        reply.writeNoException();
        break;
      case 6:
        data.enforceInterface("com.tencent.WBlog.service.ITaskCallback");
        onCompletion();
        reply.writeNoException();
        break;
      }
      return result;
    }

    /**
     * What the service holds for a callback in another process. Because flags are 0, each call
     * blocks the service's calling thread until the client's Stub has run the method and replied.
     */
    private static class Proxy
      implements ITaskCallback
    {
      private IBinder mRemote;

      Proxy(IBinder remote)
      {
        this.mRemote = remote;
      }

      public void actionPerformed(int value)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.tencent.WBlog.service.ITaskCallback");
          data.writeInt(value);
          this.mRemote.transact(1, data, reply, 0);
          // Rethrows in the service's process any exception that the client's callback wrote back.
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public IBinder asBinder()
      {
        return this.mRemote;
      }

      public String getInterfaceDescriptor()
      {
        return "com.tencent.WBlog.service.ITaskCallback";
      }

      public void onCompletion()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.tencent.WBlog.service.ITaskCallback");
          this.mRemote.transact(6, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void onError(String message)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.tencent.WBlog.service.ITaskCallback");
          data.writeString(message);
          this.mRemote.transact(3, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void setBufferingUpdate(int percent)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.tencent.WBlog.service.ITaskCallback");
          data.writeInt(percent);
          this.mRemote.transact(5, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void setCurrenPosition(int position, int duration)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.tencent.WBlog.service.ITaskCallback");
          data.writeInt(position);
          // Written after position; swapping these two writes would swap the values the client
          // receives.
          data.writeInt(duration);
          this.mRemote.transact(4, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void startPlay(int value)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.tencent.WBlog.service.ITaskCallback");
          data.writeInt(value);
          this.mRemote.transact(2, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
}
