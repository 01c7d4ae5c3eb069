/*
 * Shows a date-of-birth gate with three text fields for day, month and year, a confirm button, and
 * toasts for bad input. The button is styled as enabled only while all three fields are non-empty.
 * onViewCreated must bind the views first, since every other setup step reads the lateinit fields.
 * A confirm click checks the date with DateValidator, then checks age. Success hides the keyboard
 * and calls the listener; an underage result shows a toast and leaves the gate open. Colors and
 * texts come from the injected theme and translation models.
 */
package app.jalrimex

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import app.pelnefen.PelneFenPrefs
import app.listener.AgeGatingListener
import app.res.R
import app.ui.model.TranslationsListModel
import app.ui.model.UIThemeModel
import app.util.DateValidator
import app.util.InputHelpers
import com.google.android.material.textfield.TextInputLayout

class PelneFenFragment(
    private val ageGatingDoneListener: AgeGatingListener,
    private val uiThemeModel: UIThemeModel,
    private val translationsListModel: TranslationsListModel
) : Fragment() {

    /**
     * Set in bindViews; reading any lateinit view field before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    lateinit var daysEditText: EditText
    lateinit var monthEditText: EditText
    lateinit var yearEditText: EditText

    lateinit var day: TextInputLayout
    lateinit var month: TextInputLayout
    lateinit var year: TextInputLayout

    lateinit var confirmButton: Button
    lateinit var title: TextView
    lateinit var rootLayout: ConstraintLayout

    /**
     * Stays true until the first underage result, and decides whether a passing check also calls
     * PelneFenPrefs.setAgeGating(false).
     */
    private var firstVisit = true

    /**
     * Every edit to any of the three fields runs updateConfirmButton again, so the button's style
     * follows whether all three hold text.
     */
    private fun addTextWatchers() {
        InputHelpers.onTextChanged(daysEditText) { updateConfirmButton() }
        InputHelpers.onTextChanged(monthEditText) { updateConfirmButton() }
        InputHelpers.onTextChanged(yearEditText) { updateConfirmButton() }
    }


    /**
     * Only checks for non-empty text; a value such as day 31 in month 2 passes here, and any
     * stricter check is left to DateValidator.isValid.
     */
    private fun isDateFilled() : Boolean {
        return  daysEditText.text.isNotEmpty() &&
                monthEditText.text.isNotEmpty() &&
                yearEditText.text.isNotEmpty()
    }


    /**
     * Looks up each view by id in the inflated fragment_age_gate layout. The TextInputLayout
     * wrappers are bound apart from their EditTexts because hints are set on the wrappers and
     * colors on both.
     */
    private fun bindViews(view: View) {
        confirmButton = view.findViewById(R.id.confirm_button)

        daysEditText = view.findViewById(R.id.day_edit_text)
        monthEditText = view.findViewById(R.id.month_edit_text)
        yearEditText = view.findViewById(R.id.year_edit_text)

        day = view.findViewById(R.id.day_layout)
        month = view.findViewById(R.id.month_layout)
        year = view.findViewById(R.id.year_layout)

        title = view.findViewById(R.id.title_view)
        rootLayout = view.findViewById(R.id.root_layout)
    }

    /**
     * Takes the window token from whichever view has focus in the activity, because the keyboard
     * is hidden per window rather than per field.
     */
    private fun hideKeyboard() {
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        //Find the currently focused view, so we can grab the correct window token from it.
        val activityView: View? = activity?.currentFocus;
        val inputToken = activityView?.windowToken
        imm.hideSoftInputFromWindow(inputToken, 0)
    }


    /**
     * Restyles only while the button is still clickable, so repeated calls while a field is empty
     * do no extra work; enableConfirmButton has no such check and restyles every time.
     */
    private fun disableConfirmButton() {
        if(confirmButton.isClickable) {
            confirmButton.isClickable = false
            confirmButton.background =
                ResourcesCompat.getDrawable(resources, R.drawable.confirm_button_shape_disabled, null)
            confirmButton.setTextColor(
                ResourcesCompat.getColor(
                    resources,
                    uiThemeModel.disableButtonTextColor,
                    null
                )
            )
        }
    }

    /**
     * Sets a plain background color from the theme, which replaces the disabled drawable set by
     * disableConfirmButton.
     */
    private fun enableConfirmButton() {
        confirmButton.isClickable = true
        confirmButton.setBackgroundColor(
            ResourcesCompat.getColor(
                resources,
                uiThemeModel.buttonColor,
                null
            )
        )
        confirmButton.setTextColor(
            ResourcesCompat.getColor(
                resources,
                uiThemeModel.enableButtonTextColor,
                null
            )
        )
    }

    /**
     * Example: an underage first try shows a toast and sets firstVisit to false. A later passing
     * try still hides the keyboard and calls onAgeGatingDone, but skips the prefs write.
     */
    private fun onVerificationResult(result: Boolean) {
        if (result) {
            if (firstVisit) {
                PelneFenPrefs.setAgeGating(requireContext(), false)
            }
            hideKeyboard()
            ageGatingDoneListener.onAgeGatingDone()
        } else {
            showUnderageMessage()
            firstVisit = false
        }
    }

    private fun updateConfirmButton() {
        if (isDateFilled()) enableConfirmButton()
        else disableConfirmButton()
    }

    private fun setConfirmClickListener() {
        confirmButton.setOnClickListener { onConfirmClicked(it) }
    }

    /**
     * The local day and month strings shadow the TextInputLayout fields of the same name. An
     * invalid date shows the error toast and returns before the age check, so it never changes
     * firstVisit.
     */
    private fun onConfirmClicked(v: View) {
        if (!isDateFilled()) return
        val day = daysEditText.text.toString()
        val month = monthEditText.text.toString()
        val year = yearEditText.text.toString()
        if (!DateValidator().isValid(day, month, year)) {
            showInvalidDateMessage()
            return
        }
        val verificationResult = DateValidator().isOldEnough(day, month, year)
        onVerificationResult(verificationResult)
    }

    /**
     * Each EditText gets hintAndUnderlineColor for its hint, its underline tint and its typed
     * text. Each TextInputLayout label uses the fixed R.color.hint_color whatever the theme.
     */
    private fun applyColors() {
        title.setTextColor(ResourcesCompat.getColor(resources, uiThemeModel.titleColor, null))
        daysEditText.setHintTextColor(
            ResourcesCompat.getColor(
                resources,
                uiThemeModel.hintAndUnderlineColor,
                null
            )
        )
        daysEditText.backgroundTintList = ColorStateList.valueOf(
            ResourcesCompat.getColor(
                resources,
                uiThemeModel.hintAndUnderlineColor,
                null
            )
        )
        day.setHintTextColor(
            ColorStateList.valueOf(
                ResourcesCompat.getColor(
                    resources,
                    R.color.hint_color,
                    null
                )
            )
        )
        daysEditText.setTextColor(
            ColorStateList.valueOf(
                ResourcesCompat.getColor(
                    resources,
                    uiThemeModel.hintAndUnderlineColor,
                    null
                )
            )
        )

        monthEditText.setHintTextColor(
            ResourcesCompat.getColor(
                resources,
                uiThemeModel.hintAndUnderlineColor,
                null
            )
        )
        monthEditText.backgroundTintList = ColorStateList.valueOf(
            ResourcesCompat.getColor(
                resources,
                uiThemeModel.hintAndUnderlineColor,
                null
            )
        )
        monthEditText.setTextColor(
            ColorStateList.valueOf(
                ResourcesCompat.getColor(
                    resources,
                    uiThemeModel.hintAndUnderlineColor,
                    null
                )
            )
        )
        month.setHintTextColor(
            ColorStateList.valueOf(
                ResourcesCompat.getColor(
                    resources,
                    R.color.hint_color,
                    null
                )
            )
        )

        yearEditText.setHintTextColor(
            ResourcesCompat.getColor(
                resources,
                uiThemeModel.hintAndUnderlineColor,
                null
            )
        )
        yearEditText.backgroundTintList = ColorStateList.valueOf(
            ResourcesCompat.getColor(
                resources,
                uiThemeModel.hintAndUnderlineColor,
                null
            )
        )
        yearEditText.setTextColor(
            ColorStateList.valueOf(
                ResourcesCompat.getColor(
                    resources,
                    uiThemeModel.hintAndUnderlineColor,
                    null
                )
            )
        )

        year.setHintTextColor(
            ColorStateList.valueOf(
                ResourcesCompat.getColor(
                    resources,
                    R.color.hint_color,
                    null
                )
            )
        )

        rootLayout.setBackgroundColor(
            ResourcesCompat.getColor(
                resources,
                uiThemeModel.backgroundColor,
                null
            )
        )
    }

    /**
     * The limits are per field: day 1..31 whatever the month, month 1..12, and year 1880..2300.
     */
    private fun setInputRanges() {
        InputHelpers.setInputRange(monthEditText, 1..12)
        InputHelpers.setInputRange(daysEditText, 1..31)
        InputHelpers.setInputRange(yearEditText, 1880..2300)
    }

    /**
     * Hints go on the TextInputLayout wrappers, not on the EditTexts inside them.
     */
    private fun applyTranslations() {
        title.text = translationsListModel.titleText
        confirmButton.text = translationsListModel.confirmButtonText
        day.hint = translationsListModel.day
        month.hint = translationsListModel.month
        year.hint = translationsListModel.year
    }

    private fun showInvalidDateMessage() {
        Toast.makeText(context, translationsListModel.insertErrorText, Toast.LENGTH_SHORT).show()
    }

    private fun showUnderageMessage() {
        Toast.makeText(context, translationsListModel.ageLimitErrorText, Toast.LENGTH_SHORT).show()
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
                               savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_age_gate, container, false)
    }

    /**
     * bindViews must run first, because the click listener, text watchers, ranges, colors and
     * texts all use the lateinit views it sets.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindViews(view)
        setConfirmClickListener()
        addTextWatchers()
        setInputRanges()

        applyColors()
        applyTranslations()
    }

    /**
     * Only calls the base; the lateinit view fields keep pointing at the old views until the next
     * onViewCreated binds them again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
