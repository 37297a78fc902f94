/*
 * Signs an agent in. Three fields are checked for blanks, and when a network connection exists
 * they are posted as form parameters to AppConstant.AUTH_LOGIN_URL through the app-wide Volley
 * queue held by MyApp. Gson maps the JSON reply onto UserDetails. Any agent id other than "0"
 * counts as success: the record is stored in the local user-details table and HomeActivity
 * replaces this screen. An id of "0", or a network error, shows an alert instead. A progress
 * dialog covers the time between sending and either callback.
 */
package com.garvilia.printcapture.activities;

import android.content.Intent;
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
import com.android.volley.toolbox.StringRequest;
import com.garvilia.R;
import com.garvilia.RegistrationViewModel;
import com.garvilia.printcapture.MyApp;
import com.garvilia.printcapture.db.ScanDataBase;
import com.garvilia.printcapture.db.UserDetails;
import com.garvilia.printcapture.utils.AppConstant;
import com.garvilia.printcapture.utils.AppUtils;
import com.garvilia.printcapture.utils.ProgressDialogLoader;
import com.garvilia.printcapture.utils.SimpleAlertDialog;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class SignInActivity extends AppCompatActivity {

    EditText codeEditText;
    EditText franchaiseEditText;
    EditText AgentIdEditText;
    Button tvSignUp;
    UserDetails userDetails;
    RegistrationViewModel registrationViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        registrationViewModel = ViewModelProviders.of(this).get(RegistrationViewModel.class);
        initView();
        setTootBar();
    }

    private void validateAndLogin() {
        // Checks run in the order franchise code, user name, password, and the first blank one
        // stops with its toast. Text is not trimmed here, so a field of spaces passes this check
        // and is then sent as an empty string after trim.
        if (codeEditText.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(getApplicationContext(), "Franchise Code is not blank", Toast.LENGTH_SHORT).show();
            return;
        }
        if (franchaiseEditText.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(getApplicationContext(), "User Name is not blank", Toast.LENGTH_SHORT).show();
            return;
        }
        if (AgentIdEditText.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(getApplicationContext(), "Password is not blank", Toast.LENGTH_SHORT).show();
            return;
        }
        if(AppUtils.isInternetConnected(this)) {
            // franchaiseEditText supplies the user name and AgentIdEditText the password, matching
            // the parameter order of loginUser.
            loginUser(franchaiseEditText.getText().toString().trim(), AgentIdEditText.getText().toString().trim(), codeEditText.getText().toString().trim());
        } else {
            Toast.makeText(getApplicationContext(),getString(R.string.no_internet_connection),Toast.LENGTH_LONG).show();
        }
    }

    private void loginUser(final String username, final String password, final String franchiseCode) {
        // Shown before the request is queued and dismissed in both the success and the error
        // listener.
        ProgressDialogLoader.progressDialogCreation(SignInActivity.this, getString(R.string.please_wait));
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AppConstant.AUTH_LOGIN_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Response", response);
                        ProgressDialogLoader.progressDialogDismiss();
                        Gson gson = new Gson();
                        UserDetails userDetails = gson.fromJson(response, UserDetails.class);
                        // An agent id of "0" means the credentials were rejected; any other value
                        // counts as a valid login.
                        if (!userDetails.getAgentId().equalsIgnoreCase("0")) {
                            // HomeActivity's Exit button deletes this stored record again.
                            ScanDataBase.getInstance(getApplicationContext()).userDetailsDao().insertUser(userDetails);
                            startActivity(new Intent(SignInActivity.this, HomeActivity.class));
                            // Finishing removes sign-in from the back stack, so Back from
                            // HomeActivity does not return here.
                            finish();
                        } else {
                            SimpleAlertDialog.show(SignInActivity.this, "Wrong credential, please try again");
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Appending an empty string turns a null message into the text "null", so the log
                // call always gets a string.
                Log.d("Error.Response", error.getMessage() + "");

                ProgressDialogLoader.progressDialogDismiss();
                SimpleAlertDialog.show(SignInActivity.this, error.getLocalizedMessage());
            }
        }) {

            // Volley sends these as the form-encoded POST body, under the keys UserName, Password
            // and franchiseCode.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("UserName", username);
                params.put("Password", password);
                params.put("franchiseCode", franchiseCode);
                return params;
            }

        };

        // Adding request to request queue
        MyApp.getInstance().addToRequestQueue(stringRequest, "login_request");
    }

    private void setTootBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView mTitle = toolbar.findViewById(R.id.toolbar_title);
        mTitle.setText(R.string.sign_in);
    }

    private void initView() {
        franchaiseEditText = findViewById(R.id.franchaiseEditText);
        AgentIdEditText = findViewById(R.id.AgentIdEditText);
        codeEditText = findViewById(R.id.codeEditText);
        tvSignUp = findViewById(R.id.tvSignUp);
        // A tap on tvSignUp runs validateAndLogin, which is the only path to the login request.
        tvSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validateAndLogin();
            }
        });
    }
}
