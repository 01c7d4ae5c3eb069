package app.di

import app.language.LanguageViewModel
import app.prefs.UserDataPrefs
import ui.menu.MenuProvider

/**
 * Builds one per call; MenuProvider comes from the single in ServiceModule.
 */
object LanguageViewModelFactory : (tl.a_2, ql.a_2) -> LanguageViewModel {
    override fun invoke(scope: tl.a_2, params: ql.a_2): LanguageViewModel =
        LanguageViewModel(
            scope.get<MenuProvider>(),
            scope.get<UserDataPrefs>()
        )
}
