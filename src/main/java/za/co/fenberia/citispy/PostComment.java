package za.co.fenberia.citispy;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import za.co.fenberia.citispy.model.Comment;
import za.co.fenberia.citispy.model.Message;
import za.co.fenberia.citispy.parsers.CommentJSONParser;
import za.co.fenberia.citispy.parsers.MessageJSONParser;

public class PostComment extends ActionBarActivity
        implements View.OnClickListener, AutoTimeDialog.Communicator {
    private boolean onCreateState;
    ProgressDialog pDialog;
    String postId;
    EditText comment;
    View view;
    TextView tvMessage;
    ProgressBar pb;
    Button btnRetry;
    RecyclerView recList;
    List<Comment> commentList;
    public static final String DATE_FORMAT_NOW = "dd MMMM yyyy";
    public static final String TIME_FORMAT_NOW = "HH:mm";
    public static final String DEFAULT = "N/A";
    String prefName, prefEmail;
    LinearLayoutManager llm = new LinearLayoutManager(this);
    static RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_comment);

        onCreateState = true;

        loginCheck();

        //Advertisement
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        pb = (ProgressBar) findViewById(R.id.progressBar2);
        comment = (EditText) findViewById(R.id.etPostComment);

        //Sets the listener to have the button listen to the click that the user performs
        ImageButton postComment = (ImageButton) findViewById(R.id.btnPostComment);
        postComment.setOnClickListener(PostComment.this);

        tvMessage = (TextView) findViewById(R.id.tvMessage);
        btnRetry = (Button) findViewById(R.id.btnRetry);
        btnRetry.setOnClickListener(this);
        view = findViewById(R.id.view);

        //Intent which retrieves what is put into the intent on the previous activity
        postId = getIntent().getStringExtra("postId");

        recList = (RecyclerView) findViewById(R.id.commentCardList);
        recList.setHasFixedSize(true);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recList.setLayoutManager(llm);

        //Creates the connection and url for JSON communication
        if (isOnline()) {
            requestData("http://api-host.example/display_comments.php?postId="+postId);
        } else {
            networkError(getString(R.string.network_error));
        }

        autoTimeCheck();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_post_comment, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        if(id == R.id.action_settings){
            return true;
        }

        if (id == R.id.profile) {
            Intent profileIntent = new Intent(this, Profile.class);
            startActivity(profileIntent);
        }

        if (id == R.id.vehicle) {
            Intent vehicleIntent = new Intent(this, VehicleActivity.class);
            startActivity(vehicleIntent);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks whether there is connection to a network.
     *
     * @return whether connected to a network or not
     */
    protected boolean isOnline(){
        ConnectivityManager cm=(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Sets visibility of the view to be shown in a case of a network error.
     *
     * @param message the message to show to the user saying what the error was.
     */
    private void networkError(String message) {
        tvMessage.setVisibility(View.VISIBLE);
        btnRetry.setVisibility(View.VISIBLE);
        view.setVisibility(View.VISIBLE);
        tvMessage.setText(message);
    }

    /**
     * For specifying activity related network data requests
     * @param uri The URL for data to be retrieved
     */
    private void requestData(String uri){
        tvMessage.setVisibility(View.GONE);
        btnRetry.setVisibility(View.GONE);
        view.setVisibility(View.GONE);
        pb.setVisibility(View.VISIBLE);
        //GET request whose String response is parsed into comments, or into a server message
        StringRequest request = new StringRequest(uri,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pb.setVisibility(View.GONE);

                        commentList = CommentJSONParser.parseFeed(response);

                        if (commentList == null) {
                            List<Message> messageList = MessageJSONParser.parseFeed(response);
                            if (messageList != null) {
                                Message message = messageList.get(0);
                                tvMessage.setText(message.getMessage());
                                tvMessage.setVisibility(View.VISIBLE);
                                view.setVisibility(View.VISIBLE);
                            } else {
                                networkError(getString(R.string.network_error));
                            }
                        } else {
                            //Scrolls to the bottom of the list where comments are posted
                            llm.scrollToPosition(commentList.size() - 1);
                            updateDisplay();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                            networkError(getString(R.string.error_network_timeout));
                        } else if (error instanceof ServerError) {
                            networkError(getString(R.string.server_error));
                        } else if (error instanceof NetworkError) {
                            networkError(getString(R.string.network_error));
                        } else if (error instanceof ParseError) {
                            networkError(getString(R.string.parse_error));
                        } else {
                            networkError(getString(R.string.server_error));
                        }
                        pb.setVisibility(View.INVISIBLE);
                    }
                });

        //One queue for every load, so its threads are started once
        if (queue == null) {
            queue = Volley.newRequestQueue(getApplicationContext());
        }
        queue.add(request);
    }

    /**
     * For specifying activity related network data requests which require parameters
     * @param uri The URL for data to be retrieved
     * @param method The HTTP method for the database script to operate with
     */
    private void requestData(String uri, String method){
        String stringComment = comment.getText().toString();
        //Creates the parameters package that will be put with the URL
        RequestPackage requestPackage = new RequestPackage();
        requestPackage.setMethod(method);
        requestPackage.setUri(uri);
        requestPackage.setParam("postId", postId);
        requestPackage.setParam("personName", prefName);
        requestPackage.setParam("personEmail", prefEmail);
        requestPackage.setParam("date", now(DATE_FORMAT_NOW));
        requestPackage.setParam("time", now(TIME_FORMAT_NOW));
        requestPackage.setParam("comment", stringComment);
        //Only posts when a comment has been entered
        if (stringComment.equals(""))
        {
            Toast.makeText(this, "Please enter a comment!", Toast.LENGTH_LONG).show();
        }else {
            AddComment addComment = new AddComment();
            addComment.execute(requestPackage);
        }
    }

    /**
     * For updating the display to show the values which have been retreived from the database
     */
    protected void updateDisplay(){
        CommentAdapter adapter = new CommentAdapter(commentList, getApplicationContext());
        recList.setAdapter(adapter);
    }

    /**
     * Getting the data which was set in the SharedPreferences which will determine what the user
     * is able to see and do based on if he/she is in the app or not.
     */
    private void loginCheck(){
        SharedPreferences sharedPreferences = getSharedPreferences("Data", Context.MODE_PRIVATE);
        //Getting data from preferences and assigning to String variables
        prefName = sharedPreferences.getString("name", DEFAULT);
        prefEmail = sharedPreferences.getString("email", DEFAULT);

        //If the user is not in the app
        if (prefName.equals(DEFAULT) || prefEmail.equals(DEFAULT))
        {
            Intent LoginIntent = new Intent(this, LoginActivity.class);
            this.startActivity(LoginIntent);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnRetry:
                //Creates the connection and url for JSON communication
                if (isOnline()) {
                    requestData("http://api-host.example/display_comments.php?postId="+postId);
                } else {
                    networkError(getString(R.string.network_error));
                }

                break;

            case R.id.btnPostComment:
                //Hide the keyboard
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(comment.getWindowToken(), 0);

                //The network connection check using the connection details through the application context.
                if (isOnline()) {
                    requestData("http://api-host.example/insert_comment.php", "POST");
                } else {
                    Toast.makeText(this, "Network isn't available", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    //Formatting the "now" date to display in the correct format
    public static String now(String dateFormat) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        return sdf.format(cal.getTime());
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!onCreateState) {
            autoTimeCheck();
            loginCheck();
        }
        onCreateState = false;
    }

    //Open time settings
    @Override
    public void onSettingsClicked() {
        startActivity( new Intent(Settings.ACTION_DATE_SETTINGS));
    }

    //Go back to previous Activity (CitiWall)
    @Override
    public void onCancelClicked() {
        Intent citiWallIntent = new Intent(this, CitiWall.class);
        startActivity(citiWallIntent);
        finish();
    }

    private void autoTimeCheck() {
        int autoTimeEnabled = Settings.System.getInt(
                getContentResolver(), Settings.System.AUTO_TIME, 0);
        if (autoTimeEnabled == 0) {
            FragmentManager manager = getSupportFragmentManager();
            AutoTimeDialog alert = new AutoTimeDialog();
            alert.show(manager, "AutoTimeDialog");
        }
    }

    /**
     * Handles posting a comment to the database.
     */
    class AddComment extends AsyncTask<RequestPackage, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            //Creates the dialog with the message to the user to show that something is happening
            pDialog = new ProgressDialog(PostComment.this);
            pDialog.setMessage("Posting Comment...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected String doInBackground(RequestPackage... params) {
            return HttpManager.getData(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            pDialog.dismiss();

            if (result != null) {
                Toast.makeText(PostComment.this, "Comment successfully posted", Toast.LENGTH_LONG).show();
                requestData("http://api-host.example/display_comments.php?postId="+postId);
                comment.setText(null); //Resets edittext to empty to be ready to post
            } else {
                Toast.makeText(PostComment.this, "Couldn't add comment, please check network connection.", Toast.LENGTH_LONG).show();
            }
        }
    }
}
