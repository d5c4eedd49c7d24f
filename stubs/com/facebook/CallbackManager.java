// Stand-in for the Facebook SDK's CallbackManager, which can't be had here.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new j();
        }
    }
}
