/*
 * Removes each pending result passed to a(...) from the collection held in field a of the wrapped
 * object.
 */
package c.c.b.a.c.m.j;

import com.google.android.gms.common.api.internal.BasePendingResult;

public final class d1 implements e1 {
    public final c1 a;

    public d1(c1 registry) {
        this.a = registry;
    }

    @Override
    public final void a(BasePendingResult<?> result) {
        a.a.remove(result);
    }
}
