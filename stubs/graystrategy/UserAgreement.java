/* Stand-in for the grey-release SDK's notice data: plain data. */
package graystrategy;

/** An agreement the user is asked to accept. */
public class UserAgreement {
    private int agreementId;
    public byte[] data;
    public String userAgreeDetailUrl;

    public int getAgreementId() {
        return agreementId;
    }
}
