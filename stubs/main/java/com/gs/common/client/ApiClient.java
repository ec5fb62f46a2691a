// Stand-in for the desk-phone vendor SDK (com.gs), which is not published: only the members the
// app calls, keeping their state in this process so the app runs off the device.
package com.gs.common.client;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Connects the app to the SDK's services: the app names the APIs it uses and builds the client.
 */
public class ApiClient {

    public static final Builder builder = new Builder();

    private static Context context;
    private static final List<String> apis = new ArrayList<String>();

    public static class Builder {
        public Builder setContext(Context context) {
            ApiClient.context = context;
            return this;
        }

        public Builder addApi(String api) {
            synchronized (apis) {
                if (!apis.contains(api)) {
                    apis.add(api);
                }
            }
            return this;
        }

        public ApiClient build() {
            if (context == null) {
                throw new IllegalStateException("ApiClient needs a context");
            }
            return new ApiClient();
        }
    }
}
