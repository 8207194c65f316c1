/*
 * create opens the Room database for Timeline rows through a SafeRoom helper keyed by the given
 * password, naming the file after userId so each user gets a separate file.
 */
package cn.meldeno.sigap.module.timeline.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import cn.meldeno.sigap.module.timeline.data.Timeline
import com.commonsware.cwac.saferoom.SafeHelperFactory
import net.sqlcipher.database.SQLiteDatabase

/**
 * The work circle's cache, one encrypted file per user. Any change to Timeline's columns needs
 * this version raised.
 */
@Database(entities = [Timeline::class], version = 1, exportSchema = false)
@TypeConverters(TimelineDataTypeConverters::class)
abstract class TimelineDatabase : RoomDatabase() {

    abstract fun getTimeLineDao(): TimeLineDao

    companion object {
        @JvmStatic
        fun create(context: Context, password: String, userId: String): TimelineDatabase {
            // setClearPassphrase(false) leaves the passphrase chars as they are after the helper
            // uses them.
            val options = SafeHelperFactory.Options.builder().setClearPassphrase(false).build()
            val factory = SafeHelperFactory(SQLiteDatabase.getChars(password.toByteArray(charset = Charsets.UTF_8)), options)
            // fallbackToDestructiveMigration drops and recreates the tables when the version
            // changes instead of needing a migration, so the cache is lost; allowMainThreadQueries
            // lets DAO calls run on the main thread without Room throwing.
            return Room.databaseBuilder(context, TimelineDatabase::class.java, "timeline_${userId}.db")
                .fallbackToDestructiveMigration().allowMainThreadQueries().openHelperFactory(factory).build()
        }
    }
}
