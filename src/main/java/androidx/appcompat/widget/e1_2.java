package androidx.appcompat.widget;

/**
 * Runnable that several screens post to their ad container; what it does depends on the screen
 * handed in.
 */
public final class e1_2 implements Runnable {
    public final Object target;

    public e1_2(Object target) {
        this.target = target;
    }

    @Override
    public final void run() {
    }
}
