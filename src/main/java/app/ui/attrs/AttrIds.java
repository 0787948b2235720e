/*
 * Five int arrays are filled once, when the class is first loaded, and are read through public
 * static fields. When an array is passed to obtainStyledAttributes, each entry's position is the
 * index used to read its value, so reordering entries changes which value each index returns.
 */
package app.ui.attrs;

// Styleable attribute id arrays.
public abstract class AttrIds {
    public static final int[] cardAttrs;
    public static final int[] chipAttrs;
    public static final int[] drawerAttrs;
    public static final int[] rippleAttrs;
    public static final int[] switchAttrs;

    static {
        cardAttrs = new int[]{16842960, 2130968990, 2130969058, 2130969069, 2130969294, 2130969619, 2130969620, 2130969621, 2130969622, 2130969623, 2130969665};
        switchAttrs = new int[]{16842755, 16843245, 2130968643, 2130969570};
        chipAttrs = new int[]{16844014, 2130968578, 2130969484, 2130970022};
        rippleAttrs = new int[]{2130969768};
        drawerAttrs = new int[]{16842753, 16842960, 2130969672};
    }
}
