/*
 * Carries seven packed ARGB color ints; @ColorInt lets lint flag resource ids passed by mistake.
 */
package app.ui.model

import androidx.annotation.ColorInt

data class UIThemeModel(
    @ColorInt val backgroundColor: Int,
    @ColorInt val titleColor: Int,
    @ColorInt val buttonColor: Int,
    @ColorInt val enableButtonTextColor: Int,
    @ColorInt val disableButtonTextColor: Int,
    @ColorInt val highlightedHintTextColour: Int,
    @ColorInt val hintAndUnderlineColor: Int
)
