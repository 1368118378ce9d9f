// Stand-in for the Facebook SDK: keeps the application context given at start.
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    private static Context applicationContext;

    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    /**
     * Gives null before sdkInitialize, where the SDK throws.
     */
    public static Context getApplicationContext() {
        return applicationContext;
    }
}
