/*
 * Loads a JSON feed with a Volley GET and shows it as cards, or else shows a message, with or
 * without a retry button. onCreate wires the views and then calls onClick, which checks
 * connectivity, resets the views and calls requestData. The response goes first to parseFeed; if
 * that yields no adapter, the same text is tried as a server message list, and failing both it
 * counts as a network error. getUri and parseFeed are the hooks Spotted overrides, so it gets this
 * whole load and error flow unchanged. One static RequestQueue serves every load.
 */
package za.co.fenberia.citispy;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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

import java.util.List;

import za.co.fenberia.citispy.model.Message;
import za.co.fenberia.citispy.model.Post;
import za.co.fenberia.citispy.parsers.MessageJSONParser;
import za.co.fenberia.citispy.parsers.PostJSONParser;

/**
 * The wall: lists every post as a card. Spotted lists a post's sightings the same way.
 */
public class CitiWall extends ActionBarActivity implements View.OnClickListener {

    RecyclerView recList;
    TextView tvMessage;
    Button btnRetry;
    ProgressBar pb;
    /**
     * Static, so one queue is shared by every instance of this class and of Spotted; it is created
     * lazily on the first request.
     */
    static RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_citi_wall);

        //Get references to views
        tvMessage = (TextView)findViewById(R.id.tvMessage);

        btnRetry = (Button)findViewById(R.id.btnRetry);
        btnRetry.setOnClickListener(this);

        recList = (RecyclerView) findViewById(R.id.cardList);
        recList.setHasFixedSize(true);
        recList.setLayoutManager(new LinearLayoutManager(this));

        pb = (ProgressBar)findViewById(R.id.progressBar2);

        //Load the list as the retry button does
        onClick(btnRetry);
    }

    //The URL the list is loaded from
    protected String getUri() {
        return "http://api-host.example/display_posts.php";
    }

    //The adapter showing the server's response, or null when it holds no posts
    protected RecyclerView.Adapter parseFeed(String response) {
        List<Post> postList = PostJSONParser.parseFeed(response);
        return postList == null ? null : new PostAdapter(postList, this);
    }

    /**
     * Connecting counts as online here. A request made while the network is still coming up can
     * still fail, and then it ends in the error listener instead.
     */
    protected boolean isOnline()
    {
        ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so the null check comes
        // first.
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    private void requestData(String uri) {

        // Shown before the request is queued and hidden again in both the success and the error
        // listener.
        pb.setVisibility(View.VISIBLE);

        // Volley delivers both listeners on the main thread, so they may touch the views directly.
        StringRequest request = new StringRequest(Request.Method.GET,
                uri,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        pb.setVisibility(View.GONE);

                        RecyclerView.Adapter adapter = parseFeed(response);
                        if (adapter != null) {
                            recList.setAdapter(adapter);
                        } else {

                            //Check if server returned a message, e.g. of an empty list
                            List<Message> messageList = MessageJSONParser.parseFeed(response);
                            if (messageList != null) {
                                // Only the first parsed message is shown. noPosts is true, so the
                                // retry button stays hidden: the server answered, so reloading is
                                // not offered.
                                updateViews(true, messageList.get(0).getMessage(), true);
                            } else {
                                // The body was neither a post list nor a message list, so it is
                                // reported like a network failure and the retry button is offered.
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
                            // Any other VolleyError type falls through to the server error text.
                            updateViews(true, getString(R.string.server_error), false);
                        }

                        pb.setVisibility(View.INVISIBLE);
                    }
                }
        );

        //One queue for every load, so its threads are started once
        if (queue == null) {
            // Built from the application context, so the shared queue holds no reference to the
            // activity that first created it.
            queue = Volley.newRequestQueue(getApplicationContext());
        }
        queue.add(request);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_citi_wall, menu);
        // Returning true shows the menu; Spotted returns false to hide it.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.newPost) {
            startActivity(new Intent(this, PostType.class));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        //Check if device is connected to the network
        if (isOnline()){
            // Resets to the list view before loading, so an error left from an earlier attempt
            // disappears while the new request runs.
            updateViews(false, "", false);
            requestData(getUri());
        } else {
            // When offline, no request is made and the retry button is shown, so tapping it runs
            // this check again.
            updateViews(true, getString(R.string.network_error), false);
        }
    }

    /**
     * Three states: the list (networkError false, message ignored), an error with retry (true,
     * false), and a message without retry (true, true).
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
