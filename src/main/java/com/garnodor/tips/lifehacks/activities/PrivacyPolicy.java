/*
 * Shows the bundled privacy policy: readPolicyText reads the raw resource into a string, which is
 * loaded into a WebView as UTF-8 HTML, and the toolbar's up arrow finishes the activity.
 */
package com.garnodor.tips.lifehacks.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import com.garnodor.tips.lifehacks.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PrivacyPolicy extends AppCompatActivity {

    /**
     * Copies the raw resource one byte at a time until read returns -1; on an IOException the
     * bytes read so far are returned. toString decodes with the platform default charset.
     */
    private String readPolicyText() {
        InputStream policyInputStream = getResources().openRawResource(R.raw.privacy);
        ByteArrayOutputStream textOutputStream = new ByteArrayOutputStream();
        try {
            int i = policyInputStream.read();
            while (i != -1) {
                textOutputStream.write(i);
                i = policyInputStream.read();
            }
            policyInputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return textOutputStream.toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        WebView webview = (WebView) findViewById(R.id.privacypolicy);

        // With a null base URL the page loads as about:blank, so relative links in the policy have
        // nothing to resolve against.
        webview.loadDataWithBaseURL(null, readPolicyText(), "text/html", "utf-8", null);
    }
}
