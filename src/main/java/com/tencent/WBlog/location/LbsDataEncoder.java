/*
 * Serialises collected cell, Wi-Fi and location data into a byte array for sending. Callers set
 * any of the three inputs, then encode() fills in empty values for missing ones, writes an LbsData
 * record through a JceOutputStream and puts a four-byte header in front. Any failure gives null
 * instead of an exception.
 */
package com.tencent.WBlog.location;

import com.qq.taf.jce.JceOutputStream;
import com.tencent.weibo.cannon.LbsCell;
import com.tencent.weibo.cannon.LbsData;
import com.tencent.weibo.cannon.LbsLocation;
import com.tencent.weibo.cannon.LbsWifiMac;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;

public class LbsDataEncoder
{
  private ArrayList<LbsCell> cells;
  private ArrayList<LbsWifiMac> wifis;
  private LbsLocation location;

  public void setCells(ArrayList<LbsCell> arraylist)
  {
    this.cells = arraylist;
  }

  public void setWifis(ArrayList<LbsWifiMac> arraylist)
  {
    this.wifis = arraylist;
  }

  public void setLocation(LbsLocation lbslocation)
  {
    this.location = lbslocation;
  }

  public byte[] encode()
  {
    byte[] result = null;
    try
    {
      LbsData lbsdata = new LbsData();

      // Null or empty lists are replaced by new empty lists, so both list fields are set before
      // the record is written.
      if ((this.cells != null) && (this.cells.size() > 0))
        lbsdata.setCells(this.cells);
      else
        lbsdata.setCells(new ArrayList());

      if ((this.wifis != null) && (this.wifis.size() > 0))
        lbsdata.setWifis(this.wifis);
      else
        lbsdata.setWifis(new ArrayList());

      if (this.location != null)
        lbsdata.setLocation(this.location);
      else {
        // With no fix supplied, a default-constructed LbsLocation is written.
        lbsdata.setLocation(new LbsLocation());
      }
      JceOutputStream jceOutputStream = new JceOutputStream();

      lbsdata.writeTo(jceOutputStream);

      result = addHeader(jceOutputStream.toByteArray());
    }
    catch (Exception exception)
    {
    }
    // Null when building or writing the record threw.
    return result;
  }

  private static byte[] addHeader(byte[] body)
  {
    byte[] result = null;
    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
    DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
    try
    {
      // The header is two big-endian 16-bit values written before the body, so the output is four
      // bytes longer than the body; a 20-byte body gives 24 bytes.
      dataOutputStream.writeShort(61166);
      dataOutputStream.writeShort(1);
      dataOutputStream.write(body);
      result = byteArrayOutputStream.toByteArray();
    }
    catch (Exception exception)
    {
      // On a write failure the result stays null.
      exception.printStackTrace();
    }
    finally
    {
      try
      {
        byteArrayOutputStream.close();
        dataOutputStream.close();
      }
      catch (Exception exception)
      {
      }
    }
    return result;
  }
}
