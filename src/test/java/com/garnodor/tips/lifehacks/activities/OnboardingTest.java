/*
 * Covers WelcomeActivity on a first run and on a later run. At first launch the screen starts the
 * SavingDataToDb service and shows four slides. The test walks the slides with the next button,
 * checking the dots' colours, the button label and the skip button. It then taps start once before
 * and once after the bundled hacks are stored. A later run, marked by count_firstl and data_saved,
 * goes straight to Splash.
 */
package com.garnodor.tips.lifehacks.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnodor.tips.lifehacks.AppTestSupport;
import com.garnodor.tips.lifehacks.R;
import com.garnodor.tips.lifehacks.pojo.Hack;
import com.garnodor.tips.lifehacks.services.SavingDataToDb;
import com.settings.storage.helper.Prefs;

import org.junit.Test;

import java.util.List;

/**
 * Jobs 1 and 2: the first launch's welcome slides, the bundled hacks, and later launches.
 */
public class OnboardingTest extends AppTestSupport {

    /**
     * The names must equal the stored Hack names exactly, and each category must have at least two
     * bundled hacks.
     */
    private static final String[] CATEGORIES = {"Technology", "Food & Drinks", "Health & Fitness",
            "Solutions", "Money Savers", "Life Tips", "Survival", "Party", "Brainy", "Extras"};

    @Test
    public void firstLaunchPagesFillsTheDatabaseAndGoesOnToSplash() {
        WelcomeActivity welcome = launch(WelcomeActivity.class, new Intent());
        // The started service is only recorded, not run, so the database is filled later by
        // fillDatabase.
        Intent service = shadowOf(app()).getNextStartedService();
        assertEquals(SavingDataToDb.class.getName(), service.getComponent().getClassName());

        ViewPager pager = welcome.findViewById(R.id.view_pager);
        Button next = welcome.findViewById(R.id.btn_next);
        Button skip = welcome.findViewById(R.id.btn_skip);
        LinearLayout dots = welcome.findViewById(R.id.layoutDots);
        int[] active = welcome.getResources().getIntArray(R.array.array_dot_active);
        int[] inactive = welcome.getResources().getIntArray(R.array.array_dot_inactive);
        for (int page = 0; page < 4; page++) {
            assertEquals(page, pager.getCurrentItem());
            assertEquals(4, dots.getChildCount());
            for (int i = 0; i < 4; i++) {
                // Each page has its own pair of colours: on page p the current dot takes active[p]
                // and the rest take inactive[p]. For example, on page 2 dot 2 shows active[2] and
                // dots 0, 1 and 3 show inactive[2].
                assertEquals(i == page ? active[page] : inactive[page],
                        ((TextView) dots.getChildAt(i)).getCurrentTextColor());
            }
            // Only the last page, index 3, turns next into start and hides skip.
            assertEquals(welcome.getString(page == 3 ? R.string.start : R.string.next), next.getText().toString());
            assertEquals(page == 3 ? View.GONE : View.VISIBLE, skip.getVisibility());
            // There is no click on page 3, so the tap after the loop is the first start tap.
            if (page < 3) {
                next.performClick();
            }
        }

        // Start before the hacks are saved: the Snackbar, and the screen stays.
        next.performClick();
        run(500);
        assertTrue(shows(welcome.getWindow().getDecorView(), "Please Wait Setting Things Up."));
        assertFalse(welcome.isFinishing());
        assertNull(shadowOf(app()).getNextStartedActivity());

        fillDatabase();
        List<Hack> hacks = dao().loadAll();
        for (int i = 0; i < hacks.size(); i++) {
            // Stored order follows the bundled order: the i-th loaded hack has sortOrder i, and
            // none starts as favourite or new.
            assertEquals(Long.valueOf(i), hacks.get(i).getSortOrder());
            assertFalse(hacks.get(i).isFavourite() || hacks.get(i).getIsNew());
        }
        for (String category : CATEGORIES) {
            assertTrue(category, hacks.stream().filter(h -> h.getName().equals(category)).count() >= 2);
        }

        // The second start tap, now with data stored, opens Splash and finishes the welcome
        // screen.
        next.performClick();
        started(Splash.class);
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void laterLaunchGoesStraightToSplash() {
        // These are the two prefs that, together, let the welcome screen skip its slides.
        Prefs.putInt("count_firstl", 1);
        Prefs.putBoolean("data_saved", true);
        WelcomeActivity welcome = launch(WelcomeActivity.class, new Intent());
        started(Splash.class);
        assertTrue(welcome.isFinishing());
    }
}
