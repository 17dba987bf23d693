/*
 * Runs CitiWall's whole load and error flow for one post's sightings. It changes only the URL, the
 * parser, the title and the menu. Both the URL and the title come from the intent extras.
 */
package za.co.fenberia.citispy;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;

import java.util.List;

import za.co.fenberia.citispy.model.SpottedModel;
import za.co.fenberia.citispy.parsers.SpottedJSONParser;

/**
 * Lists the sightings of one post (extras postId and postType) as the wall lists posts.
 */
public class Spotted extends CitiWall {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, which has already started the load, so only the title changes
        // here.
        setTitle(getIntent().getStringExtra("postType"));
    }

    @Override
    protected String getUri() {
        // The extra is appended as is; a missing postId becomes the text "null" in the query.
        return "http://api-host.example/display_spotted.php?postId=" + getIntent().getStringExtra("postId");
    }

    @Override
    protected RecyclerView.Adapter parseFeed(String response) {
        List<SpottedModel> spottedList = SpottedJSONParser.parseFeed(response);
        return spottedList == null ? null : new SpottedAdapter(spottedList, this);
    }

    //No new post from here
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false means no menu is shown, so the new-post item is absent here.
        return false;
    }
}
