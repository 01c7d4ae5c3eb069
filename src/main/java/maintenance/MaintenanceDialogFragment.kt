/*
 * Shows a non-cancelable maintenance dialog that fills the screen width and finishes the hosting
 * activity when it is tapped or when Back is released. newInstance stores the planned flag in the
 * arguments. onViewCreated reads that flag to choose the planned or unplanned image and installs
 * the click and key listeners. onStart then sizes the window. The view binding exists from
 * onCreateView until onDestroy, and requireBinding works only in between.
 */
package maintenance

import android.content.DialogInterface
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.ui.binding.MaintenanceDialogBinding
import com.bumptech.glide.Glide
import fortuna.vegas.android.sk.R
import kotlin.math.roundToInt

class MaintenanceDialogFragment : DialogFragment() {
    private var binding: MaintenanceDialogBinding? = null
    private var iconRes: Int = R.drawable.maintenance_unplanned

    /**
     * Throws NullPointerException if called before onCreateView or after onDestroy has cleared the
     * binding.
     */
    private fun requireBinding(): MaintenanceDialogBinding = binding!!

    private fun onDialogKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        // Back key released
        if (keyCode == 4 && event.action == 1) getActivity()?.finish()
        // Returning false leaves the key to the dialog's normal handling, which does not dismiss
        // it because the dialog is not cancelable.
        return false
    }

    private fun onCloseClick(view: View) {
        getActivity()?.finish()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = MaintenanceDialogBinding.inflate(inflater, container, false)
        return requireBinding().getRoot()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        val metrics = DisplayMetrics()
        (dialog?.getWindow()?.windowManager?.defaultDisplay)?.getMetrics(metrics)
        val screenWidth = metrics.widthPixels
        // Height keeps a 398:530 width-to-height ratio
        val required = ((screenWidth * 530) / 398.0).roundToInt()
        dialog?.getWindow()?.setLayout(screenWidth, required)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing bundle or a missing key reads as not true, which keeps the unplanned icon.
        if (arguments?.getBoolean("planned_maintenance") == true) {
            iconRes = R.drawable.maintenance_planned
        }
        Glide.with(this).load(iconRes).transform(com.bumptech.glide.load.resource.bitmap.FitCenter()).into(requireBinding().maintenanceImage)
        requireBinding().getRoot().setOnClickListener(View.OnClickListener { view2 ->
            onCloseClick(view2)
        })
        dialog?.setOnKeyListener(DialogInterface.OnKeyListener { dialogInterface, keyCode, keyEvent ->
            onDialogKey(dialogInterface, keyCode, keyEvent)
        })
    }

    companion object {
        fun newInstance(planned: Boolean): MaintenanceDialogFragment {
            val bundle = Bundle()
            bundle.putBoolean("planned_maintenance", planned)
            return MaintenanceDialogFragment().apply {
                // Because the dialog is not cancelable, Back and outside touches do not dismiss
                // it. The user leaves through the listeners set in onViewCreated, which finish the
                // activity.
                isCancelable = false
                arguments = bundle
            }
        }
    }
}
