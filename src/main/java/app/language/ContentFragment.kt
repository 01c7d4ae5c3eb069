package app.language

/**
 * Marks a content screen (search, contact, instructions). NavigationFragment checks for it when the
 * back stack changes.
 */
interface ContentFragment
