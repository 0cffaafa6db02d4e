package com.tormelin.changdulib.parser.ndb.bean;

/** A layer drawn over a comic page (such as the ad layer). */
public class BaseLayer {
}
