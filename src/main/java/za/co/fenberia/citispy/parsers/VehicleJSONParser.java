package za.co.fenberia.citispy.parsers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import za.co.fenberia.citispy.model.Vehicle;

public class VehicleJSONParser {
	/**
	 * Returns vehicles in array order, or an empty list for "[]". It returns null for the whole
	 * feed when parsing fails or any object lacks one of the seven keys.
	 */
	public static List<Vehicle> parseFeed(String content) {

		try {
			JSONArray ar = new JSONArray(content);
			List<Vehicle> blogPosts = new ArrayList<Vehicle>();

			for (int i = 0; i < ar.length(); i++) {

				JSONObject obj = ar.getJSONObject(i);
				Vehicle blogPost = new Vehicle();

				blogPost.setVehicleId(obj.getString("vehicle_id"));
				blogPost.setUserId(obj.getString("user_id"));
				blogPost.setMake(obj.getString("make"));
				blogPost.setModel(obj.getString("model"));
				blogPost.setRegistration(obj.getString("registration"));
				blogPost.setColour(obj.getString("colour"));
				blogPost.setImage(obj.getString("image"));

				blogPosts.add(blogPost);
			}

			return blogPosts;

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}

}
