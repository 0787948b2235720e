/*
 * Visitor that walks the text strings of an element, moving currentX along a fixed baseline by
 * each string's measured width. In mode 0 it appends each string's glyph outline to a given Path;
 * in mode 1 it unions each string's bounds, and the bounds of any textPath's referenced shape,
 * into a RectF. Both modes draw on the renderer's current fill paint.
 */
package app.strings;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import com.bumptech.glide.d_2;

/**
 * Processes the strings of a text element. Created with a path (mode 0), it appends the glyph
 * outlines to that path, as used for clip paths; otherwise (mode 1) it unions the text bounds
 * into a RectF.
 */
public final class TextPathBoundsVisitor extends d_2
{
    public final SvgRenderer  renderer;
    public float              currentX;
    public final float        baselineY;
    /**
     * A Path in mode 0 and a RectF in mode 1; each use casts it according to the mode.
     */
    public final Object       measuredPath;
    public final int          mode;

    /**
     * Bounds mode: starts with an empty RectF, and since RectF.union on an empty rectangle sets it
     * to the argument, the first string's bounds become the initial result.
     */
    public TextPathBoundsVisitor(SvgRenderer renderer, float startX, float startY)
    {
        this.renderer = renderer;
        this.measuredPath = new RectF();
        this.currentX = startX;
        this.baselineY = startY;
        this.mode = 1;
    }

    @Override
    public final void F(String text) {
        switch (this.mode) {
            case 0: {
                final SvgRenderer svgRenderer = this.renderer;
                // The outline is added only when the renderer reports the element visible.
                if (svgRenderer.isVisible()) {
                    final Path path = new Path();
                    (svgRenderer.state.fillPaint).getTextPath(text, 0, text.length(), this.currentX, this.baselineY, path);
                    ((Path)(Object)this.measuredPath).addPath(path);
                }
                this.currentX += (svgRenderer.state.fillPaint).measureText(text);
                return;
            }
            default: {
                final SvgRenderer svgRenderer2 = this.renderer;
                if (svgRenderer2.isVisible()) {
                    final Rect rect = new Rect();
                    (svgRenderer2.state.fillPaint).getTextBounds(text, 0, text.length(), rect);
                    final RectF rectF = new RectF(rect);
                    rectF.offset(this.currentX, this.baselineY);
                    ((RectF)(Object)this.measuredPath).union(rectF);
                }
                this.currentX += (svgRenderer2.state.fillPaint).measureText(text);
            }
        }
    }

    @Override
    public final boolean q(RenderItem anc)
    {
        switch (this.mode) {
            case 0: {
                boolean transparentClip;
                // In path mode a textPath is not outlined; it only logs a warning.
                if (anc instanceof TextPathNode) {
                    Log.w("SVGAndroidRenderer", "Using <textPath> elements in a clip path is not supported.");
                    transparentClip = false;
                } else {
                    transparentClip = true;
                }
                return transparentClip;
            }
            default: {
                final boolean isTextPath = anc instanceof TextPathNode;
                final boolean include = true;
                if (isTextPath) {
                    final TextPathNode textPathNode = (TextPathNode)anc;
                    // An unresolved href only logs a warning and leaves the bounds unchanged.
                    final SvgNode resolveReference = anc.renderer.resolveReference(textPathNode.href);
                    if (resolveReference == null) {
                        SvgRenderer.warn("TextPath path reference '%s' not found", textPathNode.href);
                    }
                    else {
                        // The referenced node must be a ShapeElement; its path data is rebuilt
                        // into a Path, and its transform is applied before measuring.
                        final ShapeElement shapeElement = (ShapeElement)resolveReference;
                        final Path path = new PathBuilder(shapeElement.pathData).path;
                        final Matrix transform = shapeElement.transform;
                        if (transform != null) {
                            path.transform(transform);
                        }
                        final RectF rectF = new RectF();
                        // Passing true asks computeBounds for exact bounds of the path.
                        path.computeBounds(rectF, true);
                        ((RectF)(Object)this.measuredPath).union(rectF);
                    }
                    return false;
                }
                return include;
            }
        }
    }

    /**
     * Path mode: glyph outlines are added to the caller's Path, which is used in place rather than
     * copied.
     */
    public TextPathBoundsVisitor(SvgRenderer renderer, float startX, float startY, Path path)
    {
        this.renderer = renderer;
        this.currentX = startX;
        this.baselineY = startY;
        this.measuredPath = path;
        this.mode = 0;
    }
};
