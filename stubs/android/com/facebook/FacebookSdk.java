// Stand-in for the Facebook SDK (sign-in service, not rebuilt here): nothing to initialise.
package com.facebook;

import android.content.Context;

public class FacebookSdk {

    public static void sdkInitialize(Context context) {
    }
}
