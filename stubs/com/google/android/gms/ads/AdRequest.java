// Stand-in for Google's mobile ads SDK, which no registry here serves: it holds only the members
// that NextLevelDialog calls, and a request built from it asks for no ad.
package com.google.android.gms.ads;

/**
 * A banner ad request. Ads are not served here, so it carries nothing.
 */
public class AdRequest {

    public static class Builder {

        /**
         * Ignored here, while the SDK's builder stores the child-directed flag on the request.
         */
        public Builder tagForChildDirectedTreatment(boolean childDirected) {
            return this;
        }

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
