/*
 * Shows a static about screen with a round-cropped profile picture, custom fonts and a rate
 * button. Both the button and the rate_app menu item open the app's store listing, built from the
 * package name.
 */
package com.garnodor.tips.lifehacks.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.context.AppContext;
import com.squareup.picasso.Picasso;
import com.garnodor.tips.lifehacks.R;
import com.garnodor.tips.lifehacks.utils.CircleTransform;
import com.garnodor.tips.lifehacks.utils.Fonts;
import com.garnodor.tips.lifehacks.utils.Prefs;

public class AboutMeActivity extends AppCompatActivity {

    private Button rateButton;
    /**
     * Initialised when the activity object is constructed, before onCreate, so AppContext.get()
     * must already return a context by then.
     */
    private String shareText = "Hey found this app for amazing Life Hacks to make your life smooth available at https://play.google.com/store/apps/details?id=" + AppContext.get().getPackageName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about_me);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Non-null here because the toolbar was just installed as the support action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("About Me");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rateButton = findViewById(R.id.rate);
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // ACTION_VIEW on an https store URL is resolved by whatever app handles that link,
                // such as a browser.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + AppContext.get().getPackageName())));
            }
        });
        rateButton.setTypeface(Fonts.getMuseoSans());

        // Picasso loads the bundled drawable and applies CircleTransform before setting the result
        // on the image view.
        Picasso.with(getApplicationContext())
                .load(R.drawable.profile_pic)
                .transform(new CircleTransform())
                .into((ImageView) findViewById(R.id.profile_about));

        TextView aboutMe = findViewById(R.id.about_text);
        aboutMe.setTypeface(Fonts.getCalibri());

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


        // Only rate_app gets handling: it stores an ad count of 1 and returns the superclass
        // result, while every other item is reported as consumed by returning true.
        if (id == R.id.rate_app) {

            Prefs.saveAdCount(getApplicationContext(), 1);

            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + AppContext.get().getPackageName())));


            return super.onOptionsItemSelected(item);
        }

        return true;
    }

}
