/* Stand-in for the sign-in service SDK: signs an account in on this device and mints the tickets the app then sends to its backend. */
package oicq.wlogin_sdk.tools;

import android.content.Context;

/** The app only creates it; the sign-in here sends nothing that needs encrypting. */
public class RSACrypt {
    public RSACrypt(Context context) {
    }
}
