package app.strings;

import com.bumptech.glide.d_2;

/**
 * Accumulates the measured width of the processed text strings.
 */
public final class TextWidthAccumulator extends d_2 {
   public final SvgRenderer renderer;
   public float width;

   public TextWidthAccumulator(SvgRenderer renderer) {
      this.renderer = renderer;
      this.width = 0.0F;
   }

   /**
    * Adds each string's advance width with the current fill paint. The width is never reset, so
    * one instance measures one run.
    */
   @Override
   public final void F(String text) {
      this.width += (this.renderer.state.fillPaint).measureText(text);
   }
}
