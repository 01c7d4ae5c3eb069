package api

import com.google.mlkit.vision.text.Text

/**
 * Widest text block first: the lines of a machine readable zone run across the whole document, so
 * they lead the list. A block without a box counts as zero wide.
 */
class TextBlockComparator : Comparator<Text.TextBlock> {
    override fun compare(first: Text.TextBlock, second: Text.TextBlock): Int =
        (second.boundingBox?.width() ?: 0).compareTo(first.boundingBox?.width() ?: 0)
}
