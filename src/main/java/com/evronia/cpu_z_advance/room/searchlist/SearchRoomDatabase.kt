/*
 * Declares an abstract Room database base class with an empty companion object.
 */
package com.evronia.cpu_z_advance.room.searchlist

import androidx.room.RoomDatabase

abstract class SearchRoomDatabase : RoomDatabase() {

    companion object

}
