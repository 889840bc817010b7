/*
 * Turns touch events on a view into four-direction swipe callbacks. onTouch passes each event to a
 * GestureDetector, whose listener handles flings: it picks the dominant axis by comparing
 * horizontal and vertical travel, and calls one callback only when both distance and speed on that
 * axis exceed 100. Subclasses can override the left and right callbacks.
 */
package com.belvano.bayan_ul_quran_app

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

open class OnSwipeTouchListener(ctx: Context?) : View.OnTouchListener {
    private val gestureDetector: GestureDetector

    init {
        gestureDetector = GestureDetector(ctx, GestureListener())
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return gestureDetector.onTouchEvent(event)
    }

    private inner class GestureListener : GestureDetector.SimpleOnGestureListener() {
        /**
         * The detector reports this false value for the down event, so onTouch does not consume
         * it.
         */
        override fun onDown(e: MotionEvent): Boolean {
            return false
        }

        /**
         * Distances come from MotionEvent pixel coordinates, and velocities are in pixels per
         * second.
         */
        override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            var result = false
            try {
                val diffY = e2.y - e1.y
                val diffX = e2.x - e1.x
                // A tie between the axes falls to the vertical branch. Example: diffX 150, diffY
                // 40, velocityX 500 gives onSwipeRight.
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                        if (diffX > 0) {
                            onSwipeRight()
                        } else {
                            onSwipeLeft()
                        }
                        // A true result is returned only when a callback fired; weaker flings
                        // return false.
                        result = true
                    }
                } else if (Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                    if (diffY > 0) {
                        onSwipeBottom()
                    } else {
                        onSwipeTop()
                    }
                    result = true
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
            return result
        }
    }

    open fun onSwipeRight() {}
    open fun onSwipeLeft() {}
    /**
     * Unlike the two above, these are not open, so subclasses cannot override them.
     */
    fun onSwipeTop() {}
    fun onSwipeBottom() {}

    companion object {
        private const val SWIPE_THRESHOLD = 100
        private const val SWIPE_VELOCITY_THRESHOLD = 100
    }
}
