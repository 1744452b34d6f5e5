package com.priraren.lotterysambad.ui.controls;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.priraren.lotterysambad.R;

/**
 * Spinner of four dots, each circling its own center set 12 px diagonally from the view center.
 * Three dots use primaryPaint and one uses accentPaint, and the animator started in the
 * constructor moves all of them.
 */
public class ProgressCircles extends View {

    public static final int INITIAL_INDEX = 0;
    public final Paint primaryPaint;
    public final Paint accentPaint;
    public final float[] angles;
    public final ValueAnimator animator;

    // Constructor
    public ProgressCircles(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Get the theme attributes
        TypedArray themeTypedArray = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.ProgressCircles, INITIAL_INDEX, INITIAL_INDEX);
        // Index 0 of the styled attributes picks the dark or light color attribute below. If it is
        // absent it reads as false, so the light variant is used.
        boolean isDarkTheme = themeTypedArray.getBoolean(INITIAL_INDEX, false);
        themeTypedArray.recycle();

        // Define a Paint object for drawing with an anti-aliased setting and take its color from the theme, falling back to black
        primaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        TypedArray colorTypedArray = context.getTheme()
                .obtainStyledAttributes(new int[]{isDarkTheme ?
                        R.attr.progressPrimaryDark :
                        R.attr.progressPrimaryLight});
        // -1 marks an unresolved attribute. A theme color that really equals -1 (opaque white)
        // cannot be told apart from it and also falls back to black.
        int color = colorTypedArray.getColor(INITIAL_INDEX, -1);
        // The color is already held in an int, so the array can be recycled before the paint is
        // set.
        colorTypedArray.recycle();
        primaryPaint.setColor(color == -1 ? ContextCompat.getColor(context, android.R.color.black) : color);

        // Define a Paint object for drawing with an anti-aliased setting and take its color from the theme, falling back to black
        accentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        colorTypedArray = context.getTheme()
                .obtainStyledAttributes(new int[]{isDarkTheme ?
                        R.attr.progressAccentDark :
                        R.attr.progressAccentLight});
        color = colorTypedArray.getColor(INITIAL_INDEX, -1);
        colorTypedArray.recycle();
        accentPaint.setColor(color == -1 ? ContextCompat.getColor(context, android.R.color.black) : color);

        // Define an array of dot's degrees
        angles = new float[]{0F, 90F, 180F, 270F};

        // Create an animation that cycles between 0 and 360 degrees in 1000 milliseconds.
        animator = ValueAnimator.ofFloat(0F,360F);
        animator.setDuration(1000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // With RESTART the value jumps from 360 back to 0. Both angles give the same dot position,
        // so the loop shows no visible jump.
        animator.setRepeatMode(ValueAnimator.RESTART);
        // Each frame sets the angles to offset, offset+90, offset+180 and offset+270. For example,
        // an offset of 30 gives 30, 120, 210 and 300, so the phase stays 90 degrees apart and
        // values reach up to 630.
        animator.addUpdateListener(valueAnimator -> {
            float offset = (float) valueAnimator.getAnimatedValue(); // Cast the animated value to a float (0...360 degrees)

            // Update the angles in the array by adding an offset, keeping the 4 dots 90 degrees apart
            for (int i = 0; i < 4; i++)
                angles[i] = i * 90 + offset;

            // Invalidate the view to trigger a redraw, ensuring the animation continues to update
            invalidate();
        });

        // Start the animator to cycle between 0 and 360 degrees
        animator.start();
    }

    /**
     * The endless animator stops when the view leaves its window, so it no longer holds the view
     * and its activity, and starts again when the view comes back.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    public int getSuggestedMinimumHeight() {
        return super.getSuggestedMinimumHeight();
    }

    @Override
    public int getSuggestedMinimumWidth() {
        return super.getSuggestedMinimumWidth();
    }

    /**
     * angles[3] to angles[0] go to top-left, bottom-left, bottom-right and top-right. Only the
     * top-right dot, at angles[0], uses accentPaint. The centers use integer halves of the view
     * size.
     */
    @Override
    public final void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        // Get center coordinates
        int centerX = getWidth() / 2,
                centerY = getHeight() / 2;

        // Define the distance from the view center to each dot's orbit center given in px
        int offset = 12;

        // Draw the 4 moving dots, each orbiting its own center with its own angle
        // Top-left
        drawOrbitDot(canvas, angles[INITIAL_INDEX + 3], centerX - offset, centerY - offset, primaryPaint);
        // Bottom-left
        drawOrbitDot(canvas, angles[INITIAL_INDEX + 2], centerX - offset, centerY + offset, primaryPaint);
        // Bottom-right
        drawOrbitDot(canvas, angles[INITIAL_INDEX + 1], centerX + offset, centerY + offset, primaryPaint);
        // Top-right
        drawOrbitDot(canvas, angles[INITIAL_INDEX], centerX + offset, centerY - offset, accentPaint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sizes are raw pixels with no density scaling. With 8 px padding on each side the request
        // is 178 px, and resolveSize then fits it to the parent's spec.
        int desiredSize = 162; // Define the desired content size given in px

        int paddingHorizontal = getPaddingLeft() + getPaddingRight(),
                paddingVertical = getPaddingTop() + getPaddingBottom();

        setMeasuredDimension(
                resolveSize(Math.max(paddingHorizontal + desiredSize, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(paddingVertical + desiredSize, getSuggestedMinimumHeight()), heightMeasureSpec)
        );
    }

    /**
     * Draws a dot given position and paint on the canvas at a specified angle and position relative to the center.
     *
     * <p>The dot is positioned using trigonometry based on the specified angle and radius from the center.</p>
     *
     * @param canvas The Canvas object used to draw the dots.
     * @param angle The angle in degrees (0-360) for positioning the dot around the center.
     * @param centerX The X-coordinate of the dot origin point on the Canvas object.
     * @param centerY The Y-coordinate of the dot origin point on the Canvas object.
     * @param paint The Paint object specifying color and style of the circle.
     */
    public static void drawOrbitDot(@NonNull Canvas canvas, float angle, float centerX, float centerY, @NonNull final Paint paint) {
        // The dot's center is moved up and left by dotRadius / 2 = 7 px. At angle 0 with centerX
        // 100 this gives x = 100 + 40 - 7 = 133. Angles above 360 work because cos and sin repeat
        // every full turn.
        float dotRadius = 14F, // Define the radius of the dots given in px
                distanceFromCenter = 40F; // Define the distance from the center to the spinners' path given in px

        // Convert the angle (ranged from 0 to 360 degrees) from degrees to radians (ranged from 0 to 2π) using Math.toRadians()
        double angleInRadians = (float) Math.toRadians(angle);

        // Calculate the position of the dot offset using trigonometry (sine and cosine)
        float x = centerX + (float) (Math.cos(angleInRadians) * distanceFromCenter) - (dotRadius / 2);
        // Canvas y grows downward, so rising angles move the dots clockwise on screen.
        float y = centerY + (float) (Math.sin(angleInRadians) * distanceFromCenter) - (dotRadius / 2);

        // Draw the circle at the calculated position with the given dot radius and color
        canvas.drawCircle(x, y, dotRadius, paint);
    }
}
