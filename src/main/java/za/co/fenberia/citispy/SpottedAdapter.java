/*
 * Shows a list of SpottedModel entries as cards in a RecyclerView. The RecyclerView calls
 * onCreateViewHolder to inflate a card, and the card's holder looks up its five text views once.
 * onBindViewHolder then copies the fields of the entry at a given position into those views.
 * getItemCount sets the valid positions from the list size.
 */
package za.co.fenberia.citispy;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import za.co.fenberia.citispy.model.SpottedModel;

public class SpottedAdapter extends RecyclerView.Adapter<SpottedAdapter.SpottedViewHolder>{


    private List<SpottedModel> spottedList;

    public SpottedAdapter(List<SpottedModel> spottedList, Context context) {
        this.spottedList = spottedList;
    }

    @Override
    public int getItemCount() {
        // The size is read on every call, so the count follows the list held here; a null list
        // would throw at this point.
        return spottedList.size();
    }

    @Override
    public void onBindViewHolder(SpottedViewHolder spottedViewHolder, int i) {
        SpottedModel spottedModel = spottedList.get(i);
        spottedViewHolder.spotterName.setText(spottedModel.getSpotterName());
        spottedViewHolder.date.setText(spottedModel.getDate());
        spottedViewHolder.time.setText(spottedModel.getTime());
        spottedViewHolder.address.setText(spottedModel.getAddress());
        spottedViewHolder.spottingInfo.setText(spottedModel.getSpottingInfo());

    }

    @Override
    public SpottedViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.
                from(viewGroup.getContext()).
                inflate(R.layout.spotted_card_view, viewGroup, false);

        return new SpottedViewHolder(itemView);
    }

    public static class SpottedViewHolder extends RecyclerView.ViewHolder {

        protected TextView spotterName;
        protected TextView date;
        protected TextView time;
        protected TextView address;
        protected TextView spottingInfo;

        public SpottedViewHolder(View v) {
            super(v);
            // These lookups run only when a holder is created, so each later bind of a recycled
            // holder reuses the stored references.
            spotterName =  (TextView) v.findViewById(R.id.tvSpotterName);
            date = (TextView)  v.findViewById(R.id.tvDate);
            time = (TextView) v.findViewById(R.id.tvTime);
            address = (TextView)  v.findViewById(R.id.tvAddress);
            spottingInfo = (TextView)  v.findViewById(R.id.tvSpotting);

        }
    }
}
