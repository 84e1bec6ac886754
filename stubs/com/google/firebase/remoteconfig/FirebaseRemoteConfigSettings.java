// Stand-in for Firebase Remote Config (not served here); see FirebaseRemoteConfig. Developer mode
// only eases the server's fetch limits, which the stand-in doesn't have, so it isn't kept.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {

    private FirebaseRemoteConfigSettings() {
    }

    public static class Builder {

        public Builder setDeveloperModeEnabled(boolean enabled) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
