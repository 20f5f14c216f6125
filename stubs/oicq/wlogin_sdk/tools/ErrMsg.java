/* Stand-in for the sign-in service SDK: signs an account in on this device and mints the tickets the app then sends to its backend. */
package oicq.wlogin_sdk.tools;

public class ErrMsg {
    private final String message;

    public ErrMsg(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
