/*
 * Tests the wall of posts, its cards' buttons, and the sightings and full-screen picture screens
 * it leads to. Each test runs against a backend started fresh from the shared data file. A test
 * builds a screen, waits for its progress bar to hide, and then reads the cards as text. Opening
 * always waits for the load, so every assertion sees either the finished list or the error
 * message.
 */
package za.co.fenberia.citispy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import backend.Backend;

public class CitiWallTest extends AppTest {

    /**
     * Because Spotted is also opened through this method, it must be a CitiWall; the wait ends
     * when the load either succeeds or fails.
     */
    static <T extends CitiWall> T open(Class<T> screen, Intent intent) {
        T wall = start(screen, intent);
        loaded(wall);
        return wall;
    }

    @Test
    public void listsEveryPostNewestFirstAsItsTypeLaysItOut() {
        List<String> cards = cards(open(CitiWall.class, new Intent()), R.id.cardList);
        // The data file holds eight posts. Dates fall from 08 March on the first card to 02 March
        // on the seventh, so the newest post comes first.
        assertEquals(8, cards.size());
        // Each visible TextView adds its text and a "|". A hidden view adds nothing at all, which
        // is how the missing rows in the cards below show up in the strings.
        assertEquals("Shooting|Sipho Dlamini,|08 March 2015,|22:40|Hillbrow|Shooting information:"
                + "|Shots heard near the clinic|Comment|I spotted this|", cards.get(0));
        assertTrue(cards.get(1).startsWith("Robbery|"));
        assertTrue(cards.get(1).contains("|Perpetrators seen moving towards:|Auckland Park|"));
        //No reward given, so no reward row
        assertTrue(cards.get(2).startsWith("Missing Pet|"));
        assertFalse(cards.get(2).contains("Reward:"));
        assertTrue(cards.get(3).contains("|Reward:|R5000|"));
        assertTrue(cards.get(4).contains("|Stolen between:|06:00 and 07:30|"));
        assertTrue(cards.get(5).startsWith("Hijacking|"));
        //An empty location is not shown
        assertEquals("Discussion|Sipho Dlamini,|02 March 2015,|09:10|"
                + "Has anyone else noticed the street lights out on Main Road?|Comment|I spotted this|", cards.get(6));
        assertTrue(cards.get(7).startsWith("Traffic Incident|"));
    }

    @Test
    public void aCardsButtonsOpenCommentsSightingsAndThePictureAndTheMenuANewPost() {
        CitiWall wall = open(CitiWall.class, new Intent());
        // The card at position 5 is the Hijacking post, whose id is 3. Each button below passes
        // that id on as an extra.
        RecyclerView.ViewHolder hijacking = bind((RecyclerView) wall.findViewById(R.id.cardList), 5);

        hijacking.itemView.findViewById(R.id.btnPostComment).performClick();
        Intent started = shadowOf(wall).getNextStartedActivity();
        assertEquals(PostComment.class.getName(), started.getComponent().getClassName());
        assertEquals("3", started.getStringExtra("postId"));

        hijacking.itemView.findViewById(R.id.btnSpotted).performClick();
        started = shadowOf(wall).getNextStartedActivity();
        assertEquals(Spotted.class.getName(), started.getComponent().getClassName());
        assertEquals("3", started.getStringExtra("postId"));
        assertEquals("Hijacking", started.getStringExtra("postType"));

        hijacking.itemView.findViewById(R.id.imageView2).performClick();
        started = shadowOf(wall).getNextStartedActivity();
        assertEquals(ImageFullScreen.class.getName(), started.getComponent().getClassName());
        // The post's picture URL is passed through unchanged as the "image" extra.
        assertEquals("http://api-host.example/images/scene.png", started.getStringExtra("image"));

        shadowOf(wall).clickMenuItem(R.id.newPost);
        assertEquals(PostType.class.getName(), started(wall));
    }

    @Test
    public void spottedListsThePostsSightingsUnderItsType() {
        Spotted spotted = open(Spotted.class, new Intent().putExtra("postId", "3").putExtra("postType", "Hijacking"));
        // The title comes from the postType extra, not from the list it loads.
        assertEquals("Hijacking", spotted.getTitle().toString());
        assertEquals(Arrays.asList("Sipho Dlamini|03 March 2015|19:05|Oxford Road, Rosebank|Heading towards the highway|"),
                cards(spotted, R.id.cardList));

        spotted = open(Spotted.class, new Intent().putExtra("postId", "1").putExtra("postType", "Traffic Incident"));
        // Post 1 has no sightings. An empty list is not a failure, so the message shows and the
        // retry button stays hidden.
        assertEquals("No sightings yet", text(spotted, R.id.tvMessage));
        assertFalse(shown(spotted, R.id.btnRetry));
    }

    @Test
    public void imageFullScreenShowsThePicture() {
        ImageFullScreen screen = start(ImageFullScreen.class,
                new Intent().putExtra("image", "http://api-host.example/images/scene.png"));
        ImageView image = (ImageView) screen.findViewById(R.id.ivFullScreen);
        // Waits until the picture from the URL has been loaded and is shown as a 64-pixel-wide
        // bitmap.
        waitFor(() -> ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 64);
    }

    @Test
    public void anUnreachableBackendShowsRetry() throws Exception {
        // With the backend stopped before the screen opens, the first load times out and the
        // screen offers retry.
        backend.stop();
        CitiWall wall = open(CitiWall.class, new Intent());
        assertEquals(wall.getString(R.string.error_network_timeout), text(wall, R.id.tvMessage));
        assertTrue(shown(wall, R.id.btnRetry));

        // Retry reloads the same open screen and must hide the message once the eight posts
        // arrive.
        backend = Backend.start(DATA);
        wall.findViewById(R.id.btnRetry).performClick();
        loaded(wall);
        assertEquals(8, cards(wall, R.id.cardList).size());
        assertFalse(shown(wall, R.id.tvMessage));
    }
}
