// Stand-in for the image chooser's set of chosen images.
package com.b.a.a;

public class d {
}
