/*
 * Shows a camera barcode scanner that sends decoded text as a deposit, with a button to switch to
 * pin entry. Scanning starts in onViewCreated. onPause and onResume stop and restart the camera,
 * and onResume moves to the pin screen when camera permission is missing.
 */
package eu.tormetor.lib.ssbt.creditslip.deposit.view

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import app.deposit.DepositTexts
import eu.tormetor.lib.ssbt.creditslip.deposit.viewmodel.DepositViewModel
import logging.ScreenLogger
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import resources.R

class DepositBarcodeFragment : Fragment() {

    // Shared with the parent fragment when there is one
    private val viewModel: DepositViewModel by sharedViewModel(
        owner = {
            parentFragment ?: this
        }
    )

    private val localization: DepositTexts by inject()

    private val analytics: ScreenLogger by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_barcode, container, false)

        view.findViewById<Button>(R.id.go_pin).text = localization.pinButton
        view.findViewById<TextView>(R.id.zxing_status_view).text = localization.scanInfo

        return view
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // activity is null only when the fragment is detached, and then no screen event is logged.
        activity?.let { analytics.logBarodeScreen(it) }
        this.view!!.findViewById<Button>(R.id.go_pin).setOnClickListener {
            viewModel.switchToPinScreen()
        }

        // decodeContinuous keeps the callback for every decode rather than a single one, so the
        // callback pauses the scanner itself.
        this.view!!.findViewById<DecoratedBarcodeView>(R.id.barcode_scanner)
            .decodeContinuous(callback)
    }

    override fun onPause() {
        super.onPause()

        // Releases the camera while the fragment is not in the foreground.
        view!!.findViewById<DecoratedBarcodeView>(R.id.barcode_scanner)
            .pause()
    }

    override fun onResume() {
        super.onResume()
        // Without camera permission the user is sent to pin entry instead of the camera resuming.
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            viewModel.switchToPinScreen()
        } else {
            view!!.findViewById<DecoratedBarcodeView>(R.id.barcode_scanner)
                .resume()
        }
    }

    private val callback =
        object :
            BarcodeCallback {
            override fun barcodeResult(result: BarcodeResult) {
                // Results with null text are ignored and scanning continues. A decoded code pauses
                // the camera before the deposit, so the same code is not sent again; the camera
                // restarts only on the next onResume.
                result.text?.let {
                    view!!
                        .findViewById<DecoratedBarcodeView>(R.id.barcode_scanner)
                        .pause()

                    viewModel.depositWithBarcode(it)
                }
            }

            override fun possibleResultPoints(resultPoints: List<ResultPoint>) {}
        }
}
