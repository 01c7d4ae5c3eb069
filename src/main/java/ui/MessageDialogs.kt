package ui

import androidx.fragment.app.FragmentManager
import app.extensions.showErrorDialog

/** A message with one button to close it. */
fun showMessageDialog(fragmentManager: FragmentManager, message: String) = fragmentManager.showErrorDialog(message)
