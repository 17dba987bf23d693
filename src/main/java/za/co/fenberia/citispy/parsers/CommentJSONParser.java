package za.co.fenberia.citispy.parsers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import za.co.fenberia.citispy.model.Comment;

public class CommentJSONParser {
	/**
	 * Returns comments in array order, or an empty list for "[]". Input that isn't a JSON array
	 * yields null.
	 */
	public static List<Comment> parseFeed(String content) {

		try {
			JSONArray ar = new JSONArray(content);
			List<Comment> blogPosts = new ArrayList<Comment>();

			for (int i = 0; i < ar.length(); i++) {

				JSONObject obj = ar.getJSONObject(i);
				Comment blogPost = new Comment();
				
				// Each of these six keys must be present, or getString throws and the whole feed
				// returns null.
				blogPost.setCommentId(obj.getString("comment_id"));
				blogPost.setUserId(obj.getString("user_id"));
				blogPost.setCommenterName(obj.getString("name"));
				blogPost.setDate(obj.getString("date"));
				blogPost.setTime(obj.getString("time"));
				blogPost.setComment(obj.getString("comment"));

				blogPosts.add(blogPost);
			}

			return blogPosts;

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}

}
