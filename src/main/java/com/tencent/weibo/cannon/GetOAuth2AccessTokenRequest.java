/*
 * Holds the fields of an OAuth2 access-token request and converts them to and from the JCE tagged
 * binary format. Callers fill the public fields directly or through the setters. writeTo then
 * emits each field under a fixed numeric tag, and readFrom reads the same tags back in the same
 * order. Two static prototype objects tell the stream which types to build for the byte array and
 * the Ticket. equals compares every field, and the display methods render the same fields as text
 * in tag order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetOAuth2AccessTokenRequest extends JceStruct implements Cloneable
{
    /**
     * The wire tags 0 through 10 follow the declaration order of these eleven fields, from appID
     * to reserver.
     */
    public long appID = 0L;
    public String appName = "";
    public String iconMd5 = "";
    public String bunderID = "";
    public long timestamp = 0L;
    public long nonce = 0L;
    public byte sdkVersion = 0;
    /**
     * Starts as null rather than an empty value, so it must be assigned before the instance is
     * written.
     */
    public byte[] appSignature = null;
    public String accountID = "";
    public Ticket userSignature = null;
    public String reserver = "";

    /**
     * Each setter is a plain assignment with no validation; assigning the public field directly
     * has the same effect.
     */
    public void setAppID(long appID)
    {
        this.appID = appID;
    }

    public void setAppName(String appName)
    {
        this.appName = appName;
    }

    public void setIconMd5(String iconMd5)
    {
        this.iconMd5 = iconMd5;
    }

    public void setBunderID(String bunderID)
    {
        this.bunderID = bunderID;
    }

    public void setTimestamp(long timestamp)
    {
        this.timestamp = timestamp;
    }

    public void setNonce(long nonce)
    {
        this.nonce = nonce;
    }

    public void setSdkVersion(byte sdkVersion)
    {
        this.sdkVersion = sdkVersion;
    }

    public void setAppSignature(byte[] appSignature)
    {
        this.appSignature = appSignature;
    }

    public void setAccountID(String accountID)
    {
        this.accountID = accountID;
    }

    public void setUserSignature(Ticket userSignature)
    {
        this.userSignature = userSignature;
    }

    public void setReserver(String reserver)
    {
        this.reserver = reserver;
    }

    /**
     * Compares all eleven fields through JceUtil.equals, so two requests are equal only when every
     * field matches. A null argument returns false, but a non-null argument of any other type
     * fails the cast with ClassCastException.
     */
    public boolean equals(Object o)
    {
        boolean result = false;

        if (o != null)
        {
            GetOAuth2AccessTokenRequest request = (GetOAuth2AccessTokenRequest)o;

            if (JceUtil.equals(this.appID, request.appID) && JceUtil.equals(this.appName, request.appName) && JceUtil.equals(this.iconMd5, request.iconMd5) && JceUtil.equals(this.bunderID, request.bunderID) && JceUtil.equals(this.timestamp, request.timestamp) && JceUtil.equals(this.nonce, request.nonce) && JceUtil.equals(this.sdkVersion, request.sdkVersion) && JceUtil.equals(this.appSignature, request.appSignature) && JceUtil.equals(this.accountID, request.accountID) && JceUtil.equals(this.userSignature, request.userSignature) && JceUtil.equals(this.reserver, request.reserver))
            {
                result = true;
            }
        }

        return result;
    }

    /**
     * Every call builds, prints and swallows an exception and then returns 0, so all instances
     * share one hash code. This stays consistent with equals, but hash-based collections place
     * every request in the same bucket.
     */
    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Object.clone makes a shallow copy, so the clone shares the appSignature array and the
     * userSignature Ticket with the original. The class implements Cloneable, so the catch branch
     * is not expected to run; the assert marks it as unreachable when assertions are enabled.
     */
    public Object clone()
    {
        Object copy = null;

        try
        {
            copy = super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            assert false;
        }

        return copy;
    }

    /**
     * Fields are written in ascending tag order. readFrom must read the same tags with matching
     * types, so a tag or type change here needs the same change there.
     */
    public void writeTo(JceOutputStream stream)
    {
        stream.write(this.appID, 0);
        stream.write(this.appName, 1);
        stream.write(this.iconMd5, 2);
        stream.write(this.bunderID, 3);
        stream.write(this.timestamp, 4);
        stream.write(this.nonce, 5);
        stream.write(this.sdkVersion, 6);
        stream.write(this.appSignature, 7);
        stream.write(this.accountID, 8);
        stream.write(this.userSignature, 9);

        // reserver is the only field checked for null before writing. Because readFrom treats tag
        // 10 as optional, leaving it out still produces a stream this class can read.
        if (this.reserver != null)
        {
            stream.write(this.reserver, 10);
        }
    }

    /**
     * These are shared type prototypes that show the stream what to decode at tags 9 and 7. Each
     * is created once, on the first readFrom, and is then reused by every instance of the class.
     */
    static Ticket cache_userSignature;
    static byte[] cache_appSignature;

    /**
     * Tags 0 to 9 are read as required, so a stream missing any of them fails to decode; only
     * reserver, at tag 10, may be absent. Each primitive read passes the current field value as
     * its fallback.
     */
    public void readFrom(JceInputStream stream)
    {
        this.appID = stream.read(this.appID, 0, true);
        this.appName = stream.readString(1, true);
        this.iconMd5 = stream.readString(2, true);
        this.bunderID = stream.readString(3, true);
        this.timestamp = stream.read(this.timestamp, 4, true);
        this.nonce = stream.read(this.nonce, 5, true);
        this.sdkVersion = stream.read(this.sdkVersion, 6, true);

        // A one-byte array is enough as a prototype, because only its type guides the decoding of
        // tag 7.
        if (cache_appSignature == null)
        {
            cache_appSignature = new byte[1];
            cache_appSignature[0] = 0;
        }

        this.appSignature = stream.read(cache_appSignature, 7, true);
        this.accountID = stream.readString(8, true);

        if (cache_userSignature == null)
        {
            cache_userSignature = new Ticket();
        }

        // The struct read returns a general JceStruct, so the cast to Ticket is needed to store
        // the result decoded from tag 9.
        this.userSignature = (Ticket)stream.read(cache_userSignature, 9, true);
        this.reserver = stream.readString(10, false);
    }

    /**
     * Writes each field with its name as a label, in the same order as the wire tags.
     */
    public void display(StringBuilder builder, int indent)
    {
        JceDisplayer displayer = new JceDisplayer(builder, indent);
        displayer.display(this.appID, "appID");
        displayer.display(this.appName, "appName");
        displayer.display(this.iconMd5, "iconMd5");
        displayer.display(this.bunderID, "bunderID");
        displayer.display(this.timestamp, "timestamp");
        displayer.display(this.nonce, "nonce");
        displayer.display(this.sdkVersion, "sdkVersion");
        displayer.display(this.appSignature, "appSignature");
        displayer.display(this.accountID, "accountID");
        displayer.display(this.userSignature, "userSignature");
        displayer.display(this.reserver, "reserver");
    }

    /**
     * Writes the compact form without labels. The flag is true for every field except reserver,
     * which is last and so gets false.
     */
    public void displaySimple(StringBuilder builder, int indent)
    {
        JceDisplayer displayer = new JceDisplayer(builder, indent);
        displayer.displaySimple(this.appID, true);
        displayer.displaySimple(this.appName, true);
        displayer.displaySimple(this.iconMd5, true);
        displayer.displaySimple(this.bunderID, true);
        displayer.displaySimple(this.timestamp, true);
        displayer.displaySimple(this.nonce, true);
        displayer.displaySimple(this.sdkVersion, true);
        displayer.displaySimple(this.appSignature, true);
        displayer.displaySimple(this.accountID, true);
        displayer.displaySimple(this.userSignature, true);
        displayer.displaySimple(this.reserver, false);
    }
}
