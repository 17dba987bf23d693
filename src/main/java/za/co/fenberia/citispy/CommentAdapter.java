/*
 * RecyclerView adapter that shows a list of Comment objects as comment_card_view cards.
 * onCreateViewHolder inflates a card, whose holder looks up its four TextViews once.
 * onBindViewHolder then fills them from the comment at that position. The list reference is kept
 * as given, so later changes to it appear only after the adapter is notified.
 */
package za.co.fenberia.citispy;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import za.co.fenberia.citispy.model.Comment;

/**
 * Shows each Comment as one card, in list order.
 */
public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder> {

    private List<Comment> commentList;

    public CommentAdapter(List<Comment> commentList, Context context) {
        this.commentList = commentList;
    }

    @Override
    public int getItemCount() {
        // The card count follows the list size directly, so an empty list shows no cards.
        return commentList.size();
    }

    @Override
    public void onBindViewHolder(CommentViewHolder commentViewHolder, int i) {
        Comment comment = commentList.get(i);
        commentViewHolder.commenterName.setText(comment.getCommenterName());
        commentViewHolder.date.setText(comment.getDate());
        commentViewHolder.time.setText(comment.getTime());
        commentViewHolder.comment.setText(comment.getComment());
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View itemView = LayoutInflater.
                from(viewGroup.getContext()).
                inflate(R.layout.comment_card_view, viewGroup, false);

        return new CommentViewHolder(itemView);
    }

    /**
     * Caches the four text views so binding a recycled card needs no new lookups.
     */
    public static class CommentViewHolder extends RecyclerView.ViewHolder {

        protected TextView commenterName;
        protected TextView date;
        protected TextView time;
        protected TextView comment;

        public CommentViewHolder(View v) {
            super(v);
            commenterName = (TextView) v.findViewById(R.id.tvCommenterName);
            date = (TextView) v.findViewById(R.id.tvDate);
            time = (TextView) v.findViewById(R.id.tvTime);
            comment = (TextView) v.findViewById(R.id.tvComment);
        }
    }
}
