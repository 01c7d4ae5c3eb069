/*
 * Concrete parcel type whose CREATOR lets Android rebuild it from a Parcel.
 */
package model

import android.os.Parcel
import android.os.Parcelable

class ParcelItem(parcel: Parcel) : ParcelableBase<ParcelItem, Any>(parcel) {
    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the framework looks it up.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelItem> = object: Parcelable.Creator<ParcelItem> {
            override fun createFromParcel(parcel: Parcel): ParcelItem {
                return ParcelItem(parcel)
            }

            override fun newArray(size: Int): Array<ParcelItem?> {
                // Returns an array of the requested size filled with nulls, for the framework to
                // populate.
                return arrayOfNulls(size)
            }
        }
    }
}
