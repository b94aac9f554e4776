/*
 * Collector shared by two flows of the main view model. Mode 0 receives auth sessions and clears
 * login and profile state once credentials are gone. Any other mode receives the profile list and
 * brings the selection, the cached ping times and the saved quick-connect id back in line with it.
 * Both paths work only through the view model's flows, fields and preferences, and neither
 * suspends.
 */
package app.ui3;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.coroutines.Continuation;
import kotlin.text.StringsKt;
import app.billing.AuthSession;
import app.billing.VpnProfile;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.FlowCollector;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ProfileSyncFlow implements FlowCollector {
    public final int mode;
    public final MainViewModel repository;

    public ProfileSyncFlow(MainViewModel repository, int mode) {
        this.mode = mode;
        this.repository = repository;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        switch (mode) {
            case 0 -> {
                AuthSession authSession = (AuthSession) value;
                MainViewModel repository = this.repository;
                // The session is published first, even when it then turns out to have no
                // credentials.
                repository.authSessionFlow.setValue(authSession);
                if (!authSession.getHasCredentials()) {
                    repository.pendingAuthEmailFlow.setValue(null);
                    // The code-request timestamp is reset to 0, not null.
                    Long l = Long.valueOf(0L);
                    MutableStateFlow elapsedTime = repository.authCodeRequestedAtFlow;
                    elapsedTime.getClass();
                    elapsedTime.setValue(l);
                    repository.pendingConnectFlow.setValue(null);
                    repository.currentProfileFlow.setValue(null);
                    Job job = repository.profileJob;
                    if (job != null) {
                        job.cancel(null);
                    }
                    // The cancelled job and the connected id are cleared together, so no profile
                    // work stays tied to the old session.
                    repository.profileJob = null;
                    repository.connectedProfileId = null;
                }
                return Unit.INSTANCE;
            }

            default -> {
                List list = (List) value;
                ArrayList ids = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
                Iterator<VpnProfile> it = list.iterator();
                while (it.hasNext()) {
                    VpnProfile profile = it.next();
                    ids.add(profile.getId());
                }
                // Every check below tests membership in this set; an empty list gives an empty
                // set, so every stored id counts as stale.
                Set validIds = CollectionsKt.toSet(ids);
                String selected = (String) repository.selectedProfileIdFlow.getValue();
                boolean wasBusy = repository.isBusy;
                // isBusy is read once and reset on every list emission, so it only affects the
                // first list that arrives after it was set.
                repository.isBusy = false;
                String candidate = null;
                // Replace a selection that is no longer listed with the first profile;
                // an empty selection is left alone when the busy flag was set
                if ((selected == null || !validIds.contains(selected)) && (!wasBusy || selected != null)) {
                    MutableStateFlow selectedFlow = repository.selectedProfileIdFlow;
                    VpnProfile first = (VpnProfile) CollectionsKt.firstOrNull(list);
                    // Example: with list [a, b] and selection "c", the selection becomes "a"; with
                    // selection null and isBusy false it also becomes "a"; an empty list sets it
                    // to null.
                    selectedFlow.setValue(first != null ? first.getId() : null);
                }
                MutableStateFlow importState = repository.profilePingMsFlow;
                // Compare-and-set loop: if another writer replaces the ping map between getValue
                // and compareAndSet, the filter is rebuilt from the newer map, so that write is
                // not lost.
                while (true) {
                    Object current = importState.getValue();
                    Map currentMap = (Map) current;
                    Map filtered = new LinkedHashMap<>();
                    Iterator<Map.Entry> entries = currentMap.entrySet().iterator();
                    while (entries.hasNext()) {
                        Map.Entry entry = entries.next();
                        // Keeps ping entries only for listed profiles; the map keys must be
                        // Strings for this cast.
                        if (validIds.contains((String) entry.getKey())) {
                            filtered.put(entry.getKey(), entry.getValue());
                        }
                    }
                    if (importState.compareAndSet(current, filtered)) {
                        break;
                    }
                }

                String stored = repository.quickConnectPrefs.getPrefs().getString("profile_id", null);
                // A blank stored id is treated the same as no stored id.
                if (stored == null || StringsKt.isBlank(stored)) {
                    stored = null;
                }
                if (stored != null && !validIds.contains(stored)) {
                    // This reads the selection after the update above, so for a stale stored id it
                    // is usually the newly chosen first profile; e.g. stored "c" with list [a, b]
                    // saves "a".
                    String selection = (String) repository.selectedProfileIdFlow.getValue();
                    if (selection != null && validIds.contains(selection)) {
                        candidate = selection;
                    }
                    if (candidate != null) {
                        repository.quickConnectPrefs.saveProfileId(candidate);
                    } else {
                        // With no valid selection to fall back on, the stale id is removed rather
                        // than kept.
                        repository.quickConnectPrefs.getPrefs().edit().remove("profile_id").apply();
                    }
                } else if (stored == null) {
                    // When nothing is stored, the current selection is saved only if it is listed;
                    // a stored id that is still listed is left untouched.
                    String fallback = (String) repository.selectedProfileIdFlow.getValue();
                    if (fallback != null) {
                        if (validIds.contains(fallback)) {
                            candidate = fallback;
                        }
                        if (candidate != null) {
                            repository.quickConnectPrefs.saveProfileId(candidate);
                        }
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
