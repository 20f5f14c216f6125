/*
 * Runs single-file picture uploads after a one-second delay and reports outcomes through the app's
 * message handler. startRequest returns a new id and spawns a DelayedRequest that calls
 * fetchPicture, which starts the upload, records a PendingRequest under the upload id and marks
 * the URL busy. The deliver methods, given that upload id, store the outcome per URL, clear the
 * busy mark and post message 5001 or 5002.
 */
package com.tencent.WBlog.manager;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.handler.MessageHandler;
import com.tencent.WBlog.protocol.ProtocolManager;
import com.tencent.WBlog.utils.Md5Digest;
import com.tencent.wbengine.MissionRequests;
import com.tencent.wbengine.MissionUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class PictureManager
{
  /**
   * Keyed by the upload id from MissionRequests; looked up by both deliver methods.
   */
  private ConcurrentHashMap<Integer, PendingRequest> pendingTasks = new ConcurrentHashMap<Integer, PendingRequest>();
  /**
   * Marks URLs with an upload in flight; the value is the token passed to fetchPicture.
   */
  private ConcurrentHashMap<String, Integer> urlToRequestId = new ConcurrentHashMap<String, Integer>();
  /**
   * Latest outcome per URL, a PictureSuccess or PictureFailure, read by getResult and
   * fetchPicture.
   */
  private ConcurrentHashMap<String, PictureResult> resultsByUrl = new ConcurrentHashMap<String, PictureResult>();
  private MicroblogAppInterface app = MicroblogAppInterface.getInstance();
  private ProtocolManager protocolManager = app.getProtocolManager();
  private MessageHandler handler = app.getMessageHandler();

  public PictureResult getResult(String arg) {
    return resultsByUrl.get(arg);
  }

  /**
   * Opens the file and returns Md5Digest.digestStreamHex over its full length; any failure is
   * printed and yields an empty string.
   */
  private String readFileText(String path){
    File file = new File(path);

    String text = "";
    InputStream in = null;
    try{
      in = new FileInputStream(file);
      text = Md5Digest.digestStreamHex(in, file.length());
    }catch (Exception e){
      e.printStackTrace();
    }finally{
      if (null != in){
        try{
          in.close();
        }catch (IOException e){
        }
      }
    }
    return text;
  }

  public void deliverSuccess(int token, String url, Intent intent) {
    deliverSuccessWithList(token, url, null, intent);
  }

  public synchronized void deliverSuccessWithList(int token, String url, ArrayList<String> paths, Intent intent) {
    // Tokens not found in pendingTasks are ignored, so unknown ids post nothing.
    if (pendingTasks.containsKey(token)) {
        PendingRequest request = pendingTasks.get(token);
        PictureSuccess pictureSuccess = new PictureSuccess(this);
        pictureSuccess.intent = intent;
        pictureSuccess.token = request.token;
        pictureSuccess.tag = url;
        pictureSuccess.content = request.cachePath;
        pictureSuccess.url = request.url;
        if (paths != null) {
        	pictureSuccess.paths = paths;
        }
        // The busy mark is cleared here, and the success stays available to getResult after the
        // message is handled.
        urlToRequestId.remove(request.url);
        resultsByUrl.put(request.url, pictureSuccess);
        Message message = handler.obtainMessage(5001, pictureSuccess);
        handler.sendMessage(message);
    }
  }

  public synchronized void deliverFailure(int token, String url, int error, Intent intent) {
    if (pendingTasks.containsKey(token)) {
        PendingRequest request = pendingTasks.get(token);
        PictureFailure failResult = new PictureFailure(this);
        failResult.intent = intent;
        failResult.token = request.token;
        failResult.url = request.url;
        // The stored failure is removed by the next fetchPicture for this URL, which then retries
        // the upload.
        urlToRequestId.remove(request.url);
        resultsByUrl.put(request.url, failResult);
        Message message = handler.obtainMessage(5002, failResult);
        handler.sendMessage(message);
    }
  }

  public int requestDownload(String url, int token, int type) {
    return startRequest(url, token, (byte)1, type);
  }

  public int requestUpload(String url, int token, int type) {
    return startRequest(url, token, (byte)2, type);
  }

  /**
   * Example: requestDownload("a.jpg", 7, 3) gets a new id N and, a second later, runs
   * fetchPicture(N, "a.jpg", 7, 1, 3), so N becomes the pending token and 7 the sizeType.
   */
  private int startRequest(String url, int token, byte type, int extra) {
    int requestId = newRequestId();
    DelayedRequest delayedrequest = new DelayedRequest(this, requestId, url, token, type, extra);
    delayedrequest.start();
    return requestId;
  }

  final synchronized void fetchPicture(int token, String url, int type, byte kind, int extra) {
    // skip paths that are in progress or already succeeded
    if ((!TextUtils.isEmpty(url)) && (!urlToRequestId.containsKey(url))) {
        Object result = resultsByUrl.get(url);
        if (result != null){
          if ((result instanceof PictureSuccess)) {
              return;
          }
          resultsByUrl.remove(url);
        }
        try
        {
            // Reading the digest, starting the upload and recording it share one try, so a thrown
            // error leaves no pending entry or busy mark.
            String content = readFileText(url);
            ArrayList<String> paths = new ArrayList<String>();
            paths.add(url);
            int uploadId = MissionRequests.getInstance().uploadPictures(paths, kind, extra);
            PendingRequest pendingrequest = new PendingRequest(this);
            pendingrequest.url = url;
            pendingrequest.sizeType = type;
            pendingrequest.cachePath = content;
            pendingrequest.token = token;
            pendingTasks.put(uploadId, pendingrequest);
            urlToRequestId.put(url, token);
        }
        catch (OutOfMemoryError outofmemoryerror) {
            outofmemoryerror.printStackTrace();
            // This failure is posted but not stored in resultsByUrl, so a later fetch retries the
            // URL.
            failWithBitmap(null, token, url);
        }
        catch (Exception e) {
            e.printStackTrace();
            failWithBitmap(null, token, url);
        }
    }
  }

  private void failWithBitmap(Bitmap source, int token, String url) {
    // Only a live bitmap is recycled; callers here pass null.
    if ((null != source) && (!source.isRecycled()))
      source.recycle();
    PictureFailure picturefailure = new PictureFailure(this);
    picturefailure.token = token;
    picturefailure.url = url;
    Message message = handler.obtainMessage(5002, picturefailure);
    handler.sendMessage(message);
  }

  private int newRequestId() {
    return MissionUtil.nextMissionSeq();
  }
}
