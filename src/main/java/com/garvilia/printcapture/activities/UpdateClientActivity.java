package com.garvilia.printcapture.activities;

import android.os.Bundle;

import com.garvilia.R;
import com.garvilia.printcapture.db.ClientDetails;
import com.garvilia.printcapture.fragments.UpdateClientFragment;
import com.garvilia.printcapture.managers.SharedPreferenceManager;

/**
 * Hosts the edit flow of the client passed under "client": the form, then the left and right hand.
 */
public class UpdateClientActivity extends FragmentHostActivity {

    private ClientDetails clientDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_client);
        clientDetails = (ClientDetails) getIntent().getSerializableExtra("client");
        // Rescans are saved in the folder the preferences name, so point it at this client's.
        SharedPreferenceManager.setFolderPath(clientDetails.getFolderPath());
        setTootBar(R.string.update_client);
        if (savedInstanceState == null) {
            addFragment(new UpdateClientFragment(), false, "Update");
        }
    }

    public ClientDetails getClientDetails() {
        return clientDetails;
    }
}
