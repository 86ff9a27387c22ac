/*
 * Hosts the home screen: a toolbar with a navigation drawer, a banner ad, an interstitial ad and
 * three text views that each lead to another screen. A click on a text view goes through an open
 * method. That method calls c() on the interstitial when its b() returns true, and otherwise
 * starts the target activity at once. The click then sets a listener whose b callback starts that
 * same activity and calls a() on the ad again. Drawer items share the app or open store or web
 * pages, and then close the drawer. On each fresh launch a counter kept by PrefsManager is
 * incremented and may bring up a rate dialog.
 */
package com.galravan.whatsdirect_openchat;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galravan.whatsdirect_openchat.activity.DirectNumActivity;
import com.galravan.whatsdirect_openchat.activity.MSGActivity;
import com.galravan.whatsdirect_openchat.activity.PlainMSGActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * Receives drawer item clicks itself through onNavigationItemSelected, which onCreate registers on
 * the navigation view.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Created once in onCreate and shared by the three click handlers; each click sets a new
     * listener on it.
     */
    public InterstitialAd interstitialAd;
    private AdView bannerAd;
    TextView directNumView;
    TextView plainMsgView;
    TextView messView;
    /**
     * Builds the dialog but does not show it. Rate tries the store app's market URI first and
     * falls back to the web page when no activity can handle it. Either way it then stores the
     * flag as false, so showRateDialogIfNeeded never shows the dialog again. Ask later clears the
     * launch count, so three more fresh launches bring the dialog back.
     */
    private AlertDialog buildRateDialog(String title, String message) {
        return new AlertDialog.Builder(this)
                .setPositiveButton(getString(R.string.dialog_app_rate), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Uri uri = Uri.parse("market://details?id=" + getPackageName());
                        Intent rateApp = new Intent(Intent.ACTION_VIEW, uri);

                        try {
                            startActivity(rateApp);
                        } catch (ActivityNotFoundException e) {
                            // All else fails, open with external browser
                            Intent goMarket = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
                            startActivity(goMarket);
                        }

                        PrefsManager.getInstance(getApplicationContext()).setAppRate(false);
                    }
                })
                .setNegativeButton(getString(R.string.dialog_ask_later), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        PrefsManager.getInstance(getApplicationContext()).resetLaunchCount();
                    }
                })
                .setMessage(message)
                .setTitle(title)
                .create();
    }
    /**
     * Shows the dialog only while the stored flag is true and the launch count is exactly 3.
     * Because the test is equality, a count that passes 3 without a reset keeps the dialog hidden.
     */
    private void showRateDialogIfNeeded() {
        int minLaunch = 3;
        boolean appRate = PrefsManager.getInstance(getApplicationContext()).getAppRate();
        int launchCount = PrefsManager.getInstance(getApplicationContext()).getLaunchCount();

        if (appRate) {
            if (launchCount == minLaunch) {
                buildRateDialog(getString(R.string.rate_app_title), getString(R.string.rate_app_message)).show();
            }
        }
    }
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // Sends a plain-text share through the system chooser, with this app's store web link
        // appended to the text. If no handler is found, the error is only logged.
        if (id == R.id.nav_share) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.share_subject));
            share.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_data) + " http://play.google.com/store/apps/details?id=" + getPackageName());
            try {
                startActivity(Intent.createChooser(share, getResources().getString(R.string.share_with)));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }

        } else if (id == R.id.nav_rate) {

            // Uses the same order as the rate dialog, market URI first and web page second, but
            // leaves the stored rate flag unchanged.
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent rateApp = new Intent(Intent.ACTION_VIEW, uri);

            try {
                startActivity(rateApp);
            } catch (ActivityNotFoundException e) {
                // All else fails, open with external browser
                Intent goMarket = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(goMarket);
            }

        } else if (id == R.id.nav_more) {
            Intent goMarket = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio"));
            startActivity(goMarket);

        }else if (id == R.id.nav_privacy) {
            Intent goPrivacy = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://sample-studio.example/2018/10/privacy-policy.html"));
            startActivity(goPrivacy);
        }
        // Reached for every item, unknown ids included, so the drawer closes and the item is
        // reported as handled.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    /**
     * If interstitialAd.b() is true, DirectNumActivity is not started here and c() is called
     * instead. The other place that starts this activity is the b callback of the listener set by
     * the click handler. Otherwise the activity starts at once.
     */
    public void openDirectNum(){
        if (interstitialAd.b()) {
            interstitialAd.c();
        }else {
            Intent i = new Intent(this, DirectNumActivity.class);
            startActivity(i);
        }
    }

    /**
     * Same pattern as openDirectNum, for PlainMSGActivity.
     */
    public void openPlainMsg(){
        if (interstitialAd.b()) {
            interstitialAd.c();
        }else {
            Intent i = new Intent(this, PlainMSGActivity.class);
            startActivity(i);
        }
    }

    /**
     * Same pattern as openDirectNum, for MSGActivity.
     */
    public void openMsg(){
        if (interstitialAd.b()) {
            interstitialAd.c();
        }else {
            Intent i = new Intent(this, MSGActivity.class);
            startActivity(i);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only when the drawer is closed does the activity
        // handle back as usual.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Calling syncState after adding the listener makes the toolbar icon match whether the
        // drawer is currently open.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Instantiate an AdView object.
        bannerAd = new AdView(this, getResources().getString(R.string.banner_home_footer), AdSize.c);

        // Find the Ad Container
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(bannerAd);

        // Request an ad
        bannerAd.a();

        // One interstitial is created here and a() is called on it once; each listener's b
        // callback calls a() again after it starts its activity.
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.interstitial_full_screen));
        // Load the interstitial ad
        interstitialAd.a();


        directNumView = (TextView) findViewById(R.id.tvNum);
        directNumView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // openDirectNum runs before the listener is set, so the listener from this click
                // serves only later callbacks. Each click on any of the three views sets a new
                // listener, and the latest one decides which activity b opens.
                openDirectNum();
                interstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void a(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {

                    }

                    @Override
                    public void b(Ad ad) {
                        Intent i = new Intent(MainActivity.this, DirectNumActivity.class);
                        startActivity(i);
                        interstitialAd.a();
                    }

                    @Override
                    public void c(Ad ad) {

                    }

                    @Override
                    public void d(Ad ad) {

                    }

                    @Override
                    public void e(Ad ad) {

                    }
                });
            }
        });

        plainMsgView = (TextView) findViewById(R.id.tvBMess);
        plainMsgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPlainMsg();
                interstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void a(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {

                    }

                    @Override
                    public void b(Ad ad) {
                        Intent i = new Intent(MainActivity.this, PlainMSGActivity.class);
                        startActivity(i);
                        interstitialAd.a();
                    }

                    @Override
                    public void c(Ad ad) {

                    }

                    @Override
                    public void d(Ad ad) {

                    }

                    @Override
                    public void e(Ad ad) {

                    }
                });
            }
        });

        messView = (TextView) findViewById(R.id.tvMess);
        messView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMsg();
                interstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void a(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {

                    }

                    @Override
                    public void b(Ad ad) {
                        Intent i = new Intent(MainActivity.this, MSGActivity.class);
                        startActivity(i);
                        interstitialAd.a();
                    }

                    @Override
                    public void c(Ad ad) {

                    }

                    @Override
                    public void d(Ad ad) {

                    }

                    @Override
                    public void e(Ad ad) {

                    }
                });
            }
        });
        // AppRate: a screen recreated with saved state, as on rotation, is not a new launch.
        if (savedInstanceState == null) {
            PrefsManager.getInstance(getApplicationContext()).incrementLaunchCount();
        }
        // Runs after the increment, so fresh launches 1, 2 and 3 read counts 1, 2 and 3, and the
        // third shows the dialog. A rotation at count 3 leaves the count at 3, so the dialog shows
        // again unless a button has changed the stored state.
        showRateDialogIfNeeded();
    }
    /** Called when leaving the activity */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null checks guard destroy when onCreate did not reach the ad setup.
        if (bannerAd != null) {
            bannerAd.b();
        }
        if (interstitialAd != null) {
            interstitialAd.d();
        }
    }
}
