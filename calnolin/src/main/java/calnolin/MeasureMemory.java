/*
 * Prints changes in free heap between checkpoints: memoryStart records a baseline after requesting
 * garbage collection. Each memoryIntermediate then prints the change since the previous checkpoint
 * and since the start, and moves the checkpoint forward. Global.runtime must be assigned before
 * either call.
 */
package calnolin;

public class MeasureMemory {
  private static long   start;
  private static long   intermediate;
  private static String description;

  static void memoryStart() {
    memoryStart("");
  }

  static void memoryStart(String text) {
    /* Start memory */
    System.out.println("Start memory measurement");
    System.gc();
    start = Global.runtime.freeMemory();
    System.out.println("Max memory: " + Global.runtime.maxMemory() + " Free: " + start);
    intermediate = start;
    description = text;
  }

  static void memoryIntermediate() {
    memoryIntermediate("");
  }

  static void memoryIntermediate(String text) {
    /* Start intermediate */
    System.gc();
    long memory = Global.runtime.freeMemory();
    // A negative change means less free memory: free 100000 at start and 60000 now prints -40000
    // from start.
    System.out.println(description + text + " Memory change: " + (memory - intermediate) + " bytes from last intermediate. " + (memory - start) + " bytes from start.");
    intermediate = memory;
  }

}
