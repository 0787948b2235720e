/*
 * Ellipse node holding centre cx, cy and radii rx, ry, with tag name "ellipse".
 */
package app.strings;

public final class EllipseElement extends ShapeBase {
   public SvgLength cx;
   public SvgLength cy;
   public SvgLength rx;
   public SvgLength ry;

   @Override
   public final String getTagName() {
      return "ellipse";
   }
}
