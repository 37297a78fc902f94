/*
 * Shows one client's details from a Serializable "client" extra. The record is bound to the layout
 * through data binding, and the profile picture is loaded circle-cropped with Glide from its local
 * path. Every file in the client's folder is shown in a three-column image grid.
 */
package com.garvilia.printcapture.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garvilia.R;
import com.garvilia.databinding.ActivityViewDetailsBinding;
import com.garvilia.printcapture.adapters.ImagesAdapter;
import com.garvilia.printcapture.db.ClientDetails;
import com.garvilia.printcapture.interfaces.FingureImage;
import com.garvilia.printcapture.utils.AppLog;

import java.io.File;
import java.util.ArrayList;

public class ViewDetailsActivity extends AppCompatActivity {


    RecyclerView recyclerView;
    ImagesAdapter imagesAdapter;
    ArrayList<FingureImage> images = new ArrayList<>();
    ClientDetails clientDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding returned here supplies the client variable, the image RecyclerView and the
        // profile picture view used below.
        ActivityViewDetailsBinding activityViewDetailsBinding = DataBindingUtil.setContentView(this, R.layout.activity_view_details);
        clientDetails = (ClientDetails) getIntent().getSerializableExtra("client");
        activityViewDetailsBinding.setClient(clientDetails);
        recyclerView = activityViewDetailsBinding.images;
        setTootBar();
        // The picture is loaded only when both the record and its picture path are present;
        // otherwise the view keeps its layout default.
        if (clientDetails != null && clientDetails.getCustomePic() != null) {
            RequestOptions options = new RequestOptions();
            // The circle crop is applied through the options passed to apply below.
            options.circleCrop();
            Glide.with(this)
                    .load(new File(clientDetails.getCustomePic()))
                    .apply(options)
                    .into(activityViewDetailsBinding.profilePic);
        }
        readAllFilesInFolder();
    }

    private void readAllFilesInFolder() {
        // The folder path stored on the record decides which images the grid shows.
        String folderPath = clientDetails.getFolderPath();
        AppLog.d("Files", "---FolderPath:" + folderPath);
        File directory = new File(folderPath);
        if (directory.isDirectory()) {
            AppLog.d("Files", "---is Path:" + directory.getAbsolutePath());
            File[] files = directory.listFiles();
            if (files == null) files = new File[0]; // the folder could not be read
            AppLog.d("Files", "---Size: " + files.length);
            for (int i = 0; i < files.length; i++) {
                AppLog.d("Files", "---FileName:" + files[i].getName());
                // Every file in the folder is added as an image, whatever its type.
                images.add(new FingureImage(files[i].getAbsolutePath()));
            }
            // The adapter and grid are set only when at least one file was found; otherwise the
            // RecyclerView keeps no adapter and shows nothing.
            if (images.size() > 0) {
                imagesAdapter = new ImagesAdapter(images);
                // Three columns, scrolling vertically, not reversed.
                RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(imagesAdapter);
            }
        }
    }

    private void setTootBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView mTitle = toolbar.findViewById(R.id.toolbar_title);
        // The title is set directly here; this screen does not set up a home arrow.
        mTitle.setText("View Details");
    }
}
