// Stand-in for Google User Messaging Platform (not served here): no consent form is ever needed.
package com.google.android.ump;

public class ConsentRequestParameters {
    private ConsentRequestParameters() {}

    public static class Builder {
        public Builder setTagForUnderAgeOfConsent(boolean tagForUnderAgeOfConsent) { return this; }
        public ConsentRequestParameters build() { return new ConsentRequestParameters(); }
    }
}
