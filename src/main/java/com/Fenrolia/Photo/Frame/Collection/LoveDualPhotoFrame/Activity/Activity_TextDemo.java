/*
 * Lets the user enter a piece of text, style it, and return it to the caller as a cropped bitmap.
 * Text comes from the edit box (done icon) or from a speech recognizer result and is placed in
 * TV_Text. The tool icons open one editing panel at a time: the entry card, the size seek bar, the
 * font grid or the gradient controls. The color icon opens a picker dialog instead. Inner listener
 * classes write directly to TV_Text and to shared fields such as str, shader and textSize. The
 * final done action renders FLText, crops it to its non-transparent pixels, stores it in the
 * static finalBitmapText and finishes with RESULT_OK. If an interstitial ad is loaded at that
 * point, the export waits until the ad is dismissed.
 */
package com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.Adapter.FontFace;
import com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.Adapter.FontList_Adapter;
import com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.Adapter.GradientManager;
import com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import java.util.ArrayList;
import java.util.Random;

import lal.adhish.gifprogressbar.GifView;

public class Activity_TextDemo extends AppCompatActivity implements View.OnClickListener {

    private Context mContext;
    private ImageView iv_Enter_text, iv_size, iv_DoneSize, iv_Mic, iv_color, iv_gradiont, iv_done;
    private CardView CV_TEXT;
    private LinearLayout llEnter_text, llSize, llSizeSeek, llcolor, bottom, llstyle, gradient, llMic;
    /**
     * Starting color for the color picker dialog: opaque white, since the top byte is 0xff. The
     * picker callbacks shown here do not update it.
     */
    private int currentBackgroundColor = 0xffffffff;
    private GridView grid_font;
    private FrameLayout FLText;
    private RadioGroup mRG;
    private ImageView fback, final_done;
    /**
     * Typefaces shown by the font grid, filled in by setFontListForGrid. Index i must name the
     * same font as branch i in FontItemClickListener, or tapping a cell applies a different font
     * than the one it previews.
     */
    ArrayList<Typeface> fontList;
    private TextView btn;
    /**
     * Most recent gradient built by GradientClickListener. It is attached to TV_Text's paint and
     * stays there until the color picker's OK clears it.
     */
    private Shader shader;
    /**
     * TV_Text's width and height at the moment a gradient is requested, used as the gradient
     * bounds.
     */
    private int mWidth, mHeight;
    private GradientManager mGradientManager;
    private Random mRandom = new Random();
    /**
     * Text size passed straight to TextView.setTextSize, which reads it as scaled pixels. onCreate
     * uses it to seed the seek bar, and every seek change overwrites it.
     */
    int textSize = 25;
    /**
     * Latest text from the edit box or from speech input. GradientClickListener sets it back into
     * TV_Text on each tap.
     */
    private String str;
    private ImageView iv_style, iv_DoneGradiont;
    private SeekBar sizeseekBar;
    private EditText ET_text;
    private FrameLayout mainFrame;
    TextView TV_Text;
    /**
     * Snapshot of TV_Text taken in onCreate right after Bind, so it holds the layout's initial
     * text, not later edits.
     */
    public static String etData;
    /**
     * Cropped render read by the caller after this activity finishes with RESULT_OK. Because it is
     * static, it outlives the finished activity without being put in the result Intent.
     */
    public static Bitmap finalBitmapText;
    /**
     * Request code that onActivityResult uses to recognize the speech recognizer's reply.
     */
    private final int REQ_CODE_SPEECH_INPUT = 100;
    private InterstitialAd interstitialAd;
    private AdView adView;
    /**
     * Non-cancelable wait dialog shown while the interstitial gets time to load, dismissed just
     * before the ad is shown.
     */
    AlertDialog adAlertDialog;
    LinearLayout baannnerbottom;

    /**
     * Looks up the views from the inflated layout and makes this activity the click handler for
     * the tool icons. It must run after setContentView and before any code reads these fields,
     * since they are null until then.
     */
    private void Bind() {
        ET_text = findViewById(R.id.ET_text);
        iv_done = findViewById(R.id.iv_done);
        iv_done.setOnClickListener(this);
        llEnter_text = findViewById(R.id.llEnter_text);
        iv_Enter_text = findViewById(R.id.iv_Enter_text);
        iv_Enter_text.setOnClickListener(this);
        llSize = findViewById(R.id.llSize);
        iv_size = findViewById(R.id.iv_size);
        iv_size.setOnClickListener(this);
        iv_Mic = findViewById(R.id.iv_Mic);
        iv_Mic.setOnClickListener(this);

        TV_Text = findViewById(R.id.TV_Text);


        CV_TEXT = findViewById(R.id.CV_TEXT);

        mainFrame = findViewById(R.id.mainFrame);

        llcolor = findViewById(R.id.llcolor);
        iv_color = findViewById(R.id.iv_color);
        iv_color.setOnClickListener(this);
        iv_DoneSize = findViewById(R.id.iv_DoneSize);
        iv_DoneSize.setOnClickListener(this);
        llSizeSeek = findViewById(R.id.llSizeSeek);
        sizeseekBar = findViewById(R.id.sizeseekBar);
        grid_font = findViewById(R.id.grid_font);
        iv_style = findViewById(R.id.iv_style);
        iv_style.setOnClickListener(this);
        llstyle = findViewById(R.id.llstyle);
        fback = findViewById(R.id.fback);
        fback.setOnClickListener(this);
        final_done = findViewById(R.id.final_done);
        final_done.setOnClickListener(this);
        FLText = findViewById(R.id.FLText);
        iv_gradiont = findViewById(R.id.iv_gradiont);
        iv_gradiont.setOnClickListener(this);
        btn = findViewById(R.id.btn);
        mRG = findViewById(R.id.rg);
        iv_DoneGradiont = findViewById(R.id.iv_DoneGradiont);
        iv_DoneGradiont.setOnClickListener(this);
        gradient = findViewById(R.id.gradient);
    }

    /**
     * Shows a one-button hint that each tap on the gradient button picks a new random gradient. OK
     * only dismisses the dialog.
     */
    private void CONFORM() {
        final AlertDialog alertDialog = new AlertDialog.Builder(Activity_TextDemo.this).create();
        alertDialog.setMessage("Mutiple Click to apply different gradient text");

        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                    }
                });
        alertDialog.show();
    }

    /**
     * Opens the color wheel starting at currentBackgroundColor, with a hex edit field. Only the
     * positive listener changes the text; the selection and cancel listeners do nothing.
     */
    private void colordailog() {
        ColorPickerDialogBuilder
                .with(this, R.style.Theme_AppCompat_Light_Dialog_Alert)
                .initialColor(currentBackgroundColor)
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setOnColorSelectedListener(new ColorSelectedListener(this))
                .setPositiveButton("ok", new ColorPickerPositiveListener(this))
                .setNegativeButton("cancel", new ColorPickerNegativeListener(this))
                .showColorEdit(true)
                .setColorEditTextColor(getResources().getColor(R.color.colorPrimary))
                .build()
                .show();
    }


    /**
     * Copies the edit box contents into TV_Text and also keeps them in str, then clears the box so
     * the next entry starts empty. onClick only calls this after checking that the box is not
     * empty.
     */
    private void getDataText() {
        str = ET_text.getText().toString();
        if (str != null) {
            TV_Text.setText(ET_text.getText().toString());
            ET_text.getText().clear();
        }
    }


    /**
     * Renders FLText through its drawing cache and copies the result. It then crops the copy to
     * the smallest rectangle that contains every pixel whose ARGB value is not exactly 0
     * (Color.TRANSPARENT).
     */
    private Bitmap getMainFrameBitmap() {
        FLText.setDrawingCacheEnabled(true);
        // The copy is made while caching is on, because turning the cache off again releases the
        // cached bitmap.
        Bitmap b = Bitmap.createBitmap(FLText.getDrawingCache());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            b.setConfig(Bitmap.Config.ARGB_8888);
        }
        FLText.setDrawingCacheEnabled(false);
        int height = b.getHeight();
        int width = b.getWidth();
        // top/left are the first opaque row/column; bottom/right are margins from the far edges
        int top = height;
        int bottom = height;
        int left = width;
        int right = width;
        // Visits every pixel, column by column, so the cost grows with width times height getPixel
        // calls. Example: with width 100 and opaque pixels only in columns 10 to 89, left ends at
        // 10 and right at 100-1-89 = 10.
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                if (b.getPixel(x, y) != Color.TRANSPARENT) {
                    if (x < left) {
                        left = x;
                    }
                    if (width - 1 - x < right) {
                        right = width - 1 - x;
                    }
                    if (y < top) {
                        top = y;
                    }
                    if (height - 1 - y < bottom) {
                        bottom = height - 1 - y;
                    }
                }
            }
        }
        Log.d("Trimed bitmap", "left:" + left + " right:" + right + " top:" + top + " bottom:" + bottom);

        // Nothing opaque (e.g. text size 0): there is nothing to trim.
        if (left == width) return b;
        // With the example above, the crop width is 100-10-10 = 80. Likewise, height 50 with
        // opaque rows 5 to 44 gives top 5, bottom 5 and a crop height of 40.
        Bitmap croppedBitmap = Bitmap.createBitmap(b, left, top, width - left - right, height - top - bottom);
        return croppedBitmap;
    }

    /**
     * Builds the typeface list in the same order FontItemClickListener maps positions to fonts.
     * The FontFace numbering skips some values, so a position and its method number differ:
     * position 10 is f16 and position 22 is f30.
     */
    private void setFontListForGrid() {
        fontList = new ArrayList<>();
        fontList.add(FontFace.f2(getApplicationContext()));
        fontList.add(FontFace.f3(getApplicationContext()));
        fontList.add(FontFace.f4(getApplicationContext()));
        fontList.add(FontFace.f5(getApplicationContext()));
        fontList.add(FontFace.f6(getApplicationContext()));
        fontList.add(FontFace.f7(getApplicationContext()));
        fontList.add(FontFace.f8(getApplicationContext()));
        fontList.add(FontFace.f9(getApplicationContext()));
        fontList.add(FontFace.f10(getApplicationContext()));
        fontList.add(FontFace.f11(getApplicationContext()));

        fontList.add(FontFace.f16(getApplicationContext()));
        fontList.add(FontFace.f17(getApplicationContext()));
        fontList.add(FontFace.f18(getApplicationContext()));
        fontList.add(FontFace.f19(getApplicationContext()));
        fontList.add(FontFace.f20(getApplicationContext()));
        fontList.add(FontFace.f22(getApplicationContext()));
        fontList.add(FontFace.f23(getApplicationContext()));
        fontList.add(FontFace.f24(getApplicationContext()));
        fontList.add(FontFace.f25(getApplicationContext()));
        fontList.add(FontFace.f26(getApplicationContext()));
        fontList.add(FontFace.f27(getApplicationContext()));
        fontList.add(FontFace.f28(getApplicationContext()));

        fontList.add(FontFace.f30(getApplicationContext()));
        fontList.add(FontFace.f31(getApplicationContext()));
        fontList.add(FontFace.f32(getApplicationContext()));
        fontList.add(FontFace.f33(getApplicationContext()));
        fontList.add(FontFace.f34(getApplicationContext()));
        fontList.add(FontFace.f35(getApplicationContext()));
        fontList.add(FontFace.f36(getApplicationContext()));
        fontList.add(FontFace.f37(getApplicationContext()));
        fontList.add(FontFace.f38(getApplicationContext()));
        fontList.add(FontFace.f39(getApplicationContext()));
    }

    /**
     * Handles only the speech request. On RESULT_OK with data, the first recognition candidate
     * becomes both str and the displayed text; a reply whose result list is empty would throw on
     * get(0). Other request codes and cancelled results leave the text unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {
                if (resultCode == Activity.RESULT_OK && null != data) {
                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    str = result.get(0);
                    TV_Text.setText(str);
                }
                break;
            }

        }
    }

    /**
     * Routes tool icon taps. Each case that opens a panel hides the other three panels, so at most
     * one of them is visible at a time. The gradient, color, size, style and final actions refuse
     * to run until TV_Text holds text, showing a toast instead.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {


            // Entry and mic are the only tools available before any text exists.
            case R.id.iv_Enter_text:
                CV_TEXT.setVisibility(View.VISIBLE);
                llSizeSeek.setVisibility(View.GONE);
                grid_font.setVisibility(View.GONE);
                gradient.setVisibility(View.GONE);
                break;


            case R.id.iv_gradiont:
                if (TV_Text.getText().toString().isEmpty()) {
                    Toast.makeText(this, "First Insert Text", Toast.LENGTH_LONG).show();
                } else {
                    CONFORM();
                    gradient.setVisibility(View.VISIBLE);
                    llSizeSeek.setVisibility(View.GONE);
                    CV_TEXT.setVisibility(View.GONE);
                    grid_font.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_color:
                if (TV_Text.getText().toString().isEmpty()) {
                    Toast.makeText(this, "First Insert Text", Toast.LENGTH_LONG).show();
                } else {
                    colordailog();
                    llSizeSeek.setVisibility(View.GONE);
                    CV_TEXT.setVisibility(View.GONE);
                    grid_font.setVisibility(View.GONE);
                    gradient.setVisibility(View.GONE);
                }
                break;
            // An empty box only gets an error marker. Otherwise the soft keyboard is hidden using
            // the done icon's window token before the text moves to TV_Text and the card closes.
            case R.id.iv_done:
                   if (ET_text.getText().toString().isEmpty()) {
                    ET_text.setError("Please Enter Text");
                } else {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(iv_done.getWindowToken(), 0);
                    getDataText();
                    CV_TEXT.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_size:
                // Debug logs comparing the displayed text with what is still in the edit box.
                Log.e("#tettte",TV_Text.getText().toString().isEmpty()+"");
                Log.e("#text",ET_text.getText().toString());
                if (TV_Text.getText().toString().isEmpty()) {
                    Toast.makeText(this, "First Insert Text", Toast.LENGTH_LONG).show();
                } else {
                    Log.e("#Enter",ET_text.getText().toString());
                    llSizeSeek.setVisibility(View.VISIBLE);
                    CV_TEXT.setVisibility(View.GONE);
                    grid_font.setVisibility(View.GONE);
                    gradient.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_DoneSize:
                llSizeSeek.setVisibility(View.GONE);
                gradient.setVisibility(View.GONE);
                break;
            case R.id.iv_style:
                if (TV_Text.getText().toString().isEmpty()) {
                    Toast.makeText(this, "First Insert Text", Toast.LENGTH_LONG).show();
                } else {
                    grid_font.setVisibility(View.VISIBLE);
                    llSizeSeek.setVisibility(View.GONE);
                    CV_TEXT.setVisibility(View.GONE);
                    gradient.setVisibility(View.GONE);
                }
                break;
            // Hides every panel, then closes the screen without setting a result, so
            // finalBitmapText keeps whatever it held before.
            case R.id.fback:
                llSizeSeek.setVisibility(View.GONE);
                CV_TEXT.setVisibility(View.GONE);

                grid_font.setVisibility(View.GONE);
                gradient.setVisibility(View.GONE);
                finish();
                break;
            case R.id.iv_DoneGradiont:
                gradient.setVisibility(View.GONE);
                break;
            // Starts the system speech recognizer in free-form mode. The reply comes back through
            // onActivityResult under REQ_CODE_SPEECH_INPUT.
            case R.id.iv_Mic:
                startActivityForResult(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM), REQ_CODE_SPEECH_INPUT);
                break;


            // With no interstitial loaded, the text is exported immediately. With one loaded, the
            // wait dialog is shown, and three seconds later the ad gets a listener that runs the
            // same export when the ad is dismissed.
            case R.id.final_done:
                if (!interstitialAd.isAdLoaded()){
                if (TV_Text.getText().toString().isEmpty()) {
                    Toast.makeText(this, "First Insert Text", Toast.LENGTH_LONG).show();
                } else {


                    llSizeSeek.setVisibility(View.GONE);
                    CV_TEXT.setVisibility(View.GONE);
                    grid_font.setVisibility(View.GONE);
                    gradient.setVisibility(View.GONE);
                    // The render is stored in the static field before setResult and finish, so it
                    // is already available when the caller reacts to RESULT_OK.
                    finalBitmapText = getMainFrameBitmap();
                    setResult(Activity.RESULT_OK);

                    finish();

                }
            } else {
                    showAdDialog();
                    // The loaded state is checked again when the delay ends. Dismissing the wait
                    // dialog, showing the ad and the deferred export all sit inside that check.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (interstitialAd != null && interstitialAd.isAdLoaded()) {


                                // This listener replaces the one set in loadFbInterstitialAd. For
                                // this ad, dismissal therefore runs the export here and not the
                                // reload written there.
                                interstitialAd.setAdListener(new InterstitialAdListener() {
                                    @Override
                                    public void onInterstitialDismissed(Ad ad) {

                                        // The text is checked again because this runs after the ad
                                        // closes, not at the moment of the tap.
                                        if (TV_Text.getText().toString().isEmpty()) {
                                            Toast.makeText(Activity_TextDemo.this, "First Insert Text", Toast.LENGTH_LONG).show();
                                        } else {


                                            llSizeSeek.setVisibility(View.GONE);
                                            CV_TEXT.setVisibility(View.GONE);
                                            grid_font.setVisibility(View.GONE);
                                            gradient.setVisibility(View.GONE);
                                            finalBitmapText = getMainFrameBitmap();
                                            setResult(Activity.RESULT_OK);

                                            finish();

                                        }


                                    }

                                    @Override
                                    public void onError(Ad ad, AdError adError) {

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

                                    @Override
                                    public void onInterstitialDisplayed(Ad ad) {

                                    }
                                });

                                // The wait dialog is closed before the ad is shown so the two do
                                // not stack.
                                adAlertDialog.dismiss();

                                interstitialAd.show();

                            }
                        }
                    }, 3 * 1000); // 3 seconds

                }
                break;
        }
    }


    /**
     * Receives live selections while the wheel is dragged. It does nothing, so a color only
     * applies when OK is pressed.
     */
    class ColorSelectedListener implements OnColorSelectedListener {
        final Activity_TextDemo activity;

        ColorSelectedListener(Activity_TextDemo activity) {
            this.activity = activity;
        }

        @Override
        public void onColorSelected(int selectedColor) {
        }
    }

    /**
     * Applies the chosen color when OK is pressed in the picker dialog.
     */
    class ColorPickerPositiveListener implements ColorPickerClickListener {
        final Activity_TextDemo activity;

        ColorPickerPositiveListener(Activity_TextDemo activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
            // The mask filter and any gradient shader are cleared first, because a shader on the
            // paint takes precedence over the text color and the new color would not show.
            TV_Text.getPaint().setMaskFilter(null);
            TV_Text.getPaint().setShader(null);

            TV_Text.setTextColor(selectedColor);
            String s = null;
            // allColors can contain null slots. Those are skipped, and each remaining color is
            // appended to s as uppercase hex on its own line.
            if (allColors != null) {
                for (Integer color : allColors) {
                    if (color == null)
                        continue;
                    if (s == null)
                        s = "Color List:";
                    s += "\r\n" + "#" + Integer.toHexString(color).toUpperCase();
                }
            }
        }
    }

    /**
     * Cancel button handler that does nothing, so the dialog closes and the text keeps its current
     * color.
     */
    class ColorPickerNegativeListener implements DialogInterface.OnClickListener {
        ColorPickerNegativeListener(Activity_TextDemo activity) {
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
        }
    }


    /**
     * Maps seek progress directly to text size: progress 25 gives setTextSize(25) in scaled
     * pixels. Progress 0 gives size 0, which leaves no opaque pixels for getMainFrameBitmap to
     * find.
     */
    class TextSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
        final Activity_TextDemo activity;


        TextSizeSeekListener(Activity_TextDemo activity) {
            this.activity = activity;
        }

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            activity.textSize = progress;
            TV_Text.setTextSize(activity.textSize);
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Applies the typeface at the tapped grid position, then hides the grid. The
     * position-to-method mapping must match setFontListForGrid entry for entry.
     */
    class FontItemClickListener implements AdapterView.OnItemClickListener {
        final Activity_TextDemo activity;

        FontItemClickListener(Activity_TextDemo activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int poistion, long id) {

            // Positions 0 to 31 each name one font. Any other position leaves the typeface
            // unchanged but still hides the grid.
            if (poistion == 0) {
                TV_Text.setTypeface(FontFace.f2(getApplicationContext()));
            } else if (poistion == 1) {
                TV_Text.setTypeface(FontFace.f3(getApplicationContext()));
            } else if (poistion == 2) {
                TV_Text.setTypeface(FontFace.f4(getApplicationContext()));
            } else if (poistion == 3) {
                TV_Text.setTypeface(FontFace.f5(getApplicationContext()));
            } else if (poistion == 4) {
                TV_Text.setTypeface(FontFace.f6(getApplicationContext()));
            } else if (poistion == 5) {
                TV_Text.setTypeface(FontFace.f7(getApplicationContext()));
            } else if (poistion == 6) {
                TV_Text.setTypeface(FontFace.f8(getApplicationContext()));
            } else if (poistion == 7) {
                TV_Text.setTypeface(FontFace.f9(getApplicationContext()));
            } else if (poistion == 8) {
                TV_Text.setTypeface(FontFace.f10(getApplicationContext()));
            } else if (poistion == 9) {
                TV_Text.setTypeface(FontFace.f11(getApplicationContext()));
            } else if (poistion == 10) {
                TV_Text.setTypeface(FontFace.f16(getApplicationContext()));
            } else if (poistion == 11) {
                TV_Text.setTypeface(FontFace.f17(getApplicationContext()));
            } else if (poistion == 12) {
                TV_Text.setTypeface(FontFace.f18(getApplicationContext()));
            } else if (poistion == 13) {
                TV_Text.setTypeface(FontFace.f19(getApplicationContext()));
            } else if (poistion == 14) {
                TV_Text.setTypeface(FontFace.f20(getApplicationContext()));
            } else if (poistion == 15) {
                TV_Text.setTypeface(FontFace.f22(getApplicationContext()));
            } else if (poistion == 16) {
                TV_Text.setTypeface(FontFace.f23(getApplicationContext()));
            } else if (poistion == 17) {
                TV_Text.setTypeface(FontFace.f24(getApplicationContext()));
            } else if (poistion == 18) {
                TV_Text.setTypeface(FontFace.f25(getApplicationContext()));
            } else if (poistion == 19) {
                TV_Text.setTypeface(FontFace.f26(getApplicationContext()));
            } else if (poistion == 20) {
                TV_Text.setTypeface(FontFace.f27(getApplicationContext()));
            } else if (poistion == 21) {
                TV_Text.setTypeface(FontFace.f28(getApplicationContext()));
            } else if (poistion == 22) {
                TV_Text.setTypeface(FontFace.f30(getApplicationContext()));
            } else if (poistion == 23) {
                TV_Text.setTypeface(FontFace.f31(getApplicationContext()));
            } else if (poistion == 24) {
                TV_Text.setTypeface(FontFace.f32(getApplicationContext()));
            } else if (poistion == 25) {
                TV_Text.setTypeface(FontFace.f33(getApplicationContext()));
            } else if (poistion == 26) {
                TV_Text.setTypeface(FontFace.f34(getApplicationContext()));
            } else if (poistion == 27) {
                TV_Text.setTypeface(FontFace.f35(getApplicationContext()));
            } else if (poistion == 28) {
                TV_Text.setTypeface(FontFace.f36(getApplicationContext()));
            } else if (poistion == 29) {
                TV_Text.setTypeface(FontFace.f37(getApplicationContext()));
            } else if (poistion == 30) {
                TV_Text.setTypeface(FontFace.f38(getApplicationContext()));
            } else if (poistion == 31) {
                TV_Text.setTypeface(FontFace.f39(getApplicationContext()));
            }

            activity.grid_font.setVisibility(View.GONE);
        }
    }

    /**
     * Reacts only to the normal button, which clears any mask filter on the text paint. Every
     * other checked id is ignored.
     */
    class StyleCheckListener implements RadioGroup.OnCheckedChangeListener {
        final Activity_TextDemo activity;


        StyleCheckListener(Activity_TextDemo activity) {
            this.activity = activity;
        }

        @Override
        public void onCheckedChanged(RadioGroup group, int id) {
            if (id == R.id.rb_normal) {
                TV_Text.getPaint().setMaskFilter(null);
            }
        }
    }

    /**
     * Picks a random gradient for the text.
     */
    class GradientClickListener implements View.OnClickListener {
        final Activity_TextDemo activity;


        GradientClickListener(Activity_TextDemo activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // These are 0 if TV_Text has not been laid out yet, and the gradient is built for
            // those bounds.
            mWidth = TV_Text.getWidth();
            mHeight = TV_Text.getHeight();
            // A new GradientManager is created on every tap, sized to the text view's current
            // bounds.
            mGradientManager = new GradientManager(mContext, new Point(mWidth, mHeight));
            // nextInt(3) returns 0, 1 or 2, so linear, radial and sweep gradients are equally
            // likely. Each tap can repeat the previous kind, with new random values.
            int random = mRandom.nextInt(3);
            if (random == 0) {
                shader = mGradientManager.getRandomLinearGradient();
                // Sets TV_Text back to str, the last edit-box or speech text.
                TV_Text.setText(str);
            } else if (random == 1) {
                shader = mGradientManager.getRandomRadialGradient();
                TV_Text.setText(str);
            } else {
                shader = mGradientManager.getRandomSweepGradient();
                TV_Text.setText(str);

            }
            // The view is moved to a software layer before the shader goes onto its paint, and
            // stays there afterwards.
            TV_Text.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            TV_Text.getPaint().setShader(shader);
        }
    }

    /**
     * Runs the ad setup first, then Bind, then everything that needs the bound views. The banner
     * is loaded and shown only when a network is reported, while the interstitial starts loading
     * either way.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_demo);
        mContext = this;

        baannnerbottom = findViewById(R.id.baannnerbottom);
        if (isOnline()) {
            loadFbBannerAd();
            baannnerbottom.setVisibility(View.VISIBLE);
        } else baannnerbottom.setVisibility(View.GONE);
        loadFbInterstitialAd();
        Bind();

        etData = TV_Text.getText().toString();

         setFontListForGrid();
        // The grid adapter and the click mapping both depend on fontList's order.
        grid_font.setAdapter(new FontList_Adapter(this, fontList));
        btn.setOnClickListener(new GradientClickListener(Activity_TextDemo.this));
        mRG.setOnCheckedChangeListener(new StyleCheckListener(Activity_TextDemo.this));
        grid_font.setOnItemClickListener(new FontItemClickListener(Activity_TextDemo.this));
        sizeseekBar.setOnSeekBarChangeListener(new TextSizeSeekListener(Activity_TextDemo.this));
        // Set last so that, if it changes the progress, the seek listener applies the starting
        // size of 25 to TV_Text.
        sizeseekBar.setProgress(textSize);
    }

    /**
     * Returns true when an active network exists and is connected or connecting, and false when
     * there is no active network.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Creates a 50dp banner using the placement id from resources, adds it to banner_container and
     * starts loading. Load errors are only logged.
     */
    private void loadFbBannerAd() {
        adView = new AdView(getApplicationContext(), getResources().getString(R.string.banner_fb), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("Banner Error:: ", adError.getErrorMessage() + " " + adError.getErrorCode());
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
     * Shows a non-cancelable dialog with a GIF on a transparent window. It stays open until
     * adAlertDialog.dismiss is called, which happens only inside the delayed run in onClick.
     */
    public void showAdDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View view = getLayoutInflater().inflate(R.layout.dialog_ad, null);
        builder.setView(view);
        builder.setCancelable(false);
        final GifView GV_gif = view.findViewById(R.id.gifView);
        GV_gif.setImageResource(R.mipmap.ad);
        adAlertDialog = builder.create();
        adAlertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        adAlertDialog.setCancelable(false);
        adAlertDialog.show();
    }

    /**
     * Starts loading the interstitial. The default listener reloads after each dismissal so
     * another ad can be ready for the next final done tap; errors are only logged.
     */
    private void loadFbInterstitialAd() {
        interstitialAd = new InterstitialAd(getApplicationContext(), getResources().getString(R.string.interstitial_fb));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDismissed(Ad ad) {
            /*
            ************** Code for showing next Ad ******************
            */
                interstitialAd.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("Interstitial Error:: ", adError.getErrorMessage() + " " + adError.getErrorCode());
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

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }
        });
        interstitialAd.loadAd();
    }

    /**
     * Releases the ad objects before the superclass teardown. The banner check matters because
     * adView is created only when the device was online in onCreate.
     */
    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

}
