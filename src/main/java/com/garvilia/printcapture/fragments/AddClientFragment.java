/*
 * Collects a new client's profile in a form, saves it to the local database and then moves on to
 * the left-hand fingerprint screen. onCreate keeps the host as an AddClientActivity. onCreateView
 * builds the CaptureImageUtils helper with this fragment as its listener, wires the views and
 * prefills the birth date with today. Tapping the picture opens the helper's selection dialog,
 * results from onActivityResult are handed to the helper, and capturedImage records the chosen
 * file. The save button validates the form, inserts a ClientDetails row, makes a storage folder
 * named after the new row id and updates the row with that folder and the picture path.
 */
package com.garvilia.printcapture.fragments;

import android.app.DatePickerDialog;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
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
import com.garvilia.printcapture.activities.AddClientActivity;
import com.garvilia.printcapture.db.ClientDetails;
import com.garvilia.printcapture.db.ScanDataBase;
import com.garvilia.printcapture.db.UserDetails;
import com.garvilia.printcapture.managers.SharedPreferenceManager;
import com.garvilia.printcapture.utils.AppLog;
import com.garvilia.printcapture.utils.CaptureImageUtils;
import com.garvilia.printcapture.utils.UiValidator;

import java.io.File;
import java.util.Calendar;

/**
 * Implements ImageSelectionListener so the CaptureImageUtils helper can report the chosen picture
 * back through capturedImage.
 */
public class AddClientFragment extends Fragment implements CaptureImageUtils.ImageSelectionListener{
    EditText userEditText,emailEditText,mobileEditText,networkIdEditText,
            guardianNameEditText,countryEditText,cityEditText,addressEditText,mobile2EditText;
   Button tvSave;
    ImageView profilePic;
    RadioGroup gender;
    RadioButton male;

    /**
     * mYear, mMonth and mDay hold today's year, zero-based month and day. They are set once in
     * initData and used as the date picker's starting date.
     */
    private int mYear, mMonth, mDay, mHour, mMinute;
    TextView dob;
    AddClientActivity activity;
    Calendar c;
    /**
     * Absolute path of the chosen profile picture. The empty string means none has been chosen
     * yet, and addClientDetails refuses to save in that case.
     */
    private String imgFileName="";
    private CaptureImageUtils captureImageUtils;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedState) {
        View rootView = inflater.inflate(R.layout.fragment_add_client, container,
                false);
        // The helper is given this fragment as its listener, so a picked or captured image comes
        // back through capturedImage.
        captureImageUtils = new CaptureImageUtils(getActivity(), this);
        initView(rootView);
        // initData must run after initView because it writes into dob, which initView looks up.
        initData();
       return rootView;
    }

    private void initData() {
        c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, hence the +1. No zero padding is added, so month index 2
        // and day 5 produce a text ending in "-3-5".
        dob.setText(mYear+"-"+(mMonth+1)+"-"+mDay);

    }

    void onClickImage(){
        captureImageUtils.openSelectImageFromDialog();
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // The cast throws ClassCastException under any other host activity. The field is used for
        // toasts, the user details and navigation.
        activity = ((AddClientActivity) getActivity());
    }

    private void initView(View rootView) {
        userEditText = rootView.findViewById(R.id.userEditText);
        emailEditText = rootView.findViewById(R.id.emailEditText);
        networkIdEditText = rootView.findViewById(R.id.networkIdEditText);
        guardianNameEditText = rootView.findViewById(R.id.guardianNameEditText);
        countryEditText = rootView.findViewById(R.id.countryEditText);
        cityEditText = rootView.findViewById(R.id.cityEditText);
        addressEditText = rootView.findViewById(R.id.addressEditText);
        mobile2EditText = rootView.findViewById(R.id.mobile2EditText);
        mobileEditText = rootView.findViewById(R.id.mobileEditText);
        emailEditText = rootView.findViewById(R.id.emailEditText);
        dob= rootView.findViewById(R.id.dob);
        gender = rootView.findViewById(R.id.gender);
        male= rootView.findViewById(R.id.male);
        profilePic= rootView.findViewById(R.id.profilePic);
        profilePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickImage();
            }
        });
        tvSave= rootView.findViewById(R.id.tvSave);
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addClientDetails();
            }
        });

        // The picker always opens on mYear, mMonth and mDay. onDateSet only rewrites the text, so
        // reopening the picker starts from today again rather than from the last pick.
        dob.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                                  int dayOfMonth) {
                                // Uses the same unpadded year-month-day form as initData, with the
                                // zero-based month shifted by one.
                                dob.setText(year + "-"+ (monthOfYear + 1) + "-"
                                        + dayOfMonth);

                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });
    }
    /**
     * Checks run in a fixed order and only the first failure shows a toast. The second mobile,
     * city, country and guardian fields may be left empty. On success the row is inserted first,
     * because the folder name and stored user id both come from the id the insert returns. The row
     * is then updated with those values.
     */
    private void addClientDetails() {
        if (imgFileName.equalsIgnoreCase("")) {
            Toast.makeText(activity, "Profile Pic is not Selected.", Toast.LENGTH_SHORT).show();
        }
        else if (userEditText.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(activity, "name is not blank.", Toast.LENGTH_SHORT).show();
        }  else if (emailEditText.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(activity, "Email is not blank.", Toast.LENGTH_SHORT).show();
        } else if (!UiValidator.isValidEmail(emailEditText.getText().toString())) {
            Toast.makeText(activity, "Invalid email address.", Toast.LENGTH_SHORT).show();
        } else if (mobileEditText.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(activity, "Mobile is not blank.", Toast.LENGTH_SHORT).show();
        } else if (addressEditText.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(activity, "Address is not blank.", Toast.LENGTH_SHORT).show();
        }
        else {
            // Agent, software and franchise codes come from the user details held by the host
            // activity. The agent id becomes a String by appending an empty string.
            UserDetails userDetails=activity.getUserDetails();
            ClientDetails details=new ClientDetails();
            details.setAgentId(userDetails.getAgentId()+"");
            details.setSoftwareCode(userDetails.getSoftwareCode());
            details.setFranchiseCode(userDetails.getFranchiseCode());
            details.setName(userEditText.getText().toString());
            details.setEmailId(emailEditText.getText().toString());
            details.setAddress(addressEditText.getText().toString());
            details.setMobile(mobileEditText.getText().toString());
            details.setMobile2(mobile2EditText.getText().toString());
            details.setDOB(dob.getText().toString());
            details.setCity(cityEditText.getText().toString());
            details.setCountry(countryEditText.getText().toString());
            // Any checked id other than the male button is stored as "F", including -1 when
            // nothing is checked.
            if(R.id.male== gender.getCheckedRadioButtonId()){
                details.setGender("M");
            }else{
                details.setGender("F");
            }
            details.setParentsDetail(guardianNameEditText.getText().toString());
            // insertClient returns the new row id. When it is not positive, nothing further
            // happens and no message is shown.
            long userId=ScanDataBase.getInstance(activity).clientDetailsDao().insertClient(details);
            AppLog.d("Jordan","Client inserted:"+userId);
            if(userId>0){
                //creating folder
                createFolderPath(userId+"");
                // The long row id is narrowed to int for setUserId.
                details.setUserId((int)userId);
                // createFolderPath stores its path before touching the disk, so this reads the
                // dmit_<id> folder built for this client.
                details.setFolderPath(SharedPreferenceManager.getFolderPath());
                details.setCustomePic(imgFileName);
                // A second write adds the id, folder and picture path, which only became known
                // after the insert.
                ScanDataBase.getInstance(activity).clientDetailsDao().updateClient(details);
                // Moves on to the left-hand capture screen only after the row has been updated.
                activity.addFragment(new LeftHandFragment(),true,"Left");

            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every request code and result is passed on to the helper without any filtering here.
        captureImageUtils.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds <external storage>/dmit_<userId>, e.g. id 42 gives ".../dmit_42". Returns false if a
     * plain file already has that name, the folder can't be made or a SecurityException is thrown;
     * an existing folder is reused.
     */
    public boolean createFolderPath(String userId){
        String path;
        File file_path;
        path = Environment.getExternalStorageDirectory() + "/dmit_" + userId;
        file_path = new File(path);
        // The path is saved before any check, so it points at this folder even when one of the
        // false returns below is taken.
        SharedPreferenceManager.setFolderPath(file_path.getAbsolutePath());
        if (file_path.exists()) {
            // An existing directory falls through to return true and is reused as is.
            if (file_path.isDirectory() == false) {
                Toast.makeText(activity, "Can not create image folder " + file_path.getAbsolutePath() + ". File with the same name already exist.", Toast.LENGTH_SHORT).show();
                return false;
            }
        } else {
            try {
                // mkdirs also creates any missing parent directories. A false result means the
                // folder still does not exist.
                if (!file_path.mkdirs()) {
                    Toast.makeText(activity, "Can not create image folder " + file_path.getAbsolutePath() + ".", Toast.LENGTH_SHORT).show();
                    return false;
                }
            } catch (SecurityException e) {
                Toast.makeText(activity, "Can not create image folder " + file_path.getAbsolutePath() + ". Access denied.", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }
    @Override
    public void capturedImage(Uri uri, File imageFile) {
        // A null file leaves imgFileName unchanged, so the previous picture, or the empty value,
        // stays in place.
        if(imageFile!=null) {
            imgFileName = imageFile.getAbsolutePath();
            RequestOptions requestOptions = new RequestOptions();
            // circleCrop only changes how profilePic shows the picture. The stored path still
            // points at the full file.
            requestOptions.circleCrop();
            Glide.with(activity).load(imageFile).apply(requestOptions).into(profilePic);
        }
    }
}
