/*
 * Feeds a list of Quote records into a RecyclerView, one inflated quote_view row per entry, and
 * wires each row's favourite, copy and share buttons. Row backgrounds and favourite writes go
 * through static fields of MainActivity, so backgroundOfQuotes and dataBaseController must be set
 * before any row is bound. After each button action, the interstitial held statically by
 * CategoriesActivity is shown if it has loaded, and a new ad request starts either way.
 */
package com.ralbevel.funnysayings;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.ralbevel.funnysayings.activity.CategoriesActivity;
import com.ralbevel.funnysayings.activity.MainActivity;
import com.ralbevel.funnysayings.model.Quote;

import java.util.List;
import java.util.Random;

public class QuoteAdapter extends RecyclerView.Adapter<QuoteAdapter.QuoteViewHolder> {

    /**
     * Backing list. getItemCount reads its size, and the favourite handler edits each Quote's Like
     * flag in place so a later bind shows the same star.
     */
    public List<Quote> quotes;
    /**
     * Used to inflate rows, reach the clipboard service, read strings and start the share chooser.
     */
    public Context context;

    public QuoteAdapter(Context context, List<Quote> quotes) {
        this.context = context;
        this.quotes = quotes;
    }

    @NonNull
    @Override
    public QuoteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row use the parent's layout params
        // while the RecyclerView does the attaching.
        View quoteRow = LayoutInflater.from(context).inflate(R.layout.quote_view, parent, false);
        return new QuoteViewHolder(quoteRow);
    }

    @Override
    public void onBindViewHolder(@NonNull QuoteViewHolder holder, final int ind) {
        holder.quoteTextView.setText(quotes.get(ind).Quote);
        // A fresh random index into the frame array is drawn on every bind, so a row that scrolls
        // away and back can get a different background. With three frames, for example, the index
        // is 0, 1 or 2.
        int currImg = new Random().nextInt(MainActivity.backgroundOfQuotes.length());
        // R.drawable.a0 is the fallback when the chosen entry holds no resource id.
        holder.quoteImageView.setImageResource(MainActivity.backgroundOfQuotes.getResourceId(currImg, R.drawable.a0));
        // A Like value of 1 marks a favourite; any other value shows the empty star.
        holder.quoteFavImageButton.setImageResource((quotes.get(ind).Like == 1 ? R.drawable.ic_action_star_fav : R.drawable.ic_action_star_unfav));
        holder.quoteFavImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageButton favImageButton = (ImageButton) v;
                // The listener keeps the position from bind time and flips that list entry. It
                // writes to the database first, then changes the icon, then the in-memory flag, so
                // the three stay in step.
                if (quotes.get(ind).Like == 1) {
                    // remove from favorite
                    MainActivity.dataBaseController.favQuote(quotes.get(ind).Id, 0);
                    favImageButton.setImageResource(R.drawable.ic_action_star_unfav);
                    quotes.get(ind).Like = 0;
                } else {
                    // add to favorite
                    MainActivity.dataBaseController.favQuote(quotes.get(ind).Id, 1);
                    favImageButton.setImageResource(R.drawable.ic_action_star_fav);
                    quotes.get(ind).Like = 1;
                }
                if (CategoriesActivity.mInterstitialAd != null) {
                    if (CategoriesActivity.mInterstitialAd.isLoaded()) {
                        CategoriesActivity.mInterstitialAd.show();
                    }
                    CategoriesActivity.mInterstitialAd.loadAd(new AdRequest.Builder().addTestDevice("54DA68ED679BC35E1DAA54A23B4CCDAE").build());
                }
            }
        });
        holder.quoteCopyImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ClipboardManager clipboard = (ClipboardManager)
                            context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // The clip label carries the position; for example, position 3 gives the label
                    // quote3.
                    ClipData clip = ClipData.newPlainText("quote" + ind, quotes.get(ind).Quote);
                    clipboard.setPrimaryClip(clip);
                    String copiedmsg = context.getString(R.string.copied);
                    Toast.makeText(context, copiedmsg, Toast.LENGTH_SHORT).show();
                    if (CategoriesActivity.mInterstitialAd != null) {
                        if (CategoriesActivity.mInterstitialAd.isLoaded()) {
                            CategoriesActivity.mInterstitialAd.show();
                        }
                        CategoriesActivity.mInterstitialAd.loadAd(new AdRequest.Builder().addTestDevice("54DA68ED679BC35E1DAA54A23B4CCDAE").build());
                    }
                } catch (Exception e) {
                    // Any exception while copying or showing the ad ends in this long toast
                    // instead of a crash.
                    Toast.makeText(context, "Something wen't wrong. I'm sorry.", Toast.LENGTH_LONG).show();
                }
            }
        });
        holder.quoteShareImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String quote = quotes.get(ind).Quote;
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // The subject is empty; only EXTRA_TEXT carries the quote.
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                sendIntent.putExtra(Intent.EXTRA_TEXT, quote);
                // Wrapping the intent in a chooser titled share makes the user pick a target app
                // each time.
                context.startActivity(Intent.createChooser(sendIntent, "share"));
                if (CategoriesActivity.mInterstitialAd != null) {
                    if (CategoriesActivity.mInterstitialAd.isLoaded()) {
                        CategoriesActivity.mInterstitialAd.show();
                    }
                    CategoriesActivity.mInterstitialAd.loadAd(new AdRequest.Builder().addTestDevice("54DA68ED679BC35E1DAA54A23B4CCDAE").build());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return quotes.size();
    }

    /**
     * Holds a row's views, looked up once per inflated row so later binds reuse them.
     */
    public class QuoteViewHolder extends RecyclerView.ViewHolder {
        public TextView quoteTextView;
        public ImageView quoteImageView;
        public ImageButton quoteFavImageButton, quoteShareImageButton, quoteCopyImageButton;
        public QuoteViewHolder(@NonNull View itemView) {
            super(itemView);
            quoteImageView = itemView.findViewById(R.id.quoteImageView);
            quoteTextView = itemView.findViewById(R.id.quoteTextView);
            quoteFavImageButton = itemView.findViewById(R.id.favImageButton);
            quoteShareImageButton = itemView.findViewById(R.id.shareImageButton);
            quoteCopyImageButton = itemView.findViewById(R.id.copyImageButton);
        }
    }
}
