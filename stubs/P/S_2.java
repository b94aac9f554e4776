// Stand-in for androidx.compose.runtime.StructuralEqualityPolicy under its short name: the policy instance
// (SnapshotStateKt.structuralEqualityPolicy()) the mutableStateOf calls pass.
package P;

import androidx.compose.runtime.SnapshotMutationPolicy;
import androidx.compose.runtime.SnapshotStateKt;

public final class S_2 {
    private S_2() {
    }

    public static final SnapshotMutationPolicy<Object> i = SnapshotStateKt.structuralEqualityPolicy();
}
