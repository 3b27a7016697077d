/*
 * Shows the quotes of one category in a vertical RecyclerView with a banner ad, or only the
 * favourites when the launching Intent has favs set to true. It publishes the frame images and the
 * database controller through static fields that QuoteAdapter reads while binding rows.
 */
package com.ralbevel.funnysayings.activity;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ralbevel.funnysayings.QuoteAdapter;
import com.ralbevel.funnysayings.R;
import com.ralbevel.funnysayings.data.DataAdapter;
import com.ralbevel.funnysayings.model.Quote;

import java.util.List;

public class MainActivity extends AppCompatActivity {

    public static DataAdapter dataBaseController;
    /**
     * Category id passed to both database queries.
     */
    public static int catId = 35;
    public static TypedArray backgroundOfQuotes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Intent thisIntent = getIntent();
        // Reuses the interstitial created by CategoriesActivity; it stays null if that activity
        // never ran.
        if (CategoriesActivity.mInterstitialAd != null) {
            if (CategoriesActivity.mInterstitialAd.isLoaded()) {
                CategoriesActivity.mInterstitialAd.show();
            }
            CategoriesActivity.mInterstitialAd.loadAd(new AdRequest.Builder().addTestDevice("54DA68ED679BC35E1DAA54A23B4CCDAE").build());
        }

        // Assigned before the adapter is attached so that binds can pick backgrounds from it.
        backgroundOfQuotes = getResources().obtainTypedArray(R.array.photo_frames);

        dataBaseController = new DataAdapter(getApplicationContext());
        // The database is created and then opened before any query, and it is closed as the last
        // step of this method.
        dataBaseController.createDatabase();
        dataBaseController.open();
        List<Quote> currQuotes;
        // When the extra is missing it defaults to false, so the full category list is shown.
        boolean getFavs = thisIntent.getBooleanExtra("favs", false);
        if (getFavs) {
            currQuotes = dataBaseController.getAllFavoritedQuotes(catId);
        } else {
            currQuotes = dataBaseController.getQuotesFromCategory(catId);
        }
        final RecyclerView recyclerView = findViewById(R.id.quoteRecView);
        QuoteAdapter quoteAdapter = new QuoteAdapter(this, currQuotes);
        recyclerView.setAdapter(quoteAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("54DA68ED679BC35E1DAA54A23B4CCDAE").build();
        mAdView.loadAd(adRequest);

        dataBaseController.close();
    }
}
