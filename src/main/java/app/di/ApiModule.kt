package app.di

import app.config.AppConfig
import app.deposit.DepositTexts
import app.translations.TranslationManager
import impl.DepositTextsImpl
import impl.ExceptionLoggerImpl
import impl.ScreenLoggerImpl
import logging.ExceptionLogger
import logging.ScreenLogger

object ApiModule : (pl.a_2) -> Unit {
    override fun invoke(module: pl.a_2) {
        with(module) {
            // DepositTextsImpl gets the TranslationManager object itself, not a value resolved
            // from the graph.
            single<DepositTexts> {
                DepositTextsImpl(TranslationManager)
            }
            single<ScreenLogger> {
                ScreenLoggerImpl()
            }
            single<ExceptionLogger> {
                ExceptionLoggerImpl()
            }
            // As a single this is built once, so useNativeApi() is read only on first resolution;
            // later config changes keep the chosen host.
            single<un.t_2> {
                // The config decides which API host the client talks to
                val api: String = if (get<AppConfig>().useNativeApi()) {
                    "https://api.casino.example/native/api/v4_19_0/"
                } else {
                    "https://gm.casino.example/api/v4_16_0/"
                }

                // A ki.z_2 definition must exist, or this resolution fails.
                un.t_2.b_2().b(api).a(vn.a_2.f()).f(get<ki.z_2>()).d()
            }
        }
    }
}
