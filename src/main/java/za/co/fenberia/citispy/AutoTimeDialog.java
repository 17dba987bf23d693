/*
 * Dialog with two buttons that reports which one was tapped to its host activity and then closes
 * itself. The host must implement Communicator, because onAttach casts the activity to it; a host
 * without it fails with a ClassCastException as soon as the dialog is attached.
 */
package za.co.fenberia.citispy;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class AutoTimeDialog extends DialogFragment implements View.OnClickListener {
    interface Communicator{
        void onSettingsClicked();
        void onCancelClicked();
    }

    Communicator communicator;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        communicator = (Communicator) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent because the dialog window, not a container, holds this view.
        View view =  inflater.inflate(R.layout.auto_time_dialog, null);
        view.findViewById(R.id.btnSettings).setOnClickListener(this);
        view.findViewById(R.id.btnCancel).setOnClickListener(this);
        // Uses getDialog, so this fragment must be shown as a dialog; shown embedded, getDialog
        // would return null.
        getDialog().setTitle("Automatic date and time");
        return view;
    }

    //Notifies the activity which button was clicked and closes the dialog
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSettings) {
            communicator.onSettingsClicked();
        } else {
            communicator.onCancelClicked();
        }
        dismiss();
    }
}
