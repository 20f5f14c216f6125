package com.tencent.WBlog;

import android.app.Activity;

import backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (not one of the tests: run it with -Dtest=StartCommand): starts the
 * backend replacement (stubs/backend) and points app.backend at it, then starts the
 * app from its launcher, prints the activity on top and its texts, and writes a PNG of the screen
 * to the path in -Dstart.png (default target/start.png). -Dstart.limit sets the seconds to wait.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartCommand {

    @Test
    public void start() throws Exception {
        try (Backend backend = Backend.start()) {
            System.out.println("backend: " + backend.url());
            AppStart start = AppStart.launch(Long.getLong("start.limit", 60) * 1000);
            Activity top = start.top();
            System.out.println("application: " + start.app.getClass().getName());
            System.out.println("on top: " + (top == null ? "none" : top.getClass().getName()));
            if (top != null) {
                for (String text : start.texts()) {
                    System.out.println("  text: " + text);
                }
                String png = System.getProperty("start.png", "target/start.png");
                start.writePng(png);
                System.out.println("screen: " + png);
            }
        }
    }
}
