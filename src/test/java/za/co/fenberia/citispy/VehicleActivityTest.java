/*
 * Tests the vehicle list: it shows only the logged-in user's vehicles and deletes one after a
 * confirmation dialog. When the last vehicle is deleted, the screen reopens on the "no vehicles"
 * message. It also covers a refused delete, a user with no vehicles, retry after a failed load,
 * the menu, and login for a logged-out user. The owner is chosen by the email saved at login.
 */
package za.co.fenberia.citispy;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.util.Arrays;

import backend.Backend;

public class VehicleActivityTest extends AppTest {

    /**
     * Logs in as the given email before the screen starts, because the screen reads the login when
     * it loads the list.
     */
    static VehicleActivity open(String email) {
        login("Thandi Mokoena", email);
        VehicleActivity screen = start(VehicleActivity.class, new Intent());
        loaded(screen);
        return screen;
    }

    //Taps a card's delete button and answers the question
    static void delete(VehicleActivity screen, int position, int button) {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.vehicleCardList);
        // The button is taken from the laid-out child at that index. Only the list's own views are
        // wired to delete, unlike the fresh holders that cards binds.
        list.getChildAt(position).findViewById(R.id.imageButton).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Delete Vehicle?", shadowOf(dialog).getTitle().toString());
        dialog.getButton(button).performClick();
        // Runs the dialog's posted work before returning, so the assertions after a No see its
        // result.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void listsTheUsersVehiclesOnly() {
        VehicleActivity screen = open("thandi@example.com");
        // Only Thandi's two vehicles appear, each as make, model, registration and colour.
        assertEquals(Arrays.asList("Toyota|Corolla|CA 123-456|White|", "Ford|Fiesta|GP 987-654|Silver|"),
                cards(screen, R.id.vehicleCardList));
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.vehicleCardList);
        assertNotNull(((ImageView) list.getChildAt(0).findViewById(R.id.ivVehicleImage)).getDrawable());
    }

    @Test
    public void deletesAVehicleOnYesAndReopensWhenTheLastIsGone() {
        VehicleActivity screen = open("thandi@example.com");
        // No keeps both cards and sends nothing.
        delete(screen, 0, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, cards(screen, R.id.vehicleCardList).size());

        delete(screen, 0, DialogInterface.BUTTON_POSITIVE);
        // The backend delete finishes asynchronously, so the test waits until the list lays out a
        // single card.
        waitFor(() -> ((RecyclerView) screen.findViewById(R.id.vehicleCardList)).getChildCount() == 1);
        assertEquals(Arrays.asList("Ford|Fiesta|GP 987-654|Silver|"), cards(screen, R.id.vehicleCardList));

        delete(screen, 0, DialogInterface.BUTTON_POSITIVE);
        // Deleting the last vehicle starts the vehicle screen again. When it reopens, it shows the
        // empty message.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(VehicleActivity.class.getName(), started(screen));
        assertEquals("You have no vehicles", text(open("thandi@example.com"), R.id.tvMessage));
    }

    @Test
    public void aDeleteTheServerRefusesKeepsTheVehicleAndSaysSo() throws Exception {
        VehicleActivity screen = open("thandi@example.com");
        // Every request now gets a message array instead of the backend's answer, so the delete
        // counts as refused.
        HttpServer refusing = answering("[{\"message\":\"Vehicle not found\"}]");
        delete(screen, 0, DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // Stopping this server after the toast leaves later requests in the test unaffected.
        refusing.stop(0);
        assertEquals("There was an error. Could not delete vehicle. Please try again later",
                ShadowToast.getTextOfLatestToast());
        // A refused delete keeps both cards on the list.
        assertEquals(2, cards(screen, R.id.vehicleCardList).size());
    }

    @Test
    public void aUserWithoutVehiclesSeesTheMessageWithoutRetry() {
        // This user owns no vehicles. As with an empty list elsewhere, this is no failure, so
        // retry stays hidden.
        VehicleActivity screen = open("lindiwe@example.com");
        assertEquals("You have no vehicles", text(screen, R.id.tvMessage));
        assertFalse(shown(screen, R.id.btnRetry));
    }

    @Test
    public void anUnreachableBackendShowsRetry() throws Exception {
        backend.stop();
        // The first load fails while the backend is stopped. After retry, Sipho's one vehicle
        // appears.
        VehicleActivity screen = open("sipho@example.com");
        assertEquals(screen.getString(R.string.error_network_timeout), text(screen, R.id.tvMessage));

        backend = Backend.start(DATA);
        screen.findViewById(R.id.btnRetry).performClick();
        loaded(screen);
        assertEquals(Arrays.asList("Volkswagen|Polo|GP 555-123|Red|"), cards(screen, R.id.vehicleCardList));
        assertFalse(shown(screen, R.id.btnRetry));
    }

    @Test
    public void withoutLoginItOpensLoginAndTheMenuOpensAddVehicleAndProfile() {
        VehicleActivity screen = open("sipho@example.com");
        shadowOf(screen).clickMenuItem(R.id.addVehicle);
        assertEquals(AddVehicle.class.getName(), started(screen));
        shadowOf(screen).clickMenuItem(R.id.profile);
        assertEquals(Profile.class.getName(), started(screen));

        // DEFAULT as the email counts as logged out, so the screen starts login and finishes.
        screen = open(VehicleActivity.DEFAULT);
        assertEquals(LoginActivity.class.getName(), started(screen));
        assertTrue(screen.isFinishing());
    }
}
