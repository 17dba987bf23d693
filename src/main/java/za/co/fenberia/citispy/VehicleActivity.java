/*
 * Shows the signed-in user's vehicles as a vertical list of cards, or a message in their place.
 * onCreate reads the stored name and email, then, if a network is available, fetches the vehicles
 * over HTTP with the email as a query parameter. requestData sends a GET through a shared Volley
 * queue. Its success callback parses the body as vehicles, or else as a server message, while its
 * error callback maps the Volley error type to a string resource. updateViews switches the screen
 * between the list and a message with an optional retry button, and the retry button repeats the
 * same check-and-fetch path as onCreate.
 */
package za.co.fenberia.citispy;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;

import za.co.fenberia.citispy.model.Message;
import za.co.fenberia.citispy.model.Vehicle;
import za.co.fenberia.citispy.parsers.MessageJSONParser;
import za.co.fenberia.citispy.parsers.VehicleJSONParser;

public class VehicleActivity extends ActionBarActivity implements View.OnClickListener{

    /**
     * Fallback returned by the preference lookups when a key is absent; loginCheck treats either
     * stored value equal to it as not logged in.
     */
    public static final String DEFAULT = "N/A";
    /**
     * Set by every success callback and handed to a new adapter by updateDisplay; null when the
     * body did not parse as a vehicle feed.
     */
    List<Vehicle> vehicleList;
    RecyclerView recList;
    /**
     * Built with the activity as its context when the instance is constructed; onCreate gives it
     * vertical orientation and attaches it to the list.
     */
    LinearLayoutManager llm = new LinearLayoutManager(this);
    /**
     * Filled by loginCheck and URL-encoded into each fetch request.
     */
    String prefEmail;
    TextView tvMessage;
    Button btnRetry;
    ProgressBar pb;
    /**
     * Static, so one queue is shared by every instance of this activity; it is created on the
     * first request with the application context.
     */
    static RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle);

        // Must run before the request URI is built below, because it is what sets prefEmail.
        loginCheck();

        //Add Google Ad view
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        //Get references to views
        tvMessage = (TextView)findViewById(R.id.tvMessage);

        btnRetry = (Button)findViewById(R.id.btnRetry);
        btnRetry.setOnClickListener(this);

        recList = (RecyclerView) findViewById(R.id.vehicleCardList);
        // Tells RecyclerView that item changes never alter the size of the list view itself, so it
        // can skip relaying out the whole view.
        recList.setHasFixedSize(true);

        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recList.setLayoutManager(llm);

        //Get reference to progress bar
        pb = (ProgressBar)findViewById(R.id.progressBar2);

        //Check if network connection is available
        if (isOnline()){
            //Reset views to default state
            updateViews(false, "", false);

            //Request data from server
            String uri = "http://vehicle-service.example/display_vehicles.php?email="+Uri.encode(prefEmail);
            requestData(uri);
        } else {
            //If network connection is not available show error message
            updateViews(true, getString(R.string.network_error), false);
        }
    }

    /**
     * Returns true only when there is an active network that is connected or connecting; with no
     * active network the result is false.
     */
    protected boolean isOnline()
    {
        ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting())
        {
            return true;
        }
        return false;
    }

    /**
     * Shows the progress bar, queues an asynchronous GET and returns at once; Volley runs the
     * listeners later on the main thread, which is why they can change views directly.
     */
    private void requestData(String uri) {

        pb.setVisibility(View.VISIBLE);

        StringRequest request = new StringRequest(Request.Method.GET,
                uri,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        //Reset views
                        updateViews(false, "", false);

                        pb.setVisibility(View.GONE);

                        //If data returned from server is not null
                        vehicleList = VehicleJSONParser.parseFeed(response);
                        // A null result means the body was not a vehicle feed, so the same body is
                        // then tried as a message feed.
                        if (vehicleList != null) {
                            updateDisplay();
                        } else {

                            //Check if server returned error message
                            List<Message> messageList = MessageJSONParser.parseFeed(response);
                            if (messageList != null) {
                                // Only the first message is shown, and noPosts is true, so the
                                // text appears without a retry button.
                                Message message = messageList.get(0);
                                //Show error message
                                updateViews(true, message.getMessage(), true);
                            } else {
                                //Show generic error message
                                updateViews(true, getString(R.string.network_error), false);
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        //Determine error type
                        if ( (error instanceof TimeoutError) || (error instanceof NoConnectionError)) {
                            updateViews(true, getString(R.string.error_network_timeout), false);
                        }
                        else if (error instanceof ServerError) {
                            updateViews(true, getString(R.string.server_error), false);
                        }
                        else if (error instanceof NetworkError) {
                            updateViews(true, getString(R.string.network_error), false);
                        }
                        else if (error instanceof ParseError) {
                            updateViews(true, getString(R.string.parse_error), false);
                        }
                        else {
                            // Any other VolleyError subtype, such as an authentication failure,
                            // gets the server error text.
                            updateViews(true, getString(R.string.server_error), false);
                        }

                        pb.setVisibility(View.INVISIBLE);
                    }
                }
        );

        //One queue for every load, so its threads are started once
        if (queue == null) {
            queue = Volley.newRequestQueue(getApplicationContext());
        }
        queue.add(request);
    }


    /**
     * Builds a fresh adapter on every successful load instead of updating the old one; the adapter
     * gets this activity as its context for dialogs, preferences and restarting this screen.
     */
    protected void updateDisplay() {

        //Create adapter
        VehicleAdapter adapter = new VehicleAdapter(vehicleList, this);
        recList.setAdapter(adapter);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_vehicle, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        boolean rtnVal;
        // Settings returns true and does nothing else.
        if (id == R.id.action_settings) {
            rtnVal = true;
        } else {

            if (id == R.id.addVehicle) {
                Intent intent = new Intent(this, AddVehicle.class);
                startActivity(intent);
            }

            if (id == R.id.profile) {
                Intent profileIntent = new Intent(this, Profile.class);
                startActivity(profileIntent);
            }

            // The add and profile items start their screens and still fall through to the
            // superclass, whose result is returned.
            rtnVal = super.onOptionsItemSelected(item);
        }


        return rtnVal;
    }

    /**
     * Reads the private preferences file "Data"; a missing name or email starts the login screen
     * and finishes this activity, so back does not return to it.
     */
    private void loginCheck(){
        //Check user is logged in
        SharedPreferences sharedPreferences = getSharedPreferences("Data", Context.MODE_PRIVATE);
        String prefName = sharedPreferences.getString("name", DEFAULT);
        prefEmail = sharedPreferences.getString("email", DEFAULT);

        //If user is not logged in (not registered), take the user to login screen
        if (prefName.equals(DEFAULT) || prefEmail.equals(DEFAULT)) {
            Intent LoginIntent = new Intent(this, LoginActivity.class);
            startActivity(LoginIntent);
            finish();
        }
    }

    /**
     * Only the retry button is registered with this listener, so any click here repeats the
     * initial load with the same encoded email.
     */
    @Override
    public void onClick(View v) {
        //Check if device is connected to the network
        if (isOnline()){
            //Reset views to default states
            updateViews(false, "", false);

            String uri = "http://vehicle-service.example/display_vehicles.php?email="+Uri.encode(prefEmail);
            //Fetch vehicle details from server
            requestData(uri);
        } else {
            //If no internet connection show error message on screen
            updateViews(true, getString(R.string.network_error), false);
        }

    }

    /**
     * With networkError true the list is hidden and the message is shown with a retry button,
     * which noPosts true hides again; with networkError false only the list shows and message is
     * ignored. For example, (true, text, true) shows just the text, while (false, "", false)
     * restores the list.
     */
    private void updateViews(Boolean networkError, String message, Boolean noPosts){
        if (networkError) {
            //If an error occurs update screen to show error message etc.
            tvMessage.setVisibility(View.VISIBLE);
            tvMessage.setText(message);
            btnRetry.setVisibility(View.VISIBLE);
            recList.setVisibility(View.GONE);

            //Check if message to show is of empty list
            if (noPosts){
                btnRetry.setVisibility(View.GONE);
            }
        } else {
            //If no error occurs/reset views to default state
            tvMessage.setVisibility(View.GONE);
            btnRetry.setVisibility(View.GONE);
            recList.setVisibility(View.VISIBLE);
        }
    }
}
