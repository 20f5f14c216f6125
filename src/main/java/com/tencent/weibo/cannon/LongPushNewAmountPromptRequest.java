/*
 * Encodes an integer-to-integer map under required tag 0 and an int time under required tag 1. On
 * the first readFrom a static one-entry map is built and then reused as the decode template for
 * the map. The decoded map is cast and stored in amount. writeTo emits the same two tags in order,
 * and equality compares both fields.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class LongPushNewAmountPromptRequest extends JceStruct
  implements Cloneable
{
  /**
   * Shared by all instances and built only once, on the first decode.
   */
  static Map<Integer, Integer> cachedAmount;
  public Map<Integer, Integer> amount = null;
  public int time = 0;

  @Override
  public boolean equals(Object object)
  {
    boolean equal = false;
    if (object != null)
    {
      LongPushNewAmountPromptRequest other = (LongPushNewAmountPromptRequest)object;
      if ((JceUtil.equals(this.amount, other.amount)) && (JceUtil.equals(this.time, other.time)))
        equal = true;
    }
    return equal;
  }

  @Override
  public int hashCode()
  {
    try
    {
      throw new Exception("Need define key first!");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return 0;
  }

  @Override
  public void readFrom(JceInputStream in)
  {
    if (cachedAmount == null)
    {
      cachedAmount = new HashMap<Integer, Integer>();
      // The single 0 to 0 entry shows the stream that keys and values are Integer. Because of type
      // erasure, an empty map could carry no element types at run time.
      Integer key = Integer.valueOf(0);
      Integer value = Integer.valueOf(0);
      cachedAmount.put(key, value);
    }
    // Tag 0 is marked required, and the result is stored as decoded, without copying it into
    // another map.
    this.amount = ((Map)in.read(cachedAmount, 0, true));
    this.time = in.read(this.time, 1, true);
  }

  @Override
  public void writeTo(JceOutputStream out)
  {
    // amount starts as null, and writeTo passes it to the stream unchanged.
    out.write(this.amount, 0);
    out.write(this.time, 1);
  }

  @Override
  public Object clone()
  {
    Object cloned = null;
    try
    {
      cloned = super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      assert false;
    }
    return cloned;
  }

  @Override
  public void display(StringBuilder sb, int level)
  {
    JceDisplayer displayer = new JceDisplayer(sb, level);
    displayer.display(this.amount, "amount");
    displayer.display(this.time, "time");
  }

  @Override
  public void displaySimple(StringBuilder sb, int level)
  {
    JceDisplayer displayer = new JceDisplayer(sb, level);
    // amount passes true and time, the last field, passes false.
    displayer.displaySimple(this.amount, true);
    displayer.displaySimple(this.time, false);
  }
}
