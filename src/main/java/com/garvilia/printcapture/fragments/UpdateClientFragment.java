/*
 * Lets the user edit an existing client record that the hosting UpdateClientActivity supplies, as
 * the first step of an edit flow that continues to the left-hand capture screen. onCreate keeps
 * the activity. onCreateView inflates the add-client layout, wires the widgets in initView and
 * then fills them from the record in initData, so the activity must already hold a client when the
 * view is built. A picked photo comes back through CaptureImageUtils, which calls capturedImage,
 * and its path is stored in imgFileName. On save, addClientDetails checks the inputs, copies them
 * into the same ClientDetails object, writes it to the database and pushes UpdateLeftHandFragment.
 */
package com.garvilia.printcapture.fragments;

import android.app.DatePickerDialog;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garvilia.R;
import com.garvilia.printcapture.activities.UpdateClientActivity;
import com.garvilia.printcapture.db.ClientDetails;
import com.garvilia.printcapture.db.ScanDataBase;
import com.garvilia.printcapture.utils.AppLog;
import com.garvilia.printcapture.utils.CaptureImageUtils;
import com.garvilia.printcapture.utils.UiValidator;

import java.io.File;
import java.util.Calendar;

/**
 * Implements ImageSelectionListener so CaptureImageUtils can hand the chosen image back through
 * capturedImage.
 */
public class UpdateClientFragment extends Fragment implements CaptureImageUtils.ImageSelectionListener {
    UpdateClientActivity activity;
    EditText userEditText;
    EditText emailEditText, mobileEditText, addressEditText, mobile2EditText;
    EditText networkIdEditText,guardianNameEditText,countryEditText,cityEditText;
    TextView dob;
    RadioButton male, female;
    Button tvSave;
    RadioGroup gender;
    Calendar c;
    /**
     * initData sets year, month and day from today's date, with the month zero-based as Calendar
     * gives it, and they become the date picker's first selection.
     */
    private int mYear, mMonth, mDay, mHour, mMinute;
    /**
     * Absolute path of the profile photo. It starts empty, takes the stored path in initData and a
     * new file in capturedImage, and must be non-empty for the save to pass validation.
     */
    private String imgFileName = "";
    ImageView profilePic ;
    private CaptureImageUtils captureImageUtils;
    /**
     * The record being edited, taken from the activity; addClientDetails changes this instance in
     * place and passes it to updateClient.
     */
    ClientDetails clientDetails;
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_client, container, false);
        // Created before initView so the profile picture's click handler has a helper to open,
        // with this fragment as the listener that receives the result.
        captureImageUtils = new CaptureImageUtils(getActivity(), this);
        // initView must run before initData, because initData writes into the widgets that
        // initView looks up.
        initView(view);
        initData();
        return view;
    }

    /**
     * Fills the form from the activity's ClientDetails and seeds the date picker with today's date
     * rather than the stored birth date.
     */
    private void initData() {
        c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        clientDetails = activity.getClientDetails();
         dob.setText(clientDetails.getDOB());
        userEditText.setText(clientDetails.getName());
        emailEditText.setText(clientDetails.getEmailId());
        mobileEditText.setText(clientDetails.getMobile());
        addressEditText.setText(clientDetails.getAddress());
        mobile2EditText.setText(clientDetails.getMobile2());
        cityEditText.setText(clientDetails.getCity());
        countryEditText.setText(clientDetails.getCountry());
        guardianNameEditText.setText(clientDetails.getParentsDetail());
        imgFileName = clientDetails.getCustomePic();
        // Any value other than "M" (case-insensitive) checks the female button, while
        // addClientDetails only ever writes back "M" or "F".
        if(clientDetails.getGender().equalsIgnoreCase("M")){
            male.setChecked(true);
        }else{
            female.setChecked(true);
        }
        // With no stored photo path the preview is skipped; otherwise circleCrop makes Glide draw
        // the file as a round avatar.
        if(imgFileName != null) {
            RequestOptions options = new RequestOptions();
            options.circleCrop();
            Glide.with(activity).load(new File(clientDetails.getCustomePic())).apply(options).into(profilePic);
        }
    }

    /**
     * Opens the helper's image chooser; the result returns through onActivityResult and then
     * capturedImage.
     */
    void onClickImage(){
        captureImageUtils.openSelectImageFromDialog();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be UpdateClientActivity; any other host throws
        // ClassCastException here.
        activity = (UpdateClientActivity) getActivity();
    }

    /**
     * Looks up every form widget, relabels the save button and attaches the photo, save and
     * birth-date handlers.
     */
    private void initView(View view) {
        userEditText = view.findViewById(R.id.userEditText);
        emailEditText = view.findViewById(R.id.emailEditText);
        networkIdEditText = view.findViewById(R.id.networkIdEditText);
        guardianNameEditText = view.findViewById(R.id.guardianNameEditText);
        countryEditText = view.findViewById(R.id.countryEditText);
        cityEditText = view.findViewById(R.id.cityEditText);
        addressEditText = view.findViewById(R.id.addressEditText);
        mobile2EditText = view.findViewById(R.id.mobile2EditText);
        mobileEditText = view.findViewById(R.id.mobileEditText);
        emailEditText = view.findViewById(R.id.emailEditText);
        dob = view.findViewById(R.id.dob);
        gender = view.findViewById(R.id.gender);
        male = view.findViewById(R.id.male);
        female = view.findViewById(R.id.female);
        profilePic = view.findViewById(R.id.profilePic);
        profilePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickImage();
            }
        });
        tvSave = view.findViewById(R.id.tvSave);
        // The layout is the add-client one, so the button text is swapped for the update label.
        tvSave.setText(getString(R.string.update_continue));
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addClientDetails();
            }
        });
        dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on the date taken in initData, not on the date currently shown
                // in the field.
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // monthOfYear is zero-based, so 1 is added: monthOfYear 2 and
                                // dayOfMonth 5 end in "-3-5", with no zero padding.
                                dob.setText(year + "-"
                                        + (monthOfYear + 1) + "-" + dayOfMonth);

                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });
    }

    /**
     * Checks the inputs in a fixed order and shows a toast for the first failure only: photo path,
     * name, email present, email format, mobile, then address. Mobile 2, city, country, guardian
     * and birth date may be left blank.
     */
    private void addClientDetails() {
        if(imgFileName == null || imgFileName.equalsIgnoreCase("")){
            Toast.makeText(activity,"Profile Pic is not Selected.",Toast.LENGTH_SHORT).show();
        }else if(userEditText.getText().toString().equalsIgnoreCase("")){
            Toast.makeText(activity,"name is not blank.",Toast.LENGTH_SHORT).show();
        }else if(emailEditText.getText().toString().equalsIgnoreCase("")){
            Toast.makeText(activity,"Email is not blank.",Toast.LENGTH_SHORT).show();
        } else if(!UiValidator.isValidEmail(emailEditText.getText().toString())){
            Toast.makeText(activity,"Invalid email address.",Toast.LENGTH_SHORT).show();
        }else if(mobileEditText.getText().toString().equalsIgnoreCase("")){
            Toast.makeText(activity,"Mobile is not blank.",Toast.LENGTH_SHORT).show();
        }else if(addressEditText.getText().toString().equalsIgnoreCase("")){
            Toast.makeText(activity,"Address is not blank.",Toast.LENGTH_SHORT).show();
        }else{

           clientDetails.setName(userEditText.getText().toString());
            clientDetails.setEmailId(emailEditText.getText().toString());
            clientDetails.setAddress(addressEditText.getText().toString());
            clientDetails.setMobile(mobileEditText.getText().toString());
           clientDetails.setMobile2(mobile2EditText.getText().toString());
            clientDetails.setDOB(dob.getText().toString());
            clientDetails.setCity(cityEditText.getText().toString());
            clientDetails.setCountry(countryEditText.getText().toString());
            // Reads the group's checked id, so if neither button is checked the record is saved as
            // "F".
            if(R.id.male == gender.getCheckedRadioButtonId()){
               clientDetails.setGender("M");
            }else{
               clientDetails.setGender("F");
            }
            clientDetails.setParentsDetail(guardianNameEditText.getText().toString());
            clientDetails.setCustomePic(imgFileName);
            clientDetails.setServerUserId(0);
           // The update runs inside the click handler on the UI thread. Its returned count is only
           // logged, so a count of 0 still moves on to the next screen.
           int updatedRows = ScanDataBase.getInstance(activity).clientDetailsDao().updateClient(clientDetails);
            AppLog.d("devuser:","Client updated:"+updatedRows);
            activity.addFragment(new UpdateLeftHandFragment(), true, "Left");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to CaptureImageUtils, which is how a chosen photo reaches
        // capturedImage.
        captureImageUtils.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void capturedImage(Uri fileUri, File file) {
        // A null file leaves the previous path and preview unchanged.
        if(file != null) {
            imgFileName = file.getAbsolutePath();
            RequestOptions options = new RequestOptions();
            options.circleCrop();
            Glide.with(activity).load(file).apply(options).into(profilePic);
        }
    }
}
