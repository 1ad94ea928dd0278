package com.google.ads.consent;

/** Stand-in for the Google Mobile Ads consent SDK (not served by Maven): an ad technology provider. */
public class AdProvider {
    public final String id;
    public final String name;
    public final String privacyPolicyUrlString;

    public AdProvider(String id, String name, String privacyPolicyUrlString) {
        this.id = id;
        this.name = name;
        this.privacyPolicyUrlString = privacyPolicyUrlString;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrivacyPolicyUrlString() {
        return privacyPolicyUrlString;
    }
}
