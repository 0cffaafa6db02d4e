/*
 * An online book's ids, urls and chapter index, carried between screens as a Parcelable and also
 * stored as a properties file in its download folder. writeToParcel and the Parcel constructor
 * must use the same field order. saveInfo and loadInfo are each other's inverse: null strings are
 * left out of the file and come back null, and the two ints are always written and read back with
 * 0 as the fallback.
 */
package com.tormelin.bookread.book;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tormelin.changdulib.util.storage.StorageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/** An online book: its ids, urls and the chapter to open. Passed between screens as "book". */
public class Book implements Parcelable {

    /** Name of the file {@link #saveInfo} writes in the book's download folder. */
    public static final String INFO_FILE_NAME = "book.info";

    public String id;
    public String name;
    public String siteId;
    public String bookUrl;
    public String chaptersUrl;
    public String saleKey;
    /**
     * Like chapterIndex, read back from the info file as 0 when missing or not a number.
     */
    public int resourceType;
    public int chapterIndex;

    public Book() {
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them; a new field must be added to
     * both in the same place.
     */
    protected Book(Parcel in) {
        id = in.readString();
        name = in.readString();
        siteId = in.readString();
        bookUrl = in.readString();
        chaptersUrl = in.readString();
        saleKey = in.readString();
        resourceType = in.readInt();
        chapterIndex = in.readInt();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getBookUrl() {
        return bookUrl;
    }

    public void setBookUrl(String bookUrl) {
        this.bookUrl = bookUrl;
    }

    public String getChaptersUrl() {
        return chaptersUrl;
    }

    public void setChaptersUrl(String chaptersUrl) {
        this.chaptersUrl = chaptersUrl;
    }

    public String getSaleKey() {
        return saleKey;
    }

    public void setSaleKey(String saleKey) {
        this.saleKey = saleKey;
    }

    public int getResourceType() {
        return resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    /** The info file of a book whose chapters are downloaded to "/download/folderName". */
    public static File getInfoFile(String folderName) {
        // The folder name is joined unchecked under the storage root's "/download/" path.
        String folder = StorageUtils.getAbsolutePath("/download/" + folderName);
        return new File(folder, INFO_FILE_NAME);
    }

    /**
     * Writes the book's ids and urls into its download folder, so a downloaded book can be found
     * again from its files. Returns false when nothing could be written.
     */
    public static boolean saveInfo(String folderName, Book book) {
        // A null book, or a null or empty folder name, writes nothing.
        if (book == null || TextUtils.isEmpty(folderName)) {
            return false;
        }
        Properties properties = new Properties();
        // Properties cannot hold null values, so put leaves out null strings instead of failing.
        put(properties, "id", book.id);
        put(properties, "name", book.name);
        put(properties, "siteId", book.siteId);
        put(properties, "bookUrl", book.bookUrl);
        put(properties, "chaptersUrl", book.chaptersUrl);
        put(properties, "saleKey", book.saleKey);
        // The ints are always written, so a zero is stored as "0".
        properties.setProperty("resourceType", String.valueOf(book.resourceType));
        properties.setProperty("chapterIndex", String.valueOf(book.chapterIndex));
        File file = getInfoFile(folderName);
        File parent = file.getParentFile();
        // Creates a missing download folder; failing to create it returns false before any write.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        // The stream is closed by try-with-resources; any failure while writing returns false.
        try (OutputStream out = new FileOutputStream(file)) {
            properties.store(out, null);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The book saved by {@link #saveInfo} for the folder, or null. */
    public static Book loadInfo(String folderName) {
        File file = getInfoFile(folderName);
        // A missing file or a directory with that name yields null.
        if (!file.isFile()) {
            return null;
        }
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            properties.load(in);
        } catch (Exception e) {
            // An unreadable or malformed file yields null rather than a partly filled book.
            return null;
        }
        Book book = new Book();
        book.id = properties.getProperty("id");
        book.name = properties.getProperty("name");
        book.siteId = properties.getProperty("siteId");
        book.bookUrl = properties.getProperty("bookUrl");
        book.chaptersUrl = properties.getProperty("chaptersUrl");
        book.saleKey = properties.getProperty("saleKey");
        // For example "abc" or a missing key gives 0.
        book.resourceType = parseInt(properties.getProperty("resourceType"));
        book.chapterIndex = parseInt(properties.getProperty("chapterIndex"));
        return book;
    }

    private static void put(Properties properties, String key, String value) {
        if (value != null) {
            properties.setProperty(key, value);
        }
    }

    private static int parseInt(String value) {
        try {
            // Null counts as 0 without throwing.
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public int describeContents() {
        // No special objects such as file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(siteId);
        dest.writeString(bookUrl);
        dest.writeString(chaptersUrl);
        dest.writeString(saleKey);
        dest.writeInt(resourceType);
        dest.writeInt(chapterIndex);
    }

    /**
     * The Parcelable factory that receivers use to rebuild a Book, or an array of them, from a
     * Parcel.
     */
    public static final Creator<Book> CREATOR = new Creator<Book>() {
        @Override
        public Book createFromParcel(Parcel in) {
            return new Book(in);
        }

        @Override
        public Book[] newArray(int size) {
            return new Book[size];
        }
    };
}
