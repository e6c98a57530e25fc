/*
 * Sorts OrderTimeline entries by descending bill id, e.g. ids 5 and 9 sort as 9 then 5. Any
 * exception while reading the ids is printed, and that pair counts as equal.
 */
package com.daldadex.jiuding.support;

import com.daldadex.jiuding.entity.OrderTimeline;

import java.util.Comparator;

public class EntityComparator implements Comparator {
	public int compareSortValue(OrderTimeline t1, OrderTimeline t2) {
		int result = 0;
		try {
			if (t1.getBillId() < t2.getBillId()) { 
				result = 1;
			} 
			else if (t1.getBillId() > t2.getBillId())
				
				result = -1;
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareSortValue((OrderTimeline) lhs, (OrderTimeline) rhs);  
	}
}
