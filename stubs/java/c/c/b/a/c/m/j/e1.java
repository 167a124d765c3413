// Stand-in for Play services internals that no served package has under these shrunk names. See
// README.md, "Stand-ins".
package c.c.b.a.c.m.j;

import com.google.android.gms.common.api.internal.BasePendingResult;

/** Told when a pending result is done with. */
public interface e1 {
    void a(BasePendingResult<?> result);
}
