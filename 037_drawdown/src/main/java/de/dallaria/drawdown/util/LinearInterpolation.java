/*
 * Keeps (x, y) pairs with distinct x values in one list and estimates y for any x from straight
 * lines between neighbouring pairs. addValuePair drops a pair whose x is already stored. getY
 * first sorts the list in place by x, using this class as its own Comparator, then interpolates
 * inside the stored x range or extends the first or last segment beyond it. The four min/max scans
 * and getY return -1 when there is too little data, so -1 also stands for "no result".
 */
package de.dallaria.drawdown.util;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Linear interpolation of added values.
 *
 */
public class LinearInterpolation implements Comparator
{
    public static final Logger log = Logger.getLogger(LinearInterpolation.class);
    
    /**
     * Holds ValuePair objects in insertion order until getY sorts them by x; that sorted order
     * stays and is what iterator() then returns.
     */
    private List valuePairs = new LinkedList();
    
    public double getMaxX()
    {
        // An empty list gives -1 here, as it does in getMinX, getMaxY and getMinY.
        if(valuePairs.size()>0)
        {
           double maxX = ((ValuePair)valuePairs.get(0)).getX();
           Iterator iter= valuePairs.iterator();
           while(iter.hasNext())
           {
              ValuePair pair = (ValuePair)iter.next();
              if(pair.getX()>maxX)
                maxX = pair.getX();
           }
           return maxX;
        }
        else
          return -1;
    }
    
    public double getMinX()
    {
        if(valuePairs.size()>0)
        {
           double minX = ((ValuePair)valuePairs.get(0)).getX();
           Iterator iter = valuePairs.iterator();
           while(iter.hasNext())
           {
               ValuePair pair = (ValuePair)iter.next();
               if(pair.getX()<minX)
                 minX = pair.getX();
           }
           return minX;
        }
        else
          return -1;
    }
    
    public double getMaxY()
    {
        if(valuePairs.size()>0)
        {
           double maxY = ((ValuePair)valuePairs.get(0)).getY();
           Iterator iter= valuePairs.iterator();
           while(iter.hasNext())
           {
              ValuePair pair = (ValuePair)iter.next();
              if(pair.getY()>maxY)
                maxY = pair.getY();
           }
           return maxY;
        }
        else
          return -1;
    }
    
    public double getMinY()
    {
        if(valuePairs.size()>0)
        {
           double minY = ((ValuePair)valuePairs.get(0)).getY();
           Iterator iter = valuePairs.iterator();
           while(iter.hasNext())
           {
               ValuePair pair = (ValuePair)iter.next();
               if(pair.getY()<minY)
                 minY= pair.getY();
           }
           return minY;
        }
        else
          return -1;
    }
    public double getY(double x)
    {
        // At least two pairs are needed to form a segment; with fewer, every x gives -1.
        if(valuePairs.size() >= 2)
        {
            // Sorting must come before the walk and the extrapolation below, because both pick
            // neighbours by their position in the list.
            Collections.sort(valuePairs,this);
            if(x <= getMaxX() && x >= getMinX())
            {
               double x1 = 0;
               double x0 = 0;
               double y1 = 0;
               double y0 = 0;
               double gradient = 0;
               double y = 0;
               
               ValuePair one = null;
               ValuePair zero = null;
               
               // iter1 is moved one element ahead of iter0, so each loop pass sees a consecutive
               // pair (zero, one); with x values 1, 2, 3 the passes are (1,2) and then (2,3).
               Iterator iter1 = valuePairs.iterator();
               iter1.next();
               Iterator iter0 = valuePairs.iterator();
               
               while(iter1.hasNext())
               {
                   one = (ValuePair)iter1.next();
                   zero = (ValuePair)iter0.next();
                   x1 = one.getX();
                   x0 = zero.getX();
                   
                   if(x>=x0 && x<=x1)
                   {
                      y1 = one.getY();
                      y0 = zero.getY();
                      // With pairs (1, 0.585) and (2, 0.8) and x = 1.5, the gradient is 0.215 and
                      // y = 0.585 + 0.215 * 0.5 = 0.6925.
                      gradient = ((y1-y0)/(x1-x0)); // Steigung
                      y = y0 + gradient*(x-x0);
                      return y;
                   }
                   
               }
               return -1;
            }
            else if(x < getMinX())
            {
                // Use the gradient of the two base points to extrapolate the new y value
                ValuePair one = (ValuePair)valuePairs.get(1);
                ValuePair zero = (ValuePair)valuePairs.get(0);
                double gradient = (one.getY()-zero.getY())/(one.getX()-zero.getX());
                // Below the range the first segment is extended: with (1, 0.585), (2, 0.8) and x =
                // 0 the result is 0.585 - 0.215 * 1 = 0.37.
                return zero.getY()-gradient*Math.abs(zero.getX()-x);
            }
            else if(x > getMaxX())
            {
                ValuePair one = (ValuePair)valuePairs.get(valuePairs.size()-1);
                ValuePair zero = (ValuePair)valuePairs.get(valuePairs.size()-2);
                double gradient = (one.getY()-zero.getY())/(one.getX()-zero.getX());
                // Above the range the last segment is extended: with (6, 1.56), (7, 1.74) and x =
                // 8 the result is 1.74 + 0.18 * 1 = 1.92.
                return one.getY()+gradient*Math.abs(x-one.getX());
            }
            // Reached only when x fails all three range tests, as NaN does.
            return -1;
        }
        else
            return -1;
    }
    
    /**
     * Returns the size of the internal value pair store.
     *
     */
    public int size()
    {
        return valuePairs.size();
    }
    
    /**
     * Returns an iterator for the internal value pair store
     *
     */
    public Iterator iterator()
    {
        return valuePairs.iterator();
    }
    
    public void addValuePair(double x, double y)
    {
      ValuePair vp = new ValuePair(x,y);
      // For a duplicate x the first stored y is kept and the new pair is ignored.
      if(!contains(vp))
          valuePairs.add(vp);
    }
    
    public void addValuePair(ValuePair vp)
    {
      if(!contains(vp))
        valuePairs.add(vp);
    }
    
    /**
     * Delete alls contained value pairs.
     *
     */
    public void clearValuePairs()
    {
        valuePairs.clear();
    }
    
    /**
     * Compare by X value.
     */
    public int compare(Object o1, Object o2)
    {
      ValuePair vp1 = (ValuePair)o1;
      ValuePair vp2 = (ValuePair)o2;
      // Only x is compared, so pairs with equal x rank equal whatever their y values.
      if(vp1.getX()<vp2.getX())
        return -1;
      else if(vp1.getX()>vp2.getX())
        return 1;
      else
        return 0;         
    }
    
    /**
     * Check if x value is already there
     * @param vp
     */
    private boolean contains(ValuePair vp)
    {
       double x = vp.getX();
       Iterator iter = valuePairs.iterator();
       while(iter.hasNext())
       {
          ValuePair comp = (ValuePair)iter.next();
          // Duplicates are found by exact double equality of x.
          if(comp.getX() == x)
            return true;
       }
       return false;
    }
    
    
    
    /**
     * A non-static inner class, so each instance is tied to an enclosing LinearInterpolation
     * object.
     */
    public class ValuePair
    {
         private double x;
         private double y;
      
         public ValuePair()
         {}
      
         public ValuePair(double x,double y)
         {
            this.x = x;
            this.y = y;
         }

         public double getX()
         {
            return x;
         }
   
         public double getY()
         {
            return y;
         }
         
         public void setX(double x)
         {
            this.x = x;
         }
   
         public void setY(double y)
         {
            this.y = y;
         }  
    }
    
}
