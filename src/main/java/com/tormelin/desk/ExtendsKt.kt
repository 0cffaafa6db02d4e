/*
 * Converts id lists to and from a separator-joined string and bulk-edits them; a null receiver or
 * argument means no change.
 */
@file:JvmName("ExtendsKt")

package com.tormelin.desk

fun MutableList<Int>?.addAll(intList: IntArray?) {
    if (this == null) {
        return;
    }

    if (intList == null) {
        return;
    }

    intList.forEach {
        this.add(it);
    }
}

fun MutableList<Int>?.removeAll(intList: IntArray?) {
    if (this == null) {
        return;
    }

    if (intList == null) {
        return;
    }

    intList.forEach {
        // MutableList<Int>.remove(Int) removes by value, one occurrence per array element, so
        // duplicates in the list can survive.
        this.remove(it);
    }
}

fun String?.splitToIntList(separator: String = ","): List<Int> {
    if (this == null) {
        return mutableListOf()
    }
    if (this.isEmpty()) {
        return mutableListOf()
    }

    // "3,7" gives [3, 7]; a piece that is not an integer makes toInt throw.
    return this.split(separator).map { s -> s.toInt() }
}

fun List<Int>?.toStringWithSeparator(separator: String = ","): String {
    if (this == null) {
        return ""
    }
    return this.joinToString(separator = separator) {
        it.toString()
    }
}
