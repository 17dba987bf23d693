/*
 * Tests the screen for choosing a post's type. With location off, it asks whether to tag the
 * location and saves the answer as "taggingChoice". After a yes, it asks to turn on location
 * services and asks again on resume. Each type button opens its input screen with the "key" extra
 * passed on, and the menu opens the profile and vehicle screens.
 */
package za.co.fenberia.citispy;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class PostTypeTest extends AppTest {

    /**
     * Reads the saved tagging answer: "yes", "no", or null when none has been saved yet.
     */
    static String choice() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Data", Context.MODE_PRIVATE).getString("taggingChoice", null);
    }

    /**
     * Checks that the latest dialog has the expected title and presses its button. It then runs
     * the main looper, so any work posted by the click finishes before the next assertion.
     */
    static void answer(String title, int button) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        dialog.getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void asksWhetherToTagTheLocationAndForLocationServicesWhenOff() {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Turns off both providers so location counts as off. A yes then leads on to the location
        // services dialog.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        String tag = "Do you want to tag your location to this post?";

        start(PostType.class, new Intent());
        answer(tag, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("no", choice());

        // Keeps a controller for this second screen so it can be paused and resumed later.
        ActivityController<PostType> controller = Robolectric.buildActivity(PostType.class).setup();
        answer(tag, DialogInterface.BUTTON_POSITIVE);
        assertEquals("yes", choice());
        answer("Enable Location Services?", DialogInterface.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                shadowOf(controller.get()).getNextStartedActivity().getAction());

        //Back on the screen with location still off it asks again; Cancel saves "no"
        controller.pause().resume();
        answer("Enable Location Services?", DialogInterface.BUTTON_NEGATIVE);
        assertEquals("no", choice());
    }

    @Test
    public void eachButtonOpensItsScreenWithTheKeyAndTheMenuOpensProfileAndVehicles() {
        PostType postType = start(PostType.class, new Intent().putExtra("key", "k1"));
        // Buttons and screens are parallel arrays: index i pairs a button with the screen it
        // should start.
        int[] buttons = {R.id.btnRobbery, R.id.btnTrafficIncident, R.id.btnVehicleTheft, R.id.btnShooting,
                R.id.btnMissing, R.id.btnDiscussion};
        Class<?>[] screens = {RobberyInput.class, TrafficIncidentInput.class, VehicleTheftType.class,
                ShootingInput.class, MissingType.class, DiscussionInput.class};
        for (int i = 0; i < buttons.length; i++) {
            postType.findViewById(buttons[i]).performClick();
            Intent started = shadowOf(postType).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertEquals("k1", started.getStringExtra("key"));
        }
        shadowOf(postType).clickMenuItem(R.id.profile);
        assertEquals(Profile.class.getName(), shadowOf(postType).getNextStartedActivity().getComponent().getClassName());
        shadowOf(postType).clickMenuItem(R.id.vehicle);
        assertEquals(VehicleActivity.class.getName(), shadowOf(postType).getNextStartedActivity().getComponent().getClassName());
    }
}
