/*
 * Static list factories: one returns the shared empty-list singleton, and two return a fresh
 * mutable ListBuilder, one of them presized.
 */
package kotlin.collections;

import java.util.List;

import kotlin.PublishedApi;
import kotlin.SinceKotlin;
import kotlin.collections.builders.ListBuilder;

import org.jetbrains.annotations.NotNull;

public final class CollectionsKt extends CollectionsKt___CollectionsKt {
    public CollectionsKt() {
        super(0);
    }

    @NotNull
    public static List H() {
        return EmptyList.INSTANCE;
    }

    @PublishedApi
    @SinceKotlin(version = "1.3")
    @NotNull
    public static List i() {
        return new ListBuilder<>();
    }

    @PublishedApi
    @SinceKotlin(version = "1.3")
    @NotNull
    public static List j(int i) {
        // The int is the builder's initial capacity, not its size, so j(10) still returns an empty
        // list.
        return new ListBuilder<>(i);
    }
}
