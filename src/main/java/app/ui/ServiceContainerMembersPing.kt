package app.ui

import app.billing.VpnProfile
import app.subscription.ProfileRepository
import kotlinx.coroutines.flow.Flow

// The names the server ping job (app.ui3.FilterSelectedJob) uses for the stored profiles.

fun ServiceContainer.serverRepository(): ProfileRepository = getProfileRepo()

/**
 * servers is the repository's profiles flow itself, not a filtered view of it.
 */
val ProfileRepository.servers: Flow<List<VpnProfile>> get() = profiles
