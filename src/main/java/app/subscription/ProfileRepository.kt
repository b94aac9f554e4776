/*
 * Turns share links into ProfileEntity rows and reads stored profiles. The parser converts each
 * link, and parseInputs builds new rows with fresh ids and ordered timestamps. importProfiles
 * writes those rows directly as standalone profiles. mergeProfiles does not write anything. It
 * matches the parsed rows to the subscription's existing rows by rawConfig and returns a diff with
 * the rows to keep or add and the ids to delete, which the caller applies.
 */
package app.subscription

import app.data.schema.ProfileDao
import app.data.schema.ProfileEntity
import app.subscription2.ImportedProfile
import app.subscription2.ShareLinkParser
import app.uuid.UuidGenerator
import java.time.Clock
import kotlinx.coroutines.flow.map

class ProfileRepository(
    appContextHolder: ProfileLabelProvider,
    private val profileDao: ProfileDao,
    private val parser: ShareLinkParser,
) {
    /**
     * A live view of the profile table, mapped to ServerProfile on every emission.
     */
    val profiles = profileDao.observeTable().map { entities -> entities.map { it.toProfile() } }

    suspend fun mergeProfiles(
        links: List<String>,
        subscriptionId: String,
    ): SubscriptionProfilesDiff {
        val prepared = parseInputs(links = links, subscriptionId = subscriptionId)
        val existing = profileDao.getBySubscription(subscriptionId)
        // Each rawConfig maps to a queue of rows, so duplicate links claim distinct existing rows
        // in turn.
        val existingByRawConfig = existing.groupBy(ProfileEntity::rawConfig)
            .mapValuesTo(mutableMapOf()) { (_, profiles) -> ArrayDeque(profiles) }

        val reconciledEntities = prepared.entities.map { imported ->
            val current = existingByRawConfig[imported.rawConfig]?.removeFirstOrNull()
            if (current == null) {
                imported
            } else {
                // A matched row keeps its id and createdAt, and everything else comes from the
                // link.
                ProfileEntity(
                    id = current.id,
                    name = imported.name,
                    type = imported.type,
                    serverAddress = imported.serverAddress,
                    serverPort = imported.serverPort,
                    rawConfig = imported.rawConfig,
                    subscriptionId = imported.subscriptionId,
                    createdAtEpochMillis = current.createdAtEpochMillis,
                    updatedAtEpochMillis = imported.updatedAtEpochMillis,
                )
            }
        }
        val reconciledIds = reconciledEntities.mapTo(mutableSetOf(), ProfileEntity::id)

        return SubscriptionProfilesDiff(
            entities = reconciledEntities,
            removedIds = existing.map(ProfileEntity::id).filterNot(reconciledIds::contains),
            firstProfileName = prepared.firstProfileName,
        )
    }

    suspend fun deleteImportedProfile(profileId: String): Boolean {
        // Deletes the profile of this id if it was imported by hand (no subscription) and reports
        // whether a row was removed.
        return profileDao.deleteImportedProfile(profileId) > 0
    }

    suspend fun findProfile(profileId: String): ServerProfile? {
        return profileDao.getById(profileId)?.toProfile()
    }

    suspend fun listProfiles(subscriptionId: String): List<ServerProfile> {
        return profileDao.getBySubscription(subscriptionId).map { it.toProfile() }
    }

    suspend fun importProfiles(links: ArrayList<String>): ImportBatchResult {
        val prepared = parseInputs(links = links, subscriptionId = null)
        // Rows are written with a null subscriptionId. The returned count covers only the links
        // that parsed.
        profileDao.upsertAll(prepared.entities)
        return ImportBatchResult(
            importedCount = prepared.entities.size,
            firstProfileName = prepared.firstProfileName,
        )
    }

    private fun parseInputs(
        links: List<String>,
        subscriptionId: String?,
    ): PreparedProfiles {
        val entities = ArrayList<ProfileEntity>()
        val now = Clock.systemUTC().instant().toEpochMilli()
        var firstProfileName: String? = null
        // Links that fail to parse are skipped, but they still consume an index.
        links.forEachIndexed { index, input ->
            val imported = parser.parse(input)?.let { parsed ->
                ImportedProfile(parsed.name, parsed.protocol, parsed.serverAddress, parsed.serverPort, parsed.rawConfig)
            }
            if (imported != null) {
                // Earlier links get larger timestamps.
                val timestamp = now + (links.size - index)
                entities.add(
                    ProfileEntity(
                        id = UuidGenerator.random().toString(),
                        name = imported.name,
                        type = imported.protocol.name,
                        serverAddress = imported.serverAddress,
                        serverPort = imported.serverPort,
                        rawConfig = imported.rawConfig,
                        subscriptionId = subscriptionId,
                        createdAtEpochMillis = timestamp,
                        updatedAtEpochMillis = timestamp,
                    )
                )
                // Records the name of the first link that parsed successfully.
                if (firstProfileName == null) {
                    firstProfileName = imported.name
                }
            }
        }
        return PreparedProfiles(
            entities = entities,
            firstProfileName = firstProfileName,
        )
    }
}
