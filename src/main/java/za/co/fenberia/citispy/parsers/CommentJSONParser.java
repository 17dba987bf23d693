/*
 * Turns a JSON array text into a list of Comment objects, one per element in array order. Each
 * element must carry six string keys. Any JSONException discards the whole result and returns null
 * instead of a partial list.
 */
package za.co.fenberia.citispy.parsers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import za.co.fenberia.citispy.model.Comment;

public class CommentJSONParser {
	public static List<Comment> parseFeed(String content) {

		try {
			JSONArray ar = new JSONArray(content);
			List<Comment> comments = new ArrayList<Comment>();

			for (int i = 0; i < ar.length(); i++) {

				JSONObject obj = ar.getJSONObject(i);
				Comment comment = new Comment();
				
				comment.setCommentId(obj.getString("comment_id"));
				comment.setUserId(obj.getString("user_id"));
				comment.setCommenterName(obj.getString("name"));
				comment.setDate(obj.getString("date"));
				comment.setTime(obj.getString("time"));
				comment.setComment(obj.getString("comment"));

				comments.add(comment);
			}

			return comments;

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Reached only after a JSONException; the text "[]" instead yields an empty list, so
		// callers can tell failure from no comments.
		return null;
	}

}
