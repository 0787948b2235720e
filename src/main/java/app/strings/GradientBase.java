/*
 * Base for gradient nodes that collects GradientStop children in order and rejects any other child
 * type.
 */
package app.strings;

import android.graphics.Matrix;

import com.caverock.androidsvg.SVGParseException;

import java.util.ArrayList;
import java.util.List;

/**
 * Common base class for gradient elements.
 */
public abstract class GradientBase extends SvgNode implements StopContainer {
   /**
    * stops list
    */
   public ArrayList stops;
   /**
    * href
    */
   public String href;
   /**
    * spread method
    */
   public int spreadMethod;
   /**
    * gradient transform
    */
   public Matrix gradientTransform;
   /**
    * gradient units
    */
   public Boolean gradientUnitsSet;

   /**
    * The stop list starts empty and grows only through addChild.
    */
   public GradientBase() {
      this.stops = new ArrayList();
   }

   @Override
   public final List getStops() {
      // Returns the live list, not a copy.
      return this.stops;
   }

   @Override
   public final void addChild(SvgChildNode child) throws SVGParseException {
      // Only GradientStop children are kept; any other child throws SVGParseException naming it,
      // which ends the parse.
      if (child instanceof GradientStop) {
         this.stops.add(child);
      } else {
         throw new SVGParseException("Gradient elements cannot contain " + child + " elements.");
      }
   }
}
