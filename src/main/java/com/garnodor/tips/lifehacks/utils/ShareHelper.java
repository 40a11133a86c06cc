package com.garnodor.tips.lifehacks.utils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import com.context.AppContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shares a card as an image: the card is drawn into a PNG file in external storage, which needs
 * the storage permission, and sent from there as a file URI.
 */
public class ShareHelper {

    public File prepare(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File image = new File(Environment.getExternalStorageDirectory(), "hack.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e("ShareHelper", "Could not save the hack image", e);
        }
        return image;
    }

    /**
     * Sends the image with ACTION_SEND, through the system's chooser when withChooser is true.
     */
    public void share(File image, boolean withChooser) {
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image));
        if (withChooser) {
            intent = Intent.createChooser(intent, "Share Hack");
        }
        AppContext.get().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
