// Stand-in for the bitmap loader's target: receives the decoded resource.
package com.a.a.h.b;

public abstract class c<Z> {
    public abstract void a(Z resource, com.a.a.h.a.c<? super Z> transition);
}
