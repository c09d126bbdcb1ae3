/*
 * Sorts a JSONArray of JSONObjects in place by the integer in each object's "num" key, largest
 * first, using recursive quicksort over an inclusive index range. The display method prints the
 * num values in their current order.
 */
package com.dratatra.framework.common.util.gis.cluster;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public  class QuickSort {

	public void display(JSONArray sortArray){
    	
    	System.out.println("排序结果如下:");
    	
    	for(int i=0;i<sortArray.size();i++){
    		JSONObject object_l = (JSONObject) sortArray.get(i);

    		System.out.print( object_l.get("num"));
    		System.out.print(" ");    		
    	}
    }

    private void swap(JSONArray sortArray,int i,int j){
    	Object tmp = sortArray.get(i);
    	sortArray.set(i, sortArray.get(j));
    	sortArray.set(j, tmp);    	
    }
    
    private int partition(JSONArray sortArray,int p,int r){
    	
    	JSONObject object_p = (JSONObject) sortArray.get(r);
		// Takes the last element of the range as the pivot; a "num" that is not an integer string
		// throws NumberFormatException.
		int point  = Integer.parseInt(object_p.get("num").toString());
		
    	int index = p ;
    	for(int i=index;i<r;i++){
    		JSONObject object_i = (JSONObject) sortArray.get(i);
    		int point_i = Integer.parseInt(object_i.get("num").toString());
    		
    		// Values at least as large as the pivot move to the front, which gives a descending
    		// order; e.g. nums 3,9,5 with pivot 5 become 9,5,3 and index 1 is returned.
    		if(point_i-point>=0){
    			swap(sortArray,index++,i);
    		}
    	}
    	swap(sortArray,index,r);
    	
    	return index;
    }
    
    /**
     * Sorts indexes p through r inclusive, so pass 0 and size()-1 to sort the whole array.
     */
    public void qsort(JSONArray sortArray,int p,int r){
    	int q;
    	if(p<r){
    		q=partition(sortArray,p,r);
    		qsort(sortArray,p,q-1);
    		qsort(sortArray,q+1,r);
    	}
    }
    

}
