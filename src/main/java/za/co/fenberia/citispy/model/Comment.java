/*
 * Holds one comment as plain text fields, with no checks in any setter. commentId and userId can
 * only be set. CommentAdapter reads the other four through their getters to fill a card.
 */
package za.co.fenberia.citispy.model;

public class Comment {
    private String commentId;
    private String userId;
    private String commenterName;
    private String date;
    private String time;
    private String comment;

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCommenterName() {
        return commenterName;
    }

    public void setCommenterName(String commenterName) {
        this.commenterName = commenterName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
