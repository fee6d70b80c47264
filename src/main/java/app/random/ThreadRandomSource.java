package app.random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import vj.l_2;

public final class ThreadRandomSource extends zj.a_2 {
    @Override
    public int f(int origin, int bound) {
        return ThreadLocalRandom.current().nextInt(origin, bound);
    }

    @Override
    public Random g() {
        ThreadLocalRandom current = ThreadLocalRandom.current();
        l_2.d(current, "current()");
        return current;
    }
}
