/*
 * Buffers small statistics records in memory, one static list per record kind, and appends them to
 * per-kind files under the log directory in big-endian binary form. addRecord routes each call by
 * a type code to an add method. That method appends the record under that kind's lock and flushes
 * once the list reaches 12 entries. A flush encodes the whole list, appends it to the file, and
 * clears the list only when appendFile reports success. loadRecords returns a file's bytes once
 * the file has grown past a given size, and trimLog drops a file's leading bytes; both hold the
 * writer's lock so they cannot interleave with a flush. The buffers, paths and locks are static
 * and shared by every instance, with netact and socket data guarded by the lists themselves rather
 * than by dedicated lock objects.
 */
package com.tencent.weibo.core.like;

import com.tencent.WBlog.utils.FileUtils;
import com.tencent.weibo.httpengine.HttpTransport;
import com.tencent.weibo.stat.NeterrRecord;
import com.tencent.weibo.stat.SocketRecord;
import com.tencent.weibo.stat.NetActRecord;
import com.tencent.weibo.stat.SequencedId;
import com.tencent.weibo.stat.TimedLongKey;
import com.tencent.weibo.stat.TimedByteKey;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class LogCache implements Typed
{
  /**
   * In-memory buffers, one per record kind, filled by the add methods and emptied only by a
   * successful flush; being static, they are shared by all LogCache instances.
   */
  private static LinkedList<SequencedId> actionEntries = new LinkedList<SequencedId>();
  private static LinkedList<TimedLongKey> bannerEntries = new LinkedList<TimedLongKey>();
  private static LinkedList<TimedByteKey> tipEntries = new LinkedList<TimedByteKey>();
  private static LinkedList<NeterrRecord> neterrEntries = new LinkedList<NeterrRecord>();
  private static LinkedList<NetActRecord> netActEntries = new LinkedList<NetActRecord>();
  private static LinkedList<SocketRecord> socketEntries = new LinkedList<SocketRecord>();

  /**
   * Assigned only by the constructor, so a LogCache must be constructed before any record is
   * added, loaded or trimmed.
   */
  private static String actionLogPath;
  private static String bannerLogPath;
  private static String tipLogPath;
  private static String neterrLogPath;
  private static String netactLogPath;
  private static String socketLogPath;
  private static String whisperLogPath;

  /**
   * Monitors for the action, banner, tip and neterr buffers and their files; netact and socket
   * data are locked on netActEntries and socketEntries instead.
   */
  private static Object actionLock = new Object();
  private static Object bannerLock = new Object();
  private static Object tipLock = new Object();
  private static Object neterrLock = new Object();

  /**
   * Last record written in full during the current encodeAction call, used to shorten runs of the
   * same id; cleared when encoding ends.
   */
  private static SequencedId lastAction = null;

  /**
   * Every instance reassigns the same static paths, so constructing a second LogCache does not
   * change where data goes.
   */
  public LogCache()
  {
    actionLogPath = FileUtils.getLogDir() + "/action.log";
    bannerLogPath = FileUtils.getLogDir() + "/banner.log";
    tipLogPath = FileUtils.getLogDir() + "/tip.log";
    neterrLogPath = FileUtils.getLogDir() + "/neterr.log";
    netactLogPath = FileUtils.getLogDir() + "/netact.log";
    socketLogPath = FileUtils.getLogDir() + "/socket.log";
    whisperLogPath = FileUtils.getLogDir() + "/whisper.log";
  }

  @Override
  public int getType()
  {
    return 1;
  }

  /**
   * Dispatches on the record kind: 4 action, 6 banner, 12 tip, 5 neterr, 2 netact, 10 socket, 99
   * flush. Arguments are narrowed per kind: for 6 and 12 the timestamp is cast to a byte, so 300
   * becomes 44 and 200 becomes -56, and for 4, 5 and 2 the long id is cast to int.
   */
  public void addRecord(int type, long id, int timestamp, int shortValue1, int shortValue2, int shortValue3)
  {
    switch (type)
    {
      case 4:
        addActionRecord((int)id, timestamp);
        break;
      case 6:
        addBannerRecord(id, (byte)timestamp);
        break;
      case 12:
        addTipRecord(id, (byte)timestamp);
        break;
      case 5:
        addNeterrRecord((int)id, timestamp);
        break;
      case 2:
        addNetActRecord((int)id, timestamp, shortValue1, shortValue2);
        break;
      case 10:
        addSocketEvent((int)id, timestamp, shortValue1, shortValue2, shortValue3);
        break;
      // Forces a flush of the action, tip, neterr, netact and socket buffers whatever their size,
      // each under the lock its add method takes; a buffer whose append fails keeps its entries
      // for the next try.
      case 99:
        synchronized (actionLock)
        {
          flushAction();
        }
        synchronized (tipLock)
        {
          flushTip();
        }
        synchronized (neterrLock)
        {
          flushNeterr();
        }
        // Socket data is flushed under netActEntries, the same outer lock addSocketRecord holds.
        synchronized (netActEntries)
        {
          flushNetAct();
          flushSocket();
        }
    }
  }

  /**
   * Only subtypes 1, 2 and 3 are recorded; any other value is dropped without error.
   */
  private void addSocketEvent(int subtype, int timestamp, int shortValue1, int shortValue2, int shortValue3)
  {
    switch (subtype)
    {
      case 1:
        addSocketRecord(1, timestamp, shortValue1, shortValue2, shortValue3);
        break;
      case 2:
        addSocketRecord(2, timestamp, shortValue1, shortValue2, shortValue3);
        break;
      case 3:
        addSocketRecord(3, timestamp, shortValue1, shortValue2, shortValue3);
    }
  }

  private void addNeterrRecord(int type, int result)
  {
    synchronized (neterrLock)
    {
      neterrEntries.add(new NeterrRecord(type, result));
      // The flush runs inside the lock, so no record can be added between encoding the list and
      // clearing it.
      if (neterrEntries.size() >= 12)
        flushNeterr();
    }
  }

  private void addNetActRecord(int type, int result, int v2, int v3)
  {
    synchronized (netActEntries)
    {
      // The record time comes from the clock in whole seconds, not from the caller; addRecord's
      // timestamp argument arrives here as result.
      netActEntries.add(new NetActRecord(type, (short)0, (int)(System.currentTimeMillis() / 1000L), result, 0, 0, 0, 0, v3, 0, v2));
      if (netActEntries.size() >= 12)
        flushNetAct();
    }
  }

  private void addSocketRecord(int subType, int v1, int v2, int v3, int v4)
  {
    // netActEntries is taken first, then socketEntries, the same order trimLog uses for socket
    // data.
    synchronized (netActEntries)
    {
      synchronized (socketEntries)
      {
        socketEntries.add(new SocketRecord(subType, v1, v2, v3, v4));
      }
      if (socketEntries.size() >= 12)
        flushSocket();
    }
  }

  /**
   * If the encoder yields null or no bytes, or the append throws, the list is kept and written
   * with newer records at the next flush.
   */
  private void flushNeterr()
  {
    if (appendFile(neterrLogPath, encodeNeterr(neterrEntries)))
      neterrEntries.clear();
  }

  private void flushNetAct()
  {
    if (appendFile(netactLogPath, encodeNetAct(netActEntries)))
      netActEntries.clear();
  }

  private void flushSocket()
  {
    if (appendFile(socketLogPath, encodeSocket(socketEntries)))
      synchronized (socketEntries)
      {
        socketEntries.clear();
      }
  }

  private void addActionRecord(int id, int timestamp)
  {
    synchronized (actionLock)
    {
      actionEntries.add(new SequencedId(id, timestamp));
      if (actionEntries.size() >= 12)
        flushAction();
    }
  }

  private void flushAction()
  {
    // encodeAction reads actionEntries directly, so callers must hold actionLock.
    if (appendFile(actionLogPath, encodeAction()))
      actionEntries.clear();
  }

  private void addBannerRecord(long key, byte type)
  {
    synchronized (bannerLock)
    {
      bannerEntries.add(new TimedLongKey(key, type));
      if (bannerEntries.size() >= 12)
        flushBanner();
    }
  }

  private void addTipRecord(long key, byte type)
  {
    synchronized (tipLock)
    {
      tipEntries.add(new TimedByteKey(key, type));
      if (tipEntries.size() >= 12)
        flushTip();
    }
  }

  private void flushTip()
  {
    if (appendFile(tipLogPath, encodeTip()))
      tipEntries.clear();
  }

  private void flushBanner()
  {
    if (appendFile(bannerLogPath, encodeBanner()))
      bannerEntries.clear();
  }

  /**
   * Reads a kind's file under the same lock its writers use. Returns null for an unknown kind and
   * in every case where readFile returns null.
   */
  public byte[] loadRecords(int type, int maxFileSize)
  {
    switch (type)
    {
      case 4:
        synchronized (actionLock)
        {
          return readFile(actionLogPath, maxFileSize);
        }
      case 6:
        synchronized (bannerLock)
        {
          return readFile(bannerLogPath, maxFileSize);
        }
      case 12:
        synchronized (tipLock)
        {
          return readFile(tipLogPath, maxFileSize);
        }
      case 5:
        synchronized (neterrLock)
        {
          return readFile(neterrLogPath, maxFileSize);
        }
      case 2:
        synchronized (netActEntries)
        {
          return readFile(netactLogPath, maxFileSize);
        }
      case 10:
        synchronized (socketEntries)
        {
          return readFile(socketLogPath, maxFileSize);
        }
    }
    return null;
  }

  // Returns the file content only when it is longer than maxSize; files over 256 KiB are deleted instead.
  private byte[] readFile(String filePath, int maxSize)
  {
    FileInputStream fis = null;

    File file = new File(filePath);
    if (!file.exists()) {
      return null;
    }
    long length = file.length();
    // Example: maxSize 1024 with a 1024-byte file returns null, while a 1025-byte file returns all
    // 1025 bytes.
    if (length <= maxSize)
    {
      return null;
    }
    try {
      fis = new FileInputStream(file);
      if (length > 262144L)
      {
        file.delete();
      }
      else
      {
        byte[] content = new byte[(int)length];
        fis.read(content);
        return content;
      }
    }
    catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
    finally {
      try {
        if (fis != null)
          fis.close();
      } catch (IOException e) {
        e.printStackTrace();
      } } 
return null;
  }

  /**
   * Removes the first offset bytes of a kind's file under its writer lock; returns false for an
   * unknown kind or when trimFile hits an I/O error.
   */
  public boolean trimLog(int type, int offset) {
    switch (type)
    {
      case 4:
        synchronized (actionLock)
        {
          return trimFile(actionLogPath, offset);
        }
      case 6:
        synchronized (bannerLock)
        {
          return trimFile(bannerLogPath, offset);
        }
      case 12:
        synchronized (tipLock)
        {
          return trimFile(tipLogPath, offset);
        }
      case 5:
        synchronized (neterrLock)
        {
          return trimFile(neterrLogPath, offset);
        }
      case 2:
        synchronized (netActEntries)
        {
          return trimFile(netactLogPath, offset);
        }
      case 10:
        // Both locks are taken in the order addSocketRecord takes them.
        synchronized (netActEntries)
        {
          synchronized (socketEntries)
          {
            return trimFile(socketLogPath, offset);
          }
        }
    }
    return false;
  }

  // Drops everything before offset by rewriting the remainder of the file.
  private boolean trimFile(String filePath, int offset)
  {
    RandomAccessFile raf = null;
    FileOutputStream stream = null;
    try {
      File file = new File(filePath);

      raf = new RandomAccessFile(file, "rw");
      // Example: a 3000-byte file with offset 1000 keeps 2000 bytes, read as chunks of 1024 and
      // 976. An offset at or past the end reads nothing and leaves an empty file, and mode "rw"
      // creates a missing file.
      raf.seek(offset);
      List<byte[]> contentList = new ArrayList<byte[]>();
      byte[] line = new byte[1024];
      int count;
      while (-1 != (count = raf.read(line))) {
        // copyOf shortens the final chunk to the bytes actually read.
        contentList.add(Arrays.copyOf(line, count));
      }

      // The whole remainder is held in memory before the file is deleted and recreated.
      file.delete();

      if (file.createNewFile()) {
        stream = new FileOutputStream(filePath, true);
        for (byte[] content : contentList) {
          stream.write(content);
        }
      }

      return true;
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
    finally {
      if (raf != null) {
        try {
          raf.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      if (stream != null)
        try {
          stream.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
    }
    return false;
  }

  /**
   * Each record takes 46 bytes: eleven ints plus a byte flag after the type and a byte network
   * type at the end; twelve records give 552 bytes. An empty list yields an empty array, which
   * appendFile rejects.
   */
  private byte[] encodeNeterr(List<NeterrRecord> entities)
  {
    ByteArrayOutputStream baos = null;
    DataOutputStream dos = null;
    try
    {
      baos = new ByteArrayOutputStream();
      dos = new DataOutputStream(baos);
      Iterator iterator = entities.iterator();

      while (iterator.hasNext()) {
        NeterrRecord entity = (NeterrRecord)iterator.next();
        writeInt(dos, entity.type);
        writeByte(dos, entity.flag);
        writeInt(dos, entity.time);
        writeInt(dos, entity.result);
        writeInt(dos, entity.sendSize);
        writeInt(dos, entity.receiveSize);
        writeInt(dos, entity.connectCost);
        writeInt(dos, entity.sendCost);
        writeInt(dos, entity.receiveCost);
        writeInt(dos, entity.totalCost);
        writeInt(dos, entity.retryCount);
        writeInt(dos, entity.errorCode);
        writeByte(dos, entity.netType);
      }
      byte[] bytes = baos.toByteArray();
      return bytes;
    }
    catch (Exception e) {
    }
    finally {
      if (baos != null) {
        try {
          baos.close();
        }
        catch (IOException ignored) {
        }
      }
      if (dos != null)
        try {
          dos.close();
        }
        catch (IOException ignored)
        {
        }
    }
    return null;
  }

  /**
   * Layout depends on the subtype. Subtype 1 takes 20 bytes and includes the current network type;
   * subtypes 2 and 3 take 14 bytes. Every record ends with the encoding time in seconds, not the
   * time it was added.
   */
  private byte[] encodeSocket(List<SocketRecord> entities)
  {
    ByteArrayOutputStream baos = null;
    DataOutputStream dos = null;
    try
    {
      baos = new ByteArrayOutputStream();
      dos = new DataOutputStream(baos);
      // Iterates while holding socketEntries, the lock addSocketRecord takes around its add.
      synchronized (entities)
      {
        Iterator iterator = entities.iterator();

        while (iterator.hasNext()) {
          SocketRecord entity = (SocketRecord)iterator.next();
          if (entity.subType == 1) {
            writeShort(dos, 1);
            writeInt(dos, entity.timestamp);
            writeShort(dos, (short)entity.shortValue1);
            writeInt(dos, entity.shortValue2);
            writeShort(dos, (short)entity.shortValue3);
            writeShort(dos, HttpTransport.getNetworkType());
            writeInt(dos, (int)(System.currentTimeMillis() / 1000L));
          }
          else {
            if (entity.subType == 2) {
              writeShort(dos, 2);
              writeInt(dos, entity.timestamp);
              writeInt(dos, entity.shortValue1);
              writeInt(dos, (int)(System.currentTimeMillis() / 1000L));
              continue;
            }
            if (entity.subType == 3) {
              writeShort(dos, 3);
              writeInt(dos, entity.timestamp);
              writeInt(dos, entity.shortValue1);
              writeInt(dos, (int)(System.currentTimeMillis() / 1000L));
            }
          }
        }
      }
      byte[] bytes = baos.toByteArray();
      return bytes;
    }
    catch (Exception e) {
    }
    finally {
      if (baos != null)
        try {
          baos.close();
        }
        catch (IOException ignored) {
        }
      if (dos != null) {
        try {
          dos.close();
        }
        catch (IOException ignored) {
        }
      }
    }
    return new byte[1];
  }

  /**
   * Same field order as encodeNeterr except that flag is a 2-byte short and there is no trailing
   * network type, so each record is also 46 bytes.
   */
  private byte[] encodeNetAct(List<NetActRecord> entities)
  {
    ByteArrayOutputStream baos = null;
    DataOutputStream dos = null;
    try
    {
      baos = new ByteArrayOutputStream();
      dos = new DataOutputStream(baos);
      Iterator iterator = entities.iterator();

      while (iterator.hasNext()) {
        NetActRecord entity = (NetActRecord)iterator.next();
        writeInt(dos, entity.type);
        writeShort(dos, entity.flag);
        writeInt(dos, entity.time);
        writeInt(dos, entity.result);
        writeInt(dos, entity.sendSize);
        writeInt(dos, entity.receiveSize);
        writeInt(dos, entity.connectCost);
        writeInt(dos, entity.sendCost);
        writeInt(dos, entity.receiveCost);
        writeInt(dos, entity.totalCost);
        writeInt(dos, entity.retryCount);
        writeInt(dos, entity.errorCode);
      }
      byte[] bytes = baos.toByteArray();
      return bytes;      
    }
    catch (Exception e) {
    }
    finally {
      if (baos != null) {
        try {
          baos.close();
        }
        catch (IOException ignored) {
        }
      }
      if (dos != null)
        try {
         dos.close();
        }
        catch (IOException ignored)
        {
        }
    }
    return null;
  }

  // Consecutive records with the same id only write their value after the first one.
  private byte[] encodeAction()
  {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    DataOutputStream dos = new DataOutputStream(baos);
    try
    {
       for(SequencedId record :  actionEntries){
        // A full record is 14 bytes (long id, int timestamp, short value) and a repeat is 2 bytes.
        // Three records sharing an id followed by a new one encode to 14+2+2+14 = 32 bytes.
        if (record.isSameId(lastAction)) {
          writeShort(dos, record.shortValue);
        }
        else {
          lastAction = record;
          writeLong(dos, record.id);
          writeInt(dos, record.timestamp);
          writeShort(dos, record.shortValue);
        }
      }
      byte[] bytes = baos.toByteArray();
      return bytes;
    }
    catch (Exception e) {
    }
    finally {
      // Cleared so the next batch is never compared against a record from this one.
      lastAction = null;
      try {
        baos.close();
      }
      catch (IOException ignored) {
      }try {
        dos.close();
      }
      catch (IOException ignored)
      {
      }
    }
    return null;
  }

  /**
   * Each tip record is 13 bytes: long key, int timestamp, byte type.
   */
  private byte[] encodeTip()
  {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    DataOutputStream dos = new DataOutputStream(baos);
    try {
      for( TimedByteKey record : tipEntries){
        writeLong(dos, record.key);
        writeInt(dos, record.timestamp);
        writeByte(dos, record.type);
      }
      byte[] bytes = baos.toByteArray();
      return bytes;
    }
    catch (Exception e)
    {
    }
    finally
    {
      try {
        baos.close();
      }
      catch (IOException ignored) {
      }try {
        dos.close();
      }
      catch (IOException ignored)
      {
      }
    }
    return null;
  }

  /**
   * Same 13-byte layout as encodeTip, read from bannerEntries.
   */
  private byte[] encodeBanner()
  {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    DataOutputStream dos = new DataOutputStream(baos);
    try
    {
      for( TimedLongKey record :  bannerEntries){
        writeLong(dos, record.key);
        writeInt(dos, record.timestamp);
        writeByte(dos, record.type);
      }
      byte[] bytes = baos.toByteArray();
      return bytes;
    }
    catch (Exception e)
    {
    }
    finally
    {
      try {
        baos.close();
      }
      catch (IOException ignored) {
      }try {
        dos.close();
      }
      catch (IOException ignored)
      {
      }
    }
    return null;
  }

  /**
   * Returns false without touching the disk for null or empty content, which makes the flush
   * methods keep their buffers. Otherwise it creates the file if needed, appends, and returns true
   * unless an exception is thrown.
   */
  private boolean appendFile(String filename, byte[] content)
  {
    if ((content == null) || (content.length == 0)) {
      return false;
    }
    FileOutputStream os = null;
    try {
      File file = new File(filename);
      if (!file.exists()) {
        file.createNewFile();
      }
      os = new FileOutputStream(filename, true);
      os.write(content);
    } catch (Exception e) {
      e.printStackTrace();
      if (os != null) {
        try {
          os.close();
        } catch (IOException e1) {
          e1.printStackTrace();
        }
      }
      return false;
    }
    finally {
      if (os != null) {
        try {
          os.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    return true;
  }

  /**
   * The encoders write into a ByteArrayOutputStream, whose writes do not throw IOException, so
   * these catches only satisfy the DataOutputStream signatures.
   */
  private static void writeByte(DataOutputStream dos, byte n) {
    try {
      dos.writeByte(n);
    } catch (IOException ignored) {
    }
  }

  private static void writeShort(DataOutputStream dos, int n) {
    try {
      dos.writeShort(n);
    } catch (IOException ignored) {
    }
  }

  private static void writeInt(DataOutputStream dos, int n) {
    try {
      dos.writeInt(n);
    } catch (IOException ignored) {
    }
  }

  private static void writeLong(DataOutputStream dos, long n) {
    try {
      dos.writeLong(n);
    } catch (IOException ignored) {
    }
  }
}
