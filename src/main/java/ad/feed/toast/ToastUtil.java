package ad.feed.toast;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    /** Show the text as a Toast, a long one for more than a short one's two seconds */
    public static void show(Context context, String text, int seconds) {
        Toast.makeText(context, text, seconds > 2 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
