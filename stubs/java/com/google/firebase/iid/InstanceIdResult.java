/*
 * Stand-in for Firebase Instance ID's InstanceIdResult: the id and the token of this install.
 */
package com.google.firebase.iid;

public interface InstanceIdResult {

    String getId();

    String getToken();
}
