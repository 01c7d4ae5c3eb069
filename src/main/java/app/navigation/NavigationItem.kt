package app.navigation

/**
 * The tabs of the main screen's bottom navigation. MenuProvider lists the ones a market shows, in
 * their order.
 */
enum class NavigationItem {
    HOME,
    GAMES,
    FAVOURITE,
    LOTTO,
    VIRTUAL,
    LEADERBOARD,
    SPORT
}
