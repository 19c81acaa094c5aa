// Stand-in for the ad SDK's reward video: a dialog with the slot id (the download bar) and a
// "close" label (the video played to its end); closed early, it reports the close alone.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;

public class TTRewardVideoAd {

    public interface RewardAdInteractionListener {
        void onAdShow();
        void onAdVideoBarClick();
        void onVideoComplete();
        void onRewardVerify(boolean rewardVerify);
        void onAdClose();
    }

    private final AdSlot adSlot;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(AdSlot adSlot) {
        this.adSlot = adSlot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(TTNativeExpressAd.adView(activity, adSlot.codeId,
                v -> listener.onAdVideoBarClick(), "close", v -> {
                    listener.onVideoComplete();
                    listener.onRewardVerify(true);
                    dialog.dismiss();
                }));
        dialog.setOnDismissListener(d -> listener.onAdClose());
        dialog.show();
        listener.onAdShow();
    }
}
