package za.co.fenberia.citispy;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * What the tests share: the backend stand-in on its data file, a fresh one per test, the
 * login, and waiting for answers on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static final String DATA = "stubs/backend/data.json";
    Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(DATA);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    //Points the app at a server that answers every request with the body
    static HttpServer answering(String body) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, body.length());
            exchange.getResponseBody().write(body.getBytes());
            exchange.close();
        });
        server.start();
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server;
    }

    static void login(String name, String email) {
        RuntimeEnvironment.getApplication().getSharedPreferences("Data", Context.MODE_PRIVATE).edit()
                .putString("name", name).putString("email", email).apply();
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    //Runs the main looper, moving its clock, until done holds; fails after ten seconds
    static void waitFor(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    //Waits for the screen's list to load, or fail
    static void loaded(Activity activity) {
        waitFor(() -> !shown(activity, R.id.progressBar2));
    }

    //The visible texts of every card of a list, as the list shows each when scrolled to it
    static List<String> cards(Activity activity, int list) {
        RecyclerView cards = (RecyclerView) activity.findViewById(list);
        RecyclerView.Adapter adapter = cards.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            texts.add(texts(bind(cards, i).itemView));
        }
        return texts;
    }

    static RecyclerView.ViewHolder bind(RecyclerView cards, int position) {
        RecyclerView.ViewHolder card = cards.getAdapter().createViewHolder(cards, 0);
        cards.getAdapter().bindViewHolder(card, position);
        return card;
    }

    //The screen the activity started last, or null
    static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    //The visible texts of a view, in order
    static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            sb.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }
}
