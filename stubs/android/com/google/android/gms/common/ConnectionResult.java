// Stand-in for Google Play services (not rebuilt here): the result type handed to
// OnConnectionFailedListener; the stand-in client never fails, so nothing creates one.
package com.google.android.gms.common;

public class ConnectionResult {
}
