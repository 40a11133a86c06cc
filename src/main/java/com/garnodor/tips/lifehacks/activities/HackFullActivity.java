/*
 * Pages through either the hacks of one category or the new hacks, as chosen by intent extras,
 * with ads mixed in. onCreate requests an AdMob banner, tints the background from the pos extra
 * and fills the pager through loadHacks. For a category it then returns to the page saved under
 * that category name. Page selections feed countAndMaybeShowAd, which here asks AdMob first for
 * the interstitial and uses Facebook as the fallback; opening favourites from the menu also
 * requests a Facebook interstitial. The saved page is written back only in onBackPressed.
 */
package com.garnodor.tips.lifehacks.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import com.context.AppContext;
import com.facebook.ads.AdListener;
import com.facebook.ads.f;
import com.facebook.ads.g;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.e;
import com.garnodor.tips.lifehacks.AdIds;
import com.garnodor.tips.lifehacks.Global;
import com.garnodor.tips.lifehacks.R;
import com.garnodor.tips.lifehacks.adapters.CardPagerAdapter;
import com.garnodor.tips.lifehacks.adapters.CardTransformer;
import com.garnodor.tips.lifehacks.pojo.AppData;
import com.garnodor.tips.lifehacks.pojo.Hack;
import com.garnodor.tips.lifehacks.pojo.NewHackDao;
import com.garnodor.tips.lifehacks.utils.Toaster;
import com.settings.storage.helper.Prefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class HackFullActivity extends AppCompatActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private CardPagerAdapter pagerAdapter;

    private CardTransformer pagerController;
    /**
     * Indexed by the pos extra, so pos must be 0 to 9; a larger value throws
     * ArrayIndexOutOfBoundsException in onCreate.
     */
    String[] backgroundColors = {"#edf992", "#FFD074", "#F7E999", "#ffe46d", "#EBBD63", "#FFD6D0", "#E9F6F8", "#FFD074", "#edf992", "#d8ce64"};

    private AppData getDaoSession() {
        return ((Global) AppContext.get()).getDaoSession();
    }

    private int startPosition;

    private boolean newOnly = true;

    private boolean adsEnabled = true;

    /**
     * Static, so the count of page selections grows across instances of this activity for the life
     * of the process.
     */
    public static int hackViewCount = 0;

    int adInterval=6, adCounter=0;

    /**
     * Failed loads since the banner or the latest interstitial was asked for. Only the first
     * failure hands over to the other network, so two failures end the request.
     */
    int bannerFailures=0, interstitialFailures=0;

    /**
     * Same counting as the favourites screen, but AdMob is asked first. With (8, 10), the sixth
     * selection triggers, and the next gap is then 8, 9 or 10 selections.
     */
    public void countAndMaybeShowAd(int min, int max) {
        adCounter++;
        if (adCounter == adInterval) {
            adInterval=randomInRange(min,max);
            adCounter=0;
            interstitialFailures=0;
            showAdMobInterstitial(activityContext, AdIds.adMobInterstitialId);
        }
    }

    /**
     * Set during construction to this activity, so listener callbacks request ads with the
     * activity as context.
     */
    Context activityContext = this;

    /**
     * Fallback target of showAdMobInterstitial, and the first choice when favourites are opened
     * from the menu.
     */
    public void showFacebookInterstitial(Context context) {
        try {

            final InterstitialAd interstitialAd = new InterstitialAd(context, AdIds.fbInterstitialId.trim());
            interstitialAd.setAdListener(new InterstitialAdListener() {
                // When AdMob went first and failed (counter 1) before calling this method, an
                // error here makes the counter 2 and ends the chain.
                @Override
                public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                    // Ad error callback
                    if (++interstitialFailures < 2) showAdMobInterstitial(context, AdIds.adMobInterstitialId);
                }

                @Override
                public void a(com.facebook.ads.Ad ad) {
                    // Show the ad
                    interstitialAd.b();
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
        } catch (Exception e) {
            //
        }
    }

    /**
     * First network for interstitials on this screen; an exception inside the try block is
     * ignored, leaving no ad and no fallback.
     */
    public void showAdMobInterstitial(Context context, String unitId) {
        try {

            AdRequest request = new AdRequest.Builder().a();
            final com.google.android.gms.ads.InterstitialAd interstitial = new com.google.android.gms.ads.InterstitialAd(context);
            interstitial.setAdUnitId(unitId);
            interstitial.loadAd(request);
            interstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void b() {
                    interstitial.a();
                }

                // The first failure after a reset moves to Facebook; if Facebook was tried first,
                // as from the favourites menu, this is the second failure and nothing more is
                // requested.
                @Override
                public void onAdFailedToLoad(int i) {
                    if (++interstitialFailures < 2) showFacebookInterstitial(context);
                }

                @Override
                public void c() {

                }
            });
        } catch (Exception e) {
            //
        }
    }

    /**
     * On this screen it is called from the AdMob banner's failure listener after bannerFailures
     * has reached 1, so an error here makes it 2 and stops.
     */
    public void showFacebookBanner(final RelativeLayout layout, final Context context) {
        try {
            // Add the ad view to your activity layout
            final g adView = new g(context, AdIds.fbBannerId.trim(), f.c);
            layout.addView(adView);

            // Set an ad listener
            adView.setAdListener(new AdListener() {
                // The container becomes visible only from this callback.
                @Override
                public void a(com.facebook.ads.Ad ad) {
                    layout.setVisibility(View.VISIBLE);

                }

                @Override
                public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                    if (++bannerFailures < 2) showAdMobBanner(layout, context, AdIds.adMobBannerId);
                }

                @Override
                public void b(com.facebook.ads.Ad ad) {
                    //
                }

                @Override
                public void c(com.facebook.ads.Ad ad) {
                    //
                }
            });

            // Request an ad
            adView.a();
        } catch (Exception e) {
            //
        }
    }

    /**
     * First choice for the banner here; it has no try block, so an exception propagates into
     * onCreate.
     */
    public void showAdMobBanner(final RelativeLayout layout, final Context context, String unitId) {
        e adView;
        adView = new e(context);

        adView.setAdSize(d_2.g);
        adView.setAdUnitId(unitId);
        AdRequest adRequest = new AdRequest.Builder()
                .a();


        adView.a(adRequest);

        layout.addView(adView);
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            // The first AdMob failure raises bannerFailures to 1 and tries Facebook; the counter
            // starts at 0 once per activity instance.
            @Override
            public void onAdFailedToLoad(int i) {
                if (++bannerFailures < 2) showFacebookBanner(layout, context);
            }

            @Override
            public void b() {
                layout.setVisibility(View.VISIBLE);
                super.b();
            }

        });
    }

    /**
     * Inclusive on both ends; min must not exceed max, or nextInt throws.
     */
    public int randomInRange(int min, int max) {
        Random random = new Random();
        return random.nextInt((max - min) + 1) + min;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_hack_full);


        final RelativeLayout layout = (RelativeLayout) findViewById(R.id.banner);
        showAdMobBanner(layout, activityContext, AdIds.adMobBannerId);


        // Defaults to 0 when the caller sets no pos extra.
        startPosition = getIntent().getIntExtra("pos",0);

        RelativeLayout bcg = (RelativeLayout) findViewById(R.id.background);
        bcg.setBackgroundColor(Color.parseColor(backgroundColors[startPosition]));


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        viewPager = findViewById(R.id.viewPager);

        pagerAdapter = new CardPagerAdapter(this);
        loadHacks();
        pagerController = new CardTransformer(viewPager, pagerAdapter);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setPageTransformer(false, pagerController);
        viewPager.setOffscreenPageLimit(3);
        // Sets the page before the listener is added, so this jump is not counted as a selection.
        // getExtras() must be non-null here and in every later read of the extras.
        viewPager.setCurrentItem(Prefs.getInt(getIntent().getExtras().getString("name"), 0));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {

                hackViewCount = hackViewCount + 1;

                countAndMaybeShowAd(8,10);
            }
        });
        // For a category, the saved page is restored again after layout with a smooth scroll; the
        // listener is attached by then, so that scroll counts toward the next ad when the page
        // changes.
        if (!getIntent().getExtras().getBoolean("show_new")) {
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    // Return to the last viewed hack of this category
                    viewPager.setCurrentItem(Prefs.getInt(getIntent().getExtras().getString("name"), 0), true);

                }
            });
        }

        pagerController.setEnlarged(true);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * The show_new extra picks the source: the new hacks, or every hack whose name equals the name
     * extra.
     */
    public void loadHacks() {

        List<Hack> newHacks = new ArrayList<>();

        if (getIntent().getExtras().getBoolean("show_new")) {
            newHacks = getDaoSession().getNewHackDao().queryBuilder().
                    where(NewHackDao.Properties.IsNew.eq(true)).orderAsc(NewHackDao.Properties.SortOrder).list();
            newOnly = false;

            // The query sorts ascending and the reverse flips it, so hacks with SortOrder 1, 2 and
            // 3 appear as 3, 2 and 1.
            Collections.reverse(newHacks);

            for (int i = 0; i < newHacks.size(); i++) {
                pagerAdapter.addHack(newHacks.get(i));
            }
        } else {
            // Loads the whole table and filters in memory, keeping the order loadAll returns
            // rather than sorting by SortOrder.
            List<Hack> hacks = getDaoSession().getNewHackDao().loadAll();

            String name = getIntent().getExtras().getString("name");

            for (int i = 0; i < hacks.size(); i++) {
                // name must be non-null here, since String.contentEquals throws
                // NullPointerException on a null argument; each hack's own name must be non-null
                // too.
                if (hacks.get(i).getName().contentEquals(name)) {
                    pagerAdapter.addHack(hacks.get(i));
                }
            }

        }
    }

    @Override
    public void onBackPressed() {
        // Saves the position only on the back key; the toolbar arrow calls finish() directly and
        // skips this, so a visit closed that way does not store its position.
        if (getIntent().getExtras().getString("name") != null) {
            Prefs.putInt(getIntent().getExtras().getString("name"), viewPager.getCurrentItem());
        }
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Only favourites is handled here; the other screens open from Home.
        menu.setGroupVisible(R.id.home_only, false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The favourites list is loaded in full just to test that it is not empty.
        if (id == R.id.favourite_hacks) {
            if (getDaoSession().getNewHackDao().queryBuilder().
                    where(NewHackDao.Properties.Favourite.eq(true)).orderAsc(NewHackDao.Properties.SortOrder).list().size() > 0) {
                startActivity(new Intent(AppContext.get(), FavouriteHackActivity.class));
                interstitialFailures=0;
                // The counter is reset first so that the Facebook request and its AdMob fallback
                // each get one try.
                showFacebookInterstitial(activityContext);
            } else {
                Toaster toast = new Toaster(getApplicationContext());
                toast.showToast(getApplicationContext(), "No Favourites Added.");
            }
        }


        // Returns the superclass result for every item, including favourite_hacks after it has
        // been handled.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // An empty grantResults counts as denied; both branches then fall through into
            // default, which only breaks.
            case 112: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toaster toast = new Toaster(this);
                    toast.showToast(this, "Now you can share the Hack.");
                } else {
                    Toaster toast = new Toaster(this);
                    toast.showToast(this, "Permission Required For Sharing.");
                }
            }

            default:
                break;
        }
    }
}
