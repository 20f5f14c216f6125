/*
 * Parcelable value holding a code, a text and a MsgItem. writeToParcel and readFromParcel use the
 * same field order, and CREATOR rebuilds an instance by calling readFromParcel on an empty object.
 */
package com.tencent.wbengine.uiobject;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.WBlog.model.MsgItem;

public class UIAJsonDemo implements Parcelable {

    public static final Parcelable.Creator<UIAJsonDemo> CREATOR = new UIAJsonDemoCreator();

    public UIAJsonDemo() {}

    public UIAJsonDemo(int code, String content, MsgItem msgItem) {
        this.code = code;
        this.content = content;
        this.msgItem = msgItem;
    }

    private int code;
    private String content;
    private MsgItem msgItem;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The order must match readFromParcel: int, then string, then the MsgItem as a
        // Serializable.
        out.writeInt(code);
        out.writeString(content);
        out.writeSerializable(msgItem);
    }

    public void readFromParcel(Parcel in) {
        code = in.readInt();
        content = in.readString();
        /* get the MsgItem object */
        msgItem = (MsgItem) in.readSerializable();
        // A null MsgItem read back is replaced by an empty one, so holders of this object never
        // see null there.
        if (msgItem == null) {
            msgItem = new MsgItem();
        }
    }
}
