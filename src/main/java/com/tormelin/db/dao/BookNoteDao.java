/*
 * Room DAO for T_BookNote that offers an insert returning the new rowid and a read through a
 * caller-built raw query.
 */
package com.tormelin.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.RawQuery;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.tormelin.db.entity.BookNote;

import java.util.List;

@Dao
public interface BookNoteDao {

	@Insert
	long insert(BookNote note);

	@RawQuery
	List<BookNote> rawQuery(SupportSQLiteQuery query);
}
