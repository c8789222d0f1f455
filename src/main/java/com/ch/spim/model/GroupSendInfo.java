/*
 * Serializable list of GroupSend entries with public mutable fields. Each entry holds a type, an
 * audio file and audio time, a time string, message content and its own list of Person entries.
 */
package com.ch.spim.model;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupSendInfo implements Serializable {
    public ArrayList<GroupSend> list;

    public static class GroupSend implements Serializable{
        public int type;
        public String audioFile;
        public int audioTime;
        public String time;
        public String msgContent;
        public ArrayList<Person> persons;

        public static class Person implements Serializable {
            public String id;//userId
            public String name;//用户名称
        }
    }
}
