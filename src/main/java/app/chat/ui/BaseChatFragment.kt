/*
 * Forwards child navigation and game events to the hosting activity, which is captured in onAttach
 * only if the context implements NavigationController or GameEventSink, and cleared in onDetach.
 * While nothing is attached, every forwarding call does nothing and goBackChild reports false.
 */
package app.chat.ui

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.games.GameEventSink
import navigation.NavigationController

abstract class BaseChatFragment : Fragment(), NavigationController, GameEventSink {

    private var host: NavigationController? = null
    private var listener: GameEventSink? = null

    override fun showChild(fragment: Fragment) {
        host?.showChild(fragment)
    }

    override fun goBackChild(): Boolean = host?.goBackChild() ?: false

    override fun canHandleBack(): Boolean = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The as? cast leaves host null instead of throwing when the context does not implement
        // the interface.
        host = context as? NavigationController
        listener = context as? GameEventSink
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets every subclass contribute options menu items.
        setHasOptionsMenu(true)
    }

    override fun onDetach() {
        super.onDetach()
        host = null
        listener = null
    }

    override fun openGame(urlType: String, gameCode: String, gameId: String, gameName: String) {
        listener?.openGame(urlType, gameCode, gameId, gameName)
    }

    override fun openGameLink(urlType: String?, gameCode: String, gameId: String, gameName: String) {
        listener?.openGameLink(urlType, gameCode, gameId, gameName)
    }

    override fun onFavoriteChanged(gameId: String, isFavorite: Boolean) {
        listener?.onFavoriteChanged(gameId, isFavorite)
    }
}
