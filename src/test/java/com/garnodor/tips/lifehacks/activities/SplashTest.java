/*
 * Checks Splash's launch counting in prefs, its three-second hand-off to MainActivity, and its
 * fetch of new hacks from a local HTTP server that serves hacks.json. It also checks when that
 * fetch is skipped and how the new-hacks menu shows the fetched hacks. Before each test the server
 * starts on a free port, and hacks_url is pointed at it. The same JSON is parsed into served so
 * that stored results can be compared entry by entry. Fetches run off the main thread, so tests
 * use await on lastTime, which changes once a fetch has run.
 */
package com.garnodor.tips.lifehacks.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.garnodor.tips.lifehacks.AppTestSupport;
import com.garnodor.tips.lifehacks.R;
import com.garnodor.tips.lifehacks.adapters.CardPagerAdapter;
import com.garnodor.tips.lifehacks.pojo.Hack;
import com.garnodor.tips.lifehacks.pojo.NewHackDao;
import com.settings.storage.helper.Prefs;
import com.sun.net.httpserver.HttpServer;

import hacksserver.HacksServer;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.List;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

/**
 * Jobs 3, 4 and 7: Splash's launch counting and daily fetch of new hacks from the server
 * stand-in, and the new-hacks screen.
 */
public class SplashTest extends AppTestSupport {

    /**
     * Started fresh for each test and stopped after it.
     */
    private HttpServer server;
    private JSONArray served;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from the bound address.
        server = HacksServer.start(0);
        Prefs.putString("hacks_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/get_hacks");
        // The \A delimiter makes Scanner return the whole resource as one token, the JSON array
        // the server hands out.
        served = new JSONArray(new Scanner(HacksServer.class.getResourceAsStream("hacks.json"), "UTF-8")
                .useDelimiter("\\A").next());
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private Splash launchSplash() {
        return launch(Splash.class, new Intent());
    }

    /**
     * Only hacks flagged as new, in sortOrder order, which is what a fetch adds.
     */
    private List<Hack> newHacks() {
        return dao().queryBuilder().where(NewHackDao.Properties.IsNew.eq(true))
                .orderAsc(NewHackDao.Properties.SortOrder).list();
    }

    @Test
    public void countsLaunchesAndOpensHomeAfterThreeSeconds() {
        Splash splash = launchSplash();
        // first_launch is written on the first Splash launch and must be unchanged by the second
        // launch, as checked at the end.
        String firstLaunch = Prefs.getString("first_launch", "");
        assertFalse(firstLaunch.isEmpty());
        assertEquals(1, Prefs.getInt("Counter", 0));
        // 2900 and then 200 bracket the 3 s delay: nothing has started at 2.9 s, and MainActivity
        // has started by 3.1 s.
        run(2900);
        assertTrue(shadowOf(app()).getNextStartedActivity() == null);
        run(200);
        started(MainActivity.class);
        assertTrue(splash.isFinishing());

        launchSplash();
        assertEquals(2, Prefs.getInt("Counter", 0));
        assertEquals(firstLaunch, Prefs.getString("first_launch", ""));
    }

    @Test
    public void dueFetchStoresNewHacksAndTheNextAsksFromTheNewNumber() throws Exception {
        fillDatabase();
        long stored = dao().count();
        // count_hack_rec holds how many served hacks are already known. With 4, the first four
        // entries are skipped, so a list of 10 served hacks would store 6.
        Prefs.putInt("count_hack_rec", 4);

        launchSplash();
        // lastTime is empty until the fetch writes it, so waiting on it waits for the background
        // fetch.
        await(() -> !Prefs.getString("lastTime", "").isEmpty());
        List<Hack> fetched = newHacks();
        assertEquals(served.length() - 4, fetched.size());
        for (int i = 0; i < fetched.size(); i++) {
            // New hacks continue the stored order: fetched hack i gets sortOrder stored+i. Its
            // category becomes its name and its text becomes its content.
            assertEquals(Long.valueOf(stored + i), fetched.get(i).getSortOrder());
            assertEquals(served.getJSONObject(4 + i).getString("category"), fetched.get(i).getName());
            assertEquals(served.getJSONObject(4 + i).getString("hack"), fetched.get(i).getContent());
        }
        assertEquals(fetched.size(), Prefs.getInt("new_count", 0));
        // The known count now equals the served length, so the next fetch asks from the end of the
        // list.
        assertEquals(served.length(), Prefs.getInt("count_hack_rec", 0));

        // A day later the server has nothing past the new number: nothing is stored, but the
        // time of the fetch is.
        String dayAgo = (System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1) - 1000) + "";
        // Just over a day old, so the next launch is due to fetch.
        Prefs.putString("lastTime", dayAgo);
        launchSplash();
        // A change in lastTime shows that the fetch ran even though it stored nothing.
        await(() -> !Prefs.getString("lastTime", "").equals(dayAgo));
        assertEquals(stored + fetched.size(), dao().count());
        assertEquals(served.length(), Prefs.getInt("count_hack_rec", 0));
    }

    @Test
    public void noFetchWithinADayOfflineOrWithoutHacks() {
        // No hacks stored.
        launchSplash();
        run(1000);
        // With no hacks stored, no fetch runs and lastTime stays empty.
        assertEquals("", Prefs.getString("lastTime", ""));

        fillDatabase();
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved so the online state can be restored after goOffline.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        goOffline();
        launchSplash();
        run(1000);
        assertEquals("", Prefs.getString("lastTime", ""));

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // 23 hours is within a day, so no fetch is due and lastTime must keep exactly this value.
        String recently = (System.currentTimeMillis() - TimeUnit.HOURS.toMillis(23)) + "";
        Prefs.putString("lastTime", recently);
        launchSplash();
        run(1000);
        assertEquals(recently, Prefs.getString("lastTime", ""));
        assertTrue(newHacks().isEmpty());
    }

    @Test
    public void offlineTheRedirectsInterstitialTriesEachNetworkOnce() {
        goOffline();
        launchSplash();
        // 3100 passes the 3 s hand-off, so MainActivity has started before the ad check.
        run(3100);
        started(MainActivity.class);
        assertAdRequestsStop();
    }

    @Test
    public void elapsedTimeTruncatesEitherWay() {
        // Truncation is toward zero whichever argument is larger: a gap of exactly 86,400,000 ms
        // gives 1 day, while a gap 1 ms short of that gives 0 rather than -1.
        assertEquals(1, Splash.elapsedTime(0, 86_400_000, TimeUnit.DAYS));
        assertEquals(0, Splash.elapsedTime(86_399_999, 0, TimeUnit.DAYS));
    }

    @Test
    public void newHacksMenuShowsTheNewHacksNewestFirst() throws Exception {
        fillDatabase();
        launchSplash();
        // count_hack_rec is left unset here, and the card count below shows that every served hack
        // was stored as new.
        await(() -> !Prefs.getString("lastTime", "").isEmpty());

        MainActivity home = launch(MainActivity.class, new Intent());
        tapMenu(home, R.id.new_hacks);
        HackFullActivity screen = follow(HackFullActivity.class);
        CardPagerAdapter cards = (CardPagerAdapter) ((ViewPager) screen.findViewById(R.id.viewPager)).getAdapter();
        assertEquals(served.length(), cards.getCount());
        // Newest first: card i shows served entry length-1-i, so card 0 holds the last served
        // hack.
        for (int i = 0; i < 3; i++) {
            TextView content = cards.getCardView(i).findViewById(R.id.contentTextView);
            assertEquals(served.getJSONObject(served.length() - 1 - i).getString("hack"), content.getText().toString());
        }
    }
}
