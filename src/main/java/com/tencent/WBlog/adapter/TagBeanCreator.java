/*
 * Parcelable creator for BaseTagAdapter.TagBean. The untyped interface methods forward to typed
 * ones, which build a new TagBean and let it read its own fields from the parcel.
 */
package com.tencent.WBlog.adapter;

import android.os.Parcel;
import android.os.Parcelable;

final class TagBeanCreator
    implements android.os.Parcelable.Creator
{

    TagBeanCreator()
    {
    }

    public Object createFromParcel(Parcel parcel)
    {
        return createTagBean(parcel);
    }

    public Object[] newArray(int i)
    {
        return newTagArray(i);
    }

    public BaseTagAdapter.TagBean[] newTagArray(int i)
    {
        return new BaseTagAdapter.TagBean[i];
    }

    public BaseTagAdapter.TagBean createTagBean(Parcel parcel)
    {
        BaseTagAdapter.TagBean tagbean = new BaseTagAdapter.TagBean();
        tagbean.readFromParcel(parcel);
        return tagbean;
    }
}
