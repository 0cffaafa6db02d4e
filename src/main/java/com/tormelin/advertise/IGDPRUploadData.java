package com.tormelin.advertise;

/**
 * The user's consent, as far as ads need it.
 */
public interface IGDPRUploadData {
    boolean canRequestAds();
}
