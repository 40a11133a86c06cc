/*
 * Sends a POST request through Volley to the URL stored under hacks_url, which has a built-in
 * default, with the count_hack_rec preference as the number parameter. The raw response string
 * goes to a TextCallback. Failures are only logged, so the callback is never called on error. Each
 * fetchHacks call creates a new request queue.
 */
package com.garnodor.tips.lifehacks.network;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.context.AppContext;
import com.settings.storage.helper.Prefs;
import com.garnodor.tips.lifehacks.Global;
import com.garnodor.tips.lifehacks.activities.MainActivity;
import com.garnodor.tips.lifehacks.callbacks.TextCallback;
import com.garnodor.tips.lifehacks.pojo.AppData;

import java.util.HashMap;
import java.util.Map;

public class HacksFetcher {

    private static final String TAG = MainActivity.class.getName();
    /**
     * Read from the first_launch setting when the fetcher is constructed, so Splash must already
     * have written it at that point.
     */
    private long startTime = Long.valueOf(Prefs.getString("first_launch", "0"));

    private AppData getAppData() {
        return ((Global) AppContext.get()).getDaoSession();
    }


    public void fetchHacks(final TextCallback callback) {
        // hacks_url is read on each call, so a changed URL applies to the next fetch.
        Volley.newRequestQueue(AppContext.get()).add(new StringRequest(Request.Method.POST, Prefs.getString("hacks_url", "http://203.0.113.1:8080/get_hacks"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        callback.onResult(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "Error in sending user response" + error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls getParams when it builds the POST body, so the count is read at
                // send time, not when fetchHacks is called.
                Map<String, String> params = new HashMap<String, String>();
                Log.d("number", Prefs.getInt("count_hack_rec", 0) + "");
                params.put("number", Prefs.getInt("count_hack_rec", 0) + "");
                return params;
            }
        });
    }
}
