/*
 * Models a request carrying a name and an id string, plus an optional Ticket. writeTo sends name
 * and id under tags 0 and 1, and sends the Ticket under tag 2 only when it is set. readFrom
 * requires both strings and accepts a missing tag 2. It decodes tag 2 through a static Ticket
 * template that is created on first use and shared by every instance.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GovCertRequest extends JceStruct
  implements Cloneable
{
  /**
   * Used only as the type template for tag 2 in readFrom; a8 receives whatever the stream returns.
   */
  static Ticket cache_a8;
  public String name = "";
  public String id = "";
  public Ticket a8 = null;

  public GovCertRequest()
  {
  }

  public boolean equals(Object other) {
    if (other == null) {
      return false;
    }
    GovCertRequest request = (GovCertRequest)other;
    return (JceUtil.equals(name, request.name)) && (JceUtil.equals(id, request.id)) && (JceUtil.equals(a8, request.a8));
  }

  public int hashCode()
  {
    try {
      throw new Exception("Need define key first!");
    } catch (Exception e) {
      e.printStackTrace();
    }return 0;
  }

  public Object clone()
  {
    Object copy = null;
    try {
      copy = super.clone();
    }
    catch (CloneNotSupportedException e) {
      assert (false);
    }
    return copy;
  }

  public void writeTo(JceOutputStream stream) {
    stream.write(name, 0);
    stream.write(id, 1);
    // When a8 is null tag 2 is left out, which matches the optional read in readFrom.
    if (a8 != null)
      stream.write(a8, 2);
  }

  public void readFrom(JceInputStream stream)
  {
    name = stream.readString(0, true);
    id = stream.readString(1, true);
    if (cache_a8 == null)
      cache_a8 = new Ticket();
    a8 = ((Ticket)stream.read(cache_a8, 2, false));
  }

  public void display(StringBuilder builder, int level) {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(name, "name");
    displayer.display(id, "id");
    displayer.display(a8, "a8");
  }

  public void displaySimple(StringBuilder builder, int level) {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(name, true);
    displayer.displaySimple(id, true);
    displayer.displaySimple(a8, false);
  }
}
