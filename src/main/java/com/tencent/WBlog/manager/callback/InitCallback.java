package com.tencent.WBlog.manager.callback;

import com.tencent.weibo.cannon.GetInitInfoResponse;
import com.tencent.weibo.cannon.GetPOIListResponse;
import com.tencent.weibo.cannon.HMTRegisterResponse;
import com.tencent.weibo.cannon.RegisterAccountResponse;
import com.tencent.weibo.cannon.SDKAccessToken;
import com.tencent.weibo.cannon.UpdateResInfo;

/**
 * Any method added here needs an empty override in InitCallbackAdapter, or that class stops
 * compiling. onBoolIntError and onBoolIntResult share one parameter list, as do onIntPairString
 * and onIntPairStringError, so calling the wrong name still compiles.
 */
public abstract interface InitCallback extends BaseCallback
{
  public abstract void onAccessTokenResult(int paramInt, long paramLong1, long paramLong2, byte[] paramArrayOfByte, SDKAccessToken sdkAccessToken, String paramString);

  public abstract void onAccountRegistered(int paramInt, boolean paramBoolean, RegisterAccountResponse registerAccountResponse);

  public abstract void onBoolIntError(int paramInt1, boolean paramBoolean, int paramInt2);

  public abstract void onBoolIntResult(int paramInt1, boolean paramBoolean, int paramInt2);

  public abstract void onInitDone();

  public abstract void onInitInfo(int paramInt, boolean paramBoolean, GetInitInfoResponse getInitInfoResponse);

  public abstract void onIntPairString(int paramInt1, int paramInt2, String paramString);

  public abstract void onIntPairStringError(int paramInt1, int paramInt2, String paramString);

  public abstract void onPoiList(int paramInt, boolean paramBoolean, GetPOIListResponse getPOIListResponse);

  /**
   * This is the only method led by a boolean rather than an int. Its byte is signed, in the range
   * -128..127.
   */
  public abstract void onRawBytesResult(boolean paramBoolean1, byte paramByte, byte[] paramArrayOfByte);

  public abstract void onRegisterResult(int paramInt1, boolean paramBoolean, int paramInt2, HMTRegisterResponse hmtRegisterResponse);

  public abstract void onReset();

  public abstract void onStop();

  public abstract void onUpdateInfo(int paramInt, UpdateResInfo updateResInfo);
}
