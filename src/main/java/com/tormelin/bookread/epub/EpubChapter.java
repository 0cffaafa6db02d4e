package com.tormelin.bookread.epub;

/** An entry of an EPUB's table of contents. */
public class EpubChapter {

    /** Position in the book's chapter list. */
    public int index;
    public String title;
    /** Path of the chapter's document inside the archive, with its "#anchor" if it has one. */
    public String href;
    /** 1 for a top-level entry, 2 for its children, and so on. */
    public int level = 1;
    /** Whether its children are listed (table of contents). */
    public boolean expanded;

    public EpubChapter() {
    }

    public EpubChapter(int index, String title, String href, int level) {
        this.index = index;
        this.title = title;
        this.href = href;
        this.level = level;
    }

    public int getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }

    public String getHref() {
        return href;
    }

    public int getLevel() {
        return level;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /** The document part of {@link #href} (without the anchor). */
    public String getFile() {
        if (href == null) {
            return null;
        }
        int hash = href.indexOf('#');
        return hash < 0 ? href : href.substring(0, hash);
    }

    /** The anchor part of {@link #href}, or null. */
    public String getAnchor() {
        if (href == null) {
            return null;
        }
        int hash = href.indexOf('#');
        return hash < 0 || hash == href.length() - 1 ? null : href.substring(hash + 1);
    }

    @Override
    public String toString() {
        return title;
    }
}
