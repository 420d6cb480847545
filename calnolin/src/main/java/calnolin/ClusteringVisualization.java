/*
 * A window that plots clusters by mean value and correlation coefficient and draws lines between
 * merged pairs. find_MaxMin_MeanCorrelation has to run first on the cluster list, because it sets
 * the largest absolute mean and correlation that both this class and ClusteringAlgorithms divide
 * by to place points. A cluster at the largest magnitude lands at the left or top edge. Drawing
 * goes directly to the Graphics taken when the window is shown, not through paint.
 */
package calnolin;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Vector;

import javax.swing.JFrame;

public class ClusteringVisualization extends JFrame {

    /**
     * Taken after setVisible, because getGraphics returns null while the window is not yet
     * displayable.
     */
    Graphics g;
    Vector leafList;
    
    double maxMeanValue;
    double minMeanValue;
    double maxCorrelation;
    double minCorrelation;
    
    double maxAbsoluteMeanValue;
    double maxAbsoluteCorrelation;
    
    public ClusteringVisualization(String string, int iXLocation, int iYLocation) {
        super(string);
        
        setLocation(iXLocation, iYLocation);
        setSize(Constants.clusteringVisualizationWidth, Constants.clusteringVisualizationHeight);        
        setVisible(true);
        g = this.getGraphics();
    }
    
    /**
     * The endpoints use the same mapping as the plotted squares, so each line joins the two
     * clusters' points. The sign is dropped, so a correlation of -0.5 lands where 0.5 does. The
     * checks only print messages.
     */
    void drawLine(Graphics g, Color color, ClusterNode clusterNode_J, ClusterNode clusterNode_K)
    {    
        g.setColor(color);
        
        g.drawLine(Constants.clusteringVisualizationWidth - (int)(Math.abs(clusterNode_J.correlationCoefficient/maxAbsoluteCorrelation)*Constants.clusteringVisualizationWidth),
        		   Constants.clusteringVisualizationHeight - (int)(Math.abs(clusterNode_J.meanValue/maxAbsoluteMeanValue)*Constants.clusteringVisualizationHeight),
                   Constants.clusteringVisualizationWidth - (int)(Math.abs(clusterNode_K.correlationCoefficient/maxAbsoluteCorrelation)*Constants.clusteringVisualizationWidth),
                   Constants.clusteringVisualizationHeight - (int)(Math.abs(clusterNode_K.meanValue/maxAbsoluteMeanValue)*Constants.clusteringVisualizationHeight));
        if (clusterNode_J.correlationCoefficient>maxAbsoluteCorrelation || clusterNode_K.correlationCoefficient>maxAbsoluteCorrelation)
        {
        	System.err.println("Correlation overflow");
        }
        if (clusterNode_J.meanValue>maxAbsoluteMeanValue || clusterNode_K.meanValue>maxAbsoluteMeanValue)
        {
        	System.err.println("Mean Value overflow");
        }
    }
    
    /**
     * Finds the minimum and maximum of both values, starting from the first entry, and keeps the
     * larger magnitude of each pair: correlations from -0.8 to 0.3 give maxAbsoluteCorrelation
     * 0.8. With an empty list, the previous minimum and maximum are used instead.
     */
    void find_MaxMin_MeanCorrelation(Vector leafList)
    {
    	double colorTempJ;
        double colorTempK;
        
        if (leafList.size()>=1)
        {
        	maxCorrelation = ((ClusterNode)leafList.get(0)).correlationCoefficient;
        	minCorrelation = ((ClusterNode)leafList.get(0)).correlationCoefficient;
        	maxMeanValue = ((ClusterNode)leafList.get(0)).meanValue;
        	minMeanValue = ((ClusterNode)leafList.get(0)).meanValue;
        }
        
        for(int i=0;i<leafList.size();i++)
        {            
            colorTempJ = ((ClusterNode)leafList.get(i)).correlationCoefficient; 
            colorTempK = ((ClusterNode)leafList.get(i)).meanValue; 
            if (colorTempJ>maxCorrelation)
            {
            	maxCorrelation = colorTempJ;
            }
            if (colorTempJ<minCorrelation)
            {
            	minCorrelation = colorTempJ;
            }
            if (colorTempK>maxMeanValue)
            {
            	maxMeanValue = colorTempK;
            }
            if (colorTempK<minMeanValue)
            {
            	minMeanValue = colorTempK;
            }
        }
        
        if (Math.abs(maxCorrelation) > Math.abs(minCorrelation))
        {
        	maxAbsoluteCorrelation = Math.abs(maxCorrelation);
        }
        else
        {
        	maxAbsoluteCorrelation = Math.abs(minCorrelation);
        }
        
        if (Math.abs(maxMeanValue) > Math.abs(minMeanValue))
        {
        	maxAbsoluteMeanValue = Math.abs(maxMeanValue);
        }
        else
        {
        	maxAbsoluteMeanValue = Math.abs(minMeanValue);
        }        
    }      
}
