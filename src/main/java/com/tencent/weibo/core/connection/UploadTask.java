/*
 * Mutable record of one upload, shared by the dispatcher, the connection and a RequestProcessor.
 * md5 keys the saved resume offset; uploadedBytes stays -1 until file data is sent.
 */
package com.tencent.weibo.core.connection;

import com.qq.taf.jce.JceStruct;
import com.tencent.weibo.core.CannonListener;
import com.tencent.weibo.remote.FromAppRequest;

/**
 * 上传任务
 */
public class UploadTask {
  public String md5;
  
  /**请求体Body*/
  public JceStruct body;
  
  /**文件地址*/
  public String filePath;
  
  public int type;
  
  public byte opType;
  
  public RequestProcessor transport;
  
  public int retries = 0;
  
  public CannonListener owner;
  
  public FromAppRequest appRequest;
  
  public int uploadedBytes = -1;
}
