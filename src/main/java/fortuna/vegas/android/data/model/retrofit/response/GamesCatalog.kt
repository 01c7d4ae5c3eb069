/*
 * Read-only pairing of a game list with a category list; neither list may be null.
 */
package fortuna.vegas.android.data.model.retrofit.response

import app.data.Game
import app.data.GameCategory

class GamesCatalog(
    val games: List<Game>,
    val categories: List<GameCategory>
)
