// Stand-in for Google Play services (see README): the Wearable API token.
package com.google.android.gms.wearable;

public class Wearable {

    public static final Object API = new Object();
}
