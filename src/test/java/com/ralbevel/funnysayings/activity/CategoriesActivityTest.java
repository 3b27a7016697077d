/*
 * Robolectric tests for the CategoriesActivity home menu, which has five rows. Each test builds a
 * resumed activity and taps a row's image, then runs the main looper so that dialogs and started
 * activities exist. After that it checks the started intents or the latest dialog. The controller
 * lets tests send the activity through pause, stop and restart, which shows whether the static
 * loading dialog is dismissed on return.
 */
package com.ralbevel.funnysayings.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralbevel.funnysayings.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CategoriesActivityTest {

    private ActivityController<CategoriesActivity> controller;
    private CategoriesActivity activity;

    @Before
    public void startHomeMenu() {
        // setup() runs create, start and resume, so the rows are inflated before any test reads
        // them.
        controller = Robolectric.buildActivity(CategoriesActivity.class).setup();
        activity = controller.get();
    }

    private LinearLayout rows() {
        return activity.findViewById(R.id.linearCategorieLayout);
    }

    private void tapRow(int row) {
        // The click goes to the row's image view. Idling the looper runs the posted work before
        // any assertion.
        rows().getChildAt(row).findViewById(R.id.imageView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses the button of the dialog that the last tapped row opened. */
    private Intent pressDialogButton() {
        // Only the dialog from the most recent tap is inspected. The positive button starts
        // whatever the row offers, and the result is null when nothing was started.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void homeMenuShowsFiveTitledRowsAndLoadsTheInterstitial() {
        int[] titles = {R.string.app_name, R.string.myfavorites, R.string.seemore, R.string.rateus, R.string.dev_note};
        assertEquals(titles.length, rows().getChildCount());
        for (int i = 0; i < titles.length; i++) {
            TextView title = rows().getChildAt(i).findViewById(R.id.titleTextView);
            assertEquals(activity.getString(titles[i]), title.getText().toString());
        }
        // loadAd sets the loaded flag and show() clears it, so true means an ad was requested and
        // not yet shown.
        assertTrue(CategoriesActivity.mInterstitialAd.isLoaded());
    }

    @Test
    public void sayingsAndFavouritesRowsShowTheLoadingDialogAndStartTheList() {
        tapRow(1);
        // getNextStartedActivity consumes the intent, so the later check sees only the next row's
        // intent.
        assertTrue(shadowOf(activity).getNextStartedActivity().getBooleanExtra("favs", false));
        // Coming back through restart must dismiss the static loading dialog that the favourites
        // tap left.
        controller.pause().stop().restart();
        assertFalse(CategoriesActivity.nDialog.isShowing());

        tapRow(0);
        ProgressDialog loading = CategoriesActivity.nDialog;
        assertTrue(loading.isShowing());
        // The loading dialog cannot be cancelled, so the user cannot dismiss it while the list
        // starts.
        assertFalse(shadowOf(loading).isCancelable());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // The sayings row leaves out the favs extra entirely rather than sending false.
        assertFalse(started.hasExtra("favs"));
        controller.pause().stop().restart();
        assertFalse(loading.isShowing());
    }

    @Test
    public void seeMoreAppsOpensTheDeveloperPage() {
        tapRow(2);
        Intent view = pressDialogButton();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The developer id comes from the moreAppLink string resource, appended to the store's
        // developer URL.
        assertEquals("https://play.google.com/store/apps/developer?id=" + activity.getString(R.string.moreAppLink), view.getDataString());
    }

    @Test
    public void rateUsOpensTheStoreAppPage() {
        tapRow(3);
        assertEquals("market://details?id=com.ralbevel.funnysayings", pressDialogButton().getDataString());
    }

    @Test
    public void rateUsFallsBackToTheWebPageWhenNoStoreAppIsInstalled() {
        Uri web = Uri.parse("https://play.google.com/store/apps/details?id=com.ralbevel.funnysayings");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // With checkActivities on, starting an intent that no activity resolves throws. Only the
        // web URL has a handler here, so the market URI fails and the activity falls back to the
        // web page.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        shadowOf(activity.getApplication()).checkActivities(true);
        tapRow(3);
        assertEquals(web, pressDialogButton().getData());
    }

    @Test
    public void developersNoteShowsTheNoteAndItsButtonOpensNothing() {
        tapRow(4);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.notefromdev), message.getText().toString());
        // The note's button starts nothing, so the helper returns null, and the dialog is still
        // dismissed.
        assertNull(pressDialogButton());
        assertFalse(dialog.isShowing());
    }
}
