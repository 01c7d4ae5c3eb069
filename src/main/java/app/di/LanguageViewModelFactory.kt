/*
 * Creates a LanguageViewModel for Koin from the calling scope's MenuProvider and UserDataPrefs;
 * ServiceModule registers a DefaultMenuProvider under that MenuProvider type.
 */
package app.di

import app.language.LanguageViewModel
import app.prefs.UserDataPrefs
import ui.menu.MenuProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LanguageViewModelFactory : (Scope, ParametersHolder) -> LanguageViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): LanguageViewModel =
        LanguageViewModel(
            scope.get<MenuProvider>(),
            scope.get<UserDataPrefs>()
        )
}
