/*
 * Repeats the left-hand step for the right hand and ends the edit flow. It reads the same client
 * folder and keeps only the files whose global index from AppConstant.getIndex is above 14. Each
 * one goes to a local slot. Tapping a slot starts the scanner activity with the global image name,
 * and the returned path replaces the tapped slot's picture. Save writes the record only if a scan
 * was taken on this screen, then finishes UpdateClientActivity.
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
import com.garvilia.printcapture.utils.AppConstant;
import com.garvilia.printcapture.utils.AppLog;

import java.io.File;

/**
 * Right-hand capture step and the last screen of the edit flow. Its 15 slots map to global image
 * indices 15–29 through imgNamesOffset.
 */
public class UpdateRightHandFragment extends Fragment implements View.OnClickListener {

    public static final String TAG = "RightHandFragment";
    /**
     * Local slots 0–14; as on the left-hand screen, each view's id becomes its local index, not
     * its global one.
     */
    ImageView[] imgID = new ImageView[15];
    Button tvSave;
    private int selectedImageIndex;
    /**
     * Added when asking for an image name and subtracted when placing a file, so slot 3 both
     * requests and shows global index 18.
     */
    private int imgNamesOffset = 15;
    UpdateClientActivity activity;
    private int KEY_REQUEST = 101;
    /**
     * Tracks rescans on this screen only; rescans on the left-hand screen were written by that
     * screen's own save.
     */
    private boolean isUpdated = false;
    ClientDetails clientDetails;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_right_hand, container, false);
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (UpdateClientActivity) getActivity();
    }

    private void initView(View view) {
        // Unlike the left-hand screen, the button keeps the text from its layout.
        tvSave = view.findViewById(R.id.btnSave);
        imgID[0] = view.findViewById(R.id.RTL);
        imgID[1] = view.findViewById(R.id.RTC);
        imgID[2] = view.findViewById(R.id.RTR);
        imgID[3] = view.findViewById(R.id.RIL);
        imgID[4] = view.findViewById(R.id.RIC);
        imgID[5] = view.findViewById(R.id.RIR);
        imgID[6] = view.findViewById(R.id.RML);
        imgID[7] = view.findViewById(R.id.RMC);
        imgID[8] = view.findViewById(R.id.RMR);
        imgID[9] = view.findViewById(R.id.RRL);
        imgID[10] = view.findViewById(R.id.RRC);
        imgID[11] = view.findViewById(R.id.RRR);
        imgID[12] = view.findViewById(R.id.RLL);
        imgID[13] = view.findViewById(R.id.RLC);
        imgID[14] = view.findViewById(R.id.RLR);
        for (int i = 0; i < imgID.length; i++) {
            // The ids replace the layout ids, and onClick reads them back as local slot numbers.
            imgID[i].setId(i);
            imgID[i].setOnClickListener(this);
        }
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the uploaded flag and writes the record only after a rescan here; the
                // activity finishes either way.
                if (isUpdated) {
                    clientDetails.setIsFingerUploaded(0);
                    ScanDataBase.getInstance(activity).clientDetailsDao().updateClient(clientDetails);
                }
                activity.finish();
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
                int index = AppConstant.getIndex(files[i].getAbsolutePath());
                AppLog.d("Files", "---name index:" + index);
                // Indices above 14 belong to this hand. setFingerImage subtracts imgNamesOffset to
                // find the slot.
                if(index >14){
                    setFingerImage(index,files[i].getAbsolutePath());
                }
            }
        }
    }

    private void setFingerImage(int index, String absolutePath) {
        Uri uri = Uri.fromFile(new File(absolutePath));
        RequestOptions options = new RequestOptions();
        options.centerCrop();
        options.diskCacheStrategy(DiskCacheStrategy.NONE);
        // Caching is skipped for the same reason as on the left-hand screen: a file rewritten at
        // the same path must show its new contents.
        options.skipMemoryCache(true);
        // Turns the global index back into a slot: index 15 goes to imgID[0] and index 29 to
        // imgID[14].
        Glide.with(activity).load(uri).apply(options).into(imgID[index-imgNamesOffset]);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == KEY_REQUEST) {
            // Uses the same extra key and request code as the left-hand screen; the path goes to
            // the slot chosen in onClick.
            String filePath = data.getStringExtra(getString(R.string.file_path));
            Log.d(TAG, "Saved img path:" + filePath);
            isUpdated = true;
            setImage(filePath);
        }
    }

    private void setImage(String path) {
        Uri uri = Uri.fromFile(new File(path));
        RequestOptions options = new RequestOptions();
        options.centerCrop();
        options.diskCacheStrategy(DiskCacheStrategy.NONE);
        options.skipMemoryCache(true);
        // selectedImageIndex is used without the offset because it indexes imgID, not imgNames.
        Glide.with(activity).load(uri).apply(options).into(imgID[selectedImageIndex]);
    }


    @Override
    public void onClick(View view) {
        selectedImageIndex = view.getId();
        Log.d(TAG, "Selected index:" + selectedImageIndex);
        Intent intent = new Intent(getActivity(), FtrScanDemoUsbHostActivity.class);
        // Adds imgNamesOffset to turn the local slot into the global name index: slot 0 becomes
        // imgNames[15].
        intent.putExtra(getString(R.string.key_img_name), AppConstant.imgNames[selectedImageIndex + imgNamesOffset]);
        startActivityForResult(intent, KEY_REQUEST);
    }
}
