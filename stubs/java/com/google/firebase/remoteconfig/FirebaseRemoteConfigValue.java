// Stand-in for Firebase Remote Config's FirebaseRemoteConfigValue.
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigValue {
    int getSource();
    String asString();
    long asLong();
    double asDouble();
    boolean asBoolean();
}
