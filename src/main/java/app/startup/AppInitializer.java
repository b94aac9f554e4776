/*
 * Discovers startup components named in a metadata bundle and initializes each one once, with its
 * dependencies first. discoverComponents collects the classes whose bundle value equals the
 * androidx_startup string and that implement b_2, then runs initializeComponent on each of them.
 * initializeComponent instantiates a component, recursively initializes the classes its a()
 * returns, calls b(context), and caches the result in initialized. A set of classes still in
 * progress on the current path is used to detect dependency cycles. One instance per process is
 * created lazily through getInstance.
 */
package app.startup;

import R1.b_2;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import com.dorrevo.vpnclient.R;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class AppInitializer {
    /**
     * volatile is needed for the double-checked locking in getInstance, so another thread never
     * sees a partly constructed instance.
     */
    public static volatile AppInitializer instance;
    public static final Object lock = new Object();
    public final Context context;
    public final HashSet discovered;
    public final HashMap initialized;

    public AppInitializer(Context context) {
        // The singleton keeps the application context rather than whatever context the first
        // caller passed.
        this.context = context.getApplicationContext();
        this.discovered = new HashSet();
        this.initialized = new HashMap();
    }

    /**
     * Only the first call's context is used; contexts passed in later calls are ignored.
     */
    public static AppInitializer getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AppInitializer(context);
                }
            }
        }
        return instance;
    }

    /**
     * Each bundle key is read as a class name, and only keys whose value equals the marker string
     * count. A null bundle does nothing. Classes that are not subtypes of b_2 are skipped
     * silently. A name that cannot be loaded raises StartupException. One in-progress set is
     * shared by all the top-level initializations of this call.
     */
    public final void discoverComponents(Bundle bundle) {
        String string = this.context.getString(R.string.androidx_startup);
        if (bundle != null) {
            try {
                HashSet hashSet = new HashSet();
                for (String str : bundle.keySet()) {
                    if (string.equals(bundle.getString(str, null))) {
                        Class<?> cls = Class.forName(str);
                        if (b_2.class.isAssignableFrom(cls)) {
                            this.discovered.add(cls);
                        }
                    }
                }
                // discovered accumulates across calls, but classes that are already initialized
                // only return their cached result.
                Iterator it = this.discovered.iterator();
                while (it.hasNext()) {
                    initializeComponent((Class) it.next(), hashSet);
                }
            } catch (ClassNotFoundException e2) {
                throw new androidx.startup.StartupException(e2);
            }
        }
    }

    /**
     * Returns the cached result when cls is already initialized; otherwise builds it. hashSet
     * holds the classes being initialized on the current recursion path.
     */
    public final Object initializeComponent(Class cls, HashSet hashSet) {
        boolean traceEnabled = E4.d_2.w();
        try {
            if (traceEnabled) {
                Trace.beginSection(E4.d_2.R(cls.getSimpleName()));
            }
            // Example of a cycle: A depends on B and B depends on A. Initializing A adds A to the
            // set and recurses into B. B finds that A is not yet cached but is in the set, so this
            // throws.
            if (hashSet.contains(cls)) {
                StringBuilder sb = new StringBuilder("Cannot initialize ");
                sb.append(cls.getName());
                sb.append(". Cycle detected.");
                throw new IllegalStateException(sb.toString());
            }
            HashMap map = this.initialized;
            Object result;
            if (!map.containsKey(cls)) {
                hashSet.add(cls);
                try {
                    // Each component needs a no-argument constructor. Any failure in this block is
                    // wrapped in StartupException, including a cycle error or a StartupException
                    // thrown by a nested dependency.
                    b_2 component = (b_2) cls.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                    List dependencies = component.a();
                    if (!dependencies.isEmpty()) {
                        Iterator it = dependencies.iterator();
                        while (it.hasNext()) {
                            Class dependency = (Class) it.next();
                            // Dependencies that are already cached are skipped and not initialized
                            // a second time.
                            if (!map.containsKey(dependency)) {
                                initializeComponent(dependency, hashSet);
                            }
                        }
                    }
                    // b runs only after every listed dependency has produced its result.
                    result = component.b(this.context);
                    hashSet.remove(cls);
                    // Caching the result means later requests and dependents reuse this value and
                    // do not build it again.
                    map.put(cls, result);
                } catch (Throwable th2) {
                    throw new androidx.startup.StartupException(th2);
                }
            } else {
                result = map.get(cls);
            }
            return result;
        } finally {
            Trace.endSection();
        }
    }
}
