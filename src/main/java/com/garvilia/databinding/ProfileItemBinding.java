/*
 * Binds one row of the manage-profiles list: the name, mobile and email text, the picture through
 * ManageProfileAdapter.loadImage, and three buttons that report the row's client to an
 * OnManageItemClick. View and Edit both call onViewClick and differ only in its flag, false for
 * View and true for Edit; Delete calls onDeleteClick.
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
import com.garvilia.printcapture.adapters.ManageProfileAdapter;
import com.garvilia.printcapture.db.ClientDetails;
import com.garvilia.printcapture.interfaces.OnManageItemClick;

/**
 * Binding for layout/profile_item.xml, written by hand as the data binding compiler would generate
 * it from that layout (variables client and itemClickListener).
 */
public class ProfileItemBinding extends ViewDataBinding {
    public final ImageView profileImage;
    public final TextView name;
    public final TextView mobile;
    public final TextView email;
    public final Button btnView;
    public final Button btnEdit;
    public final Button btnDelete;

    /**
     * Read by executeBindings and by all three button listeners at the moment they run.
     */
    private ClientDetails mClient;
    private OnManageItemClick mItemClickListener;

    /**
     * Makes the same call as mEditClick, but with the flag false.
     */
    private final View.OnClickListener mViewClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mItemClickListener.onViewClick(mClient, false);
        }
    };

    /**
     * Flag true marks the Edit button; the listener tells the two buttons apart only by this flag.
     */
    private final View.OnClickListener mEditClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mItemClickListener.onViewClick(mClient, true);
        }
    };

    /**
     * Passes the client as it is at click time, which is null if setClient was never called.
     */
    private final View.OnClickListener mDeleteClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mItemClickListener.onDeleteClick(mClient);
        }
    };

    private ProfileItemBinding(View root) {
        super(root);
        profileImage = (ImageView) root.findViewById(R.id.profileImage);
        name = (TextView) root.findViewById(R.id.name);
        mobile = (TextView) root.findViewById(R.id.mobile);
        email = (TextView) root.findViewById(R.id.email);
        btnView = (Button) root.findViewById(R.id.btnView);
        btnEdit = (Button) root.findViewById(R.id.btnEdit);
        btnDelete = (Button) root.findViewById(R.id.btnDelete);
    }

    public static ProfileItemBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.profile_item, root, attachToRoot);
    }

    public static ProfileItemBinding bind(View view) {
        return new ProfileItemBinding(view);
    }

    /**
     * Shows the client in the row at once.
     */
    public void setClient(ClientDetails client) {
        mClient = client;
        executePendingBindings();
    }

    /**
     * View, Edit and Delete call the listener with the row's client of the moment of the click.
     */
    public void setItemClickListener(OnManageItemClick itemClickListener) {
        // Stored before the buttons are wired. The button listeners are created once with the
        // binding and only read this field, so calling this again just swaps the target.
        mItemClickListener = itemClickListener;
        btnView.setOnClickListener(mViewClick);
        btnEdit.setOnClickListener(mEditClick);
        btnDelete.setOnClickListener(mDeleteClick);
    }

    @Override
    protected void executeBindings() {
        // A null client blanks the three texts, since TextView shows null as empty.
        ClientDetails client = mClient;
        String clientName = null;
        String clientMobile = null;
        String clientEmail = null;
        String clientPic = null;
        if (client != null) {
            clientName = client.getName();
            clientMobile = client.getMobile();
            clientEmail = client.getEmailId();
            clientPic = client.getCustomePic();
        }
        name.setText(clientName);
        mobile.setText(clientMobile);
        email.setText(clientEmail);
        // Without a picture path the loader is skipped and the ImageView keeps its previous image.
        if (clientPic != null) {
            ManageProfileAdapter.loadImage(profileImage, clientPic);
        }
    }
}
