/*
 * Mutable 2D float vector used for touch positions and displacements. set and add change the
 * receiver and return it for chaining. subtract and angleBetween build new values and leave their
 * arguments unchanged.
 */
package com.draronor.jacketmenphotosuit.vq1;

public class Point2D {

    private float x;
    private float y;

    public Point2D() {}
    public Point2D( Point2D other ) {
        x = other.x;
        y = other.y;
    }
    public Point2D( float x, float y ) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }
    public float getY() {
        return y;
    }

    public float length() {
        return (float) Math.sqrt( x*x + y*y );
    }
    public Point2D set( Point2D P ) {
        x = P.getX();
        y = P.getY();
        return this;
    }

    public Point2D set(float x, float y) {
        this.x = x;
        this.y = y;
        return this;
    }

    public Point2D add( Point2D V ) {
        this.x += V.getX();
        this.y += V.getY();
        return this;
    }


    public static Point2D subtract( Point2D A, Point2D B ) {
        return new Point2D(A.x - B.x, A.y - B.y);
    }

    public static float angleBetween( Point2D A, Point2D B ) {
        Point2D a = normalized(A);
        Point2D b = normalized(B);
        // The difference of two atan2 results is not wrapped, so it can range from about -2π to
        // 2π. From (1,0) to (0,1) it gives π/2, and a zero vector counts as angle 0.
        return (float) ( Math.atan2(b.y,b.x)-Math.atan2(a.y,a.x) );
    }


    private static Point2D normalized(Point2D V){
        float l = V.length();
        if(l == 0){
            return new Point2D();
        }else{
            return new Point2D(V.x/l, V.y/l);
        }
    }

    @Override
    public String toString(){
        return String.format("(%.4f, %.4f)", this.x, this.y );
    }
}
