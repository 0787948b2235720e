/*
 * Holds a transform matrix, an id and four optional requirement sets used for conditional
 * processing. Each getter returns the stored field directly and each setter replaces it by
 * reference, with no copying or checks.
 */
package app.strings;

import android.graphics.Matrix;

import java.util.HashSet;
import java.util.Set;

/**
 * Base class for elements that carry a transform and conditional-processing attributes.
 */
public abstract class ShapeBase extends SvgObject implements ConditionalElement, TransformableElement {
   /**
    * transform matrix
    */
   public Matrix transform;
   /**
    * required features
    */
   public HashSet requiredFeatures;
   /**
    * required extensions
    */
   public HashSet requiredExtensions;
   /**
    * required formats
    */
   public HashSet requiredFormats;
   /**
    * required fonts
    */
   public HashSet requiredFonts;
   /**
    * Element id, null until setId is called.
    */
   public String id;

   /**
    * All four sets and the id start as null, so callers of the getters must handle null.
    */
   public ShapeBase() {
      this.requiredFeatures = null;
      this.id = null;
      this.requiredExtensions = null;
      this.requiredFormats = null;
      this.requiredFonts = null;
   }

   /**
    * Returns the stored set itself, so changes made through it alter this element.
    */
   @Override
   public final Set getRequiredFeatures()
   {
      return this.requiredFeatures;
   }

   @Override
   public final void setRequiredFeatures(HashSet features)
   {
      this.requiredFeatures = features;
   }

   @Override
   public final Set getRequiredExtensions() {
      return this.requiredExtensions;
   }

   @Override
   public final void setRequiredExtensions(HashSet extensions) {
      this.requiredExtensions = extensions;
   }

   @Override
   public final Set getRequiredFormats() {
      return this.requiredFormats;
   }

   @Override
   public final void setRequiredFormats(HashSet formats) {
      this.requiredFormats = formats;
   }

   @Override
   public final Set getRequiredFonts() {
      return this.requiredFonts;
   }

   @Override
   public final void setId(String id) {
      this.id = id;
   }

   @Override
   public final String getId() {
      return this.id;
   }

   @Override
   public final void setRequiredFonts(HashSet fonts) {
      this.requiredFonts = fonts;
   }

   /**
    * Stores the matrix as given; the transform is read through the public field.
    */
   @Override
   public final void setTransform(Matrix matrix) {
      this.transform = matrix;
   }
}
