// Stand-in for Google Play services (not rebuilt here): the type of the APIs added to a GoogleApiClient.
package com.google.android.gms.common.api;

public class Api {

    public Api() {
    }
}
