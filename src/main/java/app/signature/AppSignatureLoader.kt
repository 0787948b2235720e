/*
 * Supplies raw resources as AssetFileDescriptor for the q3 loading interfaces: b opens a raw
 * resource by id, d closes what b returned, and a reports that class. Z builds a different r_2 for
 * each kind: kind 1 wraps this object, kind 2 wraps what the factory returns for Integer to
 * InputStream, and any other kind builds n_2. The one-argument constructor uses kind 0 and also
 * hashes the app's signing certificates.
 */
package app.signature

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.content.res.AssetFileDescriptor
import android.content.res.Resources
import android.os.Build
import java.io.InputStream
import java.security.MessageDigest
import q3.b_2
import q3.f_2
import q3.n_2
import q3.r_2
import q3.s_2
import q3.y_2

class AppSignatureLoader(val context: Context, val kind: Int) : s_2, f_2 {

    override fun a(): Class<AssetFileDescriptor> {
        return AssetFileDescriptor::class.java
    }

    override fun b(i: Int, theme: Resources.Theme?, resources: Resources): Any? {
        return resources.openRawResourceFd(i)
    }

    override fun d(resource: Any?) {
        val fd = resource as AssetFileDescriptor
        fd.close()
    }

    override fun Z(factory: y_2): r_2 {
        return when (kind) {
            1 -> b_2(context, this)
            2 -> b_2(context, factory.b(Int::class.javaObjectType, InputStream::class.java))
            else -> n_2(context, 2)
        }
    }

    companion object {
        /**
         * All signatures go into one digest in array order, giving a single 64-character uppercase
         * hex string. An empty array hashes empty input. Each byte is printed as unsigned, so byte
         * -1 becomes "FF".
         */
        fun sha256Hex(signatures: Array<Signature>): String {
            val md = MessageDigest.getInstance("SHA-256")
            for (signature in signatures) md.update(signature.toByteArray())
            val digest = md.digest()
            val hexString = StringBuilder()
            for (aMessageDigest in digest) {
                hexString.append(String.format("%02X", aMessageDigest))
            }
            return hexString.toString()
        }
    }


    constructor(context: Context) : this(context, 0) {
        // From API 28 the signers come from signingInfo; older releases only offer the signatures
        // array.
        val signature = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            sha256Hex(
                context.packageManager.getPackageInfo(
                    context.packageName,
                    PackageManager.GET_SIGNING_CERTIFICATES
                ).signingInfo.apkContentsSigners
            )
        } else {
            sha256Hex(context.packageManager.getPackageInfo(
                context.packageName,
                PackageManager.GET_SIGNATURES
            ).signatures)
        }
        signature.uppercase()
    }
}
