/*
 * Per-draw paint state: a fill Paint, a stroke Paint, optional fill and stroke specs, flags and an
 * SvgStyle. The no-argument constructor builds defaults, and the copy constructor derives a child
 * state that can be changed without touching its source.
 */
package app.strings;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;

/**
 * Holds the prepared fill and stroke Paint objects and the style used for drawing on the canvas.
 */
public final class PaintState {
   /**
    * fill paint
    */
   public final Paint fillPaint;
   /**
    * stroke paint
    */
   public final Paint strokePaint;
   /**
    * fill flag
    */
   public boolean fillSet;
   /**
    * fill spec
    */
   public PaintSpec fillSpec;
   /**
    * stroke flag
    */
   public boolean strokeSet;
   /**
    * stroke spec
    */
   public PaintSpec strokeSpec;
   /**
    * svg style
    */
   public final SvgStyle style;
   /**
    * has opacity
    */
   public boolean hasOpacity;

   public PaintState() {
      this.fillPaint = new Paint();
      // Both paints get the same flags, hinting and default typeface and differ only in FILL
      // versus STROKE style.
      this.fillPaint.setFlags(193);
      this.fillPaint.setHinting(0);
      this.fillPaint.setStyle(Paint.Style.FILL);
      this.fillPaint.setTypeface(Typeface.DEFAULT);
      this.strokePaint = new Paint();
      this.strokePaint.setFlags(193);
      this.strokePaint.setHinting(0);
      this.strokePaint.setStyle(Paint.Style.STROKE);
      this.strokePaint.setTypeface(Typeface.DEFAULT);
      this.style = SvgStyle.createDefault();
   }

   /**
    * The Paint copy constructor copies the source paints' attributes, so changes to the new paints
    * do not reach the source.
    */
   public PaintState(PaintState state) {
      this.fillSet = state.fillSet;
      this.strokeSet = state.strokeSet;
      this.fillPaint = new Paint(state.fillPaint);
      this.strokePaint = new Paint(state.strokePaint);
      // The specs are copied only when present; an absent spec stays null in the copy.
      if (state.fillSpec != null) {
         this.fillSpec = new PaintSpec(state.fillSpec);
      }
      if (state.strokeSpec != null) {
         this.strokeSpec = new PaintSpec(state.strokeSpec);
      }
      this.hasOpacity = state.hasOpacity;

      SvgStyle copiedStyle;
      try {
         // If cloning fails, the error is logged and a default style is used, so any styles set on
         // the source are lost in the copy.
         copiedStyle = (SvgStyle)(state.style).clone();
      } catch (CloneNotSupportedException ex) {
         Log.e("SVGAndroidRenderer", "Unexpected clone error", ex);
         copiedStyle = SvgStyle.createDefault();
      }
      this.style = copiedStyle;
   }
}
