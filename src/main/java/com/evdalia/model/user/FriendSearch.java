/*
 * Read-only holder of a single accid string, with no setter.
 */
package com.evdalia.model.user;

public class FriendSearch {
    private String accid;

    public String getAccid() {
        return accid;
    }
}
