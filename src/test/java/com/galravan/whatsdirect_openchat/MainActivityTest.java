/*
 * Tests the home screen in five areas: each entry opens its screen after the interstitial; drawer
 * items start their share, store and web intents and close the drawer; back closes an open drawer
 * before finishing; ads are attached and torn down with the activity; and the rate prompt returns
 * every third launch until the user rates. The helpers share the main looper, and queued work,
 * such as the interstitial close the ad posts, runs only when a test idles it.
 */
package com.galravan.whatsdirect_openchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.InterstitialAd;
import com.galravan.whatsdirect_openchat.activity.DirectNumActivity;
import com.galravan.whatsdirect_openchat.activity.MSGActivity;
import com.galravan.whatsdirect_openchat.activity.PlainMSGActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The web store page that the share text must end with, and that rating falls back to when no
     * market app resolves.
     */
    private static final String STORE = "http://play.google.com/store/apps/details?id=com.galravan.whatsdirect_openchat";

    private static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Idling the main looper first lets posted callbacks run, such as the interstitial close that
     * starts the screen. The shadow then hands back the oldest started intent not yet taken, or
     * null.
     */
    private static Intent next(MainActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The drawer moves by scrolling, so this steps 100 frames of 16 ms, about 1.6 s of clock, and
     * calls computeScroll on each to carry any open or close to its end.
     */
    private static void settle(DrawerLayout drawer) {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    /**
     * The drawer is opened without animation so the item is picked on an open drawer. The check
     * after settling requires that picking an item also closes it.
     */
    private static Intent select(MainActivity activity, int id) {
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.START, false);
        NavigationView nav = (NavigationView) activity.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(id, 0);
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        return next(activity);
    }

    @Test
    public void eachEntryOpensItsScreenAfterTheInterstitial() {
        MainActivity activity = launch();
        int[] entries = {R.id.tvNum, R.id.tvBMess, R.id.tvMess};
        Class<?>[] screens = {DirectNumActivity.class, PlainMSGActivity.class, MSGActivity.class};
        for (int i = 0; i < entries.length; i++) {
            // b() reports a loaded interstitial, so each round requires an ad to be loaded again
            // after the previous one was shown and used up.
            assertTrue(activity.interstitialAd.b());
            activity.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), next(activity).getComponent().getClassName());
        }
        // With no ad loaded the screen opens at once.
        activity.interstitialAd = new InterstitialAd(activity, "none");
        // A new ad that was never loaded makes b() false, and the intent is read without idling
        // the looper, so the screen must start within the click itself.
        activity.findViewById(R.id.tvMess).performClick();
        assertEquals(MSGActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void drawerItemsOpenTheirLinksAndCloseTheDrawer() {
        MainActivity activity = launch();
        Intent chooser = select(activity, R.id.nav_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only the end is checked, so the text before it may change, but a space must precede the
        // store address.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(" " + STORE));
        assertEquals("market://details?id=com.galravan.whatsdirect_openchat", select(activity, R.id.nav_rate).getDataString());
        assertEquals("https://play.google.com/store/apps/developer?id=Sample+Studio", select(activity, R.id.nav_more).getDataString());
        assertEquals("https://sample-studio.example/2018/10/privacy-policy.html", select(activity, R.id.nav_privacy).getDataString());

        // With no store app, rate falls back to the web store.
        Application app = RuntimeEnvironment.getApplication();
        // With activity checks on, startActivity throws for intents nothing resolves, so the
        // market link fails while the browser entry added next lets the web page resolve.
        shadowOf(app).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE)), browser);
        assertEquals(STORE, select(activity, R.id.nav_rate).getDataString());
    }

    @Test
    public void backClosesAnOpenDrawerFirst() {
        MainActivity activity = launch();
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.START, false);
        // The first back only starts closing the drawer; settle lets the close finish before the
        // checks.
        activity.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertFalse(activity.isFinishing());
        // With the drawer closed, the second back must finish the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adsAreLoadedAndDestroyedWithTheActivity() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        LinearLayout banner = (LinearLayout) activity.findViewById(R.id.banner_container);
        assertEquals("Ad", ((TextView) banner.getChildAt(0)).getText().toString());
        // Leaving while the interstitial shows: its close no longer reaches the activity.
        activity.findViewById(R.id.tvNum).performClick();
        // Destroying right after the click, before any idle, leaves the interstitial close queued.
        // The checks below require the banner removed, no screen started once that close runs, and
        // no ad left loaded.
        controller.destroy();
        assertEquals(0, banner.getChildCount());
        assertEquals(null, next(activity));
        assertFalse(activity.interstitialAd.b());
    }

    /**
     * Each of the three launches first checks that the dialog count is still shownBefore, so the
     * prompt may appear only during the third launch; the latest dialog is returned to act on.
     */
    private static AlertDialog launchThreeTimes(int shownBefore) {
        for (int i = 0; i < 3; i++) {
            assertEquals(shownBefore, ShadowDialog.getShownDialogs().size());
            launch();
        }
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void rateDialogShowsOnTheThirdLaunch() {
        PrefsManager prefs = PrefsManager.getInstance(RuntimeEnvironment.getApplication());
        // The prefs instance is shared by every launch in the test, so the count and rate flag are
        // set before any launch.
        prefs.resetLaunchCount();
        prefs.setAppRate(true);
        // A recreated screen, as on rotation, is not a new launch.
        Robolectric.buildActivity(MainActivity.class).setup().recreate();
        // setup followed by recreate runs onCreate twice, yet only one launch may be counted.
        assertEquals(1, prefs.getLaunchCount());
        prefs.resetLaunchCount();

        // Ask later: the count starts again and the dialog returns on the third launch after.
        launchThreeTimes(0).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Asking later must reset the count to zero, so the next prompt needs three more launches,
        // with one dialog shown before each.
        assertEquals(0, prefs.getLaunchCount());
        AlertDialog dialog = launchThreeTimes(1);
        // Two dialogs in all: the first prompt and this second one.
        assertEquals(2, ShadowDialog.getShownDialogs().size());

        // Rate: the store opens and no later launch shows the dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.galravan.whatsdirect_openchat",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        prefs.resetLaunchCount();
        // Three more launches after rating must add no dialog: the count stays at two before each
        // launch and after.
        launchThreeTimes(2);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }
}
