/*
 * Rebuilds JsonResponse objects from a Parcel: createFromParcel makes an empty instance that fills
 * itself through its own readFromParcel, and newArray returns a typed JsonResponse array.
 */
package com.tencent.wbengine.cannon;

import android.os.Parcel;
import android.os.Parcelable;

final class JsonResponseCreator implements Parcelable.Creator
{
	public JsonResponseCreator()
	{
	}

	public Object createFromParcel(Parcel parcel)
	{
		return readFromParcel(parcel);
	}

	public Object[] newArray(int i)
	{
		return createArray(i);
	}

	public JsonResponse[] createArray(int i)
	{
		return new JsonResponse[i];
	}

	public JsonResponse readFromParcel(Parcel parcel)
	{
		JsonResponse response = new JsonResponse();
		response.readFromParcel(parcel);
		return response;
	}
}
