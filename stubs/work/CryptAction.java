// Stand-in for androidx.work.Clock (an interface extending the real one, for a Java caller).
package work;

import androidx.work.Clock;

public interface CryptAction extends Clock {
}
