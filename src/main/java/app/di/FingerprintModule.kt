/*
 * Registers two definitions into a Koin module with single: a biometric helper built with no
 * inputs, and a fingerprint manager built around the Context resolved from the same scope.
 */
package app.di

import android.content.Context
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import biometric.BiometricHelper
import biometric.BiometricHelperImpl
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FingerprintModule : Function1<Module, Unit> {

    private val biometricHelperDefinition: (Scope, ParametersHolder) -> BiometricHelper = { _, _ ->
        BiometricHelperImpl()
    }

    /**
     * Needs a Context definition somewhere in the loaded modules; the lookup runs when this
     * singleton is first requested, not at registration.
     */
    private val fingerprintManagerDefinition: (Scope, ParametersHolder) -> FingerprintManagerCompat = { scope, _ ->
        FingerprintManagerCompat.from(scope.get(Context::class, null, null))
    }

    override fun invoke(module: Module) {
        module.single(definition = biometricHelperDefinition)

        module.single(definition = fingerprintManagerDefinition)
    }
}
