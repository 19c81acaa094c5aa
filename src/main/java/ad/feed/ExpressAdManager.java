/*
 * Loads and shows one interaction express ad at a time, keeping all state in static fields shared
 * by every call. initAndLoadAd must run first, because it sets appContext and adNative, which the
 * load and dislike code use. A new load destroys the previous ad. When the load succeeds, the
 * first ad returned is stored, wired with interaction, dislike and download listeners, timestamped
 * and rendered. When rendering succeeds, the ad is shown on MainActivity.activity; when it is
 * dismissed, a Message with what 10010 goes to the caller's Handler, flagging whether the user
 * clicked. Load errors, empty results and render failures send no message.
 */
package ad.feed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qkapps.ui.activity.MainActivity;

import ad.feed.toast.ToastUtil;
import ad.sdk.AdManager;
import common.config.AdConfig;
import common.config.AdConfigProvider;

import java.util.List;

/**
 * Wrapper around Express interaction ads
 * */
public class ExpressAdManager {

    /**
     * Set by initAndLoadAd; used as the dialog context and as the context for the feedback toast.
     */
    public static Context appContext;

    /**
     * Null until initAndLoadAd runs, so calling loadExpressAd before then throws
     * NullPointerException.
     */
    public static TTAdNative adNative;
    public static AdConfig adConfig;
    public static boolean initialized=false;

    /**
     * The single current ad, replaced on each successful load and read by the render and show
     * steps.
     */
    public static TTNativeExpressAd expressAd;

    /**
     * Set true by onAdClicked and sent on dismiss as the is_download value of the result message.
     */
    public static boolean clicked=false; // check if user has clicked ad

    /**
     * Set the first time a download reports progress; nothing in this class clears it.
     */
    public static boolean downloadStarted=false;
    
    /**
     * Milliseconds since the epoch, recorded through setLoadTime on each successful load.
     */
    public static long loadTime;

    /**
     * Initialize the sdk and load an ad
     * @param context Context
     * @param adUnitId The adslot id
     * @param adContainerId Not used
     * @param handler The handler that receives the ad result message
     */
    public static void initAndLoadAd(Context context, String adUnitId, int adContainerId, Handler handler){
        initialized = true;
        appContext = context;
        adConfig = AdConfigProvider.get(context);
        AdManager.get().requestPermissionIfNecessary(appContext);
        adNative = AdManager.get().createAdNative(appContext);
        Log.i("getAwardVideo", "cgdrvertical111="+adUnitId);
        // Cleared at every init so a click on an earlier ad is not reported for the new one.
        clicked=false;
        loadExpressAd(adUnitId, 400,500, handler);
    }
  
    /**
     * Load an interaction express ad for the slot and render it once loaded
     * @param codeId The ad slot id
     * @param size1 Not used
     * @param size2 Not used
     * @param handler The handler that receives the ad result message
     */
    public static void loadExpressAd(final String codeId, int size1, int size2, final Handler handler) {
        // The slot asks for one ad, with a fixed express view size of 300x500 and an image size of
        // 640x320, whatever sizes the caller passed.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdCount(1)
                .setExpressViewAcceptedSize(300, 500)
                .setImageAcceptedSize(640, 320)
                .build();

        
        // The previous ad is destroyed before a new request; any exception from destroy is
        // ignored, and the field still holds the old ad until a new one loads.
        if(expressAd!=null){
        	
        	try{
        		expressAd.destroy();
        	}catch(Exception ex){}
        }
        
		adNative.loadInteractionExpressAd(adSlot,
				new TTAdNative.NativeExpressAdListener() {
					@Override
					public void onError(int code, String message) {
						Log.i("getAwardVideo", "onError1=" + message);
					}

					@Override
					public void onNativeExpressAdLoad(
							List<TTNativeExpressAd> ads) {
						// A null or empty result ends the load quietly, without a message to the
						// handler.
						if (ads == null || ads.size() == 0) {

							return;
						}
						expressAd = ads.get(0);

						// Callbacks are attached before renderLoadedAd runs, so onRenderSuccess
						// can reach the listener and show the ad.
						ExpressAdManager.bindAd(expressAd,handler,codeId);
						ExpressAdManager.setLoadTime(System.currentTimeMillis());

						Log.i("getAwardVideo","load success !=");
						ExpressAdManager.renderLoadedAd();

					}
				});
    }
    

	public static void bindAd(TTNativeExpressAd expressAd, Handler handler, String codeId) {
		ExpressAdManager.setupAdCallbacks(expressAd, handler, codeId);
	}


	/**
	 * Returns the value it stored, so it can be chained.
	 */
	public static long setLoadTime(long loadTime) {
		ExpressAdManager.loadTime = loadTime;
		return loadTime;
	}

	/** Render the loaded ad */
	public static void renderLoadedAd() {
		renderExpressAd();
	}


	public static TTNativeExpressAd getExpressAd() {
		return expressAd;
	}

	public static boolean isClicked() {
		return clicked;
	}

	public static void notifyAdResult(Handler handler, String type, boolean download, String codeId) {
		sendAdResultMessage(handler, type, download, codeId);
	}

	public static TTNativeExpressAd setExpressAd(TTNativeExpressAd expressAd) {
		ExpressAdManager.expressAd = expressAd;
		return expressAd;
	}

	public static boolean setClicked(boolean clicked) {
		ExpressAdManager.clicked = clicked;
		return clicked;
	}

    /**
     * With useCustom, the ad gets a DislikeDialog whose listeners do nothing; if there is no
     * dislike info or no filter words, it returns without setting any dislike handling. Otherwise
     * a callback bound to MainActivity.activity shows a feedback toast when an option is selected.
     * The only call here passes false.
     */
    public static void setupDislike(TTNativeExpressAd ad, boolean useCustom) {
        
        if (useCustom) {
            // agregar dislike personalizado para mayores opciones
            final DislikeInfo dislikeInfo =  ad.getDislikeInfo();
            if (dislikeInfo == null || dislikeInfo.getFilterWords() == null || dislikeInfo.getFilterWords().isEmpty()) {
                return;
            }

            final DislikeDialog dislikeDialog = new DislikeDialog(appContext, dislikeInfo);

            dislikeDialog.setFilterListener(new DislikeDialog.FilterListener() {
                @Override
                public void onFilterSelected(FilterWord filterWord) {
                }
            });

            dislikeDialog.setPromptListener(new DislikeDialog.PersonalizationListener() {
                @Override
                public void onPersonalizePrompt(PersonalizationPrompt prompt) {

                }
            });

            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        // dislike predeterminado
        ad.setDislikeCallback(MainActivity.activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {

                // Uses getAppContext, so initAndLoadAd must have set appContext before the user
                // picks an option.
                ToastUtil.show(getAppContext(), "\t\t\t\t\t\t\t感谢您的反馈!\t\t\t\t\t\t\n我们将为您带来更优质的广告体验", 3);

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onShow() {

            }
        });
    }

    public static void setupAdCallbacks(TTNativeExpressAd ad, Handler handler, String codeId) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
               // Recorded so that onAdDismiss can report the click.
               ExpressAdManager.setClicked(true);
            }

            @Override
            public void onAdShow(View view, int type) {

            }

            @Override
            public void onAdDismiss() {
            	
            	// clicked fills the download argument, so is_download is "1" after a click and "2"
            	// otherwise.
            	ExpressAdManager.notifyAdResult(handler, "3",
                            clicked, codeId);

            }

            @Override
            public void onRenderFail(View view, String msg, int code) {

            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
            	// Shows the ad held in the static field, not the rendered view, with
            	// MainActivity.activity as host.
            	ExpressAdManager.getExpressAd().showInteractionExpressAd(MainActivity.activity);
            }
        });

        setupDislike(ad, false);

        // Only ads of the download interaction type get a download listener.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }

        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!downloadStarted) {
                    downloadStarted = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

            }

            @Override
            public void onInstalled(String fileName, String appName) {
                
            }
        });
    }

    
    /**
     * Always puts type "2" and is_watch "3" in the bundle; is_download maps true to "1" and false
     * to "2". handler must be non-null.
     */
    public static void sendAdResultMessage(Handler handler, String type, boolean isDownload, String codeId) {
        Message message = new Message();
        message.what = 10010;
        Bundle bundle = new Bundle();
        bundle.putString("type", "2");
        bundle.putString("is_watch", "3");
        bundle.putString("is_download", isDownload?"1":"2");
        bundle.putString("codeId", codeId);
        message.setData(bundle);
        handler.sendMessage(message);
    }

    public static void renderExpressAd() {
        // Does nothing when no ad has loaded yet.
        if(expressAd!=null)
        	expressAd.render();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
