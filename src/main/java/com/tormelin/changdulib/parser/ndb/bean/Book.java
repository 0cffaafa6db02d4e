package com.tormelin.changdulib.parser.ndb.bean;

/** A comic book being read. */
public class Book {
    private final String id;

    public Book(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
