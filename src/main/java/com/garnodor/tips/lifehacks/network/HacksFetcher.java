package com.garnodor.tips.lifehacks.network;

import android.util.Log;

import com.a.a.a.l;
import com.a.a.a.m;
import com.a.a.o;
import com.a.a.t;
import com.d.a_2;
import com.garnodor.tips.lifehacks.Global;
import com.garnodor.tips.lifehacks.activities.MainActivity;
import com.garnodor.tips.lifehacks.callbacks.TextCallback;
import com.garnodor.tips.lifehacks.pojo.AppData;

import java.util.HashMap;
import java.util.Map;

public class HacksFetcher {

    private static final String TAG = MainActivity.class.getName();
    /**
     * Read from stored settings when the fetcher is constructed, so AppData must already be
     * available at that point.
     */
    private long startTime = getAppData().getDatabase().getSettings().getStartTime();

    private AppData getAppData() {
        return ((Global) a_2.a()).getAppData();
    }


    public void fetchHacks(final TextCallback callback) {
        // On error only a log line is written, and the callback is never called.
        m.a(a_2.a()).a(new l(1, "http://203.0.113.1:8080/get_hacks",
                new o.b<String>() {
                    @Override
                    public void a(String response) {
                        callback.onResult(response);
                    }
                }, new o.a() {
            @Override
            public void a(t error) {
                Log.e(TAG, "Error in sending user response" + error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> l() {
                Map<String, String> params = new HashMap<String, String>();
                Log.d("number", com.b.a.a.a.a("count_hack_rec", 0) + "");
                // The value stored under "count_hack_rec" is sent as the "number" parameter, as a
                // string.
                params.put("number", com.b.a.a.a.a("count_hack_rec", 0) + "");
                return params;
            }
        });
    }
}
