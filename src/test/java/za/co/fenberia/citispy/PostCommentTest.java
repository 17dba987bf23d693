/*
 * Tests the comment screen for a post: it lists the post's comments, posts a new one and then
 * reloads the list. It also covers the empty and failure messages, the dialog asking to turn on
 * automatic time, the menu, and sending a logged-out user to login. Every test first logs in and
 * turns automatic time on. Without automatic time, the screen opens the "AutoTimeDialog" instead.
 */
package za.co.fenberia.citispy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import backend.Backend;

public class PostCommentTest extends AppTest {

    @Before
    public void loginWithAutomaticTime() {
        login("Lindiwe Khumalo", "lindiwe@example.com");
        autoTime(1);
    }

    /**
     * Writes the system AUTO_TIME setting: 1 turns it on and 0 turns it off.
     */
    static void autoTime(int on) {
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.AUTO_TIME, on);
    }

    static PostComment open(String postId) {
        PostComment screen = start(PostComment.class, new Intent().putExtra("postId", postId));
        loaded(screen);
        return screen;
    }

    /**
     * Resets the toasts before the tap, so the wait ends only on the toast this post produced,
     * whether it reports success or an error.
     */
    static void post(PostComment screen, String comment) {
        ((EditText) screen.findViewById(R.id.etPostComment)).setText(comment);
        ShadowToast.reset();
        screen.findViewById(R.id.btnPostComment).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void listsThePostsCommentsAndPostsOne() {
        PostComment screen = open("1");
        // Post 1's two comments come in the data file's order, each as name, date, time and text.
        assertEquals(Arrays.asList("Sipho Dlamini|02 March 2015|08:05|Still backed up past the toll|",
                "Thandi Mokoena|02 March 2015|08:30|Cleared now|"), cards(screen, R.id.commentCardList));

        // The & and = must come back unchanged in the new card's text.
        post(screen, "Use the R21 & N14 = faster");
        assertEquals("Comment successfully posted", ShadowToast.getTextOfLatestToast());
        // A successful post reloads the list, so the new comment shows up as the third card.
        loaded(screen);
        assertEquals(3, cards(screen, R.id.commentCardList).size());
        assertTrue(cards(screen, R.id.commentCardList).get(2).startsWith("Lindiwe Khumalo|"));
        assertTrue(cards(screen, R.id.commentCardList).get(2).endsWith("|Use the R21 & N14 = faster|"));
        assertEquals("", text(screen, R.id.etPostComment));
    }

    @Test
    public void aPostWithoutCommentsShowsTheMessageAndAnEmptyCommentIsNotPosted() {
        PostComment screen = open("2");
        assertEquals("No comments yet", text(screen, R.id.tvMessage));
        assertFalse(shown(screen, R.id.btnRetry));

        post(screen, "");
        assertEquals("Please enter a comment!", ShadowToast.getTextOfLatestToast());
        // A freshly opened screen still shows no comments, so the empty comment never reached the
        // backend.
        assertEquals("No comments yet", text(open("2"), R.id.tvMessage));
    }

    @Test
    public void anUnreachableBackendShowsRetryAndFailsThePost() throws Exception {
        backend.stop();
        // Post 7 fails here to load and to post. After the retry it shows its one comment from the
        // data file.
        PostComment screen = open("7");
        assertEquals(screen.getString(R.string.error_network_timeout), text(screen, R.id.tvMessage));
        post(screen, "Anyone hurt?");
        assertEquals("Couldn't add comment, please check network connection.", ShadowToast.getTextOfLatestToast());

        backend = Backend.start(DATA);
        screen.findViewById(R.id.btnRetry).performClick();
        loaded(screen);
        assertEquals(1, cards(screen, R.id.commentCardList).size());
        assertFalse(shown(screen, R.id.tvMessage));
    }

    @Test
    public void anAnswerThatIsNeitherCommentsNorAMessageIsANetworkError() throws Exception {
        // Every request now gets an HTML page. That page is neither a list of comments nor a
        // message, so the load counts as a network error with retry. The server is stopped once
        // the screen has loaded.
        HttpServer other = answering("<html>maintenance</html>");
        PostComment screen = open("1");
        other.stop(0);
        assertEquals(screen.getString(R.string.network_error), text(screen, R.id.tvMessage));
        assertTrue(shown(screen, R.id.btnRetry));
    }

    @Test
    public void withoutAutomaticTimeItAsksToTurnItOn() {
        autoTime(0);
        PostComment screen = open("1");
        // The dialog is found by its fragment tag. Its Settings button opens the system date
        // settings.
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("AutoTimeDialog");
        dialog.getView().findViewById(R.id.btnSettings).performClick();
        assertEquals(Settings.ACTION_DATE_SETTINGS, started(screen));

        screen = open("1");
        dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("AutoTimeDialog");
        dialog.getView().findViewById(R.id.btnCancel).performClick();
        // Cancel sends the user back to the wall and closes the comment screen.
        assertEquals(CitiWall.class.getName(), started(screen));
        assertTrue(screen.isFinishing());

        autoTime(1);
        assertNull(open("1").getSupportFragmentManager().findFragmentByTag("AutoTimeDialog"));
    }

    @Test
    public void withoutLoginItOpensLoginAndTheMenuOpensProfileAndVehicles() {
        PostComment screen = open("1");
        shadowOf(screen).clickMenuItem(R.id.profile);
        assertEquals(Profile.class.getName(), started(screen));
        shadowOf(screen).clickMenuItem(R.id.vehicle);
        assertEquals(VehicleActivity.class.getName(), started(screen));

        // Saving DEFAULT as the name and email counts as logged out. On start, the screen opens
        // login and finishes.
        login(PostComment.DEFAULT, PostComment.DEFAULT);
        screen = start(PostComment.class, new Intent().putExtra("postId", "1"));
        assertEquals(LoginActivity.class.getName(), started(screen));
        assertTrue(screen.isFinishing());
    }
}
