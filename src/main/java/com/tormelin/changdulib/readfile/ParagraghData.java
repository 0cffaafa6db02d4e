package com.tormelin.changdulib.readfile;

/** What a reader paragraph holds: its text, and the author word and chapter links shown after a chapter. */
public class ParagraghData {
    private final String content;

    public ParagraghData(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public static class AuthorWord {
        public String title;
        public String comment;
        public String recommendWord;
        public String reLinkWord;
        public String reLink;
        public String name;
        public String imgUrl;
        public CommentBook recBook;
    }

    public static class CommentBook {
        public String bookName;
        public String actionUrl;
        public String coverImg;
        public String star;
    }

    public static class ChapterLink {
        public String title;
        public String icon;
        public String url;
    }
}
