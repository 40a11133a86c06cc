/*
 * Drives the home screen, MainActivity, and checks it through its views, started intents, toasts,
 * dialogs and stored preferences. Each test launches a fresh screen. The first test checks the
 * category list and the banner container, then opens a category. The others check the header link,
 * the favourites menu item before and after hacks are marked, and back presses with the rate
 * dialog and the double-back exit. Offline ad behaviour is judged by assertAdRequestsStop.
 */
package com.garnodor.tips.lifehacks.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnodor.tips.lifehacks.AppTestSupport;
import com.garnodor.tips.lifehacks.R;
import com.settings.storage.helper.Prefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 5: Home's categories, header, favourites menu, rate dialog and double-back exit, and its
 * native banner.
 */
public class HomeTest extends AppTestSupport {

    /**
     * Expected row titles in adapter order. Entry i pairs with ICONS[i], and entry 6, Survival, is
     * the row the first test taps.
     */
    private static final String[] NAMES = {"Technology", "Food & Drinks", "Health & Fitness", "Solutions",
            "Money Savers", "Life Tips", "Survival", "Party", "Brainy", "Extras"};
    /**
     * Drawables expected on the row icons, matched by the resource id each drawable was created
     * from rather than by pixels.
     */
    private static final int[] ICONS = {R.drawable.ic_smartphone, R.drawable.ic_mug, R.drawable.ic_apple,
            R.drawable.ic_hospital, R.drawable.ic_money_bag, R.drawable.ic_mother_with_baby_in_arms,
            R.drawable.ic_campfire, R.drawable.ic_wine_bottle, R.drawable.ic_head, R.drawable.ic_clipboard};

    @Test
    public void listsTheTenCategoriesAndOpensOne() {
        MainActivity home = launch(MainActivity.class, new Intent());
        // The native banner's container must hold exactly one child view once the screen is up.
        assertEquals(1, ((RelativeLayout) home.findViewById(R.id.banner)).getChildCount());
        RecyclerView list = home.findViewById(R.id.recycler_view);
        assertEquals(10, list.getAdapter().getItemCount());
        for (int i = 0; i < 10; i++) {
            // findViewHolderForAdapterPosition returns null for rows that are not laid out, so all
            // ten rows must be bound on the test screen for this loop to pass.
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(NAMES[i], ((TextView) row.findViewById(R.id.range_text)).getText().toString());
            ImageView icon = row.findViewById(R.id.icon_grid);
            assertEquals(ICONS[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }

        // The extras checked below show that a tap passes the row's title, its position and
        // show_new=false.
        list.findViewHolderForAdapterPosition(6).itemView.performClick();
        Intent intent = started(HackFullActivity.class);
        assertEquals("Survival", intent.getStringExtra("name"));
        assertEquals(6, intent.getIntExtra("pos", -1));
        // The default here is true, so this passes only if show_new is actually sent as false.
        assertFalse(intent.getBooleanExtra("show_new", true));
        // The tap raises count_firstl from its unset default to 1.
        assertEquals(1, Prefs.getInt("count_firstl", 0));
    }

    @Test
    public void offlineACategorysInterstitialTriesEachNetworkOnce() {
        // Going offline before the launch makes the ad loads the screen starts see no network.
        goOffline();
        MainActivity home = launch(MainActivity.class, new Intent());
        ((RecyclerView) home.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(6).itemView.performClick();
        // The check is that the failed offline loads stop being requested instead of repeating.
        assertAdRequestsStop();
    }

    @Test
    public void headerOpensTheOtherAppsStorePage() {
        MainActivity home = launch(MainActivity.class, new Intent());
        home.findViewById(R.id.header).performClick();
        // Takes the next recorded intent as is, because the header opens a market: URI for another
        // package rather than an activity of this app.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.example.otherapp", intent.getDataString());
    }

    @Test
    public void favouritesMenuToastsWithNoneAndOpensWithSome() {
        // Fills the database first so there are hacks that can later be marked as favourites.
        fillDatabase();
        MainActivity home = launch(MainActivity.class, new Intent());
        // With no favourites the menu item only toasts, and the null check confirms nothing was
        // started.
        tapMenu(home, R.id.favourite_hacks);
        assertEquals("No Favourites Added.", lastToast());
        assertNull(shadowOf(app()).getNextStartedActivity());

        // Once stored hacks are flagged as favourites, the same menu item opens
        // FavouriteHackActivity.
        markFavourites(3);
        tapMenu(home, R.id.favourite_hacks);
        started(FavouriteHackActivity.class);
    }

    @Test
    public void backShowsTheRateDialogUntilRatedThenExitsOnASecondBack() {
        MainActivity home = launch(MainActivity.class, new Intent());
        // While rated is unset, back shows the rate dialog instead of exiting.
        home.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        run(100);
        assertTrue(home.isFinishing());

        // The screen is launched again because the first one has finished.
        home = launch(MainActivity.class, new Intent());
        home.onBackPressed();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Accepting stores rated=true and opens this app's Play Store page over https.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(100);
        assertTrue(Prefs.getBoolean("rated", false));
        assertEquals("https://play.google.com/store/apps/details?id=" + app().getPackageName(),
                shadowOf(app()).getNextStartedActivity().getDataString());

        // Once rated, back shows no dialog: the first press only toasts and keeps the screen open.
        home.onBackPressed();
        assertEquals("Please click back again to exit", lastToast());
        assertFalse(home.isFinishing());
        // Waiting 2100 passes the window in which a second back exits. The next press therefore
        // counts as a first press again, and only the press after it finishes the screen.
        run(2100);
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
