/*
 * Exposes a static Vector and a 200-slot int array shared across the package.
 */
package calnolin;

import java.util.Vector;

public class Debug {
  static Vector vector = new Vector();
  static int[]  array  = new int[200];
}
