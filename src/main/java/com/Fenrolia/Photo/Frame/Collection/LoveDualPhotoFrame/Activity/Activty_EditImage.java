/*
 * Runs the photo editor screen: user photos are placed under a chosen frame, and stickers, text,
 * freehand drawing, a DrawView effect layer and a vignette are layered over them before the
 * composed layout is saved as a PNG. A camera or gallery pick goes to the crop screen under
 * request 98. Its result is then added both to the PhotoSortrView and to the static bitmapArray,
 * whose first two entries the Erase tab swaps for Activity_EraseImage's saved bitmaps. Each
 * bottom-bar tab goes through onClick, which resets the tab colours with managecolor and shows its
 * own panel while hiding the others. Results from other screens come back to onActivityResult by
 * request code: 100 camera, 99 gallery, 98 crop, 3 eraser, 5 sticker and 97 text. Much of that
 * data passes through static fields here and in Constants, and saving runs in AsyncTaskRunner.
 */
package com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.Adapter.ArtColor_Adapter;
import com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.Adapter.ArtSize_Adapter;
import com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.Adapter.ImageMagic_Adapter;
import com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.Adapter.StickerList_Adapter;
import com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.Adapter.ThemeAdapter;
import com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.CreateSticker.Custom_DrawableSticker;
import com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.CreateSticker.Custom_Sticker;
import com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.CreateSticker.Custom_StickerView;
import com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.R;
import com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.Views.Constants;
import com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.Views.DataBinder;
import com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.Views.DrawView;
import com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.Views.DrawingView;
import com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.Views.HorizontalListView;
import com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.Views.Vignette;
import com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.photo.PhotoSortrView;
import com.google.firebase.analytics.FirebaseAnalytics;

import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * Passed to the frame, sticker and effect adapters, and implements their callback interfaces, so
 * taps in those lists arrive as FrameClick, StickerClick and MagicClick.
 */
public class Activty_EditImage extends AppCompatActivity implements View.OnClickListener, ImageMagic_Adapter.MagicCallback, ThemeAdapter.FrameCallback, StickerList_Adapter.StickerCallback {

    /**
     * Four bitmaps of the current effect brush, filled by setMagicBrush at 70, 45, 60 and 40
     * pixels square before rotation; public static, so they are reachable without this instance.
     */
    public static Bitmap btm,btm2,btm3,btm4;
    Bitmap bp;
    public String str_image_type = "";

    ThemeAdapter themeAdapter;
    private LinearLayout ll_camera, ll_frame, ll_save, ll_emoticons, ll_effects, laySaveImg;
    LinearLayout ll_edit, layBrush, layText, layVignette,
            layFrameTab, laysticker,layBrushDraw;
    public ImageView frame_photo;
    ImageView ivcam,ivframe,ivemo,ivart,ivdraw,ivtext,ivvig,ivsave;
    TextView t1,t2,t3,t4,t5,t6,t7,t8;
    RelativeLayout layCapture,photoSortr,border1,border2,border3;
    RelativeLayout drawbm;
    FrameLayout mainFrm2,fl_Main_Image_Containrs;
    Activity activity = this;

    ArrayList<Integer> magicId = new ArrayList<Integer>();
    /**
     * Shared by MagicClick and setMagicBrush and never reset in this class, so rotations pile up
     * from one brush choice to the next.
     */
    Matrix matrix = new Matrix();
    Random r = new Random();
    /**
     * Index into magicVal picked by the last setMagicBrush call; it is also passed to postRotate
     * as degrees, so a pick of 4 both selects 150 from magicVal and later adds 4 degrees.
     */
    int x = 0;
    /**
     * Rotation angles in degrees; randInt(0, 12) picks among indices 0 to 12 of these fifteen
     * values.
     */
    Integer[] magicVal = {0,30,60,90,150,180,210,240,270,300,330,360,150,180,200};

    /**
     * Used only as the log tag and message text in saveBitmap; the folder itself is named after
     * appname.
     */
    private static final String IMAGE_DIRECTORY_NAME = "PictureFrames";
    public static String IMAGE_PATH = "";
    public Uri contentUri;
    /**
     * App name read in onCreate; saveBitmap uses it as the folder name under external storage.
     */
    static String appname;

    /**
     * The PhotoSortrView created in onCreate; being static, it is reachable without this instance
     * and is replaced on each onCreate.
     */
    public static PhotoSortrView photoSortrView;
    /**
     * One bitmap per crop result, newest last; it grows by one per result except when the last
     * slot is replaced, and the Erase tab overwrites its first two entries with the eraser's saved
     * bitmaps.
     */
    public static ArrayList<Bitmap> bitmapArray = new ArrayList<>();
    public static int same = 100;

    /**
     * Drawable ids shown as thumbnails in the style, colour and size panels; a tapped position,
     * not the drawable, is what reaches drawingView.
     */
    ArrayList<Integer> brush_Style_List;
    ArrayList<Integer> brush_Color_List;
    ArrayList<Integer> brush_Size_List;

    ArtSize_Adapter eraserSizeAdapter;
    ArtSize_Adapter brushStyleAdapter;
    ArtColor_Adapter brushColorAdapter;
    ArtSize_Adapter brushSizeAdapter;


    ImageView magic_image, brush_image;
    TextView tv_B_Style, tv_B_Color, tv_B_Size, tv_B_Eraser, tv_B_Clear;
    HorizontalListView ll_B_Style_Panel, ll_B_Color_Panel, ll_B_Size_Panel, ll_B_Eraser_Panel;
    /**
     * Freehand canvas built once in onCreate; it is attached to fl_Main_Image_Containrs only while
     * the Draw tab is open.
     */
    DrawingView drawingView;
    RecyclerView recyclerViewMagic,recyclerViewFrame,recyclerviewSticker;
    LinearLayout ll_Vignette_Panel;
    Vignette iv_ImageView_Vignette;
    SeekBar seekBar_Vignette1, seekBar_Vignette2;
    DrawedView drawImg;
    ExifInterface exifObject;
    String selectedImagePath;

    /**
     * Static working bitmaps: both are set by the camera and gallery results, and originalBitmap
     * is overwritten with a container snapshot whenever the Draw tab closes or the Vignette tab is
     * tapped, which is the picture the vignette then shows.
     */
    public static Bitmap originalBitmap,bitmap;

    /**
     * Passed to PhotoSortrView and used as the index of the last photo slot; the constructor
     * stores 101 as a marker that onCreate turns into 1.
     */
    int frame;
    public Activty_EditImage() {
        frame = 101;
    }

    /**
     * Builds the editor: shows the frame picked on the theme screen, wires the tabs, creates a
     * fresh PhotoSortrView, sets up stickers, the brush panels with Style open and the two
     * vignette seek bars, then binds the tab icons in clickinit.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // SCREEN_ORIENTATION_SENSOR_LANDSCAPE keeps the screen in landscape but follows the sensor
        // between its two landscape directions.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        setContentView(R.layout.activity_editimage);

        appname = getString(R.string.app_name);

        frame_photo = (ImageView) findViewById(R.id.photo_frame);
        Log.e("#frame", String.valueOf(Activity_ImageTheme.FRAME_POS));
        // FRAME_POS is used as a list index directly here, whereas frameClick subtracts one from
        // the adapter position.
        frame_photo.setImageResource(Activity_ImageTheme.frameArrayList().get(Activity_ImageTheme.FRAME_POS).getFrame());

        ll_camera = (LinearLayout) findViewById(R.id.ll_camera);
        ll_frame = (LinearLayout) findViewById(R.id.ll_frame);
        layCapture = (RelativeLayout) findViewById(R.id.rl_main);
        ll_emoticons = (LinearLayout) findViewById(R.id.ll_emoticons);
        ll_edit = (LinearLayout) findViewById(R.id.ll_edit);
        ll_effects = (LinearLayout) findViewById(R.id.ll_effects);
        layBrush = (LinearLayout) findViewById(R.id.layBrush);
        ll_save = (LinearLayout) findViewById(R.id.ll_save);
        laySaveImg = (LinearLayout) findViewById(R.id.laySaveImg);
        layBrushDraw = (LinearLayout) findViewById(R.id.layBrushDraw);
        layText = (LinearLayout) findViewById(R.id.layText);
        laysticker = (LinearLayout) findViewById(R.id.laysticker);
        layFrameTab = (LinearLayout) findViewById(R.id.layFrameTab);
        layVignette = (LinearLayout) findViewById(R.id.layVignette);
        photoSortr = (RelativeLayout) findViewById(R.id.photoSortr);

        border1 = findViewById(R.id.border1);
        border2 = findViewById(R.id.border2);
        border3 = findViewById(R.id.border3);

        ll_camera.setOnClickListener(this);
        ll_frame.setOnClickListener(this);
        ll_edit.setOnClickListener(this);
        ll_emoticons.setOnClickListener(this);
        ll_effects.setOnClickListener(this);
        layBrush.setOnClickListener(this);
        layText.setOnClickListener(this);
        layVignette.setOnClickListener(this);
        ll_save.setOnClickListener(this);
        laySaveImg.setOnClickListener(this);


        // 101 is the constructor's marker; it becomes 1, which PhotoSortrView receives and the
        // crop result compares against as the last slot index.
        if (frame == 101){
            frame = 1;
        }
        // Each onCreate adds a new PhotoSortrView to the photoSortr layout and replaces the static
        // reference.
        photoSortrView = new PhotoSortrView(getApplicationContext(), null,border1,border2,border3,frame);
        photoSortr.addView(photoSortrView);
        // A new editor starts with no photos, so nothing of an earlier picture goes to the eraser.
        bitmapArray.clear();
        same = 100;
        // The Erase tab copies the eraser's saved bitmaps only when change is 100, so setting it
        // to 0 keeps results from an earlier editor out of bitmapArray.
        Activity_EraseImage.change = 0;

        Log.e("#addview", String.valueOf(PhotoSortrView.mImages.size()));

        stickerView = findViewById(R.id.stickerView);
        // White background under the stickers; the view stays unlocked except while
        // AsyncTaskRunner captures the layout.
        stickerView.setBackgroundColor(Color.WHITE);
        stickerView.setLocked(false);
        stickerView.setConstrained(true);
        // Every callback is empty, so adding, clicking, deleting, dragging, flipping, zooming or
        // double-tapping a sticker causes no extra work in this activity.
        stickerView.setOnStickerOperationListener(new Custom_StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(@NonNull Custom_Sticker sticker) {
            }
            @Override
            public void onStickerClicked(@NonNull Custom_Sticker sticker) {
            }
            @Override
            public void onStickerDeleted(@NonNull Custom_Sticker sticker) {
            }
            @Override
            public void onStickerDragFinished(@NonNull Custom_Sticker sticker) {
            }
            @Override
            public void onStickerFlipped(@NonNull Custom_Sticker sticker) {
            }
            @Override
            public void onStickerTouchedDown(@NonNull Custom_Sticker sticker) {
            }
            @Override
            public void onStickerZoomFinished(@NonNull Custom_Sticker sticker) {
            }
            @Override
            public void onStickerDoubleTapped(@NonNull Custom_Sticker sticker) {
            }
        });


        recyclerViewFrame = (RecyclerView) findViewById(R.id.recyclerViewFrame);
        recyclerviewSticker = findViewById(R.id.recyclerviewSticker);
        recyclerViewMagic = (RecyclerView) findViewById(R.id.recyclerViewMagic);
        mainFrm2 = (FrameLayout) findViewById(R.id.fl_Magic_Brush_Container);
        magic_image = (ImageView) findViewById(R.id.magic_image);

        ll_Vignette_Panel = (LinearLayout) findViewById(R.id.ll_Vignette_Panel);
        iv_ImageView_Vignette = (Vignette) findViewById(R.id.iv_ImageView_Vignette);
        // FIT_IF_BIGGER scales an image down only when it is larger than the view; the paint is
        // set to full alpha.
        iv_ImageView_Vignette.setDisplayType(ImageViewTouchBase.DisplayType.FIT_IF_BIGGER);
        iv_ImageView_Vignette.setPaintAlpha(255f);
        seekBar_Vignette1 = (SeekBar) findViewById(R.id.seekBar_Vignette1);
        seekBar_Vignette2 = (SeekBar) findViewById(R.id.seekBar_Vignette2);

        brush_image = (ImageView) findViewById(R.id.brush_image);
        fl_Main_Image_Containrs = (FrameLayout) findViewById(R.id.fl_Main_Image_Containrs2);

        tv_B_Style = (TextView) findViewById(R.id.tv_B_Style);
        tv_B_Color = (TextView) findViewById(R.id.tv_B_Color);
        tv_B_Size = (TextView) findViewById(R.id.tv_B_Size);
        tv_B_Eraser = (TextView) findViewById(R.id.tv_B_Eraser);
        tv_B_Clear = (TextView) findViewById(R.id.tv_B_Clear);

        ll_B_Style_Panel = (HorizontalListView) findViewById(R.id.ll_B_Style_Panel);
        ll_B_Color_Panel = (HorizontalListView) findViewById(R.id.ll_B_Coler_Panel);
        ll_B_Size_Panel = (HorizontalListView) findViewById(R.id.ll_B_Size_Panel);
        ll_B_Eraser_Panel = (HorizontalListView) findViewById(R.id.ll_B_Eraser_Panel);

        // The Style panel starts open with its tab highlighted; the four tab handlers below keep
        // exactly one panel visible and one label in the pressed colour.
        ll_B_Style_Panel.setVisibility(View.VISIBLE);
        ll_B_Color_Panel.setVisibility(View.GONE);
        ll_B_Size_Panel.setVisibility(View.GONE);
        ll_B_Eraser_Panel.setVisibility(View.GONE);

        tv_B_Style.setTextColor(getResources().getColor(R.color.pressed_color));
        tv_B_Color.setTextColor(Color.WHITE);
        tv_B_Size.setTextColor(Color.WHITE);
        tv_B_Eraser.setTextColor(Color.WHITE);

        // Each call fills a list and attaches an adapter and click listener; the listeners reach
        // drawingView only when tapped, so creating drawingView after them is enough.
        setBrushStyleList();
        setBrushColorList();
        setBrushSizeList();
        setBrushEraserList();

        // Not added to any layout here; the Draw tab attaches it to fl_Main_Image_Containrs.
        drawingView = new DrawingView(this);

        tv_B_Style.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                tv_B_Style.setTextColor(getResources().getColor(R.color.pressed_color));
                tv_B_Color.setTextColor(Color.WHITE);
                tv_B_Size.setTextColor(Color.WHITE);
                tv_B_Eraser.setTextColor(Color.WHITE);
                // Choosing Style, Colour or Size leaves erase mode; only the Eraser tab turns it
                // on.
                drawingView.setErase(false);

                ll_B_Style_Panel.setVisibility(View.VISIBLE);
                ll_B_Color_Panel.setVisibility(View.GONE);
                ll_B_Size_Panel.setVisibility(View.GONE);
                ll_B_Eraser_Panel.setVisibility(View.GONE);

            }
        });

        tv_B_Color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                tv_B_Style.setTextColor(Color.WHITE);
                tv_B_Color.setTextColor(getResources().getColor(R.color.pressed_color));
                tv_B_Size.setTextColor(Color.WHITE);
                tv_B_Eraser.setTextColor(Color.WHITE);
                drawingView.setErase(false);

                ll_B_Style_Panel.setVisibility(View.GONE);
                ll_B_Color_Panel.setVisibility(View.VISIBLE);
                ll_B_Size_Panel.setVisibility(View.GONE);
                ll_B_Eraser_Panel.setVisibility(View.GONE);
            }
        });


        tv_B_Clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clears both the flattened picture from earlier drawing sessions and the strokes
                // still on drawingView.
                brush_image.setImageBitmap(null);
                drawingView.clearView();
            }
        });
        tv_B_Size.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                tv_B_Style.setTextColor(Color.WHITE);
                tv_B_Color.setTextColor(Color.WHITE);
                tv_B_Size.setTextColor(getResources().getColor(R.color.pressed_color));
                tv_B_Eraser.setTextColor(Color.WHITE);
                drawingView.setErase(false);

                ll_B_Style_Panel.setVisibility(View.GONE);
                ll_B_Color_Panel.setVisibility(View.GONE);
                ll_B_Size_Panel.setVisibility(View.VISIBLE);
                ll_B_Eraser_Panel.setVisibility(View.GONE);
            }
        });

        tv_B_Eraser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                tv_B_Style.setTextColor(Color.WHITE);
                tv_B_Color.setTextColor(Color.WHITE);
                tv_B_Size.setTextColor(Color.WHITE);
                tv_B_Eraser.setTextColor(getResources().getColor(R.color.pressed_color));
                // Erase mode stays on until another brush tab is tapped; the eraser size list
                // calls the same setBrushSize that drawing uses.
                drawingView.setErase(true);

                ll_B_Style_Panel.setVisibility(View.GONE);
                ll_B_Color_Panel.setVisibility(View.GONE);
                ll_B_Size_Panel.setVisibility(View.GONE);
                ll_B_Eraser_Panel.setVisibility(View.VISIBLE);
            }
        });

        seekBar_Vignette1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps progress to a signed intensity: 0 gives -100, 50 gives 0 and 100 gives 100.
                iv_ImageView_Vignette.setVignetteIntensity(progress * 2 - 100);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        seekBar_Vignette2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Feather takes a fraction of the progress: 25 gives 0.25.
                iv_ImageView_Vignette.setVignetteFeather(progress / 100.0f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Must run before any tab is tapped, because managecolor and onClick tint the views it
        // looks up.
        clickinit();
    }

    /**
     * Binds the eight tab icons and labels, paired in order t1 to t8 with camera, frame,
     * emoticons, effects, draw, text, vignette and save, as onClick uses them.
     */
    private void clickinit() {
        ivcam = findViewById(R.id.ivcam);
        ivframe = findViewById(R.id.ivframe);
        ivemo = findViewById(R.id.ivemo);
        ivart = findViewById(R.id.ivart);
        ivdraw = findViewById(R.id.ivdraw);
        ivtext = findViewById(R.id.ivtext);
        ivvig = findViewById(R.id.ivvig);
        ivsave = findViewById(R.id.ivsave);

        t1 = findViewById(R.id.t1);
        t2 = findViewById(R.id.t2);
        t3 = findViewById(R.id.t3);
        t4 = findViewById(R.id.t4);
        t5 = findViewById(R.id.t5);
        t6 = findViewById(R.id.t6);
        t7 = findViewById(R.id.t7);
        t8 = findViewById(R.id.t8);

    }

    /**
     * Resets all eight icons and labels to white; the tab branches in onClick call it first and
     * then tint only their own pair, so only that tab looks selected.
     */
    private void managecolor() {

        ivcam.setColorFilter(getResources().getColor(R.color.white));
        ivframe.setColorFilter(getResources().getColor(R.color.white));
        ivemo.setColorFilter(getResources().getColor(R.color.white));
        ivtext.setColorFilter(getResources().getColor(R.color.white));
        ivart.setColorFilter(getResources().getColor(R.color.white));
        ivvig.setColorFilter(getResources().getColor(R.color.white));
        ivdraw.setColorFilter(getResources().getColor(R.color.white));
        ivsave.setColorFilter(getResources().getColor(R.color.white));

        t1.setTextColor(getResources().getColor(R.color.white));
        t2.setTextColor(getResources().getColor(R.color.white));
        t3.setTextColor(getResources().getColor(R.color.white));
        t4.setTextColor(getResources().getColor(R.color.white));
        t5.setTextColor(getResources().getColor(R.color.white));
        t6.setTextColor(getResources().getColor(R.color.white));
        t7.setTextColor(getResources().getColor(R.color.white));
        t8.setTextColor(getResources().getColor(R.color.white));

    }

    /**
     * Dispatches on the tapped view by reference; the frame, sticker, effect, drawing and vignette
     * panels share the screen, so each branch hides the ones it could overlap.
     */
    @Override
    public void onClick(View v) {
        if (v == ll_camera) {

            managecolor();
            ivcam.setColorFilter(getResources().getColor(R.color.selected));
            t1.setTextColor(getResources().getColor(R.color.selected));
            selectImage();

        } else if(v == ll_edit){

        // The eraser screen opens only when exactly two photos are loaded.
        if (PhotoSortrView.mImages.size() == 2){
            Log.e("#array1", String.valueOf(bitmapArray));
            // When change is 100, the eraser's two saved bitmaps replace entries 0 and 1; each
            // remove-then-add keeps the list length, so bitmapArray must already hold at least two
            // entries.
            if (Activity_EraseImage.change == 100) {
                bitmapArray.remove(0);
                bitmapArray.add(0, Activity_EraseImage.savedBitmap);
                bitmapArray.remove(1);
                bitmapArray.add(1, Activity_EraseImage.savedBitmapAlt);
                Log.e("#array2", String.valueOf(bitmapArray));
            }
            // Request 3; its result branch only logs, so the eraser's saved bitmaps reach
            // bitmapArray only through the copy above, on a later tap of this tab.
            startActivityForResult(new Intent(this, Activity_EraseImage.class), 3);
        }else {
            Toast.makeText(activity, "First Select Two Images", Toast.LENGTH_SHORT).show();
        }

        } else if (v == ll_frame) {

                managecolor();
                ivframe.setColorFilter(getResources().getColor(R.color.selected));
                t2.setTextColor(getResources().getColor(R.color.selected));

                // A new layout manager and ThemeAdapter are built on every tap; unlike stickers
                // and effects, the frame list is shown without toggling.
                recyclerViewFrame.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                themeAdapter = new ThemeAdapter(activity, Activity_ImageTheme.frameArrayList());
                Log.e("#asd", String.valueOf(themeAdapter));
                recyclerViewFrame.setAdapter(themeAdapter);

                layFrameTab.setVisibility(View.VISIBLE);
                laysticker.setVisibility(View.GONE);
                recyclerviewSticker.setVisibility(View.GONE);
                recyclerViewMagic.setVisibility(View.GONE);
                layBrushDraw.setVisibility(View.GONE);
                iv_ImageView_Vignette.setVisibility(View.GONE);
                ll_Vignette_Panel.setVisibility(View.GONE);

        } else if (v == ll_emoticons) {
            managecolor();
            ivemo.setColorFilter(getResources().getColor(R.color.selected));
            t3.setTextColor(getResources().getColor(R.color.selected));
            // LinearLayout.HORIZONTAL has the same value, 0, as LinearLayoutManager.HORIZONTAL.
            recyclerviewSticker.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayout.HORIZONTAL, false));
            stickerMenuAdapter = new StickerList_Adapter(this, DataBinder.stickerArrayList());
            recyclerviewSticker.setAdapter(stickerMenuAdapter);

            // A second tap on this tab hides the sticker list again.
            if (recyclerviewSticker.getVisibility() == View.VISIBLE) {
                laysticker.setVisibility(View.GONE);
                recyclerviewSticker.setVisibility(View.GONE);
            } else {
                laysticker.setVisibility(View.VISIBLE);
                recyclerviewSticker.setVisibility(View.VISIBLE);
            }
            layFrameTab.setVisibility(View.GONE);
            recyclerViewMagic.setVisibility(View.GONE);
            layBrushDraw.setVisibility(View.GONE);
            iv_ImageView_Vignette.setVisibility(View.GONE);
            ll_Vignette_Panel.setVisibility(View.GONE);

        } else if (v == layText) {

            managecolor();
            ivtext.setColorFilter(getResources().getColor(R.color.selected));
            t6.setTextColor(getResources().getColor(R.color.selected));
            // Request 97; on RESULT_OK, addtext turns the produced bitmap into a sticker.
            startActivityForResult(new Intent(this, Activity_TextDemo.class), 97);

        }  else if (v == ll_effects) {

                managecolor();
                ivart.setColorFilter(getResources().getColor(R.color.selected));
                t4.setTextColor(getResources().getColor(R.color.selected));
                recyclerViewMagic.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                magicAdapter = new ImageMagic_Adapter(this, DataBinder.magicArrayList());
                recyclerViewMagic.setAdapter(magicAdapter);
                // Toggles the effect list; hiding it also calls setIs_touch("false") on the
                // current DrawView when one exists.
                if (recyclerViewMagic.getVisibility() == View.VISIBLE) {
                    recyclerViewMagic.setVisibility(View.GONE);
                    if (image != null) {
                        image.setIs_touch("false");
                    }
                } else {
                    recyclerViewMagic.setVisibility(View.VISIBLE);
                }
                layFrameTab.setVisibility(View.GONE);
                laysticker.setVisibility(View.GONE);
                recyclerviewSticker.setVisibility(View.GONE);
                layBrushDraw.setVisibility(View.GONE);
                iv_ImageView_Vignette.setVisibility(View.GONE);
                ll_Vignette_Panel.setVisibility(View.GONE);

        } else if (v == layBrush) {

                managecolor();
                ivdraw.setColorFilter(getResources().getColor(R.color.selected));
                t5.setTextColor(getResources().getColor(R.color.selected));
            // Adding a view that already has a parent throws IllegalStateException, which the
            // catch absorbs, so a second tap reaches the closing branch with drawingView still
            // attached.
            try {

                fl_Main_Image_Containrs.addView(drawingView);

            } catch (Exception e) {
                e.printStackTrace();
            }
                // Closing the Draw tab flattens the container, strokes included, into
                // originalBitmap, shows it in brush_image and detaches drawingView; the snapshot
                // has to come before removeView or the strokes would be missing from it.
                if (layBrushDraw.getVisibility() == View.VISIBLE) {

                    layBrushDraw.setVisibility(View.GONE);
                    if (fl_Main_Image_Containrs != null) {
                        originalBitmap = getImageBitmap(fl_Main_Image_Containrs);
                        brush_image.setImageBitmap(originalBitmap);
                        fl_Main_Image_Containrs.removeView(drawingView);
                    }
                } else {
                    layBrushDraw.setVisibility(View.VISIBLE);
                }

                recyclerViewMagic.setVisibility(View.GONE);
                layFrameTab.setVisibility(View.GONE);
                recyclerviewSticker.setVisibility(View.GONE);
                laysticker.setVisibility(View.GONE);
                iv_ImageView_Vignette.setVisibility(View.GONE);
                ll_Vignette_Panel.setVisibility(View.GONE);
                if (image != null) {
                    image.setIs_touch("false");
                }


        } else if (v == layVignette) {
            managecolor();
            ivvig.setColorFilter(getResources().getColor(R.color.selected));
            t7.setTextColor(getResources().getColor(R.color.selected));

                // The Vignette tab always takes a fresh snapshot first and detaches drawingView,
                // so the vignette works on the picture with any drawing already flattened in.
                if (fl_Main_Image_Containrs != null) {
                    originalBitmap = getImageBitmap(fl_Main_Image_Containrs);
                    brush_image.setImageBitmap(originalBitmap);
                    fl_Main_Image_Containrs.removeView(drawingView);
                }
                if (ll_Vignette_Panel.getVisibility() == View.VISIBLE) {
                    ll_Vignette_Panel.setVisibility(View.GONE);
                    iv_ImageView_Vignette.setVisibility(View.GONE);
                } else {
                    // Shows the snapshot just taken in the vignette view, where the two seek bars
                    // then act on it.
                    iv_ImageView_Vignette.setImageBitmap(originalBitmap);
                    iv_ImageView_Vignette.setVisibility(View.VISIBLE);
                    ll_Vignette_Panel.setVisibility(View.VISIBLE);

                    layBrushDraw.setVisibility(View.GONE);
                    recyclerViewMagic.setVisibility(View.GONE);
                    layFrameTab.setVisibility(View.GONE);
                    recyclerviewSticker.setVisibility(View.GONE);
                    laysticker.setVisibility(View.GONE);

                }
                if (image != null) {
                    image.setIs_touch("false");
                }

        } else if (v == ll_save) {
            managecolor();
            ivsave.setColorFilter(getResources().getColor(R.color.selected));
            t8.setTextColor(getResources().getColor(R.color.selected));
            // Both save buttons start a new AsyncTaskRunner; only this one also tints the save
            // tab.
            new AsyncTaskRunner().execute();
        } else if (v == laySaveImg) {
            new AsyncTaskRunner().execute();
        }

    }

    /**
     * Snapshots a view through its drawing cache; createBitmap copies the cache before caching is
     * turned off again. setConfig exists only from KitKat on, hence the version check.
     */
    private Bitmap getImageBitmap(View view) {
        view.setDrawingCacheEnabled(true);
        Bitmap bm = Bitmap.createBitmap(view.getDrawingCache());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            bm.setConfig(Bitmap.Config.ARGB_8888);
        }
        view.setDrawingCacheEnabled(false);
        return bm;
    }

    /**
     * Offers three options and acts on the chosen text: Take Photo starts the camera under request
     * 100, Choose From Gallery goes to pickFromGallery, and Cancel only dismisses.
     */
    private void selectImage() {
        final CharSequence[] options = {"Take Photo", "Choose From Gallery", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setTitle("Select Option");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (options[item].equals("Take Photo")) {
                    dialog.dismiss();
                    Intent intent = new Intent();
                    intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(intent, 100);
                } else if (options[item].equals("Choose From Gallery")) {
                    dialog.dismiss();
                    pickFromGallery();
                } else if (options[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Uses ACTION_GET_CONTENT in a chooser up to KitKat and ACTION_PICK on external images after
     * that; both return under request 99.
     */
    private void pickFromGallery() {
        str_image_type = "1";
        int currentapiVersion = Build.VERSION.SDK_INT;
        if (currentapiVersion <= Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "Choose a Picture"), 99);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, 99);

        }
    }

    /**
     * Routes results by request code; every branch acts only on RESULT_OK, so a cancelled camera,
     * gallery, crop, sticker or text screen changes nothing here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.e("#onac",resultCode+"-"+requestCode);
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {

            try {
                // For ACTION_IMAGE_CAPTURE without an output Uri the picture comes back as a small
                // bitmap in the "data" extra; any failure here is caught before startCropImage
                // runs.
                Bundle extras = data.getExtras();
                bitmap = (Bitmap) extras.get("data");
                originalBitmap = bitmap;
                Log.e("#image_bitmap_one", bitmap.getWidth() + "-" + bitmap.getHeight());
                startCropImage();

            } catch (Exception e) {
                e.printStackTrace();
                Log.e("#log",e.getMessage());
            }

        } else if (requestCode == 99 && resultCode == Activity.RESULT_OK) {

            // The crop screen opens only when the picked image decodes.
            Uri selectedImage = data.getData();
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
                Log.e("#bitmapasd", String.valueOf(bitmap));
                originalBitmap = bitmap;
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }

            startCropImage();

        }  else if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            Log.e("#bmp",String.valueOf(Activity_EraseImage.savedBitmapAlt));

        }  else if (requestCode == 98 && resultCode == Activity.RESULT_OK) {
            // The crop result is read from Constants.RESULT_BITMAP, not from the Intent.
            bitmapdrawable = new BitmapDrawable(getResources(), Constants.RESULT_BITMAP);
            // A photo that replaces the last one (see loadImages) replaces it here too, and in the
            // eraser's result for that slot, which the Erase tab puts back when change is 100.
            if (PhotoSortrView.mImages.size() == frame + 1) {
                // With frame at 1 and two photos loaded, the test is 2 == 2: entry 1 is dropped
                // here and the add below puts the new bitmap in its place, so the list still holds
                // two.
                bitmapArray.remove(frame);
                Activity_EraseImage.savedBitmapAlt = Constants.RESULT_BITMAP;
            }
            // Appended after any removal, so the newest photo is always the last entry.
            bitmapArray.add(Constants.RESULT_BITMAP);
            Log.e("#bart", String.valueOf(bitmapArray));

            photoSortrView.loadImages(getApplicationContext(),bitmapdrawable);
            imagesize = PhotoSortrView.mImages.size();
            Log.e("#added", String.valueOf(PhotoSortrView.mImages.size()));

            Log.e("#img1",String.valueOf(bitmapdrawable));

        } else if (requestCode == 5 && resultCode == Activity.RESULT_OK) {

            Log.e("#enter5", String.valueOf(Constants.RESULT_BITMAP));
            // A null result bitmap adds no sticker.
            if (Constants.RESULT_BITMAP != null) {
                bitmap = Constants.RESULT_BITMAP;
                BitmapDrawable bitmapDrawable = new BitmapDrawable(this.getResources(), bitmap);
                Log.e("#bitmapdrawable", String.valueOf(bitmapDrawable));
                Custom_DrawableSticker sticker = new Custom_DrawableSticker(bitmapDrawable);
                stickerView.addSticker(sticker);
            }
        } else if (resultCode == RESULT_OK && requestCode == 97) {

            addtext();

        }
    }

    /**
     * Wraps the static Activity_TextDemo.finalBitmapText in a drawable sticker and adds it to
     * stickerView; called only for a RESULT_OK under request 97.
     */
    private void addtext() {
        BitmapDrawable drawable = new BitmapDrawable(Activity_TextDemo.finalBitmapText);
        Custom_DrawableSticker sticker = new Custom_DrawableSticker(drawable);
        stickerView.addSticker(sticker);
    }

    /**
     * Starts Activity_ImageCut under request 98 with no extras; the picked picture has already
     * been stored in the static bitmap and originalBitmap fields.
     */
    private void startCropImage() {

        Intent intent = new Intent(activity, Activity_ImageCut.class);
        startActivityForResult(intent, 98);
    }


    /**
     * Captures rl_main through its drawing cache and writes it as a JPEG with saveBitmap on the
     * calling thread, pausing 500 ms before and after reading the cache; afterwards the cache is
     * disabled and destroyed. It also sets PhotoSortrView.val_save, as AsyncTaskRunner does.
     */
    public void getScreenSnapShot() {

        PhotoSortrView.val_save = true;
        View rootView = findViewById(R.id.rl_main);
        rootView.setDrawingCacheEnabled(true);
        rootView.buildDrawingCache(true);

        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Bitmap bp = rootView.getDrawingCache();
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        saveBitmap(bp);

        rootView.setDrawingCacheEnabled(false); // clear drawing cache
        rootView.destroyDrawingCache();

    }

    /**
     * Writes the bitmap at JPEG quality 100 into a folder named after the app under external
     * storage, then stores the path in Constants.filepath1 and broadcasts a media scan. A failed
     * folder creation is only logged; the write then throws an IOException, which returns before
     * the path or the broadcast is set.
     */
    public void saveBitmap(Bitmap bitmap) {

        String extr = Environment.getExternalStorageDirectory().toString();
        File f = new File(extr + "/" + appname);
        if (!f.exists() && !f.mkdirs()) {
            Log.d(IMAGE_DIRECTORY_NAME, "Oops! Failed create "
                    + IMAGE_DIRECTORY_NAME + " directory");
        }

        // The name changes only once per second, so two saves within the same second write to the
        // same file.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String fname = "IMG_" + timeStamp + ".jpg";

        String path = f.getPath() + File.separator + fname;

        try {
            FileOutputStream out = new FileOutputStream(new File(path));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            return;
        }

        Constants.filepath1 = path;

        Intent mediaScanIntent = new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f1 = new File(path);
        contentUri = Uri.fromFile(f1);
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);

    }

    /**
     * Logs a Firebase Analytics event named "editor" with the three strings as category_name,
     * frame_no and option.
     */
    public void TrackEvent(String category_name, String frame_no, String option) {

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("category_name", category_name);
        bundle.putString("frame_no", frame_no);
        bundle.putString("option", option);
        firebaseAnalytics.logEvent("editor", bundle);
    }


    ImageMagic_Adapter magicAdapter;

    boolean doubleBackToExitPressedOnce = false;

    /**
     * The first press only sets the flag and shows a toast; from the second press on, the normal
     * back handling runs.
     */
    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click Back again to exit", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void FrameClick(int pos) {
        frameClick(pos);
    }


    StickerList_Adapter stickerMenuAdapter;
    Custom_StickerView stickerView;
    /**
     * Last snapshot of mainFrm2 taken by MagicClick and shown in magic_image.
     */
    Bitmap finalEditedBitmapImage;
    /**
     * view_id is a fresh non-negative random id per MagicClick; posMagic is the last brush chosen,
     * from 1 to 8, or 0 before any.
     */
    int view_id, posMagic;
    int imagesize;

    /**
     * Adapter positions run one ahead of frameArrayList: position 3 shows list item 2, and
     * position 0 leaves the current frame unchanged.
     */
    private void frameClick(int pos) {

        if (pos!=0){
        frame_photo.setImageResource(Activity_ImageTheme.frameArrayList().get(pos - 1).getFrame());
        }
    }


    @Override
    public void StickerClick(int pos) {
        stickerClicked(pos);
    }

    /**
     * Stores the chosen sticker's name in Constants.BG_PATH before starting Activity_Stickers
     * under request 5; the result comes back through Constants.RESULT_BITMAP and becomes a
     * sticker.
     */
    private void stickerClicked(int pos) {

        Constants.BG_PATH = DataBinder.stickerArrayList().get(pos).getName();
        Log.e("#BG_PATH", Constants.BG_PATH);
        Intent intent = new Intent(getApplicationContext(), Activity_Stickers.class);
        startActivityForResult(intent, 5);
    }



    /**
     * Closes only the frame list; the other panels keep their state.
     */
    public void hide() {
        layFrameTab.setVisibility(View.GONE);
    }

    //magic effect

    DrawView image;
    BitmapDrawable d1;
    BitmapDrawable d2;
    /**
     * Rotated copy of btm2 made in setMagicBrush; btm2 itself stays unrotated, unlike btm, btm3
     * and btm4, which are replaced by their rotated copies.
     */
    Bitmap rbtm2;


    /**
     * The same drawing-cache copy as getImageBitmap, fixed to the effect container mainFrm2.
     */
    private Bitmap getMainFrameBitmap() {

        mainFrm2.setDrawingCacheEnabled(true);
        Bitmap bm = Bitmap.createBitmap(mainFrm2.getDrawingCache());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            bm.setConfig(Bitmap.Config.ARGB_8888);
        }
        mainFrm2.setDrawingCacheEnabled(false);
        return bm;

    }
    /**
     * Handles the effect list: 0 clears the effect layer, and 1 to 8 flatten what is drawn so far
     * into magic_image, swap in a new DrawView and load that brush. Both DrawView flags are reset
     * first for every position; a position above 8 does only that and picks a new id.
     */
    @Override
    public void MagicClick(int pos) {
        DrawView.friendflag = 0;
        DrawView.pointflag = 0;
        Random rand = new Random();
        view_id = rand.nextInt();
        // Makes the id non-negative: v - 2v is -v, so -7 becomes 7; Integer.MIN_VALUE stays
        // negative because doubling it wraps to 0.
        if (view_id < 0) {
            view_id = view_id - view_id * 2;
        }
        switch (pos) {
            case 0:
                // Drops the flattened picture and the current DrawView; the new DrawView is
                // attached again with the last brush, or left detached if no brush was chosen yet.
                if (image!=null){
                    image.setIs_touch("false");
                }
                DrawView.pointflag = 0;
                magic_image.setImageBitmap(null);
                mainFrm2.invalidate();
                mainFrm2.removeView(image);
                System.gc();
                image = new DrawView(this);
                // posMagic starts at 0: with no brush chosen yet there is nothing to set up.
                if (posMagic != 0) setMagicBrush(posMagic);
                break;
            case 1:
                DrawView.pointflag = 0;
                magicId.add(view_id);
                // The snapshot is taken while the old DrawView is still attached, so its marks end
                // up in magic_image before removeView discards the view.
                finalEditedBitmapImage = getMainFrameBitmap();
                magic_image.setImageBitmap(finalEditedBitmapImage);
                mainFrm2.invalidate();
                mainFrm2.removeView(image);
                matrix.postRotate(x);
                image = new DrawView(this);
                // setMagicBrush attaches the new DrawView at its end, which is why the old one is
                // removed first.
                setMagicBrush(pos);
                posMagic = pos;
                break;

            case 2:
                DrawView.pointflag = 0;
                magicId.add(view_id);
                finalEditedBitmapImage = getMainFrameBitmap();
                magic_image.setImageBitmap(finalEditedBitmapImage);
                mainFrm2.invalidate();
                mainFrm2.removeView(image);
                matrix.postRotate(x);
                image = new DrawView(this);
                setMagicBrush(pos);
                posMagic = pos;
                break;

            case 3:
                // The same as the other brushes, except that no id goes into magicId and matrix
                // gets no extra rotation here.
                DrawView.pointflag = 0;
                finalEditedBitmapImage = getMainFrameBitmap();
                magic_image.setImageBitmap(finalEditedBitmapImage);
                mainFrm2.invalidate();
                mainFrm2.removeView(image);
                image = new DrawView(this);
                setMagicBrush(pos);
                posMagic = pos;
                break;
            case 4:
                DrawView.pointflag = 0;
                magicId.add(view_id);
                finalEditedBitmapImage = getMainFrameBitmap();
                magic_image.setImageBitmap(finalEditedBitmapImage);
                mainFrm2.invalidate();
                mainFrm2.removeView(image);
                matrix.postRotate(x);
                image = new DrawView(this);
                setMagicBrush(pos);
                posMagic = pos;
                break;
            case 5:
                DrawView.pointflag = 0;
                magicId.add(view_id);
                finalEditedBitmapImage = getMainFrameBitmap();
                magic_image.setImageBitmap(finalEditedBitmapImage);
                mainFrm2.invalidate();
                mainFrm2.removeView(image);
                matrix.postRotate(x);
                image = new DrawView(this);
                setMagicBrush(pos);
                posMagic = pos;
                break;
            case 6:
                DrawView.pointflag = 0;
                magicId.add(view_id);
                finalEditedBitmapImage = getMainFrameBitmap();
                magic_image.setImageBitmap(finalEditedBitmapImage);
                mainFrm2.invalidate();
                mainFrm2.removeView(image);
                matrix.postRotate(x);
                image = new DrawView(this);
                setMagicBrush(pos);
                posMagic = pos;
                break;
            case 7:
                DrawView.pointflag = 0;
                magicId.add(view_id);
                finalEditedBitmapImage = getMainFrameBitmap();
                magic_image.setImageBitmap(finalEditedBitmapImage);
                mainFrm2.invalidate();
                mainFrm2.removeView(image);
                matrix.postRotate(x);
                image = new DrawView(this);
                setMagicBrush(pos);
                posMagic = pos;
                break;
            case 8:
                DrawView.pointflag = 0;
                magicId.add(view_id);
                finalEditedBitmapImage = getMainFrameBitmap();
                magic_image.setImageBitmap(finalEditedBitmapImage);
                mainFrm2.invalidate();
                mainFrm2.removeView(image);
                matrix.postRotate(x);
                image = new DrawView(this);
                setMagicBrush(pos);
                posMagic = pos;
                break;
        }

    }

    /**
     * Loads the four bitmaps for brush 1 to 8 into the static btm fields, scales and rotates them,
     * then attaches image to mainFrm2. Callers in this file pass only 1 to 8; any other value
     * decodes nothing and reuses the bitmaps already in the fields.
     */
    public void setMagicBrush(int pos) {

        switch (pos) {

            case 1:
                btm = BitmapFactory.decodeResource(getResources(), R.drawable.hrt2);
                btm2 = BitmapFactory.decodeResource(getResources(), R.drawable.hrt1);
                btm3 = BitmapFactory.decodeResource(getResources(), R.drawable.hrt3);
                btm4 = BitmapFactory.decodeResource(getResources(), R.drawable.hrt4);
                break;
            case 2:
                btm = BitmapFactory.decodeResource(getResources(), R.drawable.bub2);
                btm2 = BitmapFactory.decodeResource(getResources(), R.drawable.bub1);
                btm3 = BitmapFactory.decodeResource(getResources(), R.drawable.bub3);
                btm4 = BitmapFactory.decodeResource(getResources(), R.drawable.bub4);
                break;
            case 3:
                btm = BitmapFactory.decodeResource(getResources(), R.drawable.star1);
                btm2 = BitmapFactory.decodeResource(getResources(), R.drawable.star2);
                btm3 = BitmapFactory.decodeResource(getResources(), R.drawable.star3);
                btm4 = BitmapFactory.decodeResource(getResources(), R.drawable.star4);
                break;
            case 4:
                btm = BitmapFactory.decodeResource(getResources(), R.drawable.sun1);
                btm2 = BitmapFactory.decodeResource(getResources(), R.drawable.sun2);
                btm3 = BitmapFactory.decodeResource(getResources(), R.drawable.sun3);
                btm4 = BitmapFactory.decodeResource(getResources(), R.drawable.sun4);
                break;
            case 5:
                btm = BitmapFactory.decodeResource(getResources(), R.drawable.frz1);
                btm2 = BitmapFactory.decodeResource(getResources(), R.drawable.frz2);
                btm3 = BitmapFactory.decodeResource(getResources(), R.drawable.frz3);
                btm4 = BitmapFactory.decodeResource(getResources(), R.drawable.frz4);
                break;
            case 6:
                btm = BitmapFactory.decodeResource(getResources(), R.drawable.mppl1);
                btm2 = BitmapFactory.decodeResource(getResources(), R.drawable.mppl2);
                btm3 = BitmapFactory.decodeResource(getResources(), R.drawable.mppl3);
                btm4 = BitmapFactory.decodeResource(getResources(), R.drawable.mppl4);
                break;
            case 7:
                btm = BitmapFactory.decodeResource(getResources(), R.drawable.butfy1);
                btm2 = BitmapFactory.decodeResource(getResources(), R.drawable.butfy2);
                btm3 = BitmapFactory.decodeResource(getResources(), R.drawable.butfy3);
                btm4 = BitmapFactory.decodeResource(getResources(), R.drawable.butfy4);
                break;
            case 8:
                btm = BitmapFactory.decodeResource(getResources(), R.drawable.cupck1);
                btm2 = BitmapFactory.decodeResource(getResources(), R.drawable.cupck2);
                btm3 = BitmapFactory.decodeResource(getResources(), R.drawable.cupck3);
                btm4 = BitmapFactory.decodeResource(getResources(), R.drawable.cupck4);
                break;

            default:
                break;
        }


        // The sizes 70, 45, 60 and 40 pixels square are fixed, whatever the size of the source
        // resource.
        btm = Bitmap.createScaledBitmap(btm, 70, 70, true);
        btm2 = Bitmap.createScaledBitmap(btm2, 45, 45, true);
        btm3 = Bitmap.createScaledBitmap(btm3, 60, 60, true);
        btm4 = Bitmap.createScaledBitmap(btm4, 40, 40, true);

        // btm takes matrix as it stands, before this call adds its own rotations.
        btm = Bitmap.createBitmap(btm, 0, 0, btm.getWidth(), btm.getHeight(), matrix, true);

        // For example, an x of 4 picks 150, so matrix gains 180 and then 150 degrees before rbtm2
        // and btm3 are drawn; y then adds one more random angle for btm4 only.
        x = randInt(0, 12);
        int transvalue = magicVal[x];
        matrix.postRotate(180);
        matrix.postRotate(transvalue);

        rbtm2 = Bitmap.createBitmap(btm2, 0, 0, btm2.getWidth(), btm2.getHeight(), matrix, true);
        btm3 = Bitmap.createBitmap(btm3, 0, 0, btm3.getWidth(), btm3.getHeight(), matrix, true);

        int y = randInt(0, 12);
        int y1 = magicVal[y];
        matrix.postRotate(y1);
        btm4 = Bitmap.createBitmap(btm4, 0, 0, btm4.getWidth(), btm4.getHeight(), matrix, true);

        // Adds x again, this time as degrees, and the rotation carries over to the next brush.
        matrix.postRotate(x);

        // image must be a DrawView without a parent here; MagicClick removes the old one and
        // creates a new one before calling.
        mainFrm2.addView(image);
    }

    /**
     * Returns a value from min to max inclusive: randInt(0, 12) can give any of 13 values. Each
     * call makes a new Random.
     */
    public static int randInt(int min, int max) {

        Random rand = new Random();
        int randomNum = rand.nextInt((max - min) + 1) + min;
        return randomNum;
    }


    /**
     * The tapped position itself is passed to setPaintColor, so how a position maps to a colour is
     * up to DrawingView; the adapter only marks the selected thumbnail.
     */
    private void setBrushColorList() {

        arrayListForBrushColor();
        brushColorAdapter = new ArtColor_Adapter(this, brush_Color_List);
        ll_B_Color_Panel.setAdapter(brushColorAdapter);
        ll_B_Color_Panel.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                brushColorAdapter.setSelectedPosition(position);
                brushColorAdapter.notifyDataSetChanged();
                drawingView.setPaintColor(position);
            }
        });
    }

    /**
     * Positions 0 to 5 map to brush sizes 2, 6, 10, 15, 20 and 25; any other position leaves the
     * size as it was.
     */
    private void setBrushSizeList() {

        arrayListForBrushSize();
        brushSizeAdapter = new ArtSize_Adapter(this, brush_Size_List);
        ll_B_Size_Panel.setAdapter(brushSizeAdapter);
        ll_B_Size_Panel.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                brushSizeAdapter.setSelectedPosition(position);
                brushSizeAdapter.notifyDataSetChanged();
                if (position == 0) {
                    drawingView.setBrushSize(2f);
                } else if (position == 1) {
                    drawingView.setBrushSize(6f);
                } else if (position == 2) {
                    drawingView.setBrushSize(10f);
                } else if (position == 3) {
                    drawingView.setBrushSize(15f);
                } else if (position == 4) {
                    drawingView.setBrushSize(20f);
                } else if (position == 5) {
                    drawingView.setBrushSize(25f);
                }
            }
        });
    }

    /**
     * Uses the same six sizes and the same setBrushSize call as the brush size list; since the
     * Eraser tab turns erase mode on, the size chosen here applies while erasing.
     */
    private void setBrushEraserList() {

        arrayListForBrushEraser();
        // arrayListForBrushEraser has just replaced brush_Size_List with a new list of the same
        // six thumbnails.
        eraserSizeAdapter = new ArtSize_Adapter(this, brush_Size_List);
        ll_B_Eraser_Panel.setAdapter(eraserSizeAdapter);
        ll_B_Eraser_Panel.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                eraserSizeAdapter.setSelectedPosition(position);
                eraserSizeAdapter.notifyDataSetChanged();
                if (position == 0) {
                    drawingView.setBrushSize(2f);
                } else if (position == 1) {
                    drawingView.setBrushSize(6f);
                } else if (position == 2) {
                    drawingView.setBrushSize(10f);
                } else if (position == 3) {
                    drawingView.setBrushSize(15f);
                } else if (position == 4) {
                    drawingView.setBrushSize(20f);
                } else if (position == 5) {
                    drawingView.setBrushSize(25f);
                }

            }
        });
    }

    /**
     * Six thumbnails, bthumb6 down to bthumb1, for positions 0 to 5 of the eraser size handler.
     */
    private void arrayListForBrushEraser() {

        brush_Size_List = new ArrayList<>();
        brush_Size_List.add(R.drawable.bthumb6);
        brush_Size_List.add(R.drawable.bthumb5);
        brush_Size_List.add(R.drawable.bthumb4);
        brush_Size_List.add(R.drawable.bthumb3);
        brush_Size_List.add(R.drawable.bthumb2);
        brush_Size_List.add(R.drawable.bthumb1);
    }

    private void arrayListForBrushSize() {

        brush_Size_List = new ArrayList<>();
        brush_Size_List.add(R.drawable.bthumb6);
        brush_Size_List.add(R.drawable.bthumb5);
        brush_Size_List.add(R.drawable.bthumb4);
        brush_Size_List.add(R.drawable.bthumb3);
        brush_Size_List.add(R.drawable.bthumb2);
        brush_Size_List.add(R.drawable.bthumb1);
    }

    /**
     * Six style thumbnails for positions 0 to 5, which select setStyle1 to setStyle6.
     */
    private void arrayListForBrushStyle() {

        brush_Style_List = new ArrayList<>();
        brush_Style_List.add(R.drawable.bshadow1);
        brush_Style_List.add(R.drawable.bshadow2);
        brush_Style_List.add(R.drawable.bshadow3);
        brush_Style_List.add(R.drawable.bshadow4);
        brush_Style_List.add(R.drawable.bshadow5);
        brush_Style_List.add(R.drawable.bshadow6);

    }

    /**
     * Fifteen entries, all the same drawable, giving the colour handler positions 0 to 14.
     */
    private void arrayListForBrushColor() {

        brush_Color_List = new ArrayList<>();

        brush_Color_List.add(R.drawable.white);
        brush_Color_List.add(R.drawable.white);
        brush_Color_List.add(R.drawable.white);
        brush_Color_List.add(R.drawable.white);
        brush_Color_List.add(R.drawable.white);
        brush_Color_List.add(R.drawable.white);
        brush_Color_List.add(R.drawable.white);
        brush_Color_List.add(R.drawable.white);
        brush_Color_List.add(R.drawable.white);
        brush_Color_List.add(R.drawable.white);
        brush_Color_List.add(R.drawable.white);
        brush_Color_List.add(R.drawable.white);
        brush_Color_List.add(R.drawable.white);
        brush_Color_List.add(R.drawable.white);
        brush_Color_List.add(R.drawable.white);

    }

    private void setBrushStyleList() {

        arrayListForBrushStyle();
        brushStyleAdapter = new ArtSize_Adapter(this, brush_Style_List);
        ll_B_Style_Panel.setAdapter(brushStyleAdapter);
        ll_B_Style_Panel.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                brushStyleAdapter.setSelectedPosition(position);
                brushStyleAdapter.notifyDataSetChanged();
                if (position == 0) {
                    drawingView.setStyle1();
                } else if (position == 1) {
                    drawingView.setStyle2();
                } else if (position == 2) {
                    drawingView.setStyle3();
                } else if (position == 3) {
                    drawingView.setStyle4();
                } else if (position == 4) {
                    drawingView.setStyle5();
                } else if (position == 5) {
                    drawingView.setStyle6();
                }
            }
        });
    }


    /**
     * Renders a view into a new ARGB_8888 bitmap of its current size without using the drawing
     * cache; a view not yet laid out has a width or height of 0, and createBitmap then throws
     * IllegalArgumentException.
     */
    public static Bitmap getBitmapFromView(View view) {
        //Define a bitmap with the same size as the view
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        //Bind a canvas to it
        Canvas canvas = new Canvas(returnedBitmap);
        //Get the view's background
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null)
            //has background drawable, then draw it on the canvas
            bgDrawable.draw(canvas);
        else
            //does not have background drawable, then draw white background on the canvas
            canvas.drawColor(Color.WHITE);
        // draw the view on the canvas
        view.draw(canvas);
        //return the bitmap
        return returnedBitmap;
    }


    public class DrawedView extends View implements View.OnTouchListener {

        private int x = 0;
        private int y = 0;
        Bitmap bitmap;
        Paint circlePaint;
        Path circlePath;



        private final Paint paint = new Paint();
        private final Paint eraserPaint = new Paint();

        public DrawedView(Context context) {
            super(context);
            setFocusable(true);
            setFocusableInTouchMode(true);
            this.setOnTouchListener(this);
            bp = Constants.RESULT_BITMAP;
            this.bitmap = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
            bitmapCanvas = new Canvas();
            bitmapCanvas.setBitmap(bitmap);
            bitmapCanvas.drawColor(Color.TRANSPARENT);
            bitmapCanvas.drawBitmap(bp,30,30,null);
            circlePath = new Path();
            circlePaint = new Paint();
            circlePaint.setAntiAlias(true);
            circlePaint.setColor(Color.BLUE);
            circlePaint.setStyle(Paint.Style.STROKE);
            circlePaint.setStrokeJoin(Paint.Join.MITER);
            circlePaint.setStrokeWidth(4f);
            eraserPaint.setAlpha(0x0);
            eraserPaint.setStrokeJoin(Paint.Join.ROUND);
            eraserPaint.setStrokeCap(Paint.Cap.ROUND);
            eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            eraserPaint.setAntiAlias(true);

        }
        @Override
        public void onDraw(Canvas canvas) {
            canvas.drawBitmap(bitmap, 0, 0, paint);
            bitmapCanvas.drawCircle(x, y, 30, eraserPaint);
            canvas.drawPath(circlePath, circlePaint);
            super.dispatchDraw(canvas);
        }
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            x = (int) event.getX();
            y = (int) event.getY();
            bitmapCanvas.drawCircle(x, y, 30, eraserPaint);
            circlePath.reset();
            circlePath.addCircle(x, y, 30, Path.Direction.CW);
            if(event.getAction()==MotionEvent.ACTION_UP)
            {
                Toast.makeText(Activty_EditImage.this,String.valueOf(x),Toast.LENGTH_SHORT).show();
                circlePath.reset();
            }
            invalidate();
            return true;
        }
    }
    Canvas bitmapCanvas;
    /**
     * Drawable made from the crop result in onActivityResult and handed to loadImages.
     */
    BitmapDrawable bitmapdrawable;


    /**
     * Saves the layCapture layout as a PNG: onPreExecute, on the UI thread, locks the stickers and
     * builds the drawing cache; doInBackground writes that cache to a file; onPostExecute releases
     * both and opens the share screen.
     */
    private class AsyncTaskRunner extends AsyncTask<File, String, File> {
        ProgressDialog progressDialog;

        @Override
        protected void onPostExecute(File file) {
            // Runs on the UI thread whatever the outcome, so the dialog closes, the cache is
            // released and the stickers unlock before a failed save is reported.
            progressDialog.dismiss();
            layCapture.setDrawingCacheEnabled(false);
            stickerView.setLocked(false);
            if (file == null) {
                Toast.makeText(Activty_EditImage.this, "Image not saved", Toast.LENGTH_LONG).show();
                return;
            }
            // Asks the media scanner to index the new PNG; the completion callback does nothing.
            MediaScannerConnection.scanFile(Activty_EditImage.this, new String[]{file.toString()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });

            // Activity_ShareImage gets no extras; the saved path is left in Constants.IMAGE_PATH
            // and Constants.filepath1.
            Intent intent = new Intent(getApplicationContext(), Activity_ShareImage.class);
            startActivity(intent);
        }

        @Override
        protected File doInBackground(File... params) {

            // Reads the cache built in onPreExecute; a null cache makes compress throw, and the
            // catch below turns that into a null result.
            Bitmap bitmap = layCapture.getDrawingCache();
            // The target folder is the app name under external storage; mkdir creates only that
            // last level.
            String extr = Environment.getExternalStorageDirectory().toString() + File.separator + getResources().getString(R.string.app_name) + File.separator;
            // Named by the yyyyMMdd_HHmmss time stamp; without an explicit locale, the default
            // locale formats it.
            String photoName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + (".png");
            File filePath = new File(extr, photoName);
            File folder = new File(extr);
            if (!folder.exists())
                folder.mkdir();

            // try-with-resources closes the stream on success and on failure.
            try (FileOutputStream fos = new FileOutputStream(filePath)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();

            } catch (Exception e) {
                // Not saved: the paths keep the last picture and no share screen opens.
                return null;
            }
            // Both paths are set only after a successful write.
            Constants.IMAGE_PATH = filePath.getAbsolutePath();
            Constants.filepath1 = filePath.getAbsolutePath();
            return filePath;
        }

        @Override
        protected void onPreExecute() {
            // Not cancelable, so the user waits until onPostExecute dismisses it.
            progressDialog = new ProgressDialog(Activty_EditImage.this);
            progressDialog.setTitle("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            // Sets PhotoSortrView.val_save and locks the stickers before the cache is built, so
            // the capture reflects that state.
            PhotoSortrView.val_save = true;
            stickerView.setLocked(true);
            // Built here on the UI thread; doInBackground then only reads the finished cache.
            layCapture.buildDrawingCache();
        }
    }
}
