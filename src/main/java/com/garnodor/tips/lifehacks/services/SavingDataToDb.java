package com.garnodor.tips.lifehacks.services;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.context.AppContext;
import com.settings.storage.helper.Prefs;
import com.garnodor.tips.lifehacks.Global;
import com.garnodor.tips.lifehacks.R;
import com.garnodor.tips.lifehacks.pojo.Hack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * Fills the database from the bundled hacks (res/raw/hacks), on the service's worker thread, with
 * ids from 0 upward, then sets "data_saved" and stops. Splash gives fetched hacks ids from the row
 * count on, after these.
 */
public class SavingDataToDb extends IntentService {

    public SavingDataToDb() {
        super("SavingDataToDb");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Scanner scanner = new Scanner(getResources().openRawResource(R.raw.hacks), "UTF-8").useDelimiter("\\A");
        try {
            JSONArray array = new JSONArray(scanner.next());
            List<Hack> hacks = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                hacks.add(new Hack((long) i, item.getString("category"), item.getString("hack"), false, false));
            }
            ((Global) AppContext.get()).getDaoSession().getNewHackDao().insertOrReplaceInTx(hacks);
            Prefs.putBoolean("data_saved", true);
        } catch (JSONException e) {
            Log.e("SavingDataToDb", "Bundled hacks unreadable", e);
        } finally {
            scanner.close();
        }
    }
}
