package com.tormelin.desk.entity

/**
 * A book the home-screen widget shows: its id, name, cover and the action that opens it.
 */
interface IBookItem {
    val id: String
    val name: String
    val coverUrl: String
    val action: String
}
