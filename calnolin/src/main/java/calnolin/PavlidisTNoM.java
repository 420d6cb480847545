/*
 * Scores genes from a labelled training set and uses the chosen genes to compare and vote on the
 * columns of a test set, keeping all intermediate results in shared fields. GetDataFromTrainingSet
 * fills p, n, col, unsortedData, genes and SortedArrayOfData, whose rows are read as per-gene
 * sequences of 0/1 labels. TwoSideSearchAllGenes then keeps genes whose label sequence starts or
 * ends with a long single-label run and records them in FindSidedGenesArray. PredictionsTwoSided
 * lets each recorded gene vote on every test column, turns the sets of voting genes into
 * Jaccard-based distances between columns and writes them as a lower-triangle matrix. A second
 * path, InformationForAllGenes followed by Predictions, picks the best single split per gene with
 * a class-weighted error and sums signed scores per column.
 */
package calnolin;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JFileChooser;

public class PavlidisTNoM {		
		/**
		 * Path of the file TwoSideSearchAllGenes last wrote; getBestGenes and AllPatients read or
		 * rewrite this same file.
		 */
		protected  String bg;
		protected  String GetGenesDescriptions_String = new String();
		/**
		 * Training file path, kept so AllPatients can load the same data into a second instance.
		 */
		protected  String GetDataFromTrainingSet_String = new String();
		/**
		 * Directory for output files, ending with the file separator when set by main; AllPatients
		 * prefixes every per-column file name with it.
		 */
		protected  String ResultsPath = new String();
		/**
		 * Per-gene rows from getGene after SortData; every method here treats an entry as the
		 * label 0 or 1 and looks for where adjacent labels differ.
		 */
		protected float[][] genes;
		/**
		 * Expression rows read after SortData; positions line up with the matching genes row, so
		 * split points found in genes become value thresholds here.
		 */
		protected float[][] SortedArrayOfData;
		/**
		 * Layout depends on the last writer: TwoSideSearchOneGene gives four columns (index, run
		 * type, first-run fraction, last-run fraction), InformationforOneGene the five described
		 * there. Predictions and Report read it, so the right writer must run last.
		 */
		protected float[][] Info;
		/**
		 * Candidate records parsed into floats: error, side (0 for the first group, 1 for the
		 * second) and a signed weight that is positive for all-0 groups and negative for all-1
		 * groups.
		 */
		protected float[][] FindGenesArray;
		/**
		 * Test expression rows addressed by the same gene index as the training rows; column j is
		 * one test sample. MergeSet can replace it with test plus training columns.
		 */
		protected float[][] TestSetArray;
		/**
		 * One row per recorded gene: 0 gene index, 1 first-run label, 2 first-run fraction, 3
		 * last-run label, 4 last-run fraction, 5 to 8 SortedArrayOfData at position 0, at the end
		 * of the first run, at the start of the last run and at col-1, and 9 the level 0, 1 or 2.
		 */
		protected float[][] FindSidedGenesArray;
		/**
		 * Copy of the training expressions taken before SortData is called; used when writing
		 * per-gene rows and when building merged or extended matrices.
		 */
		protected float[][] unsortedData;
		protected float[][] BestGenesPatientsIndexArray;
		protected float[][] SpecialArrayOfBestGenes;
		protected float[][] NewMatrix;
		protected float[] group1;
		protected float[] group2;
		protected float[] bestGroup1;
		protected float[] bestGroup2;
		protected float[] segment1;
		protected float[] segment2;
		protected float[] PredictionArray;
		/**
		 * p comes from getCat1 and n from getCat0; they divide run lengths of label 1 and label 0
		 * respectively, so a count of zero gives Infinity or NaN fractions.
		 */
		protected int p;
		protected int n;
		/**
		 * Number of training columns from getCm; every per-gene loop runs over positions 0 to
		 * col-1.
		 */
		protected int col;
		protected int testsetcolumns;
		protected int count1;
		protected int count2;
		protected int FindSidedGenesArrayColumns;
		/**
		 * Built up by SignificantTwoSided from the labels of the runs that qualified each gene. In
		 * voting, a run labelled 0 adds OneClass to sumOne and a run labelled 1 adds ZeroClass to
		 * sumZero.
		 */
		protected int ZeroClass;
		protected int OneClass;
		/**
		 * Incremented for level 2 and level 1 genes and for every gene reaching the level-0
		 * branch, recorded or not; it is never reset.
		 */
		protected int NumberOfBestGenesCounter;
		/**
		 * MinError and the three ErCounter values are working state shared between
		 * InformationforOneGene and CompErrorWeighted or CompError.
		 */
		protected float MinError;
		protected float ErCounter;
		protected float ErCounter1;
		protected float ErCounter2;
		/**
		 * Tab-separated candidate records from FindCandidateGenes; never cleared, so repeated
		 * passes append.
		 */
		protected Vector FindGenesVector = new Vector();
		/**
		 * Tab-separated two-sided records from SignificantTwoSided, parsed into
		 * FindSidedGenesArray; not cleared between runs.
		 */
		protected Vector FindSidedGenesVector = new Vector();
		protected Vector CommonGenesVector = new Vector();
		double Distance;
		/**
		 * Line k of the descriptions file is the description of gene index k; SignificantTwoSided
		 * and AllBestGeneDistances look it up by that index.
		 */
		protected Vector GeneDescriptionVector = new Vector();
		/**
		 * First half: one description entry per recorded gene, added by SignificantTwoSided in the
		 * same order as FindSidedGenesVector; second half: one label row per row read by
		 * getBestGenes. SignificantGenesReport pairs entry j with entry j plus half the size.
		 */
		protected Vector SignificantTwoSidedVector = new Vector();
		protected int[][] GenesCompArray;
		protected int[][] CommonGenesArray;
		protected int[][] DistanceArray;
		/**
		 * Set by PredictionsTwoSided to refer to its result3 matrix; DistanceTestFromTraining
		 * reads its last row.
		 */
		float[][] FinalDistanceClone;
		float[][] TotalSet;
		/**
		 * Set to 1 by MergeSet; PredictionsTwoSided then labels the first testsetcolumns-col
		 * columns S_ and the rest T_.
		 */
		int TRAIN=0;
		
		/**
		 * Reads the descriptions file line by line into GeneDescriptionVector and remembers its
		 * path for AllPatients. On an IOException the message is printed and any lines read so far
		 * stay in the vector.
		 */
		public void GetGenesDescriptions(String GeneDescriptionsFile){
			String GeneArray=null;
		
			try{
 			File f = new File(GeneDescriptionsFile);
		    FileInputStream fis = new FileInputStream(f);
 		    BufferedInputStream bis = new BufferedInputStream(fis);
 		    DataInputStream dis = new DataInputStream(bis);
			// readLine returns null at end of stream, which ends the loop; each line is added as
			// read, empty ones included.
			while((GeneArray = dis.readLine())!=null){
				GeneDescriptionVector.add(GeneArray);
			}
			dis.close();
		}
		catch(IOException e){
			System.out.println("Uh oh, got an IOException error!" +
			e.getMessage());
		}
		// Stored even when reading failed, so AllPatients reloads the same path.
		GetGenesDescriptions_String=GeneDescriptionsFile;
		}
		
		
		/**
		 * Loads the training file through PavlidisReadFile, sets p, n and col, keeps an unsorted
		 * copy, sorts, then takes genes and SortedArrayOfData. Every later method uses p, n and
		 * col, so this must run before any search or prediction.
		 */
		public void GetDataFromTrainingSet(String TrainingSet){
			PavlidisReadFile TrainingSet_Object = new PavlidisReadFile(TrainingSet);
			TrainingSet_Object.getData();			
			p = TrainingSet_Object.getCat1();
			n = TrainingSet_Object.getCat0();
			col = TrainingSet_Object.getCm();
			// Copied element by element into a new array; only the first col entries of each row
			// are copied.
			unsortedData = new float[TrainingSet_Object.Expressions().length][col];
			for(int i=0;i<TrainingSet_Object.Expressions().length;i++){
				for(int j=0;j<col;j++){
					unsortedData[i][j] = TrainingSet_Object.Expressions()[i][j];
				}
			}
				// Sorting happens only after the copy, so unsortedData, being a separate array, is
				// untouched by any rearrangement of what PavlidisReadFile returns.
				TrainingSet_Object.SortData();
			genes = TrainingSet_Object.getGene();
			SortedArrayOfData = TrainingSet_Object.Expressions();
			GetDataFromTrainingSet_String= TrainingSet;
		}
		
		/**
		 * Finds the leading and trailing single-label runs of gene i's label row and stores their
		 * type and relative lengths in Info row i. Info is reallocated on every call, so only row
		 * i holds values afterwards; SignificantTwoSided must read it before the next call.
		 */
		public void TwoSideSearchOneGene(int i)
		{
			Info = new float[genes.length][4];
			float Seg1Mean=0;
			float Seg2Mean=0;
			int type=0;
			// The first j where labels j and j+1 sum to 1 is the first change of label; segment1
			// then holds positions 0 to j. Example: row 0 0 1 0 1 1 1 first changes at j=1, so
			// segment1 is [0,0].
			for(int j=0;j<col-1;j++){
				if ((genes[i][j]) + (genes[i][j+1]) == 1){
					segment1 = new float[j+1];
					for(int k=0;k<segment1.length;k++)
					{
						segment1[k] = genes[i][k];
					}
					break;
				}
			}
			// Same scan from the right end: for 0 0 1 0 1 1 1 the pairs at positions 6,5 and 5,4
			// sum to 2 and 4,3 sums to 1 at j=2, so segment2 is [1,1,1]. If no pair differs,
			// neither segment is reassigned in this call.
			for(int j=0;j<col-1;j++){
				if((genes[i][(col-1)-j]) + (genes[i][((col-2)-j)]) == 1){
					segment2 = new float[j+1];
					for(int k=0;k<segment2.length;k++)
					{
						segment2[k] = genes[i][(col-1)-k];
					}
					break;
				}
			}
			Info[i][0] = i;
			
			// Type 1 means 0 then 1, -1 means 1 then 0, 2 means 0 at both ends, -2 means 1 at both
			// ends. Each fraction is run length over that label's count; with n=3 and p=4 the
			// example gives type 1, 2/3 and 3/4. A label other than 0 or 1 matches no case and
			// leaves type and fractions at 0.
			if(segment1[0]==0&&segment2[0]==1){
				type=1;
				Seg1Mean = (float)segment1.length/(float)n;
				Seg2Mean = (float)segment2.length/(float)p;
				}
			if(segment1[0]==1&&segment2[0]==0){
					type=-1;
					Seg1Mean = (float)segment1.length/(float)p;
					Seg2Mean = (float)segment2.length/(float)n;
					}
			if(segment1[0]==0&&segment2[0]==0){
						type=2;
						Seg1Mean = (float)segment1.length/(float)n;
						Seg2Mean = (float)segment2.length/(float)n;
						}
			if(segment1[0]==1&&segment2[0]==1){
						type=-2;
						Seg1Mean = (float)segment1.length/(float)p;
						Seg2Mean = (float)segment2.length/(float)p;
						}
			Info[i][1]= type;						
			Info[i][2]= Seg1Mean;
			Info[i][3]= Seg2Mean;
			}
		
		/**
		 * Classifies gene i, using the Info row and segments just set by TwoSideSearchOneGene,
		 * into level 2, 1 or 0. Each recorded gene gets a record in FindSidedGenesVector, a
		 * description entry in SignificantTwoSidedVector and class weight. The three tests are
		 * exclusive because each checks the level set by the earlier ones.
		 */
		public void SignificantTwoSided(int i,double ThresholdForBest,double ThresholdForUseful){
			String tempGeneString = new String();
			String LevelOfImportance= new String();
			int ImportanceLevel=0;
			// Level 2 needs the same label at both ends and both fractions above ThresholdForBest.
			// With main's 0.32 and n=5, runs of two 0s at each end give 0.4 and 0.4, which
			// qualifies.
			if(segment1[0] == segment2[0] && Info[i][2]>ThresholdForBest && Info[i][3]>ThresholdForBest){ /*for the 2-sided search best genes*/
				NumberOfBestGenesCounter+=1;
				ImportanceLevel = 2; 				
				// Fields are tab-separated in the column order of FindSidedGenesArray; the last
				// one is the level.
				tempGeneString= String.valueOf(i)+"\t"+String.valueOf(segment1[0])+"\t"+String.valueOf(Info[i][2])+"\t"+String.valueOf(segment2[0])+"\t"+String.valueOf(Info[i][3])+"\t"+String.valueOf(SortedArrayOfData[i][0])+"\t"+String.valueOf(SortedArrayOfData[i][segment1.length-1])+"\t"+String.valueOf(SortedArrayOfData[i][col-segment2.length])+"\t"+String.valueOf(SortedArrayOfData[i][col-1])+"\t"+String.valueOf(ImportanceLevel);
				FindSidedGenesVector.add(tempGeneString);		
				// Both runs share one label, so that label's weight gains 2.
				if(segment1[0]==0){
				  ZeroClass = ZeroClass+2;
				}
				else{
					 OneClass = OneClass+2;
				}
			// Prints the description, the label row as digits, the level and both fractions; the
			// same digit string goes into the vector entry.
			System.out.print((String)GeneDescriptionVector.elementAt(i)+"\t"+"\t");
			for(int k=0;k<col;k++){
				System.out.print((int)genes[i][k]);
				LevelOfImportance+=String.valueOf((int)genes[i][k]);
			}
			System.out.println("\t"+ImportanceLevel+"\t"+Info[i][2]+"\t"+Info[i][3]);
			SignificantTwoSidedVector.add((String)GeneDescriptionVector.elementAt(i)+"\t"+LevelOfImportance+"\t"+ImportanceLevel+"\t");
		}
			// Level 1 needs both fractions above ThresholdForUseful. With main's 0.32 and 0.91, a
			// gene with the same label at both ends and both fractions above 0.91 is already level
			// 2, so level 1 catches genes whose two runs carry different labels.
			if(ImportanceLevel!=2 && Info[i][2]>ThresholdForUseful && Info[i][3]>ThresholdForUseful){ /*for the 2-sided search useful genes*/
				NumberOfBestGenesCounter+=1;
				ImportanceLevel = 1;
				tempGeneString= String.valueOf(i)+"\t"+String.valueOf(segment1[0])+"\t"+String.valueOf(Info[i][2])+"\t"+String.valueOf(segment2[0])+"\t"+String.valueOf(Info[i][3])+"\t"+String.valueOf(SortedArrayOfData[i][0])+"\t"+String.valueOf(SortedArrayOfData[i][segment1.length-1])+"\t"+String.valueOf(SortedArrayOfData[i][col-segment2.length])+"\t"+String.valueOf(SortedArrayOfData[i][col-1])+"\t"+String.valueOf(ImportanceLevel);
				FindSidedGenesVector.add(tempGeneString);
				// Each run adds 1 to the weight of its own label.
				if(segment1[0]==0){
					  ZeroClass = ZeroClass+1;
					}
					else{
						 OneClass = OneClass+1;
				}
				if(segment2[0]==0){
							       	  ZeroClass+=1;
				}else{
					 OneClass+=1;
				}
				System.out.print((String)GeneDescriptionVector.elementAt(i)+"\t"+"\t");
				for(int k=0;k<col;k++){
					System.out.print((int)genes[i][k]);
					LevelOfImportance+=String.valueOf((int)genes[i][k]);
				}
				System.out.println("\t"+ImportanceLevel+"\t"+Info[i][2]+"\t"+Info[i][3]);
				SignificantTwoSidedVector.add((String)GeneDescriptionVector.elementAt(i)+"\t"+LevelOfImportance+"\t"+ImportanceLevel+"\t");
					}
			// Every remaining gene reaches this branch and increments NumberOfBestGenesCounter,
			// but it is recorded only if one fraction exceeds ThresholdForUseful; its record keeps
			// level 0.
			if(ImportanceLevel!=1 && ImportanceLevel!=2){
				NumberOfBestGenesCounter+=1;
				if(Info[i][2]>ThresholdForUseful || Info[i][3]>ThresholdForUseful){
					tempGeneString= String.valueOf(i)+"\t"+String.valueOf(segment1[0])+"\t"+String.valueOf(Info[i][2])+"\t"+String.valueOf(segment2[0])+"\t"+String.valueOf(Info[i][3])+"\t"+String.valueOf(SortedArrayOfData[i][0])+"\t"+String.valueOf(SortedArrayOfData[i][segment1.length-1])+"\t"+String.valueOf(SortedArrayOfData[i][col-segment2.length])+"\t"+String.valueOf(SortedArrayOfData[i][col-1])+"\t"+String.valueOf(ImportanceLevel);
					FindSidedGenesVector.add(tempGeneString);
					
					// Only the run with the larger fraction adds weight, the last run on a tie.
					// Example: fractions 0.95 and 0.2 with first-run label 1 add 1 to OneClass.
					if(Info[i][2]>Info[i][3]){
						if(segment1[0]==0){
						    ZeroClass+=1;
						}						
						if(segment1[0]==1){
					 		 OneClass+=1;
						}
					}else{
						if(segment2[0]==0){
							ZeroClass+=1;
						}
						if(segment2[0]==1){
					 		 OneClass+=1;
						}
					}
					System.out.print((String)GeneDescriptionVector.elementAt(i)+"\t"+"\t");
					for(int k=0;k<col;k++){
						System.out.print((int)genes[i][k]);
						LevelOfImportance+=String.valueOf((int)genes[i][k]);
						}
					System.out.println("\t"+ImportanceLevel+"\t"+Info[i][2]+"\t"+Info[i][3]);
					SignificantTwoSidedVector.add((String)GeneDescriptionVector.elementAt(i)+"\t"+LevelOfImportance+"\t"+ImportanceLevel+"\t");
						}
					}

				}

		/**
		 * Runs the two-sided search for every gene, converts the recorded strings into
		 * FindSidedGenesArray and writes one row of training values per record to
		 * BestGenesTextFile. Only the class weights are reset here, so a second call on one object
		 * appends a second set of records to the vectors.
		 */
		public void TwoSideSearchAllGenes(double ThresholdForBest,double ThresholdForUseful,String BestGenesTextFile){
			ZeroClass = 0;
			OneClass = 0;
			for(int i=0;i<genes.length;i++){
				TwoSideSearchOneGene(i);
				SignificantTwoSided(i,ThresholdForBest,ThresholdForUseful);
			}
			// The column count comes from the first record, split on whitespace; elementAt(0)
			// throws when no gene was recorded, so the thresholds must let at least one through.
			StringTokenizer twosidelength = new StringTokenizer(String.valueOf(FindSidedGenesVector.elementAt(0)));
		      FindSidedGenesArrayColumns=0;
			   while(twosidelength.hasMoreTokens()){
		      	FindSidedGenesArrayColumns++;
		     	twosidelength.nextToken();
		      }
			// Float.parseFloat reads back the String.valueOf output, so index, labels and level
			// come back as whole-number floats.
			FindSidedGenesArray = new float[FindSidedGenesVector.size()][FindSidedGenesArrayColumns];		
				for(int j=0;j<FindSidedGenesVector.size();j++){
		            StringTokenizer sTokenizer = new StringTokenizer(String.valueOf(FindSidedGenesVector.elementAt(j)));
		            int i = 0;
		            while(sTokenizer.hasMoreTokens()){
		              FindSidedGenesArray[j][i] = Float.parseFloat(sTokenizer.nextToken());
		                   i++;
			}
		}
			File crFile = new File(BestGenesTextFile);
			try{
				FileWriter SortedFile = new FileWriter(crFile);
				for(int i=0;i<FindSidedGenesVector.size();i++){
					for(int j=0;j<col;j++){
						if(i==0){
							SortedFile.write(String.valueOf((int)unsortedData[0][j])+"\t");
						}
						else
							SortedFile.write(String.valueOf(unsortedData[(int)FindSidedGenesArray[i][0]][j])+"\t");
					}
					SortedFile.write("\n");
				}
				SortedFile.close();
				}
	     	catch(IOException e){
				System.out.println("Lathos me ta arxeia" + e.getMessage());
			}
			System.out.println("OneClass = "+OneClass+"\t"+"ZeroClass = "+ZeroClass);
		// Set after the file was written or the write failed.
		bg=BestGenesTextFile;
		}
		
		
		/**
		 * Reads one gene index per line and copies the matching FindSidedGenesArray row into
		 * SpecialArrayOfBestGenes in the file's order. TwoSideSearchAllGenes must run first. An
		 * index with no recorded gene leaves an all-zero row, a repeated index gives repeated
		 * rows, and a non-integer line throws NumberFormatException, which is not caught.
		 */
		public void UseTheseGenes(String TextFileWithBestGenesIndexes){
			  String IndexesofBestGenes = null;
			Vector BestGenesVector = new Vector();
			try{ 
	 			File f = new File(TextFileWithBestGenesIndexes);
			    FileInputStream fis = new FileInputStream(f);
	 		    BufferedInputStream bis = new BufferedInputStream(fis);
	 		    DataInputStream dis = new DataInputStream(bis);
				while((IndexesofBestGenes = dis.readLine())!=null){
					BestGenesVector.add(IndexesofBestGenes);
				}
				dis.close();
			}
			catch(IOException e){
				System.out.println("Pali lathos ekanes me ta arxeia"+e.getMessage());
			}
			SpecialArrayOfBestGenes = new float[BestGenesVector.size()][FindSidedGenesArrayColumns];
			for(int k=0;k<BestGenesVector.size();k++){
				// Leading or trailing spaces also make parseInt throw, so lines must hold only the
				// index.
				int index = (Integer.parseInt((String)BestGenesVector.elementAt(k)));
				// Linear search on column 0; break keeps only the first matching row.
				for(int i=0;i<FindSidedGenesArray.length;i++){
					if(FindSidedGenesArray[i][0]==index){
						for(int j=0;j<FindSidedGenesArrayColumns;j++){
							SpecialArrayOfBestGenes[k][j] = FindSidedGenesArray[i][j];
						}
						break;
					}
				}
			}
		}
		
		/**
		 * Same voting and column-distance scheme as PredictionsTwoSided, but over the genes chosen
		 * in UseTheseGenes and with open-ended thresholds: a value below column 6 votes through
		 * the first run and one above column 7 through the last run. The first path gets the
		 * distance matrix, the second the votes and voting gene lists. Needs GetDataFromTestSet
		 * and UseTheseGenes first.
		 */
		public void PredictionsTwoSidedForSpecialGenes(String StatsFileForSpecialGenes,String RegionsFileForSpecialGenes){
			File crFile = new File(StatsFileForSpecialGenes);
			File crFile1= new File(RegionsFileForSpecialGenes);
			try{
					FileWriter StatsFileForSpecialGenes_FileWriter = new FileWriter(crFile);
					FileWriter RegionsFileForSpecialGenes_FileWriter= new FileWriter(crFile1);
			
				  	int sumOne = 0;
				  	int sumZero = 0;
				  	PredictionArray= new float[testsetcolumns];
			Vector ZeroVector = new Vector(); 
			Vector OneVector = new Vector();
			for(int j=0;j<testsetcolumns;j++){
				String ForRegionsZero = new String();
				String ForRegionsOne = new String();
			// The loop starts at 0, so every selected gene votes.
			for(int i=0;i<SpecialArrayOfBestGenes.length;i++){ 						
				 // Levels 2 and 1 let both ends vote. A run labelled 0 adds OneClass to sumOne and
				 // lists the gene in the zero list; a run labelled 1 adds ZeroClass to sumZero and
				 // lists it in the one list.
				 if(SpecialArrayOfBestGenes[i][FindSidedGenesArrayColumns-1]==2 || SpecialArrayOfBestGenes[i][FindSidedGenesArrayColumns-1]==1){
					 if(TestSetArray[(int)SpecialArrayOfBestGenes[i][0]][j]<SpecialArrayOfBestGenes[i][6]){
						 if (SpecialArrayOfBestGenes[i][1]==0){
							 sumOne = sumOne + OneClass;
							 ForRegionsZero += "\t"+String.valueOf((int)SpecialArrayOfBestGenes[i][0]);							 
						 }
						 else{
							 sumZero = sumZero + ZeroClass;
							 ForRegionsOne += "\t"+String.valueOf((int)SpecialArrayOfBestGenes[i][0]);							 
						 }
					 }
					 if(TestSetArray[(int)SpecialArrayOfBestGenes[i][0]][j]>SpecialArrayOfBestGenes[i][7]){
						 if (SpecialArrayOfBestGenes[i][3]==0){
							 sumOne = sumOne + OneClass;
							 ForRegionsZero += "\t"+String.valueOf((int)SpecialArrayOfBestGenes[i][0]);
						 }
						 else{
							 sumZero = sumZero + ZeroClass;
							 ForRegionsOne += "\t"+String.valueOf((int)SpecialArrayOfBestGenes[i][0]);
							 }
					 }
					}
			
				 // Level-0 genes vote only through the run with the larger fraction, the last run
				 // on a tie, matching how SignificantTwoSided weighted them.
				 if(SpecialArrayOfBestGenes[i][FindSidedGenesArrayColumns-1]==0){
						 if(SpecialArrayOfBestGenes[i][2]>SpecialArrayOfBestGenes[i][4]){
							 if(TestSetArray[(int)SpecialArrayOfBestGenes[i][0]][j]<SpecialArrayOfBestGenes[i][6]){							 
									 if (SpecialArrayOfBestGenes[i][1]==0){
										 sumOne = sumOne + OneClass;
										 ForRegionsZero += "\t"+String.valueOf((int)SpecialArrayOfBestGenes[i][0]);
									 }
									 else{
										 sumZero = sumZero + ZeroClass;
										 ForRegionsOne += "\t"+String.valueOf((int)SpecialArrayOfBestGenes[i][0]);
										 }
							 }
						 }
						 else{
							 if(TestSetArray[(int)SpecialArrayOfBestGenes[i][0]][j]>SpecialArrayOfBestGenes[i][7]){
								 if (SpecialArrayOfBestGenes[i][3]==0){
									 sumOne = sumOne + OneClass;
									 ForRegionsZero += "\t"+String.valueOf((int)SpecialArrayOfBestGenes[i][0]);
								 }
								 else{
									 sumZero = sumZero + ZeroClass;
									 ForRegionsOne += "\t"+String.valueOf((int)SpecialArrayOfBestGenes[i][0]);							 
									 }
							 }
						
				  }			
			}
			}
			
			// One line per test column: its 1-based number, both sums and
			// (sumOne-sumZero)/(sumOne+sumZero) in float, so sums 5 and 3 give 0.25 and no votes
			// at all give NaN.
			RegionsFileForSpecialGenes_FileWriter.write((j+1)+"\t"+sumOne+"\t"+sumZero+"---"+(float)(sumOne-sumZero)/(sumOne+sumZero)+"---"+"\n"); 
			RegionsFileForSpecialGenes_FileWriter.write(ForRegionsZero+"\n");
			RegionsFileForSpecialGenes_FileWriter.write(ForRegionsOne+"\n");
				
			 OneVector.add(ForRegionsOne);
				ZeroVector.add(ForRegionsZero);
					 // Sums restart for the next column; the two lists are kept per column for the
					 // distance passes.
					 sumOne=0;
					 sumZero=0; 
				  	}	float result3[][]= new float[testsetcolumns][testsetcolumns];			  	
			  		// Each list is tokenized twice, once to size the array and once to fill it;
			  		// tab is the only delimiter and empty tokens are skipped, so the leading tab
			  		// before each index adds nothing.
			  		for(int i=0;i<testsetcolumns-1;i++){
						int QuantityOne;
						
			            	StringTokenizer st2 = new StringTokenizer(String.valueOf(ZeroVector.elementAt(i)),"\t");
			            	QuantityOne = 0;		
			         		while(st2.hasMoreTokens()){
			     				QuantityOne++;
			     				st2.nextToken();
			     			}
			         		int ArrayOne[] = new int[QuantityOne];
			         		StringTokenizer st21 = new StringTokenizer(String.valueOf(ZeroVector.elementAt(i)),"\t");
			         		
			        			int k=0; 
			         			while(st21.hasMoreTokens()){
			        				ArrayOne[k] = Integer.parseInt(st21.nextToken());
			        				k++;
			        			}
			       		for (int j=i+1;j<testsetcolumns;j++){
			        			StringTokenizer st3 = new StringTokenizer(String.valueOf(ZeroVector.elementAt(j)),"\t");
			        			int QuantityTwo=0;
			        			while(st3.hasMoreTokens()){
			         				QuantityTwo++;
			        				st3.nextToken();
			        			}
			         			int ArrayTwo[] = new int[QuantityTwo];
			       				StringTokenizer st31 = new StringTokenizer(String.valueOf(ZeroVector.elementAt(j)),"\t");
			       				int l=0;                      
				        			while(st31.hasMoreTokens()){
				        				ArrayTwo[l] = Integer.parseInt(st31.nextToken());
			        				l++;
			        			}
					       			// Both counts entries of the first list found in the second,
					       			// each at most once because of the break. Example: lists {3,7}
					       			// and {7,9} give Both=1 and overlap 1/(2+2-1)=1/3, adding 2/3
					       			// here.
					       			int Both=0;
					           		for(int e=0;e<ArrayOne.length;e++){
					         			for(int s=0;s<ArrayTwo.length;s++){
					        				if(ArrayOne[e]==ArrayTwo[s]){
					        					Both+=1;
					        					break;
					        				}
					        		}
			        			}
					        		float temp2;
					        		// Two empty lists would make the denominator zero, so they add
					        		// 0 instead; one empty list gives overlap 0 and adds 1.
					        		if((QuantityOne+QuantityTwo)!=0){
					        			temp2 = (float)Both/((float)QuantityOne+QuantityTwo-Both);    		
							        		result3[j][i] = result3[j][i] +1 -(temp2);	
						        	}
						        	else{
						        			float temp4 = 1;
						        			result3[j][i] = result3[j][i] + 1-temp4;
						        	}
					        }
			         		}
			        for(int i=0;i<testsetcolumns-1;i++){
					int QuantityOne;
					
		            	StringTokenizer st2 = new StringTokenizer(String.valueOf(OneVector.elementAt(i)),"\t");
		            	QuantityOne = 0;		
		         		while(st2.hasMoreTokens()){
		     				QuantityOne++;
		     				st2.nextToken();
		     			}
		         		int ArrayOne[] = new int[QuantityOne];
		         		StringTokenizer st21 = new StringTokenizer(String.valueOf(OneVector.elementAt(i)),"\t");
		         		
		        			int k=0; 
		         			while(st21.hasMoreTokens()){
		        				ArrayOne[k] = Integer.parseInt(st21.nextToken());
		        				k++;
		        			}
		       		for (int j=i+1;j<testsetcolumns;j++){
		        			StringTokenizer st3 = new StringTokenizer(String.valueOf(OneVector.elementAt(j)),"\t");
		        			int QuantityTwo=0;
		        			while(st3.hasMoreTokens()){
		         				QuantityTwo++;
		        				st3.nextToken();
		        			}
		         			int ArrayTwo[] = new int[QuantityTwo];
		       				StringTokenizer st31 = new StringTokenizer(String.valueOf(OneVector.elementAt(j)),"\t");
		       				int l=0;                      
			        			while(st31.hasMoreTokens()){
			        				ArrayTwo[l] = Integer.parseInt(st31.nextToken());
		        				l++;
		        			}
				       			int Both=0;
				           		for(int e=0;e<ArrayOne.length;e++){
				         			for(int s=0;s<ArrayTwo.length;s++){
				        				if(ArrayOne[e]==ArrayTwo[s]){
				        					Both+=1;
				        					break;
				        				}
				        		}
		        			}
				        		float temp2;
				        		if((QuantityOne+QuantityTwo)!=0){
				        			temp2 = (float)Both/((float)QuantityOne+QuantityTwo-Both);    		
						        		result3[j][i] = result3[j][i] +1 -(temp2);	
					        	}
					        	else{
					        			float temp4 = 1;
					        			result3[j][i] = result3[j][i] + 1-temp4;
					        	}
				        }
		         		}		    
	  		// Cross passes add the overlap itself rather than 1 minus it, so a gene voting for
	  		// opposite sides in two columns moves them apart.
	  		for(int i=0;i<testsetcolumns-1;i++){
				int QuantityOne;
 				
	            	StringTokenizer st2 = new StringTokenizer(String.valueOf(ZeroVector.elementAt(i)),"\t");
	            	QuantityOne = 0;		
	         		while(st2.hasMoreTokens()){
	     				QuantityOne++;
	     				st2.nextToken();
	     			}
	         		int ArrayOne[] = new int[QuantityOne];
	         		StringTokenizer st21 = new StringTokenizer(String.valueOf(ZeroVector.elementAt(i)),"\t");
	         		
	        			int k=0; 
	         			while(st21.hasMoreTokens()){
	        				ArrayOne[k] = Integer.parseInt(st21.nextToken());
	        				k++;
	        			}
	       		for (int j=i+1;j<testsetcolumns;j++){
	        			StringTokenizer st3 = new StringTokenizer(String.valueOf(OneVector.elementAt(j)),"\t");
	        			int QuantityTwo=0;
	        			while(st3.hasMoreTokens()){
	         				QuantityTwo++;
	        				st3.nextToken();
	        			}
	         			int ArrayTwo[] = new int[QuantityTwo];
	       				StringTokenizer st31 = new StringTokenizer(String.valueOf(OneVector.elementAt(j)),"\t");
	       				int l=0;                      
		        			while(st31.hasMoreTokens()){
		        				ArrayTwo[l] = Integer.parseInt(st31.nextToken());
	        				l++;
	        			}
			       			int Both=0;
			           		for(int e=0;e<ArrayOne.length;e++){
			         			for(int s=0;s<ArrayTwo.length;s++){
			        				if(ArrayOne[e]==ArrayTwo[s]){
			        					Both+=1;
			        					break;
			        				}
			        		}
	        			}
			        		float temp2;
			        		if((QuantityOne+QuantityTwo)!=0){
			        			temp2 = (float)Both/((float)QuantityOne+QuantityTwo-Both);    		
					        		result3[j][i] = result3[j][i] +temp2;	
				        	}
				        	else{
				        			float temp4 = 0;
				        			result3[j][i] = result3[j][i] + temp4;
				        	}
			        }
	         		}
	  		for(int i=0;i<testsetcolumns-1;i++){
				int QuantityOne;
 				
	            	StringTokenizer st2 = new StringTokenizer(String.valueOf(OneVector.elementAt(i)),"\t");
	            	QuantityOne = 0;		
	         		while(st2.hasMoreTokens()){
	     				QuantityOne++;
	     				st2.nextToken();
	     			}
	         		int ArrayOne[] = new int[QuantityOne];
	         		StringTokenizer st21 = new StringTokenizer(String.valueOf(OneVector.elementAt(i)),"\t");
	         		
	        			int k=0; 
	         			while(st21.hasMoreTokens()){
	        				ArrayOne[k] = Integer.parseInt(st21.nextToken());
	        				k++;
	        			}
	       		for (int j=i+1;j<testsetcolumns;j++){
	        			StringTokenizer st3 = new StringTokenizer(String.valueOf(ZeroVector.elementAt(j)),"\t");
	        			int QuantityTwo=0;
	        			while(st3.hasMoreTokens()){
	         				QuantityTwo++;
	        				st3.nextToken();
	        			}
	         			int ArrayTwo[] = new int[QuantityTwo];
	       				StringTokenizer st31 = new StringTokenizer(String.valueOf(ZeroVector.elementAt(j)),"\t");
	       				int l=0;                      
		        			while(st31.hasMoreTokens()){
		        				ArrayTwo[l] = Integer.parseInt(st31.nextToken());
	        				l++;
	        			}
			       			int Both=0;
			           		for(int e=0;e<ArrayOne.length;e++){
			         			for(int s=0;s<ArrayTwo.length;s++){
			        				if(ArrayOne[e]==ArrayTwo[s]){
			        					Both+=1;
			        					break;
			        				}
			        		}
	        			}
			        		float temp2;
			        		if((QuantityOne+QuantityTwo)!=0){
			        			temp2 = (float)Both/((float)QuantityOne+QuantityTwo-Both);    		
					        		result3[j][i] = result3[j][i] +temp2;	
				        	}
				        	else{
				        			float temp4 = 0;
				        			result3[j][i] = result3[j][i] + temp4;
				        	}
			        }
	         		}					
			
					// Writes the #mega and title header, one label line per column, a bracketed
					// line of column numbers, then row i+1 with result3[i][0] to result3[i][i-1];
					// the first row has no values.
					StatsFileForSpecialGenes_FileWriter.write("#mega"+"\n");			
                StatsFileForSpecialGenes_FileWriter.write("!Title:"+"\n"+"\n"+";"+"\n");	
				for(int i=1;i<=testsetcolumns;i++){
					StatsFileForSpecialGenes_FileWriter.write("["+i+"]"+" #"+"ind"+i+"\n");
				}
				StatsFileForSpecialGenes_FileWriter.write("\n");
					StatsFileForSpecialGenes_FileWriter.write("["+"\t");
				for(int i=1;i<=testsetcolumns;i++){
						StatsFileForSpecialGenes_FileWriter.write(i+"\t");
					}
				StatsFileForSpecialGenes_FileWriter.write("]");
				StatsFileForSpecialGenes_FileWriter.write("\n");
						
			        for (int i=0;i<testsetcolumns;i++){
						StatsFileForSpecialGenes_FileWriter.write("["+(i+1)+"]"+"\t");
								for(int k=0;k<i;k++){
								    	StatsFileForSpecialGenes_FileWriter.write(result3[i][k]+"\t");
							}
							StatsFileForSpecialGenes_FileWriter.write("\n");
							
				}
		RegionsFileForSpecialGenes_FileWriter.close();
		StatsFileForSpecialGenes_FileWriter.close();
}
			catch(IOException e){
				System.out.println("Uh oh, got an IOException error!" + e.getMessage());
			}
		}
		
		
		/**
		 * Reads the file written by TwoSideSearchAllGenes back through PavlidisReadFile, sorts it
		 * and keeps getGene as BestGenesPatientsIndexArray. Each row is then appended to
		 * SignificantTwoSidedVector as space-separated ints over col positions, forming the second
		 * half SignificantGenesReport pairs with the description entries; each call appends again.
		 */
		public void getBestGenes(String textfile){
		    PavlidisReadFile TrainingSetFile = new PavlidisReadFile(textfile);
	      	TrainingSetFile.getData();
	        TrainingSetFile.SortData();
	        BestGenesPatientsIndexArray=TrainingSetFile.getGene();
	        String test = new String();
	        for(int i=0;i<BestGenesPatientsIndexArray.length;i++){
	        	test="";
	        	for(int j=0;j<col;j++){
	        		test=test+" "+(int)BestGenesPatientsIndexArray[i][j];	    
	        	}	   
	        	SignificantTwoSidedVector.add(test);	
	         }
		}
		
		/**
		 * Writes one line per recorded gene: its index from FindSidedGenesArray, three
		 * underscores, the description entry from the first half of SignificantTwoSidedVector, two
		 * tabs and the matching second-half entry. Rows line up because SignificantTwoSided adds
		 * records and description entries together; with an odd size the last entry is left out.
		 */
		public void SignificantGenesReport(String filename){
				File crFile = new File(filename);
				try{
					FileWriter Report= new FileWriter(crFile);				        
				for(int j=0;j<SignificantTwoSidedVector.size()/2;j++){
					Report.write(FindSidedGenesArray[j][0]+"___"+SignificantTwoSidedVector.elementAt(j)+"\t"+"\t"+SignificantTwoSidedVector.elementAt(j+SignificantTwoSidedVector.size()/2)+"\n");          
				}
				Report.close();
				}
				catch(IOException e){
					System.out.println("lathos me arxeia"+e.getMessage());
				}
		}
		
		
	/**
	 * Compares the order of values in rows gene1 and gene2 of BestGenesPatientsIndexArray and
	 * leaves the sum in Distance. For each position pair ii<jj in gene1 it finds the first kk in
	 * gene2 holding either value and the next ll after it holding either, and adds
	 * ((ll-kk)-(jj-ii)) squared; a pair with no such kk and ll adds nothing.
	 */
	public void PairwiseBestGeneDistances(int gene1,int gene2){
			Distance = 0;
		
			for(int ii=0;ii<col -1;ii++){
				for(int jj=ii+1;jj<col;jj++){
					
					search:
					for(int kk=0;kk<col -1;kk++){
						if(BestGenesPatientsIndexArray[gene2][kk]==BestGenesPatientsIndexArray[gene1][ii] || BestGenesPatientsIndexArray[gene2][kk]==BestGenesPatientsIndexArray[gene1][jj]){
							for(int ll=kk+1;ll<col;ll++){
								if(BestGenesPatientsIndexArray[gene2][ll]==BestGenesPatientsIndexArray[gene1][ii] || BestGenesPatientsIndexArray[gene2][ll]==BestGenesPatientsIndexArray[gene1][jj]){
									// Example: gene1 row 5 2 8, gene2 row 2 8 5. Pair 0,1 finds
									// kk=0, ll=2 and adds 1; pair 0,2 finds kk=1, ll=2 and adds 1;
									// pair 1,2 finds kk=0, ll=1 and adds 0, so Distance is 2.
									Distance = Distance+Math.pow((ll-kk)-(jj-ii),2);
									break search;
								}
							}
						}
						
					}
				}
			}
		}
		 
	/**
	 * Writes a lower-triangle matrix of PairwiseBestGeneDistances over rows 1 to length-1 of
	 * BestGenesPatientsIndexArray, row 0 left out. Labels use the gene index in the same row of
	 * FindSidedGenesArray and its description, so the rows read by getBestGenes must follow record
	 * order. Needs getBestGenes and GetGenesDescriptions first.
	 */
	public void AllBestGeneDistances(String distances){
		File h1 = new File(distances);
		try{			
			FileWriter information = new FileWriter(h1);
			
			
			    information.write("#mega"+"\n");			
                information.write("!Title:"+"\n"+"\n"+";"+"\n");	
				for(int i=1;i<BestGenesPatientsIndexArray.length;i++){
					
                    information.write("["+i+"]"+" #"+(int)FindSidedGenesArray[i][0]+"_"+(String)GeneDescriptionVector.elementAt((int)FindSidedGenesArray[i][0])+"\n");
					}
				information.write("\n");
				information.write("["+"\t");
				for(int i=1;i<BestGenesPatientsIndexArray.length;i++){
						information.write(i+"\t");
					}
				information.write("]");
				information.write("\n");
				// Row ii lists distances to rows 1 to ii-1, so the first matrix row is empty; each
				// call resets Distance.
				for(int ii=1;ii<BestGenesPatientsIndexArray.length;ii++){
						information.write("["+ii+"]"+"\t");
						for(int jj=1;jj<ii;jj++){
							PairwiseBestGeneDistances(ii,jj);
							information.write(Distance+"\t");
							
							}
						information.write("\n");
					 }
	                information.close();
			}
		catch(IOException e){
			System.out.println("Exception Error"+ e.getMessage());
		 	}
	}
		/**
		 * Tries every split where gene i's labels change and keeps the one with the lowest
		 * weighted error; on equal error the later split wins because of <=. A gene whose labels
		 * never change sets no Info values and leaves bestGroup1 and bestGroup2 as they were.
		 * Calls must start at i=0 so Info exists.
		 */
		public void InformationforOneGene(int i){
			if (i == 0) Info = new float[genes.length][5];  // kept for all genes; columns: gene index, last value of the first group, first value of the second group, error, side with the smaller error
			MinError = 1000000;
			
			// Example: labels 0 0 1 0 1 1 1 change after j=1, 2 and 3, so three splits are scored:
			// [0,0]|[1,0,1,1,1], [0,0,1]|[0,1,1,1] and [0,0,1,0]|[1,1,1].
			for(int j=0;j<col-1;j++){
				if ((genes[i][j]) + (genes[i][j+1]) == 1){
					group1 = new float[j+1];
					group2 = new float[col - group1.length];
					for(int k=0;k<group1.length;k++)
					{
						group1[k] = genes[i][k];
					}
					for(int k=0;k<group2.length;k++){
					group2[k] = genes[i][k+group1.length];
					}
					// With n=3 and p=4 the first split scores ErCounter1=2/3+4/4 and
					// ErCounter2=1/3, the second about 1.417 and 0.583, the third 1.75 and 0.25,
					// so the third split is kept with MinError 0.25.
					CompErrorWeighted();
				    	if(ErCounter<=MinError){
				    	MinError = ErCounter;
				    	bestGroup1 = group1;
				    	bestGroup2 = group2;
				    	//when the 2 errors are equal the gene is marked as type 2
				    	
				    	if(ErCounter1<ErCounter2){  
				    		Info[i][0] = i;
				    		// The two stored values are the sorted values on either side of the
				    		// chosen split, at positions bestGroup1.length-1 and
				    		// bestGroup1.length.
				    		Info[i][1] = SortedArrayOfData[i][bestGroup1.length-1];
						    Info[i][2] = SortedArrayOfData[i][bestGroup1.length];
						    Info[i][3] = MinError;
						    Info[i][4] = 1;}
				    	else{
				    	    Info[i][0] = i;
				         	Info[i][1] = SortedArrayOfData[i][bestGroup1.length-1];
				    		Info[i][2] = SortedArrayOfData[i][bestGroup1.length];
						    Info[i][3] = MinError;
						    Info[i][4] = 2;
				    	}
				     }	
				}
			}
		}
		
		/**
		 * Runs InformationforOneGene and FindCandidateGenes for every gene, then parses the
		 * candidates into FindGenesArray. Positive weights are scaled by count2/count1; with
		 * count1=4 and count2=2 each all-0 record gets 0.5 while all-1 records keep -1. The counts
		 * are never reset, and at least one candidate is needed or elementAt(0) throws.
		 */
		public void InformationForAllGenes(float Threshold){
			for(int i=0;i<genes.length;i++){
				InformationforOneGene(i);
				FindCandidateGenes(Threshold,i);
			}

			  StringTokenizer secondst = new StringTokenizer(String.valueOf(FindGenesVector.elementAt(0)),"\t");
			  int Columns=0;
			  while(secondst.hasMoreTokens()){
				Columns++;
			  	secondst.nextToken();
			  }
			
			FindGenesArray = new float[FindGenesVector.size()][Columns];	//in 0 column is the index
			
			
			for(int j=0;j<FindGenesVector.size();j++){
	            StringTokenizer sTokenizer = new StringTokenizer(String.valueOf(FindGenesVector.elementAt(j)),"\t");
	            int k = 0;
	            while(sTokenizer.hasMoreTokens()){
	            	FindGenesArray[j][k] = Float.parseFloat(sTokenizer.nextToken());
	                // Evaluated as float times int, then divided by int in float, so nothing is
	                // truncated; a positive weight exists only after count1 was incremented, so
	                // count1 is not 0 here.
	                if(k==3 && FindGenesArray[j][3]>0){
	                	FindGenesArray[j][3] = FindGenesArray[j][3] * count2/count1;
	                }
	              k++;
			}
		}
	}
		 
	/**
	 * ErCounter1 is the error of calling group1 label 1 and group2 label 0, ErCounter2 of calling
	 * group1 label 0 and group2 label 1; each wrong 0 costs 1/n and each wrong 1 costs 1/p.
	 * ErCounter takes the smaller, ErCounter1 on a tie; n or p of 0 makes a cost Infinity.
	 */
	public void CompErrorWeighted(){
		ErCounter1 = 0;
		ErCounter2 = 0;
		for(int i=0;i<group1.length;i++){
			if(group1[i]==0){
			    ErCounter1+= (float)Math.pow(n,-1);
			}
			else{
				ErCounter2+= (float)Math.pow(p,-1);
			}
		}
		for(int i=0;i<group2.length;i++){
			if(group2[i]==1){
				ErCounter1+= (float)Math.pow(p,-1);
			}
			else{
				ErCounter2+= (float)Math.pow(n,-1);
			}
		}
		if(ErCounter1<=ErCounter2){
			ErCounter = ErCounter1;
   		}
		else{
			ErCounter = ErCounter2;
   		}
	}
	/**
	 * Same split scoring as CompErrorWeighted but each wrong label costs 1, so unequal class sizes
	 * are not balanced. Example: [0,0]|[1,0,1,1,1] gives ErCounter1=6 and ErCounter2=1.
	 */
	public void CompError(){
		ErCounter1 = 0;
		ErCounter2 = 0;
		for(int i=0;i<group1.length;i++){
			if(group1[i]==0){
			    ErCounter1+= 1;
			}
			else{
				ErCounter2+= 1;
			}
		}
		for(int i=0;i<group2.length;i++){
			if(group2[i]==1){
				ErCounter1+= 1;
			}
			else{
				ErCounter2+= 1;
			}
		}
		if(ErCounter1<=ErCounter2){
			ErCounter = ErCounter1;
   		}
		else{
			ErCounter = ErCounter2;
   		}
	}
	
	/**
	 * Writes the first four Info columns per gene, a blank line, then the first nine
	 * FindSidedGenesArray columns per record, without the level. FilePath and FileName are joined
	 * with no separator, so FilePath must end in one; Info and FindSidedGenesArray must both
	 * exist.
	 */
	public void Report(String FilePath,String FileName){
		File f = new File(FilePath+FileName);
		try{
			FileWriter results = new FileWriter(f);
			for (int i=0;i<Info.length;i++){
					  for(int k=0;k<4;k++){
					  results.write(Info[i][k] + "\t");
					
					  }
					results.write("\n");
			}
			results.write("\n");
			for (int j=0;j<FindSidedGenesArray.length;j++){
			  for(int k=0;k<9;k++){
			  results.write(FindSidedGenesArray[j][k] + "\t");
			
			}
		    results.write("\n");
			}
		   
		    results.close();
		}
		  catch(IOException e)
	      {
	         System.out.println("Uh oh, got an IOException error!" +
	         		e.getMessage());
	      }
	}
			
	/**
	 * Checks each group of gene Index's best split for a single label and records a candidate when
	 * the group is long enough relative to that label's count. Given 0/1 labels, the sum is 0 only
	 * for all-0 groups and the product 1 only for all-1 groups. Example: bestGroup1 [0,0,0], n=5,
	 * threshold 0.5: 3>2.5, so Index, about 0.6, side 0, weight 1 is recorded and count1 grows.
	 */
	public void FindCandidateGenes(double threshold,int Index){
		float tempSum = 0;
		float tempMul = 1;
		String Errors = new String();
		String sum1 = new String();
		String Mul1= new String();
		String GetGene = new String();
		GetGene = String.valueOf(Index);
		for(int i=0;i<bestGroup1.length;i++){
			tempSum = tempSum+bestGroup1[i];
			tempMul = tempMul * bestGroup1[i];
		}
		if ( (tempSum==0 || tempMul==1) && ((tempMul==1 && bestGroup1.length>threshold*p) || (tempSum==0 && bestGroup1.length>threshold*n))){
			String tempString = new String();
			if(tempSum==0){
				 Errors = String.valueOf(bestGroup1.length*Math.pow(n,-1));
				 sum1 = String.valueOf(0);
				 Mul1 = String.valueOf(1);
				 
				 tempString = GetGene +"\t"+ Errors +"\t"+sum1+"\t"+Mul1;
				 FindGenesVector.add(tempString);
				 count1 = count1 + 1;
			}
			if(tempMul==1){
				 Errors = String.valueOf(bestGroup1.length*Math.pow(p,-1));
				 sum1 = String.valueOf(0);
				 Mul1 = String.valueOf(-1);

				 tempString = GetGene +"\t"+ Errors +"\t"+sum1+"\t"+Mul1;
				 FindGenesVector.add(tempString);
				 count2++;
			}
		}
		tempSum = 0;
		tempMul = 1;
		for(int i=0;i<bestGroup2.length;i++){
			tempSum = tempSum+bestGroup2[i];
			tempMul = tempMul * bestGroup2[i];
		}
		
		// Same test for the second group; its records carry side 1, which Predictions checks above
		// the value after the split.
		if ( (tempSum==0 || tempMul==1) && ((tempMul==1 && bestGroup2.length>threshold*p) || (tempSum==0 && bestGroup2.length>threshold*n))){
			String tempString = new String();
			if(tempSum==0){
				 Errors = String.valueOf(bestGroup2.length*Math.pow(n,-1));
				 sum1 = String.valueOf(1);
				 Mul1 = String.valueOf(1);
				 tempString = GetGene +"\t"+Errors +"\t"+sum1+"\t"+Mul1;
				 FindGenesVector.add(tempString);
				 count1 = count1 + 1;
				}
			if(tempMul==1){
				 Errors = String.valueOf(bestGroup2.length*Math.pow(p,-1));
				 sum1 = String.valueOf(1);
				 Mul1 = String.valueOf(-1);
				 tempString = GetGene +"\t"+Errors +"\t"+sum1+"\t"+Mul1;
				 FindGenesVector.add(tempString);
				 count2++;
			}
		}
		}		

	public float[][] getInfo(){
		return Info;
	}
	public float[][] getbestGenes(){
		return FindGenesArray;
	}

	public float[] getPredictions () {
		return PredictionArray;
	}
	
	/**
	 * Loads the test file without sorting; rows are addressed by gene index elsewhere, so they
	 * must follow the training file's gene order.
	 */
	public void GetDataFromTestSet(String TrainingSet){
		PavlidisReadFile TestSet_Object = new PavlidisReadFile(TrainingSet);
				TestSet_Object.getData();			
		this.TestSetArray = TestSet_Object.Expressions();
		this.testsetcolumns = TestSet_Object.getCm();		
	}
	
	/**
	 * Appends the training columns from unsortedData after the test columns row by row and makes
	 * the result the test set. Every test row index must exist in unsortedData. Example: 3 test
	 * and 7 training columns give 10 columns, the training ones at 3 to 9.
	 */
	public void MergeSet(){
		TotalSet = new float[TestSetArray.length][(testsetcolumns+col)];
		for(int i=0;i<TotalSet.length;i++)
		{
			for(int j=0;j<testsetcolumns;j++)
			{
				TotalSet[i][j] = TestSetArray[i][j];
			}
			for(int ii=0;ii<col;ii++)
			{
				TotalSet[i][ii+testsetcolumns]  = unsortedData[i][ii];
			}
		}
		TestSetArray = TotalSet;
		// Width is taken from row 0, so the test set needs at least one row.
		this.testsetcolumns = TestSetArray[0].length;
		TRAIN=1;
	}


	/**
	 * Lets every recorded two-sided gene vote on every test column, writes the votes, then writes
	 * a lower-triangle distance matrix between columns built from which genes voted. StatsFile
	 * receives the matrix and RegionsFile the vote lines. Needs TwoSideSearchAllGenes and
	 * GetDataFromTestSet first.
	 */
	public void PredictionsTwoSided(String StatsFile,String RegionsFile,String ForRegionsFile_Zero,String ForRegionsFile_One){
		File f=new File(ForRegionsFile_Zero);
		File f1=new File(ForRegionsFile_One);
		File f4=new File(RegionsFile);
		File f5 = new File(StatsFile);
		
		try{
			FileWriter ForRegions_Zero = new FileWriter(f);
			FileWriter ForRegions_One = new FileWriter(f1);
			FileWriter TNoM_FileWriter = new FileWriter(f5);
			FileWriter Stats= new FileWriter(f4);
	
			int sumOne = 0;
		  	int sumZero = 0;
		  	PredictionArray= new float[testsetcolumns];
		  	Vector ZeroVector = new Vector(); 
			Vector OneVector = new Vector();
			for(int j=0;j<testsetcolumns;j++){
				String ForRegionsZero = new String();
				String ForRegionsOne = new String();
						 					
				 // Record 0 is skipped, as in AllBestGeneDistances.
				 for(int i=1;i<FindSidedGenesArray.length;i++)
				 {
					// Ranges are closed: a value from column 5 to column 6 votes through the first
					// run, one from column 7 to column 8 through the last run. Example: a level-1
					// gene with first-run label 0 and columns 5 and 6 of 1.2 and 2.0 sees 1.5, so
					// OneClass goes to sumOne and its index to the zero list.
					if(FindSidedGenesArray[i][FindSidedGenesArrayColumns-1]==2 || FindSidedGenesArray[i][FindSidedGenesArrayColumns-1]==1){
						 if(TestSetArray[(int)FindSidedGenesArray[i][0]][j]>=FindSidedGenesArray[i][5] && TestSetArray[(int)FindSidedGenesArray[i][0]][j]<=FindSidedGenesArray[i][6]){
								
							 if (FindSidedGenesArray[i][1]==0){
								 sumOne = sumOne + OneClass;
								 ForRegionsZero += String.valueOf((int)FindSidedGenesArray[i][0])+"\t";
							 }
							 else{
								 sumZero = sumZero + ZeroClass;
								 ForRegionsOne += String.valueOf((int)FindSidedGenesArray[i][0])+"\t";
							 }
						 }
						 if(TestSetArray[(int)FindSidedGenesArray[i][0]][j]>=FindSidedGenesArray[i][7] && TestSetArray[(int)FindSidedGenesArray[i][0]][j]<=FindSidedGenesArray[i][8]){
									
								 if (FindSidedGenesArray[i][3]==0){
									 	sumOne = sumOne + OneClass;
										 ForRegionsZero += String.valueOf((int)FindSidedGenesArray[i][0])+"\t";
								 }
								 else{
									 	sumZero = sumZero + ZeroClass;
										 ForRegionsOne += String.valueOf((int)FindSidedGenesArray[i][0])+"\t";
								 }
						 		}
						}			
				 	// Level-0 genes check only the range of their larger-fraction run, the last
				 	// run on a tie.
				 	if(FindSidedGenesArray[i][FindSidedGenesArrayColumns-1]==0){
						 if(FindSidedGenesArray[i][2]>FindSidedGenesArray[i][4]){
							 if(TestSetArray[(int)FindSidedGenesArray[i][0]][j]>=FindSidedGenesArray[i][5] && TestSetArray[(int)FindSidedGenesArray[i][0]][j]<=FindSidedGenesArray[i][6]){
								 if (FindSidedGenesArray[i][1]==0){
									 sumOne = sumOne + OneClass;
									 ForRegionsZero += String.valueOf((int)FindSidedGenesArray[i][0])+"\t";
								 }
								 else{
									 sumZero = sumZero + ZeroClass;
									 ForRegionsOne += String.valueOf((int)FindSidedGenesArray[i][0])+"\t";
									 }
							 }
						 }
						 else{
							 if(TestSetArray[(int)FindSidedGenesArray[i][0]][j]>=FindSidedGenesArray[i][7] && TestSetArray[(int)FindSidedGenesArray[i][0]][j]<=FindSidedGenesArray[i][8]){
								 if (FindSidedGenesArray[i][3]==0){
									 sumOne = sumOne + OneClass;
									 ForRegionsZero += String.valueOf((int)FindSidedGenesArray[i][0])+"\t";
								 }
								 else{
									 sumZero = sumZero + ZeroClass;
									 ForRegionsOne += String.valueOf((int)FindSidedGenesArray[i][0])+"\t";
									 }
							 }
						
					}			
				}
				 }
				// Vote line: column number, sumOne, sumZero and the normalised difference in angle
				// brackets, NaN when nobody voted; the next two lines are the zero and one gene
				// lists, each index followed by a tab.
				Stats.write((j+1)+"\t"+sumOne+"\t"+sumZero+"< "+(float)(sumOne-sumZero)/(sumOne+sumZero)+" >"+"\n"); 
				Stats.write(ForRegionsZero+"\n");
				Stats.write(ForRegionsOne+"\n");
				
				 OneVector.add(ForRegionsOne);
				ZeroVector.add(ForRegionsZero);
				 sumOne=0;
				 sumZero=0; 	
			}
			 // Same four-pass scheme as PredictionsTwoSidedForSpecialGenes: same-side lists add 1
			 // minus their Jaccard overlap, opposite-side lists add the overlap, giving entries
			 // from 0 to 4 below the diagonal.
			 float result3[][]= new float[testsetcolumns][testsetcolumns];
			 FinalDistanceClone = new float[testsetcolumns][testsetcolumns];
			 	for(int i=0;i<testsetcolumns-1;i++){
		 		int QuantityOne;
		 		
	            	StringTokenizer st2 = new StringTokenizer(String.valueOf(ZeroVector.elementAt(i)),"\t");
	            	QuantityOne = 0;		
	         		while(st2.hasMoreTokens()){
	     				QuantityOne++;
	     				st2.nextToken();
	     			}
	         		int ArrayOne[] = new int[QuantityOne];
	         		StringTokenizer st21 = new StringTokenizer(String.valueOf(ZeroVector.elementAt(i)),"\t");
	         		
	        			int k=0; 
	         			while(st21.hasMoreTokens()){
	        				ArrayOne[k] = Integer.parseInt(st21.nextToken());
	        				k++;
	        			}
	       		for (int j=i+1;j<testsetcolumns;j++){
	        			StringTokenizer st3 = new StringTokenizer(String.valueOf(ZeroVector.elementAt(j)),"\t");
	        			int QuantityTwo=0;
	        			while(st3.hasMoreTokens()){
	         				QuantityTwo++;
	        				st3.nextToken();
	        			}
	         			int ArrayTwo[] = new int[QuantityTwo];
	       				StringTokenizer st31 = new StringTokenizer(String.valueOf(ZeroVector.elementAt(j)),"\t");
	       				int l=0;                      
		        			while(st31.hasMoreTokens()){
		        				ArrayTwo[l] = Integer.parseInt(st31.nextToken());
	        				l++;
	        			}
			       			int Both=0;
			           		for(int e=0;e<ArrayOne.length;e++){
			         			for(int s=0;s<ArrayTwo.length;s++){
			        				if(ArrayOne[e]==ArrayTwo[s]){
			        					Both+=1;
			        					break;
			        				}
			        		}
	        			}
			        		float temp2;
			        		// Two empty zero lists add 0, counting as identical.
			        		if((QuantityOne+QuantityTwo)!=0){
			        			temp2 = (float)Both/((float)QuantityOne+QuantityTwo-Both);    		
					        		result3[j][i] = result3[j][i] +1 -(temp2);	
				        	}
				        	else{
				        			float temp4 = 1;
				        			result3[j][i] = result3[j][i] + 1-temp4;
				        	}
			        }
	         		}
	        for(int i=0;i<testsetcolumns-1;i++){
			int QuantityOne;
			
            	StringTokenizer st2 = new StringTokenizer(String.valueOf(OneVector.elementAt(i)),"\t");
            	QuantityOne = 0;		
         		while(st2.hasMoreTokens()){
     				QuantityOne++;
     				st2.nextToken();
     			}
         		int ArrayOne[] = new int[QuantityOne];
         		StringTokenizer st21 = new StringTokenizer(String.valueOf(OneVector.elementAt(i)),"\t");
         		
        			int k=0; 
         			while(st21.hasMoreTokens()){
        				ArrayOne[k] = Integer.parseInt(st21.nextToken());
        				k++;
        			}
       		for (int j=i+1;j<testsetcolumns;j++){
        			StringTokenizer st3 = new StringTokenizer(String.valueOf(OneVector.elementAt(j)),"\t");
        			int QuantityTwo=0;
        			while(st3.hasMoreTokens()){
         				QuantityTwo++;
        				st3.nextToken();
        			}
         			int ArrayTwo[] = new int[QuantityTwo];
       				StringTokenizer st31 = new StringTokenizer(String.valueOf(OneVector.elementAt(j)),"\t");
       				int l=0;                      
	        			while(st31.hasMoreTokens()){
	        				ArrayTwo[l] = Integer.parseInt(st31.nextToken());
        				l++;
        			}
		       			int Both=0;
		           		for(int e=0;e<ArrayOne.length;e++){
		         			for(int s=0;s<ArrayTwo.length;s++){
		        				if(ArrayOne[e]==ArrayTwo[s]){
		        					Both+=1;
		        					break;
		        				}
		        		}
        			}
		        		float temp2;
		        		if((QuantityOne+QuantityTwo)!=0){
		        			temp2 = (float)Both/((float)QuantityOne+QuantityTwo-Both);    		
				        		result3[j][i] = result3[j][i] +1 -(temp2);	
			        	}
			        	else{
			        			float temp4 = 1;
			        			result3[j][i] = result3[j][i] + 1-temp4;
			        	}
		        }
         		}		    
  		// Cross pass: with both lists empty, nothing is added.
  		for(int i=0;i<testsetcolumns-1;i++){
			int QuantityOne;
				
            	StringTokenizer st2 = new StringTokenizer(String.valueOf(ZeroVector.elementAt(i)),"\t");
            	QuantityOne = 0;		
         		while(st2.hasMoreTokens()){
     			QuantityOne++;
     			st2.nextToken();
     		}
         		int ArrayOne[] = new int[QuantityOne];
         		StringTokenizer st21 = new StringTokenizer(String.valueOf(ZeroVector.elementAt(i)),"\t");
         		
        		int k=0; 
         		while(st21.hasMoreTokens()){
        			ArrayOne[k] = Integer.parseInt(st21.nextToken());
        			k++;
        		}
       		for (int j=i+1;j<testsetcolumns;j++){
        			StringTokenizer st3 = new StringTokenizer(String.valueOf(OneVector.elementAt(j)),"\t");
        			int QuantityTwo=0;
        			while(st3.hasMoreTokens()){
         				QuantityTwo++;
        				st3.nextToken();
        			}
         			int ArrayTwo[] = new int[QuantityTwo];
       				StringTokenizer st31 = new StringTokenizer(String.valueOf(OneVector.elementAt(j)),"\t");
       				int l=0;                      
	        			while(st31.hasMoreTokens()){
	        				ArrayTwo[l] = Integer.parseInt(st31.nextToken());
        				l++;
        			}
		       			int Both=0;
		           		for(int e=0;e<ArrayOne.length;e++){
		         			for(int s=0;s<ArrayTwo.length;s++){
		        				if(ArrayOne[e]==ArrayTwo[s]){
		        					Both+=1;
		        					break;
		        				}
		        		}
        			}
		        		float temp2;
		        		if((QuantityOne+QuantityTwo)!=0){
		        			temp2 = (float)Both/((float)QuantityOne+QuantityTwo-Both);    		
				        		result3[j][i] = result3[j][i] +temp2;	
			        	}
			        	else{
			        			float temp4 = 0;
			        			result3[j][i] = result3[j][i] + temp4;
			        	}
		        }
         		}
			
			for(int i=0;i<testsetcolumns-1;i++){
			int QuantityOne;
			
            	StringTokenizer st2 = new StringTokenizer(String.valueOf(OneVector.elementAt(i)),"\t");
            	QuantityOne = 0;		
         		while(st2.hasMoreTokens()){
     			QuantityOne++;
     			st2.nextToken();
     		}
         		int ArrayOne[] = new int[QuantityOne];
         		StringTokenizer st21 = new StringTokenizer(String.valueOf(OneVector.elementAt(i)),"\t");
         		
        		int k=0; 
         		while(st21.hasMoreTokens()){
        			ArrayOne[k] = Integer.parseInt(st21.nextToken());
        			k++;
        		}
       		for (int j=i+1;j<testsetcolumns;j++){
        			StringTokenizer st3 = new StringTokenizer(String.valueOf(ZeroVector.elementAt(j)),"\t");
        			int QuantityTwo=0;
        			while(st3.hasMoreTokens()){
         				QuantityTwo++;
        				st3.nextToken();
        			}
         			int ArrayTwo[] = new int[QuantityTwo];
       				StringTokenizer st31 = new StringTokenizer(String.valueOf(ZeroVector.elementAt(j)),"\t");
       				int l=0;                      
	        			while(st31.hasMoreTokens()){
	        				ArrayTwo[l] = Integer.parseInt(st31.nextToken());
        				l++;
        			}
		       			int Both=0;
		           		for(int e=0;e<ArrayOne.length;e++){
		         			for(int s=0;s<ArrayTwo.length;s++){
		        				if(ArrayOne[e]==ArrayTwo[s]){
		        					Both+=1;
		        					break;
		        				}
		        		}
        			}
		        		float temp2;
		        		if((QuantityOne+QuantityTwo)!=0){
		        			temp2 = (float)Both/((float)QuantityOne+QuantityTwo-Both);    		
				        		result3[j][i] = result3[j][i] +temp2;	
			        	}
			        	else{
			        			float temp4 = 0;
			        			result3[j][i] = result3[j][i] + temp4;
			        	}
		        }
         		}	

				       TNoM_FileWriter.write("#mega"+"\n");			
                TNoM_FileWriter.write("!Title:"+"\n"+"\n"+";"+"\n");	
				// With TRAIN set, the first testsetcolumns-col columns are S_1 upward and the rest
				// T_1 upward; 10 columns with col=7 give S_1 to S_3 and T_1 to T_7.
				if(TRAIN==1){
				for(int i=1;i<=testsetcolumns;i++){
					if(i<=testsetcolumns-col){
						TNoM_FileWriter.write("["+i+"]"+" #"+"S_"+i+"\n");
					}
					else{
						TNoM_FileWriter.write("["+i+"]"+" #"+"T_"+(i-(testsetcolumns-col))+"\n");
					}
				}
				}
				else{
				for(int i=1;i<=testsetcolumns;i++){
					TNoM_FileWriter.write("["+i+"]"+" #"+"S_"+i+"\n");
					}
				}
				TNoM_FileWriter.write("\n");
				TNoM_FileWriter.write("["+"\t");
				for(int i=1;i<=testsetcolumns;i++){
					TNoM_FileWriter.write(i+"\t");
				}
				TNoM_FileWriter.write("]");
				TNoM_FileWriter.write("\n");
		        for (int i=0;i<testsetcolumns;i++){
						TNoM_FileWriter.write("["+(i+1)+"]"+"\t");
								for(int k=0;k<i;k++){
									    	TNoM_FileWriter.write(result3[i][k]+"\t");
							}
							TNoM_FileWriter.write("\n");
							// FinalDistanceClone ends up referring to result3 itself, not a copy,
							// and the earlier allocation is dropped.
							FinalDistanceClone=result3;
				}
   		TNoM_FileWriter.close();     	   
		Stats.close();
		ForRegions_Zero.close();
		ForRegions_One.close();
}
			catch(IOException e){
				System.out.println("Uh oh, got an IOException error--PredictionsTwoSided!" + e.getMessage());
			}
			
		}

		/**
		 * Writes a lower-triangle matrix of Hamming distances over the first n entries of
		 * CommonGenesArray rows, skipping rows whose first n entries sum to 0. Labels use the gene
		 * index in the same row of FindSidedGenesArray, and DistanceArray keeps the counts.
		 */
		public void ComputeDistanceMatrix(String masterPath){
			File Cr=new File(masterPath);
			try {
				FileWriter GenesRelations = new FileWriter(Cr);
				
				GenesRelations.write("#mega"+"\n");			
	            GenesRelations.write("!Title:"+"\n"+"\n"+";"+"\n");	
	            int tempCompar=0;
	            
				for(int i=0;i<CommonGenesArray.length;i++){
					int Compare = 0;
					for(int j=0;j<n;j++){
						Compare+=CommonGenesArray[i][j];
					}
					// Kept rows are numbered consecutively: with rows 0 and 2 kept and row 1
					// skipped, they get [1] and [2].
					if(Compare==0){
						tempCompar+=1;
					}
					else{
				    GenesRelations.write("["+(i+1-tempCompar)+"]"+" #"+ (int)FindSidedGenesArray[i][0]+"\n");
				    System.out.println(i+1-tempCompar);
					}
				}
				
				GenesRelations.write("\n");
				GenesRelations.write("["+"\t");
				for(int i=1;i<=CommonGenesArray.length-tempCompar;i++){
						GenesRelations.write(i+"\t");
					}
			  	GenesRelations.write("]");
				GenesRelations.write("\n");
				// A fresh array per call, so each pair j<i starts at 0 and is filled once.
				DistanceArray= new int[CommonGenesArray.length][CommonGenesArray.length];
				int tempCompar2 = 0;
				
				for(int i=0;i<CommonGenesArray.length;i++){
					int Compare2 = 0;
					for(int j=0;j<n;j++){
						Compare2+=CommonGenesArray[i][j];
					}
					if(Compare2!=0){
					GenesRelations.write("["+(i+1-tempCompar2)+"]"+"\t");
					for(int j=0;j<i;j++){
						int Compare22 = 0;
						for(int k=0;k<n;k++){
							Compare22+=CommonGenesArray[j][k];
						}
						// Skipped rows leave no gap inside a written row either, matching the
						// label numbering.
						if(Compare22!=0){
							for(int k=0;k<n;k++){
								// Rows 1 0 1 and 1 1 0 differ at two positions, giving 2.
								if(CommonGenesArray[i][k]!=CommonGenesArray[j][k]){
									DistanceArray[i][j]+=1;
								}
							}
							GenesRelations.write(DistanceArray[i][j]+"\t");
						}
					   
					 }
					GenesRelations.write("\n");
					}
					else{
						tempCompar2+=1;
					}
				}
				GenesRelations.close();				
			}
			catch(IOException e){
				System.out.println("IOException in ComputeDistanceMatrix method"+e.getMessage());
			}
		}
		
		
		/**
		 * Scores each test column from the candidates in FindGenesArray, starting at record 2. A
		 * first-side gene contributes when the value falls below the split value Info[g][1] by
		 * more than a margin, a second-side gene when it rises above Info[g][2] by more than one.
		 * Info must come from InformationforOneGene; TwoSideSearchOneGene replaces it.
		 */
		public void Predictions(float Sm,float Sc){
			PredictionArray= new float[testsetcolumns];
			for(int j=0;j<testsetcolumns;j++){
				float temp=0f;
												
				 for(int i=2;i<FindGenesArray.length;i++){
					 	// && binds tighter than ||, so there are two alternatives: margin Sm times
					 	// n/(p+n) for positive weights, Sc times p/(p+n) for negative ones, times
					 	// the span to sorted position 0. Example: split 5, first sorted value 1,
					 	// Sm=1, n=3, p=4: margin 4*3/7 ≈ 1.714, so values below about 3.286 count.
					 	if((TestSetArray[(int)FindGenesArray[i][0]][j] < Info[(int)FindGenesArray[i][0]][1]-Sm*(n/((float)p+n))*Math.abs((Info[(int)FindGenesArray[i][0]][1]-SortedArrayOfData[(int)FindGenesArray[i][0]][0])))&&FindGenesArray[i][2]==0&&FindGenesArray[i][3]>0 || (TestSetArray[(int)FindGenesArray[i][0]][j] < Info[(int)FindGenesArray[i][0]][1]-Sc*(p/((float)p+n))*Math.abs((Info[(int)FindGenesArray[i][0]][1]-SortedArrayOfData[(int)FindGenesArray[i][0]][0]))&&FindGenesArray[i][2]==0&&FindGenesArray[i][3]<0)){
					 			 // Continuing: value 2 with weight 0.5 adds 0.5*|(2-5)/(5-1)| =
					 			 // 0.375. A span of 0 makes the added term infinite.
					 			 temp = FindGenesArray[i][3]*(Math.abs((TestSetArray[(int)FindGenesArray[i][0]][j]-Info[(int)FindGenesArray[i][0]][1])/(Info[(int)FindGenesArray[i][0]][1]-SortedArrayOfData[(int)FindGenesArray[i][0]][0])))+temp;
								 System.out.println("1st "+(j+1)+"\t"+TestSetArray[(int)FindGenesArray[i][0]][j]+"\t"+(int)FindGenesArray[i][0]+"\t"+Info[(int)FindGenesArray[i][0]][1]+"\t"+Info[(int)FindGenesArray[i][0]][2]+"\t"+(int)FindGenesArray[i][3]+"\t"+temp);
							 	}
							 	
					// Mirror case for side 1: margin and span run from Info[g][2] to the last
					// sorted value at position col-1.
					if((TestSetArray[(int)FindGenesArray[i][0]][j] > Info[(int)FindGenesArray[i][0]][2]+Sm*(n/((float)p+n))*Math.abs((Info[(int)FindGenesArray[i][0]][2]-SortedArrayOfData[(int)FindGenesArray[i][0]][col-1]))&&FindGenesArray[i][2]==1&&FindGenesArray[i][3]>0) || (TestSetArray[(int)FindGenesArray[i][0]][j] > Info[(int)FindGenesArray[i][0]][2]+Sc*(p/((float)p+n))*Math.abs((Info[(int)FindGenesArray[i][0]][2]-SortedArrayOfData[(int)FindGenesArray[i][0]][col-1]))&&FindGenesArray[i][2]==1&&FindGenesArray[i][3]<0)){					
						 	temp = FindGenesArray[i][3]*(Math.abs((TestSetArray[(int)FindGenesArray[i][0]][j]-Info[(int)FindGenesArray[i][0]][2])/(Info[(int)FindGenesArray[i][0]][2]-SortedArrayOfData[(int)FindGenesArray[i][0]][col-1])))+temp;
						System.out.println("2nd "+(j+1)+"\t"+TestSetArray[(int)FindGenesArray[i][0]][j]+"\t"+(int)FindGenesArray[i][0]+"\t"+Info[(int)FindGenesArray[i][0]][1]+"\t"+Info[(int)FindGenesArray[i][0]][2]+"\t"+(int)FindGenesArray[i][3]+"\t"+temp);
						
						}
				}
				// The sum over contributing genes, 0 when none contribute; positive parts come
				// from all-0 records, negative ones from all-1 records.
				PredictionArray[j] = temp;

	          		System.out.println((j+1)+"\t"+temp);
	          		System.out.println("\n");
			}
		}		
							
		/**
		 * Writes the training matrix with test column k appended as an extra last column.
		 * TestSetArray needs at least as many rows as unsortedData.
		 */
		public void CreateNewMatrix(int k,String NewPath){
			NewMatrix = new float[unsortedData.length][col+1];
			for(int i=0;i<NewMatrix.length;i++){
				for(int j=0;j<col;j++){
					NewMatrix[i][j]=unsortedData[i][j];
				}
				// Row i of the new column comes from test row i, matching rows by gene index.
				NewMatrix[i][col]=TestSetArray[i][k];
			}
			
			// The column number is appended to the path with no separator or extension.
			File h6 = new File(NewPath+String.valueOf(k));
			
			try{				
			
			FileWriter writing = new FileWriter(h6);
			for(int i=0;i<NewMatrix.length;i++){
				for(int j=0;j<col+1;j++){
					writing.write(NewMatrix[i][j]+"\t");
				}
				writing.write("\n");
			}
			writing.close();
			}
		      catch(IOException e)
		      {
		         System.out.println("Lathos me ta arxeia" + e.getMessage());
		      }
			
		}
		
		/**
		 * For each test column, writes training plus that column to a file and runs the two-sided
		 * pipeline on a second instance that loads it as its test set, writing per-column files
		 * into this object's ResultsPath. The second instance is rebuilt from the stored
		 * description and training paths and rewrites the bg file with main's thresholds.
		 */
		public void AllPatients(String po){
		  PavlidisTNoM s = new PavlidisTNoM();
		  s.GetGenesDescriptions(GetGenesDescriptions_String);
		  s.GetDataFromTrainingSet(GetDataFromTrainingSet_String);
		  s.TwoSideSearchAllGenes(0.32,0.91,bg);
		  for(int i=0; i<testsetcolumns; i++){
			     // this writes the file and s reads it back on the next line, so both use the same
			     // base name in a fixed folder.
			     this.CreateNewMatrix(i,"C:\\home\\user\\Published_Datasets\\Temp\\Enriched\\"+po);
			     s.GetDataFromTestSet("C:\\home\\user\\Published_Datasets\\Temp\\Enriched\\"+po+String.valueOf(i));
			     // getBestGenes appends to s's SignificantTwoSidedVector on every pass; the
			     // distance file here uses only its BestGenesPatientsIndexArray,
			     // FindSidedGenesArray and descriptions.
			     s.getBestGenes(bg);
				s.AllBestGeneDistances(ResultsPath+"BestGenesDistances"+String.valueOf(i)+".meg");
				s.PredictionsTwoSided(ResultsPath+"output"+String.valueOf(i)+".meg",ResultsPath+"VotingResult"+String.valueOf(i)+".txt",ResultsPath+"ForRegionsFile_Zero"+String.valueOf(i)+".txt",ResultsPath+"ForRegionsFile_One"+String.valueOf(i));
				System.out.println("--------------------   "+i+"   -----------------------------");
				// The file s read holds the training columns followed by test column i, so the
				// last matrix row holds that column's distances to each training column.
				s.DistanceTestFromTraining();
		  }
		}		
		
		/**
		 * Averages the last row of FinalDistanceClone over its first n entries, and over the
		 * entries from n up to the one before the diagonal divided by p. Example: last row 0.5 1.0
		 * 0.3 0.7 0 with n=2 and p=2 gives dif1=0.75 and dif2=0.5. PredictionsTwoSided must have
		 * run on this object.
		 */
		public void DistanceTestFromTraining(){
			float dif1 = 0;
			for(int j=0;j<n;j++){
				dif1+=this.FinalDistanceClone[FinalDistanceClone.length-1][j];
			}
			dif1=dif1/n;
			float dif2=0;
			for(int jj=n;jj<this.FinalDistanceClone.length-1;jj++){
				dif2+=this.FinalDistanceClone[FinalDistanceClone.length-1][jj];
			}
			dif2=dif2/p;
			System.out.println("dif1 = "+dif1+"\t"+"dif2 = "+dif2);
		}
		
		/**
		 * Shows a modal open dialog at LookInPath where files or folders can be chosen, and
		 * returns the choice as a path string. If nothing is selected, getSelectedFile gives null
		 * and String.valueOf turns it into the text null.
		 */
		public String DialogFiles(String LookInPath,String Title){
			JFileChooser c = new JFileChooser(new File(LookInPath));
			c.setFileSelectionMode( JFileChooser.FILES_AND_DIRECTORIES);
			c.setDialogTitle(Title);
			c.showOpenDialog(null);
			
			File f = c.getSelectedFile();
			
			String FileName = new String();
			FileName = String.valueOf(f);
			return FileName;
		}

	/**
	 * Runs the full two-sided pipeline from dialogs; the four loads come first because every later
	 * call reads fields they set.
	 */
	public static void main(String[] args) {
		
		PavlidisTNoM s = new PavlidisTNoM();
		s.GetGenesDescriptions(s.DialogFiles("C:\\home\\user\\Published_Datasets\\","Open GeneDescriptions File"));
		s.GetDataFromTestSet(s.DialogFiles("C:\\home\\user\\Published_Datasets\\","Open TestSet DataFile"));
		s.GetDataFromTrainingSet(s.DialogFiles("C:\\home\\user\\Published_Datasets\\","Open Training DataSet"));
		s.ResultsPath=s.DialogFiles("C:\\home\\user\\Published_Datasets\\","Path For Results")+File.separator;
		// 0.32 is ThresholdForBest and 0.91 ThresholdForUseful; BestGenes.txt becomes bg for
		// getBestGenes and AllPatients.
		s.TwoSideSearchAllGenes(0.32,0.91,s.ResultsPath+"BestGenes.txt");
		s.getBestGenes(s.bg);
		s.SignificantGenesReport(s.ResultsPath+"SignificantTwoSidedGenes.txt");
		s.AllBestGeneDistances(s.ResultsPath+"BestGenesDistances.meg");
		s.PredictionsTwoSided(s.ResultsPath+"output.meg",s.ResultsPath+"VotingResult.txt",s.ResultsPath+"ForRegionsFile_Zero.txt",s.ResultsPath+"ForRegionsFile_One.txt");
		// AllPatients writes its per-column matrices under the name testenriched followed by the
		// column number, in its fixed folder rather than ResultsPath.
		s.AllPatients("testenriched");		
		s.ComputeDistanceMatrix(s.ResultsPath+"Distance Matrix_GenesRelations.txt");
}
}
