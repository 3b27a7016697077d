/*
 * Builds the launch menu from five rows, each inflated from categorie_view, filled from parallel
 * arrays of titles, left icons and right icons, and added to a container. Tapping a row's left
 * icon either starts MainActivity, with a favs extra for the favourites row, or opens a
 * MessageDialog for the store pages or a note. It also creates the interstitial once and keeps it
 * in a static field that MainActivity and QuoteAdapter reuse. A static progress dialog is shown
 * while MainActivity starts and is dismissed when this activity starts again.
 */
package com.ralbevel.funnysayings.activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.ralbevel.funnysayings.R;
import com.ralbevel.funnysayings.dialog.MessageDialog;

public class CategoriesActivity extends AppCompatActivity {

    /**
     * Shared across activities and null until the first onCreate here, so other classes check it
     * for null before use.
     */
    public static InterstitialAd mInterstitialAd;
    /**
     * Set just before MainActivity is launched and left showing until onStart here dismisses it.
     */
    public static ProgressDialog nDialog;

    @Override
    protected void onStart() {
        super.onStart();
        // On first launch no dialog exists yet. On return from MainActivity this clears the
        // loading dialog shown before the launch.
        if (nDialog != null) {
            nDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categories);

        MobileAds.initialize(this, getString(R.string.ADMOB_APP_ID));
        // Only the first creation builds the ad object, so recreating this activity keeps the same
        // instance and its load state.
        if (mInterstitialAd == null) {
            mInterstitialAd = new InterstitialAd(getApplicationContext());
            mInterstitialAd.setAdUnitId(getString(R.string.ADMOB_INTER));
        }
        if (mInterstitialAd != null) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
            // A new request starts even right after showing, so an ad can be ready for the next
            // show call.
            mInterstitialAd.loadAd(new AdRequest.Builder().addTestDevice("54DA68ED679BC35E1DAA54A23B4CCDAE").build());
        }

        // Every row reuses this one Intent, which is why each tap first strips the extras an
        // earlier tap may have set.
        final Intent quotesActivity = new Intent(CategoriesActivity.this, MainActivity.class);
        String appName = getString(R.string.app_name),
                favorites = getString(R.string.myfavorites), seeMore = getString(R.string.seemore), rateUs = getString(R.string.rateus), devNote = getString(R.string.dev_note);
        // Row order fixes the meaning of the index checked in the click handler: 0 quotes, 1
        // favourites, 2 more apps, 3 rate, 4 developer note. lefticons and icons must be at least
        // this long, since len from this array indexes all three.
        String categories[] = {appName, favorites, seeMore, rateUs, devNote};
        int[] lefticons = {R.drawable.a1, R.drawable.a2, R.drawable.a4, R.drawable.a5, R.drawable.a6};
        int[] icons = {R.drawable.ic_action_enter, R.drawable.ic_action_star_fav, R.drawable.ic_action_playstore, R.drawable.ic_action_playstore, R.drawable.ic_action_message};

        final LinearLayout categoriesLayout = findViewById(R.id.linearCategorieLayout);
        final int len = categories.length;
        for (int i = 0; i < len; i++) {
            final int x = i;
            // Inflating with a null parent means the root layout_ attributes in the row XML are
            // not applied.
            final View categorieView = getLayoutInflater().inflate(R.layout.categorie_view, null);
            TextView catnameTextView = categorieView.findViewById(R.id.titleTextView);
            ImageView lefticonImageView = categorieView.findViewById(R.id.imageView);
            ImageView enterIconImageView = categorieView.findViewById(R.id.enterIcon);
            catnameTextView.setText(categories[x]);
            lefticonImageView.setImageDrawable(getResources().getDrawable(lefticons[x]));
            enterIconImageView.setImageDrawable(getResources().getDrawable(icons[x]));
            categoriesLayout.addView(categorieView);
            // Only the left icon listens for taps, not the whole row.
            lefticonImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without these removals, tapping favourites and then the first row would open
                    // the favourites list again.
                    quotesActivity.removeExtra("favs");
                    quotesActivity.removeExtra("moreapp");
                    quotesActivity.removeExtra("rateus");
                    quotesActivity.removeExtra("devs");
                    // Index 0 falls straight through to the launch with no extras.
                    if (x != 0) {
                        if (x == 1) {
                            quotesActivity.putExtra("favs", true);
                        } else if (x == 2) {
                            MessageDialog md = new MessageDialog(getString(R.string.dialogtitlewarning), getString(R.string.wannaopenplaystore), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    final String appPackageName = getPackageName();
                                    try {
                                        // Tries the developer page on the web store first. If no
                                        // activity handles it, this falls back to a market link
                                        // for this app's own package.
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + getString(R.string.moreAppLink))));
                                    } catch (ActivityNotFoundException anfe) {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                    }
                                }
                            });
                            md.show(getSupportFragmentManager(), "MessageDialog");
                            // Returning here skips the progress dialog and the MainActivity launch
                            // for this row; indexes 3 and 4 return the same way.
                            return;
                        } else if (x == 3) {
                            quotesActivity.putExtra("rateus", true);
                            MessageDialog md = new MessageDialog(getString(R.string.dialogtitlewarning), getString(R.string.wannaopenplaystore), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    final String appPackageName = getPackageName();
                                    try {
                                        // Opens the market link first and uses the web store page
                                        // only when no app handles market URIs.
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                    } catch (ActivityNotFoundException anfe) {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                    }
                                }
                            });
                            md.show(getSupportFragmentManager(), "MessageDialog");
                            return;
                        } else if (x == 4) {
                            quotesActivity.putExtra("devs", true);
                            // The empty listener adds no action to the dialog's button.
                            MessageDialog md = new MessageDialog(getString(R.string.hidialogtitle), getString(R.string.notefromdev), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            md.show(getSupportFragmentManager(), "MessageDialog");
                            return;
                        }
                    }
                    // Built as not cancelable, so it stays until onStart here dismisses it.
                    nDialog = new ProgressDialog(CategoriesActivity.this);
                    nDialog.setMessage(getString(R.string.loading));
                    nDialog.setTitle(getString(R.string.nointernetneeded));
                    nDialog.setIndeterminate(false);
                    nDialog.setCancelable(false);
                    nDialog.show();
                    startActivity(quotesActivity);
                }
            });
        }
    }
}
