/*
 * Plain holder for one spotting record: address, date, spotter name, time, id and info, all kept
 * as strings with a getter and setter each. Nothing is validated or converted, so every field
 * stays null until set, and dates and times keep whatever text format the caller supplies.
 */
package za.co.fenberia.citispy.model;

public class SpottedModel {
    private String address;
    private String date;
    private String spotterName;
    private String time;
    private String spottingId;
    private String spottingInfo;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSpotterName() {
        return spotterName;
    }

    public void setSpotterName(String spotterName) {
        this.spotterName = spotterName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSpottingId() {
        return spottingId;
    }

    public void setSpottingId(String spottingId) {
        this.spottingId = spottingId;
    }

    public String getSpottingInfo() {
        return spottingInfo;
    }

    public void setSpottingInfo(String spottingInfo) {
        this.spottingInfo = spottingInfo;
    }
}
