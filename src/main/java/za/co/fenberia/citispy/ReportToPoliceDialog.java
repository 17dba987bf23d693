/*
 * Shows a "Reminder" dialog with one Okay button; a click tells the host activity through
 * Communicator and then closes the dialog. The host activity must implement Communicator, because
 * onAttach casts the activity to it and any other host throws ClassCastException.
 */
package za.co.fenberia.citispy;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public class ReportToPoliceDialog extends DialogFragment implements View.OnClickListener {
    interface Communicator{
        void onOkayClicked();
    }

    Button okay;
    Communicator communicator;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        communicator = (Communicator) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.report_to_police_dialog, null);
        okay = (Button) view.findViewById(R.id.btnOkay);
        okay.setOnClickListener(this);
        getDialog().setTitle("Reminder");
        return view;
    }

    //Notifies the activity that the reminder was acknowledged and closes the dialog
    @Override
    public void onClick(View v) {
        // communicator is set in onAttach, which runs before the view and this button exist, so it
        // is set by the time this runs.
        communicator.onOkayClicked();
        dismiss();
    }
}
