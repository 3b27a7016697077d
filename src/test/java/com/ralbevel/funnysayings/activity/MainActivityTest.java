/*
 * Robolectric tests for MainActivity's list of sayings. Each test starts the activity with a favs
 * extra and reads the saying texts straight from the QuoteAdapter's quotes list. Some tests click
 * a row's star, copy or share button. Favourites are checked by starting a second activity in favs
 * mode, which shows that a star tap is stored beyond the first activity's views.
 */
package com.ralbevel.funnysayings.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import com.ralbevel.funnysayings.QuoteAdapter;
import com.ralbevel.funnysayings.R;
import com.ralbevel.funnysayings.model.Quote;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * ALARM is the first saying of the category list, reused by the star and share tests.
     */
    private static final String ALARM = "My alarm clock and I have agreed to see other people.";

    /**
     * favs true starts the favourites list, and false starts the category list. setup() resumes
     * the activity so the RecyclerView has laid out rows.
     */
    private static MainActivity start(boolean favs) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("favs", favs);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /**
     * Reading the adapter's list rather than the views also includes rows that are laid out off
     * screen.
     */
    private static List<String> sayings(MainActivity activity) {
        RecyclerView list = activity.findViewById(R.id.quoteRecView);
        List<String> sayings = new ArrayList<>();
        for (Quote quote : ((QuoteAdapter) list.getAdapter()).quotes) {
            sayings.add(quote.Quote);
        }
        return sayings;
    }

    /**
     * findViewHolderForAdapterPosition gives null for rows not laid out, so only the first
     * positions are used.
     */
    private static View rowView(MainActivity activity, int position, int id) {
        RecyclerView list = activity.findViewById(R.id.quoteRecView);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void listsTheCategorySayingsThatTheWordFilterKeeps() {
        // The list must hold exactly these four sayings in this order, since list equality checks
        // order.
        assertEquals(Arrays.asList(ALARM,
                "I wanted to get in shape, so I chose round.",
                "My plants and I need the same things: more sun and less drama.",
                "I am not lazy, I am on energy-saving mode."), sayings(start(false)));
    }

    @Test
    public void favouritesListIsEmptyAtFirst() {
        // No saying is expected to be liked before any star tap.
        assertEquals(Collections.emptyList(), sayings(start(true)));
    }

    @Test
    public void starAddsTheSayingToFavouritesAndASecondTapRemovesIt() {
        MainActivity activity = start(false);
        ImageButton star = (ImageButton) rowView(activity, 0, R.id.favImageButton);
        // getCreatedFromResId shows which drawable resource set the icon, so unfav and fav can be
        // told apart.
        assertEquals(R.drawable.ic_action_star_unfav, shadowOf(star.getDrawable()).getCreatedFromResId());
        star.performClick();
        assertEquals(R.drawable.ic_action_star_fav, shadowOf(star.getDrawable()).getCreatedFromResId());
        // A fresh favourites activity lists the starred saying, so the like was stored and not
        // only drawn.
        assertEquals(Collections.singletonList(ALARM), sayings(start(true)));
        star.performClick();
        assertEquals(R.drawable.ic_action_star_unfav, shadowOf(star.getDrawable()).getCreatedFromResId());
        // The second tap both resets the icon and removes the saying from the stored favourites.
        assertEquals(Collections.emptyList(), sayings(start(true)));
    }

    @Test
    public void copyPutsTheSayingOnTheClipboard() {
        MainActivity activity = start(false);
        rowView(activity, 1, R.id.copyImageButton).performClick();
        ClipData clip = ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        // The clip label carries the row position, so copying row 1 gives "quote1".
        assertEquals("quote1", clip.getDescription().getLabel().toString());
        assertEquals("I wanted to get in shape, so I chose round.", clip.getItemAt(0).getText().toString());
        // The copy also shows a toast with the copied string resource.
        assertEquals(activity.getString(R.string.copied), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareStartsAChooserAroundTheSaying() {
        MainActivity activity = start(false);
        rowView(activity, 0, R.id.shareImageButton).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT, so the saying is read
        // from there.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(ALARM, send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
