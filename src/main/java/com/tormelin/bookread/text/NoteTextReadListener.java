package com.tormelin.bookread.text;

/** Given the text of a note, read from its chapter file. */
public interface NoteTextReadListener {
    void onTextRead(String text);
}
