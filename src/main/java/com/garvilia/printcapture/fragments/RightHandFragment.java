/*
 * Mirrors the left-hand capture screen for the right hand, with fifteen slots that are each filled
 * from the USB scanner screen. initView replaces each slot's layout id with its array index.
 * onClick remembers the tapped slot and starts FtrScanDemoUsbHostActivity with the imgNames entry
 * fifteen places further on. A RESULT_OK reply for KEY_REQUEST loads the returned file path into
 * the remembered slot. The save button finishes the host activity, which ends the add-client flow
 * instead of adding another fragment.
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

public class RightHandFragment extends Fragment implements View.OnClickListener {
    public static final String TAG = "RightHandFragment";

    /**
     * Slots are in layout order. Index i is also the view id set in initView, and i plus
     * imgNamesOffset picks the image name.
     */
    ImageView imgID[] = new ImageView[15];
    AddClientActivity activity;
    /**
     * Holds the slot of the last tap. onActivityResult loads the scan into this slot, so it must
     * still name the tapped slot when the scanner returns.
     */
    private int selectedImageIndex;
    Button tvSave;
    // offset of the right-hand entries in AppConstant.imgNames
    private int imgNamesOffset=15;
    /**
     * Request code matched in onActivityResult. Results with any other code are ignored.
     */
    private int KEY_REQUEST = 101;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_right_hand, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException under any other host activity. The field is used for
        // image loading and for finishing the flow.
        activity = ((AddClientActivity) getActivity());
    }
    private void initView(View view) {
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

        for (int u = 0; u < imgID.length; u++) {
            // setId overwrites the layout id with 0 to 14 so the switch in onClick can match it.
            // The R.id values no longer find these views afterwards.
            imgID[u].setId(u);
            imgID[u].setOnClickListener(this);
        }
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing the activity closes the whole add-client flow, and no further screen
                // is added.
                activity.finish();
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
        // With disk and memory caching off, Glide rereads the file each time. A rescan saved to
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
                // The view id equals the slot index because of setId in initView.
                selectedImageIndex = v.getId();Log.d(TAG,"Selected index:"+selectedImageIndex);
                redirectToScanImage();
                break;
        }
    }
    private void redirectToScanImage(){
        // The target is the same scanner activity the left-hand screen uses. Only the image name
        // passed to it differs.
        Intent intent = new Intent(getActivity(), FtrScanDemoUsbHostActivity.class);
        // Offset by imgNamesOffset: slot 0 uses imgNames[15] and slot 14 uses imgNames[29], so
        // imgNames needs at least 30 entries.
        intent.putExtra(getString(R.string.key_img_name), AppConstant.imgNames[selectedImageIndex+imgNamesOffset]);
        // The same request code as the left-hand screen is used. Each fragment checks results only
        // against its own KEY_REQUEST.
        startActivityForResult(intent,KEY_REQUEST);
    }
}
