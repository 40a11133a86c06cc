package com.garnodor.tips.lifehacks;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnodor.tips.lifehacks.pojo.Hack;
import com.garnodor.tips.lifehacks.pojo.NewHackDao;
import com.garnodor.tips.lifehacks.services.SavingDataToDb;
import com.settings.storage.helper.Prefs;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: the app's host steps (launching what the app starts, running its main
 * looper), its database, and the texts it shows. The screen is tall enough for Home's ten rows.
 */
@Config(qualifiers = "w360dp-h1200dp")
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static NewHackDao dao() {
        return ((Global) app()).getDaoSession().getNewHackDao();
    }

    /** Runs the main looper for this much app time, pausing for background threads. */
    protected static void run(long millis) {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep();
        }
    }

    /** Runs the main looper until the condition holds, for 10 s of real time at most. */
    protected static void await(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep();
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    private static void sleep() {
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Takes the device offline, where every ad request fails. */
    protected static void goOffline() {
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Runs the main looper for 10 s of app time, after which no ad request may still be pending. */
    protected static void assertAdRequestsStop() {
        run(10_000);
        assertEquals(Duration.ZERO, shadowOf(getMainLooper()).getNextScheduledTaskTime());
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /** The intent of the activity that the app started last, which must be of this type. */
    protected static Intent started(Class<? extends Activity> type) {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Launches the activity that the app started last, as Android would. */
    protected static <T extends Activity> T follow(Class<T> type) {
        return launch(type, started(type));
    }

    /** Fills the database through SavingDataToDb, as WelcomeActivity starts it. */
    protected static void fillDatabase() {
        Robolectric.buildService(SavingDataToDb.class, new Intent()).create().startCommand(0, 1);
        await(() -> Prefs.getBoolean("data_saved", false));
    }

    /** Marks these hacks as favourites through the session, as a card's like does. */
    protected static void markFavourites(long... ids) {
        for (long id : ids) {
            Hack hack = dao().load(id);
            hack.setFavourite(true);
            ((Global) app()).getDaoSession().addFavourite(hack);
        }
    }

    /** The text of the latest toast, shown in Toaster's own layout or as a plain toast. */
    protected static String lastToast() {
        View view = ShadowToast.getLatestToast().getView();
        TextView custom = view == null ? null : view.findViewById(R.id.my_custom_toast);
        return custom != null ? custom.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** Whether a TextView in the view tree under root shows this text. */
    protected static boolean shows(View root, String text) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().equals(text)) {
            return true;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (shows(((ViewGroup) root).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** The options menu, which the screens' Toolbars show. */
    protected static Menu menu(Activity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    /** Taps a menu item as a user does. */
    protected static void tapMenu(Activity activity, int id) {
        activity.onOptionsItemSelected(menu(activity).findItem(id));
        shadowOf(getMainLooper()).idle();
    }
}
