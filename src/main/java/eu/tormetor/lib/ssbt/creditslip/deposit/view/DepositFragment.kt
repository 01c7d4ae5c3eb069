/*
 * Hosts one child container and swaps the barcode, PIN and progress screens in it as the view
 * model's inputType flow emits. On view creation it checks the camera permission: if granted it
 * asks the view model for the barcode screen, otherwise it requests the permission, and the result
 * callback picks barcode or PIN. The collector started in onViewCreated maps each DepositScreen
 * value to a child fragment swap through replaceFragment.
 */
package eu.tormetor.lib.ssbt.creditslip.deposit.view

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.dispatch.KeyboardUtils
import app.dispatch.PermissionChecker
import eu.tormetor.lib.ssbt.creditslip.deposit.viewmodel.DepositScreen
import eu.tormetor.lib.ssbt.creditslip.deposit.viewmodel.DepositViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import res.IdIds
import res.LayoutIds

internal open class DepositFragment : Fragment() {

    companion object {
        /**
         * Request code passed to requestPermissions here and matched in onRequestPermissionsResult
         * to recognise the camera request.
         */
        private const val CAMERA_PERMISSION_REQUEST = 666
    }

    /**
     * Koin view model scoped to this fragment; PinFragment resolves the same instance by using
     * this fragment as its owner.
     */
    private val viewModel by viewModel<DepositViewModel>()

    private fun replaceFragment(fragment: Fragment) {
        val transaction = childFragmentManager.beginTransaction()

        // Only adds to the back stack when a child already fills the container, so the first
        // screen is placed without a back stack entry and Back does not return to an empty
        // container.
        if (childFragmentManager.findFragmentById(IdIds.container) != null) {
            transaction.replace(IdIds.container, fragment, fragment.tag).addToBackStack(fragment.tag).commit()
        } else {
            transaction.replace(IdIds.container, fragment, fragment.tag).commit()
        }
    }

    private fun showBarcode() {
        context?.let {
            // The barcode screen is only shown while the camera permission is held; otherwise the
            // permission is requested again and onRequestPermissionsResult chooses barcode or PIN.
            if (ContextCompat.checkSelfPermission(it, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(arrayOf(Manifest.permission.CAMERA), CAMERA_PERMISSION_REQUEST)
            } else {
                // Hides the soft keyboard only when a focused view has a window token, such as a
                // PIN field, before the scanner screen replaces it.
                activity?.currentFocus?.windowToken?.let { token ->
                    KeyboardUtils.hideKeyboard(
                        it,
                        token
                    )
                }
                replaceFragment(DepositBarcodeFragment())
            }
        }
    }

    private fun showPin() {
        replaceFragment(PinFragment())
    }

    private fun showProgress() {
        replaceFragment(ProgressFragment())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(LayoutIds.fragment_deposit, container, false)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Any other outcome falls back to manual PIN entry
        if (requestCode == CAMERA_PERMISSION_REQUEST &&
            PermissionChecker.isPermissionGranted(permissions, grantResults, Manifest.permission.CAMERA)
        ) {
            viewModel.switchToBarcodeScreen()
        } else {
            viewModel.switchToPinScreen()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Picks the first screen: without the camera permission nothing is shown until the
        // permission result arrives.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(arrayOf(Manifest.permission.CAMERA), CAMERA_PERMISSION_REQUEST)
        } else {
            viewModel.switchToBarcodeScreen()
        }

        // Collection is tied to the view lifecycle, and collectLatest cancels the handling of an
        // older screen value when a newer one arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.inputType.collectLatest {
                when (it) {
                    DepositScreen.BARCODE -> showBarcode()
                    DepositScreen.PIN -> showPin()
                    DepositScreen.PROGRESS -> showProgress()
                }
            }
        }
    }
}
