/*
 * Base Parcelable that restores its fields from a Parcel in its constructor. Kotlin runs property
 * initializers top to bottom, so the declaration order is the read order. writeToParcel writes the
 * same fields in that order. Adding or reordering a field means changing both in step, or later
 * fields are read from the wrong positions. P is the concrete subclass type.
 */
package model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import java.util.Collections

abstract class AbstractParcel<P: AbstractParcel<P, E>, E> protected constructor(parcel: Parcel) :
    Parcelable {

    val uri: Uri? = parcel.readParcelable(Uri::class.java.classLoader)

    private val tags: List<String>? = parcel.readTagList()
    private val title: String? = parcel.readString()
    private val subtitle: String? = parcel.readString()
    private val description: String? = parcel.readString()
    val metadata: Metadata = Metadata.MetadataBuilder()
        .readTags(parcel)
        .build()

    private fun Parcel.readTagList(): List<String>? {
        val tags = ArrayList<String>()
        this.readStringList(tags)
        // An empty tag list read from the parcel is kept as null rather than an empty list.
        // Non-empty lists are wrapped read-only.
        return if (tags.isEmpty()) null else tags.unmodifiableList()
    }

    private fun <T> List<T>.unmodifiableList(): List<T> {
        return Collections.unmodifiableList(this)
    }

    override fun describeContents(): Int {
        // 0 declares that no file descriptors are in the parcel contents.
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(uri, 0)
        out.writeStringList(tags)
        out.writeString(title)
        out.writeString(subtitle)
        out.writeString(description)
        out.writeParcelable(metadata, 0)
    }
}
