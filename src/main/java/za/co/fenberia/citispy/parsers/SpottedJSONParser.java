/*
 * Turns a JSON array text into a list of SpottedModel objects, one per element in array order,
 * copying six string keys from each. A missing key or malformed text raises JSONException, which
 * discards every spotting built so far and returns null.
 */
package za.co.fenberia.citispy.parsers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import za.co.fenberia.citispy.model.SpottedModel;

public class SpottedJSONParser {
	public static List<SpottedModel> parseFeed(String content) {

		try {
			JSONArray ar = new JSONArray(content);
			List<SpottedModel> spottings = new ArrayList<SpottedModel>();

			for (int i = 0; i < ar.length(); i++) {

				JSONObject obj = ar.getJSONObject(i);
				SpottedModel spotting = new SpottedModel();

				spotting.setSpottingId(obj.getString("spotting_id"));
				spotting.setSpotterName(obj.getString("spotter_name"));
				spotting.setDate(obj.getString("date"));
				spotting.setTime(obj.getString("time"));
				spotting.setAddress(obj.getString("address"));
				spotting.setSpottingInfo(obj.getString("spotting_info"));

				spottings.add(spotting);
			}

			return spottings;

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Null means the parse failed, while "[]" gives an empty list.
		return null;
	}

}
