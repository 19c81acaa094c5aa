/*
 * Exposes methods to a WebView's JavaScript. Most calls become Messages with fixed what codes sent
 * to the Handler given to the constructor, so the receiving side does any UI work on that
 * handler's thread. Ad requests go to FeedAdManager, ExpressAdManager and RewardAdManager instead.
 * Several entry points return quietly when LoginChecker.needsLogin() is true, and the express ad
 * call also returns when isBlocked() is true. Account and name strings from the page are passed on
 * unchanged in a Bundle under the keys acc and name.
 */
package ad.feed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.qkapps.mvp.model.UserInfo;
import com.qkapps.ui.activity.MainActivity;

import ad.util.LoginChecker;

/**
 * 这里注入到JS中的方法都是子线程，不是主线程，所以，注意好操作UI时候，需要切换
 */
public class WebBridge {

    public Context context;

    /**
     * Must be non-null, because every message-sending method calls sendMessage on it directly.
     */
    public Handler handler;

    public WebBridge(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    //广告展示
    @JavascriptInterface
    public void showCp(String x, String y, String width, String height) {
        Log.i("JSCCaige", "showfeeds data:x="+x+",y ="+y+", wid="+width+", hei="+height);

        Log.i("JSCCaige", "showFeed method");

        // The current feed ad is destroyed before a new one is shown; the position and size
        // strings pass through unparsed.
        FeedAdManager.destroyAd();
        FeedAdManager.showAd(x,y,width,height);
    }

    //广告隐藏
    @JavascriptInterface
    public void hideCp() {
        Log.i("JSCCaige","hidefeeds:");

        // Destroys the ad first, then hides it, so a later showCp starts from no ad.
        FeedAdManager.destroyAd();
        FeedAdManager.hideAd();
    }

    @JavascriptInterface
    public void showBanner(String x, String y, String width, String height) {
        // Only logs; no banner is shown.
        Log.i("JSCCaige", "showbanner data:x="+x+",y ="+y+", wid="+width+", hei="+height);
    }

    @JavascriptInterface
    public void hideBanner() {
        Log.i("JSCCaige","hidebanner:");
        Message msg = new Message();
        // Sent with no data, and without a login check.
        msg.what = 3008;
        handler.sendMessage(msg);
    }

    @JavascriptInterface
    public String getuid(){
        Log.i("JSCCaige","getuid method");
        String uid = UserInfo.getUserInfo().getUser_id();
        Log.i("JSCCaige","getuid method:"+uid);
        // String concatenation turns a null user id into the text "null" rather than returning
        // null.
        return ""+uid;
    }


    @JavascriptInterface
    public void Videocp(String adUnitId){
        Log.i("JSCCaige", "cpadslotid="+adUnitId + ",type=");

        if (LoginChecker.needsLogin()) {
            return;
        }
        // Checked after the login test, so a logged-out user returns at needsLogin whatever the
        // blocked state.
        if (LoginChecker.isBlocked()) {
            return;
        }

        // Uses MainActivity.context as the ad context and passes 1 as the container id.
        ExpressAdManager.initAndLoadAd(MainActivity.context,adUnitId,1, handler);
    }

    @JavascriptInterface
    public void Videojl(String adUnitId, String type){
        Log.i("JSCCaige", "videoadslotid="+adUnitId+",type="+type);

        if (LoginChecker.needsLogin()) {
            return;
        }

        // The two-argument form asks RewardAdManager for a fresh load.
        RewardAdManager.loadRewardAd(MainActivity.context,adUnitId,1,type, handler);
    }

    @JavascriptInterface
    public void Videojl(String adUnitId, String type,boolean reload){
        Log.i("JSCCaige", "回调激励:videoadslotid="+adUnitId+",type="+type);

        if (LoginChecker.needsLogin()) {
            return;
        }

        // The three-argument overload routes to reloadRewardAd instead of loadRewardAd.
        RewardAdManager.reloadRewardAd(MainActivity.context,adUnitId,1,type, handler);
    }

    @JavascriptInterface
    public void gettaskdetail(){

        if (LoginChecker.needsLogin()) {
            return;
        }

        Log.i("JSCCaige","进入详情页面:");
        Message msg = new Message();
        // Sent without data, and only for a logged-in user.
        msg.what = 3005;
        handler.sendMessage(msg);
    }
    @JavascriptInterface
    public void getshangjin(){
        Log.i("JSCCaige","getshangjin:");
        // Unlike the reward calls, this sends 3009 without a login check.
        Message msg = new Message();
        msg.what = 3009;
        handler.sendMessage(msg);
    }

    @JavascriptInterface
    public void getnewbiereward(String account, String name){
        Log.i("JSCCaige","个人中心getnewbiereward:"+account+",姓名:"+name);

        if (LoginChecker.needsLogin()) {
            return;
        }

        Log.i("getnewbiereward", "yidenglu");
        Message msg = new Message();
        // Code 3006 carries the page's account and name strings as they were given.
        msg.what = 3006;
        Bundle bundle = new Bundle();
        bundle.putString("acc",account);
        bundle.putString("name",name);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }
    @JavascriptInterface
    public void getshangjinreward(String account, String name){
        Log.i("JSCCaige","赏金提现:"+account+",姓名:"+name);

        if (LoginChecker.needsLogin()) {
            return;
        }

        Message msg = new Message();
        // Same bundle layout as 3006, under code 3011.
        msg.what = 3011;
        Bundle bundle = new Bundle();
        bundle.putString("acc",account);
        bundle.putString("name",name);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }
    
    @JavascriptInterface
    public void getRecommend(){
        Log.i("JSCCaige", "getRecommend=");
        Message msg = new Message();
        // Sent with no data and no login check.
        msg.what = 3002;
        handler.sendMessage(msg);
    }
    
    @JavascriptInterface
    public void gettaskreward(String account, String name){
        Log.i("JSCCaige","任务界面gettaskreward:"+account+",姓名:"+name);

        if (LoginChecker.needsLogin()) {
            return;
        }

        Log.i("gettaskreward", "yidenglu");
        Message msg = new Message();
        // Code 3007 carries acc and name, like 3006 and 3011.
        msg.what = 3007;
        Bundle bundle = new Bundle();
        bundle.putString("acc",account);
        bundle.putString("name",name);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }


}
