// Stand-in for the Facebook SDK's CallbackManagerImpl request codes, which can't be had here.
package com.facebook.internal;

public class CallbackManagerImpl {
    public enum RequestCodeOffset {
        Login(0);

        private final int offset;

        RequestCodeOffset(int offset) {
            this.offset = offset;
        }

        public int toRequestCode() {
            return 0xface + offset;
        }
    }
}
