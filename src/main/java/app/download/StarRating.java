/*
 * Immutable pair of a star's value and the currently selected rating, compared by both fields.
 */
package app.download;

public final class StarRating {
    public final int value;
    public final int currentRating;

    public StarRating(int value, int currentRating) {
        this.value = value;
        this.currentRating = currentRating;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof StarRating)) {
            return false;
        }
        StarRating other = (StarRating) o;
        int otherValue = other.value;
        if (this.value != otherValue) {
            return false;
        }
        // Two items are equal only when both the value and the current rating match.
        return currentRating == other.currentRating;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 times hash(value) plus hash(currentRating); for example, (2, 3) gives 62
        // + 3 = 65.
        int result = Integer.hashCode(value) * 31;
        return Integer.hashCode(currentRating) + result;
    }

    @Override
    public final String toString() {
        // Prints, for example, StarModel(value=2, currentRating=3).
        return new StringBuilder("StarModel(value=").append(value).append(", currentRating=").append(currentRating).append(')').toString();
    }
}
