/*
 * Shows the home screen: a list of the ten category names, a header image, a banner ad and a
 * toolbar menu. Tapping a category opens HackFullActivity with that name and index, then requests
 * an AdMob interstitial. Choosing favourites counts favourite rows in the database and either
 * opens FavouriteHackActivity with a Facebook interstitial or shows a toast. The two interstitial
 * methods share the interstitialFailures counter, which each caller resets to 0 before a request.
 * Back handling depends on the "rated" preference, which the rate dialog's OK button sets.
 */
package com.garnodor.tips.lifehacks.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.context.AppContext;
import com.facebook.ads.AdListener;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.o;
import com.facebook.ads.p;
import com.google.android.gms.ads.AdRequest;
import com.settings.storage.helper.Prefs;
import com.garnodor.tips.lifehacks.AdIds;
import com.garnodor.tips.lifehacks.Global;
import com.garnodor.tips.lifehacks.R;
import com.garnodor.tips.lifehacks.categories.HackAdapter;
import com.garnodor.tips.lifehacks.pojo.AppData;
import com.garnodor.tips.lifehacks.pojo.HackCategory;
import com.garnodor.tips.lifehacks.pojo.NewHackDao;
import com.garnodor.tips.lifehacks.utils.Toaster;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    /**
     * Set by the first back press once the user has rated; a Handler clears it 2000 ms later, so
     * only a second press inside that window exits.
     */
    boolean backPressedOnce = false;
    /**
     * Filled in onCreate with one HackCategory per entry of categoryNames, in the same order, so
     * an adapter position is also an index into categoryNames.
     */
    List<HackCategory> categories = new ArrayList<>();
    RecyclerView recyclerView;
    private Toolbar toolbar;
    private ImageView headerImage;
    /**
     * Holds the activity itself, so the click listeners below can pass it to the ad methods where
     * this would mean the listener.
     */
    Context context = this;

    private String[] categoryIds = {"1", "101", "201", "301", "401", "501", "601", "701", "801", "901"};
    private String[] categoryCodes = {"100", "200", "300", "400", "500", "600", "700", "800", "900", "1000"};
    /**
     * Ten names whose order fixes both the list order and the index sent as pos, so valid
     * positions are 0 to 9.
     */
    private String[] categoryNames = {"Technology", "Food & Drinks", "Health & Fitness", "Solutions", "Money Savers", "Life Tips", "Survival", "Party", "Brainy", "Extras"};

    /**
     * Builds a Bundle naming the tapped category; pos must lie in 0–9, or categoryNames[pos]
     * throws ArrayIndexOutOfBoundsException.
     */
    private void logCategoryClick(int pos){
        Bundle bundle = new Bundle();
        bundle.putString("item_id", "Category Clicked");
        bundle.putString("item_name",categoryNames[pos]);
        bundle.putString("content_type", "Adapter");
    }


    /**
     * Reaches the database session through the application object, which the cast requires to be a
     * Global.
     */
    private AppData getDaoSession() {
        return ((Global) AppContext.get()).getDaoSession();
    }

    /**
     * OK stores rated=true, which switches onBackPressed to the double-press exit, and opens the
     * app's store page with a VIEW intent; cancel finishes the activity and stores nothing.
     */
    private void showRateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.dialog_title)); // Set Dialog Title
        builder.setMessage(getString(R.string.dialog_message));
        builder.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Written before the store page opens, so the flag is set whatever the user then
                // does there.
                Prefs.putBoolean("rated", true);
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id="+AppContext.get().getPackageName())));
            }
        });
        builder.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.create().show();
    }

    /** Failed loads since the latest interstitial was asked for; two end the request. */
    private int interstitialFailures = 0;

    /**
     * If the ad fails, onError hands over to showAdmobInterstitial, whose failure handler calls
     * back here. Only the first failure hands over, so when both networks fail the request ends.
     * Exceptions thrown while setting up the ad are swallowed, and the caller carries on with no
     * ad.
     */
    public void showFacebookInterstitial(final Context context) {
        try {
            // The ID is trimmed first, so whitespace around it is dropped.
            final InterstitialAd interstitialAd = new InterstitialAd(context, AdIds.fbInterstitialId.trim());
            interstitialAd.setAdListener(new InterstitialAdListener() {

                @Override
                public void a(com.facebook.ads.Ad ad) {
                    interstitialAd.b();
                }

                @Override
                public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                    // Pre-increment: after a reset, the first failure takes the counter from 0 to
                    // 1 and hands over to AdMob; a second makes it 2 and the chain stops.
                    if (++interstitialFailures < 2) MainActivity.this.showAdmobInterstitial(context, AdIds.adMobInterstitialId);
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

    /**
     * Same fallback as showFacebookInterstitial from the other side: a failed load increments
     * interstitialFailures and, while it stays below 2, hands over to the Facebook interstitial.
     * Exceptions during setup are swallowed and the caller continues with no ad.
     */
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
                    // After onItemClick resets the counter, a failure here makes it 1 and tries
                    // Facebook; if that also fails it becomes 2 and nothing more is requested.
                    if (++interstitialFailures < 2) showFacebookInterstitial(context);
                }
            });

        } catch (Exception e){

        }
    }

    /**
     * Uses the Facebook native ID; in callback a, the view made from bannerView is added to
     * container, while onError leaves container as it was.
     */
    public void loadBannerAd(final RelativeLayout container, final Context context) {
        final o bannerView = new o(context, AdIds.fbNativeId);
        bannerView.b();

        bannerView.a(new AdListener() {
            @Override
            public void a(com.facebook.ads.Ad ad) {
                View adView = p.a(context, bannerView, p.a.HEIGHT_100);
                container.addView(adView);
            }

            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {

            }

            @Override
            public void b(com.facebook.ads.Ad ad) {

            }

            @Override
            public void c(com.facebook.ads.Ad ad) {

            }
        });
    }


    @Override
    public void onBackPressed() {
        // Until the user has rated, back never reaches super.onBackPressed(). It pops the fragment
        // back stack when that holds entries, and otherwise shows the rate dialog, whose cancel button
        // finishes the activity.
        if(Prefs.getBoolean("rated", false)){
            // Reached only once rated: the first press arms backPressedOnce and shows a toast, and
            // super.onBackPressed runs only if a second press comes before the 2000 ms reset.
            if (backPressedOnce) {
                super.onBackPressed();
            } else {
                backPressedOnce = true;
                new Toaster(getApplicationContext()).showToast(getApplicationContext(), "Please click back again to exit");

                // The Handler is created on the main thread, so the reset runs there too and
                // backPressedOnce is only touched from that thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        backPressedOnce = false;
                    }
                }, 2000);
            }
        } else{
            if(getSupportFragmentManager().getBackStackEntryCount() > 0){
                getSupportFragmentManager().popBackStack();
            } else {
                showRateDialog();
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        loadBannerAd((RelativeLayout)findViewById(R.id.banner), this);

        headerImage = (ImageView)findViewById(R.id.header);

        // Header taps store clicked=true and open another app's store listing, first through a
        // market: URI and, if no activity can handle it, through the web URL instead.
        headerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Prefs.putBoolean("clicked", true);
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.example.otherapp")));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.example.otherapp")));
                }
            }
        });

        // Marks the home screen as reached; WelcomeActivity checks count_firstl == 1 to skip its
        // slides on later launches.
        Prefs.putInt("count_firstl", 1);

        // One category per name, so the adapter gets exactly ten rows.
        for (String name : categoryNames) {
            HackCategory category = new HackCategory();
            category.setName(name);
            categories.add(category);
        }

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setHasFixedSize(true);

        final HackAdapter hackAdapter = new HackAdapter(getApplicationContext(), categories);

        recyclerView.setAdapter(hackAdapter);
        recyclerView.setNestedScrollingEnabled(false);

        hackAdapter.setOnItemClickListener(new HackAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // Position 10 is skipped; any other position must be below 10, since it also
                // indexes categoryNames. Each tap sends name, pos and show_new=false.
                if(position != 10 ) {
                    Intent intent = new Intent(AppContext.get(), HackFullActivity.class);
                    intent.putExtra("name", categoryNames[position]);
                    intent.putExtra("pos", position);
                    intent.putExtra("show_new", false);
                    logCategoryClick(position);
                    startActivity(intent);
                    // Reset before each request so the AdMob-then-Facebook fallback gets its one
                    // handover.
                    interstitialFailures = 0;
                    showAdmobInterstitial(context, AdIds.adMobInterstitialId);
                }
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.favourite_hacks:
                // Loads every favourite row, sorted, and keeps only the list size; total > 0
                // decides between opening the favourites screen with an interstitial and the "No
                // Favourites Added." toast.
                long total = getDaoSession().getNewHackDao().queryBuilder()
                        .where(NewHackDao.Properties.Favourite.eq(true))
                        .orderAsc(NewHackDao.Properties.SortOrder)
                        .list().size();

                if (total > 0) {
                    Intent intent = new Intent(AppContext.get(), FavouriteHackActivity.class);
                    startActivity(intent);
                    interstitialFailures = 0;
                    showFacebookInterstitial(context);
                } else {
                    new Toaster(getApplicationContext()).showToast(getApplicationContext(), "No Favourites Added.");
                }
                break;
            case R.id.new_hacks:
                // New-hacks mode sends pos 0 and show_new=true with no name extra, and requests no
                // interstitial.
                Intent newHacks = new Intent(AppContext.get(), HackFullActivity.class);
                newHacks.putExtra("pos", 0);
                newHacks.putExtra("show_new", true);
                startActivity(newHacks);
                break;
            case R.id.about:
                startActivity(new Intent(AppContext.get(), AboutMeActivity.class));
                break;
            case R.id.privacy_policy:
                startActivity(new Intent(AppContext.get(), PrivacyPolicy.class));
                break;
        }
        // Every case falls through to the base class, so its return value is used even for items
        // handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }
}
