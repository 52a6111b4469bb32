/*
 * Carries a photo's Uri and path between Android components by flattening both into a Parcel and
 * rebuilding them.
 */
package com.cymezo.gallery.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class Photo(val uri: Uri, val path: String): Parcelable {
    companion object {
        /**
         * JvmField exposes CREATOR as the static field Android looks up to rebuild a Photo.
         */
        @JvmField
        val CREATOR =  Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(uri, flags)
        parcel.writeString(path)
    }

    class Creator : Parcelable.Creator<Photo> {
        override fun createFromParcel(parcel: Parcel): Photo {
            // Reads uri then path, the order writeToParcel writes them; a null in either throws.
            return Photo(parcel.readParcelable<Uri>(Photo::class.java.classLoader)!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Photo?> {
            return arrayOfNulls(size)
        }
    }
}
