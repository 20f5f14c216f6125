/*
 * Runs on a worker thread as a Callable that streams one response body to the disk cache path in 8
 * KB chunks, updating the shared ImageRequest's size, loaded bytes and state as it goes. Whatever
 * the outcome, the finally block removes the request from the manager's submittedTasks and
 * bigPictureFutures. When the manager's filter matches the URL, it also deletes the partial file
 * and clears the filter.
 */
package com.tencent.WBlog.manager;

import android.os.Message;

import com.tencent.WBlog.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

/**
 * Downloads request.url into the disk cache file unless that file already exists, and reports
 * size, progress, success (3001) and failure (3003) to manager.messageHandler.
 */
class FileDownloadTask implements Callable
{
  final ImageRequest request;
  final RemoteResourceManager manager;

  FileDownloadTask(RemoteResourceManager remoteResourceManager, ImageRequest imageRequest)
  {
    this.manager = remoteResourceManager;
    this.request = imageRequest;
  }

  @Override
  public Object call() {
    return download();
  }
  public ImageRequest download() {
    try {
    // Background priority, so downloads yield to the UI thread.
    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
    InputStream inputStream = null;
    FileOutputStream fileOutputStream = null;
    try {
      // An existing cache file skips the network and goes straight to the completion check below.
      if (!this.manager.diskCache.hasCachedFile(this.request.url))
      {
        HttpResponse httpResponse = this.manager.fetchHttp(this.request);
        if (httpResponse.getStatusLine().getStatusCode() != 200) {
          throw new IOException("HTTP " + httpResponse.getStatusLine().getStatusCode());
        }
        inputStream = httpResponse.getEntity().getContent();
        if (this.request.notifyProgress) {
          Header[] headers = httpResponse.getAllHeaders();
          int i = headers.length;
          for (int j = 0; j < i; j++) {
            Header header = headers[j];
            // Only a fresh request with nothing loaded yet takes its total from Content-Length.
            // The first matching header wins, and a single 3002 message with state 0 announces the
            // size.
            if ((this.request.loadedSize != 0) || (!"Content-Length".equalsIgnoreCase(header.getName()))) {
              continue;
            }
            this.request.totalSize = Integer.parseInt(header.getValue());
            this.request.state = 0;
            Message progressMessage = this.manager.messageHandler.obtainMessage(3002);
            progressMessage.obj = this.request;
            this.manager.messageHandler.sendMessage(progressMessage);
            break;
          }
        }
        byte[] arrayOfByte = new byte[8192];
        int k;
        File pttDir = new File(FileUtils.getPttDir());
        if (!pttDir.exists()) {
          pttDir.mkdirs();
        }
        k = 1;
        // Progress is reported each time another tenth of the total size has arrived.
        int l = this.request.totalSize / 10;

        fileOutputStream = new FileOutputStream(this.manager.diskCache.getCachePath(this.request.url));
        int n;
        while ((n = inputStream.read(arrayOfByte, 0, arrayOfByte.length)) > 0)
        {
          this.request.loadedSize += n;
          fileOutputStream.write(arrayOfByte, 0, n);

          // With totalSize 0, because there was no Content-Length or notifyProgress is off, the
          // step is 0 and every chunk passes the check. With 80000 bytes the step is 8000, and k
          // counts which tenth comes next.
          if (this.request.loadedSize > l * k) {
            k++;
            this.request.state = 1;
            if (this.request.notifyProgress) {
              Message progressMessage = this.manager.messageHandler.obtainMessage(3002);
              progressMessage.obj = this.request;
              this.manager.messageHandler.sendMessage(progressMessage);
            }
          }

          // A filter set on the manager for this URL stops the copy mid-stream; the finally block
          // then deletes the partial file.
          if (this.manager.matchesFilter(this.request.url)) {
            break;
          }
        }
      }
      // A filtered URL reports neither success nor failure. Otherwise state 3 and message 3001 are
      // sent, including when the file was already cached and nothing was downloaded.
      if (this.manager.matchesFilter(this.request.url)){
        this.manager.diskCache.hasCachedFile(this.request.url);
      }
      else {
        this.request.state = 3;
        Message loadedMessage = this.manager.messageHandler.obtainMessage(3001);
        loadedMessage.obj = this.request;
        this.manager.messageHandler.sendMessage(loadedMessage);
      }
    }
    catch (Exception exception)
    {
      this.request.state = 2;
      // The cache file is deleted only if the output stream was opened, so a failure before
      // writing leaves an existing cached file in place.
      if (fileOutputStream != null && this.manager.diskCache.hasCachedFile(this.request.url))
        this.manager.diskCache.deleteCached(this.request.url);
      Message failedMessage = this.manager.messageHandler.obtainMessage(3003);
      failedMessage.obj = this.request;
      this.manager.messageHandler.sendMessage(failedMessage);
      exception.printStackTrace();
    }
    finally
    {
      this.manager.submittedTasks.remove(this.request);
      this.manager.bigPictureFutures.remove(this.request.url);

      // A close failure throws IOException, which the outer catch rethrows unchecked; by then the
      // result message has already been sent.
      if (inputStream != null) inputStream.close();
      if (fileOutputStream != null) fileOutputStream.close();

      if (this.manager.matchesFilter(this.request.url)) {
        if (this.manager.diskCache.hasCachedFile(this.request.url))
          this.manager.diskCache.deleteCached(this.request.url);
        this.manager.clearFilter();
      }
    }

    return this.request;
    } catch (IOException ioException) {
      throw FileDownloadTask.<RuntimeException>rethrow(ioException);
    }
  }

  // Lets a failure from closing the streams leave call(), which declares no checked exceptions.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
