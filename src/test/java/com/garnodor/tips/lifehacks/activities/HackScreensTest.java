/*
 * Tests a category's card pager and the favourites pager against a database filled from the
 * bundled hacks before each test. The card texts are read back page by page and compared with the
 * database rows, and reopening either screen must restore the last page viewed. The ad tests drive
 * page changes and watch each activity's adCounter and adInterval fields. They then check that
 * offline banner and interstitial requests leave no pending looper task.
 */
package com.garnodor.tips.lifehacks.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnodor.tips.lifehacks.AppTestSupport;
import com.garnodor.tips.lifehacks.R;
import com.garnodor.tips.lifehacks.adapters.CardPagerAdapter;
import com.garnodor.tips.lifehacks.pojo.Hack;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.IntSupplier;

/**
 * Jobs 6, 9 and 12: a category's hacks, the favourites, their banners and interstitials.
 */
public class HackScreensTest extends AppTestSupport {

    @Before
    public void fill() {
        // Each test starts from a freshly filled database, so category and favourite contents come
        // from the bundled file.
        fillDatabase();
    }

    private HackFullActivity openSurvival() {
        MainActivity home = launch(MainActivity.class, new Intent());
        RecyclerView list = home.findViewById(R.id.recycler_view);
        // Home's row 6 is taken as Survival; the tall screen from AppTestSupport gets that row
        // laid out, because rows that are not laid out have no view holder and the lookup returns
        // null.
        list.findViewHolderForAdapterPosition(6).itemView.performClick();
        return follow(HackFullActivity.class);
    }

    private static List<String> contents(ViewPager pager) {
        CardPagerAdapter cards = (CardPagerAdapter) pager.getAdapter();
        String[] texts = new String[cards.getCount()];
        for (int i = 0; i < texts.length; i++) {
            // The pager moves to each page before that card is read, then returns to page 0 so
            // later steps start from the first page.
            pager.setCurrentItem(i, false);
            texts[i] = ((TextView) cards.getCardView(i).findViewById(R.id.contentTextView)).getText().toString();
        }
        pager.setCurrentItem(0, false);
        return Arrays.asList(texts);
    }

    @Test
    public void categoryShowsItsOwnHacksAndReturnsToTheLastPage() {
        HackFullActivity survival = openSurvival();
        assertEquals(Color.parseColor("#E9F6F8"),
                ((ColorDrawable) survival.findViewById(R.id.background).getBackground()).getColor());
        assertEquals(View.VISIBLE, survival.findViewById(R.id.banner).getVisibility());
        Menu menu = menu(survival);
        for (int i = 0; i < menu.size(); i++) {
            // Only the favourites item may be visible on this screen; every other menu item must
            // be hidden.
            assertEquals(menu.getItem(i).getItemId() == R.id.favourite_hacks, menu.getItem(i).isVisible());
        }

        ViewPager pager = survival.findViewById(R.id.viewPager);
        List<String> expected = new ArrayList<>();
        // The expected texts are the content of every Survival row, in the order loadAll returns
        // them.
        for (Hack hack : dao().loadAll()) {
            if (hack.getName().equals("Survival")) {
                expected.add(hack.getContent());
            }
        }
        assertEquals(expected, contents(pager));

        pager.setCurrentItem(1, false);
        // Leaving on page 1 and then reopening must land on page 1 again once the looper has run
        // for 500 ms.
        survival.onBackPressed();
        assertTrue(survival.isFinishing());
        pager = openSurvival().findViewById(R.id.viewPager);
        run(500);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void favouritesShowInSortOrderAndReturnToTheLastViewed() {
        // The hacks are marked out of key order, so the expected order 2, 5, 9 shows that the
        // screen sorts them by key.
        markFavourites(9, 2, 5);
        FavouriteHackActivity favourites = launch(FavouriteHackActivity.class, new Intent());
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.banner).getVisibility());
        ViewPager pager = favourites.findViewById(R.id.viewPager);
        assertEquals(Arrays.asList(dao().load(2L).getContent(), dao().load(5L).getContent(),
                dao().load(9L).getContent()), contents(pager));

        pager.setCurrentItem(2, false);
        pager = launch(FavouriteHackActivity.class, new Intent()).findViewById(R.id.viewPager);
        run(500);
        assertEquals(2, pager.getCurrentItem());

        // With activity checks on, a market intent that no app can handle fails, and the screen
        // shows its fallback toast instead.
        shadowOf(app()).checkActivities(true);
        tapMenu(favourites, R.id.rate_app);
        assertEquals(" unable to find market app", lastToast());
    }

    /** The first interstitial comes on the 6th page change, each next one 8 to 10 changes later. */
    private static void assertInterstitialRule(ViewPager pager, IntSupplier counter, IntSupplier interval) {
        // The first five changes alternate between pages 1 and 0, and each must raise the counter
        // by exactly one.
        for (int change = 1; change <= 5; change++) {
            pager.setCurrentItem(change % 2, false);
            assertEquals(change, counter.getAsInt());
        }
        for (int round = 0; round < 3; round++) {
            // Each round reads the gap to the next interstitial, pages until that gap is reached,
            // and expects the counter to be reset to 0. In round 0, five changes are already done,
            // so one more reaches 6; a later interval of 9 then needs changes 1 through 9, counted
            // from 0.
            int changes = interval.getAsInt();
            assertTrue(round == 0 ? changes == 6 : changes >= 8 && changes <= 10);
            for (int change = counter.getAsInt() + 1; change <= changes; change++) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % 2, false);
            }
            assertEquals(0, counter.getAsInt());
        }
    }

    @Test
    public void interstitialsComeOnTheSixthPageChangeThenEveryEighthToTenth() {
        HackFullActivity survival = openSurvival();
        // The lambdas read the fields each time they are called, so every check sees the current
        // values.
        assertInterstitialRule((ViewPager) survival.findViewById(R.id.viewPager),
                () -> survival.adCounter, () -> survival.adInterval);

        markFavourites(1, 2);
        FavouriteHackActivity favourites = launch(FavouriteHackActivity.class, new Intent());
        assertInterstitialRule((ViewPager) favourites.findViewById(R.id.viewPager),
                () -> favourites.adCounter, () -> favourites.adInterval);
    }

    /** Offline, each banner and the interstitial of the 6th page change try each network once. */
    private static void assertOfflineAdsTryEachNetworkOnce(Activity screen) {
        assertAdRequestsStop();
        assertEquals(2, ((ViewGroup) screen.findViewById(R.id.banner)).getChildCount());
        ViewPager pager = screen.findViewById(R.id.viewPager);
        // Six changes reach the first interstitial, whose offline requests must also be over
        // within 10 s of app time.
        for (int change = 1; change <= 6; change++) {
            pager.setCurrentItem(change % 2, false);
        }
        assertAdRequestsStop();
    }

    @Test
    public void offlineAdsTryEachNetworkOnce() {
        // The device goes offline before any screen opens, so every ad request on both screens
        // fails.
        goOffline();
        assertOfflineAdsTryEachNetworkOnce(openSurvival());
        markFavourites(1, 2);
        assertOfflineAdsTryEachNetworkOnce(launch(FavouriteHackActivity.class, new Intent()));
    }
}
