// Stand-in for Play services internals that no served package has under these shrunk names. See
// README.md, "Stand-ins".
package c.c.b.a.c.m.j;

import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Registry of the pending results still under way. */
public class c1 {
    public final Set<BasePendingResult<?>> a = Collections.synchronizedSet(new HashSet<BasePendingResult<?>>());
}
