package com.tencent.wbengine.cannon;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.WBlog.model.MsgItem;

/**
 * Reply of the demo action: a type code, a text and one message.
 */
public class JsonResponse implements Parcelable {

    public static final Parcelable.Creator<JsonResponse> CREATOR = new JsonResponseCreator();

    public int type;
    public String text;
    public MsgItem msgItem;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match readFromParcel: type, text, then msgItem.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(type);
        out.writeString(text);
        out.writeSerializable(msgItem);
    }

    public void readFromParcel(Parcel in) {
        type = in.readInt();
        text = in.readString();
        msgItem = (MsgItem) in.readSerializable();
    }
}
