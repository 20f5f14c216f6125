/*
 * Implements every InitCallback method with an empty body, so a listener can extend this class,
 * override only the events it needs, and silently drop the rest. Because the class is concrete,
 * each method added to InitCallback needs a matching empty method here.
 */
package com.tencent.WBlog.manager.callback;

import com.tencent.weibo.cannon.GetInitInfoResponse;
import com.tencent.weibo.cannon.GetPOIListResponse;
import com.tencent.weibo.cannon.HMTRegisterResponse;
import com.tencent.weibo.cannon.RegisterAccountResponse;
import com.tencent.weibo.cannon.SDKAccessToken;
import com.tencent.weibo.cannon.UpdateResInfo;

/** Empty default implementation of {@link InitCallback}. */
public class InitCallbackAdapter
  implements InitCallback
{
  /**
   * These parameter names differ from the interface's. An override binds by position and type, so
   * the two longs are still the interface's timestamp and nonce, the array is its appSignature and
   * the string is its reserver.
   */
  @Override
  public void onAccessTokenResult(int seq, long wx, long exFlag, byte[] bytes, SDKAccessToken sdkAccessToken, String errMsg)
  {
  }

  @Override
  public void onAccountRegistered(int seq, boolean success, RegisterAccountResponse registerAccountResponse)
  {
  }

  /**
   * method and issuc stand in the positions the interface calls seq and success; the values passed
   * are the same.
   */
  @Override
  public void onBoolIntError(int method, boolean issuc, int errorCode)
  {
  }

  @Override
  public void onBoolIntResult(int seq, boolean success, int errorCode)
  {
  }

  @Override
  public void onInitDone()
  {
  }

  @Override
  public void onInitInfo(int requestId, boolean success, GetInitInfoResponse getInitInfoResponse)
  {
  }

  /**
   * what, paramInt2 and obj match the interface's paramInt1, paramInt2 and paramString by
   * position.
   */
  @Override
  public void onIntPairString(int what, int paramInt2, String obj)
  {
  }

  @Override
  public void onIntPairStringError(int seq, int errorCode, String error)
  {
  }

  @Override
  public void onPoiList(int requestId, boolean success, GetPOIListResponse getPOIListResponse)
  {
  }

  @Override
  public void onRawBytesResult(boolean success, byte flag, byte[] data)
  {
  }

  @Override
  public void onRegisterResult(int requestId, boolean success, int errCode, HMTRegisterResponse hmtRegisterResponse)
  {
  }

  @Override
  public void onReset()
  {
  }

  @Override
  public void onStop()
  {
  }

  @Override
  public void onUpdateInfo(int reqId, UpdateResInfo updateResInfo)
  {
  }
}
