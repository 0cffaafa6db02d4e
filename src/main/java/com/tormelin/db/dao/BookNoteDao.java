package com.tormelin.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;

import com.tormelin.db.entity.BookNote;

@Dao
public interface BookNoteDao {

	@Insert
	long insert(BookNote note);
}
