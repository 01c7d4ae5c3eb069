package fortuna.vegas.android.data.model.retrofit.response

import app.config3.CarouselItem
import app.config3.ImageItem
import app.config3.TextCarouselItem
import app.data.Game
import app.data.GameCategory
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken

/**
 *  helper class to deserialize json without knowing type exactly
 *
 *  (in get config for home screen config3 item is HomeControlItem but content contains type specific object - List<CarouselItem>, List<TextCarouselItem>, List<GameCategory>, List<ImageItem>, etc.)
 *  (to get type specific object - based on control type, use convertTo... methods)
 */
class HomeControlItem {

    /**
     * These fields stay null until set. controlType decides which convertTo method fits content.
     */
    var categoryId: String? = null
    var controlType: String? = null
    var name: String? = null

    /** Json type specific object. Deserialize from this object to get content */
    var content: JsonElement? = null

    /**
     * Each convertTo method returns an empty list when content is null, rather than parsing.
     */
    fun convertToCarouselItems(): List<CarouselItem> {
        return if (content != null) Gson().fromJson(content, CarouselItemsToken().type) else ArrayList()
    }

    fun convertToTextCarouselItems(): List<TextCarouselItem> {
        return if (content != null) Gson().fromJson(content, TextCarouselItemsToken().type) else ArrayList()
    }

    fun convertToJackpotCarouselItems(): List<String> {
        return if (content != null) Gson().fromJson(content, JackpotCarouselItemsToken().type) else ArrayList()
    }

    fun convertToGameItems(): List<Game> {
        return if (content != null) Gson().fromJson(content, GameItemsToken().type) else ArrayList()
    }

    fun convertToGameCategoryItems(): List<GameCategory> {
        return if (content != null) Gson().fromJson(content, GameCategoryItemsToken().type) else ArrayList()
    }

    fun convertToCategoriesItems(): List<ImageItem> {
        return if (content != null) Gson().fromJson(content, CategoriesItemsToken().type) else ArrayList()
    }

    /**
     * A null or unlisted controlType falls to view type 1. Keep these numbers distinct, since each
     * selects an adapter layout.
     */
    @Suppress("MagicNumber")
    fun getAdapterViewType(): Int {
        return when (controlType) {
            "IMAGE_CAROUSEL" -> 0
            "USER_STATUS" -> 2
            "ALL_CATEGORIES" -> 3
            "TEXT_CAROUSEL" -> 4
            "FOOTER" -> 5
            "JACKPOT_CAROUSEL" -> 6
            "GOOGLE_PLAY_RATING" -> 7
            "PROMOTIONS" -> 8
            else -> 1
        }
    }

    /**
     * These subclasses keep the generic list type at runtime. Without them, erasure would hide the
     * element type from Gson.
     */
    class CarouselItemsToken : TypeToken<List<CarouselItem>>()
    class GameItemsToken : TypeToken<List<Game>>()
    class GameCategoryItemsToken : TypeToken<List<GameCategory>>()
    class TextCarouselItemsToken : TypeToken<List<TextCarouselItem>>()
    class JackpotCarouselItemsToken : TypeToken<List<String>>()
    class CategoriesItemsToken : TypeToken<List<ImageItem>>()
}
