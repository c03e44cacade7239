package com.zaldaza.cristrmus;

import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldaza.cristrmus.my_utils.Constant;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import dataserver.DataServer;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app's data server for the tests and waits for the app's background loads. */
public class AppRunner {

    /** Starts the data server (before anything reads Constant) and points the ad settings at it. */
    public static void startServer() {
        DataServer.ensureStarted();
        // Every test starts from the unit settings with all networks off, so any flag that turns
        // on was set by the app's own load.
        Const.ads_url = Constant.server + "ads/unit.json";
        Const.admob = false;
        Const.facebook = false;
        Const.startapp = false;
    }

    /** Runs the main looper, with short sleeps for the HTTP threads, until the condition holds (10 s at most). */
    public static boolean waitFor(Callable<Boolean> condition) throws Exception {
        // 500 rounds of 20 ms each is about 10 s. The looper is idled before each check so that
        // posted callbacks have run.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return true;
            Thread.sleep(20);
        }
        return false;
    }

    /** Lets pending loads (images, second requests) finish. */
    public static void settle() throws Exception {
        // 25 rounds of 20 ms, about 0.5 s, with no condition to stop early.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** A pull to refresh: the spinner shows and the layout's refresh listener is told, as SwipeRefreshLayout does at the end of a pull. */
    public static void pull(SwipeRefreshLayout layout) throws Exception {
        // The listener is read through reflection. If the library renames this private field, this
        // throws NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // The spinner is turned on before the listener is called, so the listener sees the same
        // state it would after a real pull.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** The texts of the TextViews shown under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is not shown is skipped together with all of its children. Empty texts are
        // skipped too.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
