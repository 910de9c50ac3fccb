// Stand-in for the Google User Messaging Platform (not served here): the parameters of a consent info update.
package com.google.android.ump;

public final class ConsentRequestParameters {
    public static final class Builder {
        /** Asks for no form in any case, so the tag changes nothing here. */
        public Builder setTagForUnderAgeOfConsent(boolean underAgeOfConsent) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
