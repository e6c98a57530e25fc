/*
 * Orders ProductSummary entries by ascending sortIndex, so lower indices come first; the raw
 * compare casts both arguments and throws ClassCastException for any other type.
 */
package com.daldadex.jiuding.support;

import com.daldadex.jiuding.entity.ProductSummary;

import java.util.Comparator;

/**
 * 快递公司列表比较器，以sortIndex字段为参数
 */
public class CompanyComparator implements Comparator {

    public int compareBySortIndex(ProductSummary lhs, ProductSummary rhs) {
        return (lhs.getSortIndex() < rhs.getSortIndex())?-1:((lhs.getSortIndex() > rhs.getSortIndex())?1:0);
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return this.compareBySortIndex((ProductSummary)lhs, (ProductSummary)rhs);
    }
}
