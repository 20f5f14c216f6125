/*
 * Carries one request from an app to the service across Binder: a type, flags, a payload, a
 * Bundle, account and session strings, three extra byte arrays, a priority and an optional
 * ActionListener for replies. writeToParcel and readFromParcel must list the fields in the same
 * order, since a parcel carries no field names. copy produces a shallow clone.
 */
package com.tencent.weibo.remote;

/**
 * 请求的对象
 *
 */
public class FromAppRequest implements android.os.Parcelable, Cloneable {

    /**
     * 请求的种类
     */
    public int type = -1;
    /**
     * 同步异步的标示
     */
    public int flags = -1;
    /**
     * 传递过去的数据
     */
    public byte[] payload = new byte[0];
    /**
     * 成功的回调
     */
    public ActionListener listener;
    /**
     * 返回的Bundle信息
     */
    public android.os.Bundle extras = new android.os.Bundle();
    /**
     * 是否测试模式
     */
    public boolean debugMode = false;
    
    public String uin = "0"; 
    public String appId = "";
    public String appKey = "";
    public String sessionId = ""; 
    public int version = 0; 
	public byte[] extraA = new byte[0];
	public byte[] extraB = new byte[0];
	public byte[] extraC = new byte[0];
	public int priority = 0; 

    public FromAppRequest(int type, int flags) {
        this.type = type;
        this.flags = flags;
    }

    /**
     * 构造函数
     * 
     * @param type
     */
    public FromAppRequest(int type) {
        this(0, type);
    }



    /**
     * Field initialisers run before readFromParcel, so extras is already a Bundle that putAll can
     * fill.
     */
    public FromAppRequest(android.os.Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel out, int flags) {
        try {
            out.writeInt(type);
            out.writeInt(this.flags);
            // Each array goes out as an explicit length followed by writeByteArray, so the reader
            // can size the array before reading into it.
            out.writeInt(payload.length);
            out.writeByteArray(payload);
            out.writeBundle(extras);
            out.writeInt(debugMode ? 1 : 0);
            // Writes the listener's binder, so the receiver gets a callable proxy rather than a
            // copy; a null listener arrives as null.
            out.writeStrongInterface(listener);
            out.writeString(uin); 
            out.writeString(appId);
            out.writeString(appKey);
            out.writeString(sessionId);
            out.writeInt(version); 
            out.writeInt(extraA.length);
            out.writeByteArray(extraA);
            out.writeInt(extraB.length);
            out.writeByteArray(extraB);
            out.writeInt(extraC.length);
            out.writeByteArray(extraC);
            out.writeInt(priority);
        } catch (RuntimeException e) {
            throw e;
        }
    }

    private void readFromParcel(android.os.Parcel in) {
        try {
            type = in.readInt();
            flags = in.readInt();
            final int leng = in.readInt();
            payload = allocateArray(in, leng);
            in.readByteArray(payload);
            extras.putAll(in.readBundle());
            // Any positive value is read as true; the writer sends 1 or 0.
            debugMode = (in.readInt() > 0);
            listener = ActionListenerStub.asInterface(in.readStrongBinder());
            uin = in.readString();
            appId = in.readString();
            appKey = in.readString();
            sessionId = in.readString();
            version = in.readInt(); 
            int len = in.readInt();
            extraA = allocateArray(in, len);
            in.readByteArray(extraA);
            len = in.readInt();
            extraB = allocateArray(in, len);
            in.readByteArray(extraB);
            len = in.readInt();
            extraC = allocateArray(in, len);
            in.readByteArray(extraC);
            priority = in.readInt();
        } catch (RuntimeException e) {
            throw e;
        }
    }

    /**
     * Checks the declared length before allocating: a negative length, or e.g. 1000 with only 200
     * bytes left in the parcel, throws BadParcelableException.
     */
    private static byte[] allocateArray(android.os.Parcel in, int len) {
        if (len < 0 || len > in.dataAvail()) {
            throw new android.os.BadParcelableException("Invalid array length: " + len);
        }
        return new byte[len];
    }

    public static final android.os.Parcelable.Creator<FromAppRequest> CREATOR = new FromAppRequestCreator();

    /**
     * 复制Request对象
     * 
     * @return 复制的Request对象
     */
    public FromAppRequest copy() {
        FromAppRequest r = null;
        try {
            // Object.clone copies fields only, so the copy shares payload, extras, the extra
            // arrays and the listener with this object; null comes back only if cloning is
            // refused.
            r = (FromAppRequest) this.clone();
        } catch (CloneNotSupportedException e) {
        }
        return r;
    }
}
