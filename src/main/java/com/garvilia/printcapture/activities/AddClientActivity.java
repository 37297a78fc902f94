package com.garvilia.printcapture.activities;

import android.os.Bundle;

import com.garvilia.R;
import com.garvilia.printcapture.db.ScanDataBase;
import com.garvilia.printcapture.db.UserDetails;
import com.garvilia.printcapture.fragments.AddClientFragment;

/**
 * Hosts the add-client flow: the form, then the left and right hand.
 */
public class AddClientActivity extends FragmentHostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_client);
        setTootBar(R.string.add_client);
        if (savedInstanceState == null) {
            addFragment(new AddClientFragment(), false, "Add");
        }
    }

    /**
     * The signed-in agent, or null when nobody is signed in.
     */
    public UserDetails getUserDetails() {
        return ScanDataBase.getInstance(this).userDetailsDao().getUser().blockingGet();
    }
}
