package common.config;

import android.content.Context;

import com.csapp.wzccc.R;

public class AdConfigProvider {

    /** Read the ad config from the app's resources */
    public static AdConfig get(Context context) {
        return new AdConfig(context.getString(R.string.ad_app_id), context.getString(R.string.ad_feed_slot_id));
    }
}
