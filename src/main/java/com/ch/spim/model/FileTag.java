package com.ch.spim.model;

import java.io.Serializable;

/**
 * Names the uploaded file: Id and Name are the mission guid, LastName the extension.
 */
public class FileTag implements Serializable {
    private String Id;
    private String Name;
    private String LastName;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }
}
