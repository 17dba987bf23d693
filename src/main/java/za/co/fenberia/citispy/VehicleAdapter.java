/*
 * Binds a vehicle list to card views, loading each card's picture with Picasso and filling in
 * make, model, registration and colour. A card's button leads to delete, which asks for
 * confirmation and then sends a GET with the vehicle id and stored email through a lazily created
 * static Volley queue. When the server replies with the success message, the vehicle is removed
 * from the list and the RecyclerView is told which position went. Once the list is empty, the
 * vehicle screen is started again. The list, context and queue are static, so they are shared by
 * all instances and replaced whenever a new adapter is constructed.
 */
package za.co.fenberia.citispy;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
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
import com.squareup.picasso.Picasso;

import java.util.List;

import za.co.fenberia.citispy.model.Message;
import za.co.fenberia.citispy.model.Vehicle;
import za.co.fenberia.citispy.parsers.MessageJSONParser;

public class VehicleAdapter extends RecyclerView.Adapter<VehicleAdapter.VehicleViewHolder> {

    public static final String DEFAULT = "N/A";
    /**
     * The very list object passed by the caller, so removals made here also change the activity's
     * list.
     */
    private static List<Vehicle> vehicleList;
    /**
     * The constructor's context, used for Picasso, preferences, toasts and starting activities;
     * getContext hands it to the nested callbacks.
     */
    private static Context mContext;
    /**
     * Holds the progress dialog of the latest confirmed delete; each confirmation replaces it, and
     * the callbacks dismiss whichever one it holds when they run.
     */
    private ProgressDialog pDialog;
    /**
     * A queue of its own for delete requests, separate from the activity's fetch queue.
     */
    private static RequestQueue queue;

    public VehicleAdapter(List<Vehicle> vehicleList, Context context) {
        VehicleAdapter.vehicleList = vehicleList;
        mContext = context;
    }

    @Override
    public int getItemCount() {
        // Reads the shared list, so a removal in delete already shrinks the count before
        // notifyItemRemoved is sent.
        return vehicleList.size();
    }

    @Override
    public void onBindViewHolder(VehicleViewHolder vehicleViewHolder, int i) {
        Vehicle v = vehicleList.get(i);


        // The placeholder icon shows until the download finishes; the image is then scaled to 150
        // by 150 pixels and center-cropped, so pictures of any aspect ratio fill the square.
        Picasso.with(mContext)
                .load(v.getImage())
                .placeholder(R.drawable.ic_action_picture)
                .resize(150, 150)
                .centerCrop()
                .into(vehicleViewHolder.image);
        vehicleViewHolder.make.setText(v.getMake());
        vehicleViewHolder.model.setText(v.getModel());
        vehicleViewHolder.registration.setText(v.getRegistration());
        vehicleViewHolder.colour.setText(v.getColour());

    }

    @Override
    public VehicleViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing false for attachToRoot leaves the card detached, because RecyclerView adds it to
        // the parent itself.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.vehicle_card_view, viewGroup, false);

        return new VehicleViewHolder(itemView);
    }

    public static Context getContext(){
        return mContext;
    }

    /**
     * adapterPosition is taken when the card's button is clicked, but the vehicle at that position
     * is read only after the user taps Yes.
     */
    public void delete(final View view, final int adapterPosition){

        //Define alert dialog to confirm if user wants to delete vehicle
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setTitle("Delete Vehicle?");
        builder.setMessage("Are you sure you want to delete this vehicle?");
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                //If user responds with yes to the confirmation dialog

                //Show progress dialog
                pDialog = new ProgressDialog(getContext());
                pDialog.setMessage("Deleting Vehicle...");
                pDialog.setIndeterminate(false);
                pDialog.setCancelable(true);
                pDialog.show();

                //Get vehicle that was clicked
                final Vehicle onClickVehicle= vehicleList.get(adapterPosition);

                //Get vehicle id
                String vehicleId = onClickVehicle.getVehicleId();
                //Get user's email address for server call
                String email = getUserEmail();
                String uri = "http://vehicle-service.example/delete_vehicle.php?vehicleId="+vehicleId+"&email="+Uri.encode(email);
                //Delete vehicle
                StringRequest request = new StringRequest(
                        Request.Method.GET,
                        uri,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                //The server answers "Vehicle deleted" once it has deleted the vehicle
                                List<Message> messageList = MessageJSONParser.parseFeed(response);
                                // Success needs the first message to equal that text exactly; any
                                // other text, or a body that does not parse as messages, leads to
                                // the failure toast.
                                if (messageList != null && messageList.get(0).getMessage().equals("Vehicle deleted")) {
                                    //Find the vehicle again, as an earlier delete may have moved it
                                    int position = vehicleList.indexOf(onClickVehicle);
                                    vehicleList.remove(position);
                                    // Called after the list removal so that RecyclerView finds the
                                    // new count and animates only that card away.
                                    notifyItemRemoved(position);

                                    pDialog.dismiss();

                                    //Check if vehicleList is empty
                                    if (vehicleList.size() < 1) {
                                        //If vehicleList is empty reload vehicle activity so the 'no vehicles' message is shown
                                        Intent intent = new Intent(mContext, VehicleActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        mContext.startActivity(intent);
                                    }
                                } else {

                                    Toast.makeText(VehicleAdapter.getContext(),
                                            "There was an error. Could not delete vehicle. Please try again later",
                                            Toast.LENGTH_LONG).show();
                                    pDialog.dismiss();
                                }
                                // Reached after either branch of a completed response, so the
                                // confirmation dialog is closed whatever the server said.
                                dialog.dismiss();
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {

                                //Determine what kind of error occured
                                if ( (error instanceof TimeoutError) || (error instanceof NoConnectionError)) {
                                    Toast.makeText(VehicleAdapter.getContext(),
                                            VehicleAdapter.getContext().getString(R.string.error_network_timeout),
                                            Toast.LENGTH_LONG).show();
                                    pDialog.dismiss();
                                }
                                else if (error instanceof ServerError) {
                                    Toast.makeText(VehicleAdapter.getContext(),
                                            VehicleAdapter.getContext().getString(R.string.server_error),
                                            Toast.LENGTH_LONG).show();
                                    pDialog.dismiss();
                                }
                                else if (error instanceof NetworkError) {
                                    Toast.makeText(VehicleAdapter.getContext(),
                                            VehicleAdapter.getContext().getString(R.string.network_error),
                                            Toast.LENGTH_LONG).show();
                                    pDialog.dismiss();
                                }
                                else if (error instanceof ParseError) {
                                    Toast.makeText(VehicleAdapter.getContext(),
                                            VehicleAdapter.getContext().getString(R.string.parse_error),
                                            Toast.LENGTH_LONG).show();
                                    pDialog.dismiss();
                                }
                                else {
                                    Toast.makeText(VehicleAdapter.getContext(),
                                            VehicleAdapter.getContext().getString(R.string.server_error),
                                            Toast.LENGTH_LONG).show();
                                    pDialog.dismiss();
                                }
                            }
                        }
                );

                //One queue for every delete, so its threads are started once
                if (queue == null) {
                    // The application context is used so that the static queue does not hold on to
                    // the activity.
                    queue = Volley.newRequestQueue(VehicleAdapter.getContext().getApplicationContext());
                }
                queue.add(request);
            }
        });
        Dialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Returns the stored email, or DEFAULT when there is none; in that case it starts the login
     * screen and still returns DEFAULT to the caller.
     */
    private String getUserEmail(){
        //Check user is logged in
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("Data", Context.MODE_PRIVATE);

        String prefEmail = sharedPreferences.getString("email", DEFAULT);

        //If user is not logged in (not registered), take the user to login screen
        if (prefEmail.equals(DEFAULT)) {
            //Launch LoginActivity
            Intent loginIntent = new Intent(mContext, LoginActivity.class);
            mContext.startActivity(loginIntent);

        }

        return prefEmail;

    }

    /**
     * An inner, non-static class, so each holder can call delete on the adapter that created it.
     */
    public class VehicleViewHolder extends RecyclerView.ViewHolder implements android.view.View.OnClickListener{
        protected ImageButton imageButton;
        protected TextView make;
        protected TextView model;
        protected TextView registration;
        protected TextView colour;
        protected ImageView image;


        /**
         * Looks up each child view once per holder, so onBindViewHolder only sets values and does
         * not search the card again.
         */
        public VehicleViewHolder(View v) {
            super(v);

            imageButton = (ImageButton)v.findViewById(R.id.imageButton);
            imageButton.setOnClickListener(this);
            make =  (TextView) v.findViewById(R.id.tvMake);
            model = (TextView)  v.findViewById(R.id.tvModel);
            registration = (TextView)  v.findViewById(R.id.tvRegistration);
            colour = (TextView)  v.findViewById(R.id.tvColour);
            image = (ImageView) v.findViewById(R.id.ivVehicleImage);


        }

        @Override
        public void onClick(View v) {
            // Passes the position the adapter holds now, which shifts down when earlier cards have
            // been removed since this holder was bound.
            delete(v, getAdapterPosition());
        }
    }
}
