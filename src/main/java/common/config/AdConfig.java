package common.config;

/** The ad app id and the feed ad slot id */
public class AdConfig {

    public final String appId;

    public final String feedSlotId;

    public AdConfig(String appId, String feedSlotId) {
        this.appId = appId;
        this.feedSlotId = feedSlotId;
    }
}
