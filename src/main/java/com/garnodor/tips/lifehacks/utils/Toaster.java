/*
 * Shows a short toast; the constructor argument is not kept.
 */
package com.garnodor.tips.lifehacks.utils;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.garnodor.tips.lifehacks.R;

public class Toaster {

    public Toaster(Context context) {

    }

    public void showToast(Context context, String message) {
        // From API 21 on, a custom layout with the Calibri font is used; older versions get the
        // plain system text toast.
        if (Build.VERSION.SDK_INT >= 21) {
            // Inflating with a null parent means the root's layout parameters from XML are
            // ignored.
            View v = LayoutInflater.from(context).inflate(R.layout.custom_toast, null);
            TextView my_custom_toast = (TextView) v.findViewById(R.id.my_custom_toast);
            my_custom_toast.setText(message);
            my_custom_toast.setTypeface(Fonts.getCalibri());

            Toast toast = new Toast(context);
            toast.setView(v);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        } else {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
