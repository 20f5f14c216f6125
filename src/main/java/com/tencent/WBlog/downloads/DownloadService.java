/*
 * A started service that, on its first start, runs one background thread to fetch a single file
 * over HTTP and save it to local storage. The URL, expected byte count and target path are read
 * from the download preferences. The thread writes status and byte progress back to those
 * preferences, and refreshes the notification as it goes. The body is saved only when the response
 * is 200 and its Content-Length equals the stored expected size. Whatever the outcome, the thread
 * releases its resources, stores the end status, clears the static flag and stops the service.
 */
package com.tencent.WBlog.downloads;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;

import com.tencent.WBlog.Utilities;
import com.tencent.WBlog.utils.WBlogPreferenceUtilities;
import com.tencent.WBlog.utils.DebugLog;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SyncFailedException;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnRouteParams;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Downloads a single file in the background; the URL, expected size and
 * target file are read from the preferences.
 */
public class DownloadService extends Service {

    private static final String TAG = "DownloadService";

    private DownloadNotification mNotifier;

    /**
     * Set to true when the worker thread starts and back to false in its finally block; being
     * public and static, other classes can read it without a service instance.
     */
    public static boolean mDownloading = false;

    private DownloadThread mDownloadThread;

    @Override
    public IBinder onBind(Intent i) {
        // Binding is not supported, so the service is only driven through start requests.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mNotifier = new DownloadNotification(this);
        // Cancels every notification of the manager before the first download thread is started.
        mNotifier.mNotificationMgr.cancelAll();
        updateFromProvider();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // Later start requests reach the same method, but it does nothing once a thread exists.
        updateFromProvider();
    }

    /**
     * Starts the download thread unless one has already been started.
     */
    private void updateFromProvider() {
        // The check and assignment are synchronized so that onCreate and onStart can never start
        // two threads. The field is never cleared, so one service instance downloads at most once.
        synchronized (this) {
            if (null == mDownloadThread) {
                mDownloadThread = new DownloadThread();
                mDownloadThread.start();
            }
        }
    }

    /**
     * Creates the file and its parent directories if they don't exist yet.
     * Returns true if the file exists afterwards.
     */
    private boolean prepareFile(String filename) throws IOException, SecurityException {
        File file = new File(filename);
        boolean result = false;
        // Example: for a path whose parent is missing, mkdirs runs first; if it fails, the method
        // returns false and no file is created.
        if (file.exists() == false) {
            boolean parentCreated = true;
            File parent = file.getParentFile();
            if (parent != null && parent.exists() == false) {
                parentCreated = parent.mkdirs();
            }
            if (parentCreated) {
                // createNewFile returns false if the file appeared in the meantime, in which case
                // the download is skipped.
                result = file.createNewFile();
            }
        } else {
            result = true;
        }
        return result;
    }

    private class DownloadThread extends Thread {

        public DownloadThread() {
            super("Download Service");
        }

        public void run() {
            // Lowers the thread to background priority so the copy loop competes less with
            // foreground work.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

            boolean finishedDownload = false;
            mDownloading = true;
            DefaultHttpClient client = new DefaultHttpClient();
            PowerManager.WakeLock wakeLock = null;

            // downloading state
            Context context = DownloadService.this;
            String url = WBlogPreferenceUtilities.Downloads.getDownloadsUrl(context);
            // Later compared with the response's Content-Length; a mismatch means nothing is
            // written.
            int totalBytes = WBlogPreferenceUtilities.Downloads.getTotalBytes(context);
            String outFilename = WBlogPreferenceUtilities.Downloads.getFileUri(context);
            FileOutputStream out = null;
            try {
                // The copy buffer; each read fills at most these 4096 bytes.
                byte data[] = new byte[4096];

                // wake lock
                PowerManager pm = (PowerManager)getSystemService(Context.POWER_SERVICE);
                wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "DownloadService");
                // A partial wake lock keeps the CPU running while the screen is off; it is
                // released in the finally block.
                wakeLock.acquire();

                // downloading
                // record the running state
                WBlogPreferenceUtilities.Downloads
                        .setDownloadStatus(context, 2);
                // Progress is reset to zero before the request, so readers never see the count of
                // an earlier run.
                WBlogPreferenceUtilities.Downloads.setCurrentBytes(context, 0);
                // Update the notification for the current
                // download,
                // normally there is only one item to
                // update.
                mNotifier.updateNotification();

                // create the download directory and file if it
                // doesn't exist
                if (prepareFile(outFilename)) {
                    // send request to download
                    ConnRouteParams.setDefaultProxy(client.getParams(), Utilities
                            .getPreferredHttpHost(context, url));
                    HttpGet request = new HttpGet(url);

                    // Any IOException from the request is handled by the outer catch, leaving
                    // finishedDownload false.
                    HttpResponse response = client.execute(request);
                    int responseCode = response.getStatusLine().getStatusCode();
                    if (HttpStatus.SC_OK == responseCode) {
                        // check if the size is satisfied
                        int downloadSize = 0;
                        Header lengthHeader = response.getFirstHeader("Content-Length");
                        if (lengthHeader != null) {
                            // With no header the size stays 0, so the body is only accepted when
                            // totalBytes is also 0. A header that is not a valid number makes
                            // parseInt throw, and the outer catch handles it.
                            downloadSize = Integer.parseInt(lengthHeader.getValue());
                        }
                        if (downloadSize == totalBytes) {
                            // Opening without append truncates the file, so a file left by an
                            // earlier run is overwritten from its start.
                            out = new FileOutputStream(outFilename);

                            InputStream entityStream = response.getEntity().getContent();
                            int bytesRead = -1;
                            int bytesSoFar = 0;
                            int bytesNotified = 0;

                            // copy the response body into the file
                            while ((bytesRead = entityStream.read(data)) != -1) {
                                out.write(data, 0, bytesRead);
                                bytesSoFar += bytesRead;
                                int bytesDelta = bytesSoFar - bytesNotified;
                                // Progress is stored only after more than 4096 new bytes. Example:
                                // with full 4096-byte reads, the first gives a delta of 4096 and
                                // is skipped; the second gives 8192 and records it.
                                if (bytesDelta > 4096) {
                                    // record the progress
                                    WBlogPreferenceUtilities.Downloads.setCurrentBytes(context,
                                            bytesSoFar);
                                    bytesNotified = bytesSoFar;
                                    mNotifier.updateNotification();

                                }
                            }
                            // Records the final count after the loop, so the bytes after the last
                            // progress update are included.
                            WBlogPreferenceUtilities.Downloads.setCurrentBytes(context, bytesSoFar);

                            // A stream that ends early leaves bytesSoFar below downloadSize, so
                            // the download is not marked finished.
                            if (downloadSize == bytesSoFar) {
                                finishedDownload = true;
                            } else {
                                // error happen, update this state
                                finishedDownload = false;
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                // Every exception is logged and swallowed, including parse, I/O and security
                // errors. The finally block then runs with finishedDownload still false.
                DebugLog.logError(TAG, "download error:" + ex.getLocalizedMessage());
            } finally {
                if (wakeLock != null) {
                    // release the wake lock
                    wakeLock.release();
                }

                // close the file
                if (out != null) {
                    try {
                        // The data file is closed before the sync below reopens it.
                        out.close();
                    } catch (IOException e) {
                        DebugLog.logWarn(TAG, "exception when closing the file after download : " + e);
                        // nothing can be done
                    }
                }
                // release the connection and its socket
                client.getConnectionManager().shutdown();
                // Syncing happens only on success. The file is reopened in append mode so its
                // contents are kept, and fd.sync forces the written data to the storage device.
                if (finishedDownload) {
                    FileOutputStream fos = null;
                    try {
                        // flush the downloaded data to the storage device
                        fos = new FileOutputStream(outFilename,
                                true);
                        final FileDescriptor fd = fos.getFD();
                        fd.sync();
                    } catch (FileNotFoundException e) {
                        DebugLog.logWarn(TAG, "file "
                                + outFilename + " not found: " + e);
                    } catch (SyncFailedException e) {
                        DebugLog.logWarn(TAG, "file "
                                + outFilename + " sync failed: " + e);
                    } catch (IOException e) {
                        DebugLog.logWarn(TAG, "IOException trying to sync "
                                + outFilename + ": " + e);
                    } catch (RuntimeException e) {
                        DebugLog.logWarnWithThrowable(TAG, "exception while syncing file: ", e);
                    } finally {
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException e) {
                                DebugLog.logWarnWithThrowable(TAG,
                                        "IOException while closing synced file: ", e);
                            } catch (RuntimeException e) {
                                DebugLog.logWarnWithThrowable(TAG, "exception while closing file: ", e);
                            }
                        }
                    }
                }

                // Status 3 is written whether or not the download finished, after the wake lock,
                // file and connection have been released.
                WBlogPreferenceUtilities.Downloads
                        .setDownloadStatus(DownloadService.this, 3);
                // Update the notification for the current download,
                // normally there is only one item to update.
                mNotifier.updateNotification();
                // The flag is cleared before stopSelf ends the service, which also ends this
                // instance's single download attempt.
                mDownloading = false;

                // stop the service
                stopSelf();
            }
        }

    }
}
