/*
 * Maps one row of T_BookShelfItems through Room. Each field is a column unless marked @Ignore;
 * those fields hold state that is only kept in memory. fileType decides isFile and isDirectory,
 * and any value other than 0 or 1 makes both false.
 */
package com.tormelin.bookshelf;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.tormelin.db.entity.ItemFlag;

import java.io.Serializable;

/**
 * A book, file or folder on the shelf (T_BookShelfItems). fileType is 0 for a file, 1 for a
 * folder; a folder's children are in the class bookClass + "/" + fileName.
 */
@Entity(tableName = "T_BookShelfItems")
public class BookShelfItem implements Serializable {

	/**
	 * It is 0 until the row is inserted, and then Room assigns the value.
	 */
	@PrimaryKey(autoGenerate = true)
	public long _id;
	@ColumnInfo(name = "absolute_path")
	public String absolutePath;
	@ColumnInfo(name = "file_md5")
	public String fileMd5;
	@ColumnInfo(name = "create_time")
	public long createTime;
	/**
	 * ItemFlag is not a type Room stores directly, so it depends on a type converter registered
	 * for the database.
	 */
	public ItemFlag flag;
	@ColumnInfo(name = "book_id")
	public String bookId;
	@ColumnInfo(name = "book_cover")
	public String bookCover;
	@ColumnInfo(name = "book_class")
	public String bookClass;
	@ColumnInfo(name = "file_type")
	public int fileType;
	@ColumnInfo(name = "read_time")
	public long readTime;
	@ColumnInfo(name = "book_author")
	public String bookAuthor;
	@ColumnInfo(name = "img_url")
	public String imgUrl;
	public String introduction;
	@ColumnInfo(name = "file_name")
	public String fileName;
	@ColumnInfo(name = "read_url")
	public String readUrl;
	@ColumnInfo(name = "res_type")
	public int resType;
	@ColumnInfo(name = "update_time")
	public long updateTime;
	@ColumnInfo(name = "chapter_num")
	public int chapterNum;
	@ColumnInfo(name = "cover_type")
	public int coverType;
	@ColumnInfo(name = "cover_index")
	public int coverIndex;
	@ColumnInfo(name = "del_flag")
	public int delFlag;
	@ColumnInfo(name = "custom_cover")
	public String customCover;
	@ColumnInfo(name = "support_des")
	public String supportDes;
	/**
	 * Rows without a value and new objects both start at -1.
	 */
	@ColumnInfo(name = "LastReadChapterIndex", defaultValue = "-1")
	public int lastReadChapterIndex = -1;
	@ColumnInfo(name = "LastReadChapterName")
	public String lastReadChapterName;
	@ColumnInfo(name = "CornerMarkText")
	public String cornerMarkText;
	@ColumnInfo(name = "CornerMarkBackColor")
	public String cornerMarkBackColor;
	@ColumnInfo(name = "CornerMarkForeColor")
	public String cornerMarkForeColor;
	public String cornerBgUrl;
	public int cornerMarkType;
	/**
	 * The database needs a type converter for this field, just as it does for flag.
	 */
	public BookShelfExtraData shelfExtraData;

	@Ignore
	public String fileName_traditional;
	@Ignore
	public int updateCount;
	@Ignore
	public String downloadId;
	@Ignore
	public int downLoadState;
	@Ignore
	public int downLoadProgress;
	/**
	 * Also transient, so Java serialization leaves it out as well.
	 */
	@Ignore
	public transient Object attachData;

	/**
	 * Room builds rows with this constructor. fileType then starts at 0, so the item is a file.
	 */
	public BookShelfItem() {
	}

	@Ignore
	public BookShelfItem(String absolutePath) {
		this.absolutePath = absolutePath;
	}

	public boolean isFile() {
		return fileType == 0;
	}

	public boolean isDirectory() {
		return fileType == 1;
	}

	public boolean isAbsolutePath(String path) {
		// This is a suffix match, so "/books/ba.txt" also matches "a.txt".
		return absolutePath != null && path != null && absolutePath.endsWith(path);
	}

	/** The class that the children of this folder belong to. */
	public String getSubBookClass() {
		// For example, bookClass "Root" and fileName "Novels" give "Root/Novels".
		return bookClass + "/" + fileName;
	}
}
