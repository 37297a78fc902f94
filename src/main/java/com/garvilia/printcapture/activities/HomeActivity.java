/*
 * Main menu screen. Five of its six buttons open another screen; Exit empties the stored
 * user-details table and closes this one. Adding a client needs storage permissions, checked
 * through PermissionHelper. If they are already held, the add-client screen opens at once;
 * otherwise a request is made, and onRequestPermissionsResult opens the same screen once the user
 * grants everything. onCreate binds the views, then the toolbar, then the helper.
 */
package com.garvilia.printcapture.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.garvilia.R;
import com.garvilia.printcapture.db.ScanDataBase;
import com.garvilia.printcapture.utils.AppConstant;
import com.garvilia.printcapture.utils.AppLog;
import com.garvilia.printcapture.utils.PermissionHelper;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener {

    public static final String TAG = HomeActivity.class.getName();
    /**
     * Built in initData from AppConstant.STORAGE_PERMISSIONS. It is shared by onClick, which
     * checks and requests the permissions, and by onRequestPermissionsResult, which reads the
     * answer.
     */
    private PermissionHelper permissionHelper;
    Button btnAddNewClient,btnManageProfile,btnUploadData,btnDownloadReport,btnSupport,btnExit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        initView();
        setTootBar();
        initData();
    }

    private void initData() {
        permissionHelper = new PermissionHelper(this, AppConstant.STORAGE_PERMISSIONS);
    }

    /**
     * Every button uses this activity as its listener, so all taps arrive in onClick and are told
     * apart there by view id.
     */
    private void initView() {
        btnAddNewClient = findViewById(R.id.btnAddNewClient);
        btnManageProfile = findViewById(R.id.btnManageProfile);
        btnUploadData = findViewById(R.id.btnUploadData);
        btnDownloadReport = findViewById(R.id.btnDownloadReport);
        btnSupport = findViewById(R.id.btnSupport);
        btnExit = findViewById(R.id.btnExit);

        btnAddNewClient.setOnClickListener(this);
        btnManageProfile.setOnClickListener(this);
        btnUploadData.setOnClickListener(this);
        btnDownloadReport.setOnClickListener(this);
        btnSupport.setOnClickListener(this);
        btnExit.setOnClickListener(this);
    }

    private void setTootBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView mTitle = toolbar.findViewById(R.id.toolbar_title);
        mTitle.setText(getString(R.string.app_name));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // requestCode is not checked here. The only request in this class comes from the
        // add-client button, so a full grant goes straight on to AddClientActivity and a refusal
        // only logs.
        if (permissionHelper.areAllRequiredPermissionsGranted(permissions,grantResults)) {
            AppLog.d(TAG, "Permissions Granted");
            startActivity(new Intent(HomeActivity.this, AddClientActivity.class));
        } else {
            AppLog.d(TAG, "Permissions not Granted");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnAddNewClient:
                if(permissionHelper.checkPermissions()) {
                    startActivity(new Intent(HomeActivity.this, AddClientActivity.class));
                } else {
                    // AppConstant.ACCESS_STORAGE is the request code the system hands back to
                    // onRequestPermissionsResult with the user's answer.
                    permissionHelper.requestPermissions(AppConstant.ACCESS_STORAGE);
                }
                break;
            case R.id.btnManageProfile:
                startActivity(new Intent(HomeActivity.this, ManageProfileActivity.class));
                break;
            case R.id.btnUploadData:
                startActivity(new Intent(HomeActivity.this, UploadDataActivity.class));
                break;
            case R.id.btnDownloadReport:
                startActivity(new Intent(HomeActivity.this, UploadedReportActivity.class));
                break;
            case R.id.btnSupport:
                startActivity(new Intent(HomeActivity.this, SupportActivity.class));
                break;
            case R.id.btnExit:
                // Clears the user-details rows that SignInActivity inserts after a successful
                // login, then closes this screen.
                ScanDataBase.getInstance(getApplicationContext()).userDetailsDao().deleteAll();
                finish();
                break;
        }
    }
}
