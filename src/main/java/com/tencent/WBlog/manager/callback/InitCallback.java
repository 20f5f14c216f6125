/*
 * Declares listener methods for results that carry access-token, account-registration, init-info,
 * POI-list, HMT-registration and update-info structs, plus three methods with no arguments.
 * Several methods lead with an int id and a boolean success flag before the payload. onInitDone,
 * onReset and onStop pass nothing, and onRawBytesResult carries no id at all.
 */
package com.tencent.WBlog.manager.callback;

import com.tencent.weibo.cannon.GetInitInfoResponse;
import com.tencent.weibo.cannon.GetPOIListResponse;
import com.tencent.weibo.cannon.HMTRegisterResponse;
import com.tencent.weibo.cannon.RegisterAccountResponse;
import com.tencent.weibo.cannon.SDKAccessToken;
import com.tencent.weibo.cannon.UpdateResInfo;

public abstract interface InitCallback extends BaseCallback
{
  /**
   * The two longs sit next to each other, so swapping them at a call site still compiles and goes
   * unnoticed.
   */
  public abstract void onAccessTokenResult(int requestId, long timestamp, long nonce, byte[] appSignature, SDKAccessToken sdkAccessToken, String reserver);

  public abstract void onAccountRegistered(int seq, boolean success, RegisterAccountResponse registerAccountResponse);

  /**
   * onBoolIntError and onBoolIntResult share the same (int, boolean, int) shape, so only the
   * method called tells an error from a result.
   */
  public abstract void onBoolIntError(int seq, boolean success, int errorCode);

  public abstract void onBoolIntResult(int seq, boolean success, int errorCode);

  public abstract void onInitDone();

  public abstract void onInitInfo(int requestId, boolean success, GetInitInfoResponse getInitInfoResponse);

  public abstract void onIntPairString(int paramInt1, int paramInt2, String paramString);

  /**
   * This has the same (int, int, String) shape as onIntPairString, so the method name alone
   * separates the two.
   */
  public abstract void onIntPairStringError(int seq, int errorCode, String error);

  public abstract void onPoiList(int requestId, boolean success, GetPOIListResponse getPOIListResponse);

  /**
   * No id is passed, so an implementation cannot tell from the arguments which request this
   * answers.
   */
  public abstract void onRawBytesResult(boolean success, byte flag, byte[] data);

  public abstract void onRegisterResult(int requestId, boolean success, int errCode, HMTRegisterResponse hmtRegisterResponse);

  public abstract void onReset();

  public abstract void onStop();

  public abstract void onUpdateInfo(int reqId, UpdateResInfo updateResInfo);
}
