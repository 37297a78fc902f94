package com.garvilia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.garvilia.R;
import com.garvilia.printcapture.adapters.UploadProfileAdapter;
import com.garvilia.printcapture.db.ClientDetails;
import com.garvilia.printcapture.interfaces.OnManageItemClick;

/**
 * Binding for layout/upload_data_item.xml, written by hand as the data binding compiler would
 * generate it from that layout (variables client and itemClickListener).
 */
public class UploadDataItemBinding extends ViewDataBinding {
    public final ImageView profileImage;
    public final TextView name;
    public final TextView mobile;
    public final Button btnUpload;

    private ClientDetails mClient;
    private OnManageItemClick mItemClickListener;

    private final View.OnClickListener mUploadClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            OnManageItemClick listener = mItemClickListener;
            ClientDetails client = mClient;
            if (listener != null && client != null) {
                listener.onViewClick(client, false);
            }
        }
    };

    protected UploadDataItemBinding(View root, ImageView profileImage, TextView name,
            TextView mobile, Button btnUpload) {
        super(root);
        this.profileImage = profileImage;
        this.name = name;
        this.mobile = mobile;
        this.btnUpload = btnUpload;
    }

    public static UploadDataItemBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        View view = inflater.inflate(R.layout.upload_data_item, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    public static UploadDataItemBinding bind(View view) {
        ImageView profileImage = (ImageView) requireView(view, R.id.profileImage);
        TextView name = (TextView) requireView(view, R.id.name);
        TextView mobile = (TextView) requireView(view, R.id.mobile);
        Button btnUpload = (Button) requireView(view, R.id.btnUpload);
        return new UploadDataItemBinding(view, profileImage, name, mobile, btnUpload);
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
     * Upload calls the listener's onViewClick(client, false) with the row's client of the moment
     * of the click; clicks do nothing while the listener or the client is null.
     */
    public void setItemClickListener(OnManageItemClick itemClickListener) {
        mItemClickListener = itemClickListener;
        btnUpload.setOnClickListener(mUploadClick);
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
            UploadProfileAdapter.loadImage(profileImage, clientPic);
        }
    }
}
