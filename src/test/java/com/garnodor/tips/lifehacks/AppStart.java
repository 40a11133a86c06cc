package com.garnodor.tips.lifehacks;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.settings.storage.helper.Prefs;
import com.sun.net.httpserver.HttpServer;

import hacksserver.HacksServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The app's start in its host: the hacks server stand-in on this machine with the app's server
 * setting pointed at it, then the manifest's launcher activity under Robolectric with Global as
 * the application, each activity it starts launched in turn, as Android's activity manager would.
 * Prints each activity reached and the texts it shows. Run by the README's start command, not by
 * the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        HttpServer server = HacksServer.start(0);
        Prefs.putString("hacks_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/get_hacks");
        Application app = RuntimeEnvironment.getApplication();
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (next != null) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            for (int i = 0; i < 40; i++) {
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(5);
                Intent service = shadowOf(app).getNextStartedService();
                if (service != null) {
                    Robolectric.buildService(Class.forName(service.getComponent().getClassName())
                            .asSubclass(Service.class), service).create().startCommand(0, 1);
                }
            }
            System.out.println("== " + activity.getClass().getSimpleName());
            print(activity.getWindow().getDecorView());
            next = shadowOf(app).getNextStartedActivity();
        }
        server.stop(0);
    }

    private static void print(View view) {
        if (view instanceof TextView && view.isShown() && view.getGlobalVisibleRect(new Rect())
                && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
