/*
 * Draws a pitch drawable with both teams' players as numbered circles. Positions on a flat 0..1000
 * grid are projected through a rotated Camera so the players appear on a tilted field. onMeasure
 * sizes the view from the drawable's aspect ratio, sets the drawable bounds, and builds the
 * projection matrix and the number text size that onDraw depends on. setData copies the player
 * lists, and setFieldAlpha switches the field, circles and numbers between alpha 255 and 128.
 */
package com.galvimex.uefa.sdk.core.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.galvimex.uefa.sdk.core.AppResources;
import com.galvimex.uefa.sdk.core.bo.UEFAPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class UEFALineupFieldView extends View {
    public UEFALineupFieldView(Context context) {
        super(context);
        initialize(context, null);
    }

    public UEFALineupFieldView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public UEFALineupFieldView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    /**
     * Each circle and its number are drawn this many pixels above the projected point, so they sit
     * raised over the position marker.
     */
    private float mElevation = 0;
    private Paint circlePaint;
    private int awayColor;
    private Drawable positionDrawable;
    private TextPaint numberPaint;
    private int homeColor;
    private ArrayList<UEFAPlayer> homePlayers;
    private ArrayList<UEFAPlayer> awayPlayers;
    private Matrix mMatrix;
    private Camera camera;
    private Rect textBounds;
    private Rect positionBounds;
    private Rect fieldBounds;
    private Drawable fieldDrawable;
    private float numberTextSize;
    private int awayTextColor;
    private int homeTextColor;
    /**
     * Set to false while a player is selected; the field, circles and numbers are then drawn at
     * alpha 128.
     */
    private boolean fieldOpaque = true;

    /**
     * Centres the number on (x, y) using its measured text bounds, halved with integer division.
     * For example, bounds of 30x20 at (100, 200) put the text start at 85 and the baseline at 210.
     */
    private void drawNumber(Canvas canvas, float x, float y, int number, boolean home) {
        numberPaint.setColor(home ? homeTextColor : awayTextColor);
        if (numberPaint != null) {
            numberPaint.setAlpha(fieldOpaque ? 255 : 128);
        }
        String number_s = String.valueOf(number);
        numberPaint.getTextBounds(number_s, 0, number_s.length(), textBounds);
        canvas.drawText(number_s, x - (textBounds.width() / 2), y + textBounds.height() / 2, numberPaint);
    }

    // Maps a position on a 0..1000 scale to the horizontal pixel coordinate on the field
    private float toX(int x) {
        // Uses 78% of the width minus one circle diameter, centred. For example, a 1000x600 view
        // gives a radius of 24.5 and lineupWidth 731, so x 500 maps to 134.5 + 365.5 = 500.
        float lineupWidth = getMeasuredWidth() * 0.78f - 2 * getPositionRadius();
        return (getMeasuredWidth() - lineupWidth) / 2 + ((lineupWidth / 1000) * x);
    }

    // Maps a position on a 0..1000 scale to the vertical pixel coordinate on the field
    private float toY(int y) {
        // Uses 98% of the height, centred; for a height of 600 that is 588 with a 6 px margin, so
        // y 1000 maps to 594.
        float lineupHeight = getMeasuredHeight() * 0.98f;
        return (getMeasuredHeight() - lineupHeight) / 2 + ((lineupHeight / 1000) * y);
    }

    private float getFieldRatio() {
        return fieldDrawable == null ? 0.0f : (float) fieldDrawable.getIntrinsicWidth() / fieldDrawable.getIntrinsicHeight();
    }

    private float getPositionRadius() {
        // The circle diameter is one twelfth of 98% of the height; a height of 600 gives a radius
        // of 24.5.
        return getMeasuredHeight() * 0.98f / 12 / 2;
    }

    private void initialize(Context context, AttributeSet attrs) {
        final Resources resources = context.getResources();
        fieldBounds = new Rect();
        textBounds = new Rect();
        positionBounds = new Rect();
        fieldDrawable = resources.getDrawable(AppResources.Drawables.FIELD);
        positionDrawable = resources.getDrawable(AppResources.Drawables.POSITION);
        numberTextSize = 48.0f;
        mElevation = resources.getDimension(AppResources.DimenIds.ELEVATION);
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        homeColor = resources.getColor(AppResources.ColorIds.HOME);
        awayColor = resources.getColor(AppResources.ColorIds.AWAY);
        homeTextColor = resources.getColor(AppResources.ColorIds.HOME_TEXT);
        awayTextColor = resources.getColor(AppResources.ColorIds.AWAY_TEXT);
        numberPaint = new TextPaint();
        numberPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mMatrix = new Matrix();
        // Camera used to project player positions onto the tilted field
        camera = new Camera();
        // A fixed camera location and rotations about X, Y and Z set the tilt. onMeasure turns
        // them into a matrix pivoted at the view centre.
        camera.setLocation(-0.1f, -0.1f, -64);
        camera.rotateX(56);
        camera.rotateY(-3);
        camera.rotateZ(43);
        // Both lists are always null during construction, so the field starts at alpha 128 until
        // setData supplies players. mutate keeps the alpha change from reaching other users of the
        // same drawable resource.
        if (awayPlayers == null && homePlayers == null) {
            fieldDrawable.mutate();
            fieldDrawable.setAlpha(128);
        } else {
            fieldDrawable.setAlpha(255);
        }
    }

    /**
     * The marker is one circle diameter wide, and its height follows the drawable's aspect ratio.
     * For example, radius 24.5 and a 40x20 drawable give a height of 24.5. When the intrinsic
     * width is not positive, the previous bounds are returned unchanged.
     */
    private Rect computePositionBounds(float x, float y) {
        if (positionDrawable.getIntrinsicWidth() > 0) {
            float radius = getPositionRadius();
            float height = 2 * radius * positionDrawable.getIntrinsicHeight() / positionDrawable.getIntrinsicWidth();
            positionBounds.set((int) (x - radius), (int) (y - height / 2), (int) (x + radius), (int) (y + height / 2));
        }
        return positionBounds;
    }

    /**
     * Skips null or empty lists. Home players are shifted left by one radius and away players
     * right, and then the grid point is projected. The marker is drawn at the projected point,
     * with the raised circle and number over it.
     */
    private void drawTeam(Canvas canvas, ArrayList<UEFAPlayer> players, boolean home) {
        if (players == null || players.size() == 0) {
            return;
        }
        circlePaint.setColor(home ? homeColor : awayColor);
        if (circlePaint != null) {
            circlePaint.setAlpha(fieldOpaque ? 255 : 128);
        }
        final float radius = getPositionRadius();
        float[] points = new float[]{0, 0};
        // Sorts the view's own copy made in setData by posY in ascending order, so players with
        // larger posY are drawn later and paint over those before them.
        Collections.sort(players, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                UEFAPlayer a = (UEFAPlayer) lhs;
                UEFAPlayer b = (UEFAPlayer) rhs;
                return a.getPosY() - b.getPosY();
            }
        });
        for (int i = 0; i < players.size(); i++) {
            UEFAPlayer player = players.get(i);
            points[0] = toX(player.getPitchX(home));
            if (!home) {
                points[0] += radius;
            } else {
                points[0] -= radius;
            }
            points[1] = toY(player.getPosY());
            // Projects the point in place through the camera matrix built in onMeasure.
            mMatrix.mapPoints(points);
            positionDrawable.setBounds(computePositionBounds(points[0], points[1]));
            positionDrawable.draw(canvas);
            canvas.drawCircle(points[0], points[1] - mElevation, radius, circlePaint);
            drawNumber(canvas, points[0], points[1] - mElevation, player.getNumber(), home);
        }
    }

    private void drawPlayers(Canvas canvas) {
        drawTeam(canvas, homePlayers, true);
        drawTeam(canvas, awayPlayers, false);
    }

    // Scales the number text so that three digits fit the position circle
    private void updateTextSize() {
        // For example, if "000" measures 80 px wide at size 48 and the radius is 24.5, the size
        // becomes 49 * 48 / 80 = 29.4.
        numberPaint.setTextSize(48.0f);
        numberPaint.getTextBounds("000", 0, 3, textBounds);
        numberTextSize = getPositionRadius() * 2 * 48.0f / textBounds.width();
        numberPaint.setTextSize(numberTextSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        fieldDrawable.draw(canvas);
        drawPlayers(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int width;
        int height;
        if (widthMode == MeasureSpec.UNSPECIFIED || widthSize == 0) {
            width = fieldDrawable.getIntrinsicWidth();
        } else {
            width = widthSize;
        }
        if (heightMode == MeasureSpec.UNSPECIFIED) {
            height = (int) (width / getFieldRatio());
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = (int) (width / getFieldRatio());
        } else {
            height = heightSize;
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        fieldBounds.set(0, 0, width, height);
        fieldDrawable.setBounds(fieldBounds);
        mMatrix.reset();
        camera.getMatrix(mMatrix);
        // The pre and post translations rotate the camera around the view centre instead of the
        // origin.
        mMatrix.preTranslate(-getMeasuredWidth() / 2, -getMeasuredHeight() / 2);
        mMatrix.postTranslate(getMeasuredWidth() / 2, getMeasuredHeight() / 2);
        updateTextSize();
    }

    /**
     * Copies the lists so that the sort in drawTeam never reorders the caller's lists. With both
     * lists null the field is dimmed. Otherwise full alpha returns only if no selection has dimmed
     * the field.
     */
    public void setData(ArrayList<UEFAPlayer> newHomePlayers, ArrayList<UEFAPlayer> newAwayPlayers) {
        awayPlayers = newAwayPlayers != null ? new ArrayList<UEFAPlayer>(newAwayPlayers) : null;
        homePlayers = newHomePlayers != null ? new ArrayList<UEFAPlayer>(newHomePlayers) : null;
        if (fieldDrawable != null) {
            if (awayPlayers == null && homePlayers == null) {
                fieldDrawable.mutate();
                fieldDrawable.setAlpha(128);
            } else {
                if (fieldOpaque) {
                    fieldDrawable.setAlpha(255);
                }
            }
        }
        invalidate();
    }

    /**
     * The field alpha changes at once; the circles and numbers pick up fieldOpaque on the next
     * draw.
     */
    public void setFieldAlpha(boolean value) {
        fieldOpaque = value;
        if (fieldDrawable != null) {
            fieldDrawable.setAlpha(value ? 255 : 128);
        }
        invalidate();
    }
}
