// Stand-in for Google Play services: why a connection failed (it never is reported here).
package com.google.android.gms.common;

public class ConnectionResult {
    public String getErrorMessage() {
        return null;
    }
}
