/*
 * Runs MainActivity under Robolectric as a console program driven by standard input. main runs the
 * one Run test through JUnit, and that test reads lines: login <id>, tap <text>, back, or a bridge
 * method name with its arguments, called by reflection. After each line it idles the main looper
 * and prints the script the page last got if it changed, any new toast, and each visible text view
 * on the top window with its place. The static helpers are also used by WebBridgeTest.
 */
package com.qkapps.ui.activity;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.qkapps.mvp.model.UserInfo;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/** The start: MainActivity under Robolectric, and the page's commands from standard input */
public class Start {

    public static void main(String[] args) {
        // Going through JUnitCore lets Robolectric's runner set up Android for Run; the exit code
        // is 0 only if it passed.
        Result result = new JUnitCore().run(Run.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        @Test
        public void run() throws Exception {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            Object bridge = Shadows.shadowOf(main.webView).getJavascriptInterface("WebBridge");
            String js = null;
            int toasts = 0;
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            for (String line; (line = in.readLine()) != null; ) {
                String[] words = line.trim().split("\\s+");
                // rest is everything after the first word, so "tap This advertiser" taps the text
                // "This advertiser"; a blank line splits to one empty word and calls nothing.
                String rest = line.trim().substring(words[0].length()).trim();
                System.out.println("> " + line.trim());
                if (words[0].equals("login")) {
                    // "login" alone sets an empty id, which LoginChecker treats as signed out.
                    UserInfo.getUserInfo().user_id = rest;
                } else if (words[0].equals("tap")) {
                    if (!tap(main, rest)) {
                        System.out.println("no view shows " + rest);
                    }
                } else if (words[0].equals("back") && topDialog() != null) {
                    topDialog().onBackPressed();
                } else if (!words[0].isEmpty()) {
                    System.out.println("returned: " + callBridge(bridge, words));
                }
                ShadowLooper.idleMainLooper();
                // Only a changed script prints, so the same message twice in a row prints once.
                if (!Objects.equals(js, Shadows.shadowOf(main.webView).getLastEvaluatedJavascript())) {
                    js = Shadows.shadowOf(main.webView).getLastEvaluatedJavascript();
                    System.out.println("page: " + js);
                }
                // Counts total toasts so each new one prints once; only the latest text is shown
                // even if several came.
                if (ShadowToast.shownToastCount() > toasts) {
                    toasts = ShadowToast.shownToastCount();
                    System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
                }
                for (TextView text : texts(topWindow(main), new ArrayList<>())) {
                    System.out.println("screen: " + text.getText() + " at " + place((View) text.getParent()));
                }
            }
        }
    }

    static Object callBridge(Object bridge, String[] words) throws Exception {
        for (Method method : bridge.getClass().getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            // The first public method with this name and argument count is called.
            if (method.getName().equals(words[0]) && types.length == words.length - 1) {
                Object[] args = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    // Only boolean and String parameters are handled: "Videojl 946 2 true" gives
                    // ("946", "2", true), and any word other than "true" (ignoring case) parses as
                    // false.
                    args[i] = types[i] == boolean.class ? (Object) Boolean.parseBoolean(words[i + 1]) : words[i + 1];
                }
                Object value = method.invoke(bridge, args);
                return method.getReturnType() == void.class ? "nothing" : value;
            }
        }
        return "no such bridge method";
    }

    // x,y widthxheight in its window
    public static String place(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[0] + "," + at[1] + " " + view.getWidth() + "x" + view.getHeight();
    }

    /** The last dialog shown that still shows, or null */
    public static Dialog topDialog() {
        Dialog top = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // getShownDialogs lists dialogs in show order, so the last one still showing wins.
            top = dialog.isShowing() ? dialog : top;
        }
        return top;
    }

    static View topWindow(MainActivity main) {
        return (topDialog() != null ? topDialog().getWindow() : main.getWindow()).getDecorView();
    }

    /** Idles, then clicks the view showing the text on the top window */
    public static boolean tap(MainActivity main, String text) {
        ShadowLooper.idleMainLooper();
        TextView view = findText(topWindow(main), text);
        // List items go through performItemClick so the list's item listener fires with the row's
        // position.
        if (view != null && view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            list.performItemClick(view, list.getPositionForView(view), 0);
        } else if (view != null) {
            view.performClick();
        }
        return view != null;
    }

    public static TextView findText(View root, String text) {
        for (TextView view : texts(root, new ArrayList<>())) {
            // The whole text must match exactly; the first match in depth-first child order wins.
            if (view.getText().toString().equals(text)) {
                return view;
            }
        }
        return null;
    }

    static List<TextView> texts(View view, List<TextView> found) {
        // A view that is not VISIBLE is skipped with its whole subtree.
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView) {
            found.add((TextView) view);
        } else if (view.getVisibility() == View.VISIBLE && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }
}
