package za.co.fenberia.citispy;

import android.content.Intent;

import org.junit.Test;

/**
 * The start command (see README): the wall on the backend stand-in, printed as the screen shows
 * it. Its name keeps it out of the test run.
 */
public class StartApp extends AppTest {

    @Test
    public void start() {
        CitiWall wall = start(CitiWall.class, new Intent());
        loaded(wall);
        System.out.println(wall.getTitle());
        System.out.println(texts(wall.findViewById(R.id.tvMessage)));
        for (String card : cards(wall, R.id.cardList)) {
            System.out.println(card);
        }
    }
}
