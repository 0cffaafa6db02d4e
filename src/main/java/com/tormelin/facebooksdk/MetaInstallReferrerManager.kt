/*
 * Reads install-referrer rows for this app from a fixed list of content provider authorities and
 * keeps the row with the largest actual_timestamp.
 */
package com.tormelin.facebooksdk

import android.content.Context
import android.net.Uri

object MetaInstallReferrerManager {

    private val PROVIDERS = arrayOf(
        "com.facebook.katana.provider.InstallReferrerProvider",
        "com.instagram.contentprovider.InstallReferrerProvider",
        "com.facebook.lite.provider.InstallReferrerProvider"
    )

    /**
     * 依次查询各客户端的 provider，取点击时间最近的一条；都没有时返回 null
     */
    fun getInstallReferrerDetail(context: Context?, applicationId: String?): MetaInstallReferrerDetail? {
        if (context == null || applicationId.isNullOrEmpty()) return null
        var latest: MetaInstallReferrerDetail? = null
        for (authority in PROVIDERS) {
            val detail = query(context, authority, applicationId) ?: continue
            // The comparison is strict, so when timestamps are equal the provider listed earlier
            // in PROVIDERS wins.
            if (latest == null || detail.actualTimestamp > latest.actualTimestamp) {
                latest = detail
            }
        }
        return latest
    }

    private fun query(context: Context, authority: String, applicationId: String): MetaInstallReferrerDetail? {
        // An authority that no installed package serves is skipped before any query, so absent
        // apps throw no exception.
        if (context.packageManager.resolveContentProvider(authority, 0) == null) return null
        val projection = arrayOf("install_referrer", "is_ct", "actual_timestamp")
        return try {
            context.contentResolver.query(
                Uri.parse("content://$authority/$applicationId"), projection, null, null, null
            )?.use { cursor ->
                if (!cursor.moveToFirst()) return null
                MetaInstallReferrerDetail(
                    cursor.getString(cursor.getColumnIndexOrThrow("install_referrer")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("is_ct")),
                    cursor.getLong(cursor.getColumnIndexOrThrow("actual_timestamp")),
                    authority
                )
            }
        } catch (e: Exception) {
            // Any failure, such as a denied query or a column missing for getColumnIndexOrThrow,
            // counts as no data from this provider.
            null
        }
    }
}
