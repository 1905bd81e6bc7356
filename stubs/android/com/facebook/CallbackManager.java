// Stand-in for the Facebook SDK (sign-in service, not rebuilt here): the stand-in LoginButton answers
// its callback at once, so no activity result belongs to it.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    // Always false, unlike the SDK's manager, which passes login results to the
                    // registered callback.
                    return false;
                }
            };
        }
    }
}
