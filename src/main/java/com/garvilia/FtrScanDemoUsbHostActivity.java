/*
 * Turns one raw scanner frame into an opaque grey ARGB bitmap, writes it as a PNG and reports the
 * file's absolute path as the activity result. All the work runs in onCreate, and the activity
 * finishes straight away, with RESULT_CANCELED and a toast when writing fails.
 */
package com.garvilia;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.garvilia.printcapture.managers.SharedPreferenceManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import scanner.UsbFingerScanner;

/**
 * The scanner screen: takes one frame from the fingerprint scanner, saves it as
 * <folder>/<name>.png, where the folder is the current client's and the name comes under
 * R.string.key_img_name, and returns its path under R.string.file_path.
 */
public class FtrScanDemoUsbHostActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no extra the name is null, and string concatenation then makes the file null.png.
        String imgName = getIntent().getStringExtra(getString(R.string.key_img_name));
        UsbFingerScanner scanner = new UsbFingerScanner();
        int width = scanner.getImageWidth();
        int height = scanner.getImageHeight();
        byte[] frame = scanner.getFrame();
        // The frame must hold at least width*height bytes, one per pixel, or the loop throws.
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            // Masking turns the signed byte into 0..255, so byte -1 becomes 255, not -1.
            int grey = frame[i] & 0xFF;
            // Grey 0x80 gives 0xFF808080: full alpha and the same value in red, green and blue.
            pixels[i] = 0xFF000000 | (grey << 16) | (grey << 8) | grey;
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        File file = new File(SharedPreferenceManager.getFolderPath(), imgName + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
            Intent result = new Intent();
            result.putExtra(getString(R.string.file_path), file.getAbsolutePath());
            setResult(RESULT_OK, result);
        } catch (IOException e) {
            Toast.makeText(this, "Finger image not saved: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
