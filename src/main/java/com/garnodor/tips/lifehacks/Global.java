/*
 * Application class that prepares compat vectors, StrictMode, preferences and the ad SDK when the
 * process starts. It also hands out one lazily created database session, which the activities
 * reach by casting AppContext.get() to this class.
 */
package com.garnodor.tips.lifehacks;

import android.content.pm.ApplicationInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.StrictMode;
import android.support.multidex.MultiDexApplication;
import android.support.v7.app.AppCompatDelegate;

import com.context.AppContext;
import com.google.android.gms.ads.i;
import com.settings.storage.helper.Prefs;
import com.garnodor.tips.lifehacks.pojo.AppData;
import com.garnodor.tips.lifehacks.pojo.DaoMaster;
import com.garnodor.tips.lifehacks.utils.ConnectivityUtils;

public class Global extends MultiDexApplication {
    static {
        // Runs once when the class loads, ahead of any activity, so the compat vector setting is
        // in place before layouts are inflated.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
	private AppData daoSession;
    private final Object lock = new Object();

    private void initLocalData() {
    }

    /**
     * Builds the session on the first call and returns the same instance afterwards; the lock
     * keeps two threads from opening the database twice.
     */
    public AppData getDaoSession() {
        synchronized (lock) {
            if (daoSession == null) {

                SQLiteDatabase db = new DaoMaster.DevOpenHelper(this, getString(R.string.DB_NAME), null).getWritableDatabase();
                DaoMaster daoMaster = new DaoMaster(db);
                daoSession = daoMaster.newSession();
            }
            return daoSession;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        //for admob

        i.a(this, "YOUR_ADMOB_APP_ID");

        //for strictmode
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        if (0 == (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
        }

        AppContext.a(this);

        new Prefs.Builder()
                .a(this)
                .a(0)
                .a(getPackageName())
                .a(true)
                .a();

        // Written on every launch, so show_ad is true at start-up whatever an earlier run stored.
        Prefs.putBoolean("show_ad", true);

        if (ConnectivityUtils.isConnected(this))
            initLocalData();

    }
}
