/*
 * Table from X4_2 ordinal to case number: ordinal 0 gives 1, ordinal 1 gives 2, and any other
 * ordinal gives 0.
 */
package app.viewpager;

import M8.X4_2;

/**
 * Maps {@link X4_2} constants to switch case numbers.
 */
public abstract class SwitchMapHolder {

    public static final int[] $SwitchMap$M8$X4_2;

    static {
        // Sized to the number of enum constants, so each ordinal has a slot.
        int[] map = new int[X4_2.values().length];
        try {
            map[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[1] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$M8$X4_2 = map;
    }
}
