// Stand-in for the ad SDK's start settings: the app id alone.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {

    public final String appId;

    public TTAdConfig(String appId) {
        this.appId = appId;
    }
}
