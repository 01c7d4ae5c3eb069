/*
 * Turns a packed Android resource id into a readable "@type/name" reference. Ids outside the app's
 * own package get a package prefix, and the hex id is used when no Resources is given or the name
 * lookup fails.
 */
package app.resources

import android.content.res.Resources

object ResourceNames {

    private fun Int.packageId(): Int {
        // The package id is the top byte of the resource id; for example, 0x7f010023 gives 0x7f.
        return (this ushr 24) and 0xff
    }

    private fun Int.hexId(): String {
        return "#${Integer.toHexString(this)}"
    }

    @JvmStatic
    fun resourceName(r: Resources?, resId: Int): String {
        if (r == null) return resId.hexId()
        val pkgId = resId.packageId()
        val pkg: String
        val divider: String
        // 0x7f is the app's own package, written without a package prefix
        if (pkgId != 0x7f) {
            pkg =  r.getResourcePackageName(resId)
            divider = ":"
        } else {
            pkg = ""
            divider = ""
        }
        val type = r.getResourceTypeName(resId)
        val name = r.getResourceEntryName(resId)
        // The two fixed 1s in the capacity reserve room for "@" and "/". An app resource comes out
        // like "@drawable/ic_star_big", and one from another package like "@pkg:type/name".
        return StringBuilder(pkg.length + 1 + divider.length + type.length + 1 + name.length).apply {
            append("@")
            append(pkg)
            append(divider)
            append(type)
            append("/")
            append(name)
        }.toString()
    }

    @JvmStatic
    fun safeResourceName(r: Resources?, resId: Int): String = try {
        resourceName(r, resId)
    } catch (e: Resources.NotFoundException) {
        resId.hexId()
    }
}
