package za.co.fenberia.citispy.parsers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import za.co.fenberia.citispy.model.Message;

public class MessageJSONParser {
	/**
	 * Returns the server's messages in array order. Content that isn't a JSON array of objects
	 * with the key "message" returns null.
	 */
	public static List<Message> parseFeed(String content) {

		try {
			JSONArray ar = new JSONArray(content);
			List<Message> messages = new ArrayList<Message>();

			for (int i = 0; i < ar.length(); i++) {

				JSONObject obj = ar.getJSONObject(i);
				Message message = new Message();

				message.setMessage(obj.getString("message"));

				messages.add(message);
			}

			return messages;

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}

}
