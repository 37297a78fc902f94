/*
 * Shows a read-only list of client records loaded from the local database with
 * getUploadedClients(1), with a no-data message when the result is empty. The query runs on the io
 * scheduler, and its result replaces the adapter's rows on the main thread. The toolbar's back
 * arrow closes the screen.
 */
package com.garvilia.printcapture.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvilia.R;
import com.garvilia.printcapture.adapters.ClientAdapter;
import com.garvilia.printcapture.db.ClientDetails;
import com.garvilia.printcapture.db.ScanDataBase;
import com.garvilia.printcapture.interfaces.OnDownloadClick;
import com.garvilia.printcapture.utils.AppLog;
import com.garvilia.printcapture.utils.DividerItemDecoration;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class UploadedReportActivity extends AppCompatActivity implements OnDownloadClick {

    Toolbar toolbar;
    RecyclerView searchList;
    TextView mTitle, nodatafound;
    ClientAdapter clientAdapter;
    /**
     * Starts empty and is replaced by the query result; the adapter is first built over this empty
     * list.
     */
    ArrayList<ClientDetails> clientLists = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_report);
        toolbar = findViewById(R.id.toolbar);
        mTitle = toolbar.findViewById(R.id.toolbar_title);
        searchList = findViewById(R.id.searchList);
        nodatafound = findViewById(R.id.nodatafound);
        setTitleBar("Uploaded Report");
        setUpToolBar();
        initData();
    }

    private void initData() {
        // The query is subscribed before the adapter exists. The result is posted to the main
        // thread, so onSuccess runs only after initData has finished and clientAdapter is set.
        ScanDataBase.getInstance(this).clientDetailsDao().getUploadedClients(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new SingleObserver<List<ClientDetails>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<ClientDetails> clientDetails) {
                        AppLog.d("devlog:", "User details:" + clientDetails.toString());
                        clientLists = (ArrayList<ClientDetails>) clientDetails;
                        refreshList(clientLists);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged; the list stays as it was built, with no rows.
                        AppLog.d("devlog:", "User onError:" + e.toString());
                    }
                });
        clientAdapter = new ClientAdapter(clientLists, this);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        searchList.setLayoutManager(layoutManager);
        searchList.addItemDecoration(new DividerItemDecoration(getApplicationContext()));
        // initData runs only from onCreate, so the divider decoration and adapter are set once.
        searchList.setAdapter(clientAdapter);
    }


    /**
     * Every result replaces the adapter's rows; the no-data view shows only for an empty one.
     */
    private void refreshList(ArrayList<ClientDetails> clientDetails) {
        clientAdapter.refreshList(clientDetails);
        nodatafound.setVisibility(clientDetails.size() > 0 ? View.GONE : View.VISIBLE);
    }

    private void setUpToolBar() {
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just called with
        // the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

    }

    /**
     * Set tool bar title name
     *
     * @param titleName
     */
    public void setTitleBar(String titleName) {
        mTitle.setText(titleName);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.category_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The home arrow closes the screen; the call still goes on to super afterwards.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDownloadClick(ClientDetails clientDetails) {

    }
}
