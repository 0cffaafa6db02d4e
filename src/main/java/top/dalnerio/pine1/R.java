package top.dalnerio.pine1;

public final class R {
    private R() {}
}
