/*
 * A chooser dialog starts the camera or a gallery picker for a result, and the forwarded result is
 * written to a new file under getFilesDir and passed to the listener. Results with another request
 * code, a non-OK code or null data return without calling the listener. If writing fails, the file
 * is deleted and the listener is called with null for both arguments.
 */
package com.garvilia.printcapture.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Lets the user take a picture with the camera or pick one from the gallery, copies it into a file
 * of the app's own storage and hands that file to the listener. The pickers are started from the
 * activity, so its onActivityResult must pass the result on to onActivityResult here.
 */
public class CaptureImageUtils {

    public interface ImageSelectionListener {
        void capturedImage(Uri uri, File imageFile);
    }

    /**
     * onActivityResult checks for these codes, so any other request codes the same activity uses
     * must differ from these two.
     */
    private static final int REQUEST_CAMERA = 1001;
    private static final int REQUEST_GALLERY = 1002;

    private final Activity activity;
    private final ImageSelectionListener listener;

    public CaptureImageUtils(Activity activity, ImageSelectionListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void openSelectImageFromDialog() {
        String[] items = {"Camera", "Gallery"};
        new AlertDialog.Builder(activity)
                .setTitle("Profile Picture")
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index into items: 0 is Camera, and anything else is
                        // Gallery.
                        if (which == 0) {
                            activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.setType("image/*");
                            activity.startActivityForResult(intent, REQUEST_GALLERY);
                        }
                    }
                })
                .show();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ((requestCode != REQUEST_CAMERA && requestCode != REQUEST_GALLERY)
                || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // Named profile_<millis>.jpg, so each picture gets its own file unless two land in the
        // same millisecond.
        File file = new File(activity.getFilesDir(), "profile_" + System.currentTimeMillis() + ".jpg");
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                if (requestCode == REQUEST_CAMERA) {
                    // Without an output uri the camera returns a small bitmap in the "data" extra.
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                } else {
                    // Gallery bytes are copied unchanged in 8 KB chunks until read returns -1, so
                    // the file keeps the source's format despite its .jpg name.
                    InputStream in = activity.getContentResolver().openInputStream(data.getData());
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                    in.close();
                }
            } finally {
                // Closing before the callback means the listener sees a complete file.
                out.close();
            }
            listener.capturedImage(Uri.fromFile(file), file);
        } catch (IOException | RuntimeException e) {
            AppLog.e("CaptureImageUtils", "Picture not saved: " + e.getMessage());
            file.delete();
            listener.capturedImage(null, null);
        }
    }
}
