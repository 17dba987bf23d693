/*
 * Turns a JSON array text into a list of Post objects, one per element in array order. Each
 * element's 40 keys are copied as strings: ten id fields, then the descriptive fields. Posts of
 * every incident kind share this one flat shape, so every element must carry every key, even those
 * its kind does not use. Any JSONException discards the whole result and returns null.
 */
package za.co.fenberia.citispy.parsers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import za.co.fenberia.citispy.model.Post;

public class PostJSONParser {
	public static List<Post> parseFeed(String content) {

		try {
			// Throws JSONException when content is not a JSON array text, which leads to the null
			// return below.
			JSONArray ar = new JSONArray(content);
			List<Post> posts = new ArrayList<Post>();

			for (int i = 0; i < ar.length(); i++) {

				JSONObject obj = ar.getJSONObject(i);
				Post post = new Post();

				post.setPostId(obj.getString("post_id"));
				post.setTrafficId(obj.getString("traffic_id"));
				post.setDiscussionId(obj.getString("discussion_id"));
				post.setVehicleStolenId(obj.getString("vehicle_stolen_id"));
				post.setHijackingId(obj.getString("hijacking_id"));
				post.setPersonId(obj.getString("person_id"));
				post.setPetId(obj.getString("pet_id"));
				post.setRobberyId(obj.getString("robbery_id"));
				post.setShootingId(obj.getString("shooting_id"));
				post.setPictureId(obj.getString("picture_id"));
				
				post.setUserName(obj.getString("user_name"));
				post.setDate(obj.getString("date"));
				post.setTime(obj.getString("time"));
				post.setLocation(obj.getString("location"));
				post.setAdditionalInformation(obj.getString("additional_information"));
				post.setDiscussion(obj.getString("discussion"));
				post.setPerpetratorsDescription(obj.getString("perpetrators_description"));
				post.setIncidentDescription(obj.getString("incident_description"));
				post.setMovingTowards(obj.getString("moving_towards"));
				// The key is read as traffic_incident_descrip, shorter than the setter's name, so
				// the feed must use that exact spelling.
				post.setTrafficIncidentDescription(obj.getString("traffic_incident_descrip"));
				post.setRoadOccurrence(obj.getString("road_occurrence"));
				post.setDirection(obj.getString("direction"));
				post.setShootingInformation(obj.getString("shooting_information"));
				post.setWearing(obj.getString("wearing"));
				post.setAnimalType(obj.getString("animal_type"));
				post.setName(obj.getString("name"));
				post.setPlaceLastSeen(obj.getString("place_last_seen"));
				post.setDescription(obj.getString("description"));
				post.setMissingSince(obj.getString("missing_since"));
				post.setReward(obj.getString("reward"));
				post.setContact(obj.getString("contact"));
				post.setHijackingPerpsDescription(obj.getString("hijacking_perps_description"));
				post.setHijackingMovingTowards(obj.getString("hijacking_moving_towards"));
				post.setTimeFrom(obj.getString("time_from"));
				post.setTimeTo(obj.getString("time_to"));
				post.setMake(obj.getString("make"));
				post.setModel(obj.getString("model"));
				post.setRegistration(obj.getString("registration"));
				post.setColour(obj.getString("colour"));
				post.setPicture(obj.getString("picture"));

				posts.add(post);
			}

			return posts;

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Null means the parse failed; the text "[]" returns an empty list instead.
		return null;
	}

}
