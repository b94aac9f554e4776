// Stand-in for androidx.startup.Initializer: a() = dependencies(), b(context) = create(context).
package R1;

import android.content.Context;

import androidx.startup.Initializer;

import java.util.List;

public interface b_2 extends Initializer<Object> {
    default List a() {
        return dependencies();
    }

    default Object b(Context context) {
        return create(context);
    }
}
