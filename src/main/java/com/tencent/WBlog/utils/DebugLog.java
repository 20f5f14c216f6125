/*
 * Routes log messages to two sinks: logcat, only on debug builds, and the weibo.log file in the
 * log directory, only while the runtime flag set by toggleDebugMode is on. Only the message
 * reaches the file; tag and throwable go to logcat alone. File writes pass through logToFile and
 * writeLogFile, which resolve the directory through getLogDirectory on each call, so appContext
 * must be set before any file logging or crash-log lookup. The crash-log methods search that same
 * directory for the newest Exception-*.log file.
 */
package com.tencent.WBlog.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.weibo.DeviceInfo;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

public class DebugLog
{
  /**
   * Runtime switch for file logging, independent of the build type; flipped only by
   * toggleDebugMode.
   */
  private static boolean debugEnabled = false;
  public static Context appContext = null;

  public static void showDebugToast(String message)
  {
    // The toast is shown only on debug builds.
    if (DeviceInfo.isDebugBuild())
      Toast.makeText(MicroblogAppInterface.getInstance().getApplicationContext(), "debug\u8c03\u8bd5:" + message, Toast.LENGTH_SHORT).show();
  }

  /**
   * Flips the file-logging flag and returns its new value. Turning it on first deletes the
   * existing weibo.log, so each debug session starts a new file; turning it off leaves the file in
   * place.
   */
  public static boolean toggleDebugMode()
  {
    if (debugEnabled)
    {
      Toast.makeText(MicroblogAppInterface.getInstance().getApplicationContext(), "debug\u8c03\u8bd5\u6a21\u5f0f\u5173\u95ed!", Toast.LENGTH_LONG).show();
      debugEnabled = false;
    }
    else
    {
      Toast.makeText(MicroblogAppInterface.getInstance().getApplicationContext(), "debug\u8c03\u8bd5\u6a21\u5f0f\u5f00\u542f!", Toast.LENGTH_LONG).show();
      String logDir = getLogDirectory();
      if (logDir != null)
      {
        String logPath = logDir + "/weibo.log";
        boolean deleted = new File(logPath).delete();
        Log.d("weibo", " Open Debug Mode " + (deleted ? " Success! " : " But Failed!!! ") + "  to delete previous Log File: " + logPath);
      }
      debugEnabled = true;
    }
    return debugEnabled;
  }

  /**
   * True on debug builds even when the runtime flag is off.
   */
  public static boolean isDebugMode()
  {
    return (DeviceInfo.isDebugBuild()) || (debugEnabled);
  }

  /**
   * On a release build with the flag off, nothing is logged anywhere.
   */
  public static void logDebug(String tag, String message)
  {
    if (DeviceInfo.isDebugBuild())
    {
      Log.d(tag, message);
    }
    if (debugEnabled)
    {
      logToFileAppend(message, "weibo.log", true);
    }
  }

  public static void logDebugWithThrowable(String tag, String message, Throwable throwable)
  {
    if (DeviceInfo.isDebugBuild())
    {
      Log.d(tag, message, throwable);
    }
    if (debugEnabled)
    {
      logToFileAppend(message, "weibo.log", true);
    }
  }

  public static void logWeiboDebug(String message)
  {
    logDebug("weibo", message);
  }

  /**
   * Passes a null throwable, which Log.i accepts.
   */
  public static void logInfo(String tag, String message)
  {
    logInfoWithThrowable(tag, message, null);
  }

  public static void logInfoWithThrowable(String tag, String message, Throwable throwable)
  {
    if (DeviceInfo.isDebugBuild())
    {
      Log.i(tag, message, throwable);
    }
    if (debugEnabled)
    {
      logToFileAppend(message, "weibo.log", true);
    }
  }

  public static void logWeiboInfo(String message)
  {
    logInfo("weibo", message);
  }

  public static void logWarn(String tag, String message)
  {
    logWarnWithThrowable(tag, message, null);
  }

  public static void logWarnWithThrowable(String tag, String message, Throwable throwable)
  {
    if (DeviceInfo.isDebugBuild())
    {
      Log.w(tag, message, throwable);
    }
    if (debugEnabled)
    {
      logToFileAppend(message, "weibo.log", true);
    }
  }

  public static void logWeiboWarn(String message)
  {
    logWarn("weibo", message);
  }

  public static void logError(String tag, String message)
  {
    logErrorWithThrowable(tag, message, null);
  }

  public static void logErrorWithThrowable(String tag, String message, Throwable throwable)
  {
    if (DeviceInfo.isDebugBuild())
    {
      Log.e(tag, message, throwable);
    }
    if (debugEnabled)
    {
      logToFileAppend(message, "weibo.log", true);
    }
  }

  public static void logWeiboError(String message)
  {
    logError("weibo", message);
  }

  /**
   * The append argument is passed straight through, so false replaces the file's contents.
   */
  public static void logToFileAppend(String content, String fileName, boolean append)
  {
    logToFile(content, fileName, append);
  }

  public static void logToFileOverwrite(String content, String fileName)
  {
    logToFile(content, fileName, false);
  }

  /**
   * Returns the newest Exception-*.log in the log directory as one string, or null when the
   * directory is missing, no file matches, or reading fails, including on OutOfMemoryError.
   * readLine strips line breaks, so the lines come back joined with no separator.
   */
  public static String readLastCrashLog()
  {
    BufferedReader reader = null;
    try
    {
      String logDir = getLogDirectory();
      if (logDir == null)
      {
        Log.d("wbsocket", "==========TencentWeibo=========ReadCrashLog failed for NULL file folder======");
        return null;
      }
      File dir = new File(logDir);
      if ((!dir.exists()) || (!dir.isDirectory()))
      {
        Log.d("wbsocket", "==========TencentWeibo=========ReadCrashLog failed for invalid file folder======");
        return null;
      }
      File[] files = dir.listFiles();
      if ((files == null) || (files.length < 1))
        return null;
      // pick the most recently modified exception log
      File latestFile = null;
      int count = files.length;
      for (int j = 0; j < count; j++)
      {
        File candidate = files[j];
        // A file qualifies only if its full path contains the logs613 directory followed by
        // Exception- and ends in .log; when getLogDirectory falls back to the bare files
        // directory, no path can match. On equal timestamps the file listed first is kept.
        if ((candidate != null) && (candidate.isFile()) && (candidate.getPath().contains("/Tencent/weibo/logs613/Exception-")) && (candidate.getPath().endsWith(".log")) && ((latestFile == null) || (latestFile.lastModified() < candidate.lastModified())))
          latestFile = candidate;
      }
      if (latestFile == null)
        return null;
      reader = new BufferedReader(new FileReader(latestFile));
      StringBuffer buffer = new StringBuffer();
      while (true)
      {
        String line = reader.readLine();
        if (line == null)
          break;
        buffer.append(line);
      }
      return buffer.toString();
    }
    catch (Exception e)
    {
      Log.d("wbsocket", "==========TencentWeibo=========ReadCrashLog  failed ======", e);
      return null;
    }
    catch (OutOfMemoryError oom)
    {
      Log.d("wbsocket", "==========TencentWeibo=========ReadCrashLog  failed OOM ======", oom);
      return null;
    }
    finally
    {
      if (reader != null)
        try
        {
          reader.close();
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
    }
  }

  /**
   * Same search as readLastCrashLog, but returns the file's absolute path instead of its text;
   * every failure gives null.
   */
  public static String getLastCrashLogPath()
  {
    String result;
    try
    {
      String logDir = getLogDirectory();
      if (logDir == null)
      {
        Log.d("wbsocket", "==========TencentWeibo=========ReadCrashLog failed for NULL file folder======");
        result = null;
      }
      else
      {
        File dir = new File(logDir);
        if ((!dir.exists()) || (!dir.isDirectory()))
        {
          Log.d("wbsocket", "==========TencentWeibo=========ReadCrashLog failed for invalid file folder======");
          result = null;
        }
        else
        {
          File[] files = dir.listFiles();
          if ((files == null) || (files.length < 1))
          {
            result = null;
          }
          else
          {
            File latestFile = null;
            int count = files.length;
            for (int j = 0; j < count; j++)
            {
              File candidate = files[j];
              if ((candidate != null) && (candidate.isFile()) && (candidate.getPath().contains("/Tencent/weibo/logs613/Exception-")) && (candidate.getPath().endsWith(".log")) && ((latestFile == null) || (latestFile.lastModified() < candidate.lastModified())))
                latestFile = candidate;
            }
            if (latestFile == null)
              result = null;
            else
              result = latestFile.getAbsolutePath();
          }
        }
      }
    }
    catch (OutOfMemoryError oom)
    {
      Log.d("wbsocket", "==========TencentWeibo=========ReadCrashLog  failed OOM ======", oom);
      result = null;
    }
    catch (Exception e)
    {
      Log.d("wbsocket", "==========TencentWeibo=========ReadCrashLog  failed ======", e);
      result = null;
    }
    return result;
  }

  /**
   * Always passes false for deleteIfLarge, so this path never checks the file size.
   */
  public static void logToFile(String content, String fileName, boolean append)
  {
    writeLogFile(content, fileName, append, false);
  }

  /**
   * Opens the file, writes one line ending in \r\n, flushes and closes it on every call; any
   * failure is logged and swallowed.
   */
  public static void writeLogFile(String content, String fileName, boolean append, boolean deleteIfLarge)
  {
    BufferedWriter writer = null;
    try
    {
      String logDir = getLogDirectory();
      if (logDir == null)
      {
        Log.d("wbsocket", "==========TencentWeibo=========WriteToFile to temp dir failed ======");
        return;
      }
      File logFile = new File(logDir + "/" + fileName);
      // deleteOnExit only schedules removal for when the VM exits, so this write still lands in
      // the large file.
      if ((deleteIfLarge) && (isLargeFile(logFile)))
        logFile.deleteOnExit();
      if (!logFile.exists())
        logFile.createNewFile();
      writer = new BufferedWriter(new FileWriter(logFile, append));
      writer.write(content + "\r\n");
      writer.flush();
    }
    catch (Exception e)
    {
      Log.d("wbsocket", "==========TencentWeibo=========WriteToFile to temp dir failed ======", e);
    }
    finally
    {
      if (writer != null)
        try
        {
          writer.close();
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
    }
  }

  private static boolean isLargeFile(File file)
  {
    // 2097152 bytes is 2 x 1024 x 1024, or 2 MiB; a missing file is never large.
    return (file.exists()) && (file.length() >= 2097152L);
  }

  /**
   * With external storage mounted and writable, uses logs613 under it; when not mounted, logs613
   * under the internal files directory; when mounted but not writable, the internal files
   * directory itself. Creates the directory if missing and returns null when the files directory
   * is null or creation fails.
   */
  public static String getLogDirectory()
  {
    if (appContext.getFilesDir() != null)
    {
      String path = appContext.getFilesDir().getAbsolutePath();
      if ("mounted".equals(Environment.getExternalStorageState()))
      {
        if (Environment.getExternalStorageDirectory().canWrite())
          path = Environment.getExternalStorageDirectory().getPath() + "/Tencent/weibo/logs613";
      }
      else
      {
        path = appContext.getFilesDir().getAbsolutePath() + "/Tencent/weibo/logs613";
      }
      File dir = new File(path);
      if (dir.exists())
        return dir.getAbsolutePath();
      Log.d("wbsocket", "==========TencentWeibo=========GetStorePath begin to mk temp dir ======");
      // mkdirs also creates missing parents such as Tencent and weibo in one call.
      boolean created = dir.mkdirs();
      Log.d("wbsocket", "==========TencentWeibo=========GetStorePath End    to mk temp dir ======>" + (created ? dir.getAbsolutePath() : "fail"));
      if (created)
        return dir.getAbsolutePath();
    }
    return null;
  }
}
