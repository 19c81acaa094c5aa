// Stand-in for the ad SDK's express download ad: its view shows the slot id (a click starts the
// download) and a "dislike" label; an interaction ad shows it in a dialog.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;

public class TTNativeExpressAd {

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
        void onRenderFail(View view, String msg, int code);
        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    private final DislikeInfo dislikeInfo = new DislikeInfo(Arrays.asList(
            new FilterWord("Not interested"),
            new FilterWord("Seen it too often"),
            new FilterWord("Block", new FilterWord("This advertiser"), new FilterWord("This kind of ad"))),
            new PersonalizationPrompt("Why this ad?"));
    private final AdSlot adSlot;
    private final View view;
    private Dialog dialog;
    private ExpressAdInteractionListener listener;
    private TTAppDownloadListener downloadListener;
    private TTDislikeDialogAbstract dislikeDialog;
    private Activity dislikeActivity;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;

    TTNativeExpressAd(Context context, AdSlot adSlot) {
        this.adSlot = adSlot;
        view = adView(context, adSlot.codeId, this::click, "dislike", v -> showDislike());
    }

    // The view of a stand-in ad: its slot id and one label, dark on light grey.
    static View adView(Context context, String codeId, View.OnClickListener onAd, String label,
            View.OnClickListener onLabel) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.LTGRAY);
        String[] texts = {codeId, label};
        View.OnClickListener[] clicks = {onAd, onLabel};
        for (int i = 0; i < texts.length; i++) {
            TextView textView = new TextView(context);
            textView.setText(texts[i]);
            textView.setTextColor(Color.BLACK);
            textView.setPadding(24, 24, 24, 24);
            textView.setOnClickListener(clicks[i]);
            layout.addView(textView);
        }
        return layout;
    }

    public View getExpressAdView() {
        return view;
    }

    /**
     * Always returns the download type, while the real SDK reports the interaction type of each ad
     * it serves.
     */
    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_DOWNLOAD;
    }

    public DislikeInfo getDislikeInfo() {
        return dislikeInfo;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public void setDislikeDialog(TTDislikeDialogAbstract dislikeDialog) {
        this.dislikeDialog = dislikeDialog;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeActivity = activity;
        dislikeCallback = callback;
    }

    /**
     * Reports success at once with the slot's express width and height and never calls
     * onRenderFail, while the real SDK renders the ad's own material and can report a render
     * failure.
     */
    public void render() {
        listener.onRenderSuccess(view, adSlot.expressWidth, adSlot.expressHeight);
    }

    public void showInteractionExpressAd(Activity activity) {
        dialog = new Dialog(activity);
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> {
            if (listener instanceof AdInteractionListener) {
                ((AdInteractionListener) listener).onAdDismiss();
            }
        });
        dialog.show();
        listener.onAdShow(view, getInteractionType());
    }

    public void destroy() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void click(View clicked) {
        listener.onAdClicked(clicked, getInteractionType());
        if (downloadListener != null) {
            downloadListener.onDownloadActive(0, 0, adSlot.codeId + ".apk", adSlot.codeId);
        }
    }

    private void showDislike() {
        if (dislikeDialog != null) {
            dislikeDialog.show();
            return;
        }
        if (dislikeCallback == null) {
            return;
        }
        String[] names = dislikeInfo.getFilterWords().stream().map(FilterWord::getName).toArray(String[]::new);
        new AlertDialog.Builder(dislikeActivity)
                .setItems(names, (d, which) -> dislikeCallback.onSelected(which, names[which], false))
                .setOnCancelListener(d -> dislikeCallback.onCancel())
                .show();
        dislikeCallback.onShow();
    }
}
