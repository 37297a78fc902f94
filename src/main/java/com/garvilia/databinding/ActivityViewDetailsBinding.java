/*
 * Fills the client details screen: bind looks up every view once, setClient stores the client and
 * runs the bindings, and executeBindings copies ten string fields of ClientDetails into their
 * TextViews. profilePic and images are only looked up here; nothing in this class writes to them.
 */
package com.garvilia.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garvilia.R;
import com.garvilia.printcapture.db.ClientDetails;

/**
 * Binding for layout/activity_view_details.xml, written by hand as the data binding compiler would
 * generate it from that layout (variable client). It binds the texts only: the activity loads the
 * round profile picture itself.
 */
public class ActivityViewDetailsBinding extends ViewDataBinding {
    /**
     * Each view field is whatever findViewById returned for its id in the constructor; an id
     * missing from the layout leaves it null, and setting its text then throws.
     */
    public final ImageView profilePic;
    public final TextView name;
    public final TextView dob;
    public final TextView gender;
    public final TextView email;
    public final TextView mobile;
    public final TextView mobile2;
    public final TextView address;
    public final TextView city;
    public final TextView country;
    public final TextView parentsDetail;
    public final RecyclerView images;

    /**
     * The client last given to setClient; executeBindings reads only this field.
     */
    private ClientDetails mClient;

    /**
     * Private, so bind is the only way to build one; it expects the inflated activity_view_details
     * layout as its root.
     */
    private ActivityViewDetailsBinding(View root) {
        super(root);
        profilePic = (ImageView) root.findViewById(R.id.profilePic);
        name = (TextView) root.findViewById(R.id.name);
        dob = (TextView) root.findViewById(R.id.dob);
        gender = (TextView) root.findViewById(R.id.gender);
        email = (TextView) root.findViewById(R.id.email);
        mobile = (TextView) root.findViewById(R.id.mobile);
        mobile2 = (TextView) root.findViewById(R.id.mobile2);
        address = (TextView) root.findViewById(R.id.address);
        city = (TextView) root.findViewById(R.id.city);
        country = (TextView) root.findViewById(R.id.country);
        parentsDetail = (TextView) root.findViewById(R.id.parentsDetail);
        images = (RecyclerView) root.findViewById(R.id.images);
    }

    public static ActivityViewDetailsBinding bind(View view) {
        return new ActivityViewDetailsBinding(view);
    }

    /**
     * Shows the client's details at once.
     */
    public void setClient(ClientDetails client) {
        mClient = client;
        executePendingBindings();
    }

    @Override
    protected void executeBindings() {
        // Reading the field once into a local keeps the whole pass on one client.
        ClientDetails client = mClient;
        String clientName = null;
        String clientDob = null;
        String clientGender = null;
        String clientEmail = null;
        String clientMobile = null;
        String clientMobile2 = null;
        String clientAddress = null;
        String clientCity = null;
        String clientCountry = null;
        String clientParentsDetail = null;
        // A null client leaves every value null, and TextView shows null text as empty, so the
        // screen is cleared rather than failing.
        if (client != null) {
            clientName = client.getName();
            clientDob = client.getDOB();
            clientGender = client.getGender();
            clientEmail = client.getEmailId();
            clientMobile = client.getMobile();
            clientMobile2 = client.getMobile2();
            clientAddress = client.getAddress();
            clientCity = client.getCity();
            clientCountry = client.getCountry();
            clientParentsDetail = client.getParentsDetail();
        }
        // Each getter's value goes to the view of the matching name, e.g. getDOB to dob and
        // getEmailId to email.
        name.setText(clientName);
        dob.setText(clientDob);
        gender.setText(clientGender);
        email.setText(clientEmail);
        mobile.setText(clientMobile);
        mobile2.setText(clientMobile2);
        address.setText(clientAddress);
        city.setText(clientCity);
        country.setText(clientCountry);
        parentsDetail.setText(clientParentsDetail);
    }
}
