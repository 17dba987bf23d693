/*
 * Holds one vehicle record as plain strings, with no validation or logic of its own, so any field
 * stays null until it is set. The id, make, model, registration, colour and image each have a
 * getter and a setter. The owner's id can be set but has no getter in this class.
 */
package za.co.fenberia.citispy.model;

public class Vehicle {
    private String vehicleId;
    private String userId;
    private String make;
    private String model;
    private String registration;
    private String colour;
    private String image;

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
