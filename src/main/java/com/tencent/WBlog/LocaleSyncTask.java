/*
 * Runnable that saves the given country code into the app's preference store, away from the main
 * thread.
 */
package com.tencent.WBlog;

class LocaleSyncTask implements Runnable {
    final MicroblogAppInterface app;
    final String country;

    LocaleSyncTask(MicroblogAppInterface app,String country) {
        this.app = app;
        this.country = country;
    }

    @Override
    public void run() {
        app.getPreferenceStore().setCountryCode(country);
    }
}
