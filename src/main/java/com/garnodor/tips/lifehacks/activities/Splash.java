/*
 * Runs on each launch before the home screen: it records the first-launch time, bumps a launch
 * counter and may fetch new hacks at most about once a day. The fetch needs a network, more than
 * one stored hack and a day since lastTime; its callback parses a JSON array, inserts the rows in
 * one transaction and updates the count preferences. Separately, a 3000 ms post on handler opens
 * MainActivity, finishes this screen and requests an AdMob interstitial, with a Facebook fallback
 * through interstitialFailures.
 */
package com.garnodor.tips.lifehacks.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.context.AppContext;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.settings.storage.helper.Prefs;
import com.garnodor.tips.lifehacks.AdIds;
import com.garnodor.tips.lifehacks.Global;
import com.garnodor.tips.lifehacks.R;
import com.garnodor.tips.lifehacks.callbacks.TextCallback;
import com.garnodor.tips.lifehacks.network.HacksFetcher;
import com.garnodor.tips.lifehacks.pojo.AppData;
import com.garnodor.tips.lifehacks.pojo.Hack;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Updates launch counters, and may fetch new hacks into the database. After 3 s it moves on to
 * MainActivity, unless the user has left it by then.
 */
public class Splash extends AppCompatActivity {

    /**
     * Row count read in onCreate; each fetched hack gets hackCount + i as its first constructor
     * value, so with 50 rows a batch of 3 gets 50, 51 and 52.
     */
    private long hackCount;

    /** Failed interstitial loads; only the first hands over to the other network. */
    private int interstitialFailures = 0;

    /** Runs the redirect to MainActivity, which is dropped if this screen is left before it. */
    private final Handler handler = new Handler();

    /**
     * Takes the absolute millisecond difference, so argument order does not matter;
     * TimeUnit.convert truncates, so 47 hours gives 1 day and 23 hours gives 0.
     */
    public static long elapsedTime(long time1, long time2, TimeUnit timeUnit) {
        long timeDiff = Math.abs(time2 - time1);
        return timeUnit.convert(timeDiff, TimeUnit.MILLISECONDS);
    }

    private void logUserCameEvent(){
        Bundle bundle = new Bundle();
        bundle.putString("item_id", "User Came");
        bundle.putString("item_name", "First Screen");
        bundle.putString("content_type", "Splash");
    }

    private AppData getDaoSession() {
        return ((Global) AppContext.get()).getDaoSession();
    }

    /**
     * getActiveNetworkInfo returns null when no network is active, so the null check must come
     * before isConnected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Fetch when lastTime is empty or absent; otherwise only once at least one whole day (24 h)
     * has passed since it.
     */
    private boolean shouldFetchHacks() {

        String last = Prefs.getString("lastTime", "");
        if (last.length() < 1) return true;

        // The check above guarantees a non-empty value here; Long.valueOf throws
        // NumberFormatException if it holds anything but digits.
        long last_time = Long.valueOf(Prefs.getString("lastTime", System.currentTimeMillis() + ""));
        return elapsedTime(last_time, System.currentTimeMillis(), TimeUnit.DAYS) > 0;
    }

    /**
     * Same two-network fallback as in MainActivity, with this class's own interstitialFailures;
     * here the counter is not reset between requests, so after two failures no further handover
     * happens.
     */
    public void showFacebookInterstitial(final Context context) {
        try {
            final InterstitialAd interstitialAd = new InterstitialAd(context, AdIds.fbInterstitialId.trim());
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void a(com.facebook.ads.Ad ad) {
                    interstitialAd.b();
                }

                @Override
                public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                    if (++interstitialFailures < 2) showAdmobInterstitial(context, AdIds.adMobInterstitialId);
                }

                @Override
                public void b(com.facebook.ads.Ad ad) {

                }

                @Override
                public void c(com.facebook.ads.Ad ad) {

                }

                @Override
                public void d(com.facebook.ads.Ad ad) {

                }

                @Override
                public void e(com.facebook.ads.Ad ad) {

                }
            });


            interstitialAd.a();

        } catch (Exception e){

        }

    }

    public void showAdmobInterstitial(final Context context, final String admobAdId){

        try {
            final AdRequest adRequest = new AdRequest.Builder().a();
            final com.google.android.gms.ads.InterstitialAd admobInterstitial = new com.google.android.gms.ads.InterstitialAd(context);

            admobInterstitial.setAdUnitId(admobAdId);
            admobInterstitial.loadAd(adRequest);
            admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void b() {
                    admobInterstitial.a();
                }

                @Override
                public void c() {

                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    if (++interstitialFailures < 2) showFacebookInterstitial(context);
                }
            });

        } catch (Exception e){

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        logUserCameEvent();

        // first defaults to true, so first_launch is written only on the very first launch and
        // kept after that.
        if (Prefs.getBoolean("first", true)){
            Prefs.putString("first_launch", System.currentTimeMillis()+"");
            Prefs.putBoolean("first", false);
        }

        // Launch counter that reads 0 when absent, so the first launch stores 1.
        int counter = Prefs.getInt("Counter", 0);
        Prefs.putInt("Counter", counter + 1);

        // FLAG_DEBUGGABLE is set for debuggable builds; together with sent, it only picks which
        // log line is written.
        boolean isDebuggable = (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        boolean sent = Prefs.getBoolean("sent", false);

        if(!sent && !isDebuggable) {

            Log.d("Request", "Made");
        }
        else {

            Log.d("Request", "No In Release.");
        }

        hackCount = getDaoSession().getNewHackDao().count();
        // Skips the fetch when offline, when the table holds one row or none, or within a day of
        // the last fetch; the || short-circuits, so shouldFetchHacks runs only after the first two
        // checks pass.
        if(!isNetworkAvailable() || hackCount <= 1 || !shouldFetchHacks()) {

            Log.e("Network Call", "No call required.");
        } else {

            Log.e("Network Call", "call made.");
            HacksFetcher fetcher = new HacksFetcher();
            fetcher.fetchHacks(new TextCallback() {
                @Override
                public void onResult(String result) {
                    // lastTime is updated before parsing, for every result, including "[]" and
                    // JSON that fails to parse. Either way, the next fetch waits a full day,
                    // unless storing the hacks fails below.
                    Prefs.putString("lastTime", System.currentTimeMillis()+"");

                    // Only the exact text "[]" counts as an empty batch; any other text goes to
                    // the JSON parser.
                    if(result.contentEquals("[]")) {

                        Log.e(Splash.class.getSimpleName(), "No new data.");

                    }
                    else {
                        List<Hack> newHacks = new ArrayList<>();
                        try {
                            JSONArray array = new JSONArray(result);
                            // Each element needs string fields category and hack, or getString
                            // throws JSONException; every new hack gets false and true for the
                            // last two constructor values.
                            for( int i = 0; i < array.length(); i++){
                                newHacks.add(
                                        new Hack (
                                                hackCount + i,
                                                array.getJSONObject(i).getString("category"),
                                                array.getJSONObject(i).getString("hack"),
                                                false,
                                                true
                                        )
                                );

                            }

                            // new_count holds only the latest batch, while count_hack_rec keeps a
                            // running total. Both are written after the insert, so a failed insert
                            // leaves them and clears lastTime for the next launch to fetch again.
                            // A JSONException on any element skips them and drops the whole batch.
                            try {
                                getDaoSession().getNewHackDao().insertInTx(newHacks);
                                Prefs.putInt("new_count", newHacks.size());
                                Prefs.putInt("count_hack_rec", Prefs.getInt("count_hack_rec", 0) + newHacks.size());
                            } catch (Exception e) {
                                Prefs.putString("lastTime", "");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                }
            });
        }

        // Posted on handler so onDestroy can remove it; startActivity comes before finish, so the
        // home screen opens as this one closes, and the interstitial is then requested with this
        // activity as context.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                startActivity(new Intent(AppContext.get(), MainActivity.class));

                finish();

                showAdmobInterstitial(Splash.this, AdIds.adMobInterstitialId);
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message on handler, including the
        // redirect to MainActivity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
