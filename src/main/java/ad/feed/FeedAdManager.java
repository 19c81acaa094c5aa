/*
 * Shows one native express ad in a dp box the page gives, laid over the activity's content. Public
 * calls post to the main looper, so they run on the UI thread in call order and share the static
 * ad and container there. The first ad loaded is rendered, and it is placed only on render
 * success. destroyAd removes and destroys it, hideAd hides the whole container, and the next
 * placement shows the container again.
 */
package ad.feed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qkapps.ui.activity.MainActivity;

import ad.sdk.AdManager;
import common.config.AdConfigProvider;

import java.util.List;

/** Wrapper around the feed express ad placed over the page. Each call switches to the main thread. */
public class FeedAdManager {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static TTNativeExpressAd feedAd;

    private static FrameLayout adContainer; // the feed ad's place over the page

    /** Load a feed ad and place it over the page; all in CSS pixels (dp) */
    public static void showAd(String x, String y, String width, String height) {
        mainHandler.post(() -> loadFeedAd(x, y, width, height));
    }

    private static void loadFeedAd(final String x, final String y, final String width, final String height) {
        // The size is sent in dp as the page gave it; placeAd later converts the same strings to
        // pixels.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfigProvider.get(MainActivity.context).feedSlotId)
                .setAdCount(1)
                .setExpressViewAcceptedSize(Float.parseFloat(width), Float.parseFloat(height))
                .build();

        AdManager.get().createAdNative(MainActivity.context).loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // Only logged: nothing is placed and the page gets no message.
                Log.i("JSCCaige", "feed onError=" + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // One ad is asked for, so only the first is used; it replaces any ad held before.
                feedAd = ads.get(0);
                // Bound before render, because render success is what places the ad.
                feedAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                    }

                    @Override
                    public void onRenderSuccess(View view, float w, float h) {
                        // The box comes from the page's strings, not from the rendered w and h.
                        placeAd(view, x, y, width, height);
                    }
                });
                feedAd.render();
            }
        });
    }

    private static void placeAd(View view, String x, String y, String width, String height) {
        Activity activity = MainActivity.activity;
        // The container belongs to one activity's window, so a new MainActivity, as each test
        // builds, gets a fresh one added over its content.
        if (adContainer == null || adContainer.getContext() != activity) {
            adContainer = new FrameLayout(activity);
            activity.addContentView(adContainer, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(toPx(width), toPx(height));
        params.leftMargin = toPx(x);
        params.topMargin = toPx(y);
        adContainer.addView(view, params);
        // Needed after hideAd set the container GONE; otherwise the new ad would stay invisible.
        adContainer.setVisibility(View.VISIBLE);
    }

    private static int toPx(String dp) {
        // The dp value times the display density, rounded: at density 2.0, "10" gives 20 px; at
        // 0.75 it gives 7.5, rounded to 8.
        return Math.round(Float.parseFloat(dp) * MainActivity.activity.getResources().getDisplayMetrics().density);
    }

    public static void destroyAd() {
        mainHandler.post(() -> {
            if (feedAd == null) {
                return;
            }
            adContainer.removeView(feedAd.getExpressAdView());
            feedAd.destroy();
            feedAd = null;
        });
    }

    public static void hideAd() {
        mainHandler.post(() -> {
            if (adContainer != null) {
                adContainer.setVisibility(View.GONE);
            }
        });
    }
}
