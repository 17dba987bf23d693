/*
 * Tests reporting a stolen vehicle. The details can be typed in or chosen from the user's vehicles
 * in a spinner. A successful post shows the "ReportToPoliceDialog" reminder; its Okay button opens
 * the wall, where the new post comes first. The checks run in order: make, then model, then
 * registration, then colour. A failed post keeps what was typed. A logged-out user is sent to
 * login, and also when the box is ticked after logging out.
 */
package za.co.fenberia.citispy;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class VehicleTheftTypeTest extends AppTest {

    /**
     * Opens without waiting, since nothing loads until the box is ticked.
     */
    static VehicleTheftType open(String email) {
        login("Thandi Mokoena", email);
        return start(VehicleTheftType.class, new Intent().putExtra("key", "k1"));
    }

    /**
     * Fills make, model, registration and colour, and always puts the same text in the additional
     * information field.
     */
    static void type(VehicleTheftType screen, String make, String model, String registration, String colour) {
        int[] fields = {R.id.etVehicleMake, R.id.etVehicleModel, R.id.etVehicleRegistration, R.id.etVehicleColour,
                R.id.etAdditionalInfo};
        String[] values = {make, model, registration, colour, "Taken from the driveway"};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) screen.findViewById(fields[i])).setText(values[i]);
        }
    }

    //Taps Post and returns the toast it gave, or null when the reminder shows
    static String post(VehicleTheftType screen) {
        ShadowToast.reset();
        screen.findViewById(R.id.btnPost).performClick();
        // Either a toast or the reminder fragment ends the wait. A successful post gives no toast,
        // so the wait needs both.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null || reminder(screen) != null);
        return ShadowToast.getTextOfLatestToast();
    }

    static DialogFragment reminder(VehicleTheftType screen) {
        return (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("ReportToPoliceDialog");
    }

    static CitiWall wall() {
        CitiWall wall = start(CitiWall.class, new Intent());
        loaded(wall);
        return wall;
    }

    @Test
    public void postsTheTypedVehicleThenRemindsToReportItToThePolice() {
        VehicleTheftType screen = open("thandi@example.com");
        type(screen, "Mazda", "3", "ND 777-000", "Blue");
        // A null toast means the post succeeded and the reminder is showing.
        assertEquals(null, post(screen));
        reminder(screen).getView().findViewById(R.id.btnOkay).performClick();
        assertEquals(CitiWall.class.getName(), started(screen));
        assertTrue(screen.isFinishing());

        // The wall lists the newest post first, so the new report is the first card.
        String card = cards(wall(), R.id.cardList).get(0);
        assertTrue(card, card.startsWith("Stolen Vehicle|Thandi Mokoena,|"));
        assertTrue(card, card.contains("|Vehicle make:|Mazda|Vehicle model:|3|Vehicle registration:|ND 777-000|"
                + "Vehicle colour:|Blue|Additional information:|Taken from the driveway|"));
    }

    @Test
    public void refusesAMissingMakeModelRegistrationOrColourInThatOrder() {
        VehicleTheftType screen = open("thandi@example.com");
        type(screen, "", "", "", "");
        assertEquals("Please enter a vehicle make!", post(screen));
        type(screen, "Mazda", "", "", "");
        assertEquals("Please enter a vehicle model!", post(screen));
        type(screen, "Mazda", "3", "", "");
        assertEquals("Please enter a vehicle registration!", post(screen));
        type(screen, "Mazda", "3", "ND 777-000", "");
        assertEquals("Please enter a vehicle colour!", post(screen));
        // The wall still has its eight posts, so no refused attempt reached the backend.
        assertEquals(8, cards(wall(), R.id.cardList).size());
    }

    @Test
    public void postsAChosenVehicleOfTheUserWithItsImage() {
        VehicleTheftType screen = open("thandi@example.com");
        screen.findViewById(R.id.checkBox).performClick();
        Spinner spinner = (Spinner) screen.findViewById(R.id.spinner);
        // Ticking the box loads Thandi's two vehicles, and the spinner then counts 3 entries. Each
        // vehicle reads as colour, make and model, a dash, and the registration.
        waitFor(() -> spinner.getCount() == 3);
        assertEquals("Silver Ford Fiesta - GP 987-654", spinner.getItemAtPosition(2));
        // With the spinner still on its first entry, posting is refused.
        assertEquals("Please select a vehicle", post(screen));

        spinner.setSelection(2);
        // Runs the selection's posted work so the chosen vehicle is set before posting.
        shadowOf(getMainLooper()).idle();
        assertEquals(null, post(screen));
        CitiWall wall = wall();
        assertTrue(cards(wall, R.id.cardList).get(0).contains("|Vehicle make:|Ford|Vehicle model:|Fiesta|"));
        View card = bind((RecyclerView) wall.findViewById(R.id.cardList), 0).itemView;
        // The card shows the picture of the chosen vehicle.
        assertEquals(View.VISIBLE, card.findViewById(R.id.imageView2).getVisibility());
    }

    @Test
    public void aUserWithoutVehiclesIsToldAndTheBoxUnticks() {
        VehicleTheftType screen = open("lindiwe@example.com");
        CheckBox checkBox = (CheckBox) screen.findViewById(R.id.checkBox);
        checkBox.performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("You have no vehicles", ShadowToast.getTextOfLatestToast());
        // A user with no vehicles gets the toast, and the box goes back to unticked.
        assertFalse(checkBox.isChecked());
    }

    @Test
    public void aFailedPostKeepsTheDetailsAndWithoutLoginItOpensLogin() {
        backend.stop();
        VehicleTheftType screen = open("thandi@example.com");
        type(screen, "Mazda", "3", "ND 777-000", "Blue");
        // The typed details stay in the fields after the post fails.
        assertEquals("Couldn't post, please check network connection.", post(screen));
        assertEquals("Mazda", text(screen, R.id.etVehicleMake));

        screen = open(PostComment.DEFAULT);
        assertEquals(LoginActivity.class.getName(), started(screen));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void tickingTheBoxOnceLoggedOutOpensLoginAndAsksForNoVehicles() {
        VehicleTheftType screen = open("thandi@example.com");
        // Logs out after the screen has opened. The tap must check the login at that moment, not
        // at start.
        login("Thandi Mokoena", VehicleTheftFragment.DEFAULT);
        screen.findViewById(R.id.checkBox).performClick();
        assertEquals(LoginActivity.class.getName(), started(screen));
        // Waits up to two seconds. No toast in that time means no vehicles were loaded and no
        // error came back.
        long until = System.currentTimeMillis() + 2000;
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null || System.currentTimeMillis() > until);
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
