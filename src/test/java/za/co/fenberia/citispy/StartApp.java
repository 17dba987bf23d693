package za.co.fenberia.citispy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (see README): the manifest's launcher, the wall, on the backend stand-in,
 * printed as the screen shows it. Its name keeps it out of the test run.
 */
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity wall = start(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
        loaded(wall);
        System.out.println(wall.getTitle());
        System.out.println(texts(wall.findViewById(R.id.tvMessage)));
        for (String card : cards(wall, R.id.cardList)) {
            System.out.println(card);
        }
    }
}
