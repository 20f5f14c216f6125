/* Stand-in for the sign-in service SDK: signs an account in on this device and mints the tickets the app then sends to its backend. */
package oicq.wlogin_sdk.request;

import java.util.Map;

public class Ticket {
    public byte[] _sig;
    public byte[] _sig_key;
    /** Web key per domain. */
    public Map<String, byte[]> _pskey_map;
}
