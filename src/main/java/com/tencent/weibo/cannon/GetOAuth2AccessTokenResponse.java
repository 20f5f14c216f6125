/*
 * Holds the reply fields of an OAuth2 access-token exchange: a result code and error text, a
 * timestamp, a nonce, an app signature, an SDKAccessToken and a reserved string. writeTo and
 * readFrom both walk tags 0 to 6 in declaration order. readFrom relies on two lazily built static
 * prototypes to decode the byte array and the nested token. equals, clone, hashCode and the
 * display methods follow the same pattern as the request class above.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetOAuth2AccessTokenResponse extends JceStruct implements Cloneable
{
    public int ret = 0;
    public String errorstring = "";
    public long timestamp = 0L;
    public long nonce = 0L;
    public byte[] appSignature = null;
    public SDKAccessToken userAccessToken = null;
    public String reserver = "";

    /**
     * Equal only when all seven fields match through JceUtil.equals. A null argument gives false,
     * while a non-null argument of another type makes the cast throw.
     */
    public boolean equals(Object o)
    {
        boolean result = false;

        if (o != null)
        {
            GetOAuth2AccessTokenResponse response = (GetOAuth2AccessTokenResponse)o;

            if (JceUtil.equals(this.ret, response.ret) && JceUtil.equals(this.errorstring, response.errorstring) && JceUtil.equals(this.timestamp, response.timestamp) && JceUtil.equals(this.nonce, response.nonce) && JceUtil.equals(this.appSignature, response.appSignature) && JceUtil.equals(this.userAccessToken, response.userAccessToken) && JceUtil.equals(this.reserver, response.reserver))
            {
                result = true;
            }
        }

        return result;
    }

    /**
     * Prints a stack trace and returns 0 on every call, so the hash code never tells two responses
     * apart.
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
     * The copy is shallow, so the clone shares the appSignature array and the userAccessToken
     * object with the original.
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

    public void writeTo(JceOutputStream stream)
    {
        stream.write(this.ret, 0);
        stream.write(this.errorstring, 1);
        stream.write(this.timestamp, 2);
        stream.write(this.nonce, 3);
        stream.write(this.appSignature, 4);
        stream.write(this.userAccessToken, 5);

        // Only reserver is skipped when null, which matches its optional read at tag 6.
        if (this.reserver != null)
        {
            stream.write(this.reserver, 6);
        }
    }

    /**
     * These are type prototypes for tags 5 and 4. Each is built on the first readFrom and shared
     * by all instances.
     */
    static SDKAccessToken cache_userAccessToken;
    static byte[] cache_appSignature;

    /**
     * Tags 0 to 5 are required, so a stream missing any of them aborts decoding; tag 6 may be
     * absent.
     */
    public void readFrom(JceInputStream stream)
    {
        this.ret = stream.read(this.ret, 0, true);
        this.errorstring = stream.readString(1, true);
        this.timestamp = stream.read(this.timestamp, 2, true);
        this.nonce = stream.read(this.nonce, 3, true);

        if (cache_appSignature == null)
        {
            cache_appSignature = new byte[1];
            cache_appSignature[0] = 0;
        }

        // The array prototype only selects the byte-array decoding; since the tag is required, the
        // prototype's own content is never what gets stored.
        this.appSignature = stream.read(cache_appSignature, 4, true);

        if (cache_userAccessToken == null)
        {
            cache_userAccessToken = new SDKAccessToken();
        }

        // The cast narrows the generic struct read to the concrete token type.
        this.userAccessToken = (SDKAccessToken)stream.read(cache_userAccessToken, 5, true);
        this.reserver = stream.readString(6, false);
    }

    public void display(StringBuilder builder, int indent)
    {
        JceDisplayer displayer = new JceDisplayer(builder, indent);
        displayer.display(this.ret, "ret");
        displayer.display(this.errorstring, "errorstring");
        displayer.display(this.timestamp, "timestamp");
        displayer.display(this.nonce, "nonce");
        displayer.display(this.appSignature, "appSignature");
        displayer.display(this.userAccessToken, "userAccessToken");
        displayer.display(this.reserver, "reserver");
    }

    /**
     * The flag is true for every field except the final one, reserver.
     */
    public void displaySimple(StringBuilder builder, int indent)
    {
        JceDisplayer displayer = new JceDisplayer(builder, indent);
        displayer.displaySimple(this.ret, true);
        displayer.displaySimple(this.errorstring, true);
        displayer.displaySimple(this.timestamp, true);
        displayer.displaySimple(this.nonce, true);
        displayer.displaySimple(this.appSignature, true);
        displayer.displaySimple(this.userAccessToken, true);
        displayer.displaySimple(this.reserver, false);
    }
}
