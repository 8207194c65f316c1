/*
 * Builds a separate encrypted Room database for each user to store exercise cycle rows. create
 * turns the password's UTF-8 bytes into the SQLCipher passphrase and puts the user id in the file
 * name, so each user id maps to its own file.
 */
package cn.meldeno.sigap.module.exerciseCycle.db

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCycle

import com.commonsware.cwac.saferoom.SafeHelperFactory

import net.sqlcipher.database.SQLiteDatabase

/**
 * Raising version without a migration makes Room drop and recreate the tables, because the builder
 * below falls back to destructive migration.
 */
@Database(entities = [ExerciseCycle::class], version = 2, exportSchema = false)
@TypeConverters(ExerciseCycleDataTypeConverters::class)
abstract class ExerciseCycleDatabase : RoomDatabase() {

    abstract fun getExerciseCycleDao(): ExerciseCycleDao

    companion object {
        @JvmStatic
        fun create(
            context: Context,
            password: String,
            userId: String
        ): ExerciseCycleDatabase {
            val options = SafeHelperFactory.Options.builder()
                .setClearPassphrase(false)
                .build()
            val factory = SafeHelperFactory(
                SQLiteDatabase.getChars(password.toByteArray(charset = Charsets.UTF_8)),
                options
            )
            return Room.databaseBuilder(
                context,
                ExerciseCycleDatabase::class.java,
                "exerciseCycle_${userId}.db"
            ).fallbackToDestructiveMigration().allowMainThreadQueries().openHelperFactory(factory).build()
        }
    }


}
