package com.garvilia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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

    private final View.OnClickListener mRowClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            OnDownloadClick listener = mItemClickListener;
            ClientDetails client = mClient;
            if (listener != null && client != null) {
                listener.onDownloadClick(client);
            }
        }
    };

    protected DownloadDataItemBinding(View root, ImageView profileImage, TextView name,
            TextView mobile) {
        super(root);
        this.profileImage = profileImage;
        this.name = name;
        this.mobile = mobile;
    }

    public static DownloadDataItemBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        View view = inflater.inflate(R.layout.download_data_item, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    public static DownloadDataItemBinding bind(View view) {
        ImageView profileImage = (ImageView) requireView(view, R.id.profileImage);
        TextView name = (TextView) requireView(view, R.id.name);
        TextView mobile = (TextView) requireView(view, R.id.mobile);
        return new DownloadDataItemBinding(view, profileImage, name, mobile);
    }

    private static View requireView(View root, int id) {
        View view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + root.getResources().getResourceName(id));
        }
        return view;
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
     * click; clicks do nothing while the listener or the client is null.
     */
    public void setItemClickListener(OnDownloadClick itemClickListener) {
        mItemClickListener = itemClickListener;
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
            clientPic = client.getCustomePic();
        }
        name.setText(clientName);
        mobile.setText(clientMobile);
        if (clientPic != null) {
            ClientAdapter.loadImage(profileImage, clientPic);
        }
    }
}
