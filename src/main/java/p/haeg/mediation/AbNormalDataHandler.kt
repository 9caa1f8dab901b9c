/*
 * Keeps the queue of abnormal ads in the local storage. Every method is synchronized on the
 * handler, so on one instance a fetch, save or update never interleaves with another. A fetch
 * first drops the ads past the remote-config retention. It then reads one row more than a batch,
 * to learn whether more ads wait.
 */
package p.haeg.mediation

import android.util.Pair
import com.mibefen.sdk.engine.features.abnormalads.AbNormalAd
import java.util.concurrent.TimeUnit

/**
 * The abnormal ads waiting to be sent to the server, rows of the database's abnormal_table. They are sent in
 * batches, earliest display first; a sent ad leaves the table.
 */
internal class AbNormalDataHandler private constructor() {
    /** The storage of the SDK's current start (each start binds it anew). */
    private val storage: LocalStorage
        get() = LocalStorage.getInstance()
    /**
     * The mapper keeps no state, so one instance serves every call.
     */
    private val mapper = AbNormalAdMapper()

    /** The next batch to send, and whether more ads wait after it. */
    @Synchronized
    fun fetchOrderAbNormalAdsToSend(): Pair<Boolean, List<AbNormalAd>> {
        dropExpired(RemoteConfig.blockListConfig().anaMaxOffers)
        val ads = storage.query(
            SqlQueryBuilder(
                TABLE, null, null, SqlQueryBuilder.Operator.EQUAL,
                SqlQueryBuilder.SortOrder.ASCENDING, "display_time", BATCH_SIZE + 1
            ),
            mapper
        )
        // With 21 rows back the flag is true and the first 20 are returned; with 20 or fewer it is
        // false and all are returned.
        return Pair(ads.size > BATCH_SIZE, ads.take(BATCH_SIZE))
    }

    /** The server has these ads: they leave the table. */
    @Synchronized
    fun markSent(abNormalAds: List<AbNormalAd>) {
        // Each ad is removed by its own delete, matched on iuuid.
        abNormalAds.forEach { remove(it) }
    }

    /** Writes the ad's row, replacing the one with its impression id. */
    @Synchronized
    fun save(abNormalAd: AbNormalAd) {
        storage.insert(SqlQueryBuilder(TABLE, null, null, mapper.toContentValues(abNormalAd)))
    }

    /** The ads shown more than [retentionDays] days ago (the block list's `ana.mof`) are not sent: they leave the table. */
    @Synchronized
    fun dropExpired(retentionDays: Int) {
        // With 7 days the cutoff is now minus 604800000 ms. With 0 the cutoff is now itself, so
        // every row shown before now goes.
        val oldest = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(retentionDays.toLong())
        storage.delete(SqlQueryBuilder(TABLE, StringBuilder("display_time<?"), arrayOf(oldest.toString()), null, null, null, 0))
    }

    @Synchronized
    fun remove(abNormalAd: AbNormalAd) {
        // Every row with this iuuid goes, whatever its other columns hold.
        storage.delete(SqlQueryBuilder(TABLE, arrayOf("iuuid"), arrayOf(abNormalAd.iuuid), null))
    }

    /** The user came back to the app: the ads shown until then that have no end time yet end at that time. */
    @Synchronized
    fun setReturnToAppTimestamp(timestamp: Long) {
        // Reads the whole table and keeps the rows whose block_time is unset (zero or less) and
        // whose display came at or before the timestamp. Ads shown later keep no end time.
        storage.query(SqlQueryBuilder(TABLE, null, null), mapper)
            .filter { it.block_time <= 0 && it.display_time <= timestamp }
            .forEach { ad ->
                val values = mapper.toContentValues(ad)
                // Only block_time changes; the rest of the row is written back as read, through
                // the same insert that save uses.
                values.put("block_time", timestamp)
                storage.insert(SqlQueryBuilder(TABLE, null, null, values))
            }
    }

    companion object {
        private const val TABLE = "abnormal_table"
        private const val BATCH_SIZE = 20

        /**
         * Each call makes a new handler, and the synchronization only holds within one instance.
         */
        fun create(): AbNormalDataHandler = AbNormalDataHandler()
    }
}
