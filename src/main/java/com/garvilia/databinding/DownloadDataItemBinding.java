/*
 * Binds one row of the download list: the name and mobile text, the profile picture through
 * ClientAdapter.loadImage, and a click on the whole row that hands the row's client to an
 * OnDownloadClick listener. A click that comes before setClient passes null as the client.
 */
package com.garvilia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garvilia.R;
import com.garvilia.printcapture.adapters.ClientAdapter;
import com.garvilia.printcapture.db.ClientDetails;
import com.garvilia.printcapture.interfaces.OnDownloadClick;

/**
 * Binding for layout/download_data_item.xml, written by hand as the data binding compiler would
 * generate it from that layout (variables client and itemClickListener).
 */
public class DownloadDataItemBinding extends ViewDataBinding {
    public final ImageView profileImage;
    public final TextView name;
    public final TextView mobile;

    private ClientDetails mClient;
    private OnDownloadClick mItemClickListener;

    /**
     * One listener object serves the binding for its whole life and reads both fields at click
     * time, so a recycled row rebound with setClient reports the new client without registering
     * again.
     */
    private final View.OnClickListener mRowClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mItemClickListener.onDownloadClick(mClient);
        }
    };

    private DownloadDataItemBinding(View root) {
        super(root);
        profileImage = (ImageView) root.findViewById(R.id.profileImage);
        name = (TextView) root.findViewById(R.id.name);
        mobile = (TextView) root.findViewById(R.id.mobile);
    }

    public static DownloadDataItemBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        // Goes through DataBindingUtil, which inflates download_data_item and returns its binding.
        return DataBindingUtil.inflate(inflater, R.layout.download_data_item, root, attachToRoot);
    }

    public static DownloadDataItemBinding bind(View view) {
        return new DownloadDataItemBinding(view);
    }

    /**
     * Shows the client in the row at once.
     */
    public void setClient(ClientDetails client) {
        mClient = client;
        executePendingBindings();
    }

    /**
     * A click anywhere on the row calls onDownloadClick with the row's client of the moment of the
     * click.
     */
    public void setItemClickListener(OnDownloadClick itemClickListener) {
        mItemClickListener = itemClickListener;
        // The root view gets the listener only here, so rows are clickable only after this call.
        getRoot().setOnClickListener(mRowClick);
    }

    @Override
    protected void executeBindings() {
        ClientDetails client = mClient;
        String clientName = null;
        String clientMobile = null;
        String clientPic = null;
        if (client != null) {
            clientName = client.getName();
            clientMobile = client.getMobile();
            // getCustomePic supplies the picture path passed to the loader.
            clientPic = client.getCustomePic();
        }
        name.setText(clientName);
        mobile.setText(clientMobile);
        // A null path leaves the ImageView showing whatever it showed before.
        if (clientPic != null) {
            ClientAdapter.loadImage(profileImage, clientPic);
        }
    }
}
