/* Stand-in for the grey-release SDK's notice data: plain data. */
package graystrategy;

/** A newer build. */
public class AppUpdate {
    public String versionName;
    public long releaseTime;
    public String detailUrl;
    public String descriptioin;
}
