/*
 * Stand-in for CWAC-SafeRoom's SafeHelperFactory (com.commonsware.cwac:saferoom, not on Maven
 * Central), which opens Room databases through SQLCipher. SQLCipher's native library cannot load
 * on the JVM under Robolectric, so this factory hands on to the framework SQLite helper: the
 * database works the same but is not encrypted: the passphrase is taken and not used.
 */
package com.commonsware.cwac.saferoom

import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory

class SafeHelperFactory(
    private val passphrase: CharArray,
    private val options: Options
) : SupportSQLiteOpenHelper.Factory {

    private val framework = FrameworkSQLiteOpenHelperFactory()

    /** Opens with the framework helper; wipes the passphrase afterwards unless told to keep it. */
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        val helper = framework.create(configuration)
        if (options.clearPassphrase) passphrase.fill('\u0000')
        return helper
    }

    class Options private constructor(val clearPassphrase: Boolean) {

        class Builder internal constructor() {
            private var clearPassphrase = true

            fun setClearPassphrase(clearPassphrase: Boolean): Builder {
                this.clearPassphrase = clearPassphrase
                return this
            }

            fun build(): Options = Options(clearPassphrase)
        }

        companion object {
            @JvmStatic
            fun builder(): Builder = Builder()
        }
    }
}
