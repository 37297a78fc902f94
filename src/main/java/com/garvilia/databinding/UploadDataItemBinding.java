/*
 * Binds one row of the upload list: the name and mobile text, the picture through
 * UploadProfileAdapter.loadImage when the client has one, and an Upload button that reports the
 * row's client. It uses the OnManageItemClick interface but only ever calls onViewClick; this row
 * never reaches onDeleteClick.
 */
package com.garvilia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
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

    /**
     * The row's current client. The Upload listener reads it at click time, so rebinding a
     * recycled row needs no new listener.
     */
    private ClientDetails mClient;
    private OnManageItemClick mItemClickListener;

    /**
     * Created once per binding and installed on btnUpload by setItemClickListener; until then this
     * class gives the button no click handler.
     */
    private final View.OnClickListener mUploadClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mItemClickListener.onViewClick(mClient, false);
        }
    };

    private UploadDataItemBinding(View root) {
        super(root);
        profileImage = (ImageView) root.findViewById(R.id.profileImage);
        name = (TextView) root.findViewById(R.id.name);
        mobile = (TextView) root.findViewById(R.id.mobile);
        btnUpload = (Button) root.findViewById(R.id.btnUpload);
    }

    public static UploadDataItemBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.upload_data_item, root, attachToRoot);
    }

    public static UploadDataItemBinding bind(View view) {
        return new UploadDataItemBinding(view);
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
     * of the click.
     */
    public void setItemClickListener(OnManageItemClick itemClickListener) {
        mItemClickListener = itemClickListener;
        // Only btnUpload is clickable; the root view gets no listener here, unlike the download
        // row.
        btnUpload.setOnClickListener(mUploadClick);
    }

    @Override
    protected void executeBindings() {
        // A null client leaves name and mobile empty and skips the picture.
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
        // With no picture path the ImageView keeps whatever image it already had.
        if (clientPic != null) {
            UploadProfileAdapter.loadImage(profileImage, clientPic);
        }
    }
}
