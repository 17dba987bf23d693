package za.co.fenberia.citispy;

import android.support.v7.app.ActionBarActivity;

//Opens titled by its label in the manifest
public class ShootingInput extends ActionBarActivity {
}
