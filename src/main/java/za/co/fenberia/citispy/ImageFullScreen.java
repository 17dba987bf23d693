package za.co.fenberia.citispy;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Shows the picture at the URL in the extra "image", filling the screen.
 */
public class ImageFullScreen extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_full_screen);

        Picasso.with(this)
                .load(getIntent().getStringExtra("image"))
                .placeholder(R.drawable.ic_action_picture)
                .into((ImageView) findViewById(R.id.ivFullScreen));
    }
}
