/*
 * Hosts the bonus adapter in a non-cancelable dialog with a horizontally snapping list. The bonus
 * list travels as JSON in the fragment arguments, and the host activity supplies the link
 * listener. The dialog closes itself when the adapter signals through emptyState, or when a
 * submitted decision leaves the adapter empty.
 */
package app.bonus

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import app.ui.binding.BonusDialogBinding
import com.google.gson.Gson
import fortuna.vegas.android.data.model.retrofit.response.BonusItem
import org.koin.android.ext.android.inject

class BonusDialogFragment : DialogFragment() {
    private var binding: BonusDialogBinding? = null
    private val safeBinding: BonusDialogBinding
        get() = binding!!
    private var listener: BonusActionListener? = null
    private val viewModel by inject<BonusMessagesViewModel>()
    private val adapter = BonusAdapter()
    /**
     * Read from the arguments that newInstance fills, so a recreated dialog has them too, and
     * handed to the adapter in onViewCreated.
     */
    private val items: List<BonusItem> by lazy {
        // A null argument or a null parse result yields an empty list.
        Gson().fromJson(arguments?.getString("bonus_items"), Array<BonusItem>::class.java)?.toList().orEmpty()
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // A host activity that does not implement BonusActionListener fails here with a
        // ClassCastException.
        listener = activity as BonusActionListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BonusDialogBinding.inflate(inflater, container, false)
        val view: View = safeBinding.root
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onStart() {
        super.onStart()
        // Full width and content height, applied each time the dialog starts.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    private fun observeData() {
        viewModel.decisionSubmitted.observe(viewLifecycleOwner) {
            // Dismisses only after the last card has been answered; earlier decisions leave the
            // dialog open.
            if (adapter.isEmpty()) dismiss()
        }
        adapter.emptyState.observe(viewLifecycleOwner) {
            // Any emission closes the dialog; the posted value is not checked.
            dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val snapHelper: SnapHelper = BonusSnapHelper()
        adapter.setItems(items)
        // listener was set in onAttach, which runs before the view is created.
        adapter.listener = listener
        val recyclerView: RecyclerView = safeBinding.bonusesRecyclerView
        recyclerView.apply {
            adapter = this@BonusDialogFragment.adapter
            layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false)
        }
        snapHelper.attachToRecyclerView(recyclerView)

        dialog?.apply {
            setCanceledOnTouchOutside(false)
            // With outside taps and back ignored, the observers in observeData are the only code
            // here that closes the dialog.
            setCancelable(false)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        observeData()
    }

    companion object {
        fun newInstance(bonusesList: List<BonusItem>): BonusDialogFragment {
            val args = Bundle()
            val fragment = BonusDialogFragment()
            fragment.arguments = args
            // Filling the bundle after assigning it still works, because arguments holds the same
            // Bundle object.
            args.putString("bonus_items", Gson().toJson(bonusesList))

            return fragment
        }
    }
}
