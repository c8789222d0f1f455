package com.ch.spim.model;

import java.io.Serializable;

/**
 * A system notice; it is shown until EndDate ("yyyy-MM-dd HH:mm:ss"). Id -1 stands for "no notice".
 */
public class SystemNoteInfo implements Serializable {
    private int Id;
    private String Content;
    private String EndDate;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }
}
