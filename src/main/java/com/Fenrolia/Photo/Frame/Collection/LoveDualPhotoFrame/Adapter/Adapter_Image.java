/*
 * Lists saved image files by path in a RecyclerView, each row a thumbnail loaded with Glide.
 * Tapping a thumbnail opens a full-screen dialog for that file with three actions: set it as
 * wallpaper, delete it, or share it through a chooser. Wallpaper and delete each ask for
 * confirmation first. The path list is the adapter's shared state: deletion removes from it and
 * refreshes every row, and each action finds its path by the row's bound position.
 */
package com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.Adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class Adapter_Image extends RecyclerView.Adapter<Adapter_Image.ViewHolder> {
    /**
     * Typed as Context, but the constructor only accepts an Activity, which the cast in
     * setWallpaper relies on.
     */
    Context activity;
    /**
     * One file path per row; the list object passed in is changed in place when a row is deleted.
     */
    public ArrayList<String> imagegallary;


    public Adapter_Image(Activity activity, ArrayList<String> imagegallary) {
        this.activity = activity;
        this.imagegallary = imagegallary;
    }

    public Adapter_Image.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflates with the parent so the row's layout params apply, without attaching the view;
        // the holder only looks up the frame image.
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dialog_image, viewGroup, false));
    }

    /**
     * Each tap builds a new dialog tied to the position captured when this row was bound.
     */
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        viewHolder.frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Cancelable, so back or a touch outside closes the full-image dialog.
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.item_creation);
                final ImageView headerimageback = (ImageView) dialog.findViewById(R.id.headerimageback);
                final ImageView img = (ImageView) dialog.findViewById(R.id.fullimage);
                final ImageView btnSetWallpaper = (ImageView) dialog.findViewById(R.id.btnSetWallpaper);
                final ImageView btnDelete = (ImageView) dialog.findViewById(R.id.btnDelete);
                final ImageView tv_more = (ImageView) dialog.findViewById(R.id.tv_more);
                headerimageback.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                // Loads the full image as a bitmap into the dialog's large view, using the same
                // path as the row thumbnail.
                Glide.with(activity).load(imagegallary.get(position)).asBitmap().into(img);

                btnSetWallpaper.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {

                        AlertDialog.Builder alterDialog = new AlertDialog.Builder(activity);
                        alterDialog.setTitle("Exit");
                        alterDialog.setMessage("Are You Sure set wallpaper?");
                        alterDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                // setWallpaper ignores its first argument; only the path matters.
                                setWallpaper("wallpaper", imagegallary.get(position));
                                dialogInterface.dismiss();
                            }
                        });
                        alterDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                dialogInterface.dismiss();
                            }
                        });
                        AlertDialog alert = alterDialog.create();
                        alert.show();
                    }
                });

                btnDelete.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        // The list entry is removed whether or not a file existed,
                                        // and the File object is kept after deleting because the
                                        // scan broadcast below needs its URI.
                                        File fdelete = new File(imagegallary.get(position));
                                        if (fdelete.exists()) {
                                            fdelete.delete();
                                        }
                                        imagegallary.remove(position);
                                        // Asks the media scanner to rescan the path so the media
                                        // index drops the removed file.
                                        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(fdelete)));
                                        // Refreshes all rows, which rebinds visible rows so their
                                        // listeners capture positions in the shortened list.
                                        notifyDataSetChanged();
                                        if (imagegallary.size() == 0) {
                                            Toast.makeText(activity, "No Image Found..", Toast.LENGTH_LONG).show();
                                        }
                                        dialog.dismiss();
                                        break;
                                    // Cancel closes the full-image dialog as well, not just the
                                    // confirmation.
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        dialog.dismiss();
                                        break;
                                }
                            }
                        };
                        new AlertDialog.Builder(activity).setMessage("Do you want to delete?").setPositiveButton("Delete", dialogClickListener).setNegativeButton("Cancel", dialogClickListener).show();
                    }
                });

                tv_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        File f= new File(imagegallary.get(position));
                        // Shares a content URI from the same provider authority as the share
                        // screen, the package name plus a fixed suffix.
                        Uri photoURI = FileProvider.getUriForFile(view.getContext(), view.getContext().getPackageName() + ".my.package.name.provider", f);

                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("image/*");
                        share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id="+activity.getPackageName());
                        share.putExtra(Intent.EXTRA_STREAM, photoURI);
                        share.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                        view.getContext().startActivity(Intent.createChooser(share, "Share Image"));
                    }
                });
                dialog.show();
            }
        });

        // The thumbnail is loaded again on every bind, after the click listener is set.
        Glide.with(activity).load(imagegallary.get(position)).asBitmap().into(viewHolder.frame);
    }

    /**
     * Decodes the file at full size in ARGB_8888, sets it as the system wallpaper, then suggests
     * half the screen's pixel size: 1080x2340 gives 540x1170. A null decode is turned into an
     * IOException, so an unreadable file and a failed wallpaper write both end in the same "not
     * set" toast.
     */
    private void setWallpaper(String wallpaper, String path) {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(activity);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) activity).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) throw new IOException("Cannot decode " + path);
            wallpaperManager.setBitmap(bitmap);
            wallpaperManager.suggestDesiredDimensions(width / 2, height / 2);
            Toast.makeText(activity, "Wallpaper Set", Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(activity, "Wallpaper not set", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The count follows the live list, so a deletion shrinks it at once.
     */
    public int getItemCount() {
        return this.imagegallary.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView frame;

        public ViewHolder(View view) {
            super(view);
            frame = (ImageView) view.findViewById(R.id.frame);
        }
    }
}
