/*
 * Lets the user erase parts of one of the two photos held by Activty_EditImage, chosen by the
 * static Activty_EditImage.same (100 picks bitmapArray index 0, 101 picks index 1). onCreate
 * builds a ScaleImageView on that bitmap and wires the toolbar buttons and three seek bars to it.
 * The mode buttons set the public static flags flag_erase, flag_zoom and Auto_Erase, and
 * manageColorFilter moves the highlight between them. saveImage writes the edited bitmap back into
 * the editor's photoSortrView and flips same, so saving the first photo reopens this screen for
 * the second, and saving the second returns to the editor. Ads load in onCreate and are destroyed,
 * along with the cache directory, in onDestroy.
 */
package com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.R;
import com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.Views.ScaleImageView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import lal.adhish.gifprogressbar.GifView;

public class Activity_EraseImage extends AppCompatActivity implements OnClickListener {




    /**
     * Button that switches on automatic erase mode; its listener is set in onCreate rather than
     * through onClick.
     */
    public ImageView auto_erase;

    ProgressDialog progressdialog;
    private int mImageWidth,mImageHeight;

    private AdView adView;
    private InterstitialAd interstitialAd;

    private ImageButton done;

    private ImageView btndraw, btnzoom, brush;

    /**
     * Results of saveImage for photo slot 0 and slot 1. They are static, so they outlive this
     * activity instance.
     */
    public static Bitmap savedBitmap,savedBitmapAlt;
    /**
     * Mode flags are static, so onCreate resets them on every start instead of relying on field
     * initializers.
     */
    public static boolean flag_erase=true;
    public static boolean flag_zoom=true;
    /**
     * Set to 100 once the second photo has been saved and this screen is finishing back to the
     * editor.
     */
    public static int change;

    public static boolean Auto_Erase;

    Bitmap bitmap;
    public ImageButton undo, back, redo;
    Uri mSaveImageUri;

    SeekBar seekBar_size_brush;
    SeekBar seekBar_size_distance;
    SeekBar seekBar_size_threshold;
    RelativeLayout seekbarLayout;
    RelativeLayout layout_Threshold;

    Uri imageUri = null;
    public ScaleImageView imageview;
    /**
     * Display width in pixels, captured in onCreate.
     */
    static int screenWidth;


    TextView t1,t2,t3,t4;

    LinearLayout baannnerbottom;
    LinearLayout bottom;

    AlertDialog adAlertDialog;


    /**
     * Deletes everything under the app cache directory, including the directory itself; any
     * exception is swallowed.
     */
    public static void deleteCache(Context mContext) {
        try {
            File dir = mContext.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) { }
    }

    /**
     * Depth-first delete. It stops at the first child that cannot be removed and returns false,
     * leaving the remaining children in place. A null path, or one that is neither file nor
     * directory, returns false.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (String aChildren : children) {
                boolean success = deleteDir(new File(dir, aChildren));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile())
            return dir.delete();
        else {
            return false;
        }
    }


    /**
     * Keeps the aspect ratio by fitting the longer side. For a portrait 1000x2000 bitmap into
     * 1080x1800, factor = 1800/2000 = 0.9, giving 900x1800. A landscape 2000x1000 bitmap into
     * width 1080 gives factor 0.54, so 1080x540. Square images take the width branch.
     */
    public static Bitmap scaleToFitWidth(Bitmap b, int width,int height)
    {
        float factor;

        if(b.getHeight() > b.getWidth()){
            factor = (float) height / b.getHeight();
            width = (int) (b.getWidth() * factor);
        }
        else{
            factor = (float) width  / b.getWidth();
            height = (int) (b.getHeight() * factor);
        }


        return Bitmap.createScaledBitmap(b, width, height, true);
    }



    /**
     * Highlights the brush tool, hides the threshold panel and toggles the brush seek bar panel
     * between visible and invisible.
     */
    public void SLider_Show(View view) {
        manageColorFilter();
        brush.setColorFilter(getResources().getColor(R.color.selected));
        t4.setTextColor(getResources().getColor(R.color.selected));
        layout_Threshold.setVisibility(View.INVISIBLE);
        ImageView brush = findViewById(R.id.brush);
        if (seekbarLayout.getVisibility() == View.VISIBLE) {
            seekbarLayout.setVisibility(View.INVISIBLE);
        } else {
            seekbarLayout.setVisibility((View.VISIBLE));
            layout_Threshold.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Always hides the brush panel first, so at most one of the two panels is showing, then
     * toggles the threshold panel.
     */
    public void ThresholdVisible(View view)
    {

        seekbarLayout.setVisibility((View.INVISIBLE));

        if (layout_Threshold.getVisibility() == View.INVISIBLE) {
            System.out.println("@@@@@@@@@@");
            layout_Threshold.setVisibility(View.VISIBLE);
        } else {
            System.out.println("@@@@@@@@@@  ********");
            layout_Threshold.setVisibility(View.INVISIBLE);

        }

    }


    /**
     * Handles only the draw and zoom buttons. Each branch clears the other highlights and then
     * sets the three static mode flags to one combination.
     */
    @Override
    public void onClick(View v) {
        if (btndraw.equals(v)) {
            manageColorFilter();
            btndraw.setColorFilter(getResources().getColor(R.color.selected));
            t3.setTextColor(getResources().getColor(R.color.selected));
            flag_zoom = true;
            flag_erase = false;
            Auto_Erase = false;
            seekbarLayout.setVisibility(View.INVISIBLE);
        } else if (btnzoom.equals(v)) {

            manageColorFilter();
            btnzoom.setColorFilter(getResources().getColor(R.color.selected));
            t2.setTextColor(getResources().getColor(R.color.selected));
            flag_zoom = false;
            flag_erase = true;
            Auto_Erase = false;
            // Only this branch passes the erase flag to the view; the draw branch changes the
            // static fields alone.
            imageview.setbooleanflag_erase(flag_erase);
            layout_Threshold.setVisibility(View.INVISIBLE);
            imageview.resizePontCircle_OffsetCircle();
            imageview.ResizeDustanceOffset();
        }
    }

    /**
     * Last brush size taken from the seek bar, in the 0–100 range of seekBar_size_brush.
     */
    int brushSize;
    String fileName;

    /**
     * Offset sent to the view, always the distance seek bar progress plus 50.
     */
    int offsetdistance;
    /**
     * Last threshold value, in the 0–50 range of seekBar_size_threshold.
     */
    int thresholdValue;
    int proseccdValue;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Below Jelly Bean the fullscreen flag is set before the content view; later addFlags
        // calls set the same flag on every version.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_erase_image);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        baannnerbottom = findViewById(R.id.baannnerbottom);



        // The banner is only requested and shown when a network is active. The interstitial below
        // is loaded either way.
        if(isOnline())
        {
            loadFbBannerAd();

            baannnerbottom.setVisibility(View.VISIBLE);
        }
        else
        {
            baannnerbottom.setVisibility(View.GONE);
        }

        loadFbInterstitialAd();


        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        int width = displaymetrics.widthPixels;
        int height = displaymetrics.heightPixels;

        brush = findViewById(R.id.brush);

        screenWidth = width;

        seekBar_size_brush = (SeekBar) findViewById(R.id.seek);
        seekBar_size_distance = (SeekBar) findViewById(R.id.seek_distance);
        seekBar_size_threshold = (SeekBar) findViewById(R.id.seek_thresold);

        layout_Threshold = findViewById(R.id.Threshold_layout);
        layout_Threshold.setVisibility(View.INVISIBLE);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        btndraw = (ImageView) findViewById(R.id.draw);
        btnzoom = (ImageView) findViewById(R.id.zoom);
        undo = (ImageButton) findViewById(R.id.undo);
        back = (ImageButton) findViewById(R.id.back);
        redo = (ImageButton) findViewById(R.id.redo);
        auto_erase = findViewById(R.id.auto_erase);
        done = (ImageButton) findViewById(R.id.done);
        seekbarLayout = (RelativeLayout) findViewById(R.id.seekbar_layout);

        seekbarLayout.setVisibility(View.INVISIBLE);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        btndraw = (ImageView) findViewById(R.id.draw);
        btnzoom = (ImageView) findViewById(R.id.zoom);
        undo = (ImageButton) findViewById(R.id.undo);
        back = (ImageButton) findViewById(R.id.back);
        redo = (ImageButton) findViewById(R.id.redo);

        t1 = findViewById(R.id.t1);
        t2 =findViewById(R.id.t2);
        t3 =findViewById(R.id.t3);
        t4 =findViewById(R.id.t4);

        // Every start begins with flag_zoom on and both erase modes off, whatever a previous
        // instance left in the statics.
        flag_erase = false;
        Auto_Erase = false;
        flag_zoom = true;






        // Undo and redo delegate to the view's own history. imageview is assigned later in
        // onCreate, but clicks can only arrive after onCreate returns.
        undo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                imageview.reDrawUndo();
            }
        });
        redo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                imageview.reDrawRedo();
            }
        });
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btndraw.setOnClickListener(this);
        btnzoom.setOnClickListener(this);

        // same must be 100 or 101 here; any other value leaves bitmap null, and the getWidth call
        // below then throws.
        if (Activty_EditImage.same == 100) {
            bitmap = Activty_EditImage.bitmapArray.get(0);
            Log.e("#100",String.valueOf(bitmap));
        } else if
        (Activty_EditImage.same == 101) {
            bitmap = Activty_EditImage.bitmapArray.get(1);
            Log.e("#1001",String.valueOf(bitmap));
        }

        mImageHeight = bitmap.getWidth();
        mImageWidth = bitmap.getHeight();
        RelativeLayout paintlayout = findViewById(R.id.paintlayout);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int newWidth = displaymetrics.widthPixels;

        System.out.println("WIDTH -------"+width);
        // Auto erase turns off both other flags, makes the view hide its image, and opens the
        // threshold panel in place of the brush panel.
        auto_erase.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                manageColorFilter();
                auto_erase.setColorFilter(getResources().getColor(R.color.selected));
                t1.setTextColor(getResources().getColor(R.color.selected));

                flag_zoom = false;
                flag_erase = false;
                Auto_Erase = true;


                imageview.resizePontCircle_OffsetCircle();
                imageview.ResizeDustanceOffset();
                imageview.setimageInvisible();

                seekbarLayout.setVisibility(View.INVISIBLE);
                layout_Threshold.setVisibility(View.VISIBLE);

            }
        });




        // The paint area spans the full screen width. For example, a 1080x2400 screen at density
        // 3.0 gives a height of 2400 − 360 = 2040.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int newwidth = displayMetrics.widthPixels;

        // leave room for the toolbars above and below the paint area
        int newheight = displayMetrics.heightPixels - (int) (getResources().getDisplayMetrics().density * 120.0F);


        int y = bitmap.getWidth();
        System.out.print("I_width" + y  + "I_height" + bitmap.getHeight());

        System.out.println("^^^^^^^^^^^^^^^^^" +  scaleToFitWidth(bitmap, newwidth, newheight));

        ViewTreeObserver vto1 = paintlayout.getViewTreeObserver();

        // Runs once: it removes itself on the first pre-draw, then forces paintlayout to the
        // computed size. Returning true lets that frame draw.
        vto1.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            int width1;
            int height2;

            @Override
            public boolean onPreDraw() {

                paintlayout.getViewTreeObserver().removeOnPreDrawListener(this);
                height2 = paintlayout.getMeasuredHeight();
                width1 = paintlayout.getMeasuredWidth();
                paintlayout.getLayoutParams().width = newwidth;
                paintlayout.getLayoutParams().height = newheight;
                paintlayout.requestLayout();
                return true;
            }
        });

        // Inserted at index 0, so it sits beneath the layout's other children and is the child
        // that saveImage's drawing-cache fallback reads.
        imageview = new ScaleImageView(this, bitmap);
        paintlayout.addView(imageview, 0);

        imageview.setBackgroundColor(Color.TRANSPARENT);

        // Progress is set before the listener is attached, so the starting value of 30 is not sent
        // to the view. Only later moves reach setBrushSize.
        seekBar_size_brush.setMax(100);
        seekBar_size_brush.setProgress(30);
        seekBar_size_brush.setVisibility(View.VISIBLE);

        seekBar_size_brush.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar brushSeekBar, int progress, boolean b) {


                brushSize = progress;

                imageview.setBrushSize(brushSize);
                System.out.println(".....333......." + progress);


            }

            @Override
            public void onStartTrackingTouch(SeekBar brushSeekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar brushSeekBar) {

            }
        });

        // The max is left at the SeekBar default of 100, so offsets run from 50 to 150. The
        // starting progress is again set before the listener exists.
        seekBar_size_distance.setProgress(100);
        seekBar_size_distance.setVisibility(View.VISIBLE);

        seekBar_size_distance.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar distanceSeekBar, int progress, boolean b) {

                // For example, progress 20 gives an offset of 70.
                offsetdistance = progress + 50;


                imageview.setOffsetDistanceSize(offsetdistance);
                System.out.println(".....333......." + progress);


            }

            @Override
            public void onStartTrackingTouch(SeekBar distanceSeekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar distanceSeekBar) {

            }
        });

        // The threshold runs from 0 to 50 and starts at 20. As with the other bars, the starting
        // value is not forwarded until the user moves the bar.
        seekBar_size_threshold.setMax(50);
        seekBar_size_threshold.setProgress(20);
        seekBar_size_threshold.setVisibility(View.VISIBLE);

        seekBar_size_threshold.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar thresholdSeekBar, int progress, boolean b) {

                thresholdValue = progress;


                imageview.sethresoldSize(thresholdValue);
                System.out.println(".....333......." + progress);


            }

            @Override
            public void onStartTrackingTouch(SeekBar thresholdSeekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar thresholdSeekBar) {

            }
        });


    }



    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }

        if (interstitialAd != null) {
            interstitialAd.destroy();
        }

        // Ads are destroyed and the edited bitmap is let go before the cache is wiped. The
        // explicit garbage-collection calls are only hints to the runtime.
        Runtime.getRuntime().gc();

        if (bitmap != null)
        {
            // Not recycled: the bitmap taken from Activty_EditImage.bitmapArray is still drawn by
            // the frame when the screen is left without done.

             bitmap = null;

        }
        deleteCache(this);

        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();

        super.onDestroy();
    }





    /**
     * Clears the highlight from all four tool icons and labels. Every caller then re-highlights
     * exactly one tool.
     */
    private void manageColorFilter() {
        auto_erase.setColorFilter(null);
        btndraw.setColorFilter(null);
        btnzoom.setColorFilter(null);
        brush.setColorFilter(null);


        t1.setTextColor(getResources().getColor(R.color.white));
        t2.setTextColor(getResources().getColor(R.color.white));
        t3.setTextColor(getResources().getColor(R.color.white));
        t4.setTextColor(getResources().getColor(R.color.white));

    }

    /**
     * Returns immediately for a null or recycled bitmap. Otherwise it writes a full-quality PNG
     * named Temp_<0–999>.png into a Temp folder on external storage and registers the path with
     * MediaStore.
     */
    public void saveBitmap(Bitmap bitmap) throws Throwable {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        String root = Environment.getExternalStorageDirectory() + "/Temp";
        File myDir = new File(root);
        myDir.mkdirs();
        String fileName = String.format("%s_%d.png", "Temp", new Random().nextInt(1000));
        File f = new File(myDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(f);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.close();
            } catch (Exception e) {
                ContentValues values = new ContentValues(3);
                values.put(MediaStore.Images.Media.TITLE, "Temp");
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                values.put(MediaStore.Files.FileColumns.DATA, f.getAbsolutePath());
                mSaveImageUri = Uri.fromFile(f.getAbsoluteFile());
                getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
        } catch (Exception e) {
            ContentValues values = new ContentValues(3);
            values.put(MediaStore.Images.Media.TITLE, "Temp");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            values.put(MediaStore.Files.FileColumns.DATA, f.getAbsolutePath());
            mSaveImageUri = Uri.fromFile(f.getAbsoluteFile());
            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        // Reached whenever neither catch rethrows: the file path is inserted into MediaStore and
        // mSaveImageUri points at the file.
        ContentValues values = new ContentValues(3);
        values.put(MediaStore.Images.Media.TITLE, "Temp");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Files.FileColumns.DATA, f.getAbsolutePath());
        mSaveImageUri = Uri.fromFile(f.getAbsoluteFile());
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }


    /**
     * If the view reports sendvalue, its bitmap is resized first. The actual hand-off then runs
     * one second later on the main thread, behind a progress dialog.
     */
    public void saveImage(View v) {
        if (imageview.sendvalue()){
            imageview.ResizeBitmap();
        }
        progressdialog = ProgressDialog.show(Activity_EraseImage.this, "Please Wait", "Image is saving");

        new Handler().postDelayed(new Runnable() {



            @Override
            public void run() {

                // same is flipped before the restart, so the new instance of this activity loads
                // bitmapArray index 1.
                if (Activty_EditImage.same == 100)
                {
                    Activty_EditImage.same = 101;

                    savedBitmap = imageview.getBitmap2();
                    Log.e("#bt",String.valueOf(savedBitmap));
                    // Fallback when the view returns no bitmap: the drawing cache of paintlayout's
                    // child 0, which is the ScaleImageView.
                    if (savedBitmap == null) {
                        RelativeLayout cellSelected = (RelativeLayout) findViewById(R.id.paintlayout);
                        View mImgview = cellSelected.getChildAt(0);
                        mImgview.setDrawingCacheEnabled(true);
                        savedBitmap = mImgview.getDrawingCache();
                    }

                    ByteArrayOutputStream byteArray100 = new ByteArrayOutputStream();
                    savedBitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArray100);
                    Log.e("#byteArray100",String.valueOf(byteArray100.toByteArray().length));
                    BitmapDrawable save100 =new BitmapDrawable(getResources(),savedBitmap);
                    Log.e("#retum",String.valueOf(save100));
                    // Replaces the first photo slot in the editor's view with the edited bitmap.
                    Activty_EditImage.photoSortrView.repaceImage(getApplicationContext(),save100, 0);
                    // A fresh instance of this same screen opens for the second photo, and this
                    // one finishes.
                    Intent showImg = new Intent(getApplicationContext() , Activity_EraseImage.class);
                    // The second photo's screen hands its result on to the editor.
                    showImg.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                    startActivity(showImg);
                    finish();




                } else if (Activty_EditImage.same == 101)
                {

                    // Reset to 100 so the next erase session starts again with the first photo.
                    Activty_EditImage.same = 100;

                    savedBitmapAlt = imageview.getBitmap2();
                    Log.e("#bt",String.valueOf(savedBitmapAlt));
                    if (savedBitmapAlt == null) {
                        RelativeLayout cellSelected = (RelativeLayout) findViewById(R.id.paintlayout);
                        View mImgview = cellSelected.getChildAt(0);
                        mImgview.setDrawingCacheEnabled(true);
                        savedBitmapAlt = mImgview.getDrawingCache();
                    }

                    ByteArrayOutputStream byteArray101 = new ByteArrayOutputStream();
                    savedBitmapAlt.compress(Bitmap.CompressFormat.PNG, 100, byteArray101);
                    Log.e("#byteArray101",String.valueOf(byteArray101.toByteArray().length));
                    BitmapDrawable save101 =new BitmapDrawable(getResources(),savedBitmapAlt);
                    Log.e("#retum11",String.valueOf(save101));
                    // Replaces the second photo slot in the editor's view.
                    Activty_EditImage.photoSortrView.repaceImage(getApplicationContext(), save101, 1);
                    Intent showImg = new Intent(getApplicationContext() , Activty_EditImage.class);
                    // Returns RESULT_OK to the caller. change then marks that both photos have
                    // passed through this screen.
                    setResult(RESULT_OK,showImg);
                    finish();
                    change = 100;

                }
                // The dialog is dismissed after finish is requested. This happens in both
                // branches, and also when same matched neither value.
                progressdialog.dismiss();



            }
        }, 1000);


    }

    /**
     * Toggles only the brush seek bar itself. Each time it is shown, max and progress reset to 100
     * and 30 and a new listener replaces the old one. Because the listener is attached after
     * setProgress, the reset does not reach the view.
     */
    public void showSlider(View view) {
        final ImageView brush = findViewById(R.id.brush);
        if (seekBar_size_brush.getVisibility() == View.VISIBLE) {
            seekBar_size_brush.setVisibility(View.INVISIBLE);
        }
        else {
            seekBar_size_brush.setVisibility(View.VISIBLE);
            seekBar_size_brush.setMax(100);
            seekBar_size_brush.setProgress(30);
            seekBar_size_brush.setVisibility(View.VISIBLE);
            seekBar_size_brush.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar eraser, int progress, boolean b) {


                    brushSize = progress;

                    imageview.setBrushSize(brushSize);
                    System.out.println(".....333......." + progress);


                }

                @Override
                public void onStartTrackingTouch(SeekBar eraser) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar eraser) {

                }
            });
        }
    }

    /**
     * True only when there is an active network that is connected or connecting; no active network
     * yields false.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * Creates a 50dp-high banner using the unit id from resources, adds it to banner_container,
     * logs load errors and starts loading.
     */
    private void loadFbBannerAd() {
        adView = new AdView(getApplicationContext() , getResources().getString(R.string.banner_fb), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("Banner Error:: ",adError.getErrorMessage() +" "+adError.getErrorCode());
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        adView.loadAd();
    }

    /**
     * Shows a non-cancellable dialog with an animated image. Back presses and outside touches do
     * not close it, so it stays until adAlertDialog is dismissed in code.
     */
    public void showAdDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialog = inflater.inflate(R.layout.dialog_ad, null);
        dialogBuilder.setView(dialog);
        dialogBuilder.setCancelable(false);

        GifView ad = dialog.findViewById(R.id.gifView);
        ad.setImageResource(R.mipmap.ad);

        adAlertDialog = dialogBuilder.create();
        adAlertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        adAlertDialog.setCancelable(false);
        adAlertDialog.show();
    }

    /**
     * Loads once in onCreate. The listener reloads after each dismissal, so a fresh ad is ready
     * for the next display.
     */
    private void loadFbInterstitialAd() {

        // Instantiate an InterstitialAd object.
        interstitialAd = new InterstitialAd(getApplicationContext(), getResources().getString(R.string.interstitial_fb));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                interstitialAd.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("Interstitial Error:: ",adError.getErrorMessage() +" "+adError.getErrorCode());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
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

        interstitialAd.loadAd();
    }
}
