package app.di

import android.content.Context
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import biometric.BiometricHelper
import biometric.BiometricHelperImpl

internal object FingerprintModule : Function1<pl.a_2, Unit> {

    /**
     * Built with no arguments, so it does not receive the FingerprintManagerCompat registered
     * below.
     */
    private val biometricHelperDefinition: (tl.a_2, ql.a_2) -> BiometricHelper = { _, _ ->
        BiometricHelperImpl()
    }

    /**
     * FingerprintManagerCompat.from needs a Context, which must be resolvable from the scope.
     */
    private val fingerprintManagerDefinition: (tl.a_2, ql.a_2) -> FingerprintManagerCompat = { scope, _ ->
        FingerprintManagerCompat.from(scope.e(Context::class, null, null))
    }

    override fun invoke(module: pl.a_2) {
        ml.b_2(null, null, BiometricHelper::class).apply {
            n(biometricHelperDefinition)
            o(ml.d_2.Single)
        }.also { module.a(it, ml.e_2(false, false)) }

        ml.b_2(null, null, FingerprintManagerCompat::class).apply {
            n(fingerprintManagerDefinition)
            o(ml.d_2.Single)
        }.also { module.a(it, ml.e_2(false, false)) }
    }
}
