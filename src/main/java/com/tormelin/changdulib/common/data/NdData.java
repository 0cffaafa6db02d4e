package com.tormelin.changdulib.common.data;

import java.io.Serializable;

/** A saved reading position (bookmark, note or history entry) that a book can be opened at. */
public interface NdData extends Serializable {
}
