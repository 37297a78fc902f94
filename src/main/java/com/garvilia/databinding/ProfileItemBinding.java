package com.garvilia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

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

    private ClientDetails mClient;
    private OnManageItemClick mItemClickListener;

    private final View.OnClickListener mViewClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            OnManageItemClick listener = mItemClickListener;
            ClientDetails client = mClient;
            if (listener != null && client != null) {
                listener.onViewClick(client, false);
            }
        }
    };

    private final View.OnClickListener mEditClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            OnManageItemClick listener = mItemClickListener;
            ClientDetails client = mClient;
            if (listener != null && client != null) {
                listener.onViewClick(client, true);
            }
        }
    };

    private final View.OnClickListener mDeleteClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            OnManageItemClick listener = mItemClickListener;
            ClientDetails client = mClient;
            if (listener != null && client != null) {
                listener.onDeleteClick(client);
            }
        }
    };

    protected ProfileItemBinding(View root, ImageView profileImage, TextView name, TextView mobile,
            TextView email, Button btnView, Button btnEdit, Button btnDelete) {
        super(root);
        this.profileImage = profileImage;
        this.name = name;
        this.mobile = mobile;
        this.email = email;
        this.btnView = btnView;
        this.btnEdit = btnEdit;
        this.btnDelete = btnDelete;
    }

    public static ProfileItemBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        View view = inflater.inflate(R.layout.profile_item, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    public static ProfileItemBinding bind(View view) {
        ImageView profileImage = (ImageView) requireView(view, R.id.profileImage);
        TextView name = (TextView) requireView(view, R.id.name);
        TextView mobile = (TextView) requireView(view, R.id.mobile);
        TextView email = (TextView) requireView(view, R.id.email);
        Button btnView = (Button) requireView(view, R.id.btnView);
        Button btnEdit = (Button) requireView(view, R.id.btnEdit);
        Button btnDelete = (Button) requireView(view, R.id.btnDelete);
        return new ProfileItemBinding(view, profileImage, name, mobile, email, btnView, btnEdit,
                btnDelete);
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
     * View, Edit and Delete call the listener with the row's client of the moment of the click;
     * clicks do nothing while the listener or the client is null.
     */
    public void setItemClickListener(OnManageItemClick itemClickListener) {
        mItemClickListener = itemClickListener;
        btnView.setOnClickListener(mViewClick);
        btnEdit.setOnClickListener(mEditClick);
        btnDelete.setOnClickListener(mDeleteClick);
    }

    @Override
    protected void executeBindings() {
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
        if (clientPic != null) {
            ManageProfileAdapter.loadImage(profileImage, clientPic);
        }
    }
}
