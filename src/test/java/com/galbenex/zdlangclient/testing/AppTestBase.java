package com.galbenex.zdlangclient.testing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.galbenex.cp_common.bean.LoginBean;
import com.galbenex.cp_common.sp.LoginInfo;
import com.galbenex.stubserver.StubBackend;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

/**
 * Base of the job tests: one stand-in backend per JVM, started before any class that reads the API
 * hosts loads (UrlConstant and DHttpUtils keep the host they see first), and ARouter reset after
 * each test, since its static state would keep the first test's Application.
 */
public abstract class AppTestBase {
    protected static final StubBackend BACKEND;

    static {
        try {
            BACKEND = StubBackend.start(0);
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
        String host = "http://127.0.0.1:" + BACKEND.port();
        System.setProperty("api.host.zdl", host);
        System.setProperty("api.host.auction", host);
    }

    @After
    public void resetARouter() {
        ARouter.getInstance().destroy();
    }

    /** Runs the main looper until cond holds; network answers arrive from OkHttp's threads. */
    public static void idleUntil(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("condition not met in time");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Signs in through the stand-in's SMS code and login, and keeps the session as the app does. */
    public static void signIn(String mobile) {
        post("/api/v1/public/sms/code", "{\"mobile\":\"" + mobile + "\"}");
        String login = post("/api/v1/user/login",
                "{\"mobile\":\"" + mobile + "\",\"code\":\"" + BACKEND.lastCode(mobile) + "\"}");
        LoginInfo.updateLoginBean(JSON.parseObject(JSON.parseObject(login).getString("data"), LoginBean.class));
    }

    private static String post(String path, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + BACKEND.port() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
            try (Scanner in = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
                return in.hasNext() ? in.next() : "";
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    /** The activity that the given one started last, created and resumed. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) fail("no activity started from " + from.getClass().getSimpleName());
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName() + ", not " + type.getName());
        }
        return start(type, intent);
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
