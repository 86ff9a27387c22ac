package android.support.v7.c.a;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.appcompat.R;

/**
 * Draws three bars that morph into an arrow as progress k goes from 0 to 1. The path and canvas
 * transform are rebuilt on every draw from the current fields.
 */
public class DrawerArrowDrawable extends Drawable {
    // Angle of the arrow head bars
    private static final float b = ((float) Math.toRadians(45.0d));
    // Arrow head length
    private float c;
    // Arrow shaft length
    private float e;
    // Bar length
    private float d;
    // Inverts the spin direction
    private boolean j_3 = false;
    // Gap between the bars
    private float f;
    // Direction mode: 0 left, 1 right, 2 start, 3 end
    private int m = 2;
    private final Paint a = new Paint();
    private final Path h = new Path();
    // Progress from hamburger (0) to arrow (1)
    private float k;
    private final int i_3;
    // Offset derived from the stroke width
    private float l;
    // Whether the bars spin while animating
    private boolean g;

    public DrawerArrowDrawable(Context ctx) {
        this.a.setStyle(Paint.Style.STROKE);
        this.a.setStrokeJoin(Paint.Join.MITER);
        this.a.setStrokeCap(Paint.Cap.BUTT);
        this.a.setAntiAlias(true);
        // Gap, bar length and arrow head length are rounded to whole pixels; shaft length is kept
        // fractional. Unset attributes fall back to 0.
        TypedArray ta = ctx.getTheme().obtainStyledAttributes(null, R.styleable.DrawerArrowToggle, R.attr.drawerArrowStyle, R.style.Base_Widget_AppCompat_DrawerArrowToggle);
        a(ta.getColor(R.styleable.DrawerArrowToggle_color, 0));
        a(ta.getDimension(R.styleable.DrawerArrowToggle_thickness, 0.0f));
        a(ta.getBoolean(R.styleable.DrawerArrowToggle_spinBars, true));
        b((float) Math.round(ta.getDimension(R.styleable.DrawerArrowToggle_gapBetweenBars, 0.0f)));
        this.i_3 = ta.getDimensionPixelSize(R.styleable.DrawerArrowToggle_drawableSize, 0);
        this.d = (float) Math.round(ta.getDimension(R.styleable.DrawerArrowToggle_barLength, 0.0f));
        this.c = (float) Math.round(ta.getDimension(R.styleable.DrawerArrowToggle_arrowHeadLength, 0.0f));
        this.e = ta.getDimension(R.styleable.DrawerArrowToggle_arrowShaftLength, 0.0f);
        ta.recycle();
    }

    // Linear interpolation between start and end
    private static float a(float start, float end, float t) {
        // t = 0 gives start and t = 1 gives end, e.g. a(10, 20, 0.5) = 15. Values of t outside
        // 0..1 extrapolate.
        return start + ((end - start) * t);
    }

    public void a(float thickness) {
        if (this.a.getStrokeWidth() != thickness) {
            this.a.setStrokeWidth(thickness);
            // l is half the stroke projected at 45 degrees, e.g. thickness 4 gives 2 * 0.7071 ≈
            // 1.41.
            this.l = (float) (((double) (thickness / 2.0f)) * Math.cos((double) b));
            invalidateSelf();
        }
    }

    public void a(int color) {
        if (color != this.a.getColor()) {
            this.a.setColor(color);
            invalidateSelf();
        }
    }

    public void a(boolean spin) {
        if (this.g != spin) {
            this.g = spin;
            invalidateSelf();
        }
    }

    public void b(float gapSize) {
        if (gapSize != this.f) {
            this.f = gapSize;
            invalidateSelf();
        }
    }

    public void b(boolean flipped) {
        if (this.j_3 != flipped) {
            this.j_3 = flipped;
            invalidateSelf();
        }
    }

    public void c(float progress) {
        if (this.k != progress) {
            this.k = progress;
            invalidateSelf();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        boolean rtl;
        Rect bounds = getBounds();
        // Modes 0 and 1 are fixed. Mode 3 and the default branch read the layout direction with
        // opposite tests, so they always pick opposite directions.
        switch (this.m) {
            case 0:
                rtl = false;
                break;
            case 1:
                rtl = true;
                break;
            case 3:
                if (DrawableCompat.getLayoutDirection(this) == 0) {
                    rtl = true;
                    break;
                } else {
                    rtl = false;
                    break;
                }
            default:
                if (DrawableCompat.getLayoutDirection(this) == 1) {
                    rtl = true;
                    break;
                } else {
                    rtl = false;
                    break;
                }
        }
        // Head bars grow from bar length d to the diagonal of a c-by-c square, e.g. c = 8 gives
        // about 11.31.
        float arrowWidth = a(this.d, (float) Math.sqrt((double) ((this.c * this.c) * 2.0f)), this.k);
        float arrowLength = a(this.d, this.e, this.k);
        float middleBarSize = Math.round(a(0.0f, this.l, this.k));
        float middleBarCutOff = a(0.0f, b, this.k);
        // Rotation runs from -180 to 0 degrees, or from 0 to 180 when rtl, so the arrow ends up
        // pointing the other way.
        float canvasRotate = a(rtl ? 0.0f : -180.0f, rtl ? 180.0f : 0.0f, this.k);
        float arrowWidth2 = Math.round(((double) arrowWidth) * Math.cos((double) middleBarCutOff));
        float arrowHeight = Math.round(((double) arrowWidth) * Math.sin((double) middleBarCutOff));
        this.h.rewind();
        // At k = 0 the outer bars sit gap + stroke width from the middle bar. At k = 1 they start
        // l past the centre line instead.
        float topBottomArrowSize = a(this.f + this.a.getStrokeWidth(), -this.l, this.k);
        float arrowEdge = (-arrowLength) / 2.0f;
        // The middle bar is trimmed by middleBarSize at both ends so it fits between the
        // converging head bars.
        this.h.moveTo(arrowEdge + middleBarSize, 0.0f);
        this.h.rLineTo(arrowLength - (middleBarSize * 2.0f), 0.0f);
        this.h.moveTo(arrowEdge, topBottomArrowSize);
        this.h.rLineTo(arrowWidth2, arrowHeight);
        this.h.moveTo(arrowEdge, -topBottomArrowSize);
        this.h.rLineTo(arrowWidth2, -arrowHeight);
        this.h.close();
        // Save and restore keep the translate and rotate from leaking into the caller's canvas.
        canvas.save();
        float strokeWidth = this.a.getStrokeWidth();
        // The int cast truncates, e.g. height 24, stroke 2, gap 3 gives (24 - 6 - 6) / 4 = 3 and
        // translateY = 6 + 3 + 3 = 12, the vertical centre.
        float barThickness = (float) (((int) ((((float) bounds.height()) - (3.0f * strokeWidth)) - (this.f * 2.0f))) / 4);
        float translateY = (2.0f * barThickness) + ((1.5f * strokeWidth) + this.f);
        canvas.translate((float) bounds.centerX(), translateY);
        if (this.g) {
            // XOR with rtl lets the flip flag reverse the spin for either direction. Without spin,
            // rtl only mirrors by 180 degrees.
            canvas.rotate(canvasRotate * ((this.j_3 ^ rtl) ? -1 : 1));
        } else if (rtl) {
            canvas.rotate(180.0f);
        }
        canvas.drawPath(this.h, this.a);
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        if (alpha != this.a.getAlpha()) {
            this.a.setAlpha(alpha);
            invalidateSelf();
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.a.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return -3;
    }

    @Override
    public int getIntrinsicWidth() {
        // Width and height both use the same size, so the drawable is square.
        return this.i_3;
    }

    @Override
    public int getIntrinsicHeight() {
        return this.i_3;
    }
}
