/*
 * Pages through the hacks marked as favourite and mixes in ads. onCreate requests a Facebook
 * banner, fills the pager from the database, then jumps to the last viewed favourite once layout
 * is done. Each page selection saves its position under the favorite key and feeds
 * countAndMaybeShowAd, which asks for a Facebook interstitial every adInterval selections. The
 * four show methods share the failure counters, so a request that fails on one network is retried
 * once on the other before giving up.
 */
package com.garnodor.tips.lifehacks.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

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
import com.garnodor.tips.lifehacks.utils.Prefs;
import com.garnodor.tips.lifehacks.utils.Toaster;

import java.util.List;
import java.util.Random;

public class FavouriteHackActivity extends AppCompatActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private CardPagerAdapter pagerAdapter;
    private CardTransformer pagerController;
    /**
     * Static, so the count of page selections keeps growing across instances of this activity for
     * the life of the process.
     */
    public static int hackViewCount = 0;

    /**
     * This only works if AppContext.get() returns the Global instance; otherwise the cast throws
     * ClassCastException.
     */
    private AppData getDaoSession() {
        return ((Global) AppContext.get()).getDaoSession();
    }

    /**
     * The first interstitial comes after six selections; after that the gap is redrawn each time
     * from the min and max passed to countAndMaybeShowAd.
     */
    int adInterval=6, adCounter=0;

    /**
     * Failed loads since the banner or the latest interstitial was asked for. Only the first
     * failure hands over to the other network, so two failures end the request.
     */
    int bannerFailures=0, interstitialFailures=0;

    /**
     * Counts one selection. When the counter reaches the current gap, it draws the next gap,
     * clears the counter and the interstitial failure count, then starts a Facebook request. With
     * (8, 10), the sixth selection triggers, the gap becomes 8, 9 or 10, and that many further
     * selections trigger the next request.
     */
    public void countAndMaybeShowAd(int min, int max) {
        adCounter++;
        if (adCounter == adInterval) {
            adInterval=randomInRange(min,max);
            adCounter=0;
            interstitialFailures=0;
            showFacebookInterstitial(activityContext);
        }
    }

    /**
     * Set during construction to this activity, so ad requests made later from listeners use the
     * activity rather than the application context.
     */
    Context activityContext = this;

    public void showFacebookInterstitial(Context context){
        // Any exception thrown while building or starting the request is caught and ignored, so
        // the screen carries on without an ad.
        try {
            final InterstitialAd interstitialAd = new InterstitialAd(context, AdIds.fbInterstitialId.trim());
            interstitialAd.setAdListener(new InterstitialAdListener() {
                // Trace: the counter is 0 after countAndMaybeShowAd, a Facebook error makes it 1,
                // which is below 2, so AdMob is tried; an AdMob failure then makes it 2 and
                // nothing more is requested.
                @Override
                public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                    // Ad error callback
                    if (++interstitialFailures < 2) showAdMobInterstitial(context,AdIds.adMobInterstitialId);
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
        } catch (Exception e){
            //
        }
    }

    public void showAdMobInterstitial(Context context, String unitId) {
        try {
            AdRequest req = new AdRequest.Builder().a();
            final com.google.android.gms.ads.InterstitialAd interstitial = new com.google.android.gms.ads.InterstitialAd(context);
            interstitial.setAdUnitId(unitId);
            interstitial.loadAd(req);
            interstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void b() {
                    interstitial.a();
                }

                // Shares interstitialFailures with showFacebookInterstitial, so when this is the
                // second failure the chain stops instead of bouncing between the networks.
                @Override
                public void onAdFailedToLoad(int i) {
                    if (++interstitialFailures < 2) showFacebookInterstitial(context);
                }

                @Override
                public void c() {

                }
            });
        } catch (Exception e){
            //
        }
    }

    /**
     * Adds the Facebook banner view to the given container before requesting, and on the first
     * error hands the same container to showAdMobBanner.
     */
    public void showFacebookBanner(final RelativeLayout layout, final Context context) {
        try {
            // Add the ad view to your activity layout
            final g adView = new g(context, AdIds.fbBannerId.trim(), f.c);
            layout.addView(adView);

            // Set an ad listener
            adView.setAdListener(new AdListener() {
                // The container is made visible only from this callback, so until then it keeps
                // the visibility the layout gives it.
                @Override
                public void a(com.facebook.ads.Ad ad) {
                    layout.setVisibility(View.VISIBLE);

                }

                // On fallback the Facebook view stays in the container and the AdMob view is added
                // beside it. bannerFailures starts at 0 once per activity instance and is not
                // reset in this class, so the fallback happens at most once per instance.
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
        } catch (Exception e){
            //
        }
    }

    /**
     * Unlike the Facebook path, this method has no try block, so an exception here reaches the
     * caller, which may be the Facebook error listener.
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
            // Second failure overall ends the chain: the Facebook error made bannerFailures 1,
            // this failure makes it 2, and 2 is not below 2.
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
     * Returns a value in min..max inclusive; for (8, 10), nextInt(3) yields 0 to 2, giving 8 to
     * 10. max must be at least min, since nextInt throws IllegalArgumentException for a bound of
     * zero or less.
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
        showFacebookBanner(layout, activityContext);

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
        // Hacks are added before the adapter is attached, so the pager sees the full list when it
        // first lays out.
        loadHacks();
        pagerController = new CardTransformer(viewPager, pagerAdapter);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setPageTransformer(false, pagerController);
        // Keeps three pages on each side of the current one alive, so nearby cards are not rebuilt
        // while swiping.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            // Saves the selected index under the favorite key on every change; the posted runnable
            // below reads it on the next visit.
            @Override
            public void onPageSelected(int position) {

                hackViewCount = hackViewCount + 1;
                com.settings.storage.helper.Prefs.putInt("favorite", position);

                countAndMaybeShowAd(8, 10);
            }
        });
        // Posted so it runs after the pager has laid out. The smooth scroll fires onPageSelected,
        // whose listener is already attached, so when the saved index is not 0 the restore itself
        // counts toward the next ad. ViewPager clamps an index past the end to the last page.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                // Return to the last viewed favourite
                viewPager.setCurrentItem(com.settings.storage.helper.Prefs.getInt("favorite",0),true);

            }
        });

        pagerController.setEnlarged(true);

    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Reads only hacks with Favourite set, in ascending SortOrder; an empty result leaves the
     * pager with no cards.
     */
    public void loadHacks() {
        List<Hack> favHacks = getDaoSession().getNewHackDao().queryBuilder().
                where(NewHackDao.Properties.Favourite.eq(true)).orderAsc(NewHackDao.Properties.SortOrder).list();


        for (int i = 0; i < favHacks.size(); i++) {
            pagerAdapter.addHack(favHacks.get(i));
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_fav_hack, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();


        // Uses the market scheme, so on a device without a store app the call lands in the catch
        // and shows a toast instead of crashing.
        if (id == R.id.rate_app) {

            Prefs.saveAdCount(getApplicationContext(),1);

            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent i = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(i);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
            }

            return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // An empty grantResults takes the denied branch; after either toast the case falls
            // through into default, which only breaks.
            case 112: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toaster toast = new Toaster(this);
                    toast.showToast(this,"Now you can share the Hack.");
                } else {
                    Toaster toast = new Toaster(this);
                    toast.showToast(this,"Permission Required For Sharing.");
                }
            }

            default:
                break;
        }
    }
}
