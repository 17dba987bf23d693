/*
 * Asks for a name and an email and requires both to be non-empty. It then stores them under the
 * keys "name" and "email" in the "Data" preferences, opens CitiWall and finishes itself.
 * VehicleTheftType's loginCheck reads these same keys.
 */
package za.co.fenberia.citispy;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Saves the user's name and email in the "Data" preferences, which every login check reads.
 */
public class LoginActivity extends ActionBarActivity implements View.OnClickListener {
    EditText etName, etEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        etName = (EditText) findViewById(R.id.etName);
        etEmail = (EditText) findViewById(R.id.etEmail);
        findViewById(R.id.btnLogin).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String name = etName.getText().toString();
        String email = etEmail.getText().toString();

        // Only an exactly empty string is rejected; input of spaces alone passes.
        if (name.equals("")) {
            Toast.makeText(this, "Please enter your name!", Toast.LENGTH_LONG).show();
        } else if (email.equals("")) {
            Toast.makeText(this, "Please enter your email!", Toast.LENGTH_LONG).show();
        } else {
            SharedPreferences.Editor editor = getSharedPreferences("Data", Context.MODE_PRIVATE).edit();
            editor.putString("name", name);
            editor.putString("email", email);
            // apply writes to disk in the background, but the in-memory preferences already hold
            // the values, so the next activity can read them at once.
            editor.apply();

            startActivity(new Intent(this, CitiWall.class));
            // Finished, so Back from the wall does not return to the login screen.
            finish();
        }
    }
}
