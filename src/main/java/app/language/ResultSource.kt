/*
 * Exposes an optional source that stays null unless an implementer overrides the getter.
 */
package app.language

import app.source.Source

interface ResultSource {
    val source: Source?
        get() = null
}
