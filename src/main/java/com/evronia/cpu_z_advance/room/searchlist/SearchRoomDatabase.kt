package com.evronia.cpu_z_advance.room.searchlist

import J2.y_2

/**
 * Abstract with no members of its own; the companion object is empty.
 */
abstract class SearchRoomDatabase : y_2() {

    companion object

}
