/* Replacement of the app's backend: people (profiles, follows, blacklist, favourites, recommended users, reports). */
package backend;

/**
 * The requests of the people screens (Me tab, profiles, edit profile, follow lists, recommended
 * users, favourites, reports), each answered from the {@link Store}'s accounts and messages.
 */
final class People {
    private People() {
    }

    static void register(Backend backend) {
        Store store = backend.store;
        // the account named by guestAccount (the caller's own when none), with its counts
        backend.mission("/cbdata/user/getBaseUserInfo", call -> store.jsonAccount(named(store, call, "guestAccount"), call.me()));
    }

    /** The account whose id the request's key names, the caller's own when the key is empty; 404-like refusal when none. */
    static Store.Account named(Store store, Backend.Call call, String key) throws Backend.Failure {
        String id = call.text(key);
        if (id == null || id.isEmpty()) {
            return call.me();
        }
        Store.Account account = store.byId(id);
        if (account == null) {
            throw new Backend.Failure(-1, "no such account");
        }
        return account;
    }
}
