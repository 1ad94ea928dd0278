package com.google.ads.consent;

/** Stand-in for the Google Mobile Ads consent SDK (not served by Maven): an ad technology provider. */
public class AdProvider {
    public final String name;

    public AdProvider(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
