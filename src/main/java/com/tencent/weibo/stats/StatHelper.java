/*
 * Callers may pass any arguments, including null, because no method body reads its parameters;
 * register keeps no reference to the listener it receives.
 */
package com.tencent.weibo.stats;

import android.content.Context;

/**
 * Statistics hooks; every method is a no-op.
 */
public class StatHelper {

    private static Context appContext = null;

    public static void log(String info) {
  
    }

    public static void logEvent(String evt, String msg) {
   
    }
 
    public static void setDimensions(int width, int heigth) {
  
    }

    
    public static void register(Listener listener) {
  
    }

    
    public static void send(FrameData data, boolean bCompress) {
       
    }
}
