/*
 * Draws two nested ovals that share a fixed left anchor point and lets the user drag the right
 * edge of each one, reporting the edge positions to a DragListener. initLayout sizes both ovals
 * from AppConstants or from defaults. onDraw paints the outer (right) oval, the inner (left) oval
 * and a center image, and the handle icons drawn at each oval's right edge become the touch
 * targets that onTouchEvent hit-tests. During a drag, dragLeftHandle and dragRightHandle rebuild
 * the rectangles, push the other oval to keep handleGap pixels between the two edges, and
 * invalidate. On release the edges are snapped into their allowed ranges, and the icon rects must
 * have been drawn before touches can be tested against them.
 */
package com.dalberix.smartcar.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import app.strings.StringDecoder;

import com.blankj.utilcode.util.ToastUtils;
import com.dalberix.smartcar.network.base.UsualParams;

import app.util.AppConstants;
import app.util.LogUtils;

public class VoalView extends View {
    /**
     * Values for dragState: which handle, if any, the current gesture is moving.
     */
    public static final int MODE_LEFT = 1;
    public static final int MODE_RIGHT = 2;
    public static final int MODE_NONE = 0;

    /**
     * Shared anchor of both ovals as {x, y}. Each oval is symmetric about center[0], so an oval
     * whose right edge is at x has half-width x - center[0] and half-height that value times
     * aspectRatio.
     */
    public int[] center = new int[2];
    /**
     * Minimum horizontal distance, in pixels, kept between the inner oval's right edge and the
     * outer oval's right edge while dragging.
     */
    public int handleGap = 150;
    public float aspectRatio = 1.2f;
    /**
     * Half-width of the default inner oval. With center[0] = 100 this puts the smallest inner edge
     * at 300 and, adding handleGap, the smallest outer edge at 450.
     */
    public float radius = 200f;
    /**
     * Margin kept from the display's right side; it is also reused as the half-size of the handle
     * icons.
     */
    public int edgeMargin = 43;
    /**
     * Width of the whole display rather than of this view, so every drag limit is measured against
     * the display width.
     */
    public int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

    /**
     * Colour strings go through Color.parseColor on each state change: the idle fill of the inner
     * oval, the idle fill of the outer oval, and the fill of whichever oval is being dragged.
     */
    public String leftColor = StringDecoder.decode("", "");
    public String rightColor = StringDecoder.decode("", "");
    public String activeColor = StringDecoder.decode("", "");

    public Paint leftPaint;
    public Paint rightPaint;
    public Paint leftBorderPaint;
    public Paint rightBorderPaint;
    public Paint bitmapPaint;

    public RectF leftOvalRect;
    public RectF rightOvalRect;
    public Drawable centerDrawable;
    public Drawable iconDrawable;

    public Rect leftIconRect;
    public Rect rightIconRect;

    public Canvas canvas;
    public int dragState = MODE_NONE;
    public Context viewContext;

    public DragListener dragListener;

    public VoalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewContext = context;
        setFocusable(true);
        // Layout runs first so both oval rects exist before anything is drawn; the paints read the
        // colour strings set by the field initializers.
        initLayout(context);
        initLeftPaints();
        initRightPaints();
        initBitmapPaint();
    }

    /**
     * Renders a drawable into a new bitmap at its intrinsic size. It keeps an alpha channel
     * (ARGB_8888) unless the drawable reports itself opaque, in which case RGB_565 is used. A
     * drawable with no intrinsic size reports -1, which Bitmap.createBitmap rejects with an
     * IllegalArgumentException.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Draws the center image into a box twice as tall as it is wide, centred on center. With
     * radius 200, size is 100, so the box is 200 by 400 pixels. The bitmap is re-rendered on every
     * draw.
     */
    public final void drawCenterIcon(Canvas canvas) {
        int size = (int) (radius - 100f);
        Bitmap bitmap = drawableToBitmap(centerDrawable);
        Rect rect = new Rect(
                center[0] - size,
                center[1] - size * 2,
                center[0] + size,
                center[1] + size * 2
        );
        canvas.drawBitmap(bitmap, null, rect, bitmapPaint);
    }

    /**
     * Builds the fill paint for the inner oval and a grey 6 px stroke paint whose colour
     * drawLeftHandle overrides with a gradient shader.
     */
    public final void initLeftPaints() {
        leftPaint = new Paint();
        leftPaint.setColor(Color.parseColor(leftColor));
        leftPaint.setStyle(Paint.Style.FILL);
        leftPaint.setStrokeWidth(10f);

        leftBorderPaint = new Paint();
        leftBorderPaint.setColor(Color.GRAY);
        leftBorderPaint.setStyle(Paint.Style.STROKE);
        leftBorderPaint.setStrokeWidth(6f);
    }

    /**
     * Moves the outer oval so its right edge is at x and its left edge mirrors it about center[0].
     * For center[0] = 100 and x = 600, the rect spans -400..600 and reaches 1.2 * 500 = 600 above
     * and below center[1]. The rect and paint colour are replaced before the limit check, so an
     * out-of-range x still changes the stored rect but skips the push and the redraw.
     */
    public final void dragRightHandle(int x) {
        int cx = center[0];
        int cy = center[1];
        rightOvalRect = new RectF(
                x - (x - cx) * 2,
                cy - (x - cx) * aspectRatio,
                x,
                cy + (x - cx) * aspectRatio
        );

        // The highlight applies only while this handle is under the finger; when the inner handle
        // pushes this one, it keeps the idle colour.
        if (dragState == MODE_RIGHT) {
            rightPaint.setColor(Color.parseColor(activeColor));
        } else {
            rightPaint.setColor(Color.parseColor(rightColor));
        }
        rightPaint.setStyle(Paint.Style.FILL);

        float right = rightOvalRect.right;
        // The outer edge must stay above center[0] + radius + handleGap (450 with defaults) and
        // below screenWidth - edgeMargin.
        if (right <= center[0] + radius + handleGap ||
                right >= screenWidth - edgeMargin) {
            return;
        }

        // Pushes the inner oval left to keep handleGap between the edges. Requiring MODE_RIGHT
        // means dragLeftHandle cannot push back, because its own push needs MODE_LEFT, so the two
        // methods never recurse into each other.
        if (right - leftOvalRect.right <= handleGap && dragState == MODE_RIGHT) {
            dragLeftHandle(x - handleGap);
        }

        invalidate();
    }

    /**
     * Fills the inner oval, then strokes its outline with a gradient from the oval's left edge to
     * center[0]. The stroke is full colour at the edge and transparent from 60% of the way on.
     * MIRROR tiling reflects the gradient past center[0]: with left = -300 and center[0] = 100,
     * the stroke fades out by x = -60, stays clear until x = 260 and is back to full colour at the
     * right edge, x = 500.
     */
    public final void drawLeftHandle(Canvas canvas) {
        canvas.drawOval(leftOvalRect, leftPaint);

        LinearGradient shader = new LinearGradient(
                leftOvalRect.left,
                0f,
                center[0],
                0f,
                new int[]{getResources().getColor(2131034336), Color.TRANSPARENT, Color.TRANSPARENT},
                new float[]{0f, 0.6f, 1f},
                Shader.TileMode.MIRROR
        );
        leftBorderPaint.setShader(shader);
        canvas.drawOval(leftOvalRect, leftBorderPaint);

        iconDrawable = viewContext.getResources().getDrawable(2131558418);
        Bitmap bitmap = drawableToBitmap(iconDrawable);
        // The handle icon is a square of side 2 * edgeMargin (86 px) centred on the oval's right
        // edge at center[1]; leftIconRect is the touch target onTouchEvent tests.
        int rightX = (int) leftOvalRect.right;
        int size = edgeMargin;
        leftIconRect = new Rect(
                rightX - size,
                center[1] - size,
                rightX + size,
                center[1] + size
        );
        canvas.drawBitmap(bitmap, null, leftIconRect, bitmapPaint);
    }

    /**
     * Places center at x = 100 and one third of the way down the display, then builds both oval
     * rects.
     */
    public final void initLayout(Context context) {
        center[0] = 100;
        center[1] = Resources.getSystem().getDisplayMetrics().heightPixels / 3;
        centerDrawable = context.getResources().getDrawable(2131558458);

        LogUtils.info(StringDecoder.decode("", "") + AppConstants.scaleFactor
                + StringDecoder.decode("", "") + AppConstants.scaleFactorAlt);
        // Place the ovals from the stored factors; a factor of 0 falls back to the default size
        if (AppConstants.scaleFactor >= 0) {
            float offset = AppConstants.scaleFactorAlt;
            // Maps the stored factor linearly onto the outer edge's range. Factor 2.5 gives 450,
            // and factor 40.5 gives 450 + (screenWidth - 450 - edgeMargin) = screenWidth -
            // edgeMargin, the largest edge dragRightHandle allows. On a 1080 px display, each unit
            // moves the edge about 15.4 px.
            float mappedEnd = (float) ((offset - 2.0f - 0.5) * (screenWidth - 450 - edgeMargin) / 38.0 + 450.0);
            if (offset == 0) {
                mappedEnd = 450f;
            }
            int cx = center[0];
            int cy = center[1];
            rightOvalRect = new RectF(
                    cx - (mappedEnd - cx),
                    cy - (mappedEnd - cx) * aspectRatio,
                    mappedEnd,
                    cy + (mappedEnd - cx) * aspectRatio);

            float scale = AppConstants.scaleFactor;
            // Applies the same mapping to the inner edge with a base of 300. Factor 0.5 gives 300,
            // and factor 38.5 gives screenWidth - 150 - edgeMargin, the inner limit screenWidth -
            // handleGap - edgeMargin for the default handleGap.
            float mappedStart = (float) ((scale - 0.5) * (screenWidth - 450 - edgeMargin) / 38.0 + 300.0);
            if (scale == 0) {
                mappedStart = 300f;
            }

            LogUtils.info(StringDecoder.decode("", "") + mappedStart
                    + StringDecoder.decode("", "") + mappedEnd);

            int startX = center[0];
            int startY = center[1];
            leftOvalRect = new RectF(
                    startX - (mappedStart - startX),
                    startY - (mappedStart - startX) * aspectRatio,
                    mappedStart,
                    startY + (mappedStart - startX) * aspectRatio);
        } else {
            // With a negative scaleFactor both ovals get their default sizes: inner half-width
            // radius (200) and outer half-width radius + handleGap (350).
            rightOvalRect = new RectF(
                    center[0] - (handleGap + radius),
                    center[1] - (handleGap + radius) * aspectRatio,
                    center[0] + (handleGap + radius),
                    center[1] + (radius + handleGap) * aspectRatio);

            leftOvalRect = new RectF(
                    center[0] - radius,
                    center[1] - radius * aspectRatio,
                    center[0] + radius,
                    center[1] + radius * aspectRatio);
        }
    }

    /**
     * Mirrors dragRightHandle for the inner oval. Its limits are above center[0] + radius and
     * below screenWidth - handleGap - edgeMargin, which leaves room to push the outer edge
     * handleGap further right without crossing the outer limit.
     */
    public final void dragLeftHandle(int x) {
        int cx = center[0];
        int cy = center[1];

        leftOvalRect = new RectF(
                x - (x - cx) * 2,
                cy - (x - cx) * aspectRatio,
                x,
                cy + (x - cx) * aspectRatio
        );

        if (dragState == MODE_LEFT) {
            leftPaint.setColor(Color.parseColor(activeColor));
        } else {
            leftPaint.setColor(Color.parseColor(leftColor));
        }
        leftPaint.setStyle(Paint.Style.FILL);

        float right = leftOvalRect.right;
        if (right <= center[0] + radius ||
                right >= screenWidth - handleGap - edgeMargin) {
            return;
        }

        // Pushes the outer oval right when the gap would shrink to handleGap or less;
        // dragRightHandle does not push back because dragState is MODE_LEFT.
        if (rightOvalRect.right - right <= handleGap && dragState == MODE_LEFT) {
            dragRightHandle(x + handleGap);
        }

        invalidate();
    }

    /**
     * Gives the outer oval the same gradient stroke and edge icon as the inner one, with its own
     * colour and image; rightIconRect becomes its touch target.
     */
    public final void drawRightHandle(Canvas canvas) {
        canvas.drawOval(rightOvalRect, rightPaint);

        LinearGradient shader = new LinearGradient(
                rightOvalRect.left,
                0f,
                center[0],
                0f,
                new int[]{getResources().getColor(2131034155), Color.TRANSPARENT, Color.TRANSPARENT},
                new float[]{0f, 0.6f, 1f},
                Shader.TileMode.MIRROR
        );
        rightBorderPaint.setShader(shader);
        canvas.drawOval(rightOvalRect, rightBorderPaint);

        iconDrawable = viewContext.getResources().getDrawable(2131558417);
        Bitmap bitmap = drawableToBitmap(iconDrawable);
        int rightX = (int) rightOvalRect.right;
        int size = edgeMargin;
        rightIconRect = new Rect(
                rightX - size,
                center[1] - size,
                rightX + size,
                center[1] + size
        );
        canvas.drawBitmap(bitmap, null, rightIconRect, bitmapPaint);
    }

    public final void initBitmapPaint() {
        bitmapPaint = new Paint();
    }

    /**
     * Rebuilds both ovals from the current AppConstants values and redraws; the paint colours are
     * left as they are.
     */
    public void reset(Context context) {
        initLayout(context);
        invalidate();
    }

    public final void initRightPaints() {
        rightPaint = new Paint();
        rightPaint.setColor(Color.parseColor(rightColor));
        rightPaint.setStyle(Paint.Style.FILL);
        rightPaint.setStrokeWidth(10f);

        rightBorderPaint = new Paint();
        rightBorderPaint.setColor(Color.GRAY);
        rightBorderPaint.setStyle(Paint.Style.STROKE);
        rightBorderPaint.setStrokeWidth(6f);
    }

    /**
     * Paints the outer oval first, so the inner oval and then the center image are drawn over it;
     * each draw also refreshes the icon rects used for hit-testing.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.canvas = canvas;
        drawRightHandle(canvas);
        drawLeftHandle(canvas);
        drawCenterIcon(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int touchX = (int) event.getX();
        int touchY = (int) event.getY();
        // While isEnableAutoLock() is false, any event of any action that lands in a handle zone
        // shows a centred toast and is consumed here, so it never reaches the drag handling below.
        if (touchX < leftIconRect.right + 20 && touchX > leftIconRect.left - 20 &&
                touchY < leftIconRect.bottom + 20 && touchY > leftIconRect.top - 20) {
            if (!UsualParams.getInstance().isEnableAutoLock()) {
                ToastUtils.make()
                        .setGravity(Gravity.CENTER, 0, 0)
                        .show(2131755788);
                return true;
            }
        } else if (touchX < rightIconRect.right + 20 && touchX > rightIconRect.left - 20 &&
                touchY < rightIconRect.bottom + 20 && touchY > rightIconRect.top - 20) {
            if (!UsualParams.getInstance().isEnableAutoLock()) {
                ToastUtils.make()
                        .setGravity(Gravity.CENTER, 0, 0)
                        .show(2131755788);
                return true;
            }
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchX = (int) event.getX();
                touchY = (int) event.getY();
                if (touchX < leftIconRect.right + 20 && touchX > leftIconRect.left - 20 &&
                        touchY < leftIconRect.bottom + 20 && touchY > leftIconRect.top - 20) {
                    dragState = MODE_LEFT;
                } else if (touchX < rightIconRect.right + 20 && touchX > rightIconRect.left - 20 &&
                        touchY < rightIconRect.bottom + 20 && touchY > rightIconRect.top - 20) {
                    dragState = MODE_RIGHT;
                } else {
                    dragState = MODE_NONE;
                }
                break;
            // Moves outside a handle's range are ignored rather than clamped, so the edge stays at
            // its last in-range position until release.
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) event.getX();
                event.getY();
                if (dragState == MODE_LEFT && moveX >= center[0] + radius &&
                        moveX <= screenWidth - handleGap - edgeMargin) {
                    dragLeftHandle(moveX);
                }
                if (dragState == MODE_RIGHT && moveX >= center[0] + radius + handleGap &&
                        moveX <= screenWidth - edgeMargin) {
                    dragRightHandle(moveX);
                }
                // The listener gets both right edges on every move while a handle is held, even
                // when the edge did not move.
                if (dragListener != null && (dragState == MODE_LEFT || dragState == MODE_RIGHT)) {
                    dragListener.onDrag(leftOvalRect.right, rightOvalRect.right);
                }
                break;
            // Restores the idle colours, then snaps a release that falls past a limit. Releasing
            // the outer handle short of its minimum resets both ovals to their defaults. Releasing
            // past a maximum pins the edge there, and pinning the inner edge also pins the outer
            // one so the gap stays handleGap. Releases inside the range keep the rects from the
            // last move.
            case MotionEvent.ACTION_UP:
                leftPaint.setColor(Color.parseColor(leftColor));
                leftPaint.setStyle(Paint.Style.FILL);
                rightPaint.setColor(Color.parseColor(rightColor));
                rightPaint.setStyle(Paint.Style.FILL);

                int finalX = (int) event.getX();
                event.getY();
                if (dragState == MODE_RIGHT) {
                    if (finalX < center[0] + radius + handleGap) {
                        int cx = center[0];
                        rightOvalRect = new RectF(
                                cx - (handleGap + radius),
                                center[1] - (handleGap + radius) * aspectRatio,
                                cx + (handleGap + radius),
                                center[1] + (radius + handleGap) * aspectRatio
                        );
                        leftOvalRect = new RectF(
                                cx - radius,
                                center[1] - radius * aspectRatio,
                                cx + radius,
                                center[1] + radius * aspectRatio
                        );
                    } else if (finalX > screenWidth - edgeMargin) {
                        int cx = center[0];
                        rightOvalRect = new RectF(
                                cx - (screenWidth - cx - edgeMargin),
                                center[1] - (screenWidth - cx - edgeMargin) * aspectRatio,
                                screenWidth - edgeMargin,
                                center[1] + (screenWidth - cx - edgeMargin) * aspectRatio
                        );
                    }
                }
                if (dragState == MODE_LEFT) {
                    if (finalX < center[0] + radius) {
                        int cx = center[0];
                        leftOvalRect = new RectF(
                                cx - radius,
                                center[1] - radius * aspectRatio,
                                cx + radius,
                                center[1] + radius * aspectRatio
                        );
                    } else if (finalX > screenWidth - handleGap - edgeMargin) {
                        int cx = center[0];
                        leftOvalRect = new RectF(
                                cx - (screenWidth - handleGap - cx - edgeMargin),
                                center[1] - (screenWidth - handleGap - cx - edgeMargin) * aspectRatio,
                                screenWidth - handleGap - edgeMargin,
                                center[1] + (screenWidth - handleGap - cx - edgeMargin) * aspectRatio
                        );
                        int cx2 = center[0];
                        rightOvalRect = new RectF(
                                cx2 - (screenWidth - cx2 - edgeMargin),
                                center[1] - (screenWidth - cx2 - edgeMargin) * aspectRatio,
                                screenWidth - edgeMargin,
                                center[1] + (screenWidth - cx2 - edgeMargin) * aspectRatio
                        );
                    }
                }
                // Reported only when a handle was held at release; dragState is cleared afterwards
                // so the next gesture starts fresh.
                if (dragListener != null && (dragState == MODE_LEFT || dragState == MODE_RIGHT)) {
                    dragListener.onDragFinish(leftOvalRect.right, rightOvalRect.right);
                }
                dragState = MODE_NONE;
                invalidate();
                break;
        }
        // Returning true for every action keeps this view receiving the rest of the gesture after
        // ACTION_DOWN.
        return true;
    }

    public void setOnDragFinishListener(DragListener listener) {
        dragListener = listener;
    }

    /**
     * Callback for handle drags. Both arguments are the x positions of the right edges of the
     * inner and outer ovals; onDrag is sent during a move and onDragFinish on release.
     */
    public interface DragListener {
        void onDragFinish(float leftX, float rightX);

        void onDrag(float leftX, float rightX);
    }
}
