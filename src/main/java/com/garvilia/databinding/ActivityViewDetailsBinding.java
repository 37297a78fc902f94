package com.garvilia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

    private ClientDetails mClient;

    protected ActivityViewDetailsBinding(View root, ImageView profilePic, TextView name,
            TextView dob, TextView gender, TextView email, TextView mobile, TextView mobile2,
            TextView address, TextView city, TextView country, TextView parentsDetail,
            RecyclerView images) {
        super(root);
        this.profilePic = profilePic;
        this.name = name;
        this.dob = dob;
        this.gender = gender;
        this.email = email;
        this.mobile = mobile;
        this.mobile2 = mobile2;
        this.address = address;
        this.city = city;
        this.country = country;
        this.parentsDetail = parentsDetail;
        this.images = images;
    }

    public static ActivityViewDetailsBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        View view = inflater.inflate(R.layout.activity_view_details, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    public static ActivityViewDetailsBinding bind(View view) {
        ImageView profilePic = (ImageView) requireView(view, R.id.profilePic);
        TextView name = (TextView) requireView(view, R.id.name);
        TextView dob = (TextView) requireView(view, R.id.dob);
        TextView gender = (TextView) requireView(view, R.id.gender);
        TextView email = (TextView) requireView(view, R.id.email);
        TextView mobile = (TextView) requireView(view, R.id.mobile);
        TextView mobile2 = (TextView) requireView(view, R.id.mobile2);
        TextView address = (TextView) requireView(view, R.id.address);
        TextView city = (TextView) requireView(view, R.id.city);
        TextView country = (TextView) requireView(view, R.id.country);
        TextView parentsDetail = (TextView) requireView(view, R.id.parentsDetail);
        RecyclerView images = (RecyclerView) requireView(view, R.id.images);
        return new ActivityViewDetailsBinding(view, profilePic, name, dob, gender, email, mobile,
                mobile2, address, city, country, parentsDetail, images);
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
     * Shows the client's details at once.
     */
    public void setClient(ClientDetails client) {
        mClient = client;
        executePendingBindings();
    }

    @Override
    protected void executeBindings() {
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
