/*
 * Pairs a game category with a replaceable list of games.
 */
package app.config3

import app.data.Game
import app.data.GameCategory

data class CategoryWrapper (val category: GameCategory,
                            var games: List<Game>)
