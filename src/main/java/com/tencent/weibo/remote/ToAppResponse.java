/*
 * Holds the service's answer to a FromAppRequest: an id, status and result codes, flags, a body
 * and the original request, written to and read from a parcel in the same field order.
 */
package com.tencent.weibo.remote;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 返回的Response对象
 *
 */
public class ToAppResponse implements Parcelable {

    /**
     * 命令id
     */
    public int id = -1;
    public String tag = "0";
    /**
     * 同步异步的状态码
     */
    public int status = -1;
    /**
     * 命令状态结果
     */
    public int resultCode = -1;
    /**
     * 同步异步的标志
     */
    public int flags = -1;
    /**
     * 返回的数据
     */
    public byte[] body;
    /**
     * 发送的原命令对象
     */
    public FromAppRequest request;

    /**
     * 空构造函数
     */
    public ToAppResponse() {

    }

    /**
     * 解析构造函数
     * 
     * @param in
     */
    public ToAppResponse(Parcel in) {
        readFromParcel(in);
    }

    /**
     * 构造函数
     * 
     * @param uin
     * @param resultCode
     */
    public ToAppResponse(String uin, int resultCode) {
        this.tag = uin;
        // Sets only tag and status; resultCode stays -1, so isSuccess returns false until it is
        // assigned.
        this.status = resultCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        try {
            out.writeInt(id);
            out.writeInt(status);
            out.writeInt(resultCode);
            out.writeInt(this.flags);
            if (body == null) {
                // Replacing a null body with an empty array on this object lets its length be
                // written; the reader therefore never sees a null body.
                body = new byte[0];
            }
            out.writeInt(body.length);
            out.writeByteArray(body);
            // writeParcelable records the class name, so readParcelable needs a class loader that
            // can find FromAppRequest; a null request reads back as null.
            out.writeParcelable(request, 0);
        } catch (RuntimeException e) {
            throw e;
        }
    }

    private void readFromParcel(Parcel in) {
        try {
            id = in.readInt();
            status = in.readInt();
            resultCode = in.readInt();
            this.flags = in.readInt();
            final int leng = in.readInt();
            // A negative length or one larger than the remaining data throws before the array is
            // allocated.
            if (leng < 0 || leng > in.dataAvail()) {
                throw new android.os.BadParcelableException("Invalid array length: " + leng);
            }
            body = new byte[leng];
            in.readByteArray(body);
            request = in.readParcelable(FromAppRequest.class.getClassLoader());
        } catch (RuntimeException e) {
            throw e;
        }
    }

    public static final Parcelable.Creator<ToAppResponse> CREATOR = new ToAppResponseCreator();

    /**
     * 判断命令是否成功
     * 
     * @return true表示成功，false表示失败
     */
    public boolean isSuccess() {
        return resultCode == 0;
    }
}
