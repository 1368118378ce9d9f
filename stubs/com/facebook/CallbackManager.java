// Stand-in for the Facebook SDK: login results never come back through activity results here.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            // Always false, where the SDK's manager passes login results on to the registered
            // callback.
            return (requestCode, resultCode, data) -> false;
        }
    }
}
