package za.co.fenberia.citispy.parsers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import za.co.fenberia.citispy.model.Post;

public class PostJSONParser {
	/**
	 * Maps each array object to a Post, keeping array order, and gives an empty list for "[]". It
	 * returns null, never a partial list, if the content isn't a JSON array, an element isn't an
	 * object, or any key below is absent.
	 */
	public static List<Post> parseFeed(String content) {

		try {
			JSONArray ar = new JSONArray(content);
			List<Post> blogPosts = new ArrayList<Post>();

			for (int i = 0; i < ar.length(); i++) {

				JSONObject obj = ar.getJSONObject(i);
				Post blogPost = new Post();

				// All ten id keys are read for every post, so each object in the feed must carry
				// every one of them.
				blogPost.setPostId(obj.getString("post_id"));
				blogPost.setTrafficId(obj.getString("traffic_id"));
				blogPost.setDiscussionId(obj.getString("discussion_id"));
				blogPost.setVehicleStolenId(obj.getString("vehicle_stolen_id"));
				blogPost.setHijackingId(obj.getString("hijacking_id"));
				blogPost.setPersonId(obj.getString("person_id"));
				blogPost.setPetId(obj.getString("pet_id"));
				blogPost.setRobberyId(obj.getString("robbery_id"));
				blogPost.setShootingId(obj.getString("shooting_id"));
				blogPost.setPictureId(obj.getString("picture_id"));
				
				blogPost.setUserName(obj.getString("user_name"));
				blogPost.setDate(obj.getString("date"));
				blogPost.setTime(obj.getString("time"));
				blogPost.setLocation(obj.getString("location"));
				blogPost.setAdditionalInformation(obj.getString("additional_information"));
				blogPost.setDiscussion(obj.getString("discussion"));
				blogPost.setPerpetratorsDescription(obj.getString("perpetrators_description"));
				blogPost.setIncidentDescription(obj.getString("incident_description"));
				blogPost.setMovingTowards(obj.getString("moving_towards"));
				// The JSON key is "traffic_incident_descrip", shorter than the setter name. It has
				// to match the feed's key exactly, or every parse returns null.
				blogPost.setTrafficIncidentDescription(obj.getString("traffic_incident_descrip"));
				blogPost.setRoadOccurrence(obj.getString("road_occurrence"));
				blogPost.setDirection(obj.getString("direction"));
				blogPost.setShootingInformation(obj.getString("shooting_information"));
				blogPost.setWearing(obj.getString("wearing"));
				blogPost.setAnimalType(obj.getString("animal_type"));
				blogPost.setName(obj.getString("name"));
				blogPost.setPlaceLastSeen(obj.getString("place_last_seen"));
				blogPost.setDescription(obj.getString("description"));
				blogPost.setMissingSince(obj.getString("missing_since"));
				blogPost.setReward(obj.getString("reward"));
				blogPost.setContact(obj.getString("contact"));
				blogPost.setHijackingPerpsDescription(obj.getString("hijacking_perps_description"));
				blogPost.setHijackingMovingTowards(obj.getString("hijacking_moving_towards"));
				blogPost.setTimeFrom(obj.getString("time_from"));
				blogPost.setTimeTo(obj.getString("time_to"));
				blogPost.setMake(obj.getString("make"));
				blogPost.setModel(obj.getString("model"));
				blogPost.setRegistration(obj.getString("registration"));
				blogPost.setColour(obj.getString("colour"));
				blogPost.setPicture(obj.getString("picture"));

				blogPosts.add(blogPost);
			}

			return blogPosts;

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}

}
