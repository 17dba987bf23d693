package za.co.fenberia.citispy;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import za.co.fenberia.citispy.model.Post;

/**
 * Binds each post into a card_view item. Every bind sets each heading/text slot's visibility
 * again, because a recycled holder keeps whatever the previous post left in it.
 */
public class PostAdapter extends RecyclerView.Adapter<PostAdapter.PostViewHolder> {

    /**
     * Stored as given, not copied, so later changes to the caller's list are seen here but only
     * redrawn after a notify call.
     */
    private List<Post> postList;
    /**
     * Static, so there is one value for all PostAdapter instances and for getContext(). Whichever
     * constructor call or onCreateViewHolder ran last decides it.
     */
    private static Context mContext;
    /**
     * Holds the type of the post bound most recently, not of any one row. It stays null until a
     * post matches one of the type checks.
     */
    private String postType = null;

    public PostAdapter(List<Post> list, Context context) {
        this.postList = list;
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return postList.size();
    }

    /**
     * Chooses the layout from the first id that is not the text "null". Each id getter must return
     * a non-null string, because calling equals on a null reference throws. If no id matches, no
     * branch runs: the slots keep the previous post's visibility and text, and postType keeps the
     * previous type.
     */
    @Override
    public void onBindViewHolder(PostViewHolder holder, int position) {

        // The order of the checks matters. A post with both a traffic id and a robbery id is shown
        // as a traffic incident.
        final Post post = postList.get(position);

        /*
        Display post based on which post type it is
         */
        if (!post.getTrafficId().equals("null")) {
            // Slots 1 to 3 carry the main fields, slot 4 is the optional additional information,
            // and 5 to 8 are hidden.
            this.postType = "Traffic Incident";

            // Show the views need for this display type
            holder.showViews("Head1", "Head2", "Head3", "Text1", "Text2", "Text3"); // Main information
            holder.hideViews("Head5", "Text5", "Head6", "Text6", "Head7", "Text7", "Head8", "Text8"); // Not used

            // Additional information
            if (post.getAdditionalInformation().length() > 0) {
                holder.showViews("Head4", "Text4"); // Show the heading and text fields
                holder.vHeading4.setText("Additional information:");
                holder.vText4.setText(post.getAdditionalInformation());
            } else {
                holder.hideViews("Head4", "Text4"); // Hide the heading and text fields
            }

            // Insert the information into the correct fields
            holder.vTitle.setText("Traffic Incident"); // Heading

            // Insert this post information - the gen overview as well as specific info for this type of post
            holder.vHeading1.setText("Incident description:");
            holder.vHeading2.setText("Road Occurrence:");
            holder.vHeading3.setText("In direction of (the side of the road the incident occurred on):");

            // Main information
            holder.vText1.setText(post.getTrafficIncidentDescription());
            holder.vText2.setText(post.getRoadOccurrence());
            holder.vText3.setText(post.getDirection());

        } else if (!post.getDiscussionId().equals("null")) {
            // Headings 1 and 2 are made INVISIBLE rather than GONE, so they still take up space.
            // Every other branch sets them again through showViews or hideViews, so a recycled
            // card gets them back.
            this.postType = "Discussion";

            // Hide the views not needed for this display type
            holder.hideViews("Head3", "Head4", "Head5", "Head6", "Head7", "Head8", "Text2", "Text3", "Text4", "Text5", "Text6",
                    "Text7", "Text8"); // Not used

            // Insert this post information - the gen overview as well as specific info for this type of post
            holder.vHeading1.setVisibility(View.INVISIBLE);
            holder.showViews("Text1");
            holder.vHeading2.setVisibility(View.INVISIBLE);

            // Insert the information into the correct fields
            holder.vTitle.setText("Discussion"); // Heading

            // Main information
            holder.vText1.setText(post.getDiscussion());

        } else if (!post.getHijackingId().equals("null")) {
            // Slots 1 to 6 hold the main fields, slot 7 the optional additional information, and
            // slot 8 is unused.
            this.postType = "Hijacking";

            // Show the views need for this display type
            holder.showViews("Head1", "Head2", "Head3", "Head4", "Head5", "Head6", "Text1", "Text2", "Text3", "Text4", "Text5", "Text6");
            holder.hideViews("Head8", "Text8"); // Not used

            // Additional information
            if (post.getAdditionalInformation().length() > 0) {
                holder.showViews("Head7", "Text7"); // Show the heading and text fields
                holder.vHeading7.setText("Additional information:");
                holder.vText7.setText(post.getAdditionalInformation());
            } else {
                holder.hideViews("Head7", "Text7"); // Hide the heading and text fields
            }

            // Insert the information into the correct fields
            holder.vTitle.setText("Hijacking"); // Heading

            // Insert this post information - the gen overview as well as specific info for this type of post
            holder.vHeading1.setText("Perpetrator/s description:");
            holder.vHeading2.setText("Seen moving towards:");
            holder.vHeading3.setText("Vehicle make:");
            holder.vHeading4.setText("Vehicle model:");
            holder.vHeading5.setText("Vehicle registration:");
            holder.vHeading6.setText("Vehicle colour:");

            // Main information
            holder.vText1.setText(post.getHijackingPerpsDescription());
            holder.vText2.setText(post.getHijackingMovingTowards());
            holder.vText3.setText(post.getMake());
            holder.vText4.setText(post.getModel());
            holder.vText5.setText(post.getRegistration());
            holder.vText6.setText(post.getColour());

        } else if (!post.getVehicleStolenId().equals("null")) {
            // Slots 1 to 5 hold the main fields, slot 6 the optional additional information, and 7
            // and 8 are hidden.
            this.postType = "Stolen Vehicle";

            // Combine the from/to time into one field
            StringBuilder timeStolen = new StringBuilder();

            // Show the views need for this display type
            holder.showViews("Head1", "Head2", "Head3", "Head4", "Head5", "Text1", "Text2", "Text3", "Text4", "Text5"); // Used for main info

            // Additional information
            if (post.getAdditionalInformation().length() > 0) {
                holder.showViews("Head6", "Text6"); // Show the heading and text fields
                holder.vHeading6.setText("Additional information:");
                holder.vText6.setText(post.getAdditionalInformation());
            } else {
                holder.hideViews("Head6", "Text6"); // Hide the heading and text fields
            }

            holder.hideViews("Head7", "Text7", "Head8", "Text8"); // Not used

            // Insert the information into the correct fields
            holder.vTitle.setText("Stolen Vehicle"); // Heading

            // Insert this post information - the gen overview as well as specific info for this type of post
            holder.vHeading1.setText("Stolen between:");
            holder.vHeading2.setText("Vehicle make:");
            holder.vHeading3.setText("Vehicle model:");
            holder.vHeading4.setText("Vehicle registration:");
            holder.vHeading5.setText("Vehicle colour:");

            // Main information
            timeStolen.append(post.getTimeFrom()); // From
            // With a from value of 08:00 and a to value of 10:00, the text reads "08:00 and
            // 10:00".
            timeStolen.append(" and ");
            timeStolen.append(post.getTimeTo()); // To
            holder.vText1.setText(timeStolen.toString());
            holder.vText2.setText(post.getMake());
            holder.vText3.setText(post.getModel());
            holder.vText4.setText(post.getRegistration());
            holder.vText5.setText(post.getColour());


        } else if (!post.getPersonId().equals("null")) {
            // Slot 6 (reward) and slot 8 (additional information) are shown only when non-empty.
            // Slot 7 always shows the contact information.
            this.postType = "Missing Person";

            // Show the views need for this display type
            holder.showViews("Head1", "Head2", "Head3", "Head4", "Head5", "Head7", "Text1", "Text2", "Text3", "Text4", "Text5", "Text7"); // Used for main info

            // Reward
            if (post.getReward().length() > 0) {
                holder.showViews("Head6", "Text6"); // Show the heading and text fields
                holder.vHeading6.setText("Reward:");
                holder.vText6.setText(post.getReward());
            } else {
                holder.hideViews("Head6", "Text6"); // Hide the heading and text fields
            }

            // Additional information
            if (post.getAdditionalInformation().length() > 0) {
                holder.showViews("Head8", "Text8"); // Show the heading and text fields
                holder.vHeading8.setText("Additional information:");
                holder.vText8.setText(post.getAdditionalInformation());
            } else {
                holder.hideViews("Head8", "Text8"); // Hide the heading and text fields
            }

            // Insert the information into the correct fields
            holder.vTitle.setText("Missing Person"); // Heading

            // Insert this post information - the gen overview as well as specific info for this type of post
            holder.vHeading1.setText("Person wearing:");
            holder.vHeading2.setText("Persons name:");
            holder.vHeading3.setText("Place last seen:");
            holder.vHeading4.setText("Persons description:");
            holder.vHeading5.setText("Missing since:");
            holder.vHeading7.setText("Contact information:");

            // Main information
            holder.vText1.setText(post.getWearing());
            holder.vText2.setText(post.getName());
            holder.vText3.setText(post.getPlaceLastSeen());
            holder.vText4.setText(post.getDescription());
            holder.vText5.setText(post.getMissingSince());
            holder.vText7.setText(post.getContact());

        } else if (!post.getPetId().equals("null")) {
            // Same slot layout as a missing person: 6 is the optional reward, 7 the contact and 8
            // the optional additional information.
            this.postType = "Missing Pet";

            // Show the views need for this display type
            holder.showViews("Head1", "Head2", "Head3", "Head4", "Head5", "Head7", "Text1", "Text2", "Text3", "Text4", "Text5", "Text7"); // Used for main info

            // Reward
            if (post.getReward().length() > 0) {
                holder.showViews("Head6", "Text6"); // Show the heading and text fields
                holder.vHeading6.setText("Reward:");
                holder.vText6.setText(post.getReward());
            } else {
                holder.hideViews("Head6", "Text6"); // Hide the heading and text fields
            }

            // Additional information
            if (post.getAdditionalInformation().length() > 0) {
                holder.showViews("Head8", "Text8"); // Show the heading and text fields
                holder.vHeading8.setText("Additional information:");
                holder.vText8.setText(post.getAdditionalInformation());
            } else {
                holder.hideViews("Head8", "Text8"); // Hide the heading and text fields
            }

            // Insert the information into the correct fields
            holder.vTitle.setText("Missing Pet"); // Heading

            // Insert this post information - the gen overview as well as specific info for this type of post
            holder.vHeading1.setText("Animal type:");
            holder.vHeading2.setText("Pets name:");
            holder.vHeading3.setText("Place last seen:");
            holder.vHeading4.setText("Pets description:");
            holder.vHeading5.setText("Missing since:");
            holder.vHeading7.setText("Contact information:");

            // Main information
            holder.vText1.setText(post.getAnimalType());
            holder.vText2.setText(post.getName());
            holder.vText3.setText(post.getPlaceLastSeen());
            holder.vText4.setText(post.getDescription());
            holder.vText5.setText(post.getMissingSince());
            holder.vText7.setText(post.getContact());

        } else if (!post.getRobberyId().equals("null")) {
            // Slots 1 and 2 are always shown. Slot 3 (moving towards) and slot 4 (additional
            // information) depend on their text being non-empty.
            this.postType = "Robbery";

            // Show the views need for this display type
            holder.showViews("Head1", "Head2", "Text1", "Text2");
            holder.hideViews("Head5", "Text5", "Head6", "Text6", "Head7", "Text7", "Head8", "Text8"); // Not used

            // Insert the information into the correct fields
            holder.vTitle.setText("Robbery"); // Heading


            // Moving towards
            if (post.getMovingTowards().length() > 0) {
                holder.showViews("Head3", "Text3"); // Show the heading and text fields
                holder.vHeading3.setText("Perpetrators seen moving towards:");
                holder.vText3.setText(post.getMovingTowards());
            } else {
                holder.hideViews("Head3", "Text3"); // Hide the heading and text fields
            }

            // Additional information
            if (post.getAdditionalInformation().length() > 0) {
                holder.showViews("Head4", "Text4"); // Show the heading and text fields
                holder.vHeading4.setText("Additional information:");
                holder.vText4.setText(post.getAdditionalInformation());
            } else {
                holder.hideViews("Head4", "Text4");
            }

            // Insert this post information - the gen overview as well as specific info for this type of post
            holder.vHeading1.setText("Incident description:");
            holder.vHeading2.setText("Perpetrators description:");
            holder.vText1.setText(post.getIncidentDescription());
            holder.vText2.setText(post.getPerpetratorsDescription());


        } else if (!post.getShootingId().equals("null")) {
            // Only slot 1 is fixed. Slot 2 is reused for the optional additional information, so
            // its heading text is set only when it is shown.
            this.postType = "Shooting";

            // Show the views need for this display type
            holder.showViews("Head1", "Text1"); // Used for main info
            holder.hideViews("Head3", "Head4", "Text3", "Text4", "Head5", "Text5",
                    "Head6", "Text6", "Head7", "Text7", "Head8", "Text8"); // Not used


            // Additional information
            if (post.getAdditionalInformation().length() > 0) {
                holder.showViews("Head2", "Text2"); // Show the heading and text fields
                holder.vHeading2.setText("Additional information:");
                holder.vText2.setText(post.getAdditionalInformation());
            } else {
                holder.hideViews("Head2", "Text2"); // Hide the heading and text fields
            }

            // Insert the information into the correct fields
            holder.vTitle.setText("Shooting"); // Heading

            // Insert this post information - the gen overview as well as specific info for this type of post
            holder.vHeading1.setText("Shooting information:");

            // Main information
            holder.vText1.setText(post.getShootingInformation());

        }

        // Open the image in a full screen activity
        holder.vImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reads the static context when the click happens, so it uses whatever context was
                // assigned last, not the one current at bind time.
                Intent intent = new Intent(mContext, ImageFullScreen.class);
                // The listener is attached even when the image is GONE. A GONE view receives no
                // clicks, so it only fires for posts with a picture.
                intent.putExtra("image", post.getPicture());
                mContext.startActivity(intent);

            }
        });

        // Comment on post
        holder.btnComment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, PostComment.class);
                // Passes only the post id. The comment screen has to look up anything else itself.
                intent.putExtra("postId", post.getPostId());
                mContext.startActivity(intent);
            }

        });

        // The type of this post, kept for its listener since the field changes with every bind
        final String currentPostType = postType;

        // I spotted criminal
        holder.btnSpotted.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, Spotted.class);
                intent.putExtra("postId", post.getPostId());
                intent.putExtra("postType", currentPostType);
                mContext.startActivity(intent);
            }

        });


        // Insert general information about the post
        holder.vUserName.setText(post.getUserName() + ",");
        // The user name and date each end in a comma, so the three fields read as one line: name,
        // date, time.
        holder.vDate.setText(post.getDate() + ",");
        holder.vTime.setText(post.getTime());

        // Location
        if (post.getLocation().length() > 1) {
            // Only a location longer than one character is shown. An empty or one-character value
            // is hidden the same way.
            holder.vLocation.setVisibility(View.VISIBLE);
            holder.vLocation.setText(post.getLocation());
        } else {
            holder.vLocation.setVisibility(View.GONE);
        }

        // Image
        if (!post.getPictureId().equals("null")) {
            // Visibility depends on the picture id being the text "null", while the image loaded
            // comes from getPicture(). The two must agree for a post.
            holder.vImageView.setVisibility(View.VISIBLE);
            // Picasso requires a resize before centerCrop. The placeholder shows until the 300 by
            // 300 crop has loaded.
            Picasso.with(mContext)
                    .load(post.getPicture())
                    .placeholder(R.drawable.ic_action_picture)
                    .resize(300, 300)
                    .centerCrop()
                    .into(holder.vImageView);
        } else {
            holder.vImageView.setVisibility(View.GONE);
        }
    }

    @Override
    public PostViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the item itself. The parent is
        // passed only so the layout params apply.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_view, viewGroup, false);
        // This overwrites the static context shared by every adapter instance.
        mContext = viewGroup.getContext();
        return new PostViewHolder(itemView);
    }

    /**
     * Returns the context assigned last by any adapter. It is null until a constructor or
     * onCreateViewHolder has run.
     */
    public static Context getContext() {
        return mContext;
    }

    /**
     * Holds the fixed card layout: title, user, date, time, location, image, eight heading/text
     * pairs and two buttons. Which pairs are visible depends on the post type.
     */
    public static class PostViewHolder extends RecyclerView.ViewHolder {

        protected View view;
        protected TextView vTitle;
        protected TextView vUserName;
        protected TextView vDate;
        protected TextView vTime;
        protected TextView vLocation;
        protected ImageView vImageView;

        // Heading 1 - 8
        protected TextView vHeading1;
        protected TextView vHeading2;
        protected TextView vHeading3;
        protected TextView vHeading4;
        protected TextView vHeading5;
        protected TextView vHeading6;
        protected TextView vHeading7;
        protected TextView vHeading8;

        // Text 1 - 8
        protected TextView vText1;
        protected TextView vText2;
        protected TextView vText3;
        protected TextView vText4;
        protected TextView vText5;
        protected TextView vText6;
        protected TextView vText7;
        protected TextView vText8;

        protected Button btnComment;
        protected Button btnSpotted;

        /**
         * Views are looked up once per inflated card. Every id must exist in card_view, otherwise
         * findViewById returns null and the first use of that field throws.
         */
        public PostViewHolder(View v) {
            super(v);

            view = v;
            vTitle = (TextView) v.findViewById(R.id.title);
            vUserName = (TextView) v.findViewById(R.id.tvUserName);
            vDate = (TextView) v.findViewById(R.id.tvDate);
            vTime = (TextView) v.findViewById(R.id.tvTime);
            vLocation = (TextView) v.findViewById(R.id.tvLocation);
            vImageView = (ImageView) v.findViewById(R.id.imageView2);

            vHeading1 = (TextView) v.findViewById(R.id.tvHeading1);
            vHeading2 = (TextView) v.findViewById(R.id.tvHeading2);
            vHeading3 = (TextView) v.findViewById(R.id.tvHeading3);
            vHeading4 = (TextView) v.findViewById(R.id.tvHeading4);
            vHeading5 = (TextView) v.findViewById(R.id.tvHeading5);
            vHeading6 = (TextView) v.findViewById(R.id.tvHeading6);
            vHeading7 = (TextView) v.findViewById(R.id.tvHeading7);
            vHeading8 = (TextView) v.findViewById(R.id.tvHeading8);

            vText1 = (TextView) v.findViewById(R.id.tvText1);
            vText2 = (TextView) v.findViewById(R.id.tvText2);
            vText3 = (TextView) v.findViewById(R.id.tvText3);
            vText4 = (TextView) v.findViewById(R.id.tvText4);
            vText5 = (TextView) v.findViewById(R.id.tvText5);
            vText6 = (TextView) v.findViewById(R.id.tvText6);
            vText7 = (TextView) v.findViewById(R.id.tvText7);
            vText8 = (TextView) v.findViewById(R.id.tvText8);

            btnComment = (Button) v.findViewById(R.id.btnPostComment);
            btnSpotted = (Button) v.findViewById(R.id.btnSpotted);
        }

        /**
         * Names are case-sensitive. An unknown name falls to default and is ignored, so a misspelt
         * slot keeps its old visibility. A null name throws, because a switch on a null String
         * does.
         */
        public void showViews(String... items) {
            for (String item : items) {
                switch (item) {
                    case "Head1":
                        vHeading1.setVisibility(View.VISIBLE);
                        break;
                    case "Text1":
                        vText1.setVisibility(View.VISIBLE);
                        break;
                    case "Head2":
                        vHeading2.setVisibility(View.VISIBLE);
                        break;
                    case "Text2":
                        vText2.setVisibility(View.VISIBLE);
                        break;
                    case "Head3":
                        vHeading3.setVisibility(View.VISIBLE);
                        break;
                    case "Text3":
                        vText3.setVisibility(View.VISIBLE);
                        break;
                    case "Head4":
                        vHeading4.setVisibility(View.VISIBLE);
                        break;
                    case "Text4":
                        vText4.setVisibility(View.VISIBLE);
                        break;
                    case "Head5":
                        vHeading5.setVisibility(View.VISIBLE);
                        break;
                    case "Text5":
                        vText5.setVisibility(View.VISIBLE);
                        break;
                    case "Head6":
                        vHeading6.setVisibility(View.VISIBLE);
                        break;
                    case "Text6":
                        vText6.setVisibility(View.VISIBLE);
                        break;
                    case "Head7":
                        vHeading7.setVisibility(View.VISIBLE);
                        break;
                    case "Text7":
                        vText7.setVisibility(View.VISIBLE);
                        break;
                    case "Head8":
                        vHeading8.setVisibility(View.VISIBLE);
                        break;
                    case "Text8":
                        vText8.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        }

        /**
         * GONE also removes the view's space, unlike the INVISIBLE used for the discussion
         * headings. Unknown names are ignored the same way as in showViews.
         */
        public void hideViews(String... items) {
            for (String item : items) {
                switch (item) {
                    case "Head1":
                        vHeading1.setVisibility(View.GONE);
                        break;
                    case "Text1":
                        vText1.setVisibility(View.GONE);
                        break;
                    case "Head2":
                        vHeading2.setVisibility(View.GONE);
                        break;
                    case "Text2":
                        vText2.setVisibility(View.GONE);
                        break;
                    case "Head3":
                        vHeading3.setVisibility(View.GONE);
                        break;
                    case "Text3":
                        vText3.setVisibility(View.GONE);
                        break;
                    case "Head4":
                        vHeading4.setVisibility(View.GONE);
                        break;
                    case "Text4":
                        vText4.setVisibility(View.GONE);
                        break;
                    case "Head5":
                        vHeading5.setVisibility(View.GONE);
                        break;
                    case "Text5":
                        vText5.setVisibility(View.GONE);
                        break;
                    case "Head6":
                        vHeading6.setVisibility(View.GONE);
                        break;
                    case "Text6":
                        vText6.setVisibility(View.GONE);
                        break;
                    case "Head7":
                        vHeading7.setVisibility(View.GONE);
                        break;
                    case "Text7":
                        vText7.setVisibility(View.GONE);
                        break;
                    case "Head8":
                        vHeading8.setVisibility(View.GONE);
                        break;
                    case "Text8":
                        vText8.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
