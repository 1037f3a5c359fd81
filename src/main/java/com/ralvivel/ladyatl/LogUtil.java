/*
 * Wraps android.util.Log so every level is written only while the shared ALLOW_LOG flag is true.
 */
package com.ralvivel.ladyatl;

import android.util.Log;

public class LogUtil {

    /**
     * Public and mutable, so setting it to false anywhere turns off all logging through these
     * methods from then on.
     */
    public static boolean ALLOW_LOG = true;

     public static void e(String tag, String string) {
        if (ALLOW_LOG ) {
            Log.e(tag, string);
        }
    }
   public static void d(String tag, String string) {
        if (ALLOW_LOG ) {
            Log.d(tag, string);
        }
    }
    public static void v(String tag,String string) {
        if (ALLOW_LOG ) {
            Log.v(tag, string);
        }
    }
    public static void i(String tag, String string) {
        if (ALLOW_LOG ) {
            Log.i(tag, string);
        }
    }
    public static void w(String tag, String string) {
        if (ALLOW_LOG ) {
            Log.w(tag, string);
        }
    }
    public static void wtf(String tag, String string) {
        if (ALLOW_LOG ) {
            Log.wtf(tag, string);
        }
    }

}
