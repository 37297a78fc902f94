/*
 * Shows the client's left-hand fingerprint images in 15 slots and lets the user rescan any slot;
 * it is the step after the client-details edit. On creation it lists the client's folder and maps
 * each file path to a global index through AppConstant.getIndex. It loads the files with indices 0
 * to 14 into the matching slot. Tapping a slot records its index and starts
 * FtrScanDemoUsbHostActivity with that slot's image name, and the saved path that returns in
 * onActivityResult replaces the slot's picture. Save writes the record only if a scan was taken,
 * then moves on to UpdateRightHandFragment.
 */
package com.garvilia.printcapture.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.garvilia.FtrScanDemoUsbHostActivity;
import com.garvilia.R;
import com.garvilia.printcapture.activities.UpdateClientActivity;
import com.garvilia.printcapture.db.ClientDetails;
import com.garvilia.printcapture.db.ScanDataBase;
import com.garvilia.printcapture.interfaces.FingureImage;
import com.garvilia.printcapture.utils.AppConstant;
import com.garvilia.printcapture.utils.AppLog;

import java.io.File;
import java.util.ArrayList;

public class UpdateLeftHandFragment extends Fragment implements View.OnClickListener {

    public static final String TAG = "LeftHandFragment";
    /**
     * Slot views indexed 0–14; each view's id is overwritten with its index so onClick can recover
     * the slot from the clicked view.
     */
    ImageView[] imgID = new ImageView[15];
    Button tvSave;
    /**
     * The slot tapped most recently; onActivityResult relies on it to know which view the returned
     * scan belongs to.
     */
    private int selectedImageIndex;
    UpdateClientActivity activity;
    /**
     * Request code for the scanner activity; results carrying any other code are ignored in
     * onActivityResult.
     */
    private int KEY_REQUEST = 101;
    /**
     * Set by any successful scan and never cleared, so a single rescan is enough for save to write
     * the record.
     */
    private boolean isUpdated=false;
    ClientDetails clientDetails;
    ArrayList<FingureImage> images = new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_left_hand, container, false);

        initView(view);
        initData();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity =(UpdateClientActivity) getActivity();
    }

    private void initView(View view) {
        tvSave = view.findViewById(R.id.btnSave);
        tvSave.setText(getString(R.string.update_continue));
        imgID[0] = view.findViewById(R.id.LTL);
        imgID[1] = view.findViewById(R.id.LTC);
        imgID[2] = view.findViewById(R.id.LTR);
        imgID[3] = view.findViewById(R.id.LIL);
        imgID[4] = view.findViewById(R.id.LIC);
        imgID[5] = view.findViewById(R.id.LIR);
        imgID[6] = view.findViewById(R.id.LML);
        imgID[7] = view.findViewById(R.id.LMC);
        imgID[8] = view.findViewById(R.id.LMR);
        imgID[9] = view.findViewById(R.id.LRL);
        imgID[10] = view.findViewById(R.id.LRC);
        imgID[11] = view.findViewById(R.id.LRR);
        imgID[12] = view.findViewById(R.id.LLL);
        imgID[13] = view.findViewById(R.id.LLC);
        imgID[14] = view.findViewById(R.id.LLR);
        for (int i = 0; i < imgID.length; i++) {
            // Replacing the layout id with the slot number lets onClick use view.getId() directly
            // as an array index into imgID and imgNames.
            imgID[i].setId(i);
            imgID[i].setOnClickListener(this);
        }
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a rescan clears the uploaded flag and writes the record; with no rescan the
                // database is left untouched before moving on.
                if(isUpdated){
                   clientDetails.setIsFingerUploaded(0 );
                 ScanDataBase.getInstance(activity).clientDetailsDao().updateClient(clientDetails);
                }
                activity.addFragment(new UpdateRightHandFragment(), true, "Left");
            }
        });
    }
    private void initData() {
        clientDetails = activity.getClientDetails();

      readAllFilesInFolder();
    }

    private void readAllFilesInFolder() {
        String folder = clientDetails.getFolderPath();
        AppLog.d("Files", "---FolderPath:" + folder);
        File file = new File(folder);
        if (file.isDirectory()) {
            AppLog.d("Files", "---is Path:" + file.getAbsolutePath());
            File[] files = file.listFiles();
            if (files == null) files = new File[0]; // the folder could not be read
            AppLog.d("Files", "---Size: " + files.length);
            for (int i = 0; i < files.length; i++) {
                AppLog.d("Files", "---FileName:" + files[i].getName());
                // Any result outside 0–14 is skipped, which keeps right-hand files (index 15 and
                // up) and negative results off this screen.
                int index = AppConstant.getIndex(files[i].getAbsolutePath());
                AppLog.d("Files", "---name index:" + index);
                if(index >-1 && index< 15){
                    setFingerImage(index,files[i].getAbsolutePath());
                }
            }
        }
    }
    private void setFingerImage(int index, String absolutePath) {
        Uri uri = Uri.fromFile(new File(absolutePath));
        RequestOptions options = new RequestOptions();
        options.centerCrop();
        // Skipping both the disk and memory caches makes Glide decode the file each time, so a
        // file rewritten at the same path shows its new contents.
        options.diskCacheStrategy(DiskCacheStrategy.NONE);
        options.skipMemoryCache(true);
        Glide.with(activity).load(uri).apply(options).into(imgID[index]);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == KEY_REQUEST) {
            // The scanner returns the saved file's path under the extra whose key is the
            // R.string.file_path string.
            String filePath = data.getStringExtra(getString(R.string.file_path));
            Log.d(TAG, "Saved img path:" + filePath);
            isUpdated=true;
            setImage(filePath);
        }
    }
    private void setImage(String path) {
        Uri uri = Uri.fromFile(new File(path));
        RequestOptions options = new RequestOptions();
        options.centerCrop();
        options.diskCacheStrategy(DiskCacheStrategy.NONE);
        options.skipMemoryCache(true);
        Glide.with(activity).load(uri).apply(options).into(imgID[selectedImageIndex]);
    }
    @Override
    public void onClick(View view) {
        selectedImageIndex = view.getId();
        Log.d(TAG, "Selected index:" + selectedImageIndex);
        Intent intent = new Intent(getActivity(), FtrScanDemoUsbHostActivity.class);
        // Left-hand slots use imgNames entries 0–14 directly, so slot 4 asks the scanner for
        // imgNames[4].
        intent.putExtra(getString(R.string.key_img_name), AppConstant.imgNames[selectedImageIndex]);
        startActivityForResult(intent,KEY_REQUEST);
    }
}
