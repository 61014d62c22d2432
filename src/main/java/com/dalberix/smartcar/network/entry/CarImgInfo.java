package com.dalberix.smartcar.network.entry;

public class CarImgInfo {
    private int car_id;
    private String image_name;

    public int getCar_id() {
        return car_id;
    }

    public String getImage_name() {
        return image_name;
    }

    public void setCar_id(int car_id) {
        this.car_id = car_id;
    }

    public void setImage_name(String image_name) {
        this.image_name = image_name;
    }
}
