/*
 * Registers a new user with the server. Name, email, mobile and address are checked and copied
 * into a UserDetails. If a network connection exists, they are sent as a JSON body to
 * AppConstant.AUTH_RESISTER_URL through the Volley queue held by MyApp. A statusCode of 1 shows a
 * success alert whose dismissal finishes this screen; any other value, or a reply without a
 * readable statusCode, shows a generic error alert. A network error shows its own message. Nothing
 * is written to the local database here.
 */
package com.garvilia.printcapture.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.garvilia.R;
import com.garvilia.RegistrationViewModel;
import com.garvilia.printcapture.MyApp;
import com.garvilia.printcapture.db.UserDetails;
import com.garvilia.printcapture.utils.AppConstant;
import com.garvilia.printcapture.utils.AppUtils;
import com.garvilia.printcapture.utils.ProgressDialogLoader;
import com.garvilia.printcapture.utils.SimpleAlertDialog;
import com.garvilia.printcapture.utils.UiValidator;

import org.json.JSONException;
import org.json.JSONObject;

public class SignUpStepOneActivity extends AppCompatActivity {

    EditText userEditText;
    EditText emailEditText;
    EditText mobileEditText;
    EditText addressEditText;
    Button tvSignUp;
    RegistrationViewModel registrationViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up_step_one);
        registrationViewModel = ViewModelProviders.of(this).get(RegistrationViewModel.class);
        initView();
        setTootBar();
    }

    private void setTootBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView mTitle = toolbar.findViewById(R.id.toolbar_title);
        mTitle.setText(R.string.registration);
    }

    /**
     * The single button starts validation, and nothing is sent unless insertUser passes every
     * check.
     */
    private void initView() {
        userEditText = findViewById(R.id.userEditText);
        emailEditText = findViewById(R.id.emailEditText);
        mobileEditText = findViewById(R.id.mobileEditText);
        addressEditText = findViewById(R.id.addressEditText);
        tvSignUp = findViewById(R.id.tvSignUp);

        tvSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                insertUser();
            }
        });
    }

    private void insertUser() {
        // Checks run name, email blank, email format, mobile, address, and the first failure shows
        // its toast and returns. The blank-email test comes before isValidEmail, so an empty field
        // gets its own message. Values are not trimmed before checking or sending.
        if (userEditText.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(getApplicationContext(), "User name is not blank", Toast.LENGTH_SHORT).show();
            return;
        }
        if (emailEditText.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(getApplicationContext(), "Email is not blank", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!UiValidator.isValidEmail(emailEditText.getText().toString())) {
            Toast.makeText(getApplicationContext(), "Invalid email address", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mobileEditText.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(getApplicationContext(), "Mobile is not blank", Toast.LENGTH_SHORT).show();
            return;
        }
        if (addressEditText.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(getApplicationContext(), "Address is not blank", Toast.LENGTH_SHORT).show();
            return;
        }
        // Carries the four fields to registerUser; this class does not save it anywhere.
        UserDetails userDetails = new UserDetails();
        userDetails.setName(userEditText.getText().toString());
        userDetails.setEmailId(emailEditText.getText().toString());
        userDetails.setAddress(addressEditText.getText().toString());
        userDetails.setMobile(mobileEditText.getText().toString());
        // Without a connection only a toast is shown. The screen stays open with the entered
        // fields, ready for a retry.
        if(AppUtils.isInternetConnected(this)) {
            registerUser(userDetails);
        } else {
            Toast.makeText(getApplicationContext(),getString(R.string.no_internet_connection),Toast.LENGTH_LONG).show();
        }
    }

    private void registerUser(UserDetails userDetails) {
        // The keys Name, EmailId, Mobile and Address become the request body. The object is
        // created before any put, so if a put throws, the request still goes out with the fields
        // added before it.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("Name", userDetails.getName());
            jsonObject.put("EmailId", userDetails.getEmailId());
            jsonObject.put("Mobile", userDetails.getMobile());
            jsonObject.put("Address", userDetails.getAddress());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Shown before queueing and dismissed at the top of both the response and the error
        // listener.
        ProgressDialogLoader.progressDialogCreation(SignUpStepOneActivity.this, getString(R.string.please_wait));
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, AppConstant.AUTH_RESISTER_URL, jsonObject,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("Response", "---response:" + response.toString());
                        ProgressDialogLoader.progressDialogDismiss();
                        try {
                            // getInt throws JSONException when statusCode is absent or cannot be
                            // read as an int. That lands in the catch below, which shows the same
                            // generic error as a status other than 1.
                            int status = response.getInt("statusCode");
                            // Only 1 means success; for example, 0 or 2 gives the error alert and
                            // leaves the form open for another try.
                            if (status == 1) {
                                SimpleAlertDialog.show(SignUpStepOneActivity.this, "Registration is successful, Please contact to support for further details.", new SimpleAlertDialog.SimpleDialogListener() {
                                    @Override
                                    public void onFinishDialog() {
                                        // The screen closes only after the user dismisses the
                                        // success alert, not when the response arrives.
                                        SignUpStepOneActivity.this.finish();
                                    }
                                });
                            } else {
                                SimpleAlertDialog.show(SignUpStepOneActivity.this, "Something went wrong from server, please try again later");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            SimpleAlertDialog.show(SignUpStepOneActivity.this, "Something went wrong from server, please try again later");
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Concatenating an empty string makes a null message log as "null".
                Log.d("Error.Response", error.getMessage() + "");

                ProgressDialogLoader.progressDialogDismiss();
                SimpleAlertDialog.show(SignUpStepOneActivity.this, error.getLocalizedMessage());
            }
        });

        // Adding request to request queue
        MyApp.getInstance().addToRequestQueue(jsonObjReq, "json_obj_req");
    }
}
