/*
 * Creates the per-user Room database, with its file named after the user id and its pages
 * encrypted with the given password through SafeHelperFactory.
 */
package cn.meldeno.sigap.module.contact.data.dao

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import cn.meldeno.sigap.auth.data.Department
import com.commonsware.cwac.saferoom.SafeHelperFactory
import net.sqlcipher.database.SQLiteDatabase

/** The signed-in user's encrypted address book database (one file per user). */
@Database(entities = [Department::class], version = 1, exportSchema = false)
abstract class ContactDatabase : RoomDatabase() {

    abstract fun departmentDao(): DepartmentDao

    companion object {
        fun create(context: Context, password: String, userId: String): ContactDatabase {
            // Keeping the passphrase uncleared leaves the chars in place after the first open.
            val options = SafeHelperFactory.Options.builder().setClearPassphrase(false).build()
            // The password's UTF-8 bytes become the passphrase.
            val factory = SafeHelperFactory(SQLiteDatabase.getChars(password.toByteArray(Charsets.UTF_8)), options)
            // A schema version change drops and recreates the tables instead of migrating. The
            // department rows are lost and must be fetched again.
            return Room.databaseBuilder(context, ContactDatabase::class.java, "contact_${userId}.db")
                .fallbackToDestructiveMigration()
                .openHelperFactory(factory)
                .build()
        }
    }
}
