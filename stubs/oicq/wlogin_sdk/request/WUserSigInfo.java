/* Stand-in for the sign-in service SDK: signs an account in on this device and mints the tickets the app then sends to its backend. */
package oicq.wlogin_sdk.request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WUserSigInfo {
    /** The web domains whose keys the sign-in is to hand back. */
    public List<String> _domains = new ArrayList<String>();

    /** The tickets of this sign-in by type (WtloginHelper.GetUserSigInfoTicket). */
    final Map<Integer, Ticket> tickets = new HashMap<Integer, Ticket>();
}
