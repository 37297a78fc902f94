/*
 * Lists client records from the local database, searches them by typed text, and passes item taps
 * on to view, edit or delete actions. onCreate only binds views and the toolbar. Loading happens
 * in initData, which runs on every onResume and after each delete, so the list is re-read whenever
 * the screen comes back from the view or update screens. Each query is an RxJava Single run on an
 * io thread with its result delivered on the main thread. Every result replaces clientLists and
 * goes through refreshList.
 */
package com.garvilia.printcapture.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvilia.R;
import com.garvilia.printcapture.adapters.ManageProfileAdapter;
import com.garvilia.printcapture.db.ClientDetails;
import com.garvilia.printcapture.db.ScanDataBase;
import com.garvilia.printcapture.interfaces.OnManageItemClick;
import com.garvilia.printcapture.utils.AppLog;
import com.garvilia.printcapture.utils.DividerItemDecoration;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ManageProfileActivity extends AppCompatActivity implements OnManageItemClick {

    Toolbar toolbar;
    TextView mTitle,nodatafound;
    ManageProfileAdapter clientAdapter;
    RecyclerView searchList;
    /**
     * Rows currently shown. The list starts empty and each query result replaces it rather than
     * adding to it.
     */
    ArrayList<ClientDetails> clientLists = new ArrayList<>();
    EditText search;
    Button btnSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_profile);
        toolbar=findViewById(R.id.toolbar);
        mTitle = toolbar.findViewById(R.id.toolbar_title);
        searchList=findViewById(R.id.searchList);
        nodatafound=findViewById(R.id.nodatafound);
        search=findViewById(R.id.search);
        btnSearch=findViewById(R.id.btnSearch);
        // Needs mTitle, which is looked up a few lines above.
        setTitleBar("Manage Profile");
        setUpToolBar();
    }

    /**
     * Sets the search listener and starts the full-list query. It then builds a fresh adapter on
     * clientLists as it stands and attaches it. The loaded rows reach that adapter later, through
     * refreshList in onSuccess.
     */
    private void initData() {
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchData();
            }
        });
        ScanDataBase.getInstance(ManageProfileActivity.this).clientDetailsDao().getClients().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new SingleObserver<List<ClientDetails>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(List<ClientDetails> clientDetailsList) {
                AppLog.d("devlog:","User details:"+clientDetailsList.toString());
                // The rows of the whole table replace whatever was shown, including the matches of
                // an earlier search.
                clientLists=(ArrayList<ClientDetails>)clientDetailsList;
                refreshList(clientLists);
            }

            @Override
            public void onError(Throwable e) {
                AppLog.d("devlog:","User onError:"+e.toString());

            }
        });
        clientAdapter=new ManageProfileAdapter(clientLists,ManageProfileActivity.this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ManageProfileActivity.this);
        searchList.setLayoutManager(linearLayoutManager);
        // initData runs on every resume, so without this guard each return to the screen would add
        // another divider.
        if (searchList.getItemDecorationCount() == 0) {
            searchList.addItemDecoration(new DividerItemDecoration(getApplicationContext()));
        }
        searchList.setAdapter(clientAdapter);
    }

    /**
     * Passes the list to the adapter and shows the empty-state label only when the list is empty:
     * size 0 makes nodatafound VISIBLE, size 3 makes it GONE.
     */
    private void refreshList(ArrayList<ClientDetails> clientLists) {
        clientAdapter.refreshList(clientLists);
        nodatafound.setVisibility(clientLists.size() > 0 ? View.GONE : View.VISIBLE);
    }

    void searchData(){
        // Empty text shows a toast and runs no query. Any other text is passed untrimmed to
        // getClient, and its matches replace the shown list.
        if(search.getText().toString().equals("")){
            Toast.makeText(getApplicationContext(),"Please enter user name or mobile number.",Toast.LENGTH_SHORT).show();
            return;
        }
        ScanDataBase.getInstance(ManageProfileActivity.this).clientDetailsDao().getClient(search.getText().toString()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new SingleObserver<List<ClientDetails>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(List<ClientDetails> clientDetails) {
                AppLog.d("devlog:","User details:"+clientDetails.toString());
                clientLists=(ArrayList<ClientDetails>)clientDetails;
                refreshList(clientLists);
            }

            @Override
            public void onError(Throwable e) {
                AppLog.d("devlog:","User onError:"+e.toString());

            }
        });
    }
    private void setUpToolBar() {
        setSupportActionBar(toolbar);
        // Shows the up arrow; onOptionsItemSelected turns its android.R.id.home tap into finish.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home){
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.category_menu, menu);
        // Returning true makes the inflated category_menu visible.
        return true;
    }

    public void setTitleBar(String pageTitle) {
        mTitle.setText(pageTitle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate picks up edits and deletions made on screens
        // opened from this list.
        initData();
    }

    @Override
    public void onViewClick(ClientDetails clientDetails,boolean isEdit) {
        // isEdit false opens ViewDetailsActivity and true opens UpdateClientActivity. Both receive
        // the record under the "client" extra, which putExtra accepts only for a Parcelable or
        // Serializable object.
        if(!isEdit){
            Intent intent=new Intent(ManageProfileActivity.this,ViewDetailsActivity.class);
            intent.putExtra("client",clientDetails);
            startActivity(intent);
        } else {
            Intent intent=new Intent(ManageProfileActivity.this,UpdateClientActivity.class);
            intent.putExtra("client",clientDetails);
            startActivity(intent);
        }
    }

    @Override
    public void onDeleteClick(ClientDetails clientDetails) {
        ScanDataBase.getInstance(this).clientDetailsDao().deleteClient(clientDetails);

        // Re-running the full query drops the removed row and discards any active search. If the
        // deleted row was the last one, the empty label appears.
        initData();
    }
}
