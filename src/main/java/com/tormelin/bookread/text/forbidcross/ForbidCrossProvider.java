package com.tormelin.bookread.text.forbidcross;

/** A screen whose forbid-cross pay walls report their clicks to its listener. */
public interface ForbidCrossProvider {
    ForbidCrossListener getForbidCrossProvider();
}
