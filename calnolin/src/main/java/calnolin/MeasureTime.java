/*
 * Prints wall-clock intervals in milliseconds between checkpoints, using the same start and
 * intermediate pattern as the memory measurer; if timerStart is never called, start stays 0.
 */
package calnolin;

public class MeasureTime {
  private static long   start;
  private static long   intermediate;
  private static String description;

  static void timerStart() {
    timerStart("");
  }

  static void timerStart(String text) {
    System.out.println("Start time measurement");
    start = System.currentTimeMillis();
    intermediate = start;
    description = text;
  }

  static void timerIntermediate() {
    timerIntermediate("");
  }

  static void timerIntermediate(String text) {
    long time = System.currentTimeMillis();
    // Both deltas come from one clock reading, so "from start" always equals the sum of every
    // "from last intermediate" printed since timerStart.
    System.out.println(description + text + " Time change: " + (time - intermediate) + " msec from last intermediate. " + (time - start) + " msec from start.");
    intermediate = time;
  }
}
