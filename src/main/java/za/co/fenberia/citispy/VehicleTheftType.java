/*
 * Checks on create that a name and an email are stored, and sends the user to LoginActivity if
 * either is missing. When the fragment hands over the vehicle details, the five-argument form
 * delegates with a null image. The details are then built into a POST request with the stored name
 * and email, the current date and time, and the intent's "key" extra. AddVehicleTheft sends it off
 * the main thread through HttpManager. A non-null reply shows ReportToPoliceDialog, whose okay
 * leads back to CitiWall; a null reply shows a toast.
 */
package za.co.fenberia.citispy;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.Toast;

/**
 * Hosts VehicleTheftFragment, posts the stolen vehicle it hands on, then reminds the user to
 * report the theft to the police.
 */
public class VehicleTheftType extends ActionBarActivity
        implements VehicleTheftFragment.VehicleTheftListener, ReportToPoliceDialog.Communicator {
    /**
     * Created in onPreExecute and dismissed in onPostExecute of the same task.
     */
    ProgressDialog pDialog;
    /**
     * Set by loginCheck and sent as personName and personEmail with every post.
     */
    String prefName, prefEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_theft_type);

        loginCheck();
    }

    //If the user is not in the app, take the user to the login screen
    private void loginCheck() {
        SharedPreferences sharedPreferences = getSharedPreferences("Data", Context.MODE_PRIVATE);
        // A missing key yields PostComment.DEFAULT, which the check below compares against to
        // detect a user who never logged in.
        prefName = sharedPreferences.getString("name", PostComment.DEFAULT);
        prefEmail = sharedPreferences.getString("email", PostComment.DEFAULT);

        if (prefName.equals(PostComment.DEFAULT) || prefEmail.equals(PostComment.DEFAULT)) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    @Override
    public void setVehicleTheftFragmentVariables(String make, String model, String registration,
                                                 String colour, String additionalInformation) {
        // A null image is dropped by RequestPackage.getEncodedParams, so the POST carries no image
        // parameter at all.
        setVehicleTheftFragmentVariables(make, model, registration, colour, additionalInformation, null);
    }

    //Posts the stolen vehicle, with the image of the user's vehicle when one was chosen
    @Override
    public void setVehicleTheftFragmentVariables(String make, String model, String registration,
                                                 String colour, String additionalInformation, String image) {
        RequestPackage requestPackage = new RequestPackage();
        requestPackage.setMethod("POST");
        requestPackage.setUri("http://api-host.example/insert_vehicle_stolen.php");
        // Taken from the launching intent; if the extra is absent its null value is likewise left
        // out of the body.
        requestPackage.setParam("key", getIntent().getStringExtra("key"));
        requestPackage.setParam("personName", prefName);
        requestPackage.setParam("personEmail", prefEmail);
        // Date and time are stamped at the moment of posting, in the formats PostComment defines.
        requestPackage.setParam("date", PostComment.now(PostComment.DATE_FORMAT_NOW));
        requestPackage.setParam("time", PostComment.now(PostComment.TIME_FORMAT_NOW));
        requestPackage.setParam("make", make);
        requestPackage.setParam("model", model);
        requestPackage.setParam("registration", registration);
        requestPackage.setParam("colour", colour);
        requestPackage.setParam("additionalInformation", additionalInformation);
        requestPackage.setParam("image", image);
        // Runs the network call on a background thread; the progress dialog covers the wait.
        new AddVehicleTheft().execute(requestPackage);
    }

    //The fragment switches between typed details and the user's vehicles itself
    @Override
    public void checkBoxChecked(Boolean checked) {
    }

    //Go back to the wall once the reminder is acknowledged
    @Override
    public void onOkayClicked() {
        // Opens the wall and finishes, so Back does not return to the theft form.
        startActivity(new Intent(this, CitiWall.class));
        finish();
    }

    /**
     * Handles posting the stolen vehicle to the database.
     */
    class AddVehicleTheft extends AsyncTask<RequestPackage, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(VehicleTheftType.this);
            pDialog.setMessage("Posting...");
            pDialog.setIndeterminate(false);
            // Cancelable, so Back can close the dialog, but the task keeps running and
            // onPostExecute still follows.
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected String doInBackground(RequestPackage... params) {
            // HttpManager.getData returns null on an IOException, so any non-null body, whatever
            // it says, counts as success below.
            return HttpManager.getData(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            pDialog.dismiss();

            if (result != null) {
                // The dialog's okay calls onOkayClicked on this activity.
                new ReportToPoliceDialog().show(getSupportFragmentManager(), "ReportToPoliceDialog");
            } else {
                Toast.makeText(VehicleTheftType.this, "Couldn't post, please check network connection.", Toast.LENGTH_LONG).show();
            }
        }
    }
}
