/*
 * Shows an alert that explains why storage permission is needed. Yes requests
 * WRITE_EXTERNAL_STORAGE, and No shows a toast saying sharing needs it. After the alert is shown,
 * its message and title are restyled.
 */
package com.garnodor.tips.lifehacks.utils;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.garnodor.tips.lifehacks.R;

public class PermissionDialog {

    public void showPermissionDialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Permission Required")
                .setMessage(R.string.permission_message)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The activities' permission result handlers answer request code 112.
                        ActivityCompat.requestPermissions(activity, new
                                String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 112);
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        new Toaster(activity).showToast(activity, "Permission is required to share Hack.");
                    }
                });
        AlertDialog dialog = builder.show();
        // The dialog's views exist only after show(), so these lookups must come after it.
        TextView textView = (TextView) dialog.findViewById(android.R.id.message);
        TextView titleView = (TextView) dialog.findViewById(android.R.id.title);
        // Both views must be found; if either one is null, neither is restyled and the default
        // look stays.
        if (textView != null && titleView != null) {
            textView.setTextColor(ContextCompat.getColor(activity, R.color.color_text));
            textView.setTypeface(Fonts.getCalibri());
            titleView.setTypeface(Fonts.getCalibri());
        }
    }
}
