/*
 * Holds every field a post may carry, all as Strings with no defaults. A field that is never set
 * stays null, and each getter returns its value as stored. CitiWall gets its list of these from
 * PostJSONParser.parseFeed.
 */
package za.co.fenberia.citispy.model;

public class Post {
    /**
     * Ids are Strings too, so they are kept and compared as text, not as numbers.
     */
    private String postId;
    /**
     * These id fields sit beside postId; nothing in this class links them or requires any of them
     * to be set.
     */
    private String trafficId;
    private String discussionId;
    private String vehicleStolenId;
    private String hijackingId;
    private String personId;
    private String petId;
    private String robberyId;
    private String shootingId;
    private String pictureId;
    private String userName;
    /**
     * Date and time are separate strings, as in Comment; nothing here parses or orders them.
     */
    private String date;
    private String time;
    private String location;
    private String additionalInformation;
    private String discussion;
    private String perpetratorsDescription;
    private String incidentDescription;
    private String movingTowards;
    private String trafficIncidentDescription;
    private String roadOccurrence;
    private String direction;
    private String shootingInformation;
    private String wearing;
    private String animalType;
    private String name;
    private String placeLastSeen;
    private String description;
    private String missingSince;
    private String reward;
    private String contact;
    private String hijackingPerpsDescription;
    private String hijackingMovingTowards;
    /**
     * Two independent strings; nothing checks that timeFrom comes before timeTo.
     */
    private String timeFrom;
    private String timeTo;
    private String make;
    private String model;
    private String registration;
    private String colour;
    private String picture;

    public String getPostId() {
        return postId;
    }

    /**
     * Setters store the value as given, null included, with no trimming or validation.
     */
    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getTrafficId() {
        return trafficId;
    }

    public void setTrafficId(String trafficId) {
        this.trafficId = trafficId;
    }

    public String getDiscussionId() {
        return discussionId;
    }

    public void setDiscussionId(String discussionId) {
        this.discussionId = discussionId;
    }

    public String getVehicleStolenId() {
        return vehicleStolenId;
    }

    public void setVehicleStolenId(String vehicleStolenId) {
        this.vehicleStolenId = vehicleStolenId;
    }

    public String getHijackingId() {
        return hijackingId;
    }

    public void setHijackingId(String hijackingId) {
        this.hijackingId = hijackingId;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getPetId() {
        return petId;
    }

    public void setPetId(String petId) {
        this.petId = petId;
    }

    public String getRobberyId() {
        return robberyId;
    }

    public void setRobberyId(String robberyId) {
        this.robberyId = robberyId;
    }

    public String getShootingId() {
        return shootingId;
    }

    public void setShootingId(String shootingId) {
        this.shootingId = shootingId;
    }

    public String getPictureId() {
        return pictureId;
    }

    public void setPictureId(String pictureId) {
        this.pictureId = pictureId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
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

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getAdditionalInformation() {
        return additionalInformation;
    }

    public void setAdditionalInformation(String additionalInformation) {
        this.additionalInformation = additionalInformation;
    }

    public String getDiscussion() {
        return discussion;
    }

    public void setDiscussion(String discussion) {
        this.discussion = discussion;
    }

    public String getPerpetratorsDescription() {
        return perpetratorsDescription;
    }

    public void setPerpetratorsDescription(String perpetratorsDescription) {
        this.perpetratorsDescription = perpetratorsDescription;
    }

    public String getIncidentDescription() {
        return incidentDescription;
    }

    public void setIncidentDescription(String incidentDescription) {
        this.incidentDescription = incidentDescription;
    }

    public String getMovingTowards() {
        return movingTowards;
    }

    public void setMovingTowards(String movingTowards) {
        this.movingTowards = movingTowards;
    }

    public String getTrafficIncidentDescription() {
        return trafficIncidentDescription;
    }

    public void setTrafficIncidentDescription(String trafficIncidentDescription) {
        this.trafficIncidentDescription = trafficIncidentDescription;
    }

    public String getRoadOccurrence() {
        return roadOccurrence;
    }

    public void setRoadOccurrence(String roadOccurrence) {
        this.roadOccurrence = roadOccurrence;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getShootingInformation() {
        return shootingInformation;
    }

    public void setShootingInformation(String shootingInformation) {
        this.shootingInformation = shootingInformation;
    }

    public String getWearing() {
        return wearing;
    }

    public void setWearing(String wearing) {
        this.wearing = wearing;
    }

    public String getAnimalType() {
        return animalType;
    }

    public void setAnimalType(String animalType) {
        this.animalType = animalType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPlaceLastSeen() {
        return placeLastSeen;
    }

    public void setPlaceLastSeen(String placeLastSeen) {
        this.placeLastSeen = placeLastSeen;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMissingSince() {
        return missingSince;
    }

    public void setMissingSince(String missingSince) {
        this.missingSince = missingSince;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getHijackingPerpsDescription() {
        return hijackingPerpsDescription;
    }

    public void setHijackingPerpsDescription(String hijackingPerpsDescription) {
        this.hijackingPerpsDescription = hijackingPerpsDescription;
    }

    public String getHijackingMovingTowards() {
        return hijackingMovingTowards;
    }

    public void setHijackingMovingTowards(String hijackingMovingTowards) {
        this.hijackingMovingTowards = hijackingMovingTowards;
    }

    public String getTimeFrom() {
        return timeFrom;
    }

    public void setTimeFrom(String timeFrom) {
        this.timeFrom = timeFrom;
    }

    public String getTimeTo() {
        return timeTo;
    }

    public void setTimeTo(String timeTo) {
        this.timeTo = timeTo;
    }

    public String getMake() {
        return make;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getRegistration() {
        return registration;
    }

    public void setRegistration(String registration) {
        this.registration = registration;
    }

    public String getColour() {
        return colour;
    }

    public void setColour(String colour) {
        this.colour = colour;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
