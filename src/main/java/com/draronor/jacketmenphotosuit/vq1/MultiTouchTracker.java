/*
 * Tracks touch pointers by pointer ID and keeps a current and a previous position for each, so
 * callers can read each pointer's movement and the vector between two pointers. updatePointers
 * must see each MotionEvent before the getters are used. It fills a slot on first sight, moves
 * current into previous on later moves, and clears slots on up events or when a pointer leaves. An
 * empty slot reads as null: getPointerVector turns that into a zero vector, while the pair methods
 * throw.
 */
package com.draronor.jacketmenphotosuit.vq1;

import android.view.MotionEvent;

class MultiTouchTracker {

    private final int maxPointers;
    private final Point2D[] currentPoints;
    private final Point2D[] previousPoints;

    MultiTouchTracker(int maxPointers) {

        this.maxPointers = maxPointers;

        // Both arrays are indexed by MotionEvent pointer ID, so a pointer ID of maxPointers or
        // more throws ArrayIndexOutOfBoundsException in updatePointers.
        this.currentPoints = new Point2D[  maxPointers ];
        this.previousPoints = new Point2D[ maxPointers ];

    }


    private boolean hasPoint(int i) {
        return ( this.currentPoints[i] != null );
    }

    int countActivePointers() {

        int count = 0;

        for (Point2D point : this.currentPoints){
            if (point != null){
                count++;
            }
        }

        return count;
    }

    public Point2D getPointerVector(int toward) {

        Point2D result;

        if ( hasPoint( toward ) ) {
            // Falling back to the current point makes the first reading after a touch down a zero
            // vector.
            Point2D previous = previousPoints[ toward ] != null ? previousPoints[ toward ] : currentPoints[ toward ];
            result = Point2D.subtract( currentPoints[ toward ], previous );
        }

        else {
            result = new Point2D();
        }

        return result;

    }

    private static Point2D relativeVector( Point2D A, Point2D B ) {

        if (  ( A == null ) || ( B == null) ) {
            throw new RuntimeException( "can't do this on nulls" );
        }

        // The result points from A to B: A at (1,1) and B at (4,5) give (3,4).
        return Point2D.subtract( B, A );

    }

    public Point2D vectorBetween( int a, int b ) {

        return relativeVector( currentPoints[ a ], currentPoints[ b ] );

    }

    public Point2D trackedVectorBetween( int a, int b ) {

        // The previous pair is used only when both slots have one; otherwise both current points
        // are used, so old and new positions are never mixed.
        return ( ( previousPoints[ a ] != null ) && ( previousPoints[ b ] != null ) ) ?
                relativeVector( previousPoints[ a ], previousPoints[ b ] ) :
                relativeVector( currentPoints[ a ], currentPoints [ b ] )
        ;

    }

    public void updatePointers( MotionEvent event ) {

        // Masking strips the pointer-index bits, so a pointer-up from any finger is recognised.
        int action = ( event.getAction() & MotionEvent.ACTION_MASK );

        if ( ( action == MotionEvent.ACTION_POINTER_UP ) || ( action == MotionEvent.ACTION_UP ) ) {
            // Up events clear the lifted pointer's slot and skip all position updates for this event.
            int liftedId = event.getPointerId( event.getActionIndex() );
            previousPoints[ liftedId ] = currentPoints[ liftedId ] = null;
            return;
        }

        for (int i = 0; i < maxPointers; i++) {

            if ( i < event.getPointerCount() ) {
                int  id = event.getPointerId( i );
                Point2D P = new Point2D( event.getX(i), event.getY( i ) );

                // A new pointer gets only a current point, and its previous stays null until its
                // next move.
                if ( currentPoints[ id ] == null ) {
                    currentPoints[ id ] = P;
                } else {
                    // Previous is copied before current is overwritten, so on an accepted move it
                    // holds the last accepted position, and the existing object is reused.
                    if ( previousPoints[ id ] != null ) previousPoints[ id ].set( currentPoints[ id] );
                    else previousPoints[ id ] = new Point2D( P );
                    // Jumps of 64 or more give no movement: both positions move to the new point,
                    // so the next move is measured from there. From (0,0), (50,30) is accepted at
                    // about 58.3, but (60,30) is dropped at about 67.1.
                    if ( Point2D.subtract( currentPoints[ id ], P ).length() < 64 ) {
                        currentPoints[ id ].set( P );
                    } else {
                        previousPoints[ id ].set( currentPoints[ id ].set( P ) );
                    }
                }
            }

            else if ( event.findPointerIndex( i ) < 0 ) {
                // Slots at or beyond the event's pointer count are cleared, unless a pointer in the
                // event has that ID.
                previousPoints[ i ] = currentPoints[ i ] = null;
            }

        }

    }

}
