/*
 * Defines a Binder remote-call contract for a service with playback controls, a task-status query
 * and callback registration, together with the code that carries each call between processes. A
 * client obtains an ITaskBinder from Stub.asInterface. In the same process this is the service's
 * own Stub object; otherwise it is a Proxy that packs the arguments into a Parcel, sends them
 * under a numeric code and unpacks the reply. On the service side, Stub.onTransact reads that
 * code, checks the interface token, runs the matching abstract method and writes back a
 * no-exception header followed by any result. Callbacks flow the other way as ITaskCallback
 * binders passed to registerCallback and unregisterCallback.
 */
package com.tencent.WBlog.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Through a Proxy, each method makes a blocking cross-process call and can throw RemoteException,
 * for example when the service's process has died. A same-process caller gets the Stub itself and
 * calls straight into the implementation.
 */
public interface ITaskBinder
  extends IInterface
{
  public abstract String getMusicName()
    throws RemoteException;

  public abstract String getMusicUrl()
    throws RemoteException;

  public abstract boolean isPlaying()
    throws RemoteException;

  public abstract boolean isTaskRunning()
    throws RemoteException;

  public abstract void pauseMusic()
    throws RemoteException;

  /**
   * Only the callback's binder crosses the process boundary, which lets the service call back into
   * the client. A null callback is sent as a null binder and reaches the implementation as null,
   * because asInterface(null) returns null.
   */
  public abstract void registerCallback(ITaskCallback callback)
    throws RemoteException;

  public abstract void resetMuisc()
    throws RemoteException;

  /**
   * The position travels as one 32-bit int with no range check here, so any bounds are left to the
   * implementation.
   */
  public abstract void seekTo(int position)
    throws RemoteException;

  public abstract void setDataUrl(String url)
    throws RemoteException;

  public abstract void setMusicName(String name)
    throws RemoteException;

  public abstract void startMusic()
    throws RemoteException;

  public abstract void stopMusic()
    throws RemoteException;

  public abstract void stopRunningTask()
    throws RemoteException;

  public abstract void stopService()
    throws RemoteException;

  public abstract void unregisterCallback(ITaskCallback callback)
    throws RemoteException;

  /**
   * Base class the service subclasses. It receives every transaction, and its constructor
   * registers it under the descriptor so that asInterface can recognise a caller in the same
   * process.
   */
  public static abstract class Stub extends Binder
    implements ITaskBinder
  {
    /**
     * Must be identical in Stub and Proxy: the Proxy writes it as the interface token, and
     * enforceInterface in onTransact rejects any call whose token differs.
     */
    private static final String DESCRIPTOR = "com.tencent.WBlog.service.ITaskBinder";
    /**
     * One transaction code per method. The switch and the Proxy methods use the literal numbers
     * rather than these constants, so changing a constant alone changes nothing on the wire. Both
     * sides must agree on each number, or a call runs the wrong method.
     */
    static final int TRANSACTION_getMusicName = 11;
    static final int TRANSACTION_getMusicUrl = 12;
    static final int TRANSACTION_isPlaying = 13;
    static final int TRANSACTION_isTaskRunning = 1;
    static final int TRANSACTION_pauseMusic = 7;
    static final int TRANSACTION_registerCallback = 4;
    static final int TRANSACTION_resetMuisc = 15;
    static final int TRANSACTION_seekTo = 14;
    static final int TRANSACTION_setDataUrl = 9;
    static final int TRANSACTION_setMusicName = 10;
    static final int TRANSACTION_startMusic = 6;
    static final int TRANSACTION_stopMusic = 8;
    static final int TRANSACTION_stopRunningTask = 2;
    static final int TRANSACTION_stopService = 3;
    static final int TRANSACTION_unregisterCallback = 5;

    public Stub()
    {
      // Binding the descriptor to this object makes queryLocalInterface return this, which is what
      // lets asInterface skip the Proxy.
      attachInterface(this, "com.tencent.WBlog.service.ITaskBinder");
    }

    /**
     * Returns null for a null binder. It returns the local object when the binder lives in this
     * process and implements ITaskBinder, and otherwise a new Proxy that forwards every call
     * through transact.
     */
    public static ITaskBinder asInterface(IBinder binder)
    {
      if (binder == null)
        return null;
      IInterface localInterface = binder.queryLocalInterface("com.tencent.WBlog.service.ITaskBinder");
      if ((localInterface == null) || (!(localInterface instanceof ITaskBinder)))
        return new Proxy(binder);
      return (ITaskBinder)localInterface;
    }

    public IBinder asBinder()
    {
      return this;
    }

    /**
     * Returns true for the codes handled here. Any other code is passed to Binder.onTransact, and
     * its answer is returned. Each handled case reads arguments in the order the Proxy wrote them
     * and writes the no-exception header before any result, which matches the order in which the
     * Proxy reads them.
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
        reply.writeString("com.tencent.WBlog.service.ITaskBinder");
        break;
      case 1:
        // Throws SecurityException when the token in the Parcel is not this descriptor, so a
        // Parcel built for another interface cannot run these methods.
        data.enforceInterface("com.tencent.WBlog.service.ITaskBinder");
        boolean running = isTaskRunning();
        reply.writeNoException();
        // Booleans travel as ints, 1 for true and 0 for false; the Proxy turns any nonzero value
        // back into true.
        reply.writeInt(running ? 1 : 0);
        break;
      case 2:
        data.enforceInterface("com.tencent.WBlog.service.ITaskBinder");
        stopRunningTask();
        reply.writeNoException();
        break;
      case 3:
        data.enforceInterface("com.tencent.WBlog.service.ITaskBinder");
        stopService();
        reply.writeNoException();
        break;
      case 4:
        data.enforceInterface("com.tencent.WBlog.service.ITaskBinder");
        // Wraps the received binder as a callback. When the client is in another process, this
        // yields an ITaskCallback Proxy whose calls go back to the client.
        registerCallback(ITaskCallback.Stub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        break;
      case 5:
        data.enforceInterface("com.tencent.WBlog.service.ITaskBinder");
        unregisterCallback(ITaskCallback.Stub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        break;
      case 6:
        data.enforceInterface("com.tencent.WBlog.service.ITaskBinder");
        startMusic();
        reply.writeNoException();
        break;
      case 7:
        data.enforceInterface("com.tencent.WBlog.service.ITaskBinder");
        pauseMusic();
        reply.writeNoException();
        break;
      case 8:
        data.enforceInterface("com.tencent.WBlog.service.ITaskBinder");
        stopMusic();
        reply.writeNoException();
        break;
      case 9:
        data.enforceInterface("com.tencent.WBlog.service.ITaskBinder");
        setDataUrl(data.readString());
        reply.writeNoException();
        break;
      case 10:
        data.enforceInterface("com.tencent.WBlog.service.ITaskBinder");
        setMusicName(data.readString());
        reply.writeNoException();
        break;
      case 11:
        data.enforceInterface("com.tencent.WBlog.service.ITaskBinder");
        String musicName = getMusicName();
        reply.writeNoException();
        reply.writeString(musicName);
        break;
      case 12:
        data.enforceInterface("com.tencent.WBlog.service.ITaskBinder");
        String musicUrl = getMusicUrl();
        reply.writeNoException();
        reply.writeString(musicUrl);
        break;
      case 13:
        data.enforceInterface("com.tencent.WBlog.service.ITaskBinder");
        boolean playing = isPlaying();
        reply.writeNoException();
        reply.writeInt(playing ? 1 : 0);
        break;
      case 14:
        data.enforceInterface("com.tencent.WBlog.service.ITaskBinder");
        seekTo(data.readInt());
        reply.writeNoException();
        break;
      case 15:
        data.enforceInterface("com.tencent.WBlog.service.ITaskBinder");
        resetMuisc();
        reply.writeNoException();
        break;
      }
      return result;
    }

    /**
     * Client-side implementation used when the service lives in another process. It holds only the
     * remote binder and caches nothing, so each getter makes a fresh round trip.
     */
    private static class Proxy
      implements ITaskBinder
    {
      private IBinder mRemote;

      Proxy(IBinder remote)
      {
        this.mRemote = remote;
      }

      public IBinder asBinder()
      {
        return this.mRemote;
      }

      /**
       * Not declared by ITaskBinder; it returns the same descriptor that the Stub registers.
       */
      public String getInterfaceDescriptor()
      {
        return "com.tencent.WBlog.service.ITaskBinder";
      }

      public String getMusicName()
        throws RemoteException
      {
        // Each call takes two pooled Parcels and returns them in finally, even when transact or
        // readException throws.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.tencent.WBlog.service.ITaskBinder");
          // Flag 0 makes a two-way call: the calling thread blocks until the service's onTransact
          // has finished and the reply is filled.
          this.mRemote.transact(11, data, reply, 0);
          // Rethrows in this process an exception that the service wrote in place of the
          // no-exception header, before any result is read.
          reply.readException();
          // The return value is read before finally recycles reply, so the string handed back is
          // already detached from the Parcel.
          return reply.readString();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public String getMusicUrl()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.tencent.WBlog.service.ITaskBinder");
          this.mRemote.transact(12, data, reply, 0);
          reply.readException();
          return reply.readString();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public boolean isPlaying()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.tencent.WBlog.service.ITaskBinder");
          this.mRemote.transact(13, data, reply, 0);
          reply.readException();
          // A reply of 1 gives true and a reply of 0 gives false, mirroring the Stub's encoding.
          int value = reply.readInt();
          return value != 0;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public boolean isTaskRunning()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.tencent.WBlog.service.ITaskBinder");
          this.mRemote.transact(1, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          return value != 0;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void pauseMusic()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.tencent.WBlog.service.ITaskBinder");
          this.mRemote.transact(7, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void registerCallback(ITaskCallback callback)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.tencent.WBlog.service.ITaskBinder");
          // Writes a null binder for a null callback; the other calls rely on the token alone and
          // have no arguments to write.
          data.writeStrongBinder(callback != null ? callback.asBinder() : null);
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

      public void resetMuisc()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.tencent.WBlog.service.ITaskBinder");
          this.mRemote.transact(15, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void seekTo(int position)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.tencent.WBlog.service.ITaskBinder");
          // Written after the token, matching the readInt that onTransact performs after
          // enforceInterface.
          data.writeInt(position);
          this.mRemote.transact(14, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void setDataUrl(String url)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.tencent.WBlog.service.ITaskBinder");
          data.writeString(url);
          this.mRemote.transact(9, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void setMusicName(String name)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.tencent.WBlog.service.ITaskBinder");
          data.writeString(name);
          this.mRemote.transact(10, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void startMusic()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.tencent.WBlog.service.ITaskBinder");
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

      public void stopMusic()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.tencent.WBlog.service.ITaskBinder");
          this.mRemote.transact(8, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void stopRunningTask()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.tencent.WBlog.service.ITaskBinder");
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

      public void stopService()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.tencent.WBlog.service.ITaskBinder");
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

      public void unregisterCallback(ITaskCallback callback)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.tencent.WBlog.service.ITaskBinder");
          // Sends the callback's binder in the same way as registerCallback.
          data.writeStrongBinder(callback != null ? callback.asBinder() : null);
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
    }
  }
}
