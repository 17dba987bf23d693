package za.co.fenberia.citispy;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;

/**
 * The start command (see README): the wall on the backend stand-in, printed as the screen shows
 * it. Its name keeps it out of the test run.
 */
public class StartApp extends AppTest {

    @Test
    public void start() {
        CitiWall wall = start(CitiWall.class, new Intent());
        RecyclerView cards = (RecyclerView) wall.findViewById(R.id.cardList);
        waitFor(() -> cards.getChildCount() > 0 || shown(wall, R.id.tvMessage));
        System.out.println(wall.getTitle());
        System.out.println(texts(wall.findViewById(R.id.tvMessage)));
        //Every card, as the list shows it when scrolled to it
        RecyclerView.Adapter adapter = cards.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder card = adapter.createViewHolder(cards, 0);
            adapter.bindViewHolder(card, i);
            System.out.println(texts(card.itemView));
        }
    }
}
