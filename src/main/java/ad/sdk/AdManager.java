/*
 * One eager shared instance forwards sdk start-up, permission requests and loader creation to
 * TTAdSdk and keeps no state of its own.
 */
package ad.sdk;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/** Wrapper around the ad sdk's own manager */
public class AdManager {

    private static final AdManager instance = new AdManager();

    public static AdManager get() {
        return instance;
    }

    /** Start the sdk with the app id */
    public void init(Context context, String appId) {
        TTAdSdk.init(context, new TTAdConfig(appId));
    }

    public void requestPermissionIfNecessary(Context context) {
        TTAdSdk.getAdManager().requestPermissionIfNecessary(context);
    }

    public TTAdNative createAdNative(Context context) {
        // Makes a new loader on each call; RewardAdManager keeps one, while FeedAdManager asks for
        // one per load.
        return TTAdSdk.getAdManager().createAdNative(context);
    }
}
