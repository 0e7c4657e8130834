// Stand-in for the bitmap loader's transition type: nothing is animated here.
package com.a.a.h.a;

public interface c<R> {
}
