package app.di

import app.config.AppConfig
import app.deposit.DepositTexts
import app.translations.TranslationManager
import impl.DepositTextsImpl
import impl.ExceptionLoggerImpl
import impl.ScreenLoggerImpl
import logging.ExceptionLogger
import logging.ScreenLogger
import okhttp3.OkHttpClient
import org.koin.core.module.Module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiModule : (Module) -> Unit {
    override fun invoke(module: Module) {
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
            // As a single this is built once, so shouldUseNewApiGateway() is read only on first
            // resolution; later config changes keep the chosen host.
            single<Retrofit> {
                // The config decides which API host the client talks to
                val api: String = if (get<AppConfig>().shouldUseNewApiGateway()) {
                    "https://api.casino.example/native/api/v4_19_0/"
                } else {
                    "https://gm.casino.example/api/v4_16_0/"
                }

                // An OkHttpClient definition must exist, or this resolution fails.
                Retrofit.Builder().baseUrl(api).addConverterFactory(GsonConverterFactory.create()).client(get<OkHttpClient>()).build()
            }
        }
    }
}
