/*
 * Holds one player: an int id plus name, f_name, speciality and role strings with getters and
 * setters, and batting and bowling style strings that can be set. Unset strings read as null.
 */
package com.zaldaza.cristrmus.current_match.squad;

public class PlayerModel {

    /**
     * A primitive int, so no parsing is needed on read, and an unset id reads as 0.
     */
    private int id;
    private String name;
    private String f_name;
    private String bat_style;
    private String bowl_style;
    private String speciality;
    private String role;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getF_name() {
        return f_name;
    }

    public void setF_name(String f_name) {
        this.f_name = f_name;
    }

    public void setBat_style(String bat_style) {
        this.bat_style = bat_style;
    }

    public void setBowl_style(String bowl_style) {
        this.bowl_style = bowl_style;
    }

    public String getSpeciality() {
        return speciality;
    }

    public void setSpeciality(String speciality) {
        this.speciality = speciality;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
