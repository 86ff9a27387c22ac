package android.support.v7.c.a;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.appcompat.R;
import android.view.View;

/**
 * Draws three bars that morph into an arrow as progress goes from 0 to 1. The path and canvas
 * transform are rebuilt on every draw from the current fields.
 */
public class DrawerArrowDrawable extends Drawable {
    // Angle of the arrow head bars
    private static final float ARROW_HEAD_ANGLE = ((float) Math.toRadians(45.0d));
    // Arrow head length
    private float arrowHeadLength;
    // Arrow shaft length
    private float arrowShaftLength;
    // Bar length
    private float barLength;
    // Inverts the spin direction
    private boolean verticalMirror = false;
    // Gap between the bars
    private float barGap;
    // Direction mode: 0 left, 1 right, 2 start, 3 end
    private int direction = 2;
    /**
     * Reused on every draw; only the stroke width, color, alpha and filter change through the
     * setters.
     */
    private final Paint paint = new Paint();
    /**
     * Reused across draws and rewound at the start of each, so no segment from an earlier frame
     * remains.
     */
    private final Path path = new Path();
    // Progress from hamburger (0) to arrow (1)
    private float progress;
    /**
     * Read once in the constructor. An unset drawableSize gives 0 for both intrinsic width and
     * height.
     */
    private final int size;
    // Offset derived from the stroke width
    private float maxCutForBarSize;
    // Whether the bars spin while animating
    private boolean spin;

    public DrawerArrowDrawable(Context ctx) {
        // Butt caps end each stroke exactly at its endpoints. Round or square caps would add half
        // the stroke width at each end.
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeJoin(Paint.Join.MITER);
        this.paint.setStrokeCap(Paint.Cap.BUTT);
        this.paint.setAntiAlias(true);
        // Gap, bar length and arrow head length are rounded to whole pixels; shaft length is kept
        // fractional. Unset attributes fall back to 0.
        TypedArray ta = ctx.getTheme().obtainStyledAttributes(null, R.styleable.DrawerArrowToggle, R.attr.drawerArrowStyle, R.style.Base_Widget_AppCompat_DrawerArrowToggle);
        setColor(ta.getColor(R.styleable.DrawerArrowToggle_color, 0));
        // The paint's stroke width starts at 0, so a thickness of 0 is not a change.
        // maxCutForBarSize then stays 0, which is also what the formula would give.
        setBarThickness(ta.getDimension(R.styleable.DrawerArrowToggle_thickness, 0.0f));
        setSpinEnabled(ta.getBoolean(R.styleable.DrawerArrowToggle_spinBars, true));
        setGapSize(Math.round(ta.getDimension(R.styleable.DrawerArrowToggle_gapBetweenBars, 0.0f)));
        this.size = ta.getDimensionPixelSize(R.styleable.DrawerArrowToggle_drawableSize, 0);
        this.barLength = Math.round(ta.getDimension(R.styleable.DrawerArrowToggle_barLength, 0.0f));
        this.arrowHeadLength = Math.round(ta.getDimension(R.styleable.DrawerArrowToggle_arrowHeadLength, 0.0f));
        this.arrowShaftLength = ta.getDimension(R.styleable.DrawerArrowToggle_arrowShaftLength, 0.0f);
        ta.recycle();
    }

    // Linear interpolation between start and end
    private static float lerp(float start, float end, float t) {
        // t = 0 gives start and t = 1 gives end, e.g. lerp(10, 20, 0.5) = 15. Values of t outside
        // 0..1 extrapolate.
        return start + ((end - start) * t);
    }

    /**
     * Like the other setters, this skips invalidateSelf when the value is unchanged, so repeated
     * calls cause no redraw.
     */
    public void setBarThickness(float thickness) {
        if (this.paint.getStrokeWidth() != thickness) {
            this.paint.setStrokeWidth(thickness);
            // maxCutForBarSize is half the stroke projected at 45 degrees, e.g. thickness 4 gives
            // 2 * 0.7071 ≈ 1.41.
            this.maxCutForBarSize = (float) ((thickness / 2.0f) * Math.cos(ARROW_HEAD_ANGLE));
            invalidateSelf();
        }
    }

    public void setColor(int color) {
        if (color != this.paint.getColor()) {
            this.paint.setColor(color);
            invalidateSelf();
        }
    }

    public void setSpinEnabled(boolean spin) {
        if (this.spin != spin) {
            this.spin = spin;
            invalidateSelf();
        }
    }

    public void setGapSize(float gapSize) {
        if (gapSize != this.barGap) {
            this.barGap = gapSize;
            invalidateSelf();
        }
    }

    public void setVerticalMirror(boolean flipped) {
        if (this.verticalMirror != flipped) {
            this.verticalMirror = flipped;
            invalidateSelf();
        }
    }

    /**
     * Stored as given, not clamped, so values outside 0..1 extrapolate every lerp in draw.
     */
    public void setProgress(float progress) {
        if (this.progress != progress) {
            this.progress = progress;
            invalidateSelf();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        boolean rtl;
        Rect bounds = getBounds();
        // Modes 0 and 1 are fixed. Mode 3 and the default branch read the layout direction with
        // opposite tests, so they always pick opposite directions.
        switch (this.direction) {
            case 0:
                rtl = false;
                break;
            case 1:
                rtl = true;
                break;
            case 3:
                if (DrawableCompat.getLayoutDirection(this) == View.LAYOUT_DIRECTION_LTR) {
                    rtl = true;
                    break;
                } else {
                    rtl = false;
                    break;
                }
            default:
                if (DrawableCompat.getLayoutDirection(this) == View.LAYOUT_DIRECTION_RTL) {
                    rtl = true;
                    break;
                } else {
                    rtl = false;
                    break;
                }
        }
        // Head bars grow from the bar length to the diagonal of a square whose side is the arrow
        // head length, e.g. 8 gives about 11.31.
        float arrowHeadBarLength = lerp(this.barLength, (float) Math.sqrt((this.arrowHeadLength * this.arrowHeadLength) * 2.0f), this.progress);
        float arrowLength = lerp(this.barLength, this.arrowShaftLength, this.progress);
        // Rounded to whole pixels, e.g. maxCutForBarSize 1.41 at progress 0.5 gives round(0.71) =
        // 1.
        float middleBarSize = Math.round(lerp(0.0f, this.maxCutForBarSize, this.progress));
        float middleBarCutOff = lerp(0.0f, ARROW_HEAD_ANGLE, this.progress);
        // Rotation runs from -180 to 0 degrees, or from 0 to 180 when rtl, so the arrow ends up
        // pointing the other way.
        float canvasRotate = lerp(rtl ? 0.0f : -180.0f, rtl ? 180.0f : 0.0f, this.progress);
        // At progress 0 the angle is 0, so the head bars lie flat at the bar length. At progress 1
        // both parts are about 0.7071 of the head bar, e.g. 11.31 gives 8 wide and 8 high.
        float arrowWidth = Math.round(arrowHeadBarLength * Math.cos(middleBarCutOff));
        float arrowHeight = Math.round(arrowHeadBarLength * Math.sin(middleBarCutOff));
        this.path.rewind();
        // At progress 0 the outer bars sit gap + stroke width from the middle bar. At progress 1
        // they start maxCutForBarSize past the centre line instead.
        float topBottomArrowSize = lerp(this.barGap + this.paint.getStrokeWidth(), -this.maxCutForBarSize, this.progress);
        // The shape is centred on x = 0, so the later rotation turns it about its own middle.
        float arrowEdge = (-arrowLength) / 2.0f;
        // The middle bar is trimmed by middleBarSize at both ends so it fits between the
        // converging head bars.
        this.path.moveTo(arrowEdge + middleBarSize, 0.0f);
        this.path.rLineTo(arrowLength - (middleBarSize * 2.0f), 0.0f);
        this.path.moveTo(arrowEdge, topBottomArrowSize);
        this.path.rLineTo(arrowWidth, arrowHeight);
        this.path.moveTo(arrowEdge, -topBottomArrowSize);
        this.path.rLineTo(arrowWidth, -arrowHeight);
        this.path.close();
        // Save and restore keep the translate and rotate from leaking into the caller's canvas.
        canvas.save();
        float strokeWidth = this.paint.getStrokeWidth();
        // The int cast truncates, e.g. height 24, stroke 2, gap 3 gives (24 - 6 - 6) / 4 = 3 and
        // translateY = 6 + 3 + 3 = 12, the vertical centre.
        float freeSpaceQuarter = ((int) ((bounds.height() - (3.0f * strokeWidth)) - (this.barGap * 2.0f))) / 4;
        float translateY = (2.0f * freeSpaceQuarter) + ((1.5f * strokeWidth) + this.barGap);
        canvas.translate(bounds.centerX(), translateY);
        if (this.spin) {
            // XOR with rtl lets the flip flag reverse the spin for either direction. Without spin,
            // rtl only mirrors by 180 degrees.
            canvas.rotate(canvasRotate * ((this.verticalMirror ^ rtl) ? -1 : 1));
        } else if (rtl) {
            canvas.rotate(180.0f);
        }
        canvas.drawPath(this.path, this.paint);
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        if (alpha != this.paint.getAlpha()) {
            this.paint.setAlpha(alpha);
            invalidateSelf();
        }
    }

    /**
     * Unlike the other setters this always invalidates, even when the same filter is passed again.
     */
    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        // Width and height both use the same size, so the drawable is square.
        return this.size;
    }

    @Override
    public int getIntrinsicHeight() {
        return this.size;
    }
}
