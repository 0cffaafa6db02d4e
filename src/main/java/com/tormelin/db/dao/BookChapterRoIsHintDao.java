/*
 * Declares a Room DAO interface that has no methods to implement or call.
 */
package com.tormelin.db.dao;

import androidx.room.Dao;

@Dao
public interface BookChapterRoIsHintDao {
}
