/*
 * Tests the login screen: it refuses an empty name or email, saves both to the "Data" preferences,
 * opens the wall and finishes. Once the details are saved, another screen no longer sends the user
 * back to login.
 */
package za.co.fenberia.citispy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTest {

    /**
     * Fills both fields and taps login, so every call is a complete attempt.
     */
    static void enter(LoginActivity screen, String name, String email) {
        ((EditText) screen.findViewById(R.id.etName)).setText(name);
        ((EditText) screen.findViewById(R.id.etEmail)).setText(email);
        screen.findViewById(R.id.btnLogin).performClick();
    }

    @Test
    public void savesTheNameAndEmailAndLoginChecksThenPass() {
        LoginActivity screen = start(LoginActivity.class, new Intent());
        SharedPreferences data = RuntimeEnvironment.getApplication().getSharedPreferences("Data", Context.MODE_PRIVATE);
        enter(screen, "", "sipho@example.com");
        assertEquals("Please enter your name!", ShadowToast.getTextOfLatestToast());
        enter(screen, "Sipho Dlamini", "");
        assertEquals("Please enter your email!", ShadowToast.getTextOfLatestToast());
        // A refused attempt stores neither value, not even the field that was filled in.
        assertFalse(data.contains("name") || data.contains("email"));

        enter(screen, "Sipho Dlamini", "sipho@example.com");
        assertEquals("Sipho Dlamini", data.getString("name", null));
        assertEquals("sipho@example.com", data.getString("email", null));
        assertEquals(CitiWall.class.getName(), started(screen));
        assertTrue(screen.isFinishing());

        // The saved details now count as logged in, so the vehicle screen neither starts login nor
        // finishes.
        VehicleActivity vehicles = start(VehicleActivity.class, new Intent());
        assertNotEquals(LoginActivity.class.getName(), started(vehicles));
        assertFalse(vehicles.isFinishing());
    }
}
