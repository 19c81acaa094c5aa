/*
 * Loads a reward video for a code id, shows it on the main activity as soon as it arrives, and
 * reports on close through the caller's Handler. The static flags clicked and rewardVerified
 * describe the current video: they are reset on each load, set by the bar click and reward
 * callbacks, and read once on close. The loader adNative is made by loadRewardAd and reused by
 * reloadRewardAd and loadAd.
 */
package ad.feed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.qkapps.ui.activity.MainActivity;

import ad.sdk.AdManager;

/** Wrapper around reward video ads */
public class RewardAdManager {

    public static TTAdNative adNative;

    public static boolean clicked=false;

    public static boolean rewardVerified=false;

    /** Get the sdk's loader and load a reward video; the container id is not used */
    public static void loadRewardAd(Context context, String adUnitId, int adContainerId, String type, Handler handler){
        AdManager.get().requestPermissionIfNecessary(context);
        adNative = AdManager.get().createAdNative(context);
        loadAd(adUnitId, type, handler);
    }

    /** Load again with the loader already made, making it first if there is none */
    public static void reloadRewardAd(Context context, String adUnitId, int adContainerId, String type, Handler handler){
        if (adNative == null) {
            loadRewardAd(context, adUnitId, adContainerId, type, handler);
            return;
        }
        loadAd(adUnitId, type, handler);
    }

    /**
     * adNative must already be set, as loadRewardAd and reloadRewardAd ensure.
     */
    public static void loadAd(final String codeId, final String type, final Handler handler) {
        AdSlot adSlot = new AdSlot.Builder().setCodeId(codeId).setAdCount(1).build();

        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i("getAwardVideo", "onError2=" + message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // The flags are static, so without this reset the last video's click or reward
                // would go into this one's report.
                clicked = false;
                rewardVerified = false;
                RewardAdManager.setupAdCallbacks(ad, type, handler, codeId);
                ad.showRewardVideoAd(MainActivity.activity);
            }
        });
    }

    public static void setupAdCallbacks(TTRewardVideoAd ad, final String type, final Handler handler, final String codeId) {
        ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdVideoBarClick() {
                clicked = true;
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onRewardVerify(boolean rewardVerify) {
                // If the sdk never calls this, the reset false stands and is_watch is reported as
                // 2.
                rewardVerified = rewardVerify;
            }

            @Override
            public void onAdClose() {
                // Reported only on close, so a video closed early reports the flags as set so far.
                RewardAdManager.sendAdResultMessage(handler, type, rewardVerified, clicked, codeId);
            }
        });
    }

    public static void sendAdResultMessage(Handler handler, String type, boolean isWatch, boolean isDownload, String codeId) {
        Message message = new Message();
        message.what = 10010;
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        // Example: reward verified and bar not clicked gives is_watch "1" and is_download "2";
        // with MainActivity's handler the page gets onAppMessage(10010, {...}).
        bundle.putString("is_watch", isWatch?"1":"2");
        bundle.putString("is_download", isDownload?"1":"2");
        bundle.putString("codeId", codeId);
        message.setData(bundle);
        handler.sendMessage(message);
    }
}
