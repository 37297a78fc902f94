/*
 * Shows fifteen image slots for the left hand and fills each one by sending the user to the USB
 * scanner screen. initView replaces each slot's layout id with its array index. onClick uses that
 * id to find the tapped slot, remembers it in selectedImageIndex and starts
 * FtrScanDemoUsbHostActivity with the matching AppConstant.imgNames entry. When that activity
 * returns RESULT_OK for KEY_REQUEST, the saved file path is loaded into the remembered slot. The
 * save button moves on to RightHandFragment through the host activity.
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
import com.garvilia.printcapture.activities.AddClientActivity;
import com.garvilia.printcapture.utils.AppConstant;

import java.io.File;

public class LeftHandFragment extends Fragment implements View.OnClickListener {
    public static final String TAG = "LeftHandFragment";

    /**
     * Slots are in layout order. Index i is also the view id set in initView and the index into
     * AppConstant.imgNames.
     */
    ImageView imgID[] = new ImageView[15];
    Button tvSave;
    AddClientActivity activity;
    /**
     * Holds the slot of the last tap. onActivityResult loads the scan into this slot, so it must
     * still name the tapped slot when the scanner returns.
     */
    private int selectedImageIndex;

    /**
     * Request code matched in onActivityResult. Results with any other code are ignored.
     */
    private int KEY_REQUEST = 101;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_left_hand, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException under any other host activity. The field is used for
        // image loading and navigation.
        activity = ((AddClientActivity) getActivity());
    }
    private void initView(View view) {
        tvSave = view.findViewById(R.id.btnSave);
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

        for (int u = 0; u < imgID.length; u++) {
            // setId overwrites the layout id with 0 to 14, which is what the switch in onClick
            // matches. The R.id values no longer find these views afterwards.
            imgID[u].setId(u);
            imgID[u].setOnClickListener(this);
        }
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.addFragment(new RightHandFragment(),true,"Left");
            }
        });
    }

    //Grab the value that the called activity returns
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent intent) {
        super.onActivityResult(reqCode, resultCode, intent);
        if (resultCode == Activity.RESULT_OK) {
            if (reqCode == KEY_REQUEST) {
                // The scanner returns the saved file's path under the key named by
                // R.string.file_path.
                String fileName = intent.getStringExtra(getString(R.string.file_path));
                Log.d(TAG,"Saved img path:"+fileName);
                setImage(fileName);
            }
        }
    }
    private void setImage(String fileName) {
        Uri uri = Uri.fromFile(new File(fileName));
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.centerCrop();
        // With disk and memory caching off, Glide reads the file every time. A rescan written to
        // the same path therefore shows the new image rather than a cached one.
        requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
        requestOptions.skipMemoryCache(true);
        Glide.with(activity).load(uri).apply(requestOptions).into(imgID[selectedImageIndex]) ;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                // The view id equals the slot index because of setId in initView, so any of the
                // fifteen slots lands here.
                selectedImageIndex = v.getId();
                Log.d(TAG,"Selected index:"+selectedImageIndex);
                redirectToScanImage();
                break;
        }
    }
    private void redirectToScanImage(){
        Intent intent = new Intent(getActivity(), FtrScanDemoUsbHostActivity.class);
        // Slot i sends imgNames[i], so the left hand uses entries 0 to 14.
        intent.putExtra(getString(R.string.key_img_name), AppConstant.imgNames[selectedImageIndex]);
        startActivityForResult(intent,KEY_REQUEST);
    }
}
