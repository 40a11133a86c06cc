/*
 * Runs the welcome slides: a ViewPager over four slide layouts, a row of dots rebuilt for each
 * page, and Skip and Next buttons. When the hack table holds one row or none, it starts
 * SavingDataToDb. Leaving for Splash waits until the data_saved preference is true and shows a
 * snackbar until then. Next steps through the pages and acts like Skip on the last one. If
 * MainActivity has already stored count_firstl as 1, onCreate tries to move on straight away.
 */
package com.garnodor.tips.lifehacks.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.context.AppContext;
import com.settings.storage.helper.Prefs;
import com.garnodor.tips.lifehacks.Global;
import com.garnodor.tips.lifehacks.R;
import com.garnodor.tips.lifehacks.pojo.AppData;
import com.garnodor.tips.lifehacks.services.SavingDataToDb;
import com.garnodor.tips.lifehacks.utils.Fonts;

public class WelcomeActivity extends AppCompatActivity {

    private LinearLayout dotsLayout;
    private TextView[] dots;
    private int[] slideLayouts;
    private WelcomeActivity.SlidePagerAdapter pagerAdapter;
    private RelativeLayout relativeLayout;
    private Button skipButton;
    private Button nextButton;
    private ViewPager viewPager;

    /**
     * Rebuilds all dots on each call: every dot starts in colorsInactive[currentPage], then the
     * current one takes colorsActive[currentPage]. For page 2 of 4, all four dots take inactive
     * color 2 and dot 2 takes active color 2. Both color arrays therefore need at least one entry
     * per slide.
     */
    private void addDots(int currentPage) {
        dots = new TextView[slideLayouts.length];
        int[] colorsActive = getResources().getIntArray(R.array.array_dot_active);
        int[] colorsInactive = getResources().getIntArray(R.array.array_dot_inactive);
        dotsLayout.removeAllViews();

        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            dots[i].setTextColor(colorsInactive[currentPage]);
            dotsLayout.addView(dots[i]);
        }

        if (dots.length > 0)
            dots[currentPage].setTextColor(colorsActive[currentPage]);
    }

    /**
     * Page index offset from the current one; Next passes 1, so on the last page (index 3 of 4) it
     * returns 4, one past the end.
     */
    private int getRelativeItem(int index) {
        return viewPager.getCurrentItem()+index;
    }

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageSelected(int pos) {
            addDots(pos);
            // On the last page Next shows the start text and Skip is hidden; going back restores
            // both.
            if (pos == slideLayouts.length - 1) {
                nextButton.setText(getString(R.string.start));
                skipButton.setVisibility(View.GONE);
            } else {
                nextButton.setText(getString(R.string.next));
                skipButton.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }
    };

    /**
     * Moves on only once data_saved is true; until then each call shows a snackbar and the
     * activity stays open.
     */
    private void proceedToSplash() {
        if (Prefs.getBoolean("data_saved", false)){
            startActivity(new Intent(this, Splash.class));
            finish();
        } else {
            Snackbar.make(getWindow().getDecorView().getRootView(), "Please Wait Setting Things Up.", Snackbar.LENGTH_LONG).show();
        }
    }

    private void makeStatusBarTransparent() {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    private AppData getDaoSession() {
        return ((Global) AppContext.get()).getDaoSession();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // finish() does not return, so onCreate still inflates the layout and may start
        // SavingDataToDb; if data_saved is still false here, proceedToSplash only shows a snackbar
        // and the activity finishes without opening Splash.
        if (Prefs.getInt("count_firstl", 0) == 1) {
            proceedToSplash();
            finish();
        }

        // letting the layout extend behind the status bar
        if (Build.VERSION.SDK_INT >= 21) {
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        setContentView(R.layout.activity_welcome);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        dotsLayout = (LinearLayout) findViewById(R.id.layoutDots);
        skipButton = (Button) findViewById(R.id.btn_skip);
        nextButton = (Button) findViewById(R.id.btn_next);

        nextButton.setTypeface(Fonts.getMuseoSans());
        skipButton.setTypeface(Fonts.getMuseoSans());
        relativeLayout = (RelativeLayout)findViewById(R.id.relative);

        // One row or none counts as no data, the same threshold Splash uses to skip fetching.
        if (getDaoSession().getNewHackDao().count() <=1){
            startService(new Intent(AppContext.get(), SavingDataToDb.class));

        } else {
            Log.d("DATA", "data exists");
        }

        // layouts of all welcome sliders
        slideLayouts = new int[]{
                R.layout.welcome_slide1,
                R.layout.welcome_slide2,
                R.layout.welcome_slide3,
                R.layout.welcome_slide4,
        };
        // adding bottom dots
        addDots(0);

        // making notification bar transparent
        makeStatusBarTransparent();

        pagerAdapter = new SlidePagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);

        //buttons click events
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                proceedToSplash();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With four slides, a current value of 1–3 moves to that page; from the last page
                // it is 4, so Next goes to proceedToSplash instead.
                int current = getRelativeItem(1);
                if (current < slideLayouts.length) {
                    // moving to next screen
                    viewPager.setCurrentItem(current);
                } else {
                    proceedToSplash();
                }
            }
        });
    }

    //welcome slider adapter inflating the slide layouts
    public class SlidePagerAdapter extends PagerAdapter {

        private LayoutInflater inflater;

        @Override
        public int getCount() {
            return slideLayouts.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each slide is inflated fresh and added to container; the view itself is returned as
            // the page key, which isViewFromObject compares by identity.
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(slideLayouts[position], container, false);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }
    }
}
