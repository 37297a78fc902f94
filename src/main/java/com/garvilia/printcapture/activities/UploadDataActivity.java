/*
 * Lists local client records that are not yet fully uploaded, lets the user filter them by name or
 * mobile number, and uploads the tapped record to the server in stages. The record is first posted
 * as a one-element JSON array by an AsyncTask over HttpURLConnection. The server id in the reply
 * is stored locally, and then the profile picture and the finger images are sent as multipart
 * requests through ApiInterface. The stage to run is chosen from the record's stored serverUserId
 * and isFingerUploaded values. The field client holds the record in progress and is read by every
 * later stage.
 */
package com.garvilia.printcapture.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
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
import com.garvilia.printcapture.adapters.UploadProfileAdapter;
import com.garvilia.printcapture.db.ClientDetails;
import com.garvilia.printcapture.db.ClientDetailsDao;
import com.garvilia.printcapture.db.ScanDataBase;
import com.garvilia.printcapture.interfaces.OnManageItemClick;
import com.garvilia.printcapture.networks.ApiClient;
import com.garvilia.printcapture.networks.ApiInterface;
import com.garvilia.printcapture.reseponse.MyPojo;
import com.garvilia.printcapture.utils.AppConstant;
import com.garvilia.printcapture.utils.AppLog;
import com.garvilia.printcapture.utils.AppUtils;
import com.garvilia.printcapture.utils.DividerItemDecoration;
import com.garvilia.printcapture.utils.ProgressDialogLoader;
import com.garvilia.printcapture.utils.SimpleAlertDialog;
import com.google.gson.GsonBuilder;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadDataActivity extends AppCompatActivity implements OnManageItemClick {

    Toolbar toolbar;
    RecyclerView searchList;
    TextView mTitle, nodatafound;
    EditText search;
    /**
     * Taken from the singleton database; every query and update on this screen goes through it.
     */
    ClientDetailsDao clientDetailsDao;
    UploadProfileAdapter clientAdapter;
    /**
     * Rows shown in the list; each query result replaces this reference rather than adding to it.
     */
    ArrayList<ClientDetails> clientLists = new ArrayList<>();
    Button btnSearch;
    /**
     * Set in onViewClick and read later by the asynchronous callbacks, so a second tap before they
     * finish makes them act on the newly tapped record.
     */
    ClientDetails client;
    ApiInterface anInterface;
    /**
     * Finger image parts for one request; cleared at the start of every uploadFingers call so
     * parts from an earlier attempt are not sent again.
     */
    ArrayList<MultipartBody.Part> imageList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_data);
        // Service used for the two multipart uploads; the JSON record post goes through
        // HttpURLConnection instead.
        anInterface = ApiClient.getClient().create(ApiInterface.class);
        clientDetailsDao = ScanDataBase.getInstance(this).clientDetailsDao();
        toolbar = findViewById(R.id.toolbar);
        mTitle = toolbar.findViewById(R.id.toolbar_title);
        searchList = findViewById(R.id.searchList);
        nodatafound = findViewById(R.id.nodatafound);
        search = findViewById(R.id.search);
        btnSearch = findViewById(R.id.btnSearch);
        setTitleBar("Upload Data");
        setUpToolBar();
        // initData creates the adapter before starting the first query, so refreshList always
        // finds it set.
        initData();
    }

    private void getDataForUploaded() {
        // The query runs on the io scheduler and its result is delivered on the main thread, so
        // refreshList can touch views; an error is only logged and the list keeps its current
        // rows.
        clientDetailsDao.getClientsForUpload(0)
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
                        AppLog.d("devlog:", "User onError:" + e.toString());
                    }
                });
    }

    private void initData() {
        // The adapter starts over the empty initial list; later results reach it through
        // refreshList.
        clientAdapter = new UploadProfileAdapter(clientLists, this);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        searchList.setLayoutManager(layoutManager);
        // initData is called only from onCreate, so the divider decoration is added once.
        searchList.addItemDecoration(new DividerItemDecoration(getApplicationContext()));
        searchList.setAdapter(clientAdapter);
        getDataForUploaded();
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchData();
            }
        });

    }

    /**
     * Every result replaces the adapter's rows; the no-data view shows only for an empty one.
     */
    private void refreshList(ArrayList<ClientDetails> clientDetails) {
        clientAdapter.refreshList(clientDetails);
        nodatafound.setVisibility(clientDetails.size() > 0 ? View.GONE : View.VISIBLE);
    }

    void searchData() {
        // Empty input stops with a toast; whitespace-only text is not trimmed and goes to the
        // query as typed.
        if (search.getText().toString().equals("")) {
            Toast.makeText(getApplicationContext(), "Please enter user name or mobile number.", Toast.LENGTH_SHORT).show();
            return;
        }
        // Same threading as getDataForUploaded; the result replaces the whole list shown.
        clientDetailsDao.getClient(search.getText().toString())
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
                        AppLog.d("devlog:", "User onError:" + e.toString());
                    }
                });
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
    public void onViewClick(ClientDetails clientDetails, boolean isEdit) {
        this.client = clientDetails;
        if (AppUtils.isInternetConnected(this)) {
            if (clientDetails.getServerUserId() == 0) {
                uploadData(clientDetails);
            } else if (clientDetails.getServerUserId() != 0 && clientDetails.getIsFingerUploaded() == 0) {
                uploadFingerAndProfilePic();
            } else {
                Toast.makeText(getApplicationContext(), "Data already uploaded.", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), "Please Check your internet connection.", Toast.LENGTH_SHORT).show();
        }
    }

    private void uploadData(ClientDetails client) {
        // Only ClientDetails fields marked with Gson's @Expose go into the payload; the pretty
        // printing does not matter because the text is parsed again below.
        String json = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .setPrettyPrinting()
                .create()
                .toJson(client);
        JSONArray jsonArray = null;
        try {
            // Parsed into org.json so the object can be wrapped in a one-element array, for
            // example {"a":1} becomes [{"a":1}].
            JSONObject object = new JSONObject(json);
            jsonArray = new JSONArray();
            jsonArray.put(object);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        AppLog.d("Devlog", "---request:" + jsonArray.toString());
        // The post runs off the main thread; its result reaches updateRecords through
        // onPostExecute.
        new upload().execute(jsonArray.toString());
    }

    private void uploadProfilePIC() {
        // Shows the shared wait dialog; uploadFingers, which runs right after this, shows it
        // again.
        ProgressDialogLoader.progressDialogCreation(this, getString(R.string.please_wait));
        String path = client.getCustomePic();
        if (path == null) return;
        File file = new File(path);
        // The file passed on is whatever AppUtils.saveBitmapToFile returns, and its name becomes
        // the uploaded file name.
        file = AppUtils.saveBitmapToFile(file);
        RequestBody requestFile =
                RequestBody.create(
                        MediaType.parse("multipart/form-data"),
                        file
                );
        // Sent under the form field "profile_image" with the file's own name as the file name.
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("profile_image", file.getName(), requestFile);

        // Ids are sent as text parts built by string concatenation, so an int id of 42 becomes
        // "42". The finger upload sends the same three parts.
        RequestBody customerId = RequestBody.create(MediaType.parse("multipart/form-data"), "" + client.getServerUserId());
        RequestBody agentId = RequestBody.create(MediaType.parse("multipart/form-data"), "" + client.getAgentId());
        RequestBody franchiseCodeId = RequestBody.create(MediaType.parse("multipart/form-data"), "" + client.getFranchiseCode());
        // The network call runs on io and the callbacks run on the main thread, so they can show
        // toasts and dialogs.
        anInterface.updateProfileImage(agentId, customerId, franchiseCodeId, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<MyPojo>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(MyPojo reply) {
                        AppLog.d("USer", "---upload profile Image onSuccess :" + reply.toString());
                        // A successful reply only shows the server's message and changes no local
                        // field; isFingerUploaded is set only by the finger upload.
                        Toast.makeText(UploadDataActivity.this, "" + reply.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLog.d("USer", "---upload profile Image onError :" + e.getMessage());
                        ProgressDialogLoader.progressDialogDismiss();
                        SimpleAlertDialog.show(UploadDataActivity.this, "" + e.getMessage());
                    }
                });

    }

    public void uploadFingers() {
        // Every file in this folder becomes one image part of a single request.
        String folderPath = client.getFolderPath();
        AppLog.d("Files", "---FolderPath:" + folderPath);
        imageList.clear();
        ProgressDialogLoader.progressDialogCreation(this, getString(R.string.please_wait));
        RequestBody customerId = RequestBody.create(MediaType.parse("multipart/form-data"), "" + client.getServerUserId());
        RequestBody agentId = RequestBody.create(MediaType.parse("multipart/form-data"), "" + client.getAgentId());
        RequestBody franchiseCodeId = RequestBody.create(MediaType.parse("multipart/form-data"), "" + client.getFranchiseCode());
        File directory = new File(folderPath);
        if (directory.isDirectory()) {
            AppLog.d("Files", "---is Path:" + directory.getAbsolutePath());
            File[] files = directory.listFiles();
            // With an empty array, the length check after the loop ends the call with a toast
            // instead of sending a request.
            if (files == null) files = new File[0]; // the folder could not be read
            AppLog.d("Files", "---Size: " + files.length);
            for (int i = 0; i < files.length; i++) {
                RequestBody filePart =
                        RequestBody.create(
                                MediaType.parse("multipart/form-data"),
                                files[i]
                        );
                // Each part has an empty form field name and the file's name as its file name; the
                // whole list goes as one multipart request.
                imageList.add(MultipartBody.Part.createFormData("", files[i].getName(), filePart));
                AppLog.d("Files", "---FileName:" + files[i].getName());
            }
            // Checked after the loop, so an empty or unreadable folder stops here before any
            // request and closes the dialog.
            if (files.length == 0) {
                Toast.makeText(this, "No file exist", Toast.LENGTH_SHORT).show();
                ProgressDialogLoader.progressDialogDismiss();
                return;
            }
        }
        // Reached with the collected parts, or with an empty list when the folder path is not a
        // directory.
        anInterface.uploadFingers(agentId, customerId, franchiseCodeId, imageList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<MyPojo>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(MyPojo reply) {
                        AppLog.d("USer", "---upload Fingers Images onSuccess:" + reply.toString());
                        ProgressDialogLoader.progressDialogDismiss();
                        // A non-null message counts as success: the flag is set to 1, the record
                        // is saved, and the list is reloaded from the database. Otherwise the
                        // server's error text is shown.
                        if (reply != null && reply.getMessage() != null) {
                            client.setIsFingerUploaded(1);
                            clientDetailsDao.updateClient(client);
                            getDataForUploaded();
                            SimpleAlertDialog.show(UploadDataActivity.this, "" + reply.getMessage());
                        } else {
                            SimpleAlertDialog.show(UploadDataActivity.this, "" + reply.getError());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLog.d("USer", "upload Fingers Images onError:" + e.getMessage());
                        ProgressDialogLoader.progressDialogDismiss();
                        SimpleAlertDialog.show(UploadDataActivity.this, "" + e.getMessage());
                    }
                });

    }

    /**
     * Expects a JSON array whose first object holds ServerResponseUserId. The id is saved locally
     * before the images are sent. If the image upload then fails, the next tap in onViewClick
     * resumes at the image stage instead of posting the record again. Results such as "false:500"
     * or "Exception:..." are not JSON, so they end in the JSONException branch, which tells the
     * user the server side failed.
     */
    private void updateRecords(String response) {
        try {
            JSONArray jsonArray = new JSONArray(response);
            if (jsonArray.length() > 0) {
                JSONObject jsonObject = (JSONObject) jsonArray.get(0);
                // getInt throws JSONException when the key is missing or not numeric, which leads
                // to the catch below.
                int serverCustomerId = jsonObject.getInt("ServerResponseUserId");
                AppLog.d("USer", "---updated serverUserId :" + serverCustomerId);
                client.setServerUserId(serverCustomerId);
                clientDetailsDao.updateClient(client);
                // Runs right after the id is stored, so both image uploads send the new server id.
                uploadFingerAndProfilePic();
            } else {
                // An empty array means the server returned no id; the record stays at serverUserId
                // 0, and the next tap posts it again.
                Toast.makeText(this, "Some thing went wrong from server side.", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, "Some thing went wrong from server side.", Toast.LENGTH_SHORT).show();
        }
    }

    private void uploadFingerAndProfilePic() {
        // The two requests start back to back without waiting for each other, so they run at the
        // same time and share one progress dialog.
        uploadProfilePIC();
        uploadFingers();
    }

    /**
     * doInBackground runs on a worker thread; onPreExecute and onPostExecute run on the main
     * thread, where the dialog and updateRecords can touch views.
     */
    private class upload extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            ProgressDialogLoader.progressDialogCreation(UploadDataActivity.this, getString(R.string.please_wait));
        }

        @Override
        protected String doInBackground(String... data) {
            String finalData = data[0];
            AppLog.d("USer", "---JSON Data :" + finalData);
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            try {
                URL url = new URL(AppConstant.DATA_POST);
                urlConnection = (HttpURLConnection) url.openConnection();
                // Connect and read each wait up to 15 seconds before an exception is thrown.
                int READ_TIMEOUT = 15000;
                int CONNECTION_TIMEOUT = 15000;
                urlConnection.setReadTimeout(READ_TIMEOUT);
                urlConnection.setConnectTimeout(CONNECTION_TIMEOUT);
                urlConnection.setRequestMethod("POST");
                urlConnection.setDoOutput(true);
                urlConnection.setRequestProperty("Content-Type", "application/json");
                // The body is written as UTF-8 and the writer is closed before the response code
                // is read, so the full request is sent first.
                Writer writer = new BufferedWriter(new OutputStreamWriter(urlConnection.getOutputStream(), "UTF-8"));
                writer.write(finalData);
                writer.close();
                // Only status 200 reads the body; any other status returns text such as
                // "false:500".
                if (urlConnection.getResponseCode() == 200) {
                    reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    StringBuffer buffer = new StringBuffer("");
                    // Only the first line of the body is kept, so the reply is expected on a
                    // single line.
                    String line = reader.readLine();
                    if (line != null)
                        buffer.append(line);
                    AppLog.d("USer", "---upload status :" + buffer.toString());
                    reader.close();
                    return buffer.toString();
                }
                return "false:" + urlConnection.getResponseCode();
            } catch (Exception e) {
                AppLog.i("Tag", "----exception" + e.getMessage());
                e.printStackTrace();
                // Any failure, including a timeout or a bad URL, comes back as "Exception:"
                // followed by its message instead of being thrown.
                return "Exception:" + e.getMessage();
            } finally {
                // Runs on every return path, including the early returns inside the try.
                if (urlConnection != null) urlConnection.disconnect();
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // Dismissed before updateRecords, which may show the dialog again when it starts the
            // image uploads.
            ProgressDialogLoader.progressDialogDismiss();
            updateRecords(result);
            AppLog.d("USer", "---upload User Data Success :" + result);

        }
    }

    @Override
    public void onDeleteClick(ClientDetails client) {

    }
}
