package com.tormelin.calendar;

public final class R {}
