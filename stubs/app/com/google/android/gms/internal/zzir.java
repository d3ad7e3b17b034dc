// Stand-in for Google Play services (not available here): runs a Runnable on the main looper.
package com.google.android.gms.internal;

import android.os.Handler;
import android.os.Looper;

public class zzir {
    public static void runOnUiThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
