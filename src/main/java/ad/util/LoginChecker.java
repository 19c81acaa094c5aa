/*
 * Reads the shared UserInfo: a null or empty user id counts as signed out, and the blocked flag is
 * passed through.
 */
package ad.util;

import android.text.TextUtils;

import com.qkapps.mvp.model.UserInfo;

public class LoginChecker {

    /** Nobody is signed in */
    public static boolean needsLogin() {
        return TextUtils.isEmpty(UserInfo.getUserInfo().getUser_id());
    }

    public static boolean isBlocked() {
        return UserInfo.getUserInfo().isBlocked();
    }
}
