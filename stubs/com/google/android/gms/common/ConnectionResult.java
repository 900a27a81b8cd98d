// Stand-in for Google Play services (see README): the result of a connection.
package com.google.android.gms.common;

public class ConnectionResult {

    private final boolean success;

    /**
     * Takes a success flag here, unlike Play services, which takes a status code.
     */
    public ConnectionResult(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
