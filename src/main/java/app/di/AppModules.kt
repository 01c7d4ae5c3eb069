/*
 * Declares Koin modules whose single definitions share one instance each of a Room database, two
 * preference stores and an account repository. Each definition resolves its constructor arguments
 * by type through get(). Several modules declare nothing.
 */
package app.di

import account.AccountManager2
import account.AccountManager2Impl
import android.accounts.AccountManager
import android.app.Application
import android.content.Context
import androidx.room.Room
import fortuna.vegas.android.data.local.database.AppDatabase
import ui.menu.MenuProvider
import org.koin.dsl.module
import app.prefs.LogPrefs
import app.prefs.UserDataPrefs

val alertModule = module { }

val cacheModule = module { }

val databaseModule = module {
    fun provideDatabase(application: Application): AppDatabase {
        // Main-thread queries are allowed, and when no migration path exists Room drops and
        // recreates the database, so a schema version change without a migration erases stored
        // rows.
        val builder = Room.databaseBuilder(
            application,
            AppDatabase::class.java, "vegasRoomDatabase.dbo"
        ).allowMainThreadQueries().fallbackToDestructiveMigration()
        return builder.build()
    }

    single { provideDatabase(get()) }
}

val storageModule = module { }

val networkModule = module {
    fun createStore(application: Application): LogPrefs {
        return LogPrefs(application)
    }

    fun createClient(
        application: Application,
        menuProvider: MenuProvider,
    ): UserDataPrefs {
        return UserDataPrefs(application, menuProvider)
    }

    // UserDataPrefs needs a MenuProvider resolved from another module.
    single { createClient(get(), get()) }

    single { createStore(get()) }
}

val reportModule = module { }

val accountModule = module {
    fun newAccountRepository(context: Context, manager: AccountManager): AccountManager2 {
        return AccountManager2Impl(context, manager)
    }

    // Registers the platform AccountManager so the next definition can resolve it by type.
    single { AccountManager.get(get()) }
    single { newAccountRepository(get(), get()) }
}

val billingModule = module { }

val paymentModule = module { }

val syncModule = module { }
