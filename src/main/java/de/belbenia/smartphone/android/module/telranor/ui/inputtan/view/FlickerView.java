/*
 * Draws an animated flicker code: a background image plus four data bars and a clock bar. Their
 * on/off pattern comes frame by frame from the bytes FlickerCodec builds for the challenge. onDraw
 * sleeps briefly and invalidates itself, so each frame moves the animation one step. Without a ZKA
 * version, FlickerMode and FlickerClock act as a state machine: SYNC shows a fixed start pattern,
 * then TRANSMIT shows each byte's lower nibble, with the clock field naming the next step. With a
 * ZKA version, the zkaPhase counter walks the bytes' nibbles directly instead.
 */
package de.belbenia.smartphone.android.module.telranor.ui.inputtan.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import app.display.DisplayUtils;

import imaging.FlickerCodec;

import app.resources3.DrawableIds;

import util.Log2;

import de.belbenia.smartphone.android.module.telranor.repo.service.model.SmartTanChallenge;

public class FlickerView extends View {

    private Paint paint;
    private Bitmap background;
    private float scaleFactor = 1.0f;
    /**
     * SYNC with CLOCK1_DOWN makes the first frame call drawTransmitStart.
     */
    private FlickerMode mode = FlickerMode.SYNC;
    private FlickerClock clock = FlickerClock.CLOCK1_DOWN;
    private byte currentBits;
    private byte[] challengeBits;
    private int challengeLength;
    private int bitIndex;
    /**
     * Zero selects the enum state machine. The constructor sets 2 when a ZKA version is present,
     * and the counter never returns to 0 after that.
     */
    private int zkaPhase;
    /**
     * Pixel sizes set once in the constructor; every draw multiplies them by scaleFactor.
     */
    private float smallSize;
    private float largeSize;
    private float margin;
    private float blockSize;
    private float gap;
    private float offsetA;
    private float offsetB;
    private float barLength;

    /**
     * Picks which FlickerClock method draws the current frame.
     */
    private enum FlickerMode {
        SYNC {
            @Override
            void drawFlicker(FlickerView view, Canvas canvas) {
                view.clock.drawFlickerSync(view, canvas);
            }
        },

        TRANSMIT {
            @Override
            void drawFlicker(FlickerView view, Canvas canvas) {
                view.clock.drawFlickerTransmit(view, canvas);
            }
        };

        abstract void drawFlicker(FlickerView view, Canvas canvas);
    };

    /**
     * Each constant draws one frame and stores its successor in the clock field. Sync cycle:
     * CLOCK1_DOWN (clock on) to CLOCK2_UP (on) to CLOCK1_UP (off) to CLOCK2_DOWN (off), then back.
     * Transmit cycle: CLOCK1_UP (on) to CLOCK2_UP (on) to CLOCK1_DOWN (off) to CLOCK2_DOWN (off,
     * then the next byte).
     */
    private enum FlickerClock {
        CLOCK1_UP {
            @Override
            void drawFlickerSync(FlickerView view, Canvas canvas) {
                view.drawStep(canvas, false, false, CLOCK2_DOWN);
            }

            @Override
            void drawFlickerTransmit(FlickerView view, Canvas canvas) {
                view.drawStep(canvas, true, true, CLOCK2_UP);
            }
        },

        CLOCK2_UP {
            @Override
            void drawFlickerSync(FlickerView view, Canvas canvas) {
                view.drawStep(canvas, true, false, CLOCK1_UP);
            }

            @Override
            void drawFlickerTransmit(FlickerView view, Canvas canvas) {
                view.drawStep(canvas, true, true, CLOCK1_DOWN);
            }
        },

        CLOCK1_DOWN {
            @Override
            void drawFlickerSync(FlickerView view, Canvas canvas) {
                view.drawTransmitStart(canvas);
            }

            @Override
            void drawFlickerTransmit(FlickerView view, Canvas canvas) {
                view.drawStep(canvas, false, true, CLOCK2_DOWN);
            }
        },

        CLOCK2_DOWN {
            @Override
            void drawFlickerSync(FlickerView view, Canvas canvas) {
                view.drawStep(canvas, false, false, CLOCK1_DOWN);
            }

            @Override
            void drawFlickerTransmit(FlickerView view, Canvas canvas) {
                view.drawTransmitEnd(canvas);
            }
        };

        abstract void drawFlickerSync(FlickerView view, Canvas canvas);

        abstract void drawFlickerTransmit(FlickerView view, Canvas canvas);
    }

    public FlickerView(Context context, SmartTanChallenge challenge,
            float scaleFactor) {
        super(context);
        this.scaleFactor = scaleFactor;
        background = BitmapFactory.decodeResource(context.getResources(),
                DrawableIds.image_flicker_background);
        challengeBits = FlickerCodec.encodeChallenge(challenge);
        challengeLength = challengeBits.length;
        // Switches onDraw to the nibble-counter path from the first frame on.
        if (challenge.getZkaVersion() != null) {
            zkaPhase = 2;
        }
        paint = new Paint();
        paint.setColor(Color.WHITE);
        // Converted from dp to pixels once, so the layout keeps the same physical size on any
        // screen density.
        smallSize = DisplayUtils.dpToPx(getContext(),
                213.0F);
        largeSize = DisplayUtils.dpToPx(getContext(),
                409.0F);
        margin = DisplayUtils.dpToPx(getContext(),
                6.0F);
        blockSize = DisplayUtils.dpToPx(getContext(),
                50.0F);
        gap = DisplayUtils.dpToPx(getContext(),
                15.0F);
        offsetA = DisplayUtils.dpToPx(getContext(),
                43.0F);
        offsetB = DisplayUtils.dpToPx(getContext(),
                36.0F);
        barLength = DisplayUtils.dpToPx(getContext(),
                141.0F);
    }

    // Draws the four data bars for the lower nibble of bits, plus the clock bar if transition is set
    private void drawBits(Canvas canvas, boolean transition, byte bits,
            FlickerClock newClock) {
        // Portrait stacks horizontal bars downward; landscape places vertical bars from right to
        // left.
        float bs = blockSize * scaleFactor;
        float g = gap * scaleFactor;
        int orientation = getContext().getResources().getConfiguration().orientation;
        boolean isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE;

        float left, top, right, bottom;
        if (isLandscape) {
            right = (largeSize - margin - offsetA) * scaleFactor;
            top = offsetB * scaleFactor;
            left = right - blockSize * scaleFactor;
            bottom = top + barLength * scaleFactor;
        } else {
            left = offsetB * scaleFactor;
            top = (margin + offsetA) * scaleFactor;
            right = left + barLength * scaleFactor;
            bottom = top + bs;
        }

        for (int i = 0; i < 4; i++) {
            // Masks run 8, 4, 2, 1, so only the low four bits of bits are drawn, highest bit
            // first.
            int mask = (int) Math.pow(2, 3 - i);
            if ((bits & mask) != 0) {
                canvas.drawRect(left, top, right, bottom, paint);
            }

            // Advances by one bar plus the gap. After four steps the coordinates point at the
            // fifth slot, which holds the clock bar.
            if (isLandscape) {
                right = left - g;
                left = right - bs;
            } else {
                top = bottom + g;
                bottom = top + bs;
            }
        }
        if (transition) {
            canvas.drawRect(left, top, right, bottom, paint);
        }
        // Sync steps redraw currentBits, so the last pattern stays visible until the next byte.
        clock = newClock;
        currentBits = bits;
    }

    private void drawStep(Canvas canvas, boolean transition, boolean active,
            FlickerClock newClock) {
        byte bits = active ? challengeBits[bitIndex] : currentBits;
        drawBits(canvas, transition, bits, newClock);
    }

    private void drawTransmitStart(Canvas canvas) {
        // Four sync rounds. bitIndex 0 draws pattern 0, and 1 to 3 draw 15. When bitIndex reaches
        // 4, it switches to TRANSMIT at CLOCK1_UP and resets the index for the challenge bytes.
        byte bits = bitIndex == 0 ? (byte) 0 : (byte) 15;
        FlickerClock newClock = FlickerClock.CLOCK2_UP;
        if (++bitIndex == 4) {
            mode = FlickerMode.TRANSMIT;
            newClock = FlickerClock.CLOCK1_UP;
            bitIndex = 0;
        }
        drawBits(canvas, true, bits, newClock);
    }

    private void drawTransmitEnd(Canvas canvas) {
        drawStep(canvas, false, true, FlickerClock.CLOCK1_UP);
        // Moves to the next byte. After the last one it returns to SYNC at CLOCK1_DOWN, overriding
        // the CLOCK1_UP that drawStep just set, so the start pattern repeats.
        if (++bitIndex >= challengeLength) {
            mode = FlickerMode.SYNC;
            clock = FlickerClock.CLOCK1_DOWN;
            bitIndex = 0;
        }
    }

    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
        // Makes onMeasure compute the size again with the new factor.
        requestLayout();
    }

    public float getScaleFactor() {
        return scaleFactor;
    }

    protected void onDraw(Canvas canvas) {
        // Only the background is rotated, in landscape. The canvas is restored before the bars,
        // because drawBits computes its own landscape coordinates.
        canvas.save();
        final int orientation = getContext().getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            canvas.translate(largeSize * scaleFactor, 0);
            canvas.rotate(90f, 0, 0);
        }
        canvas.scale(scaleFactor, scaleFactor, 0, 0);
        canvas.drawBitmap(background, 0, 0, null);
        canvas.restore();

        if (zkaPhase == 0) {
            mode.drawFlicker(this, canvas);
        } else {
            // Four phases per byte: clock on/off, each for both nibbles
            byte bits = challengeBits[zkaPhase / 4];
            // Trace from 2: phase 2 is byte 0, upper nibble, clock on; 3 is the same nibble, clock
            // off; 4 and 5 are byte 1's lower nibble; 6 and 7 are its upper nibble. Because the
            // count starts at 2, byte 0's lower nibble is not shown. Any sign bits from the shift
            // are ignored, because only the low four bits are drawn.
            boolean transition = (zkaPhase & 1) == 0;
            if ((zkaPhase & 2) != 0) {
                bits >>= 4;
            }
            drawBits(canvas, transition, bits, null);
            // Once the phase moves past the last byte, counting restarts at 2.
            if (++zkaPhase / 4 >= challengeLength) {
                zkaPhase = 2;
            }
        }

        try {
            // Sleeping and then invalidating makes a redraw loop, so each frame moves the pattern
            // one step.
            Thread.sleep(15L);
        } catch (InterruptedException e) {
            Log2.logException(FlickerView.class.getSimpleName(), "InterruptedException", e);
        }
        invalidate();
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int orientation = getContext().getResources().getConfiguration().orientation;
        // In landscape the portrait size is swapped, to match the rotated background.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setMeasuredDimension((int) (largeSize * scaleFactor),
                    (int) (smallSize * scaleFactor));
        } else {
            setMeasuredDimension((int) (smallSize * scaleFactor),
                    (int) (largeSize * scaleFactor));
        }
    }
}
