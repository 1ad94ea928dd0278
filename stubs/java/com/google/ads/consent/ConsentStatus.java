package com.google.ads.consent;

/** Stand-in for the Google Mobile Ads consent SDK (not served by Maven): the user's ad consent. */
public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
