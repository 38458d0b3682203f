/*
 * Toast helper whose visible time is set by a delayed cancel rather than by Toast's two fixed
 * lengths.
 */
package com.example.dell.myapplication2.app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class MyUtils {

    /**
     * Shows text in a toast for duration milliseconds.
     */
    public static void showTip(String text, Context context, int duration) {
        final Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        toast.show();
        // The cancel is posted on the main looper and runs duration milliseconds after show.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, duration);
    }
}
