/*
 * Checks the buttons on a HackFullActivity card and how the pager changes card size and elevation.
 * Before each test the database is filled, the Technology category is opened at position 0, and
 * card is set to the pager's first card. content() reads that card's text, and favourites() counts
 * the favourite rows. Share is checked both with the write-storage permission granted and without
 * it. Without it, a dialog asks first and the permission result is passed back to the screen by
 * hand.
 */
package com.garnodor.tips.lifehacks.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.widget.TextView;

import com.garnodor.tips.lifehacks.AppTestSupport;
import com.garnodor.tips.lifehacks.R;
import com.garnodor.tips.lifehacks.activities.FavouriteHackActivity;
import com.garnodor.tips.lifehacks.activities.HackFullActivity;
import com.garnodor.tips.lifehacks.pojo.NewHackDao;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * Job 8: the cards' copy, like, unlike and share, the storage permission, and the pager's lift.
 */
public class CardActionsTest extends AppTestSupport {

    /**
     * The single permission that the share tests grant, request and report back.
     */
    private static final String[] WRITE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private HackFullActivity screen;
    private CardView card;

    @Before
    public void openTechnology() {
        fillDatabase();
        // These are the extras Home sends when a category row is tapped: name, pos and
        // show_new=false.
        screen = launch(HackFullActivity.class, new Intent()
                .putExtra("name", "Technology").putExtra("pos", 0).putExtra("show_new", false));
        // The tests click views inside this first card directly rather than through the pager.
        card = ((CardPagerAdapter) ((ViewPager) screen.findViewById(R.id.viewPager)).getAdapter()).getCardView(0);
    }

    private String content() {
        return ((TextView) card.findViewById(R.id.contentTextView)).getText().toString();
    }

    private long favourites() {
        // Counts every favourite row, so one like must give 1 and the following unlike must give
        // 0.
        return dao().queryBuilder().where(NewHackDao.Properties.Favourite.eq(true)).count();
    }

    @Test
    public void copyPutsTheHackOnTheClipboard() {
        card.findViewById(R.id.copy_text).performClick();
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(content(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to Clipboard.", lastToast());
    }

    @Test
    public void likeStoresTheFavouriteAndUnlikeClearsIt() {
        card.findViewById(R.id.favourite).performClick();
        assertEquals("Added To Favourite.", lastToast());
        assertEquals(1, favourites());
        // The liked hack must appear as the first card on the favourites screen, matched by its
        // text.
        FavouriteHackActivity favourite = launch(FavouriteHackActivity.class, new Intent());
        CardView shown = ((CardPagerAdapter) ((ViewPager) favourite.findViewById(R.id.viewPager)).getAdapter()).getCardView(0);
        assertEquals(content(), ((TextView) shown.findViewById(R.id.contentTextView)).getText().toString());

        // The same button again unlikes, because the like button toggles on each tap.
        card.findViewById(R.id.favourite).performClick();
        assertEquals("Removed From Favourite.", lastToast());
        assertEquals(0, favourites());
    }

    @Test
    public void shareWithThePermissionSendsAnImageOfTheCard() {
        // With the permission granted, share shows no dialog and goes straight to a chooser.
        shadowOf(app()).grantPermissions(WRITE);
        card.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared stream must point to a file that holds a non-empty image of the card.
        File image = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertTrue(image.length() > 0);
    }

    @Test
    public void shareWithoutThePermissionAsksAndTheAnswerReachesTheScreen() {
        // Without the permission, share first shows a dialog explaining why it is needed.
        card.findViewById(R.id.share).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        run(100);
        assertEquals("Permission is required to share Hack.", lastToast());

        card.findViewById(R.id.share).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Accepting makes the screen request the permission. The result is then delivered by hand
        // through onRequestPermissionsResult with the recorded request code.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(100);
        int code = shadowOf(screen).getLastRequestedPermission().requestCode;
        screen.onRequestPermissionsResult(code, WRITE, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Now you can share the Hack.", lastToast());
        // The same request code with a denial gives a different toast.
        screen.onRequestPermissionsResult(code, WRITE, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission Required For Sharing.", lastToast());
    }

    @Test
    public void thePagerLiftsAndEnlargesTheCurrentCard() {
        // Letting the pager settle gives the current card its enlarged scale of 1.1.
        run(500);
        assertEquals(1.1f, card.getScaleX(), 0.001f);
        ViewPager pager = screen.findViewById(R.id.viewPager);
        CardView next = ((CardPagerAdapter) pager.getAdapter()).getCardView(1);
        float base = ((CardPagerAdapter) pager.getAdapter()).getBaseElevation();
        assertTrue(base > 0);

        pager.beginFakeDrag();
        // Dragging a quarter page to the left moves part way toward card 1, leaving both cards
        // between their resting sizes.
        pager.fakeDragBy(-pager.getWidth() / 4f);
        assertTrue(card.getCardElevation() > next.getCardElevation());
        // At this offset the two elevations add up to 7 times the base, with the current card
        // taking the larger share.
        assertEquals(7 * base, card.getCardElevation() + next.getCardElevation(), 0.01f);
        assertTrue(card.getScaleX() > next.getScaleX() && next.getScaleX() > 1f);
        // The Y scales share 2.1, which is 1.1 plus 1 split between the two cards, with the
        // current card still the larger.
        assertEquals(2.1f, card.getScaleY() + next.getScaleY(), 0.001f);
    }
}
