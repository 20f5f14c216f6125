package com.tencent.WBlog.app;

/**
 * Builds the delegate of a process. Every process, whatever its name, runs the whisper controller:
 * the whisper screens and services live in the process the manifest gives them.
 */
public final class AppDelegateFactory {
    static final String DELEGATE_CLASS = "com.tencent.twisper.app.AppController";

    private AppDelegateFactory() {
    }

    /**
     * The class is loaded by name; one that cannot be loaded or built throws
     * ClassNotFoundException.
     */
    public static AppDelegate create(CommonApplication app, String processName) throws ClassNotFoundException {
        Class<?> type = Class.forName(DELEGATE_CLASS);
        try {
            return (AppDelegate) type.getConstructor(CommonApplication.class).newInstance(app);
        } catch (Exception e) {
            throw new ClassNotFoundException(DELEGATE_CLASS + " for process " + processName, e);
        }
    }
}
