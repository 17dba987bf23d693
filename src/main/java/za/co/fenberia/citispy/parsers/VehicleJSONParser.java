/*
 * Turns a JSON array text into a list of Vehicle objects, one per element in array order, copying
 * seven string keys from each. A missing key or malformed text raises JSONException, which throws
 * away all vehicles built so far and returns null.
 */
package za.co.fenberia.citispy.parsers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import za.co.fenberia.citispy.model.Vehicle;

public class VehicleJSONParser {
	public static List<Vehicle> parseFeed(String content) {

		try {
			JSONArray ar = new JSONArray(content);
			List<Vehicle> vehicles = new ArrayList<Vehicle>();

			for (int i = 0; i < ar.length(); i++) {

				JSONObject obj = ar.getJSONObject(i);
				Vehicle vehicle = new Vehicle();

				vehicle.setVehicleId(obj.getString("vehicle_id"));
				vehicle.setUserId(obj.getString("user_id"));
				vehicle.setMake(obj.getString("make"));
				vehicle.setModel(obj.getString("model"));
				vehicle.setRegistration(obj.getString("registration"));
				vehicle.setColour(obj.getString("colour"));
				vehicle.setImage(obj.getString("image"));

				vehicles.add(vehicle);
			}

			return vehicles;

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Null means the parse failed; "[]" instead returns an empty list.
		return null;
	}

}
