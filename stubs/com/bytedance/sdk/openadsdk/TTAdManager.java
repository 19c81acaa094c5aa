// Stand-in for the ad SDK's manager: makes the ad loaders.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    // The SDK asks here for the phone permissions it wants; the stand-in needs none.
    public void requestPermissionIfNecessary(Context context) {
    }
}
