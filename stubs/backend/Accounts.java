/* Replacement of the app's backend: signing in to it. */
package backend;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The sign-in stand-in signs an account in on the device; the app then asks the server for the
 * account of its cookie's uin (/cbdata/user/loginWeibo), which is created on its first sign-in
 * (unless {@link Store#autoRegister} is off: then it is refused with -2 until it registers). A
 * locked account is refused with result 42. The answer says whether the account was opened now
 * (autoRegister) and whether it must still pass the real-name check (needGovCert: an account opened
 * at sign-in must while {@link Entry#realNameForNew} is set).
 */
final class Accounts {
    static final int LOCKED = 42, NOT_REGISTERED = -2;

    private Accounts() {
    }

    static void register(Backend backend) {
        Store store = backend.store;
        backend.mission("/cbdata/user/loginWeibo", call -> {
            if (call.uin == 0) {
                throw new Backend.Failure(201, "login required");
            }
            if (!store.autoRegister && !store.accounts.containsKey(call.uin)) {
                throw new Backend.Failure(NOT_REGISTERED, "not registered");
            }
            boolean opened = !store.accounts.containsKey(call.uin);
            Store.Account account = store.account(call.uin);
            if (opened) {
                account.realNameRequired = backend.entry.realNameForNew;
            }
            if (account.locked) {
                throw new Backend.Failure(LOCKED, "");
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("accountInfo", store.jsonAccount(account, account));
            info.put("autoRegister", opened ? 1 : 0);
            info.put("needGovCert", account.realNameRequired && account.realName == null ? 1 : 0);
            account.signedIn = true;
            return info;
        });
    }
}
