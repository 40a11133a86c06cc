/*
 * Supplies ViewPager pages, one inflated card per Hack, and exposes each live CardView by position
 * so CardTransformer can animate it. Callers append items with addHack, which keeps hacks and
 * cardViews the same length. instantiateItem inflates a page, stores its buttons in shared fields,
 * binds the Hack through bindView and records the card in its slot; destroyItem sets that slot
 * back to null. Each card offers copy to clipboard, share (only when storage permission is held)
 * and a like toggle that updates the Hack and AppData.
 */
package com.garnodor.tips.lifehacks.adapters;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.context.AppContext;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.garnodor.tips.lifehacks.Global;
import com.garnodor.tips.lifehacks.R;
import com.garnodor.tips.lifehacks.utils.Fonts;
import com.garnodor.tips.lifehacks.utils.PermissionDialog;
import com.garnodor.tips.lifehacks.utils.ShareHelper;
import com.garnodor.tips.lifehacks.utils.Toaster;
import com.garnodor.tips.lifehacks.pojo.AppData;
import com.garnodor.tips.lifehacks.pojo.Hack;

import java.util.ArrayList;
import java.util.List;

public class CardPagerAdapter extends PagerAdapter implements CardProvider {

    /**
     * Indices match cardViews one to one; cardViews holds null for any page that is not currently
     * instantiated.
     */
    private List<Hack> hacks;
    private List<CardView> cardViews;
    /**
     * Base elevation read from an inflated card; it stays 0 until the first instantiateItem, so
     * getBaseElevation returns 0 before then.
     */
    private float elevation;
    private Activity activity;

    /**
     * Overwritten on every instantiateItem, so these fields only describe the page being built at
     * that moment, which is when bindView reads them.
     */
    private CardView cardView;
    private LikeButton likeButton;
    private ImageView copyButton;
    private ImageView shareButton;


    public CardPagerAdapter(Activity activity) {
        hacks = new ArrayList<>();
        cardViews = new ArrayList<>();
        this.activity = activity;
    }

    private void bindView(final Hack hack, View view, int i) {
        TextView titleTextView = ((TextView) view.findViewById(R.id.titleTextView));
        TextView contentTextView = ((TextView) view.findViewById(R.id.contentTextView));
        contentTextView.setTypeface(Fonts.getCalibri());
        titleTextView.setTypeface(Fonts.getCalibriBold());
        titleTextView.setText(hack.getName());
        contentTextView.setText(hack.getContent());
        // Lets long content scroll inside the fixed-size card instead of being cut off.
        contentTextView.setMovementMethod(new ScrollingMovementMethod());

        // The lookup finds the CardView that instantiateItem tagged, so the tag must be set before
        // bindView runs; that card is what gets shared.
        shareButton.setOnClickListener(new ShareClickListener(view.findViewWithTag(activity.getString(R.string.VIEW_TAG))));

        likeButton.setLiked(hack.isFavourite());
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "clipboard" is the value of Context.CLIPBOARD_SERVICE.
                ClipboardManager clipboard = (ClipboardManager) AppContext.get().getSystemService("clipboard");
                ClipData clip = ClipData.newPlainText("label", hack.getContent());
                clipboard.setPrimaryClip(clip);
                new Toaster(AppContext.get()).showToast(AppContext.get(), "Copied to Clipboard.");
            }
        });
        likeButton.setOnLikeListener(new OnLikeListener() {
            // a marks the Hack as favourite and stores it through AppData.addFavourite.
            @Override
            public void a(LikeButton likeButton) {
                new Toaster(AppContext.get()).showToast(AppContext.get(), "Added To Favourite.");
                hack.setFavourite(true);
                getAppData().addFavourite(hack);
            }

            @Override
            public void b(LikeButton likeButton) {
                new Toaster(AppContext.get()).showToast(AppContext.get(), "Removed From Favourite.");
                hack.setFavourite(false);
                getAppData().addFavourite(hack);
            }
        });
    }

    private boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(AppContext.get(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private AppData getAppData() {
        // The application context must be the Global instance, otherwise this cast throws
        // ClassCastException.
        return ((Global) AppContext.get()).getDaoSession();
    }

    @Override
    public int getCount() {
        return hacks.size();
    }

    @Override
    public CardView getCardView(int position) {
        return cardViews.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int i) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.adapter, container, false);
        cardView = (CardView) view.findViewById(R.id.cardView);

        cardView.setTag(activity.getString(R.string.VIEW_TAG));

        copyButton = (ImageView) view.findViewById(R.id.copy_text);
        likeButton = ((LikeButton) view.findViewById(R.id.favourite));
        shareButton = (ImageView) view.findViewById(R.id.share);
        container.addView(view);
        bindView(hacks.get(i), view, i);
        // The elevation is captured from the first card whose elevation is nonzero and then kept.
        if (elevation == 0) {
            elevation = cardView.getCardElevation();
        }
        // CardTransformer raises elevation to at most base times 6 (base 2 gives 12), so that
        // maximum is reserved up front.
        cardView.setMaxCardElevation(elevation * 6);

        // This uses set, not add: the slot must already exist from addHack, or an index not yet
        // added throws IndexOutOfBoundsException.
        cardViews.set(i, cardView);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int i, Object object) {
        container.removeView((View) object);
        // A null slot makes CardTransformer skip this page.
        cardViews.set(i, null);
    }

    public void addHack(Hack item) {
        // A null slot is appended together with the hack so both lists keep the same length.
        cardViews.add(null);
        hacks.add(item);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key.
        return view == object;
    }

    @Override
    public float getBaseElevation() {
        return elevation;
    }

    private class ShareClickListener implements View.OnClickListener {

        View view;

        private ShareClickListener(View view) {
            this.view = view;
        }

        @Override
        public void onClick(View v) {
            // This listener is attached only to the share icon, so this case always matches.
            switch (v.getId()) {

                case R.id.share:
                    if (hasStoragePermission()) {
                        new ShareHelper().share(new ShareHelper().prepare(view), true);
                    } else {
                        new PermissionDialog().showPermissionDialog(activity);
                    }
            }
        }
    }
}
