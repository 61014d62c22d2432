package com.alibaba.sdk.android.push.noonesdk;

import android.app.Application;

/** Plain stand-in for Aliyun push (a push service, not served here): lets the app's push code run on this machine. */
public class PushInitConfig {
    final Application application;

    PushInitConfig(Application application) {
        this.application = application;
    }

    public static class Builder {
        private Application application;

        public Builder application(Application application) {
            this.application = application;
            return this;
        }

        public PushInitConfig build() {
            return new PushInitConfig(application);
        }
    }
}
