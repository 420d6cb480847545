/*
 * Reads a tab-separated numeric file into memory, one row per line. The first row holds class
 * labels: a value of 0 counts toward n and any other value toward p. element holds every row as
 * floats, and each row of Gene holds a copy of the label row. SortData sorts each element row in
 * ascending order and moves the matching Gene entries in step, so each sorted value keeps its
 * label. getData must run before SortData or any getter.
 */
package calnolin;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

public class PavlidisReadFile {

  private float[][] Gene;
  public float[][]element;
  private Vector vector_with_file_data = new Vector();
  private String FileName;
  /**
   * li counts the rows written, and co counts columns; co keeps the column count of the last row
   * parsed.
   */
  int li,co,p,n;

  public PavlidisReadFile(String FName) {
    this.FileName=FName;
  }


  public void getData() {
    DataInputStream myInput=null;
    FileInputStream fileStream = null;
    try {
      File file = new File(FileName);
      fileStream = new FileInputStream(file);

      //Buffer the file stream
      BufferedInputStream bufStream = new BufferedInputStream(fileStream);
      myInput = new DataInputStream(bufStream);

      //Read File Line By Line
      String strLine = null;
      while ((strLine = myInput.readLine()) != null) { //put data into a vector of strings
        vector_with_file_data.add(strLine);

      }
      myInput.close();
    }
    catch (IOException e){
      System.out.println("Uh oh, got an IOException error!" + e.getMessage());
    }

    //Count the columns and the size of each class from the first row
    String DataRow = (String) vector_with_file_data.elementAt(0);
    StringTokenizer dataStok = new StringTokenizer(DataRow, "\t");
    // For a first row "0\t1\t1", this loop gives n=1, p=2 and co=3; "0.0" also parses to 0 and
    // counts toward n.
    p=0; n=0;

    while (dataStok.hasMoreTokens()) {
      if (Float.parseFloat(dataStok.nextToken())==0){
        co++;
        n++;
      }
      else {
        co++;
        p++;
      }
    }

    // Both arrays are sized rows by the first row's column count.
    element =new float[vector_with_file_data.size()][co];
    Gene =new float[vector_with_file_data.size()][co];
    for (int k=0;k<vector_with_file_data.size();k++){
      co=0;
      String DataRow2 = (String) vector_with_file_data.elementAt(k);
      StringTokenizer dataStok2 = new StringTokenizer(DataRow2, "\t");
      while (dataStok2.hasMoreTokens()) {
        element[li][co] = Float.parseFloat(dataStok2.nextToken());
        // Copies the label of this column from row 0, so Gene[k][c] is the class of column c in
        // every row before sorting.
        Gene[li][co]=element[0][co];
        co++;
      }
      li++;
    }
  }

  /**
   * Bubble sort per row, with about rows × co² comparisons. Example: values [3,1,2] with labels
   * [1,0,1] become [1,2,3] with labels [0,1,1]. Row 0, the label row, is sorted too.
   */
  public void SortData(){
    for (int i=0; i<vector_with_file_data.size();i++)
      for (int pas = 0; pas < co; pas++)
        for (int j = 0; j < co - pas -1; j++)
          // compare adjacent elements
          if (element[i][j]>element[i][j+1]){
            float temp = element[i][j];
            element[i][j]= element[i][j+1];
            element[i][j+1] = temp;
            float temp1=Gene[i][j];
            Gene[i][j]= Gene[i][j+1];
            Gene[i][j+1]=temp1;
          }
  }

  public float [][] getGene() {
    return Gene;
  }

  public float [][] Expressions() {
    return element;
  }

  /**
   * Counts every row read, including the label row.
   */
  public int getLn(){
    return element.length;
  }

  public int getCm(){
    return co;
  }

  public int getCat1(){
    return p;
  }

  public int getCat0(){
    return n;
  }



  public static void main (String a[]){

  }

}
