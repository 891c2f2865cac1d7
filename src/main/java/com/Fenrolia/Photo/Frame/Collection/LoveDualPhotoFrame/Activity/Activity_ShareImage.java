/*
 * Shows the image saved at Constants.filepath1 and lets the user send it to other apps, with a
 * rating prompt when leaving. onCreate requests a bottom banner ad only when isOnline reports a
 * network. It then calls bindview, which decodes the file into the preview, prints its path and
 * routes every button to the single onClick. onClick builds one ACTION_SEND intent with a content
 * URI for the file and, for each app button, pins that intent to one package; a missing app ends
 * in a toast. The back key and the back icon both open showDialog, and onDestroy releases the ad
 * view.
 */
package com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.R;
import com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.Views.Constants;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.varunest.sparkbutton.SparkButton;

import java.io.File;

/**
 * The activity is the click listener for all its buttons, and the clicked view's id decides the
 * action in onClick.
 */
public class Activity_ShareImage extends AppCompatActivity implements View.OnClickListener {

    private ImageView ic_back;

    private ImageView finalimg;
    private TextView ic_path;
    private ImageView home;
    private ImageView iv_whatsapp;
    private ImageView iv_hike;
    private ImageView iv_instagram;
    private ImageView iv_facebook;
    private ImageView iv_Share_More;
    private ImageView iv_Twitter;


    /**
     * Set only by loadFbBannerAd, so it stays null when the device was offline at creation;
     * onDestroy checks for that.
     */
    private AdView adView;

    /**
     * Holds the banner area; it is set to GONE when offline so it takes no layout space.
     */
    LinearLayout baannnerbottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_image);
        baannnerbottom =findViewById(R.id.baannnerbottom);
        // Connectivity is checked once, at creation; if the network comes up later, this screen
        // requests no ad.
        if(isOnline())
        {
            loadFbBannerAd();
            baannnerbottom.setVisibility(View.VISIBLE);
        }
        else
        {
            baannnerbottom.setVisibility(View.GONE);
        }
        bindview();
    }

    private void bindview() {
        ic_back = findViewById(R.id.ic_back);
        ic_back.setOnClickListener(this);


        finalimg = findViewById(R.id.finalimg);
        // The path comes from static state set elsewhere; if no file is there, the preview stays
        // empty but the path text is still shown.
        String path = Constants.filepath1;
        File file = new File(path);
        if (file.exists()){
            // Decodes at full resolution; decodeFile returns null for an unreadable file, which
            // leaves the image view with no bitmap.
            Bitmap mybitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            finalimg.setImageBitmap(mybitmap);
        }
        ic_path = findViewById(R.id.ic_path);
        ic_path.setText(Constants.filepath1);
        home = findViewById(R.id.home);
        home.setOnClickListener(this);

        iv_whatsapp = findViewById(R.id.iv_whatsapp);
        iv_whatsapp.setOnClickListener(this);

        iv_hike = findViewById(R.id.iv_hike);
        iv_hike.setOnClickListener(this);

        iv_instagram = findViewById(R.id.iv_instagram);
        iv_instagram.setOnClickListener(this);

        iv_facebook = findViewById(R.id.iv_facebook);
        iv_facebook.setOnClickListener(this);

        iv_Share_More = findViewById(R.id.iv_Share_More);
        iv_Share_More.setOnClickListener(this);

        iv_Twitter  = findViewById(R.id.iv_Twitter);
        iv_Twitter.setOnClickListener(this);

    }

    /**
     * Full-screen rating prompt; because it is not cancelable, back presses and outside touches do
     * nothing, and only its two text buttons close it.
     */
    public void showDialog() {
        final Dialog dialog = new Dialog(Activity_ShareImage.this, android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        double height = metrics.heightPixels;
        double width = metrics.widthPixels;
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(R.color.black_trans);
        // Uses the current display size in pixels, so multiplying by 1 keeps it unchanged: a
        // 1080x2340 screen gives a 1080x2340 dialog.
        dialog.getWindow().setLayout((int) (width * 1), (int) (height * 1));
        dialog.setContentView(R.layout.dialog_rate);
        // The star loop starts before show() is called, but its first run is delayed, so by then
        // the dialog is already showing.
        initAnimation(dialog);

        TextView rate = (TextView) dialog.findViewById(R.id.rate);
        TextView remind = (TextView) dialog.findViewById(R.id.remindlater);

        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rate opens the store page, or shows a toast when offline, and closes only the
                // prompt, leaving this screen open underneath.
                rateApp(Activity_ShareImage.this);
                dialog.dismiss();
            }
        });

        remind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Remind later closes the prompt, moves the whole task to the background and
                // finishes this activity, so this choice leaves the app rather than going back to
                // the previous screen.
                dialog.cancel();
                moveTaskToBack(true);
                finish();

            }
        });
        dialog.show();
    }

    /**
     * The first play runs after 500 ms. The runnable then reposts itself while the prompt is
     * showing, so the stars replay every 2000 ms until it closes.
     */
    private void initAnimation(Dialog dialog) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                playStarAnimation(dialog);
                if (dialog.isShowing() && !isDestroyed()) handler.postDelayed(this, 2000);
            }
        }, 500);
    }

    /**
     * Each star is disabled before its animation plays, so taps on the stars do nothing while the
     * prompt is up.
     */
    public void playStarAnimation(Dialog dialog) {
        ((SparkButton) dialog.findViewById(R.id.star_button1)).setEnabled(false);
        ((SparkButton) dialog.findViewById(R.id.star_button2)).setEnabled(false);
        ((SparkButton) dialog.findViewById(R.id.star_button3)).setEnabled(false);
        ((SparkButton) dialog.findViewById(R.id.star_button4)).setEnabled(false);
        ((SparkButton) dialog.findViewById(R.id.star_button5)).setEnabled(false);
        ((SparkButton) dialog.findViewById(R.id.star_button1)).playAnimation();
        ((SparkButton) dialog.findViewById(R.id.star_button2)).playAnimation();
        ((SparkButton) dialog.findViewById(R.id.star_button3)).playAnimation();
        ((SparkButton) dialog.findViewById(R.id.star_button4)).playAnimation();
        ((SparkButton) dialog.findViewById(R.id.star_button5)).playAnimation();
    }

    @Override
    public void onBackPressed() {
        // The default back behaviour is replaced and super is not called, so back never closes
        // this screen directly; it only opens the prompt.
        showDialog();
    }

    public void rateApp(Activity cnt) {

        // Uses the same connectivity check as the banner; when offline it shows a toast and starts
        // nothing.
        if (isOnline()){
            final Uri uri = Uri.parse("market://details?id=" + cnt.getPackageName());
            final Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, uri);
            // These flags open the store page as a separate task entry instead of stacking it
            // inside this activity's task.
            rateAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                cnt.startActivity(rateAppIntent);
            } catch (ActivityNotFoundException e) {
                // When no app handles market: URIs, the same listing is opened by web URL in
                // whatever handles web links.
                cnt.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id="
                                + cnt.getPackageName())));
            }
        }else {
            Toast.makeText(cnt, "No Internet Connection..", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onClick(View view) {
        // Runs before the switch, so every click, including back and home, builds this URI and the
        // shared intent. The authority is the package name plus a fixed suffix, and FileProvider
        // accepts it only if a provider with that authority is declared in the manifest.
        Uri photoURI = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".my.package.name.provider", new File(Constants.filepath1));

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        // The text extra carries the app name and its store link along with the image.
        share.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + " Create By : https://play.google.com/store/apps/details?id=" + getPackageName());
        share.putExtra(Intent.EXTRA_STREAM, photoURI);
        // Dispatches on the clicked view's id; an id not listed here does nothing beyond the
        // intent setup above.
        switch (view.getId()) {

            case R.id.ic_back:
                showDialog();
                break;

            case R.id.home:
                Intent intent = new Intent(Activity_ShareImage.this, Activity_Main.class);
                // NEW_TASK together with CLEAR_TASK discards the existing back stack, so the main
                // screen becomes the only activity; it also receives ToHome=true as a boolean
                // extra.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("ToHome", true);
                startActivity(intent);
                finish();
                break;

            case R.id.iv_Twitter:
                // setPackage limits the intent to one app. When that app is not installed,
                // startActivity throws, and the catch turns this into a toast; the other app
                // buttons below follow the same pattern with other packages.
                try {
                    share.setPackage("com.twitter.android");
                    startActivity(share);
                } catch (Exception e) {
                    Toast.makeText(Activity_ShareImage.this, "Twitter doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.iv_Share_More:
                // Unlike the app buttons, this builds a separate intent with a file: URI and no
                // package, and wraps it in a chooser so the user picks the target app.
                Intent share1 = new Intent(Intent.ACTION_SEND);
                share1.setType("image/*");
                share1.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + " Create By : https://play.google.com/store/apps/details?id=" + getPackageName());
                share1.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Constants.filepath1)));
                startActivity(Intent.createChooser(share1, "Share Image using"));
                break;

            case R.id.iv_whatsapp:
                try {
                    share.setPackage("com.whatsapp");
                    startActivity(share);
                } catch (Exception e) {
                    Toast.makeText(Activity_ShareImage.this, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.iv_hike:

                try {
                    share.setPackage("com.bsb.hike");
                    startActivity(share);
                } catch (Exception e) {
                    Toast.makeText(Activity_ShareImage.this, "Hike doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.iv_instagram:

                try {
                    share.setPackage("com.instagram.android");
                    startActivity(share);
                } catch (Exception e) {
                    Toast.makeText(Activity_ShareImage.this, "Instagram doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.iv_facebook:
                try {
                    share.setPackage("com.facebook.katana");
                    startActivity(share);
                } catch (Exception e) {
                    Toast.makeText(Activity_ShareImage.this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                }

                break;
        }
    }

    /**
     * Returns true when an active network exists and is connected or connecting; with no active
     * network, for example in airplane mode, it returns false. This does not test whether a server
     * is actually reachable.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Creates a 50dp banner with the placement id from resources, attaches it to banner_container
     * before requesting the ad, and logs only load errors. If loading fails, the container stays
     * visible but empty.
     */
    private void loadFbBannerAd() {

        // Instantiate an AdView object.
        adView = new AdView(getApplicationContext(), getResources().getString(R.string.banner_fb), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("Banner Error:: ", adError.getErrorMessage() + " " + adError.getErrorCode());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });
        // Request an ad
        adView.loadAd();
    }

    @Override
    protected void onDestroy() {
        // adView is null when the screen was created offline, hence the check; destroy releases
        // the ad before the activity goes away.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

}
