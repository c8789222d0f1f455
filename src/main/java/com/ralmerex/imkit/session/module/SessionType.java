package com.ralmerex.imkit.session.module;

/**
 * Kind of a conversation. The id is what the database stores, so the ids must not change.
 */
public enum SessionType {

    None(-1),

    P2P(0),

    Group(1),

    System(2);

    public final int id;

    SessionType(int id) {
        this.id = id;
    }
}
