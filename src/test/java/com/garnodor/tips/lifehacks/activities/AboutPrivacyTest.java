/*
 * Checks the About and Privacy Policy screens under Robolectric: each is opened from Home's menu,
 * the started activity is followed as the platform would follow it, and the screen's content is
 * then inspected. Native graphics mode gives the profile picture real pixels, so the circular crop
 * can be checked through its alpha values.
 */
package com.garnodor.tips.lifehacks.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnodor.tips.lifehacks.AppTestSupport;
import com.garnodor.tips.lifehacks.R;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * Jobs 10 and 11: About and Privacy Policy, opened from Home's menu.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AboutPrivacyTest extends AppTestSupport {

    @Test
    public void aboutShowsARoundPictureAndRateOpensTheStorePage() {
        // Only Home's menu is used here, so the database is not filled first.
        tapMenu(launch(MainActivity.class, new Intent()), R.id.about);
        AboutMeActivity about = follow(AboutMeActivity.class);
        assertEquals("About Me", about.getSupportActionBar().getTitle().toString());
        assertEquals(about.getString(R.string.about_text),
                ((TextView) about.findViewById(R.id.about_text)).getText().toString());

        ImageView picture = about.findViewById(R.id.profile_about);
        // The picture arrives asynchronously, so the looper runs until a bitmap is set.
        await(() -> {
            Drawable drawable = picture.getDrawable();
            return drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null;
        });
        Bitmap round = ((BitmapDrawable) picture.getDrawable()).getBitmap();
        int last = round.getWidth() - 1;
        assertEquals(round.getWidth(), round.getHeight());
        // The corners lie outside the largest centred circle, so they must be transparent, while
        // the centre must be opaque. For a 200-pixel bitmap, last is 199 and the centre checked is
        // pixel 99,99.
        for (int[] corner : new int[][]{{0, 0}, {last, 0}, {0, last}, {last, last}}) {
            assertEquals(0, Color.alpha(round.getPixel(corner[0], corner[1])));
        }
        assertEquals(255, Color.alpha(round.getPixel(last / 2, last / 2)));

        about.findViewById(R.id.rate).performClick();
        // Rate must send a view intent for the app's store page, keyed by its package name.
        Intent store = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + app().getPackageName(), store.getDataString());
    }

    @Test
    public void privacyPolicyShowsTheBundledText() {
        tapMenu(launch(MainActivity.class, new Intent()), R.id.privacy_policy);
        PrivacyPolicy policy = follow(PrivacyPolicy.class);
        WebView web = policy.findViewById(R.id.privacypolicy);
        // Robolectric records the HTML given to loadDataWithBaseURL instead of rendering it, so
        // the text is checked there.
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("Privacy Policy") && html.contains("number of hacks"));
        assertEquals("text/html", shadowOf(web).getLastLoadDataWithBaseURL().mimeType);
    }
}
