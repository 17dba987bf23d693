/*
 * Lets the user pick a kind of report and opens the matching screen, passing on unchanged the
 * "key" extra this screen was started with. Each time it is created, it asks whether to tag the
 * user's location to the post and stores "yes" or "no" under "taggingChoice" in the "Data"
 * preferences. A stored "yes" leads to gpsCheck, which offers the location settings screen when
 * both GPS and network location are off. onCreateState stops onResume from repeating onCreate's
 * check, so the check runs again only when the user returns to this screen, for example from the
 * settings screen.
 */
package za.co.fenberia.citispy;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class PostType extends ActionBarActivity implements View.OnClickListener {
    /**
     * True only between onCreate and the first onResume that follows it.
     */
    boolean onCreateState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_type);

        onCreateState = true;

        //Advertisement
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The dialog returns at once without waiting for an answer, so taggingChoiceCheck reads
        // the choice saved on an earlier visit; a saved "yes" can show the location prompt
        // together with this question.
        locationTagging();
        taggingChoiceCheck();

        Button btnRobbery = (Button) findViewById(R.id.btnRobbery);
        btnRobbery.setOnClickListener(PostType.this);

        Button btnTrafficIncident = (Button) findViewById(R.id.btnTrafficIncident);
        btnTrafficIncident.setOnClickListener(PostType.this);

        Button btnVehicleTheft = (Button) findViewById(R.id.btnVehicleTheft);
        btnVehicleTheft.setOnClickListener(PostType.this);

        Button btnShooting = (Button) findViewById(R.id.btnShooting);
        btnShooting.setOnClickListener(PostType.this);

        Button btnMissing = (Button) findViewById(R.id.btnMissing);
        btnMissing.setOnClickListener(PostType.this);

        Button btnDiscussion = (Button) findViewById(R.id.btnDiscussion);
        btnDiscussion.setOnClickListener(PostType.this);
    }

    @Override
    public void onClick(View v) {
        // Read on each click; it is null if the starting intent had no "key" extra, and that null
        // is passed on as it is.
        String value = getIntent().getStringExtra("key");

        //Starting different intents based on what button was clicked
        switch (v.getId()){
            case R.id.btnRobbery:
                Intent robberyIntent = new Intent(this, RobberyInput.class);
                robberyIntent.putExtra("key", value);
                startActivity(robberyIntent);
                break;

            case R.id.btnTrafficIncident:
                Intent trafficIntent = new Intent(this, TrafficIncidentInput.class);
                trafficIntent.putExtra("key", value);
                startActivity(trafficIntent);
                break;

            case R.id.btnVehicleTheft:
                Intent vehicleTheftIntent = new Intent(this, VehicleTheftType.class);
                vehicleTheftIntent.putExtra("key", value);
                startActivity(vehicleTheftIntent);
                break;

            case R.id.btnShooting:
                Intent shootingIntent = new Intent(this, ShootingInput.class);
                shootingIntent.putExtra("key", value);
                startActivity(shootingIntent);
                break;

            case R.id.btnMissing:
                Intent missingIntent = new Intent(this, MissingType.class);
                missingIntent.putExtra("key", value);
                startActivity(missingIntent);
                break;

            case R.id.btnDiscussion:
                Intent discussionIntent = new Intent(this, DiscussionInput.class);
                discussionIntent.putExtra("key", value);
                startActivity(discussionIntent);
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_post_type, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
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

    //Asks whether the user's location should be tagged to the post and saves the answer
    public void locationTagging() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("Do you want to tag your location to this post?");
        dialog.setMessage("(Note: everyone within 2kms of you will be notified of your post if you choose Yes)");
        dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The location check runs before "yes" is saved; if the user then cancels the
                // location prompt, that prompt's handler replaces the saved answer with "no".
                gpsCheck();
                saveTaggingChoice("yes");
            }
        });
        dialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                saveTaggingChoice("no");
            }
        });
        dialog.show();
    }

    //Checking if GPS or Network is turned on and prompting them to enable if they're disabled
    public void gpsCheck() {
        LocationManager lm = (LocationManager)this.getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;

        // Each provider is checked in its own try, so a failure leaves only that flag false and
        // the other provider is still checked; the prompt appears only when both flags are false.
        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch(Exception ex) {
        }
        try {
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch(Exception ex) {
        }
        if(!gps_enabled && !network_enabled) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle("Enable Location Services?");
            dialog.setMessage("Do you want to enable Location Services?");
            dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Nothing is saved here, so "yes" stays stored; when the user comes back,
                    // onResume runs taggingChoiceCheck again and prompts again if both providers
                    // are still off.
                    Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(myIntent);
                }
            });
            dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Storing "no" stops later resumes from prompting again.
                    saveTaggingChoice("no");
                }
            });
            dialog.show();
        }
    }

    //Saves location tagging choice
    public void saveTaggingChoice(String answer) {
        // The same "Data" preferences file also holds the name and email that PostComment reads to
        // check for a logged-in user.
        SharedPreferences sharedPreferences = getSharedPreferences("Data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("taggingChoice", answer);
        // apply writes to disk in the background, but later reads of these preferences in this
        // process already see the new value.
        editor.apply();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Skipped on the resume that directly follows onCreate, because onCreate already did this
        // check.
        if (!onCreateState) {
            taggingChoiceCheck();
        }
        onCreateState = false;
    }

    public void taggingChoiceCheck() {
        SharedPreferences sharedPreferences = getSharedPreferences("Data", Context.MODE_PRIVATE);
        // A missing key gives "N/A"; like "no", it leads to no prompt.
        String taggingChoice = sharedPreferences.getString("taggingChoice", "N/A");

        if (taggingChoice.equals("yes")) {
            gpsCheck();
        }
    }
}
