package app.base

import android.app.Application

/**
 * The application base that [fortuna.vegas.android.Vegas] extends.
 */
open class BaseApplication : Application()
