package fortuna.vegas.android.games

import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.TextView
import fortuna.vegas.android.sk.R
import home.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ui.carousel.CarouselAdapter
import ui.promotion.PromotionAdapter

/** The home page's rows, its carousel and its promotions, from the stand-in's homepage. */
@RunWith(RobolectricTestRunner::class)
class HomeTest : Catalogue() {

    @Test
    fun theHomePageShowsItsRowsCarouselAndPromotions() {
        val rows = show(HomeFragment.create()).requireView().findViewById<RecyclerView>(R.id.rvHome)
        waitUntil { rows.adapter?.itemCount == 9 }
        // carousel, user status, promotions (at the config's position 2), top games, jackpots,
        // all categories, table games, text carousel, footer
        assertEquals(listOf(0, 2, 8, 1, 6, 3, 1, 4, 5), (0 until 9).map { rows.adapter!!.getItemViewType(it) })
        val titles = rows.shownRows().mapNotNull { it.findViewById<TextView>(R.id.categoryTitle)?.text?.toString() }
        assertEquals(listOf("Top games", "Table games"), titles.filter { it.isNotEmpty() })
        // logged out, the user-status row shows the config's banner for that state
        assertEquals(View.VISIBLE, rows.shownRows().firstNotNullOf { it.findViewById<View>(R.id.userStateBannerImage) }.visibility)

        // logged out: the items for everyone, without the logged-in ones
        val carousel = koin.get<CarouselAdapter>()
        waitUntil { carousel.getItems().isNotEmpty() }
        assertEquals(listOf("welcome", "book-of-gold"), carousel.getItems().map { it.id })
        val promotions = koin.get<PromotionAdapter>()
        waitUntil { promotions.itemCount == 2 }
        val strip = rows.shownRows().firstNotNullOf { it.findViewById<RecyclerView>(R.id.rvPromotions) }
        waitUntil { strip.childCount == 2 }
    }
}
