/*
 * Lets the user report a stolen vehicle either by typing its make, model, registration and colour,
 * or, with the checkbox ticked, by choosing one of their saved vehicles from a spinner filled by a
 * server request. Ticking the box hides the text fields and checks for a stored email, sending the
 * user to login if there is none. It then fetches the vehicle list once over Volley. The reply is
 * parsed as vehicles, else as a message, else treated as an error, and any failure unticks the
 * box. Either way the Post button hands the details to the host activity through
 * VehicleTheftListener.
 */
package za.co.fenberia.citispy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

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

import java.util.ArrayList;
import java.util.List;

import za.co.fenberia.citispy.model.Message;
import za.co.fenberia.citispy.model.Vehicle;
import za.co.fenberia.citispy.parsers.MessageJSONParser;
import za.co.fenberia.citispy.parsers.VehicleJSONParser;

public class VehicleTheftFragment extends Fragment {

    VehicleTheftListener activityCommander;
    /**
     * These views and the selection fields below are static, so every instance shares them and
     * each onCreateView overwrites them.
     */
    private static ProgressBar pb;
    private static EditText etMake, etModel, etRegistration, etColour, etAdditionalInfo;
    private static Spinner spinner;
    String prefEmail;
    private static CheckBox checkBox;
    /**
     * Hold either the spinner selection or the typed text; buttonClicked reads whichever mode the
     * checkbox is in.
     */
    private static String make, model, registration, colour, image;
    /**
     * Sentinel returned by loginCheck when no email is stored, meaning the user is not logged in.
     */
    public static final String DEFAULT = "N/A";
    /**
     * Parsed server vehicles; spinner position p maps to index p - 1 because of the header row.
     */
    List<Vehicle> vehicleList;
    /**
     * Starts empty; an empty list is how the checkbox handler decides a fetch is still needed, and
     * index 0 is the header row.
     */
    List<String> spinnerList = new ArrayList<>();
    Vehicle vehicle = new Vehicle();
    private static RequestQueue queue;

    /**
     * The overload with image is used for a saved vehicle and the one without for typed details;
     * checkBoxChecked tells the host which mode is active.
     */
    public interface VehicleTheftListener {
        public void setVehicleTheftFragmentVariables(String make, String model, String registration,
                                                     String colour, String additionalInformation);

        public void setVehicleTheftFragmentVariables(String make, String model, String registration,
                                                     String colour, String additionalInformation, String image);

        public void checkBoxChecked(Boolean checked);
    }

    public VehicleTheftFragment() {

    }

    @Override
    public void onAttach(Activity a) {
        super.onAttach(a);
        try {
            // A host that does not implement the listener fails here, and the exception is
            // rethrown with the activity's toString as its message.
            activityCommander = (VehicleTheftListener) a;
        } catch (ClassCastException e) {
            throw new ClassCastException(a.toString());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.vehicle_theft_fragment, container, false);
        etMake = (EditText) v.findViewById(R.id.etVehicleMake);
        etModel = (EditText) v.findViewById(R.id.etVehicleModel);
        etRegistration = (EditText) v.findViewById(R.id.etVehicleRegistration);
        etColour = (EditText) v.findViewById(R.id.etVehicleColour);
        etAdditionalInfo = (EditText) v.findViewById(R.id.etAdditionalInfo);

        checkBox = (CheckBox) v.findViewById(R.id.checkBox);
        pb = (ProgressBar) v.findViewById(R.id.progressBar2);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs before the branch, so ticking shows the progress bar and hides the fields,
                // and unticking restores them.
                updateViews();

                if (((CheckBox) v).isChecked()) {
                    activityCommander.checkBoxChecked(true);
                    // May start LoginActivity and finish the host, which the isFinishing check
                    // below detects.
                    loginCheck();
                    //Not logged in: the login screen is open and this one is closing
                    if (getActivity().isFinishing()) {
                        return;
                    }
                    InputMethodManager imm =
                            (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etMake.getWindowToken(), 0);
                    if (isOnline()) {
                        // The list is fetched only on the first tick; later ticks reuse the
                        // adapter already set and just show the spinner. The email is URI-encoded
                        // so characters such as @ survive in the query.
                        if (spinnerList.size() == 0) {
                            requestData("http://backend.example/display_vehicles.php?email="
                                    + Uri.encode(prefEmail));
                        } else {
                            pb.setVisibility(View.GONE);
                            spinner.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Toast.makeText(getActivity(), "Network isn't available", Toast.LENGTH_LONG).show();
                    }
                } else {
                    activityCommander.checkBoxChecked(false);
                }
            }
        });

        spinner = (Spinner) v.findViewById(R.id.spinner);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 is the "Please select a vehicle" header, so position 2, for example,
                // selects vehicleList.get(1).
                if (position != 0) {
                    vehicle = vehicleList.get(position - 1);
                    make = vehicle.getMake();
                    model = vehicle.getModel();
                    registration = vehicle.getRegistration();
                    colour = vehicle.getColour();
                    image = vehicle.getImage();
                } else {
                    // Choosing the header clears the fields so that buttonClicked asks the user to
                    // select a vehicle.
                    vehicle = null;
                    make = null;
                    model = null;
                    registration = null;
                    colour = null;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        Button btnPost = (Button) v.findViewById(R.id.btnPost);
        btnPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonClicked(v);
            }
        });
        return v;
    }

    /**
     * Ticked mode shows the progress bar and hides the four fields, leaving the spinner to be
     * shown by the fetch or the cached branch. Unticked mode hides the spinner and bar, shows the
     * fields and tells the host. The additional-info field stays visible in both modes.
     */
    private void updateViews() {
        if (checkBox.isChecked()) {
            pb.setVisibility(View.VISIBLE);
            etMake.setVisibility(View.GONE);
            etModel.setVisibility(View.GONE);
            etRegistration.setVisibility(View.GONE);
            etColour.setVisibility(View.GONE);
        } else {
            pb.setVisibility(View.GONE);
            spinner.setVisibility(View.GONE);
            etMake.setVisibility(View.VISIBLE);
            etModel.setVisibility(View.VISIBLE);
            etRegistration.setVisibility(View.VISIBLE);
            etColour.setVisibility(View.VISIBLE);
            activityCommander.checkBoxChecked(false);
        }
    }

    /**
     * In spinner mode all four selected values must be non-null and the image is passed too. In
     * typing mode the text overwrites the same static fields, and the fields are checked in the
     * order make, model, registration, colour; only the first empty one gets a toast and nothing
     * is sent.
     */
    public void buttonClicked(View v) {
        if (checkBox.isChecked()) {
            if (make != null && model != null && registration != null && colour != null) {
                activityCommander.setVehicleTheftFragmentVariables(make, model, registration, colour,
                        etAdditionalInfo.getText().toString(), image);
            } else {
                Toast.makeText(getActivity(), "Please select a vehicle", Toast.LENGTH_LONG).show();
            }
        } else {
            // Get the text
            make = etMake.getText().toString();
            model = etModel.getText().toString();
            registration = etRegistration.getText().toString();
            colour = etColour.getText().toString();

            // Check that the make is entered
            if (make.equals("")) {
                Toast.makeText(getActivity(), "Please enter a vehicle make!", Toast.LENGTH_LONG).show();
            }
            // Check that the model is entered
            else if (model.equals("")) {
                Toast.makeText(getActivity(), "Please enter a vehicle model!", Toast.LENGTH_LONG).show();
            }
            // Check that the registration is entered
            else if (registration.equals("")) {
                Toast.makeText(getActivity(), "Please enter a vehicle registration!", Toast.LENGTH_LONG).show();
            }
            // Check that the colour is entered
            else if (colour.equals("")) {
                Toast.makeText(getActivity(), "Please enter a vehicle colour!", Toast.LENGTH_LONG).show();
            } else {
                // Pass the details to the host activity
                activityCommander.setVehicleTheftFragmentVariables(make, model, registration, colour,
                        etAdditionalInfo.getText().toString());
            }
        }
    }

    /**
     * False when there is no active network, since getActiveNetworkInfo then returns null, or when
     * it is neither connected nor connecting.
     */
    protected boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * Sends a GET and handles the reply in the callbacks below, which Volley delivers on the main
     * thread so they can touch the views.
     */
    private void requestData(String uri) {
        pb.setVisibility(View.VISIBLE);
        StringRequest request = new StringRequest(Request.Method.GET, uri, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pb.setVisibility(View.GONE);
                vehicleList = VehicleJSONParser.parseFeed(response);
                if (vehicleList != null) {
                    // The header goes in before the vehicles so the position - 1 offset in the
                    // selection listener holds; an empty vehicle list leaves only the header.
                    spinnerList.add("Please select a vehicle");
                    for (int i = 0; i <= vehicleList.size() - 1; i++) {
                        vehicle = vehicleList.get(i);
                        // Builds labels such as "Red Toyota Corolla - ABC123" from colour, make,
                        // model and registration.
                        spinnerList.add(vehicle.getColour() + " " + vehicle.getMake() + " " + vehicle.getModel()
                                + " - " + vehicle.getRegistration());
                    }
                    // Apply the list to the spinner
                    spinner.setAdapter(new ArrayAdapter<String>(getActivity(),
                            android.R.layout.simple_spinner_dropdown_item, spinnerList));
                    spinner.setVisibility(View.VISIBLE);
                } else { // Didn't return a list in feed, check for a Message instead
                    List<Message> messageList = MessageJSONParser.parseFeed(response);
                    if (messageList != null) {
                        // Only the first parsed message is shown; the box is unticked so the form
                        // returns to typing mode.
                        Message message = messageList.get(0);
                        checkBox.setChecked(false);
                        Toast.makeText(getActivity(), message.getMessage(), Toast.LENGTH_LONG).show();
                        updateViews();
                    } else { // Still no list, there's a malformed server response error
                        Toast.makeText(getActivity(), getString(R.string.network_error), Toast.LENGTH_LONG).show();
                        checkBox.setChecked(false);
                        updateViews();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // There was an error with the network connection, give a user-friendly message
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(getActivity(), getString(R.string.error_network_timeout), Toast.LENGTH_LONG).show();
                    checkBox.setChecked(false);
                    updateViews();
                } else if (error instanceof ServerError) {
                    Toast.makeText(getActivity(), getString(R.string.server_error), Toast.LENGTH_LONG).show();
                    checkBox.setChecked(false);
                    updateViews();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(getActivity(), getString(R.string.network_error), Toast.LENGTH_LONG).show();
                    checkBox.setChecked(false);
                    updateViews();
                } else if (error instanceof ParseError) {
                    Toast.makeText(getActivity(), getString(R.string.parse_error), Toast.LENGTH_LONG).show();
                    checkBox.setChecked(false);
                    updateViews();
                } else {
                    Toast.makeText(getActivity(), getString(R.string.server_error), Toast.LENGTH_LONG).show();
                    checkBox.setChecked(false);
                    updateViews();
                }
                pb.setVisibility(View.INVISIBLE);
            }
        });
        //One queue for every request, so its threads are started once
        if (queue == null) {
            queue = Volley.newRequestQueue(getActivity().getApplicationContext());
        }
        queue.add(request);
    }

    /**
     * Reads the email from the "Data" preferences, where a missing key yields DEFAULT. In that
     * case it opens LoginActivity and finishes the host; otherwise prefEmail is kept for the
     * request query.
     */
    private void loginCheck() {
        SharedPreferences sharedPreferences =
                getActivity().getSharedPreferences("Data", Context.MODE_PRIVATE);
        prefEmail = sharedPreferences.getString("email", DEFAULT);
        if (prefEmail.equals(DEFAULT)) {
            Intent LoginIntent = new Intent(getActivity(), LoginActivity.class);
            startActivity(LoginIntent);
            getActivity().finish();
        }
    }
}
