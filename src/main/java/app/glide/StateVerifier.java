package app.glide;

/**
 * Tracks whether a pooled object has been released so methods can refuse to run on it.
 */
public abstract class StateVerifier {

    /**
     * Returns an instance of the default verifier implementation.
     */
    public static StateVerifier newInstance() {
        return new DefaultStateVerifier();
    }

    public StateVerifier() {
    }

    /**
     * Sets whether or not this object has been recycled.
     *
     * @param recycled {@code true} if the object has been recycled and {@code false}
     *                 otherwise.
     */
    public abstract void setRecycled(boolean recycled);

    /**
     * Asserts that this object's state is not recycled.
     *
     * <p> Call this method at the beginning of all public methods in an object if the object
     * avoids allocations by pooling and reusing instances internally. </p>
     *
     * @throws IllegalStateException if the object is recycled.
     */
    public abstract void throwIfRecycled();

    /**
     * One volatile flag: release sets it, acquire clears it, so the same verifier serves every
     * reuse cycle.
     */
    public static class DefaultStateVerifier extends StateVerifier {
        /**
         * Volatile so a release flag set on one thread is seen by checks made on another.
         */
        public volatile boolean isReleased;

        @Override
        public void setRecycled(boolean recycled) {
            // A single write with no lock; the flag holds no other state.
            isReleased = recycled;
        }

        @Override
        public void throwIfRecycled() {
            // Only true between a release and the next acquire from the pool.
            if (isReleased) {
                // Thrown for any call made on an object after its release and before it is
                // acquired again.
                throw new IllegalStateException("Already released");
            }
        }
    }
}
